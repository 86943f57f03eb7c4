/*
 * Builds the class member list screen for one class. The constructor reads the orientation, finds
 * its widgets in the hosting Activity, wires the sort row and the search box, and picks a portrait
 * or a landscape adapter. It then creates ManagerClassMember with itself as callback and shows the
 * loading page, which sends the first request. Every fetch goes through requestGetClassStudents,
 * which uses the shared key, pageSize, index and order fields. Results come back through
 * getMemberInfoList, onFail or noChange. A refresh resets index to 1, a load-more adds one and
 * sets isLoadMore so the result is appended, and a failed load-more rolls index back.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCourseScore;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerClassMember;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 班级成员中间层
 *
 */
public class ViewActivityClassMember extends BaseViewManager implements  NoInternet.IReload,ManagerClassMember.IClassMember,
        XListView.IXListViewListener,AdapterView.OnItemClickListener{
    private XListView mXListView;
    /**
     * The list the adapter shows. A fresh load replaces it with the received list and a load-more
     * appends to it. When nothing is found it holds a single null entry as the empty-state row.
     */
    private ArrayList<BeanClassMemberInfo> memberInfoList;
    private GeneralAdapter<BeanClassMemberInfo> mAdapter;

    private LoadingView_IclassX mLoadingViewIclassx;
    private NoInternet mNoInternet;
    private ManagerClassMember mManager;
    private BeanClassInfo classInfo;
    private EditText mEdtSerach;
    private RelativeLayout mRlClickMember;
    private CheckBox mCbClick;
    /**
     * Sent as the order argument. ORDER_TIME is used until the sort row is first tapped; after
     * that each tap switches between ORDER_NAME_UP and ORDER_NAME_DOWN.
     */
    private final static int ORDER_TIME = 0;
    private final static int ORDER_NAME_UP = 1;
    private final static int ORDER_NAME_DOWN = -1;
    public enum pageType{noInternet,loading,normal};
    private int order=ORDER_TIME;
    /**
     * Page number, starting at 1. For example, after a refresh two load-mores request pages 2 and
     * 3, each of pageSize (15) rows.
     */
    private int index=1;
    private int pageSize=15;
    /**
     * Current search text; empty until the user types.
     */
    private String key="";
    private LinearLayout mLiShowPrompt; //提示按钮,竖屏显示
    private LinearLayout mLiShowHorizontalPrompt; //提示按钮,横屏显示
    /**
     * Read once in the constructor. It chooses the adapter and which prompt bar is visible.
     */
    private boolean isVerticalScreen = true; //表示当前屏幕状态，true:竖屏 false:横屏
    /**
     * Set only by onLoadMore; getMemberInfoList and onFail read it and clear it.
     */
    private boolean isLoadMore=false;

    /**
     * The context must be an Activity whose layout already holds every id looked up here, because
     * initView runs at once.
     */
    public ViewActivityClassMember(Context context,BeanClassInfo info){
        mContext = context;
        classInfo=info;
        // Must come before initView, because initListView reads it.
        isVerticalScreen = isScreenOriatationPortrait(mContext);
        initView();
    }
    private void initView(){
        mLoadingViewIclassx = (LoadingView_IclassX)actFindViewByID(R.id.actClassMemberLoading);
        mNoInternet = (NoInternet)actFindViewByID(R.id.actClassMemberNoInternet);
        mEdtSerach = (EditText) actFindViewByID(R.id.edt_search);
        mLiShowPrompt = (LinearLayout) actFindViewByID(R.id.show_prompt);
        mLiShowHorizontalPrompt = (LinearLayout) actFindViewByID(R.id.show_horizontal_prompt);

        mXListView = (XListView) actFindViewByID(R.id.lv_act_class_member);

        mEdtSerach=(EditText) actFindViewByID(R.id.edt_search);
        mRlClickMember=(RelativeLayout) actFindViewByID(R.id.rl_order);
        mCbClick=(CheckBox) actFindViewByID(R.id.cb_click);
        mRlClickMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap lands on the row, so the checkbox is flipped by hand. The first tap from
                // unchecked gives ORDER_NAME_UP and the "↑" label.
                mCbClick.setChecked(!mCbClick.isChecked());
                if(mCbClick.isChecked()){
                    mCbClick.setText("↑成员");
                    order=ORDER_NAME_UP;

                }else{
                    mCbClick.setText("↓成员");
                    order=ORDER_NAME_DOWN;
                }
                // A new sort order starts again from page 1.
                index=1;
                requestGetClassStudents();

            }
        });
        mEdtSerach.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Every edit sends a new request from page 1, so typing three characters sends three
            // requests.
            public void afterTextChanged(Editable s) {
                key=s.toString();
                index=1;

                requestGetClassStudents();
            }
        });

        initListView();
        // mManager has to exist before the next line, because the loading page calls
        // requestGetClassStudents, which uses it.
        mManager = new ManagerClassMember(mContext,this);
        setCurrentPage(pageType.loading);


    }
    private void initListView(){
        mXListView.setXListViewListener(this);
        // Enabled at first; each result later sets it from hasMore.
        mXListView.setPullLoadEnable(true);

        if(isVerticalScreen)//如果当前屏幕状态为竖屏
        {
            mLiShowPrompt.setVisibility(View.VISIBLE);
            mLiShowHorizontalPrompt.setVisibility(View.GONE);
            initListViewVerticalAdapter();
        }else{//如果是横屏使用横屏adapter
            mLiShowPrompt.setVisibility(View.GONE);
            mLiShowHorizontalPrompt.setVisibility(View.VISIBLE);
            initListViewHorizontalAdapter();
        }
    }
    private void initListViewHorizontalAdapter(){
        memberInfoList=new ArrayList<BeanClassMemberInfo>();
        mAdapter=new GeneralAdapter<BeanClassMemberInfo>(mContext,memberInfoList,R.layout.item_horizontal_member_info,R.layout.footer_listview_my) {
            @Override
            public int getItemViewType(int position) {
                // A null entry, the empty placeholder, is view type 1 and a member is type 0,
                // matching the two types declared below.
                int type = 0;

                if(memberInfoList.get(position)==null){
                    type=1;
                }

                return type;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, BeanClassMemberInfo object, int position) {
                TextView mTvName=(TextView) viewHolder.getView(R.id.item_name_tv);
                TextView mTvsign=(TextView) viewHolder.getView(R.id.item_sign_tv);
                TextView mTvParticipation=(TextView) viewHolder.getView(R.id.item_participation_tv);
                TextView mTvActivity=(TextView) viewHolder.getView(R.id.item_activity_tv);
                TextView mTvPerformance=(TextView) viewHolder.getView(R.id.item_performance_tv);
                TextView mTvAssignment=(TextView) viewHolder.getView(R.id.item_assignment_tv);
                TextView mTvExam=(TextView) viewHolder.getView(R.id.item_exam_tv);
                TextView mTvTest=(TextView) viewHolder.getView(R.id.item_test_tv);
                TextView mTvTotalScore=(TextView) viewHolder.getView(R.id.item_totalScore_tv);
                // A DecimalFormat with the default locale's pattern, used only for the
                // score-valued assignment and exam columns.
                NumberFormat nf = new DecimalFormat();
                mTvName.setText(object.getDisplayName());
                mTvTotalScore.setText(object.getCourseScore());
                // Rows are reused, so all seven columns are blanked first. A type missing from
                // this member's score list then stays empty instead of showing the previous
                // member's value.
                for(TextView tv:new TextView[]{mTvsign,mTvActivity,mTvTest,mTvAssignment,mTvParticipation,mTvPerformance,mTvExam}){
                    tv.setText("");
                }
                // Count types show "completed/all", so 3 of 5 sign-ins reads "3/5". Assignment and
                // exam show a formatted score, and other types are ignored.
                for(BeanCourseScore bcs:object.getCourseScoreList()){
                    String type=bcs.getScoreType();
                    if(type.equals("sign")) {
                        mTvsign.setText(bcs.getCompletedCount()+"/"+bcs.getAllCompleteCount());
                    }else if(type.equals("activity")){
                        mTvActivity.setText(bcs.getCompletedCount()+"/"+bcs.getAllCompleteCount());
                    }else if(type.equals("test")){
                        mTvTest.setText(bcs.getCompletedCount()+"/"+bcs.getAllCompleteCount());
                    }else if(type.equals("assignment")){
                        mTvAssignment.setText(nf.format(bcs.getScore()));
                    }else if(type.equals("participation")){
                        mTvParticipation.setText(bcs.getCompletedCount()+"/"+bcs.getAllCompleteCount());
                    }else if(type.equals("performance")){
                        mTvPerformance.setText(bcs.getCompletedCount()+"/"+bcs.getAllCompleteCount());
                    }else if(type.equals("exam")){
                        mTvExam.setText(nf.format(bcs.getScore()));
                    }
                }


            }

            @Override
            public void initFirstView(ViewHolder firstViewoHolder, BeanClassMemberInfo object, int position) {
                // Sets the "no members" text on the listViewFotter view of this holder.
                firstViewoHolder.setText(R.id.listViewFotter, "暂无成员");
            }
        };
        mXListView.setOnItemClickListener(this);
        mXListView.setAdapter(mAdapter);
    }


    private void initListViewVerticalAdapter(){

        memberInfoList=new ArrayList<BeanClassMemberInfo>();
        mAdapter=new GeneralAdapter<BeanClassMemberInfo>(mContext,memberInfoList,R.layout.item_homework_member_listview,R.layout.footer_listview_my) {
            @Override
            public int getItemViewType(int position) {
                int type = 0;

                if(memberInfoList.get(position)==null){
                    type=1;
                }

                return type;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, BeanClassMemberInfo object, int position) {
                TextView mTvname=(TextView) viewHolder.getView(R.id.member_item_tvName);
               TextView mTvstuNumber=(TextView) viewHolder.getView(R.id.member_item_stuNumber);
                TextView mTvPercent=(TextView) viewHolder.getView(R.id.member_item_tvPercent);
                ImageView ivAvator=(ImageView)viewHolder.getView(R.id.member_item_ivAvator);
                mTvname.setText(object.getDisplayName());
                // A student number of the literal text "null" is shown as "未认证" (not verified).
                mTvstuNumber.setText(object.getStudentNum().equals("null")?"未认证":object.getStudentNum());
                mTvPercent.setText(object.getCourseScore());
                // The avatar is loaded through the shared image loader with the avatar display
                // options.
                VocImageLoader.getInstance().displayImage(object.getAvatorUrl(), ivAvator,MyDisplayImageOptions.getAvatorImageOption(),null,null);

            }

            @Override
            public void initFirstView(ViewHolder firstViewoHolder, BeanClassMemberInfo object, int position) {
                firstViewoHolder.setText(R.id.listViewFotter, "暂无成员");
            }
        };
        mXListView.setOnItemClickListener(this);
        mXListView.setAdapter(mAdapter);
    }
    /***
     * 切换页面
     * @param page
     */
    private void setCurrentPage(pageType page){
        // Both overlays are hidden first, so only the chosen page's view ends up visible.
        mLoadingViewIclassx.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        // With no connection the requested page is replaced by noInternet, even when a result has
        // just arrived.
        if(!VocApplication.isConnected){
            page=pageType.noInternet;
        }

        switch (page){
            case noInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                // Registers this screen as the IReload callback, so that reload() runs on the
                // retry path.
                mNoInternet.registerInterface(this);
                break;
            case normal:
                mLoadingViewIclassx.setVisibility(View.GONE);
                mNoInternet.setVisibility(View.GONE);
                break;
            case loading:
                mLoadingViewIclassx.setVisibility(View.VISIBLE);
                // The loading page also starts the fetch; this is how the constructor sends the
                // first request.
                requestGetClassStudents();
                break;
            default:

                break;
        }
    }

    /**
     * 点击重新加载按钮
     * 重新加载ListView
     */
    @Override
    public void reload() {
        // Sends the request again with the current key, index and order. It does not reset index,
        // and the overlay only changes when the next callback calls setCurrentPage.
        requestGetClassStudents();
    }

    /**
     *获取班级成员信息
     */
    private void requestGetClassStudents() {
        // All arguments are read at call time, so callers set index, key or order before calling
        // this.
        mManager.requestGetClassStudents(classInfo.getClassId(),key,pageSize,index,order);
    }

    /**
     * 获取班级成员信息的回调
     * @param listInfo
     */
    @Override
    public void getMemberInfoList(ArrayList<BeanClassMemberInfo> listInfo,boolean hasMore){
        // Stops the refresh indicator and switches to the normal page before the list is merged.
        // hasMore then decides whether pulling up can load another page.
        mXListView.refreshComplete();
        setCurrentPage(pageType.normal);
        if(!hasMore){
            mXListView.setPullLoadEnable(false);
        }else{
            mXListView.setPullLoadEnable(true);
        }
                // A load-more result is appended to the rows already shown.
                if(isLoadMore){
                    memberInfoList.addAll(listInfo);
                    mAdapter.setList(memberInfoList);
                }else{
                    // A fresh load with rows empties the old list and adopts the received one.
                    // With no rows the list is reduced to the single null placeholder, so a search
                    // with no matches shows one empty-state row.
                    if (listInfo.size()>0){
                        memberInfoList.clear();
                        memberInfoList=listInfo;
                        mAdapter.setList(memberInfoList);
                    }else{
                        memberInfoList.clear();
                        memberInfoList.add(null);
                        mAdapter.setList(memberInfoList);
                    }
                }

        // Cleared here so the next callback counts as a fresh load unless onLoadMore runs again.
        isLoadMore=false;
    }

    /**
     * 检测当前的屏幕状态
     *
     * @param context
     * @return boolean true:竖屏 false:横屏
     */
    public static  boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeanClassMemberInfo info=(BeanClassMemberInfo)parent.getAdapter().getItem(position);
        // The null placeholder row opens nothing; a member row opens its detail screen.
        if(info!=null){
            JumpManager.jump2Activity_TeacherMemberDetails(mContext,info);
        }
    }

    @Override
    public void onFail(String errStr) {
        mXListView.refreshComplete();
        // Only a failed load-more rolls the page back. If page 3 fails, index returns to 2 and the
        // next load-more asks for page 3 again. A failed refresh leaves the list as it was.
        if(isLoadMore){
            index-=1;
            isLoadMore=false;
        }
        ToastUtil.showShort(mContext,errStr);
    }

    @Override
    public void noChange() {
        // Only stops the refresh indicator; the list, index and isLoadMore are left unchanged.
        mXListView.refreshComplete();
    }

    /**
     * 刷新页面
     */
    @Override
    public void onRefresh() {
        // Keeps the current key and order. isLoadMore stays false, so the result replaces the
        // list.
        index=1;
      requestGetClassStudents();
    }

    /**
     *加载更多
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page and sets the flag, so getMemberInfoList appends the result and
        // onFail can undo this step.
        index+=1;
        isLoadMore=true;

        requestGetClassStudents();
    }
}
