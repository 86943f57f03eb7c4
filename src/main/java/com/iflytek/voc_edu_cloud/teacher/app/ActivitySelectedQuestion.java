/*
 * Lists the questions already chosen for an exam, reading them straight from the shared
 * GlobalVariables_Question list, so the adapter shows whatever that list holds when notified. The
 * canAlert extra switches between an editable mode and a read-only mode. The editable mode has a
 * header button to keep picking, a delete icon on each row and a bottom next button; the read-only
 * mode hides all three. Titles and options are shown as plain text by stripping HTML. onCreate
 * must run initView before initListView and initListView before updateTitle, because each step
 * uses fields the one before it sets.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 发布考试-已选题目
 */
public class ActivitySelectedQuestion extends ActivityBase_Voc implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Backed by the shared question list itself, so changes made to GlobalVariables_Question show
     * up after notifyDataSetChanged.
     */
    private GeneralAdapter<BeanClassTestInfo> mAdapter;

    private LayoutInflater inflater;
    private boolean canAlert;
    private ListView listView;
    /**
     * Format pattern for the header; with 3 selected questions it renders as 已选题目(3).
     */
    private String title = "已选题目(%d)";
    private View next;

    /**
     * Matches any HTML tag, from < up to the next >, so all remaining markup is dropped.
     */
    String removeTag = "<[^>]*>";
    /**
     * Matches only img tags; it is applied before removeTag so pictures leave a placeholder
     * instead of vanishing with the other tags.
     */
    String img = "<img[^>]*>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);

        setContentView(R.layout.act_selected_exam_question);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Defaults to true, so a caller that passes nothing gets the editable page.
        canAlert = getIntent().getBooleanExtra("key_jump2_view_selected_question_can_alert", true);
        initTopView();
        initView();
        initListView();
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mImgHeaderLeft.setImageResource(R.drawable.include_header_close);
        if (canAlert) {
            mLiHeaderRight.setVisibility(View.VISIBLE);
            mTvHeaderRight.setVisibility(View.VISIBLE);
            mImgHeaderRight.setVisibility(View.GONE);
            mTvHeaderRight.setText("继续选题");
        } else {
            mLiHeaderRight.setVisibility(View.GONE);
        }
        mLiHeaderLeft.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
    }

    /**
     * Re-reads the count from the shared list and redraws the rows; mAdapter must already exist,
     * which is why onCreate calls this after initListView.
     */
    public void updateTitle() {
        mTvHeaderTitle.setText(String.format(title, GlobalVariables_Question.getQuestionCount()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.lv_exam_selected_question);
        // nextLayout is the container that is shown or hidden; next is the clickable part inside
        // it, and it gets a listener only in editable mode.
        View nextLayout = findViewById(R.id.ll_selected_question_next);
        next = findViewById(R.id.rl_selected_question_next);
        if (canAlert) {
            nextLayout.setVisibility(View.VISIBLE);
            next.setOnClickListener(this);
        } else {
            nextLayout.setVisibility(View.GONE);
        }
    }



    private void initListView() {
        mAdapter = new GeneralAdapter<BeanClassTestInfo>(this, GlobalVariables_Question.getQuestionList(), R.layout.item_listview_select_question) {
            @Override
            public void initItemView(ViewHolder viewHolder, final BeanClassTestInfo info, int position) {

                // Hides the divider above the first row only.
                viewHolder.getView(R.id.question_list_devider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                // Numbering is one-based: position 0 shows as 1, followed by the type name.
                viewHolder.setText(R.id.tv_item_select_question_type, (position + 1) + " " + info.getQuestionType().getTypeString());
                viewHolder.setText(R.id.tv_item_select_question_content, removeTag(info.getTitle()));
                viewHolder.setText(R.id.tv_item_select_question_difficulty, "难度：" + info.getDifficulty());
                LinearLayout llOption = (LinearLayout) viewHolder.getView(R.id.ll_item_select_question_option);
                // Only single, multiple and judge questions have options to list; every other type
                // hides the option area.
                if ((info.getQuestionType() == BeanClassTestInfo.QuestionType.single) ||
                        (info.getQuestionType() == BeanClassTestInfo.QuestionType.multiple) ||
                        (info.getQuestionType() == BeanClassTestInfo.QuestionType.judge)) {
                    llOption.setVisibility(View.VISIBLE);
                    // 添加选项
                    List<BeanClassTestItemInfo> list = info.getList();
                    // Rows are recycled, so the old option views are cleared before this
                    // question's options are added; without this, options from earlier questions
                    // would pile up.
                    llOption.removeAllViews();
                    for (int i=0;i<list.size();i++) {
                        llOption.addView(getOptionView(llOption,list.get(i), i));
                    }

                } else {
                    llOption.setVisibility(View.GONE);
                }
                ImageView imDelete = (ImageView) viewHolder.getView(R.id.im_item_select_question_status);
                if (!canAlert) {
                    imDelete.setVisibility(View.GONE);
                } else {
                    imDelete.setVisibility(View.VISIBLE);
                    imDelete.setImageResource(R.drawable.select_question_delete);
                    imDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles this question in the shared selection, then calls
                            // ActivitySelectQuestion to refresh its selected number.
                            GlobalVariables_Question.toogleQuestion(info);
                            ActivitySelectQuestion.updateSelectedQuestionNumber();
                        }
                    });
                }


            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    private View getOptionView(ViewGroup parent, BeanClassTestItemInfo info, int position) {
        View view = inflater.inflate(R.layout.item_listview_select_question_option, parent, false);
        TextView number = (TextView) view.findViewById(R.id.tv_select_question_option_number);
        TextView option = (TextView) view.findViewById(R.id.tv_select_question_option_content);
        // The option label comes from ClassTestFormatUtil.formatNumber applied to the zero-based
        // index.
        number.setText(ClassTestFormatUtil.formatNumber(position));
        option.setText(removeTag(info.getContent()));
        return view;
    }
    /**
     * 去掉html
     * @return
     */
    public String removeTag(String string){
        // Null input gives an empty string. For example, a<img src=x>b<p>c</p> becomes
        // a[图片]b<p>c</p> after the first replacement and a[图片]bc after the second.
        String t_str="";
        if(string!=null)
        {
            t_str=string.replaceAll(img, "[图片]"); //图片标签替换为占位文字
            t_str = t_str.replaceAll(removeTag, ""); //过滤html标签
        }
        return t_str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // Opens the chapter picker with no chapter and no section passed.
                JumpManager.jump2ActivitySelectChapter(this, null, null);
                break;
            case R.id.rl_selected_question_next:
                // Opens the publish page on its test tab with an empty bundle, then closes the
                // question-selection page, then leaves this page, in that order.
                Bundle bundle = new Bundle();
                JumpManager.jump2ActivityPublicCreateFrg(this, bundle, BeanCurrencySwitch.PublicCreateFrgType.FrgTest);
                ActivitySelectQuestion.closeSelectQuestionPage();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions inside the shared list open the detail page, and canAlert is passed on to
        // it.
        if (position < GlobalVariables_Question.getQuestionCount()){
            JumpManager.jump2ActivityViewQuestionDetail(this, GlobalVariables_Question.getQuestionList().get(position), canAlert);
        }
    }

    /**
     * Change events refresh the title and rows; close events leave the page through onBackPressed.
     */
    public void onEventMainThread(MessageEvent event){
        switch (event.getKey()) {
            case "exam_select_questions_change":
                updateTitle();
                break;
            case "exam_select_questions_close":
                onBackPressed();
                break;
        }
    }
}
