/*
 * Shows an office document as a swipeable series of preview images with its title and a
 * "current/total" page counter. onCreate reads the BeanOfficeInfo extra "jump2office" and stores
 * its preview paths in mArrayImgSrc. Only then does it call initView, because the counter text,
 * the page listener and the adapter all read that array. The pager gets one FrgOffice page per
 * path, and tapping the back container closes the screen.
 */
package com.iflytek.office.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.office.other.GlarryViewPager;
import com.iflytek.playvideo.R;

public class ActivityOffice extends FragmentActivity implements View.OnClickListener {

    public static final String SRC_ARRAY_TAG ="srcArray";
    private LinearLayout mLiImgBack;
    private TextView mTvPercentage;
    private GlarryViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;

    public String[] mArrayImgSrc;
    private BeanOfficeInfo mInfo;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office);
        mInfo = (BeanOfficeInfo) getIntent().
        		getSerializableExtra("jump2office");
		// This must be assigned before initView, since the counter and getCount use its length. A
		// missing extra or a null path array fails here or in initView.
		mArrayImgSrc = mInfo.getPreviewPath();
		initView();
	}
    public void initView(){
        mViewPager = (GlarryViewPager) findViewById(R.id.wv_img_click_vp);
        mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
        mTvPercentage = (TextView) findViewById(R.id.tv_percentage);
        mTvTitle = (TextView) findViewById(R.id.tvOfficeTitle);
        mTvTitle.setText(mInfo.getTitle());
        // With 5 paths the counter starts at "1/5"; with none it stays blank.
        if(mArrayImgSrc.length>0){
        	 mTvPercentage.setText("1"+"/"+mArrayImgSrc.length);
        }else{
        	 mTvPercentage.setText("");
        }
       
        mLiImgBack.setOnClickListener(this);
        setListener();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private void setListener(){
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the third of 5 pages shows "3/5".
                mTvPercentage.setText(position+1+"/"+mArrayImgSrc.length);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Each page is a new FrgOffice whose arguments carry its image path under "jump2office".
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frg = new FrgOffice();
            Bundle bundle = new Bundle();
            bundle.putString("jump2office", mArrayImgSrc[position]);
            frg.setArguments(bundle);
            return frg;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on a data change
            // instead of reusing them.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mArrayImgSrc.length;
        }
    }

    @Override
	public void onClick(View view) {
		// Only the back container is wired to this listener, and it finishes the activity.
		if(R.id.img_back == view.getId()){
			finish();
		}
	}
}
