/*
 * Lets a student write or revise an answer to a brainstorm activity, with inline images, and
 * submit it. onCreate reads the activity from the intent and switches to the loading page, which
 * asks ManagerHeaderStorm for the title and any earlier answer, and getTitleContentSuccess then
 * fills the page. MyTextWatcher caps the answer at 200 characters, counting each img tag as one,
 * and rebuilds the text as a spannable through CommentImgUtil.replaceImage, whose result arrives
 * on mHandlerImg. Submitting first uploads any images through ManagerReplyDiscussion and then
 * saves the text through ManagerHeaderStorm. Either a BeanActivitySuccess event or
 * saveContentSuccess closes the screen.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.iclasssx.BeanReplaceImageInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.dbutils.StudentActivityUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerHeaderStorm;
import com.iflytek.voc_edu_cloud.app.manager.ManagerReplyDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for clicks, storm request results, reload from the no-internet view and
 * image upload callbacks.
 */
public class ActivityHeaderStorm_Edit extends ActivityBase_Voc implements View.OnClickListener, ManagerHeaderStorm.IHeaderStorm, NoInternet.IReload, ManagerReplyDiscussion.IReplyDisscussionOperation {

    private TextView mTvTitle, mTvContent;
    private ScrollView mSVMain;
    private LoadingViewTxt mLoading;
    private NoInternet mNoInterNet;
    private ManagerHeaderStorm mManager;
    private BeanActiveInfo mActiveInfo;
    private BeanHeaderStorm mStormInfo;
    private EditText mEditContent;  //内容
    private ImageView mAddImage;
    private Context mContext;
    /**
     * Kept in a field so mHandlerImg can reattach the same watcher after it replaces the text.
     */
    private MyTextWatcher myTextWatcher;
    /**
     * Created in inspect for each submission and null until the first one, hence the null checks
     * before dismissing.
     */
    private PpwSaveSignLoading mPpwLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mManager = new ManagerHeaderStorm(this);
        mImgManager = new ManagerReplyDiscussion(this);
        // Its id is used both to load and to save the storm, and its local id to delete the stored
        // record on success.
        mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra("key_jump2_header_storm_edit");
        // Registration lets onEventMainThread receive BeanActivitySuccess; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_header_storm_edit);
        mContext = this;
        initTopView();
        initView();
        // Switching to loading also starts the request for title and content.
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("头脑风暴");
        mLiHeaderLeft.setOnClickListener(this);

        // Net result: the right header shows only the text "提交", which is hidden and then shown
        // again below; getTitleContentSuccess changes it to "修改" when an earlier answer exists.
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.GONE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setText("提交");
        mLiHeaderRight.setOnClickListener(this);
        mTvHeaderRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        mSVMain = (ScrollView) findViewById(R.id.scroll_act_header_storm_editMainPage);
        mLoading = (LoadingViewTxt) findViewById(R.id.loading_act_header_storm_edit);
        mNoInterNet = (NoInternet) findViewById(R.id.noInternet_act_header_storm_edit);
        mNoInterNet.registerInterface(this);
        mTvTitle = (TextView) findViewById(R.id.tvHeaderStormEditTitle);
        mTvContent = (TextView) findViewById(R.id.tvHeaderStormEditContent);
        mEditContent = (EditText) findViewById(R.id.editHeaderStormEditContent);
        mAddImage = (ImageView) findViewById(R.id.reply_image);

