/*
 * Shows an answer card for an assignment: a list of question types, each row holding one numbered
 * circle per question, filled when the user has answered it. setList numbers the questions in
 * input order, buckets them by question type, builds the adapter and hides the submit button in
 * analysis mode, and update redraws the circles after answer state changes. Taps on a circle, the
 * back view or the submit text are forwarded to the IAnswerCardOperate passed to setList, so
 * setList must run before update or any click.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class AssignmentAnswerCardView extends RelativeLayout implements View.OnClickListener{
    private ListView mListView;
    private TextView mTvSubmit;
    private TextView mTitle;
    private View mBack;
    private GeneralAdapter<BeanQuestionType> mAdapter;
    private List<BeanQuestionType> mList;
    private Context mContext;
private TextView mTvTemplate;
    /**
     * Callbacks the host implements; gotoQuestion receives the zero-based number assigned in
     * setList, not the one-based label shown on the circle.
     */
    public static interface IAnswerCardOperate{
        public void closeAnswerCard();
        public void answerSubmit();
        public void gotoQuestion(int questionNumber);
    }

    private IAnswerCardOperate iOperate;

    private View mView;

    /**
     * Inflates the card layout into this view itself and looks up its children at once, so the
     * fields set in initView exist before setList is called.
     */
    public AssignmentAnswerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = inflate(context, R.layout.view_assignment_answer_card, this);
        initView();
    }

    /**
     * Each call rebuilds mList and a new adapter from scratch. Example: for inputs [single, judge,
     * single] the two single-choice questions share one row showing 1 and 3, and the judge
     * question gets its own row showing 2. An empty list yields no rows.
     */
    public void setList(List<BeanClassTestInfo> list, boolean isAnalysis, IAnswerCardOperate iOperate){
        this.iOperate = iOperate;
        mList = new ArrayList<BeanQuestionType>();
        // 初始化  问题数据
        BeanQuestionType[] arrayList = new BeanQuestionType[5];

        // Numbering overwrites any number already stored on each item, so the card and
        // gotoQuestion both use positions in this list.
        int number = 0;
        for(BeanClassTestInfo info:list){
            info.setNumber(number++);
            // The slot index is getTypeInt() - 1, so type ints must lie in 1..5; any other value
            // throws ArrayIndexOutOfBoundsException.
            BeanQuestionType questionType = arrayList[info.getQuestionType().getTypeInt() - 1];
            if(null == questionType){
                questionType  = new BeanQuestionType(info.getQuestionType(), new ArrayList<BeanClassTestInfo>());
                arrayList[info.getQuestionType().getTypeInt() - 1] = questionType;
            }
            questionType.addQuestion(info);
        }

        // Walking the array in index order drops empty slots and fixes the row order by type int,
        // whatever order the questions arrived in.
        for(BeanQuestionType questionType:arrayList){
            if(null != questionType){
                mList.add(questionType);
            }
        }

        // In analysis mode there is nothing to submit, so the submit text is removed from the
        // layout rather than just hidden.
        mTvSubmit.setVisibility(isAnalysis?View.GONE:View.VISIBLE);
        initListView();
    }

    /**
     * Only valid after setList, which creates mAdapter; it re-runs initItemView for the shown rows
     * so changed isUserDo values recolor the circles.
     */
    public void update(){
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 初始化 各名称
     * */
    private void initView(){
        mBack = findViewById(R.id.assignment_card_back);
        mTitle = (TextView) findViewById(R.id.assignment_card_title);
        mTvSubmit = (TextView) findViewById(R.id.tv_view_answer_card_submit);
        mTvTemplate = (TextView) findViewById(R.id.tv_assignment_question_template);
        mListView = (ListView) findViewById(R.id.lv_assignment_answer_cart);

        mBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    private void initListView(){
        // Circle size and spacing derive from the template's text size in pixels: at 40px text
        // each circle is 90px square (40 × 2.25) with a 40px top margin, and every circle after
        // the first in a row gets a 90px left margin.
        final int normalColor = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);
        final float textSize = mTvTemplate.getTextSize();
        final int rect = (int) (textSize * 2.25);
        final int rectSpace = (int) textSize;
        mAdapter = new GeneralAdapter<BeanQuestionType>(mContext, mList, R.layout.item_listview_assignment_answer_card) {
            @Override
            public void initItemView(ViewHolder holder, BeanQuestionType item, int position) {
                holder.setText(R.id.tv_assignment_question_type, item.getName());
                ViewGroup group = (ViewGroup)holder.getView(R.id.tv_assignment_questions);

                // A row view can be rebound to another item, so circles from an earlier bind are
                // cleared before this type's questions are added.
                group.removeAllViews();

                for(int i=0;i<item.questionList.size();i++){
                    final BeanClassTestInfo question = item.questionList.get(i);
                    TextView textView = new TextView(AssignmentAnswerCardView.this.mContext);
                    RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(rect, rect);
                    if(i != 0){
                        params.setMargins(rect, rectSpace, 0, 0);
                    }else{
                        params.setMargins(0, rectSpace, 0, 0);
                    }
                    textView.setLayoutParams(params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTemplate.getTextSize());
                    textView.setGravity(Gravity.CENTER);
                    // Shows the one-based label; the stored number stays zero-based.
                    textView.setText(""+(question.getNumber() + 1));

                    // Answered questions get the filled circle with white text, the rest the
                    // outline circle in the main color.
                    if(question.isUserDo()){
                        textView.setBackgroundResource(R.drawable.shapes_circle_answer_option_selected);
                        textView.setTextColor(Color.WHITE);
                    }else{
                        textView.setBackgroundResource(R.drawable.shapes_circle_answer_option);
                        textView.setTextColor(normalColor);
                    }

                    group.addView(textView);

                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // question is captured per circle, so each tap reports its own
                            // zero-based number.
                            iOperate.gotoQuestion(question.getNumber());
                        }
                    });
                }
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_view_answer_card_submit:
                iOperate.answerSubmit();
                break;
            case R.id.assignment_card_back:
                iOperate.closeAnswerCard();
                break;
        }
    }

    /**
     * Groups the questions of one type in input order; setList creates one instance per type
     * present.
     */
    private class BeanQuestionType{
        BeanClassTestInfo.QuestionType  type;
        List<BeanClassTestInfo> questionList;

        public BeanQuestionType(BeanClassTestInfo.QuestionType type,List<BeanClassTestInfo> list){
            this.type = type;
            this.questionList = list;
        }

        public void addQuestion(BeanClassTestInfo info){
            questionList.add(info);
        }


        /**
         * Returns the Chinese label for the type, or an empty string when type is null or matches
         * none of the five cases.
         */
        public String getName(){
            String tName = "";
            if(null != type){
                switch (type){
                    case single:
                        tName = "单选";
                        break;
                    case judge:
                        tName = "判断";
                        break;
                    case multiple:
                        tName = "多选";
                        break;
                    case fill:
                        tName = "填空";
                        break;
                    case qa:
                        tName = "问答";
                        break;
                }
            }
            return tName;
        }
    }
}
