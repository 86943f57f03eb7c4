/*
 * Shows a grid of numbered cells, one per test question, and can post the chosen answers through
 * HttpHelper_Teacher.saveTestAnswer. setList must run first: it stores the questions, the teacher
 * resource, the activity id and the start time, then finds the child views and builds the grid
 * adapter. submitAnswer turns the answers into a JSON array string and submitRequest adds the
 * elapsed seconds. The inner SubmitAnswerCallback reads the server's result code, shows a toast,
 * finishes or backs out of the hosting FrgActivityClassTest, and closes the loading popup.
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
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgCourseClassTestItem;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

import org.json.JSONArray;

public class AnswerCardView_Teacher extends RelativeLayout {
    private Context mContext;
    private View mView;
    private GridView mGvShow;
    private GeneralAdapter<BeanClassTestInfo> mAdapter;
    private List<BeanClassTestInfo> mList;
    private TextView mTvSubmit;
    private BeanTeacher_Resource mResourceInfo;
    /**
     * Built once with the view and reused; when a response arrives it reads mSubmitLoading and
     * mContext from this view.
     */
    private SubmitAnswerCallback mSubmitCallback = new SubmitAnswerCallback();
    /**
     * A fresh popup is made for each submit; the callback closes it.
     */
    private PpwSaveSignLoading mSubmitLoading;
    private String actid = "";
    /**
     * Milliseconds on the System.currentTimeMillis scale; submitRequest subtracts it from the
     * finish time.
     */
    private long enterTime;
    private HttpHelper_Teacher mHttpHelper = HttpHelper_Teacher.getInstance();
    private boolean isParse;

    public AnswerCardView_Teacher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflates the layout into this view itself; the children are looked up only in initView,
        // after setList.
        mView = inflate(context, R.layout.view_answer_card, this);
    }

    /**
     * 更新数据
     */
    public void notifyDataChanged() {
        // Redraws the cells so each one's colour follows isUserDo; valid only after setList has
        // built mAdapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置显示图标的数据
     * @param list
     * @param resourceInfo
     * @param actid
     */
    public void setList(List<BeanClassTestInfo> list, BeanTeacher_Resource resourceInfo, String actid, long enterTime, boolean isParse) {
        // Assigned before initView because the adapter built there reads mList and the listener
        // reads actid.
        this.isParse = isParse;
        this.mList = list;
        this.mResourceInfo = resourceInfo;
        this.actid = actid;
        this.enterTime = enterTime;
        initView();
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
            mTvSubmit.setVisibility(GONE);
        }

        mTvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current actid field, not the value it had when the listener was
                // attached.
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
        // The popup appears before serialising so progress shows during the request.
        mSubmitLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);

        String jsonArray;
        try {
            JSONArray jsonarray = new JSONArray();
            for(int i = 0; i < mList.size(); i++) {
                BeanClassTestInfo info = mList.get(i);
                JsonObject jsonobject = new JsonObject();
                // An unanswered question still gets an entry with an empty answer, keeping one
                // object per question in list order.
                if(info.getUserAnswerList().size() == 0){
                    jsonobject.put("answer", "");
                }else{
                    // Any type other than 1, 2 and 4 that has answers is sent with only its id.
                    switch (info.getType()) {
                        case 1:
                            //单选
                            jsonobject.put("answer", info.getUserAnswerList().get(0));
                            break;
                        case 2:
                            //多选
                            String manyAnswer = "";
                            // Produces a full-width-semicolon list with no trailing separator;
                            // answers B and C become B；C.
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
                // Set after the switch so every entry has its id, whichever branch ran.
                jsonobject.put("id", info.getId());
                jsonarray.put(jsonobject);
            }
            jsonArray = jsonarray.toString();
            Log.d("Answer", jsonArray);
        } catch (Exception e) {
            // A serialisation failure closes the popup and returns without sending anything or
            // telling the user.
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
        // The difference is in milliseconds and is cut to whole seconds: 61,999 ms is sent as 61.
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
                // Labels are one-based, so the first question shows 1.
                tvCheck.setText(position + 1 + "");

                // Answered cells get white text on check01; unanswered ones get main-colour text
                // on check02.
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
                        // The tap is passed to the host only when it implements ICheckOpration.
                        // The final position keeps the index this cell was bound to.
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
            // An empty body is treated as failure.
            if (StringUtils.isEmpty(content)) {
                ToastUtil.showShort(mContext, "交卷失败！");

                mSubmitLoading.dismiss();
            } else {
                try {
                    JsonObject jobj = new JsonObject(content);

                    int code = jobj.optInt("code");
                    // Code 1 shows success and finishes the activity with no report page; -3 shows
                    // the interaction-ended toast and goes back; every other code, -2 included,
                    // shows the failure toast. Both casts require the context to be a
                    // FrgActivityClassTest.
                    if (1 == code) {
                        ToastUtil.showShort(mContext, "交卷成功！");
                        ((FrgActivityClassTest) mContext).finish();
                    } else if (-3 == code) {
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
                    // The check is needed because the popup may already be closed; this runs after
                    // success, other codes and parse errors alike.
                    if(mSubmitLoading != null && mSubmitLoading.isShowing()) {
                        mSubmitLoading.dismiss();
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // A failed request closes the popup, then shows the failure toast.
            mSubmitLoading.dismiss();
            ToastUtil.showShort(mContext, "交卷失败！");
        }
    }
}