        // These visibilities are overridden right away by setCurrentPageSwitch(loading) in
        // onCreate.
        mLoading.setVisibility(View.GONE);
        mSVMain.setVisibility(View.VISIBLE);
        mNoInterNet.setVisibility(View.GONE);
        mAddImage.setOnClickListener(this);
        myTextWatcher = new MyTextWatcher();
        mEditContent.addTextChangedListener(myTextWatcher);
    }

    /**
     * Hides all three views, then shows the one for the given state. The loading state also fires
     * the fetch, so reload() retries just by switching to loading again.
     */
    public void setCurrentPageSwitch(PageSwitchType type) {
        mLoading.setVisibility(View.GONE);
        mSVMain.setVisibility(View.GONE);
        mNoInterNet.setVisibility(View.GONE);
        switch (type) {
            case normalShow:
                mSVMain.setVisibility(View.VISIBLE);
                break;
            case loading:
                mLoading.setVisibility(View.VISIBLE);
                mManager.getTitleAndContent(mActiveInfo.getId());
                break;
            case notInternet:
                mNoInterNet.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                inspect();
                break;
            case R.id.reply_image:
                selectImage();
                break;
        }
    }

    private void selectImage() {
        // The limit of 9 is counted on imagePaths, the list passed with the text to
        // CommentImgUtil.replaceImage and uploaded by inspect.
        if (imagePaths.size() >= 9) {
            ToastUtil.showShort(this, "最多只能添加9张图片");
        } else {
            // The keyboard is closed before the photo picker opens at the bottom; the chosen photo
            // comes back through onActivityResult.
            ViewUtil.closeInputMethod(this, mAddImage.getWindowToken());
            PpwSelectPhoto selectPhoto = new PpwSelectPhoto(this);
            selectPhoto.showAtLocation(mAddImage, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Final step of a submission, reached through uploadSuccess. The storm id comes from
     * mStormInfo, so getTitleContentSuccess must have run first.
     */
    private void saveContent2Server(String content) {
        // Closing the keyboard is best effort: a failure is only printed, and the save still goes
        // out.
        try {
            ViewUtil.closeInputMethod(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mPpwLoading was created in inspect before this point; only its text changes here,
        // replacing the upload message.
        mPpwLoading.setText("风暴发送中。。。");
        mManager.saveHeaderStormContent(content, mActiveInfo.getId(), mStormInfo.getStormId());
    }

    /**
     * Called on the main thread by EventBus for every BeanActivitySuccess. The popup is dismissed
     * for any key, but only "socket_activity_success" finishes the submission.
     */
    public void onEventMainThread(BeanActivitySuccess event) {
        if (mPpwLoading != null) {
            mPpwLoading.dismiss();
        }
        if (StringUtils.isEqual(event.getKey(), "socket_activity_success")) {
            String result = event.getResult();
            if (StringUtils.isEmpty(result)) {
                result = "风暴发送成功";
            }
            ToastUtil.showShort(this, result);
            // On success the locally stored copy of this activity is deleted and the activity list
            // is told to refresh.
            new StudentActivityUtil().deleteActivityById(mActiveInfo.getLocalId());
            ActiveList.notifyRefresh();
            // After 500 ms the latest activity is requested and the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsonHelper_ParseSocketMsg.getActivityLast();
                    onBackPressed();
                }
            }, 500);
        }
    }

    private void hidePpwLoading() {
        if (mPpwLoading != null) {
            mPpwLoading.dismiss();
        }
    }

    @Override
    public void err(int code, BeanHeaderStorm.HeaderStormRequestType requestType) {
        switch (requestType) {
            case parise:
            case saveHeaderStorm:
                saveHeaderStormErr(code);
                break;
            case getContent:
                getContentErr(code);
                break;
        }
    }

    private void getContentErr(int code) {
        // The no-internet view is shown even for NO_ACTIVE, where the screen is then closed anyway.
        setCurrentPageSwitch(PageSwitchType.notInternet);
        // NO_ACTIVE closes the screen after a toast. Any other code gets the generic toast from
        // ViewUtil, and the no-internet view stays so that reload can retry.
        switch (code) {
            case ManagerHeaderStorm.NO_ACTIVE:
                ToastUtil.showShort(this, "该活动不存在！");
                onBackPressed();
                break;
            default:
                ViewUtil.viewErrToast(code, this);
                break;
        }
    }

    private void saveHeaderStormErr(int code) {
        // Dismissing the popup also calls mImgManager.cancelSave through the listener set in
        // inspect.
        hidePpwLoading();
        switch (code) {
            // ACTIVE_FINISH closes the screen. Other codes leave the text in place for another
            // attempt.
            case ManagerHeaderStorm.ACTIVE_FINISH:
                ToastUtil.showShort(this, "当前活动已结束！");
                onBackPressed();
                break;
            default:
                ViewUtil.viewErrToast(code, this);
                break;
        }
    }

    @Override
    public void getTitleContentSuccess(BeanHeaderStorm info) {
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mStormInfo = info;
        mTvTitle.setText(info.getTitle());
        mEditContent.setText(info.getStudentContent());
        if (!StringUtils.isEmpty(info.getStudentContent())) {
            mTvHeaderRight.setText("修改");
        }
        // The teacher's content is rendered as HTML by RichText, or hidden when empty.
        if (StringUtils.isEmpty(info.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            RichText.setHtmlText(this, mTvContent, info.getContent(), 1);
        }
    }

    @Override
    public void showHeaderStormSuccess(String title, String content, List<BeanHeaderStorm> list) {
    }

    @Override
    public void saveContentSuccess() {
        hidePpwLoading();
        isFirst = false;
        // Posts a MessageEvent with this fixed key to EventBus subscribers, then closes the
        // screen.
        MessageEvent event = new MessageEvent();
        event.setKey("zhijiaoyunGetUseasdfrActiveMsg");
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void err(String errStr) {
        // Messages under 100 characters are shown as they are; longer ones are replaced by a
        // generic server-error text.
        if (errStr.length() < 100) {
            ToastUtil.showShort(this, errStr);
        } else {
            ToastUtil.showShort(this, "服务器错误");
        }
    }

    @Override
    public void pariseSuccess(int code) {
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    private boolean isFirst = true;

    /**
     * 光标之后的字符数，用于替换图片后恢复光标位置
     */
    private int leftWordCount = 0;

    /**
     * Receives the result of CommentImgUtil.replaceImage as message 0. The new spannable replaces
     * the text, the watcher is reattached, and the cursor is put back leftWordCount characters
     * from the end. For example, with 12 characters of which 6 followed the cursor, it lands at 6;
     * Math.max keeps it from going below 0.
     */
    private Handler mHandlerImg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BeanReplaceImageInfo info = (BeanReplaceImageInfo) msg.obj;
                    // setText runs before the watcher is reattached, so this replacement does not
                    // start another replaceImage round.
                    mEditContent.setText(info.getSpannable());
                    mEditContent.addTextChangedListener(myTextWatcher);
                    mEditContent.setSelection(Math.max(0, mEditContent.getText().length() - leftWordCount));
                    break;
            }
        }
    };

    /**
     * 图片处理工资类
     */
    private ManagerReplyDiscussion mImgManager;

    private List<String> imagePaths = new ArrayList<String>();

    private HashMap<String, Bitmap> mapImages = new HashMap<String, Bitmap>();  //路径bitmap

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GetPhotoBySys resolves the picked or captured photo to a file path; an empty result
        // means there is nothing to add.
        String imagePath = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
        if (!StringUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // The compressed copy is named after the file's MD5 plus .jpg. If hashing throws, the
            // current time in milliseconds is used instead, without an extension.
            String fileMd5 = "" + new Date().getTime();
            try {
                fileMd5 = MD5FileUtil.getFileMD5String(file) + ".jpg";
            } catch (Exception e) {
            }
            // Compression reports back on mHandler; message 2001 carries the path of the
            // compressed file.
            QuestionImageUtil.compressImage(imagePath, filePath + fileMd5, mHandler);
        }
    }

    private String filePath = IClassX_Url.PHOTO_PATH + File.separator;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    //压缩成功
                    String compressImageUrl = msg.obj.toString();
                    addImage(compressImageUrl);
                    break;
            }
        }
    };

    private final String imagePlace = "<img src='[path]'/>";

    /**
     * Inserts an img tag at the end of the selection. The insert runs through MyTextWatcher, which
     * counts the tag as one character and rebuilds the text with images.
     */
    private void addImage(String url) {
        String imagePath = imagePlace.replace("[path]", url);
        mEditContent.getEditableText().insert(mEditContent.getSelectionEnd(), imagePath);
    }

    /**
     * Enforces the 200-character limit and starts image replacement after each edit. The callbacks
     * run in the order beforeTextChanged, onTextChanged, afterTextChanged.
     */
    private class MyTextWatcher implements TextWatcher {

        private String lastString;

        private final int MAX=200;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // lastString keeps the latest text that is within the limit, so an edit that goes over
            // can be rolled back.
            if (getStringLength(s.toString())<=MAX){
                lastString=s.toString();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records how many characters follow the cursor before the edit, so mHandlerImg can
            // restore the cursor relative to the end.
            leftWordCount = s.length() - mEditContent.getSelectionEnd();
            if (leftWordCount < 0) {
                leftWordCount = 0;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over the limit, the last accepted text is restored. That setText re-enters this
            // watcher, which then takes the else branch with text within the limit.
            if (getStringLength(s.toString())>MAX){
                mEditContent.setText(lastString);
            }else{
                // The watcher is detached before replaceImage so that the text set later through
                // mHandlerImg does not retrigger it; mHandlerImg reattaches it.
                mEditContent.removeTextChangedListener(this);
                CommentImgUtil.replaceImage(mContext, s.toString(), imagePaths, mapImages, mHandlerImg);
            }

        }
    }

    /**
     * Counts each img tag with a quoted src as one character. Example: ab<img src='x.jpg'/>c
     * becomes ab1c, which has length 4.
     */
    private int getStringLength(String s){
        String t=s.replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>","1");
        return t.length();
    }

    /**
     * Starts a submission from the right header button. Empty text is refused; otherwise a loading
     * popup opens, and any images are uploaded before the text is saved.
     */
    private void inspect() {
        String content = mEditContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mContext, "请输入内容");
            return;
        }
        mPpwLoading = new PpwSaveSignLoading(this, "上传图片中。。。");
        mPpwLoading.showAtLocation(mEditContent, Gravity.CENTER, 0, 0);
        // Dismissing the popup, by the user or by hidePpwLoading or onEventMainThread, cancels any
        // pending save in mImgManager.
        mPpwLoading.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgManager.cancelSave();
            }
        });

        if (imagePaths.size() > 0) {
            // The upload receives the text together with the paths; the flow continues in the
            // uploadSuccess callback.
            mImgManager.uploadImage(content, imagePaths);
        } else {
            uploadSuccess(content);
        }
    }


    @Override
    public void uploadSuccess(String content) {
        saveContent2Server(content);
    }

    @Override
    public void replyDiscussionSuccess() {

    }

}
