/*
 * Shows one class-test question in review form: a list of its options, each with a numbered check
 * box colored by the answers, and a footer below the list with the correct answer and the
 * explanation. The constructor reads the question from the bundle and then builds the footer
 * before the adapter. Both steps read mInfo, and the footer has to be attached before the list
 * gets its adapter. The adapter fills option rows as they are shown, comparing each option's
 * content with the user's answer list.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ViewManager_FrgCourseClassTestItemParse extends BaseViewManager
{
    private ListView mListView;
    private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
    private List<BeanClassTestItemInfo> mList;
    private View mFooterView;
    // 正确答案
    private TextView mTvCorrectAnswer;
    // 解析
    private TextView mTvParse;

    private TextView mTvTitle;

    private BeanClassTestInfo mInfo;

    /**
     * HTML template that wraps a label in gray; it is filled once with String.format in the footer
     * builder.
     */
    private String grayText = "<font color=\"#999999\">%s</font>";

    public ViewManager_FrgCourseClassTestItemParse(Context context,
                                                   View view, Bundle bundle)
    {
        super();
        this.mContext = context;
        mView = view;
        // The question arrives as a Serializable under this key; mInfo must be set before
        // initView, which reads it at once.
        mInfo = (BeanClassTestInfo) (bundle
                .getSerializable("zhijiaoyunswitchclasstest"));
        initView();
    }

    private void initView()
    {
        mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_parse_item);
        initListViewFooter();
        initAdapter();
    }

    private void initListViewFooter()
    {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent but not attached, so the footer's layout params are
        // resolved against the ListView.
        mFooterView = inflater.inflate(R.layout.frg_actfrg_classtest_parsebottom, mListView, false);

        mTvCorrectAnswer = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_answer);
        mTvParse = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_parse);

        // The answers follow the gray label with no separator and are parsed as HTML too, so
        // correct answers ["A","C"] give a gray "答案：" followed by "AC".
        String str = String.format(grayText, "答案：");

        for (int i = 0; i < mInfo.getCorrectAnswerList().size(); i++)
        {
            str += mInfo.getCorrectAnswerList().get(i);
        }
        mTvCorrectAnswer.setText(Html.fromHtml(str));

        if (StringUtils.isEmpty(mInfo.getParseString()))
        {
            mTvParse.setVisibility(View.GONE);
        } else
        {
            String parse = mInfo.getParseString();
            // Strips every tag whose text contains neither "img" nor "font", ignoring case, so
            // "<p>x<img src=a></p>" becomes "x<img src=a>"; image and font tags survive for
            // RichText to render.
            parse = parse.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
            RichText.setHtmlText(mContext, mTvParse, parse, 1);
        }

        View llDifficulty = mFooterView.findViewById(R.id.ll_frg_actfrg_classtest_parse_difficulty);
        // The difficulty row of the footer layout is always hidden on this screen.
        llDifficulty.setVisibility(View.GONE);
        // Added as not selectable, and before setAdapter, the order some platform versions require
        // for footers.
        mListView.addFooterView(mFooterView, null, false);
    }

    private void initAdapter()
    {
        mList = mInfo.getList();
        // With no option list the ListView gets no adapter at all.
        if (mList != null)
        {
            mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext,
                    mList, R.layout.item_frg_actfrg_classtest)
            {

                @Override
                public void initItemView(ViewHolder vHolder,
                                         BeanClassTestItemInfo info, int position)
                {
                    TextView textView = vHolder
                            .getView(R.id.tv_item_frg_actfrg_classtest_content);
                    String content = info.getContent();
                    textView.setText(RichTextUtil.getRichText(mContext,
                            content,
                            new HtmlHandler(mContext, textView, content)));
                    CheckBox check = vHolder
                            .getView(R.id.check_item_frg_actfrg_classtest);
                    // An option the user picked gets the first background when it is a correct
                    // option and the third when it is not.
                    if (mInfo.getUserAnswerList().contains(info.getContent()))
                    {
                        if (info.isAnswer())
                        {
                            boxCheckedColor(true, check);
                        } else
                        {
                            boxCheckedColor(false, check);
                        }
                    }

                    // 学生作答，逻辑与原答案判断不同
                    if (mInfo.getUserAnswerList().size() != 0
                            && true == mInfo.isUserDo())
                    {
                        // When the user has answered, this overrides the coloring above by
                        // selection alone: picked options get the first background and every other
                        // option the third, whether or not it is correct.
                        if (mInfo.getUserAnswerList().contains(
                                info.getContent()))
                        {
                            boxCheckedColor(true, check);
                        } else
                        {
                            boxCheckedColor(false, check);
                        }
                    }

                    check.setText(info.getNumber());
                }
            };
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * The text is white in both cases; only the background drawable tells a right option from a
     * wrong one.
     */
    private void boxCheckedColor(boolean isRight, CheckBox check)
    {
        if (isRight)
        {
            check.setTextColor(mContext.getResources().getColor(R.color.white));
            check.setBackgroundResource(R.drawable.shapes_classtest_check01);
        } else
        {
            check.setTextColor(mContext.getResources().getColor(R.color.white));
            check.setBackgroundResource(R.drawable.shapes_classtest_check03);
        }
    }
}
