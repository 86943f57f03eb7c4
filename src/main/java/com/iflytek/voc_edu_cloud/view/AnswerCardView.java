/*
 * Shows a grid of numbered answer-card cells, one per question, and submits the student's answers
 * to the server. A caller must call setList before notifyDataChanged or any submit click. setList
 * stores the questions, resource, activity id and start time, looks up the child views, builds the
 * adapter and creates the study-status manager. Tapping the submit text calls submitAnswer, which
 * turns each question's answers into a JSON array and passes it, with the elapsed seconds, to
 * HttpHelper.saveTestAnswer. SubmitAnswerCallback then reports the result, closes the loading
 * popup and moves the hosting activity on.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgCourseClassTestItem;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

import org.json.JSONArray;

public class AnswerCardView extends RelativeLayout {
    private Context mContext;
    private View mView;
    private GridView mGvShow;
    private GeneralAdapter<BeanClassTestInfo> mAdapter;
    private List<BeanClassTestInfo> mList;
    private TextView mTvSubmit;
    private BeanResource mResourceInfo;
    /**
     * One callback instance serves every submission; it reads actid, mResourceInfo and
     * mSubmitLoading from this view when the response arrives, so those fields must still hold the
     * values of the request in flight.
     */
    private SubmitAnswerCallback mSubmitCallback = new SubmitAnswerCallback();
    /**
     * Recreated on each submit; the JSON error path and the callback branches close it.
     */
    private PpwSaveSignLoading mSubmitLoading;
    /**
     * When StringUtils.isEmpty(actid) holds, the test counts as taken outside an activity: the
     * callback then updates study status and opens the plain report page.
     */
    private String actid = "";
    /**
     * Milliseconds on the System.currentTimeMillis scale; submitRequest subtracts it from the
     * finish time to get the time spent.
     */
    private long enterTime;
    private HttpHelper mHttpHelper = HttpHelper.getInstance();
    private Manager_FrgCoursewareClick mUpdateStudyStateManager;
    /**
     * True hides the submit text, so the card is then used only to jump between questions.
     */
    private boolean isParse;

    public AnswerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflates the layout into this view itself; child lookups wait until setList calls
        // initView.
        mView = inflate(context, R.layout.view_answer_card, this);
    }

    /**
     * 更新数据
     */
    public void notifyDataChanged() {
        // Redraws the cells so each colour follows the current isUserDo value; mAdapter exists
        // only after setList.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置显示图标的数据
     * @param list
     * @param resourceInfo
     * @param actid
     */
    public void setList(List<BeanClassTestInfo> list, BeanResource resourceInfo, String actid, long enterTime, boolean isParse) {
        // The fields are assigned before initView because initView and the adapter it builds read
        // isParse and mList.
        this.isParse = isParse;
        this.mList = list;
        this.mResourceInfo = resourceInfo;
        this.actid = actid;
        this.enterTime = enterTime;
        initView();
        // Created after initView from the resource id, so resourceInfo must be non-null when
        // setList is called.
        mUpdateStudyStateManager = new Manager_FrgCoursewareClick(mResourceInfo.getId());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTvSubmit = (TextView) mView.findViewById(R.id.tv_view_answer_card_submit);
        mGvShow = (GridView) mView.findViewById(R.id.gv_view_answer_card_showlist);

        if (isParse) {
            mTvSubmit.setVisibility(GONE);
        } else {
            mTvSubmit.setVisibility(VISIBLE);
        }

        mTvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field actid at click time, so a later setList changes which activity
                // the answers are sent to.
                submitAnswer(actid);
            }
        });

        initAdapter();
    }

    /**
     * 交卷
     */
    protected void submitAnswer(String actid) {
        mSubmitLoading = new PpwSaveSignLoading(mContext, "提交中...");
        // Shown before the answers are serialised so the user sees progress while the request
        // runs.
        mSubmitLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);

        String jsonArray;
        try {
            JSONArray jsonarray = new JSONArray();
            for(int i = 0; i < mList.size(); i++) {
                BeanClassTestInfo info = mList.get(i);
                JsonObject jsonobject = new JsonObject();
                // A question with no chosen answer is still sent, with an empty answer string, so
                // the array holds one entry per question in list order.
                if(info.getUserAnswerList().size() == 0){
                    jsonobject.put("answer", "");
                }else{
                    // A question of any other type that has answers gets no answer key, only its
                    // id.
                    switch (info.getType()) {
                        case 1:
                            //单选
                            jsonobject.put("answer", info.getUserAnswerList().get(0));
                            break;
                        case 2:
                            //多选
                            String manyAnswer = "";
                            // Joins with a full-width semicolon and no trailing separator: answers
                            // A, B, D become A；B；D.
                            for(int j = 0; j < info.getUserAnswerList().size(); j++) {
                                if(j == 0) {
                                    manyAnswer += info.getUserAnswerList().get(j);
                                } else {
                                    manyAnswer += "；" + info.getUserAnswerList().get(j);
                                }
                            }
                            jsonobject.put("answer", manyAnswer);
                            break;
                        case 4:
                            //判断
                            if(StringUtils.isEqual("错", info.getUserAnswerList().get(0))){
                                jsonobject.put("answer", false);
                            } else {
                                jsonobject.put("answer", true);
                            }
                            break;
                    }
                }
                // The id is added after the switch so each entry carries it, whichever branch ran.
                jsonobject.put("id", info.getId());
                jsonarray.put(jsonobject);
            }
            jsonArray = jsonarray.toString();
        } catch (Exception e) {
            // A failure while building the array closes the popup and returns without sending a
            // request or showing a message.
            e.printStackTrace();
            mSubmitLoading.dismiss();
            return;
        }

        submitRequest(jsonArray, actid);
    }

    /**
     * 提交请求
     * @param jsonArray
     * @param actid
     */
    private void submitRequest(String jsonArray, String actid) {
        long finishTime = System.currentTimeMillis();
        // Seconds come from integer division: entering at 1,000 ms and submitting at 96,800 ms
        // gives 95,800 ms, which is sent as 95.
        long totalUse = finishTime - enterTime;

        mHttpHelper.saveTestAnswer(jsonArray, mResourceInfo.getId(), actid, String.valueOf(totalUse / 1000), mSubmitCallback);
    }

    /**
     * 初始化数据
     */
    private void initAdapter() {
        mAdapter = new GeneralAdapter<BeanClassTestInfo>(mContext, mList, R.layout.item_view_answer_card) {

            @Override
            public void initItemView(ViewHolder vh, BeanClassTestInfo item, final int position) {
                TextView tvCheck = (TextView) vh.getView(R.id.tv_item_view_answer_card);
                // Cells are labelled one-based, so index 0 shows 1.
                tvCheck.setText(position + 1 + "");

                // Answered questions get white text on the check01 shape; unanswered ones get
                // main-colour text on check02.
                if (item.isUserDo()) {
                    tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvCheck.setBackgroundResource(R.drawable.shapes_classtest_check01);
                } else {
                    tvCheck.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
                    tvCheck.setBackgroundResource(R.drawable.shapes_classtest_check02);
                }

                tvCheck.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is forwarded only when the hosting context implements
                        // ICheckOpration; otherwise nothing happens. The final position keeps the
                        // index of the cell this listener was bound to.
                        if (mContext instanceof ViewManager_FrgCourseClassTestItem.ICheckOpration) {
                            ((ViewManager_FrgCourseClassTestItem.ICheckOpration) mContext).clickAnswerCard(position);
                        }
                    }
                });
            }
        };
        mGvShow.setAdapter(mAdapter);
    }

    class SubmitAnswerCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int statusCode, String content) {
            // An empty body counts as failure and skips the study-status update.
            if (StringUtils.isEmpty(content)) {
                ToastUtil.showShort(mContext, "交卷失败！");

                mSubmitLoading.dismiss();
            } else {
                // This runs for any non-empty body before the code is read, so it happens whatever
                // code the server returns.
                if(StringUtils.isEmpty(actid)) {
                    //只有非活动情况下交卷才需要更新学习状态
                    mUpdateStudyStateManager.updateStudyStatus(mResourceInfo);
                }

                try {
                    JsonObject jobj = new JsonObject(content);

                    int code = jobj.optInt("code");
                    // Code 1 finishes the activity and opens a report; -3 and -2 both show the
                    // interaction-ended toast and go back; any other value shows the failure
                    // toast. Both casts require the context to be a FrgActivityClassTest.
                    if (1 == code) {
                        ToastUtil.showShort(mContext, "交卷成功！");
                        ((FrgActivityClassTest) mContext).finish();

                        // Outside an activity the report page gets the whole resource; inside one
                        // it gets the resource id and actid.
                        if(StringUtils.isEmpty(actid)) {
                            JumpManager.jump2ClassTestReportPage(mContext, mResourceInfo);
                        } else {
                            JumpManager.jump2ClassTestReportPageByActive(mContext, mResourceInfo.getId(), actid);
                        }
                    } else if (-3 == code || -2 == code) {
                        ToastUtil.showShort(mContext, "该互动已经结束！");
                        ((FrgActivityClassTest) mContext).onBackPressed();
                    } else {
                        ToastUtil.showShort(mContext, "交卷失败！");
                    }
                } catch(Exception e) {
                    ToastUtil.showShort(mContext, "交卷失败！");
                    e.printStackTrace();
                    Log.e("err", e.toString());
                } finally {
                    // The check is needed because the popup may already be closed; the finally
                    // block covers success, other codes and parse errors.
                    if(mSubmitLoading != null && mSubmitLoading.isShowing()) {
                        mSubmitLoading.dismiss();
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // A failed request closes the popup and shows the failure toast without touching study
            // status.
            mSubmitLoading.dismiss();
            ToastUtil.showShort(mContext, "交卷失败！");
        }
    }
}
