/*
 * Displays a brainstorm activity passed in the intent, together with the students' replies to it,
 * and lets the user like a reply or open its full content. onCreate reads the BeanActiveInfo,
 * shows its title and plain description at once, then asks ManagerHeaderStorm for the replies. The
 * manager answers through the IHeaderStorm callbacks. showHeaderStormSuccess swaps in the reply
 * list and re-renders the description as rich text, and a successful like requests the whole list
 * again. The adapter's click callbacks index into mReplyList by position.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.voc_edu_cloud.app.adapter.AdapterHeaderStorm;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerHeaderStorm;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.FullyLinearLayoutManager;
import com.iflytek.voc_edu_cloud.util.HeaderStormItemDiratcion;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/*************************************************************************
 * Description: ActivityHeaderStormShow 头脑风暴展示页
 *************************************************************************/
public class ActivityHeaderStormShow extends ActivityBase_Voc implements View.OnClickListener, ManagerHeaderStorm.IHeaderStorm, SwipeRefreshLayout.OnRefreshListener, AdapterHeaderStorm.OnItemClickLitener {

    int listWidth,listHeight;//列表宽高


    private TextView mTitle,mContent;

    private LinearLayout mLiShow;
    private RecyclerView mRecyclerView;

    /**
     * Replaced wholesale on each successful load. The positions passed to the click callbacks are
     * looked up here, so this must be the same list last passed to the adapter.
     */
    private List<BeanHeaderStorm> mReplyList;//当前已回复的学生列表
    private ManagerHeaderStorm mManager;
    private AdapterHeaderStorm mRecyclerAdapter;
    FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
    private BeanActiveInfo mActiveInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page needs this extra: initView and every request read mActiveInfo, so a missing
        // extra throws NullPointerException.
        mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra("key_jump2_header_storm_edit_show");
        mManager = new ManagerHeaderStorm(this);
        setContentView(R.layout.act_header_storm_show);
        initTopView();
        initView();
        requestHeaderStormData();//请求当前发布主题下所有学生头脑风暴内容
    }

    private void requestHeaderStormData() {
        // Reloads all replies for this activity by its id. The result arrives in
        // showHeaderStormSuccess or err.
        mManager.showHeaderStorm(mActiveInfo.getId());
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("头脑风暴");
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mReplyList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);

        mTitle = findTextView(R.id.tvHeaderStormTitle, this);
        mContent = findTextView(R.id.tvHeaderStormEditContent,this);
        mTitle.setText(mActiveInfo.getActTitle());
        // The intent's copy of the description is shown as plain text until the server response
        // replaces it with rich text.
        if (!StringUtils.isEmpty(mActiveInfo.getContent())){//有描述
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(mActiveInfo.getContent());
        }else {//没描述
            mContent.setVisibility(View.GONE);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built only on the first call. A later call keeps the existing adapter and
        // item decoration and just pushes the current list, so the decoration is not added twice.
        if (mRecyclerAdapter == null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            HeaderStormItemDiratcion herisd = new HeaderStormItemDiratcion(1);
            mRecyclerView.addItemDecoration(herisd);
            mRecyclerAdapter = new AdapterHeaderStorm(this, mReplyList);
            mRecyclerAdapter.setOnItemClickLitener(this);
            mRecyclerView.setAdapter(mRecyclerAdapter);
        } else {
            mRecyclerAdapter.notifyView(mReplyList);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void pariseSuccess(int pariseScore) {//点赞成功 刷新界面
        ToastUtil.showShort(this, "成功点赞");
        // After a like, the whole list is fetched again rather than one item being patched, so the
        // new like state comes from the server.
        requestHeaderStormData();//请求当前发布主题下所有学生头脑风暴内容
    }

    @Override
    public void showHeaderStormSuccess(String activeTitle, String activeContent,List<BeanHeaderStorm> list) {//当前发布主题内容
        // The new list object replaces the field and the adapter is given the same object below,
        // which keeps the click positions in step with what is shown.
        mReplyList = list;
        if (!StringUtils.isEmpty(activeContent)){//有描述 并且解析富文本
            mContent.setVisibility(View.VISIBLE);
            String text = CommentImgUtil.addImageSpace(activeContent);
            RichText.setHtmlText(this,mContent,text,1);
        }else {//无描述
            mContent.setVisibility(View.GONE);
        }
        mRecyclerAdapter.notifyView(mReplyList);
    }

    @Override
    public void err(int errCode, BeanHeaderStorm.HeaderStormRequestType tag) {
        switch (errCode) {
            // A missing activity closes the page after the toast, and a repeated like only warns.
            // Any other code gets the shared error toast from ViewUtil.
            case ManagerHeaderStorm.NO_ACTIVE:
                ToastUtil.showShort(this, "该活动不存在！");
                onBackPressed();
                break;
            case ManagerHeaderStorm.PARISE_ALREADY:
                ToastUtil.showShort(this, "您已赞过!");
                break;
            default:
                ViewUtil.viewErrToast(errCode, this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestHeaderStormData();//请求当前发布主题下所有学生头脑风暴内容
    }

    @Override
    public void err(String ErrStr) {

    }

    @Override
    public void pariseClick(int position) {//点赞：列表里的位置
        // The position comes from the adapter and is looked up in mReplyList, so it points to the
        // right reply only while the adapter shows that same list.
        mManager.praiseHeaderStorm(mReplyList.get(position).getStormId());
    }


    @Override
    public void getTitleContentSuccess(BeanHeaderStorm be) {
    }

    @Override
    public void saveContentSuccess() {
    }



    @Override
    public void onItemClick(View view, int position) {
        BeanHeaderStorm be = mReplyList.get(position);
        // Opens the tapped student's reply content on a separate page.
        JumpManager.jump2ActivityShowHeadStorm(this,be.getStudentContent(),1);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
