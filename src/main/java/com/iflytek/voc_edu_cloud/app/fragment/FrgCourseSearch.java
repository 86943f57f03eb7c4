/*
 * Screen for searching courses by keyword, with paged results in an XListView. Each non-empty edit
 * of the search box resets paging to page 1 and asks Manager_ActFoundCourseList for either all
 * courses or in-school courses, depending on "courseType" in the host activity's bundle. Results
 * return through the IFoundCourseList callbacks. These either replace the list or append to it for
 * load-more, and put a single null entry in an empty list so the adapter shows a "not found" row.
 * onLoadMore moves the page forward, and getFail moves it back if the failed request was a
 * load-more.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActFoundCourseList;
import com.iflytek.voc_edu_cloud.bean.BeanFoundAllCourse;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FrgCourseSearch extends FragmentBase_Voc implements Manager_ActFoundCourseList.IFoundCourseList,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private View mRootView = null;
    /**
     * Keeps initView from running again when the activity is re-created while the cached root view
     * is reused.
     */
    private boolean isFirstLoaded = false;

    private Bundle mBundle;
    private Context mContext;

    private Manager_ActFoundCourseList mManager;
    private XListView mXListView;
    private GeneralAdapter<BeanCourseInfo> mAdapter;
    private ArrayList<BeanCourseInfo> mList;
    /**
     * 1-based page number sent with each request. Typing resets it to 1, load-more increments it,
     * and a failed load-more decrements it.
     */
    private int index = 1;
    private String sortOrder = "";
    private String majorId = "";
    private boolean isFirst = false;
    private EditText mEdtSearch;

    private String type = "";
    private int courseType = 1;
    /**
     * Tells the success callbacks whether to append to mList (true) or replace it (false). Typing
     * sets it false and onLoadMore sets it true.
     */
    private boolean mIsLoadeMore = false;
    private ImageView mIvClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus delivery to onEventMainThread. Balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached across view re-creation. It is detached from any earlier
        // parent first, because a view cannot be added to two parents.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_course_search, container,
                    false);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBundle = ((ActivityPublicFrg) getActivity()).returnBundle();
        // 1 selects the all-courses request, and any other value selects the in-school request. A
        // missing key reads as 0 and so selects in-school.
        courseType = mBundle.getInt("courseType");
        mContext = getActivity();
        initTopView(mRootView);
        if (!isFirstLoaded) {
            isFirstLoaded = true;
            initView();
        }
    }

    @Override
    public void initTopView(View view) {
        super.initTopView(view);
        mBaseLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPublicFrg) getActivity()).onBackPressed();
            }
        });
        mBaseTvHeaderTitle.setText("搜索课程");

    }

    @Override
    public void initView() {
        mManager = new Manager_ActFoundCourseList(this);
        mXListView = (XListView) mRootView.findViewById(R.id.lv_frg_course);
        mEdtSearch = (EditText) mRootView.findViewById(R.id.edt_search);
        mIvClear = (ImageView) mRootView.findViewById(R.id.iv_clear);
        initListView();

        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit starts a fresh search from page 1, so the next result replaces the
                // list instead of appending to it.
                index = 1;
                mIsLoadeMore = false;
                // The clear button appears only at two or more characters. One character hides it.
                if (s.toString().length() > 1) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty change fires a request. Clearing the box sends nothing and leaves
                // the old results on screen.
                if (!StringUtils.isEmpty(s.toString())) {
                    requestData();
                }
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtSearch.setText("");
            }
        });
    }

    public void requestData() {
        String key = mEdtSearch.getText().toString();
        if (courseType == 1) {
            mManager.requestAllCourse(index, isFirst, key, type);
        } else {
            mManager.requestInSchoolCourse(index, sortOrder, key, majorId);

        }
    }

    private void initListView() {
        // Pull-to-load stays off until a success callback reports that more pages exist.
        // Pull-to-refresh stays off for the whole life of the screen.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(false);
        mXListView.setXListViewListener(this);

        initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanCourseInfo>();
        mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList,
                R.layout.item_listview_course_found, R.layout.footer_listview_my) {

            // A list made of a single null entry is the "no results" marker. It gets view type 1,
            // which the adapter renders with the footer layout through initFirstView.
            @Override
            public int getItemViewType(int position) {
                if (mList.size() == 1
                        && mList.get(position) == null) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, BeanCourseInfo bean,
                                     int position) {
                viewHolder.setText(R.id.tv_item_CourseTitle_found,
                        bean.getTitle());
                viewHolder.setText(R.id.tv_item_CourseSchool_found,
                        bean.getSchoolName());
                viewHolder.setText(R.id.tv_itemCourseStudyNum_found, bean.getStudyPersonNum()
                        + " 人在学");
                viewHolder.setText(R.id.tv_itemCourseStudyTeacherName_found, bean.getTeacherName());
                ImageView Iv = (ImageView) viewHolder.getView(R.id.iv_itemCourseCover_found);
                VocImageLoader.getInstance().displayImage(bean.getCourseCover(),
                        Iv, MyDisplayImageOptions.getCourseImageOption(), null, null);

            }

            @Override
            public void initFirstView(ViewHolder viewHolder,
                                      BeanCourseInfo bean, int position) {

                viewHolder.setText(R.id.listViewFotter, "没有搜到该课程");
            }

        };
        mXListView.setOnItemClickListener(this);
        mXListView.setAdapter(mAdapter);

    }

    /**
     * Reacts only to the homework-saved key and ignores other BeanActivitySuccess events.
     */
    public void onEventMainThread(BeanActivitySuccess event) {
        if (event.getKey().equals("key_save_homework_sucess")) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and marks the request as an append before sending it with the
        // current keyword.
        index++;
        mIsLoadeMore = true;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "no results" row maps to null and is ignored, so only real courses open the detail
        // page.
        BeanCourseInfo baseInfo = (BeanCourseInfo) parent.getAdapter().getItem(position);
        if (baseInfo != null) {
            JumpManager.jump2FoundDetailPage(mContext, baseInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getInSchoolCourseListSucess(
            ArrayList<BeanCourseInfo> schoolCourseList, boolean ishasMore) {
        mXListView.refreshComplete();
        // A null list counts as a parse error. Load-more is turned off, and if nothing is shown
        // yet the null marker is added so the "not found" row appears.
        if (schoolCourseList == null) {
            ToastUtil.showShort(mContext, "解析错误！");
            mXListView.setPullLoadEnable(false);
            if (mList.size() == 0) {
                mList.add(0, null);
                mAdapter.setList(mList);
            }
            return;
        } else {
            if (ishasMore) {
                mXListView.setPullLoadEnable(true);
            } else {
                mXListView.setPullLoadEnable(false);
            }

            // On load-more the page is appended. Otherwise the field is pointed at the new list.
            // The anonymous adapter reads the field mList, so getItemViewType follows the new list
            // too.
            if (mIsLoadeMore) {
                mList.addAll(schoolCourseList);
            } else {
                mList.clear();
                mList = schoolCourseList;
            }

            // An empty result becomes the single-null marker list.
            if (mList.size() == 0) {
                mList.add(0, null);
            }
            mAdapter.setList(mList);
        }
    }

    @Override
    public void getAllCourseListsucess(BeanFoundAllCourse allCourse,
                                       boolean isHasMore) {
        mXListView.refreshComplete();
        // Same handling as the in-school callback, but the list comes out of BeanFoundAllCourse.
        if (allCourse.getAllCourseList() == null) {
            ToastUtil.showShort(mContext, "解析错误！");
            mXListView.setPullLoadEnable(false);
            if (mList.size() == 0) {
                mList.add(0, null);
            }
            return;
        } else {
            if (isHasMore) {
                mXListView.setPullLoadEnable(true);
            } else {
                mXListView.setPullLoadEnable(false);
            }

            if (mIsLoadeMore) {
                mList.addAll(allCourse.getAllCourseList());
            } else {
                mList.clear();
                mList = allCourse.getAllCourseList();
            }

            if (mList.size() == 0) {
                mList.add(0, null);
            }
            mAdapter.setList(mList);
        }

    }


    /**
     * Rolls back the page bump from onLoadMore, so retrying load-more asks for the same page
     * again. A failed first-page search keeps index at 1.
     */
    @Override
    public void getFail(String error) {
        mXListView.refreshComplete();
        if (mIsLoadeMore) {
            index--;
        }
        ToastUtil.showShort(mContext, error);
    }
}
