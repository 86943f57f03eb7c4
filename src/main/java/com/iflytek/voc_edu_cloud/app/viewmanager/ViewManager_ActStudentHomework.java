/*
 * Drives the student homework detail screen. The constructor finds the views, creates a
 * Manager_ActStudentHomework that requests the assignment, and builds the image grid. The manager
 * then calls back through the IGetAssignmentInfo methods to fill in the text, attachments and
 * uploaded images, to open resources and to confirm a save. Uploaded images live in three
 * structures: bulInfoList holds upload metadata, upLoadImgPreStrList holds the thumbnail URLs at
 * matching indexes, and upLoadImgStrList is the adapter's list, which copies the thumbnails and
 * may end with the SELECT cell. Recordings share one MediaPlayer that is tracked by playUrl.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.app.ActivityStudentHomework;
import com.iflytek.voc_edu_cloud.app.fragment.FrgHomework;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActStudentHomework;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentRelevantInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanUpLoadInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.UploadDocInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 学生作业详情
 */

public class ViewManager_ActStudentHomework extends BaseViewManager implements Manager_ActStudentHomework.IGetAssignmentInfo, View.OnClickListener {

    private LinearLayout mLiTeacherComment;
    private EditText mEdtHomeworkTeacherComment;
    private LinearLayout mLiStudentHomework;
    private EditText mEdtHomeworkDetail;
    private LinearLayout mLiEnclosureLayout;
    private EditText mEdtHomeworkContent;
    private Manager_ActStudentHomework mManager;

    private GridView mActHomeworkImageGrid;
    private TextView mTvShowImgNum;

    /**
     * Index chosen when a delete icon is tapped, held until exitConfirm runs after the dialog; it
     * indexes both bulInfoList and upLoadImgPreStrList.
     */
    private int deleteImgPosition;
    private GeneralAdapter<String> mGridAdapter;
    private PpwSaveSignLoading mResLoading;
    private PpwSaveSignLoading mLoading;
    private String audioLength;

    private BeanCourseInfo courseInfo;
    private BeanAssignmentInfo info;
    /**
     * True while the homework is an editable draft; it controls the delete icons, the add cell and
     * the image counter.
     */
    private boolean isGoing = true;
    /**
     * Replaced in getAssignmentInfoSucess before initMainView runs, so getView reads the same doc
     * list that initMainView iterates.
     */
    private BeanAssignmentRelevantInfo barInfo = new BeanAssignmentRelevantInfo();
    private ArrayList<EditText> edtList = new ArrayList<>();
    private ArrayList<String> upLoadImgStrList;
    private ArrayList<String> upLoadImgPreStrList;
    private ArrayList<String> clearlyImgList;
    private ItemGridViewClickListener gridViewClickListener = new ItemGridViewClickListener();
    private ArrayList<BeanUpLoadInfo> bulInfoList = new ArrayList<>();
    /**
     * URL of the recording now loaded, or empty when none is; it is compared with the query string
     * stripped.
     */
    private String playUrl = "";
    private boolean isPlaying = false;

    /**
     * Label of the recording that last started playing, so its look can be reset when another
     * recording starts.
     */
    private TextView mOldTv;
    /**
     * Marker entry in upLoadImgStrList that renders the add-image cell instead of a picture.
     */
    private static final String SELECT = "select";
    private MediaPlayer player;
    /**
     * Label of the recording row tapped last; the prepared and release paths animate or reset it.
     */
    private TextView mCurrentTv;

    /**
     * With isSave only the assignment detail field is disabled, so the answer stays editable and
     * the counter shows; otherwise both edit texts and the grid are disabled and the counter is
     * hidden.
     */
    public ViewManager_ActStudentHomework(Context context, BeanAssignmentInfo info, BeanCourseInfo courseInfo, boolean isSave) {

        this.info = info;
        this.courseInfo = courseInfo;

        // Set before initView, because initView passes mContext to the manager it creates.
        mContext = context;
        initView();
        if (isSave) {// 草稿
            isGoing = true;
            mEdtHomeworkDetail.setEnabled(false);
            hideInputWindow();
            mTvShowImgNum.setVisibility(View.VISIBLE);
        } else {
            hideInputWindow();
            setEdtEnabled(edtList);
            isGoing = false;
            mActHomeworkImageGrid.setEnabled(false);
            mTvShowImgNum.setVisibility(View.GONE);
        }

    }


