/*
 * Shows one short-answer question, either as an editable answer box or, in analysis mode, as the
 * stored answer beside the correct answer and explanation. Title, answers and explanation all pass
 * through one regex that removes every HTML tag except those containing "img" or "font" before
 * reaching the rich-text helpers. In edit mode a text watcher, a background thread and a handler
 * work in turn: each edit detaches the watcher, the thread turns img tags into bitmap spans, and
 * the handler writes the spans back, restores the cursor and reattaches the watcher. The answer
 * text and image path list are written back into the shared question bean.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.viewmanager.BaseViewManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewManagerFrgQA extends BaseViewManager
        implements View.OnClickListener, HtmlHandler.IHtmlHandlerOpration {
    private View llAnalysis;
    private TextView mTvCorrectAnswer;
    private TextView mTvParse;
    private TextView mContent;
    private EditText mEdit;
    private View mSeleteImage;
    private BeanClassTestInfo mInfo;
    private TextView mStudentAnswer;
    private View llEditLayout;
    private View llQuestionType;
    /**
     * Paths of the images currently in the answer text, kept in the order they were first seen;
     * each one has an entry in mapImages.
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Decoded bitmaps keyed by image path, so an image is loaded only once while it stays in the
     * text.
     */
    private HashMap<String, Bitmap> mapImages = new HashMap<String, Bitmap>();
    /**
     * Number of characters after the cursor, captured before an edit so the cursor can be put back
     * at the same distance from the end once the whole text is replaced.
     */
    private int leftWordCount = 0;

    /**
     * HTML wrapper that renders its argument in gray; used for labels such as the answer prefix.
     */
    private String grayText = "<font color=\"#999999\">%s</font>";

    private TextWatcher textChange = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // For example, with 10 characters and the cursor at 7 this stores 3.
            leftWordCount = s.length() - mEdit.getSelectionEnd();
            if (leftWordCount < 0) {
                leftWordCount = 0;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached so that the handler's setText of the span text does not fire this watcher
            // again; the handler reattaches it when it is done.
            mEdit.removeTextChangedListener(textChange);
            replaceImage(s.toString());
        }
    };

    /**
     * Gray score prefix for the title; a full score of "5" renders as "(5分)".
     */
    private String scoreText = "<font color=\"#999999\">(%s分)</font>";

    public ViewManagerFrgQA(Context context, View view, BeanClassTestInfo info,
                            BeanQuestionShowOption showOption) {
        mContext = context;
        mView = view;
        mInfo = info;
        this.showOption = showOption;
        // initView must run first because initData writes into the content view that initView
        // looks up.
        initView();
        initData();
    }

    private View llDifficulty;
    private TextView mTvDifficulty;
    private BeanQuestionShowOption showOption;

    private void initView() {
        llAnalysis = findvViewByID(R.id.ll_assignment_analysis);
        mTvCorrectAnswer = (TextView) findvViewByID(R.id.tv_frg_assignment_answer);
        mTvParse = (TextView) findvViewByID(R.id.tv_frg_assignment_analysis);
        mContent = (TextView) findvViewByID(R.id.tv_assignment_content);
        mEdit = (EditText) findvViewByID(R.id.question_qa_edit);
        mSeleteImage = findvViewByID(R.id.question_qa_select_image);
        mStudentAnswer = (TextView) findvViewByID(R.id.tv_assignment_qa_answer);
        llEditLayout = findvViewByID(R.id.ll_qa_edit);
        llQuestionType = findvViewByID(R.id.ll_view_question_type);
        mTvDifficulty = (TextView) findvViewByID(R.id.tv_frg_actfrg_classtest_parse_difficulty);
        llDifficulty = findvViewByID(R.id.ll_frg_actfrg_classtest_parse_difficulty);

        mTvDifficulty.setText("难度：" + mInfo.getDifficulty());
        llDifficulty.setVisibility(showOption.isShowDifficulty() ? View.VISIBLE : View.GONE);
        llQuestionType.setVisibility(showOption.isShowType() ? View.VISIBLE : View.GONE);
        llAnalysis.setVisibility(showOption.isAnalysis() ? View.VISIBLE : View.GONE);
        // The answer box and the analysis block are never visible together: one shows exactly when
        // the other is hidden.
        llEditLayout.setVisibility(showOption.isAnalysis() ? View.GONE : View.VISIBLE);
        mStudentAnswer.setVisibility(View.GONE);
        mEdit.setEnabled(showOption.isCanDo());
        if (!showOption.isAnalysis()) {
            // The listener is attached before the setText below, so the preloaded answer also goes
            // through the watcher and its img tags become image spans.
            initEditEvent();
            String answer = mInfo.getQaAnswer();
            if (!StringUtils.isEmpty(answer)) {
                // Removes each tag whose text has no "img" or "font", case-insensitively;
                // "<p>hi<br/><img src='a'/></p>" becomes "hi<img src='a'/>".
                answer = answer.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
                mInfo.setQaAnswer(answer);
                mEdit.setText(answer);
            }
        } else {
            // Students see their own answer, with a placeholder when it is empty; teachers get
            // only the correct answer and explanation.
            if (!showOption.isTeacher()) {
                mStudentAnswer.setVisibility(View.VISIBLE);
                String studentAnswr = mInfo.getQaAnswer();
                if (StringUtils.isEmpty(studentAnswr)) {
                    studentAnswr = "未答";
                }
                RichText.setHtmlText(mContext, mStudentAnswer, String.format(grayText, "学生答案：") + studentAnswr, 1);
            }
            showAnswer();
        }
    }

    public void showAnswer() {
        String answer = "";
        answer += String.format(grayText, "答案：");
        // Correct answers are joined with a full-width semicolon after the gray label.
        answer += StringUtils.join(mInfo.getCorrectAnswerList(), "；");
        answer = answer.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
        RichText.setHtmlText(mContext, mTvCorrectAnswer, answer, 1);
        // The explanation view is hidden when there is no explanation text.
        if (StringUtils.isEmpty(mInfo.getParseString())) {
            mTvParse.setVisibility(View.GONE);
        } else {
            String parse = mInfo.getParseString();
            parse = parse.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
            RichText.setHtmlText(mContext, mTvParse, parse, 1);
        }
    }

    public void initEditEvent() {
        mEdit.addTextChangedListener(textChange);
        mSeleteImage.setOnClickListener(this);
    }

    public void initData() {
        String content = String.format(scoreText, mInfo.getFullScore()) + mInfo.getTitle();
        // With no full score the title is shown without the score prefix.
        if (StringUtils.isEmpty(mInfo.getFullScore())) {
            content = mInfo.getTitle();
        }
        content = content.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
        // LinkMovementMethod lets the ImageClick spans set later in htmlLoadEnd receive taps.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(RichTextUtil.getRichText(mContext, content, new HtmlHandler(mContext, mContent, content)));
    }

    /**
     * Inserts an img tag at the cursor; "/sdcard/a.jpg" becomes "<img src='/sdcard/a.jpg'/>". The
     * watcher then turns the tag into an image span.
     */
    public void addImage(String url) {
        final String imagePlace = "<img src='[path]'/>";
        String content = imagePlace.replace("[path]", url);
        Editable editable = mEdit.getEditableText();
        editable.insert(mEdit.getSelectionEnd(), content);
    }

    private void replaceImage(final String text) {
        // While a previous thread is still running the call does nothing; the handler notices the
        // newer text by comparing it with the span text and runs again.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap;
                    // Target size in pixels, used for both network and local images.
                    final int editHeight = 50;
                    Matcher matcher = parrtrn.matcher(text);
                    // Shared with the handler: built here off the UI thread and read there after
                    // the message arrives.
                    spannable = new SpannableString(text);
                    List<String> urls = new ArrayList<String>();
                    // Group 1 of each match is the src value; each occurrence is added to urls, so
                    // repeated images appear more than once.
                    while (matcher.find()) {
                        String path = matcher.group(1);
                        urls.add(path);
                        if (!imagePaths.contains(path)) {
                            imagePaths.add(path);
                            // Paths starting with "http" are fetched synchronously by the image
                            // loader, which blocks only this background thread; other paths are
                            // read as local files.
                            if (path.startsWith("http")) {
                                bitmap = VocImageLoader.getInstance()
                                        .getBitmapSync(path, new ImageSize(editHeight, editHeight));
                            } else {
                                bitmap = BitmapUtils.compressBitmap(path, editHeight, editHeight);
                            }
                            mapImages.put(path, bitmap);
                        } else {
                            bitmap = mapImages.get(path);
                        }
                        // When no bitmap could be loaded the tag stays visible as plain text.
                        if (bitmap != null) {
                            ImageSpan image = new ImageSpan(mContext, bitmap);
                            // The span covers the whole tag, so the tag's characters are drawn as
                            // the image.
                            spannable.setSpan(image, matcher.start(), matcher.end(), 0);
                        }
                    }
                    // Walks backwards so removals do not shift entries not yet visited. Images no
                    // longer in the text are dropped; their local bitmaps are recycled once the box
                    // shows the new text.
                    for (int i = (imagePaths.size() - 1); i >= 0; i--) {
                        String path = imagePaths.get(i);
                        if (!urls.contains(path)) {
                            imagePaths.remove(path);
                            try {
                                bitmap = mapImages.remove(path);
                                if (bitmap != null && !path.startsWith("http")) {
                                    recycleBitmaps.add(bitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The bean receives the image paths in the order they appear in the text.
                    mInfo.setQaImages(urls);
                    mHandler.sendEmptyMessage(0);
                }
            });
            thread.start();
        }
    }

    /**
     * Matches img tags with single- or double-quoted src; group 1 captures the path.
     */
    private Pattern parrtrn = Pattern
            .compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
    private SpannableString spannable;
    private Thread thread;
    /**
     * Local bitmaps dropped from the text, held until the handler has replaced the displayed spans
     * and can recycle them.
     */
    private List<Bitmap> recycleBitmaps = new ArrayList<Bitmap>();

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs this object.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String current = mEdit.getText().toString();
            // The watcher was detached while the thread ran, so edits made meanwhile were not
            // seen; the thread field is cleared so replaceImage starts again on the current text.
            if (!current.equals(spannable.toString())) {
                leftWordCount = Math.max(0, current.length() - mEdit.getSelectionEnd());
                thread = null;
                replaceImage(current);
                return;
            }
            // The watcher is still detached here, so this setText does not start another round.
            mEdit.setText(spannable);
            // Recycled only after setText, once the old spans are no longer shown.
            for (Bitmap old : recycleBitmaps) {
                old.recycle();
            }
            recycleBitmaps.clear();
            mEdit.addTextChangedListener(textChange);
            // Puts the cursor back leftWordCount characters from the end; with length 12 and 3
            // characters after the cursor it lands at 9, and it is clamped to 0 if the text got
            // shorter.
            mEdit.setSelection(Math.max(0, mEdit.getText().length() - leftWordCount));
            mInfo.setQaAnswer(mEdit.getText().toString());
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_qa_select_image:
                // Closes the soft keyboard before the photo chooser pops up from the bottom.
                ViewUtil.closeInputMethod(mContext, mSeleteImage.getWindowToken());
                PpwSelectPhoto selectPhoto = new PpwSelectPhoto(mContext);
                selectPhoto.showAtLocation(mSeleteImage, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Tap handler for an image in the question text; opens the image viewer at this image's
     * position.
     */
    private class ImageClick extends ClickableSpan {
        private int index;
        ArrayList<String> urls;

        public ImageClick(String url, ArrayList<String> urls) {
            this.urls = urls;
            // getSpannable adds this span's url just before constructing it, so size minus one is
            // its own position. The list is shared and keeps growing, so the viewer receives every
            // image.
            this.index = urls.size() - 1;
        }

        @Override
        public void onClick(View widget) {
            JumpManager.jump2ImagesView(mContext, index, urls, urls);
        }
    }

    /**
     * Copies the loaded text and lays a clickable span over each image span, in the order getSpans
     * returns them.
     */
    private SpannableString getSpannable(Spanned spanned) {
        ArrayList<String> urls = new ArrayList<String>();
        SpannableString sp = new SpannableString(spanned);
        ImageSpan[] images = sp.getSpans(0, sp.length(), ImageSpan.class);
        if (images != null) {
            for (ImageSpan image : images) {
                urls.add(image.getSource());
                sp.setSpan(new ImageClick(image.getSource(), urls), sp.getSpanStart(image),
                        sp.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    @Override
    public void htmlLoadEnd(TextView textView, Spanned spanned) {
        // Replaces the loaded HTML text with the copy whose images open the viewer when tapped.
        textView.setText(getSpannable(spanned));
    }
}
