/*
 * Drives a reply-to-discussion screen whose edit box may hold image tags, each shown as a small
 * bitmap span and counted as one character against a 300-character limit. The text watcher rejects
 * edits over the limit and then calls replaceImage, which renders tags as spans and keeps
 * imagePaths and mapImages in step with the tags still in the text. saveDiscussion uploads any
 * tracked images through ManagerReplyDiscussion first. uploadSuccess then sends the reply, and
 * replyDiscussionSuccess or err closes the loading popup. On success a refresh event is posted,
 * the screen goes back, and a teacher's top-level reply is also sent over the socket.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerReplyDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewManager_ActReplyDiscussion extends BaseViewManager implements View.OnClickListener, ManagerReplyDiscussion.IReplyDisscussionOperation {
    private ManagerReplyDiscussion mManager;
    private EditText etContent;
    private TextView contentTips;
    private ImageView addImage;

    /**
     * Paths of the image tags currently in the text, in the order first seen; mapImages holds one
     * decoded bitmap per path, so re-rendering after each edit decodes only new paths.
     */
    private List<String> imagePaths = new ArrayList<>();
    private HashMap<String, Bitmap> mapImages = new HashMap<>();
    private PpwSaveSignLoading loading;

    BeanReplyParams params;

    /**
     * Number of characters after the cursor just before an edit, used to put the cursor back after
     * setText moves it.
     */
    private int leftWordCount = 0;

    /**
     * Template for an inserted image; [path] is replaced by the file path, and the result must
     * match parrtrn or it will not be rendered or tracked.
     */
    private final String imagePlace = "<img src='[path]'/>";
    private Pattern parrtrn = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");

    public ViewManager_ActReplyDiscussion(Context context, BeanReplyParams params) {
        this.mContext = context;
        this.params = params;
        mManager = new ManagerReplyDiscussion(this);
        initView();
        initEvent();
    }

    public void initView() {
        etContent = this.actFindEditextById(R.id.reply_discussion_content);
        contentTips = this.actFindTextViewById(R.id.reply_discussion_content_tips);

        addImage = this.actFindImageViewById(R.id.reply_discussion_image);
        if (!params.isAddImage()) {
            addImage.setVisibility(View.GONE);
        }
    }

    public void initEvent() {
        addImage.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            private String lastString;
            private final int MAX = 300;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text within the limit is remembered, so lastString is always the last
                // accepted text; e.g. 298 characters plus one tag gives total 299 and the tip
                // "还可输入1字".
                int total = getStringLength(s.toString());
                if (total <= MAX) {
                    lastString = s.toString();
                    contentTips.setText(String.format("还可输入%d字", MAX - total));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // E.g. text of length 10 with the cursor at 4 gives 6 characters after the cursor.
                leftWordCount = s.length() - etContent.getSelectionEnd();
                if (leftWordCount < 0) {
                    leftWordCount = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restoring lastString fires this watcher again, which then takes the within-limit
                // branch.
                if (getStringLength(s.toString()) > MAX) {
                    etContent.setText(lastString);
                } else {
                    // The listener is detached while replaceImage calls setText, otherwise that
                    // setText would re-enter afterTextChanged without end.
                    etContent.removeTextChangedListener(this);
                    replaceImage(s.toString());
                    etContent.addTextChangedListener(this);

                    // The cursor keeps the same number of characters after it; e.g. 10 characters
                    // with the cursor at 4 (6 after), 3 inserted gives length 13 and cursor 7,
                    // clamped to 0.
                    etContent.setSelection(Math.max(0, s.length() - leftWordCount));
                }
            }
        });
    }

    // Each image tag counts as a single character
    private int getStringLength(String content) {
        // Uses the same pattern as parrtrn; e.g. "ab<img src='x.png'/>" becomes "ab1", length 3.
        return content.replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "1").length();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_discussion_image:
                selectImage();
                break;
        }
    }

    private void selectImage() {
        // The limit counts distinct paths whose tags are still in the text, not images ever added.
        if (imagePaths.size() >= 9) {
            ToastUtil.showShort(mContext, "最多只能添加9张图片");
        } else {
            ViewUtil.closeInputMethod(mContext, addImage.getWindowToken());
            PpwSelectPhoto ppwSelectPhoto = new PpwSelectPhoto(mContext);
            ppwSelectPhoto.showAtLocation(addImage, Gravity.BOTTOM, 0, 0);
        }
    }

    public void addImage(String path) {
        String s;
        // Inserting at the cursor fires the text watcher, which renders the tag as an image and
        // adds its path to imagePaths.
        s = imagePlace.replace("[path]", path);
        etContent.getEditableText().insert(etContent.getSelectionEnd(), s);
    }

    private void replaceImage(String content) {
        // Passed as both dimensions to compressBitmap.
        int bitmapSize = 50;
        Matcher m = parrtrn.matcher(content);

        int start;
        int end;
        SpannableString ss = new SpannableString(content);
        List<String> replacePaths = new ArrayList<>();
        while (m.find()) {
            start = m.start();
            end = m.end();
            String path = m.group(1);
            replacePaths.add(path);
            Bitmap bitmap;
            // A new path is decoded once and cached; a known path reuses the cached bitmap.
            if (!imagePaths.contains(path)) {
                imagePaths.add(path);
                bitmap = BitmapUtils.compressBitmap(path, bitmapSize, bitmapSize);
                mapImages.put(path, bitmap);
            } else {
                bitmap = mapImages.get(path);
            }
            // If no bitmap is available the tag stays visible as plain text.
            if (bitmap != null) {
                ImageSpan span = new ImageSpan(mContext, bitmap);
                // The span covers the whole tag, so the tag text stays in the string sent by
                // saveDiscussion while only the image is drawn.
                ss.setSpan(span, start, end, 0);
            }
        }

        // Release images whose tags are no longer in the text
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            String path = imagePaths.get(i);
            if (!replacePaths.contains(path)) {
                imagePaths.remove(path);
                try {
                    Bitmap bitmap = mapImages.remove(path);
                    if (bitmap != null)
                        bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // setText runs only when a tag exists, so plain-text edits leave the text and cursor
        // alone.
        if (replacePaths.size() > 0) {
            etContent.setText(ss);
        }
    }

    public void saveDiscussion() {
        // The text still holds the raw tags with local paths; the manager receives it together
        // with the path list.
        String s = etContent.getText().toString();
        if (StringUtils.isEmpty(s)) {
            ToastUtil.showShort(mContext, "请输入内容");
            etContent.requestFocus();
        } else {
            loading = new PpwSaveSignLoading(mContext, "上传图片中...");
            loading.showAtLocation(etContent, Gravity.CENTER, 0, 0);
            // Dismissing the loading popup, by any route, cancels the pending save.
            loading.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mManager.cancelSave();
                }
            });
            // With no images the upload step is skipped and the reply is sent straight away.
            if (imagePaths.size() > 0) {
                mManager.uploadImage(s, imagePaths);
            } else {
                uploadSuccess(s);
            }
        }
    }

    private void closeLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void replyDiscussionSuccess() {
        closeLoading();
        ToastUtil.showShort(mContext, "回复成功");
        MessageEvent msgEvent = new MessageEvent();
        msgEvent.setKey("key_msg_refresh_discussion_comment");
        // An empty parent id switches the event to the reply-list refresh; otherwise the comment
        // refresh key stays.
        if (StringUtils.isEmpty(params.getParentId())) {
            msgEvent.setKey("key_msg_refresh_discussion_reply");
        }
        EventBus.getDefault().post(msgEvent);
        ((Activity) mContext).onBackPressed();

        if (params.isTeacher()) {
            BeanReplyInfo replyInfo = new BeanReplyInfo();
            replyInfo.setActId(params.getActId());
            BeanUserInfo userInfo = GlobalVariables.getLocalUserInfo();
            replyInfo.setUserName(userInfo.getDisPlayName());
            replyInfo.setAvator(userInfo.getUrl());
            // Reads the edit box after onBackPressed; its text is still the sent content.
            replyInfo.setContent(etContent.getText().toString());
            if (StringUtils.isEmpty(params.getParentId())) {
                // Only a teacher's reply with no parent id is announced over the socket.
                SocketOrderManager.discussAdd(replyInfo);
            }
        }
    }

    @Override
    public void uploadSuccess(String content) {
        // loading is always set by saveDiscussion before any upload or reply starts, so it is
        // non-null here.
        loading.setText("回复中...");
        mManager.replyDisscussion(params, content);
    }

    @Override
    public void err(String msg) {
        closeLoading();
        ToastUtil.showShort(mContext, msg);
    }
}