    private void initView() {
        mLiTeacherComment = (LinearLayout) actFindViewByID(R.id.li_teacher_comment);
        mEdtHomeworkTeacherComment = (EditText) actFindViewByID(R.id.edt_homework_teacher_comment);

        mLiStudentHomework = (LinearLayout) actFindViewByID(R.id.li_student_homework);
        mEdtHomeworkDetail = actFindEditextById(R.id.edt_homework_detail);

        mLiEnclosureLayout = (LinearLayout) actFindViewByID(R.id.li_enclosure_layout);
        mEdtHomeworkContent = (EditText) actFindViewByID(R.id.edt_homework_content);
        mActHomeworkImageGrid = (GridView) actFindViewByID(R.id.actHomeworkImageGrid);
        mTvShowImgNum = (TextView) actFindViewByID(R.id.tv_show_img_num);

        // The teacher comment field is not added here, so hideInputWindow and setEdtEnabled leave
        // it alone.
        edtList.add(mEdtHomeworkDetail);
        edtList.add(mEdtHomeworkContent);
        mManager = new Manager_ActStudentHomework(mContext, info, courseInfo, this);

        // The result comes back through getAssignmentInfoSucess or getAssignmentInfoFail.
        mManager.requestGetAssignmentInfo();

        initGridViewAdapter();
    }


