/*
 * Pages through a document shown as a list of preview images, one fragment per image inside a
 * ViewPager. The document info arrives in the intent, and the last page read is restored from the
 * course-ware database on start and written back on destroy. currentIndex is 1-based and shared by
 * the page-change listener, the page picker popup and the save on destroy. ViewPager positions are
 * 0-based, so toPage converts between the two.
 */
package com.iflytek.mobile.office.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.model.GlobalVariables_String;
import com.iflytek.playvideo.R;
import com.iflytek.utils.dbutils.CourseWareDbUtil;
import com.iflytek.view.PopupSelectPage;

import de.greenrobot.event.EventBus;

public class ActivityOffice extends FragmentActivity implements View.OnClickListener {

    public static final String SRC_ARRAY_TAG = "srcArray";

    private View mTitleLayout;
    private View cellDiscussion;
    private GlarryViewPager mViewPager;
    private LinearLayout mLiImgBack;
    private TextView mTvPercentage;
    private TextView mTvTitle;
    private TabFragmentPagerAdapter mAdapter;
    public String[] mArrayImgSrc;

    private BeanOfficeInfo mInfo;
    private int currentIndex = 1;
    private CourseWareDbUtil courseWareUtil;

    /**
     * The popup reports a 0-based page; it is ignored when out of range or already shown. For
     * example, with currentIndex 3, choosing page 2 does nothing, and choosing page 4 goes to page
     * 5.
     */
    private PopupSelectPage.ISelectedPageCallback selectedPageCallback = new PopupSelectPage.ISelectedPageCallback() {
        @Override
        public void selectedPage(int page) {
            if(page < mArrayImgSrc.length && page != currentIndex -1){
                toPage(page + 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
        setContentView(R.layout.activity_office);
        // The intent must carry a BeanOfficeInfo under this key; the rest of onCreate reads it
        // without a null check.
        mInfo = (BeanOfficeInfo) getIntent().getSerializableExtra("jump2office");

        mArrayImgSrc = mInfo.getPreviewPath();
        Log.e("mArrayImgSrc", mArrayImgSrc.toString()+","+ mInfo.getH5ZipUrl()+","+mInfo.getUploadPath()+mInfo.getTitle()+","+mInfo.getCellId());


        // initView must run before restoring the page, because toPage needs the pager's adapter
        // and listener in place.
        initView();

        courseWareUtil = new CourseWareDbUtil();
        currentIndex = courseWareUtil.getStudyLastPage(Socket_key.getUserId(), Socket_key.courseId,
                mInfo.getCellId());
        // Only a stored page from 2 up to the page count is restored; page 1 is already shown, and
        // anything else falls back to 1. For example, with 10 images a stored 12 resets
        // currentIndex to 1.
        if(currentIndex > 1 && currentIndex <= mArrayImgSrc.length){
            toPage(currentIndex);
        } else {
            currentIndex = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving currentIndex here is what lets the next onCreate reopen at the same page.
        courseWareUtil.updateCourseWareInfo(currentIndex, 0, "", Socket_key.getUserId(),
                Socket_key.courseId, mInfo.getCellId());
        ActivityController.removeActivity(this);
    }

    public void initView() {

        mViewPager = (GlarryViewPager) findViewById(R.id.wv_img_click_vp);
        mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
        mTvPercentage = (TextView) findViewById(R.id.tv_percentage);
        mTvTitle = (TextView) findViewById(R.id.tvOfficeTitle);
        mTvTitle.setText(mInfo.getTitle());

        mTitleLayout = findViewById(R.id.rl_docConsol);
        cellDiscussion = findViewById(R.id.imCellDiscussion);
        if(!mInfo.isShowDiscussion()){
            cellDiscussion.setVisibility(View.GONE);
        }

        // With no preview images the counter stays blank instead of showing "1/0".
        if (mArrayImgSrc.length > 0) {
            mTvPercentage.setText("1/" + mArrayImgSrc.length);
        } else {
            mTvPercentage.setText("");
        }
        mTvPercentage.setOnClickListener(this);
        mLiImgBack.setOnClickListener(this);
        cellDiscussion.setOnClickListener(this);

        // The page-change listener is attached before the adapter so the counter and currentIndex
        // follow every later page change.
        setListener();

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Announces that this cell has been opened so study-state listeners can update locally.
        BeanLibraryMsgInfo event = new BeanLibraryMsgInfo();
        event.setKey(GlobalVariables_String.KEY_MSG_UPDATE_STUDY_STATE_LOCAL);
        event.setResid(mInfo.getCellId());
        EventBus.getDefault().post(event);
    }

    /**
     * Converts the 1-based page number to the pager's 0-based item index.
     */
    private void toPage(int page) {
        mViewPager.setCurrentItem(page - 1);
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex 1-based, so position 0 becomes page 1 for the counter, the
                // popup and the saved state.
                currentIndex  = position + 1;
                mTvPercentage.setText((position + 1) + "/"
                        + mArrayImgSrc.length);
            }
        });
    }

    /**
     * Builds a new FrgOffice for each position, passing that page's image source as its argument.
     * Because it is a state pager adapter, pages far from the current one can be destroyed and
     * rebuilt.
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = new FrgOffice();
            Bundle b = new Bundle();
            b.putString("jump2office", mArrayImgSrc[position]);
            ft.setArguments(b);
            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every existing page be rebuilt whenever the data set
            // is reported changed.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mArrayImgSrc.length;
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_back == v.getId()) {
            finish();
        } else if (R.id.tv_percentage == v.getId()) {
            // The page picker is offered only when there is more than one page to choose from.
            if(mArrayImgSrc.length > 1){
                PopupSelectPage ppwSelectPage = new PopupSelectPage(this, mArrayImgSrc.length, currentIndex, selectedPageCallback);

                // Places the popup a little left of the counter and just below the title bar.
                ppwSelectPage.showAtLocation(v, Gravity.NO_GRAVITY, v.getLeft() - 20, mTitleLayout.getHeight());
            }
        } else if (R.id.imCellDiscussion == v.getId()) {
            // Asks another listener to open this cell's discussion, identified by cell id and
            // title.
            BeanSocketEvent event = new BeanSocketEvent();
            event.setKey("res_jump2_celldiscussion");
            event.setActId(mInfo.getCellId());
            event.setName(mInfo.getTitle());
            EventBus.getDefault().post(event);
        }
    }

}
