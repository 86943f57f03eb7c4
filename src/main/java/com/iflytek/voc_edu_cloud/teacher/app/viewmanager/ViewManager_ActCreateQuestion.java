/*
 * Drives the teacher's question-creation screen. It builds an editable list of up to five answer
 * items below a title box, lets the teacher mark correct options on each item, and saves the
 * result as a new teaching interaction. The footer row appends items. The row delete buttons and
 * every option layout share one click listener, which edits mList and redraws through mAdapter.
 * saveQuestion checks mList for question types below 2, writes the answers and a fresh id into
 * questionInfo and mActiveInfo, and stores the interaction through the cache manager. It then
 * hands off to saveSuccess, which opens the signing page, broadcasts a list refresh and closes the
 * screen.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionAnswer;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_ActiveCache;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCreateQuestion;
import com.iflytek.voc_edu_cloud.teacher.app.manager.CacheManager_TeachingActive;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActCreateQuestion;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @Description: 题目创建控制
 */
public class ViewManager_ActCreateQuestion extends BaseViewManager implements
        IReturnRequestMsgOpration,
        Manager_ActCreateQuestion.ICreateQuestionReturn
{

    private ListView listView;
    /**
     * Footer row that appends a new answer item when tapped; it is detached while mList holds five
     * items and reattached after a delete.
     */
    private View addQuestionLayout;
    // 选择题每个选项按权重平分一行宽度的布局参数
    final ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    /**
     * Adapter over mList; it is created only when the question type is not 2, so for type 2 it
     * stays null and the list shows only the footer.
     */
    private GeneralAdapter<BeanClassQuestionAnswer> mAdapter;
    // 一个答案选项的样式
    RelativeLayout.LayoutParams optionsParams;
    /**
     * Unselected and selected looks for an option circle; initItemView picks between the pairs by
     * whether the item already holds that option's answer.
     */
    Drawable optionDrawable;
    int optionColor;
    Drawable optionDrawableSelected;
    int optionColorSelected = Color.WHITE;
    /**
     * Starting params for the label beside a judge circle; the judge branch replaces this field
     * with fresh params for every option, because each label needs its own RIGHT_OF rule naming a
     * different circle id.
     */
    RelativeLayout.LayoutParams optionsTextParams;
    private BeanClassQuestionInfo questionInfo;
    // 当前老师编辑的题目答案队列
    private ArrayList<BeanClassQuestionAnswer> mList;
    /**
     * A single listener instance serves every delete button and every option layout in the list,
     * and it tells them apart by view id.
     */
    private ItemOnClickListener itemOnClickListener = new ItemOnClickListener();
    private CacheManager_TeachingActive mManagerInteractionCatch;
    private BeanActiveInfo_Teacher mActiveInfo;
    private EditText titleEdit;
    private Manager_ActCreateQuestion mManager;
    boolean fromRes = false;

    /**
     * The option styles are loaded before initView because the adapter's row rendering reads them.
     */
    public ViewManager_ActCreateQuestion(Context context,
                                         BeanClassQuestionInfo questionInfo,
                                         BeanActiveInfo_Teacher activeInfo) {
        this.mContext = context;
        this.mActiveInfo = activeInfo;
        fromRes = activeInfo.isFromSource();
        this.questionInfo = questionInfo;
        mManagerInteractionCatch = new CacheManager_TeachingActive(context);
        mList = new ArrayList<BeanClassQuestionAnswer>();
        // 获得题目选项单个按钮风格
        optionDrawable = mContext.getResources().getDrawable(
                R.drawable.shapes_circle_answer_option);
        optionColor = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);
        optionDrawableSelected = mContext.getResources().getDrawable(
                R.drawable.shapes_circle_answer_option_selected);
        optionsTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The manager gets this object as its callback target, so its results come back through
        // the ICreateQuestionReturn methods here.
        mManager = new Manager_ActCreateQuestion(this);
        initView();
        // Uploaded questions have their preview address requested through the manager; otherwise
        // the stored URL is passed straight to setPreviewUrl.
        if (questionInfo.ismIsUpload2Server()) {
            mManager.getPreviewUrl(questionInfo.getUrl());
        } else {
            setPreviewUrl(questionInfo.getUrl());
        }

    }

    /**
     * @Description: 保存本题
     */
    public void saveQuestion(String filePath) {
        // 用户输入的题目内容
        String title = titleEdit.getText().toString();
        // An empty title box keeps questionInfo's existing title, which initView also showed as
        // the box's hint.
        if (!StringUtils.isEmpty(title)) {
            questionInfo.setTitle(title);
        }
        // count records how many answer items the teacher built (three items give 3), and it is
        // set even for types whose answers are not checked below.
        questionInfo.setCount(mList.size());
        // 判断答案是不是符合条件，如果不符合条件就提示用户
        if (questionInfo.getType() < 2) {
            // Only types below 2, the ones whose rows draw selectable options, are checked; other
            // types skip straight to saving. An empty list refuses the save before anything is
            // written into mActiveInfo.
            if (mList.size() == 0) {
                ToastUtil.showShort(mContext, "您还没有添加题目");
                return;
            }
            // i counts items from 1 to match the numbers shown in the list, so an unanswered third
            // item reports 第3题.
            int i = 1;
            for (BeanClassQuestionAnswer answer : mList) {
                String answerString = answer.getAnswerString();
                if (answerString.isEmpty()) {
                    ToastUtil.showShort(mContext, "第" + i + "题没有选择正确答案");
                    return;
                }
                i++;
            }
            // Answers are added only once every item has one, so a refused save adds none.
            for (BeanClassQuestionAnswer answer : mList) {
                questionInfo.addAnswer(answer.getAnswerString());
            }
        }
        // One fresh unique id serves as the question id, the activity id and the activity's
        // question id, so the three stay equal for this interaction.
        String questinId = StringUtils.uniqueId();
        questionInfo.setId(questinId);
        mActiveInfo.setActId(questinId);

        // The question, answers included, is serialised into the activity's content JSON before
        // caching.
        mActiveInfo
                .setContent(JsonHelper_ActiveCache
                        .appendQuestionInfo2Json(questionInfo));
        mActiveInfo.setQuestionId(questinId);
        mActiveInfo.setQuestionType(questionInfo.getType());
        mActiveInfo.setTitle(questionInfo.getTitle());
        // The return value of newOneInteraction replaces mActiveInfo, and that returned object is
        // what saveSuccess receives.
        mActiveInfo = mManagerInteractionCatch
                .newOneInteraction(mActiveInfo);
        saveSuccess(mActiveInfo);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = (ListView) actFindViewByID(R.id.actTeacherQuestionAnswerList);
        titleEdit = actFindEditextById(R.id.editQuestionTitle);
        titleEdit.setHint(questionInfo.getTitle());
        // The footer is inflated against the list without being attached, then added as a
        // non-selectable footer so the list does not treat it as a data item.
        addQuestionLayout = inflater.inflate(R.layout.footer_create_question,
                listView, false);
        listView.addFooterView(addQuestionLayout, null, false);
        // Type 2 gets neither a footer click handler nor an adapter, so no answer items can be
        // added for it.
        if (questionInfo.getType() != 2) {
            addQuestionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BeanClassQuestionAnswer answer = new BeanClassQuestionAnswer();
                    // num is the 1-based position at creation time; rows display position + 1
                    // instead, so the numbers shown stay sequential after deletes.
                    answer.setNum(mList.size() + 1);
                    answer.setType(questionInfo.getType());
                    // Type 0 items start with four options, which initItemView draws as A to D;
                    // type 1 rows always draw two options whatever their count.
                    if (questionInfo.getType() == 0) {
                        answer.setCount(4);
                    }
                    mList.add(answer);
                    mAdapter.notifyDataSetChanged();
                    // Adding the fifth item detaches the footer, which caps the list at five; the
                    // delete handler reattaches it.
                    if (mList.size() >= 5) {
                        listView.removeFooterView(addQuestionLayout);
                    }
                }
            });

            initListAdapter();
        }

    }

    private void initListAdapter() {
        // Option views are created in code on every render, so each call rebuilds the row's
        // options from the item's current state.
        mAdapter = new GeneralAdapter<BeanClassQuestionAnswer>(mContext, mList,
                R.layout.item_listview_question_answer) {

            @SuppressLint("NewApi")
            @Override
            public void initItemView(ViewHolder viewHolder,
                                     BeanClassQuestionAnswer info, final int position) {
                // 设置题目序号
                TextView number = (TextView) viewHolder
                        .getView(R.id.itemQuestionAnswerNum);
                number.setText("" + (position + 1));
                float textSize = number.getTextSize();
                // The circle is sized from the number's text size: 30 px text gives a 45 px
                // square. px2dip then converts the 30 px into the unit passed to setTextSize.
                int optionPxHeight = (int) (textSize + 15);
                // 将字体大小的px 单位转换成dp单位 dp单位是最终应用在style中的单位
                textSize = DensityUtil.px2dip(mContext, textSize);
                // 按字体大小设置选项按钮的大小
                optionsParams = new RelativeLayout.LayoutParams(optionPxHeight,
                        optionPxHeight);
                // The row builds its own params object because the choice branch adds
                // CENTER_HORIZONTAL to it; the views of this row keep that object after the field
                // is reassigned for the next row.
                optionsParams.addRule(RelativeLayout.CENTER_VERTICAL);
                optionsParams.setMargins(20, 0, 20, 0);

                // Rows can be recycled, so options left by an earlier render are dropped; the
                // first two children belong to the row layout and stay.
                LinearLayout llView = (LinearLayout) viewHolder
                        .getView(R.id.itemQuestionAnswerOption);
                // 移除所有动态添加的视图
                llView.removeViews(2, llView.getChildCount() - 2);
                RelativeLayout deleteAnswer = (RelativeLayout) viewHolder
                        .getView(R.id.deleteItemQuestionAnswer);
                deleteAnswer.setVisibility(View.VISIBLE);
                // The tag carries the row position to the click listener, which removes that index
                // from mList.
                deleteAnswer.setTag(position);
                deleteAnswer.setOnClickListener(itemOnClickListener);
                // 判断题按钮的大小与选择题按钮的大小不相同
                if (info.getType() == 1) {
                    // 判断题有两个选项，即true false
                    String[] judgeTexts = new String[]{"A", "B"};
                    String[] describeTexts = new String[]{"对", "错"};
                    for (int i = 0; i < 2; i++) {
                        RelativeLayout layout = new RelativeLayout(mContext);
                        TextView options = new TextView(mContext);
                        TextView describeText = new TextView(mContext);
                        layout.addView(options);
                        layout.addView(describeText);
                        // The container id packs row and option as (position + 1) * 1000 + option
                        // number, so row 0 option B gives 1002, and the click listener decodes it.
                        // The circle gets (position + 1) * 10000 + option number so its label can
                        // be placed RIGHT_OF it.
                        layout.setId((position + 1) * 1000 + i + 1);
                        // Judge options use a fixed 120 dp width instead of the weighted params
                        // used for choice options.
                        layout.setLayoutParams(new ViewGroup.LayoutParams(
                                DensityUtil.dip2px(mContext, 120),
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        options.setText(judgeTexts[i]);
                        options.setLayoutParams(optionsParams);
                        options.setGravity(Gravity.CENTER);
                        options.setTextSize(textSize);
                        options.setId((position + 1) * 10000 + i + 1);

                        // 对错文字描述放在选项右边
                        optionsTextParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        optionsTextParams.addRule(
                                RelativeLayout.RIGHT_OF,
                                options.getId());
                        describeText.setText(describeTexts[i]);
                        describeText.setLayoutParams(optionsTextParams);
                        describeText.setGravity(Gravity.CENTER);
                        describeText.setTextSize(textSize);
                        describeText.setTextColor(optionColor);
                        // Option numbers are stored as 1-based strings, so option B is checked
                        // with "2".
                        if (info.hasAnswer("" + (i + 1))) {
                            options.setBackground(optionDrawableSelected);
                            options.setTextColor(optionColorSelected);
                        } else {
                            options.setBackground(optionDrawable);
                            options.setTextColor(optionColor);
                        }
                        layout.setOnClickListener(itemOnClickListener);

                        llView.addView(layout);
                    }
                } else {
                    // Choice circles are also centred horizontally inside their weighted cell,
                    // which shares the row width equally with the others through layoutParams'
                    // weight of 1.
                    optionsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Draws info.getCount() options, labelled in order from GlobalVariables.A_Z.
                    for (int i = 0; i < info.getCount(); i++) {
                        RelativeLayout layout = new RelativeLayout(
                                llView.getContext());
                        TextView options = new TextView(llView.getContext());
                        layout.addView(options);
                        layout.setId((position + 1) * 1000 + i + 1);
                        layout.setLayoutParams(layoutParams);

                        options.setId((position + 1) * 10000 + i + 1);
                        options.setText(GlobalVariables.A_Z[i]);
                        options.setLayoutParams(optionsParams);
                        options.setGravity(Gravity.CENTER);
                        options.setTextSize(textSize);

                        options.setBackground(optionDrawable);
                        options.setTextColor(optionColor);
                        if (info.hasAnswer("" + (i + 1))) {
                            options.setBackground(optionDrawableSelected);
                            options.setTextColor(optionColorSelected);
                        } else {
                            options.setBackground(optionDrawable);
                            options.setTextColor(optionColor);
                        }
                        layout.setOnClickListener(itemOnClickListener);
                        llView.addView(layout);
                    }
                }
            }
        };
        listView.setAdapter(mAdapter);
    }

    /**
     * @Description: 服务器返回的错误码处理
     */
    @Override
    public void err(int error) {
        // Codes other than -1 and 0 fall back to 系统繁忙.
        String errorStr = "系统繁忙";
        switch (error) {
            case -1:
                errorStr = "参数错误";
                break;
            case 0:
                errorStr = "网络错误";
                break;
            default:
                break;
        }
        ToastUtil.showShort(mContext, errorStr);
    }

    /**
     * @Description: 服务器返回的一般消息
     */
    @Override
    public void returnRequestMsg(String msg) {
        ToastUtil.showShort(mContext, msg);
    }


    @Override
    public void setPreviewUrl(String url) {
    }

    /**
     * Called from saveQuestion with the cached activity. It stamps the course id, opens the
     * signing page, broadcasts the list refresh, then closes this screen; the cast requires
     * mContext to be an ActivityCreateQuestion.
     */
    @Override
    public void saveSuccess(BeanActiveInfo_Teacher activeInfo) {
        activeInfo.setCourseId(questionInfo.getCourseId());
        JumpManager.jump2SigningPage(mContext, activeInfo);
        sendMsgToRefreshHistoryList();
        ((ActivityCreateQuestion) mContext).onBackPressed();
    }

    /**
     * 完成题目创建后，通知刷新互动列表
     */
    private void sendMsgToRefreshHistoryList() {
        // 发送消息去刷新历史互动列表
        MessageTeacherEvent messageEvent = new MessageTeacherEvent();
        // The event carries only this key, posted on the default EventBus.
        messageEvent.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * @Description: 题目答案选项点击回调，用于获得老师的选项
     */
    class ItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Delete buttons match by their resource id; every other click comes from an option
            // container whose generated id encodes row and option.
            switch (v.getId()) {
                case R.id.deleteItemQuestionAnswer:
                    // The footer is removed first and re-added only while fewer than five items
                    // remain, so it ends up attached once and last.
                    int position = (Integer) v.getTag();
                    mList.remove(position);
                    listView.removeFooterView(addQuestionLayout);
                    if (mList.size() < 5) {
                        listView.addFooterView(addQuestionLayout);
                    }
                    break;
                default:
                    int id = v.getId();
                    // For example, id 3002 gives x = 2 (the third row) and y = 2 (option B). y is
                    // stored on the item as the 1-based string that initItemView later checks with
                    // hasAnswer.
                    if (id > 0) {
                        // x的结果即为位置
                        int x = (id / 1000) - 1;
                        // y的结果即为答案选项ABCD
                        int y = id % 1000;
                        BeanClassQuestionAnswer info = mList.get(x);
                        info.addStudentAnswer("" + y);
                    }
                    break;
            }

            // Redrawing after either branch refreshes the numbering and option colours from mList.
            mAdapter.notifyDataSetChanged();
        }

    }

}