    private void initGridViewAdapter() {

        // upLoadImgStrList is the list handed to the adapter below; the other two hold thumbnail
        // and preview URLs.
        upLoadImgPreStrList = new ArrayList<>();
        upLoadImgStrList = new ArrayList<>();
        clearlyImgList = new ArrayList<>();

        mGridAdapter = new GeneralAdapter<String>(mContext, upLoadImgStrList, R.layout.item_gridview_question_image) {

            @Override
            public void initItemView(ViewHolder viewHolder, String imgUrl, int position) {

                ImageView img = (ImageView) viewHolder.getView(R.id.question_upload_image);
                ImageView addImg = (ImageView) viewHolder.getView(R.id.question_image_add);
                ImageView deleteImg = (ImageView) viewHolder.getView(R.id.question_delete_image);
                RelativeLayout imgLayout = (RelativeLayout) viewHolder.getView(R.id.question_upload_image_box);

                RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();

                // The placeholder cell shows a dashed box and an add icon, and a click on the
                // whole box opens the photo picker.
                if (imgUrl.equals(SELECT)) {
                    deleteImg.setVisibility(View.GONE);
                    addImg.setVisibility(View.VISIBLE);
                    imgLayout.setBackgroundResource(R.drawable.shapes_dash_line_box);
                    img.setVisibility(View.GONE);

                    imgLayout.setOnClickListener(gridViewClickListener);
                } else {

                    // The image fills its cell.
                    imgLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    imgLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;


                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Cells are recycled, so the old bitmap is cleared to keep a previous image
                    // from showing while the new one loads.
                    img.setImageBitmap(null);
                    VocImageLoader.getInstance().displayImage(imgUrl, img, MyDisplayImageOptions.getCourseImageOption(), null, null);

                    addImg.setVisibility(View.GONE);

                    // Delete icons appear only in the editable state.
                    if (isGoing) {
                        deleteImg.setVisibility(View.VISIBLE);
                    } else {
                        deleteImg.setVisibility(View.GONE);
                    }
                    // The position is stored under the view's own id, which is how the listener
                    // reads it back with getTag(v.getId()).
                    deleteImg.setTag(deleteImg.getId(), position);
                    img.setTag(img.getId(), position);
                    deleteImg.setOnClickListener(gridViewClickListener);
                    img.setOnClickListener(gridViewClickListener);
                    // Removes the box listener that a recycled cell may still carry from rendering
                    // the placeholder.
                    imgLayout.setOnClickListener(null);
                    img.setVisibility(View.VISIBLE);

                }
            }
        };

        mActHomeworkImageGrid.setAdapter(mGridAdapter);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputWindow() {
        // The soft keyboard is hidden for the window of each listed field.
        for (EditText edit : edtList) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }


    /**
     * edt设置不可编辑
     */
    private void setEdtEnabled(ArrayList<EditText> edtList) {
        for (EditText edit : edtList) {
            edit.setEnabled(false);
        }
    }


    @Override
    public void getAssignmentInfoSucess(BeanAssignmentRelevantInfo barInfo) {
        // The field is stored before initMainView because getView reads this.barInfo rather than
        // its argument.
        this.barInfo = barInfo;
        initMainView(barInfo);
        // After the view is filled, an event with a fixed key is posted on the default EventBus
        // for subscribers that match that key.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("zhijiaoyunGetUseasdfrnoticeMsg");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void getAssignmentInfoFail(String errStr) {
        ToastUtil.showShort(mContext, errStr);
        closeLoading();
    }


    private void initMainView(BeanAssignmentRelevantInfo barInfo) {
        mEdtHomeworkDetail.setText(barInfo.getContent());
        mEdtHomeworkContent.setText(barInfo.getAnswer());
        CommentImgUtil.replaceImage(mContext, mEdtHomeworkContent);
        // The teacher comment section is shown only when a comment exists.
        if (!StringUtils.isEmpty(barInfo.getTeacherComment())) {
            mLiTeacherComment.setVisibility(View.VISIBLE);
            mEdtHomeworkTeacherComment.setText(barInfo.getTeacherComment());
        }
        // Only the display list is cleared here; the thumbnail list and bulInfoList are appended
        // to below.
        upLoadImgStrList.clear();

        // Adds one view per attachment; an empty list adds a single no-attachment label through
        // getView(null).
        if (barInfo.getDocList().size() > 0) {
            for (DocInfo docInfo : barInfo.getDocList()) {
                mLiEnclosureLayout.addView(getView(docInfo));
            }
        } else {
            mLiEnclosureLayout.addView(getView(null));
        }

        if (barInfo.getUploadDocList().size() > 0) {

            // Each uploaded doc adds its thumbnail to both lists and its metadata to bulInfoList,
            // so all three share an index for deletion and saving.
            for (UploadDocInfo uploadDocInfo : barInfo.getUploadDocList()) {
                upLoadImgStrList.add(uploadDocInfo.getThumbnailUrl());
                upLoadImgPreStrList.add(uploadDocInfo.getThumbnailUrl());

                BeanUpLoadInfo bulInfo = new BeanUpLoadInfo();
                bulInfo.setUrl(uploadDocInfo.getDocUrl());
                bulInfo.setMd5(uploadDocInfo.getDocMd5());
                bulInfo.setSize(uploadDocInfo.getDocSize());
                bulInfo.setImgName(uploadDocInfo.getDocTitle());
                bulInfo.setImgType(uploadDocInfo.getDocType());
                bulInfoList.add(bulInfo);
            }

        }
        // For example, 3 uploads give 3 thumbnails plus SELECT, which is four cells, and the
        // counter reads 3 chosen and 6 left; at 9 uploads no add cell is shown.
        if (isGoing) {// 可编辑状态
            if (upLoadImgPreStrList.size() < 9)
                upLoadImgStrList.add(SELECT);
            showImageNumberText();
        }

        mGridAdapter.setList(upLoadImgStrList);

    }

    /**
     * A null doc with an empty doc list gives a centered black label. Otherwise an item is
     * inflated with both rows hidden, and docType "0" reveals the file row and "1" the recording
     * row; any other type leaves both rows hidden. The revealed row carries the DocInfo as its tag
     * for onClick.
     */
    public View getView(DocInfo docInfo) {
        View view;

        if (docInfo == null && barInfo.getDocList().size() == 0) {
            TextView noEnclosureTv = new TextView(mContext);
            view = noEnclosureTv;
            noEnclosureTv.setText("没有附件");
            noEnclosureTv.setTextColor(Color.parseColor("#000000"));
            noEnclosureTv.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            view = View.inflate(mContext, R.layout.item_show_enclosure, null);
            RelativeLayout otherRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_other_rl);
            RelativeLayout soundRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_sound_rl);
            otherRl.setVisibility(View.GONE);
            soundRl.setVisibility(View.GONE);
            if (docInfo.getDocType().equals("0")) {// 除了录音之外的文件
                otherRl.setVisibility(View.VISIBLE);
                TextView nameTv = (TextView) view.findViewById(R.id.item_enclosure_other_name_tv);
                TextView sizeTv = (TextView) view.findViewById(R.id.item_enclosure_other_size_tv);
                nameTv.setText(docInfo.getDocTitle() + "." + docInfo.getDocExt());
                sizeTv.setText(docInfo.getDocSize());
                otherRl.setTag(docInfo);
                otherRl.setOnClickListener(this);
            } else if (docInfo.getDocType().equals("1")) {// 录音
                soundRl.setVisibility(View.VISIBLE);
                TextView soundTv = (TextView) view.findViewById(R.id.item_enclosure_sound_tv);
                TextView soundTimeTv = (TextView) view.findViewById(R.id.item_enclosure_sound_time_tv);
                // Appends a double-quote mark to the reported length; the field keeps the value
                // for the last recording built.
                audioLength = docInfo.getDocAudioLength() + "\"";
                soundTimeTv.setText(audioLength);
                soundRl.setTag(docInfo);
                soundRl.setOnClickListener(this);
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Both row types carry the DocInfo tag that getView set.
        DocInfo docInfo = (DocInfo) v.getTag();
        switch (v.getId()) {
            case R.id.item_enclosure_other_rl:
                openResourse(docInfo);
                break;
            case R.id.item_enclosure_sound_rl:
                openResourse(docInfo);
                // Takes the row's first child as the label to animate, so it depends on the child
                // order in item_show_enclosure.
                mCurrentTv = (TextView) ((RelativeLayout) v).getChildAt(0);
                break;
        }
    }

    /**
     * The loading popup shows first. Categories 1 to 8 go to the manager, and the result callbacks
     * below close the popup; any other category closes it at once.
     */
    private void openResourse(DocInfo docInfo) {
        loading();
        switch (docInfo.getCategory()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                mManager.requestOpenResourse(docInfo);
                break;
            default:
                closeLoading();
                break;
        }
    }

    /**
     * 保存作业内容及上传的图片
     */
    public void saveHomework() {
        // Builds a JSON array by hand. The counter i runs from 1 to the list size, so every object
        // but the last is followed by a comma: two uploads give [{...},{...}] and none gives [].
        // URL and title are escaped, while md5, type and size are inserted as they are.
        StringBuilder dataSb = new StringBuilder();
        dataSb.append("[");
        int i = 1;
        for (BeanUpLoadInfo info : bulInfoList) {
            dataSb.append("{");
            dataSb.append("\"docUrl\":");
            dataSb.append("\"");
            dataSb.append(escapeJson(info.getUrl()));
            dataSb.append("\",");

            dataSb.append("\"docMd5\":");
            dataSb.append("\"");
            dataSb.append(info.getMd5());
            dataSb.append("\",");

            dataSb.append("\"docType\":");
            dataSb.append("\"");
            dataSb.append(info.getImgType());
            dataSb.append("\",");

            dataSb.append("\"docTitle\":");
            dataSb.append("\"");
            dataSb.append(escapeJson(info.getImgName()));
            dataSb.append("\",");

            dataSb.append("\"docSize\":");
            dataSb.append("\"");
            dataSb.append(info.getSize());
            dataSb.append("\"");
            if (bulInfoList.size() == i) {
                dataSb.append("}");
            } else {
                dataSb.append("},");
            }
            i++;

        }
        dataSb.append("]");
        // The answer text from mEdtHomeworkContent is sent with the array; success returns through
        // sumbitHomeworkSucess.
        mManager.requestSaveHomework(mEdtHomeworkContent.getText().toString(), dataSb.toString());
    }


    /**
     * Backslashes are doubled first so the backslashes added before quotes are not doubled again;
     * for example a"b\c becomes a\"b\\c. Null is returned, and StringBuilder appends it as the
     * text null.
     */
    private String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void showCleanImg(ArrayList<String> upLoadImgPreStrList, int position) {
        clearlyImgList.clear();

        for (String s : upLoadImgPreStrList) {
            // 缩略图地址替换为预览图地址
            String contentStr = s.replaceAll("thumbnail.*.(?i)jpg", "preview.jpg");
            clearlyImgList.add(contentStr);
        }
        // The viewer gets the preview URLs, the thumbnail URLs and the tapped index.
        JumpManager.jump2ImagesView(mContext, position, clearlyImgList, upLoadImgPreStrList);

    }

    /**
     * filePath must not be null, since isEmpty is called on it. After both checks pass, results
     * return through saveResult and then getThumbnailUrl.
     */
    public void uploadImage(String filePath, String fileName) {
        if (filePath.isEmpty()) {
            ToastUtil.showShort(mContext, "图片错误");
            return;
        }
        if (!VocApplication.isConnected) {
            ToastUtil.showShort(mContext, "请先连接上电脑端再上传图片");
            return;
        }

        mManager.uploadImage(filePath, fileName);
        // Dismissed in getThumbnailUrl or closeLoading.
        mLoading = new PpwSaveSignLoading(mContext, "图片上传中...");
        mLoading.showAtLocation(mLiStudentHomework, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void saveResult(BeanUpLoadInfo buLInfo) {
        // Metadata is appended before the thumbnail is requested, so it sits at the index its
        // thumbnail will take in getThumbnailUrl.
        bulInfoList.add(buLInfo);
        mManager.requesetGetThumbnailUrl(buLInfo.getUrl());
    }

    @Override
    public void getThumbnailUrl(String imgUrl) {
        // Rebuilds the display list from all thumbnails, with the add cell appended while fewer
        // than nine exist.
        upLoadImgPreStrList.add(imgUrl);
        upLoadImgStrList.clear();
        upLoadImgStrList.addAll(upLoadImgPreStrList);

        if (upLoadImgPreStrList.size() < 9)
            upLoadImgStrList.add(SELECT);

        mGridAdapter.setList(upLoadImgStrList);
        if (mLoading != null)
            mLoading.dismiss();
        showImageNumberText();
    }

    // 显示当前选择的图片张数
    private void showImageNumberText() {
        // For example, 4 images read as 4 chosen and 5 more allowed.
        mTvShowImgNum.setText("已选择了" + upLoadImgPreStrList.size() + "张，还可以添加" + (9 - upLoadImgPreStrList.size()) + "张");
    }

    /**
     * Each call makes a new popup and replaces the reference, so closeLoading dismisses only the
     * latest one.
     */
    public void loading() {
        mResLoading = new PpwSaveSignLoading(mContext, "加载中...");
        mResLoading.showAtLocation(mLiStudentHomework, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * One instance serves every grid cell and dispatches on the clicked view's id; it also
     * receives the delete dialog's buttons.
     */
    class ItemGridViewClickListener implements View.OnClickListener, VocMsgDlg.ICustom1DlgOpration {
        private VocMsgDlg msgDlg;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.question_upload_image://查看图片
                    // Matches the index in upLoadImgPreStrList, because the add cell is only ever
                    // appended after the thumbnails.
                    int position = (int) v.getTag(v.getId());
                    showCleanImg(upLoadImgPreStrList, position);
                    break;

                case R.id.question_delete_image://删除图片
                    position = (int) v.getTag(v.getId());
                    deleteImgPosition = position;
                    msgDlg = new VocMsgDlg(mContext, "删除", "是否确认删除", "确定", "取消");
                    msgDlg.setListener(this);
                    msgDlg.show();

                    break;
                case R.id.question_upload_image_box://选择图片
                    PpwSelectPhoto ppw = new PpwSelectPhoto(mContext);
                    // Multiple selection is set before the picker is shown.
                    ppw.isMultiple = true;
                    ppw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void exitConfirm() {
            // The same index is removed from the metadata and thumbnail lists to keep them
            // aligned; deleting from nine images brings the add cell back.
            bulInfoList.remove(deleteImgPosition);
            upLoadImgPreStrList.remove(deleteImgPosition);

            upLoadImgStrList.clear();
            upLoadImgStrList.addAll(upLoadImgPreStrList);

            if (upLoadImgPreStrList.size() < 9)
                upLoadImgStrList.add(SELECT);


            showImageNumberText();
            mGridAdapter.setList(upLoadImgStrList);
            msgDlg.dismiss();
        }

        @Override
        public void exitCancel() {
            msgDlg.dismiss();
        }
    }

    /**
     * Each popup is nulled after dismissal, so a repeated call does nothing more.
     */
    public void closeLoading() {
        if (mResLoading != null) {
            mResLoading.dismiss();
            mResLoading = null;
        }
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    @Override
    public void requestOfficeSuccess(BeanOfficeInfo info, boolean hasZip) {
        closeLoading();
        // Fills the user id, upload path, token and a disabled discussion flag; hasZip picks the
        // H5 preview over the regular one.
        info.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
        info.setUploadPath(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
        info.setToken(GlobalVariables.getToken());
        info.setShowDiscussion(false);
        if (hasZip) {
            JumpManager.jump2OfficeH5Preview(mContext, info);
        } else {
            JumpManager.jump2OfficePreview(mContext, info);
        }
    }

    @Override
    public void requestVideoUrlSuccess(String videoPath, int StudyedLength, DocInfo docInfo) {
        closeLoading();
        // The player page gets a resource holding only the doc id and a false study flag, along
        // with the studied length.
        BeanResource bInfo = new BeanResource();
        bInfo.setId(docInfo.getDocId());
        bInfo.setStudy(false);
        // 跳转
        JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength, bInfo, false);
    }

    @Override
    public void requestRecordingUrlSuccess(String url) {

        try {


            // URLs are compared with the query string removed, so a.mp3?t=1 and a.mp3?t=2 count as
            // the same recording. A different recording, or none loaded, builds a new player; the
            // same one goes to the else branch.
            if (StringUtils.isEmpty(playUrl) || !playUrl.split("\\?")[0].equals(url.split("[?]")[0])) {
                // playRelease resets mCurrentTv, which is already the newly tapped label, and then
                // mOldTv, the previous row, is reset while isPlaying is false.
                if (isPlaying) {
                    if (player != null) {
                        playRelease();
                        //更改上一个播放的条目的显示
                        isPlayingShow(mOldTv);
                    }
                }

                // After playRelease the player is null, so this covers a player that was created
                // but not playing.
                if (player != null) {
                    player.release();
                }
                playUrl = url;
                player = null;
                player = new MediaPlayer();
                player.reset();
                player.setDataSource(playUrl);
                player.prepareAsync();


                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Once prepared, playback starts, the tapped label animates and is
                        // remembered as mOldTv.
                        closeLoading();
                        player.start();
                        isPlaying = true;
                        //当前播放的条目
                        isPlayingShow(mCurrentTv);
                        mOldTv = mCurrentTv;

                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback ends the player is released and the label reset.
                        playRelease();
                    }
                });
            } else {
                // Tapping the recording that is playing stops it; in either case the loading popup
                // closes.
                if (playUrl.split("[?]")[0].equals(url.split("[?]")[0])) {
                    if (isPlaying)
                        playRelease();
                }
                closeLoading();
            }
        } catch (Exception e) {
            // On any failure a toast shows and playUrl is cleared, so the next tap builds a new
            // player.
            closeLoading();
            ToastUtil.showShort(mContext, "录音播放失败");
            playUrl = "";
        }
    }

    @Override
    public void cantSupport() {
        ToastUtil.showShort(mContext, "暂不支持该类型资源预览！");
        closeLoading();

        return;
    }

    //动画显示
    public void isPlayingShow(TextView tv) {
        // In the playing branch the label passed in is mCurrentTv on every call path here, which
        // is where the animation drawable is read from; the idle branch restores the other
        // background and the still drawable.
        AnimationDrawable anim = null;
        int length = 0;
        if (isPlaying) {
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_bg));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0);
            Drawable[] draw = mCurrentTv.getCompoundDrawables();
            anim = (AnimationDrawable) draw[0];
            anim.start();
        } else {
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0);

            if (length != 0) {
                anim.stop();
            }
        }
    }

    /**
     * Does nothing without a player; playUrl and isPlaying are cleared before the label update, so
     * the idle look is applied.
     */
    public void playRelease() {
        if (player != null) {
            player.stop();
            player.release();
            playUrl = "";
            isPlaying = false;
            isPlayingShow(mCurrentTv);
            player = null;
        }
    }

    @Override
    public void requestMusicUrlSuccess(String url, String resId) {
        // Opens the music player page and closes the loading popup.
        JumpManager.jump2MusicPlay(mContext, url, resId, false);
        closeLoading();
    }

    @Override
    public void sumbitHomeworkSucess() {
        // mContext must be an ActivityStudentHomework, since it is cast to one to leave the screen
        // after the list refresh and toast.
        FrgHomework.refreshHomeWrokList();
        ToastUtil.showShort(mContext, "提交成功");

        ((ActivityStudentHomework) mContext).onBackPressed();

    }

}
