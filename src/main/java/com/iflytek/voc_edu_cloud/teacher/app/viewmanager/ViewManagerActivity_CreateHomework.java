/*
 * Runs the create/edit homework screen. The three-argument constructor starts a blank draft with a
 * total score of "100"; the four-argument constructor takes an existing list item and asks the
 * manager for its details, which return through getHomeworkDetailsSucess and are drawn by
 * initMainView. Choices made on other screens come back through setClassList, setDividedGroups and
 * setArrayList, each updating the shared bhdInfo and redrawing. Save and release both end in
 * saveAndRelese, which turns bhdInfo and the visible fields into one manager request. Attachment
 * rows open or play on click, and a long click removes them after a confirm dialog, using
 * mCurrentView to link the two steps.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassSimpleInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkDetails;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_CreateHomework;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivityCreateHomework;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.util.DateTimePickDialogUtil;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 控制中心_作业管理_创建作业 ActivityView管理器
 */
public class ViewManagerActivity_CreateHomework extends BaseViewManager implements View.OnClickListener,
        ManagerActivityCreateHomework.IRequestGetHomeworkDetails, View.OnLongClickListener, IResouseGet,
        DateTimePickDialogUtil.IClickResult, VocMsgDlg.ICustom1DlgOpration {

    /**
     * 业务处理器
     */
    private ManagerActivityCreateHomework mManager;

    /**
     * 作业信息
     */
    private BeanHomeworkDetails bhdInfo;
    /**
     * List item passed in edit mode; it is only read in initDataView, for its publish flag and to
     * request the full details.
     */
    private BeanHomeworkItemInfo bhIInfo;

    private String courseId;// 课程Id
    /**
     * Snapshot of the attachments the server returned, appended in getHomeworkDetailsSucess;
     * getResId compares the current list with it to find which ones were deleted.
     */
    private ArrayList<DocInfo> oldDocInfoList = new ArrayList<DocInfo>();// 保存之前的DocInfo集合

    /**
     * view
     */
    private EditText mEdtTitle;
    private LinearLayout mLiHomeworkDetail;
    private TextView mTvHomeworkDetailContent;
    private ImageView mImgRight;
    private LinearLayout mLiShowEnclosure;
    private LinearLayout mLiEnclosureRecorder;
    private LinearLayout mLiEnclosureOther;
    private View mLiChooseClass;
    private TextView mTvShowChooseClass;
    private LinearLayout mLiChooseTime;
    private TextView mTvShowChooseTime;
    private TextView mTvCreateSave;
    private View rlCreateRelease;
    private TextView mTvEnclosureNumber;
    private ImageView mIvClassShow;
    private LinearLayout mLiChooseGroup;
    private TextView mTvShowChooseGroup;
    private ImageView mIvGroupShow;

    /**
     * Attachment row that was long-pressed; exitConfirm reads its tag and removes its parent once
     * the dialog is confirmed.
     */
    private View mCurrentView;
    /**
     * Label of the voice row whose sound is playing; it is reset to the idle look before another
     * row takes its place.
     */
    private TextView mCurrentTv;
    /**
     * Local recording file paths; exitConfirm removes single entries and deleteAllRecorderListFile
     * deletes every file still listed.
     */
    private ArrayList<String> recorderList = new ArrayList<String>();
    private ArrayList<DocInfo> mCurrentDocInfoList = new ArrayList<DocInfo>();// 添加后的集合
    /**
     * Full class list with check flags, passed to the class chooser and the detail screen; null
     * until setClassList is first called.
     */
    private ArrayList<BeanClassInfo> mClassList;

    /**
     * flags
     */
    private boolean isPublic = false;// 发布状态
    /**
     * Set from the attachment count in initMainView and decides whether the attachment section is
     * shown.
     */
    private boolean isHasDoc = false;// 有无附件
    /**
     * Chooses between the create layout (isShowCreateView) and the edit layout (isShowPublicView),
     * and whether initView shows the class and group rows.
     */
    private boolean isCreate = true;// 创建或者编辑
    boolean fromRes = false;

    /**
     * 弹窗
     */
    private VocMsgDlg msgDlg;

    /**
     * Edit mode: bhdInfo stays null until the detail request answers, so nothing that reads it may
     * run before getHomeworkDetailsSucess.
     */
    public ViewManagerActivity_CreateHomework(Context ctx, BeanHomeworkItemInfo info, String courseId, boolean fromRes) {
        this.mContext = ctx;
        this.bhIInfo = info;
        this.courseId = courseId;
        this.isCreate = false;
        this.fromRes = fromRes;
        mManager = new ManagerActivityCreateHomework(mContext, this, this);
        initDataView();
    }

    /**
     * Create mode: bhdInfo must exist before initView, because initView calls showDividedGroups,
     * which reads its group type.
     */
    public ViewManagerActivity_CreateHomework(Context ctx, String courseId, boolean fromRes) {
        this.mContext = ctx;
        this.courseId = courseId;
        this.fromRes = fromRes;
        this.isCreate = true;
        mManager = new ManagerActivityCreateHomework(mContext, this, this);
        bhdInfo = new BeanHomeworkDetails();
        bhdInfo.setTotalScore("100");
        initCreateView();
    }

    /**
     * Both constructors set isCreate before calling this, and the branch at its end depends on
     * that order.
     */
    private void initView() {
        // edittext
        mEdtTitle = (EditText) actFindViewByID(R.id.edt_title);

        // 作业详情
        mLiHomeworkDetail = (LinearLayout) actFindViewByID(R.id.li_homwork_detail);
        mImgRight = (ImageView) actFindViewByID(R.id.img_right);
        mTvHomeworkDetailContent = (TextView) actFindViewByID(R.id.tv_homework_detail_content);

        // 作业附件
        mLiShowEnclosure = (LinearLayout) actFindViewByID(R.id.li_show_enclosure);
        mLiEnclosureRecorder = (LinearLayout) actFindViewByID(R.id.li_enclosure_recorder);
        mLiEnclosureOther = (LinearLayout) actFindViewByID(R.id.li_enclosure_other);

        // 选择班级
        mLiChooseClass = actFindViewByID(R.id.li_choose_class);
        mTvShowChooseClass = (TextView) actFindViewByID(R.id.tv_show_choose_class);

        // 选择截止时间
        mLiChooseTime = (LinearLayout) actFindViewByID(R.id.li_choose_time);
        mTvShowChooseTime = (TextView) actFindViewByID(R.id.tv_show_choose_time);

        // 保存 创建 已发布
        mTvCreateSave = (TextView) actFindViewByID(R.id.tv_save);
        rlCreateRelease = actFindViewByID(R.id.rl_release);

        // 附件个数
        mTvEnclosureNumber = (TextView) actFindViewByID(R.id.tv_enclosure_number);

        mIvClassShow = (ImageView) actFindViewByID(R.id.iv_class_show);
        mLiChooseGroup = actFindLinearLayoutById(R.id.li_choose_group);
        mTvShowChooseGroup = actFindTextViewById(R.id.tv_show_choose_group);
        mIvGroupShow = (ImageView) actFindViewByID(R.id.iv_group_show);

        // 注册点击事件
        mLiChooseGroup.setOnClickListener(this);
        mLiHomeworkDetail.setOnClickListener(this);
        mLiChooseClass.setOnClickListener(this);
        mLiChooseTime.setOnClickListener(this);
        mTvCreateSave.setOnClickListener(this);
        rlCreateRelease.setOnClickListener(this);
        mLiChooseTime.setOnClickListener(this);

        // 默认标题
        mEdtTitle.setText(getDateTime("yyyy年MM月dd日") + "的作业");

        // 创建作业时显示班级和分组
        if (isCreate) {
            mTvShowChooseClass.setVisibility(View.VISIBLE);
            // Only in create mode, since bhdInfo is still null in edit mode at this point.
            showDividedGroups();
        }

    }

    private void initCreateView() {
        initView();
    }

    private void initDataView() {
        initView();
        // A provisional value taken from the list item; initMainView overwrites it with
        // bhdInfo.isPublish() once the details arrive.
        if (bhIInfo.getIsPublish().equals("1")) {// 1：已发布
            isPublic = true;
        } else {
            isPublic = false;
        }
        // Asynchronous; the result comes back through getHomeworkDetailsSucess.
        mManager.requestGetHomeworkDetails(bhIInfo);
    }

    /**
     * 选择班级
     */
    private void chooseClass() {
        // mClassList can still be null here if no classes were picked yet; the course id comes
        // from Socket_key.courseId, not from the courseId field.
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkedClassList", mClassList);
        bundle.putString("courseId", Socket_key.courseId);
        JumpManager.jump2ActivityPublicFrg(mContext, bundle, BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
    }

    @Override
    public void onClick(View v) {
        // Only attachment rows carry a DocInfo tag, so docInfo is null for the other cases and is
        // read only in the two attachment branches.
        DocInfo docInfo = (DocInfo) v.getTag();
        switch (v.getId()) {
        case R.id.li_choose_class:
            chooseClass();
            break;
        case R.id.li_homwork_detail:
            JumpManager.jump2ActivityCreateHomeworkDetail(mContext, bhdInfo, false, courseId, mClassList, fromRes);
            break;
        case R.id.li_choose_group:
            Bundle bundle = new Bundle();
            // Group types 1 to 4 map to the four GroupType values; any other value leaves the
            // group-type key out of the bundle.
            if (bhdInfo.getGroupType() == 1) {
                bundle.putSerializable("key_jump2_publicfrg_group_type",
                        BeanCurrencySwitch.GroupType.notDividedGroups);
            } else if (bhdInfo.getGroupType() == 2) {
                bundle.putSerializable("key_jump2_publicfrg_group_type",
                        BeanCurrencySwitch.GroupType.randomDividedGroups);
            } else if (bhdInfo.getGroupType() == 3) {
                bundle.putSerializable("key_jump2_publicfrg_group_type",
                        BeanCurrencySwitch.GroupType.lineDivideGroups);
            } else if (bhdInfo.getGroupType() == 4) {
                bundle.putSerializable("key_jump2_publicfrg_group_type",
                        BeanCurrencySwitch.GroupType.userLastTime);
            }
            bundle.putInt("key_jump2_publicfrg_group_num", bhdInfo.getGroupSize());
            JumpManager.jump2ActivityPublicFrg(mContext, bundle, BeanCurrencySwitch.PublicFrgType.FrgChooseGroup);
            break;
        case R.id.li_choose_time:
            // The picker starts at the current time and writes its pick into mTvShowChooseTime;
            // onDatePickerClick is called back when a date is chosen.
            DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil((Activity) mContext,
                    this.getDateTime("yyyy年MM月dd日  HH:mm"), this);
            dateTimePicKDialog.dateTimePicKDialog(mTvShowChooseTime);

            break;
        case R.id.tv_save:
            saveHomwork();
            break;
        case R.id.rl_release:
            releaseHomework();
            break;
        case R.id.item_enclosure_other_rl:
            // An attachment with an MD5 is shown through requestReadUpLoadImgUrl with its doc URL;
            // any other attachment is opened by its category.
            if (!StringUtils.isEmpty(docInfo.getMd5())) {
                mManager.requestReadUpLoadImgUrl(courseId, docInfo.getDocUrl());
            } else {
                openResourse(docInfo);
            }
            break;
        case R.id.item_enclosure_sound_rl:
            // Returns the row that was playing before to its idle background and icon, so only one
            // row looks active.
            if (mCurrentTv != null) {
                mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
                mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
                mCurrentTv = null;
            }

            // The row's first child is the label whose left drawable is animated in
            // requestRecordingUrlSuccess.
            mCurrentTv = (TextView) ((RelativeLayout) v).getChildAt(0);
            // A recording with a local file plays straight away; otherwise it goes through
            // openResourse and the manager.
            if (!StringUtils.isEmpty(docInfo.getLocalFilePath())) { // 本地路径
                requestRecordingUrlSuccess(docInfo.getLocalFilePath());
            } else {
                openResourse(docInfo);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 发布
     */
    private void releaseHomework() {
        saveAndRelese(true);
    }

    /**
     * 保存作业
     */
    private void saveHomwork() {
        saveAndRelese(false);
    }

    /**
     * Builds the ids of the deleted attachments, comma-separated: those of oldDocInfoList, the
     * attachments the server sent, that docList no longer holds. If both lists are empty the
     * result is "". If docList is empty the result is all old ids. If docList is non-empty and
     * there are no old docs the result is also "".
     */
    private String getResId(ArrayList<DocInfo> docList) {
        // Example: old ids a, b and c, and docList holding b plus a new doc with id d, gives
        // "a,c".
        StringBuilder resId = new StringBuilder();
        if ((docList.size() == 0) && (oldDocInfoList.size() == 0)) {
            resId.append("");
        } else if ((docList.size() == 0) && (oldDocInfoList.size() > 0)) {
            for (DocInfo docInfo : oldDocInfoList) {
                // A comma goes before every id except the first, so the result never starts or
                // ends with one.
                resId.append(resId.length() > 0 ? "," : "").append(docInfo.getDocId());
            }
        } else if ((docList.size() > 0) && (oldDocInfoList.size() > 0)) {
            for (DocInfo oldDocInfo : oldDocInfoList) {
                boolean kept = false;
                for (DocInfo docInfo : docList) {
                    // Matching is by doc id, so an old doc's id must not be null.
                    if (oldDocInfo.getDocId().equals(docInfo.getDocId())) {
                        kept = true;
                    }
                }
                if (!kept) {
                    resId.append(resId.length() > 0 ? "," : "").append(oldDocInfo.getDocId());
                }
            }
        }
        return resId.toString();
    }

    /**
     * 得到附件信息
     *
     * @param docList
     * @return
     */
    public String getDataEnclosure(ArrayList<DocInfo> docList) {
        // Only attachments with a non-empty MD5 are written out; the others are left out of the
        // JSON.
        ArrayList<DocInfo> localDocInfoList = new ArrayList<DocInfo>();
        for (DocInfo docInfo : docList) {
            if (!StringUtils.isEmpty(docInfo.getMd5())) {
                localDocInfoList.add(docInfo);
            }
        }
        StringBuilder dataSb = new StringBuilder();
        String data;
        dataSb.append("[");
        int i = 1;
        // The JSON is built by hand, so values go in exactly as their getters return them.
        for (DocInfo info : localDocInfoList) {
            dataSb.append("{");
            dataSb.append("\"docUrl\":");
            dataSb.append("\"");
            dataSb.append(info.getDocUrl());
            dataSb.append("\",");
            dataSb.append("\"docMd5\":");
            dataSb.append("\"");
            dataSb.append(info.getMd5());
            dataSb.append("\",");
            dataSb.append("\"docExt\":");
            dataSb.append("\"");
            dataSb.append(info.getDocExt());
            dataSb.append("\",");
            dataSb.append("\"docTitle\":");
            dataSb.append("\"");
            dataSb.append(info.getDocTitle());
            dataSb.append("\",");
            dataSb.append("\"docSize\":");
            dataSb.append("\"");
            dataSb.append(info.getResultSize());
            dataSb.append("\",");
            dataSb.append("\"docTypeExtend\":");
            dataSb.append("\"");
            dataSb.append(info.getDocType());
            // Picture attachments end after docTypeExtend; every other extension also gets a
            // docAudioLength field.
            if (info.getDocExt().equals("jpg")) {
                dataSb.append("\"");
            } else {
                dataSb.append("\",");
                dataSb.append("\"docAudioLength\":");
                dataSb.append("\"");
                dataSb.append(info.getDocAudioLength());
                dataSb.append("\"");
            }
            // i counts only the filtered list but is compared with the size of the full docList,
            // so when some docs were filtered out the last object still ends in "},"; the check
            // below strips that trailing comma.
            if ((docList.size()) == i) {
                dataSb.append("}");
            } else {
                dataSb.append("},");
            }
            i++;
        }
        // Example: docList of three with two carrying an MD5 gives "[{…},{…}," and then
        // "[{…},{…}]"; no matching docs gives "[" and then "[]".
        if (dataSb.substring(dataSb.length() - 1, dataSb.length()).equals(",")) {
            data = dataSb.substring(0, dataSb.length() - 1);
            data = data + "]";
        } else {
            dataSb.append("]");
            data = dataSb.toString();
        }
        return data;
    }

    /**
     * 作业保存或者发布
     *
     * @param isRelese
     */
    private void saveAndRelese(boolean isRelese) {
        // Buttons are disabled at once and re-enabled by mHandler after 5000 ms whatever happens,
        // including when a toast below stops the save early.
        setEnabled(false);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT, 5000);
        // A hidden deadline label is treated as no deadline chosen yet.
        if (mTvShowChooseTime.getVisibility() == View.INVISIBLE) {
            ToastUtil.showShort(mContext, "请选择截止时间");
        } else if (!StringUtils.isEmpty(mTvShowChooseClass.getText().toString())) {
            String courseClassIds = "";
            ArrayList<BeanClassSimpleInfo> selectClassList = bhdInfo.getClassList();
            String dataEnclosure = getDataEnclosure(bhdInfo.getDocList());
            String resId = getResId(bhdInfo.getDocList());

            // Joins the class ids with commas; for example ids 7 and 9 give "7,9", and an empty
            // list gives "".
            for (int i = 0; i < selectClassList.size(); i++) {
                if (i == selectClassList.size() - 1) {
                    courseClassIds += selectClassList.get(i).getClassId();
                    break;
                }
                courseClassIds += selectClassList.get(i).getClassId() + ",";
            }
            mManager.requestSaveOrReleaseHomework(courseId, courseClassIds, isRelese, dataEnclosure, bhdInfo.getId(),
                    mEdtTitle.getText().toString(), bhdInfo.getContent(), mTvShowChooseTime.getText().toString(),
                    bhdInfo.getTotalScore(), resId, bhdInfo.getGroupType(), bhdInfo.getGroupSize());
        } else {
            ToastUtil.showShort(mContext, "请选择班级");
        }
    }

    /**
     * Covers both the save and the release buttons, so neither can be pressed twice during the
     * 5000 ms lock.
     */
    private void setEnabled(boolean isEnabled) {
        mTvCreateSave.setEnabled(isEnabled);
        rlCreateRelease.setEnabled(isEnabled);
    }

    /**
     * 打开资源，仅处理类别 1 到 8
     */
    private void openResourse(DocInfo docInfo) {
        // Categories 1 to 8 go to the manager; any other category is ignored without feedback.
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
            break;
        }
    }

    /**
     * 是已发布操作还是草稿操作
     */

    public void isShowPublicView() {
        // A published homework is locked: detail, class and group rows are disabled, their arrows
        // hidden, and the save button becomes a disabled "已发布" label with release hidden.
        if (isPublic) {
            mLiHomeworkDetail.setEnabled(false);
            mImgRight.setVisibility(View.GONE);

            mLiChooseClass.setEnabled(false);

            mTvCreateSave.setEnabled(false);
            rlCreateRelease.setVisibility(View.GONE);
            mTvCreateSave.setVisibility(View.VISIBLE);
            mTvCreateSave.setText("已发布");
            mIvClassShow.setVisibility(View.GONE);

            mLiChooseGroup.setEnabled(false);
            mIvGroupShow.setVisibility(View.GONE);
        } else {
            rlCreateRelease.setVisibility(View.VISIBLE);
            mTvCreateSave.setVisibility(View.VISIBLE);
        }
        mEdtTitle.setText(bhdInfo.getTitle());
        mTvHomeworkDetailContent.setText(bhdInfo.getContent());

        /**
         * 班级列表
         */
        showClassList(bhdInfo.getClassList());

        mTvShowChooseTime.setVisibility(View.VISIBLE);
        mTvShowChooseTime.setText(bhdInfo.getEndDate());

        // Rows are appended without clearing the containers first; setArrayList clears them before
        // it calls initMainView.
        if (isHasDoc) {
            mLiShowEnclosure.setVisibility(View.VISIBLE);
            mTvEnclosureNumber.setText(isPublic ? (bhdInfo.getDocList().size() + "个附件") : (bhdInfo.getDocList()
                    .size() + "个附件(长按可以删除)"));
            for (DocInfo docInfo : bhdInfo.getDocList()) {
                // Type "1" goes to the recording container and every other type to the other
                // container, yet getView fills a row only for "0" and "1".
                if (docInfo.getDocType().equals("1")) {
                    mLiEnclosureRecorder.addView(getView(docInfo));
                } else {
                    mLiEnclosureOther.addView(getView(docInfo));
                }
            }
        } else {
            mLiShowEnclosure.setVisibility(View.GONE);
        }
    }

    /**
     * Create-mode counterpart of isShowPublicView: only content and attachments are redrawn, so
     * the title, classes and deadline the user set stay as they are.
     */
    public void isShowCreateView() {
        mTvHomeworkDetailContent.setText(bhdInfo.getContent());
        if (isHasDoc) {
            mLiShowEnclosure.setVisibility(View.VISIBLE);
            mTvEnclosureNumber.setText(isPublic ? (bhdInfo.getDocList().size() + "个附件") : (bhdInfo.getDocList()
                    .size() + "个附件(长按可以删除)"));
            for (DocInfo docInfo : bhdInfo.getDocList()) {
                if (docInfo.getDocType().equals("1")) { // 判断是录音还是其他文档
                    mLiEnclosureRecorder.addView(getView(docInfo));
                } else {
                    mLiEnclosureOther.addView(getView(docInfo));
                }
            }
        } else {
            mLiShowEnclosure.setVisibility(View.GONE);
        }

    }

    /**
     * Message code used both to schedule and to recognise the button re-enable.
     */
    private final static int MSG_WHAT = 1;
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that built this object.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                setEnabled(true);
            }
        }
    };

    /**
     * 得到作业信息成功
     */
    @Override
    public void getHomeworkDetailsSucess(BeanHomeworkDetails bhdInfo) {
        // Replaces any previous details; mContext must be an Activity_CreateHomework for the cast
        // on the next line.
        this.bhdInfo = bhdInfo;
        ((Activity_CreateHomework)mContext).setTitle();
        // Kept so that a later save can report which of these server attachments were removed.
        oldDocInfoList.addAll(bhdInfo.getDocList());
        Log.e("HomeworkDetails", "DocList:" + bhdInfo.getDocList().size());
        initMainView();
    }

    private void initMainView() {
        // Both flags are recomputed from bhdInfo on every redraw, overriding the provisional
        // publish value from initDataView.
        isHasDoc = (bhdInfo.getDocList().size() > 0);
        isPublic = bhdInfo.isPublish();
        if (isCreate) {
            isShowCreateView();
        } else {
            isShowPublicView();
        }
        showDividedGroups();
    }

    /**
     * Holds the label of the last voice row built, for example "12\"" for a length of 12.
     */
    String audioLength = "";

    /**
     * 得到View
     */
    public View getView(DocInfo docInfo) {
        View view;
        // The "没有附件" placeholder is built only when no doc is given and the attachment list is
        // empty.
        if (docInfo == null && bhdInfo.getDocList().size() == 0) {
            TextView noAttachTv = new TextView(mContext);
            view = noAttachTv;
            noAttachTv.setText("没有附件");
            noAttachTv.setTextColor(Color.parseColor("#000000"));
            noAttachTv.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            view = View.inflate(mContext, R.layout.item_show_enclosure, null);
            RelativeLayout otherRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_other_rl);
            RelativeLayout soundRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_sound_rl);
            // Both layouts start hidden and only the one matching the doc type is shown, so any
            // other type gives an empty row.
            otherRl.setVisibility(View.GONE);
            soundRl.setVisibility(View.GONE);
            if (docInfo.getDocType().equals("0")) {
                mLiEnclosureOther.setVisibility(View.VISIBLE);
                otherRl.setVisibility(View.VISIBLE);

                TextView nameTv = (TextView) view.findViewById(R.id.item_enclosure_other_name_tv);
                TextView sizeTv = (TextView) view.findViewById(R.id.item_enclosure_other_size_tv);
                // For example title "notes" and extension "pdf" show as "notes.pdf".
                nameTv.setText(docInfo.getDocTitle() + "." + docInfo.getDocExt());
                sizeTv.setText(docInfo.getDocSize());

                otherRl.setTag(docInfo);
                otherRl.setOnClickListener(this);
                // Long-click delete is only wired up while unpublished; clicking to open works in
                // both states.
                if (!isPublic) { // 未发布状态
                    otherRl.setOnLongClickListener(this);
                }
            } else if (docInfo.getDocType().equals("1")) {
                mLiEnclosureRecorder.setVisibility(View.VISIBLE);
                soundRl.setVisibility(View.VISIBLE);

                TextView soundTitleTv = (TextView) view.findViewById(R.id.item_enclosure_sound_tv);
                TextView soundTimeTv = (TextView) view.findViewById(R.id.item_enclosure_sound_time_tv);
                audioLength = docInfo.getDocAudioLength() + "\"";
                soundTimeTv.setText(audioLength);

                soundRl.setTag(docInfo);
                soundRl.setOnClickListener(this);
                if (!isPublic) {// 未发布状态
                    soundRl.setOnLongClickListener(this);
                }
            }
        }
        return view;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long click, so the row's click handler does not also run.
        msgDlg = new VocMsgDlg(mContext, "删除", "是否确认删除", "确定", "取消");
        msgDlg.setListener(ViewManagerActivity_CreateHomework.this);
        msgDlg.show();

        mCurrentView = v;
        return true;
    }

    @Override
    public void exitConfirm() {
        // The tag is on the inner layout, and its parent is the inflated row that was added to the
        // container, which is why the parent is removed.
        DocInfo docinfo = (DocInfo) mCurrentView.getTag();
        // Removing it from bhdInfo's list is what lets getResId report it as deleted on the next
        // save.
        bhdInfo.getDocList().remove(docinfo);

        if (docinfo.getDocType().equals("1")) { // 判断是录音还是其他文档
            mLiEnclosureRecorder.removeView((View) mCurrentView.getParent());
            // Only local recordings have a file on disk to delete and a path in recorderList.
            if (!StringUtils.isEmpty(docinfo.getLocalFilePath())) {
                deleteFile(docinfo.getLocalFilePath());
                recorderList.remove(docinfo.getLocalFilePath());
            }
        } else {
            mLiEnclosureOther.removeView((View) mCurrentView.getParent());
        }

        // Because of the else-if, the other container is hidden only while the recording container
        // still has rows.
        if (mLiEnclosureRecorder.getChildCount() == 0) {
            mLiEnclosureRecorder.setVisibility(View.GONE);
        } else if (mLiEnclosureOther.getChildCount() == 0) {
            mLiEnclosureOther.setVisibility(View.GONE);
        }

        // The count comes from the rows on screen, not from the doc list.
        int num = mLiEnclosureRecorder.getChildCount() + mLiEnclosureOther.getChildCount();
        if (num == 0) {
            mLiShowEnclosure.setVisibility(View.GONE);
        }
        mTvEnclosureNumber.setText(isPublic ? (num + "个附件") : (num + "个附件(长按可以删除)"));
        msgDlg.dismiss();
    }

    @Override
    public void exitCancel() {
        msgDlg.dismiss();
    }

    @Override
    public void requestOfficeSuccess(Object info, boolean hasZip) {
        BeanTeacher_OfficeInfo officeInfo = (BeanTeacher_OfficeInfo) info;
        // The office preview needs the user id, token and upload path filled in before the jump.
        officeInfo.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
        officeInfo.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
        officeInfo.setToken(GlobalVariables_Teacher.getToken());
        officeInfo.setAssignment(true);
        officeInfo.setFromRes(fromRes);
        // hasZip picks the slide preview; otherwise the general office preview opens.
        if (hasZip) {
            JumpManager.jump2OfficePptPreview(mContext, officeInfo);
        } else {
            JumpManager.jump2OfficePreview(mContext, officeInfo);
        }
    }

    @Override
    public void requestVideoUrlSuccess(String videoPath, int StudyedLength, Object docInfo) {
        BeanTeacher_Resource res = new BeanTeacher_Resource();
        // The video page only gets the doc id, wrapped in a resource bean.
        res.setId(((DocInfo)docInfo).getDocId());
        JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength, res, true, fromRes);

    }

    @Override
    public void requestRecordingUrlSuccess(String url) {
        if (mCurrentTv != null) {
            mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_bg));
            // The left drawable is set to the voice animation, so the first compound drawable read
            // below is expected to be an AnimationDrawable.
            mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0);
            Drawable[] drawable = mCurrentTv.getCompoundDrawables();// 所有位置图片
            AnimationDrawable anim = (AnimationDrawable) drawable[0];
            anim.start();
        }

        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the row held by mCurrentTv at that moment is reset to the idle
                // look.
                mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
                mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
            }
        });
    }

    @Override
    public void requestMusicUrlSuccess(String url, String resId) {
        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2MusicPlay(mContext, url, resId, false);
        // Example: "/r/file.mp3" becomes "/r/download" and, having no ".mp3" left, the name goes
        // back to "/r/file.mp3".
        String musicUrl = url.replace("/file.mp3", "/download");
        String name;
        if (musicUrl.contains(".mp3")) {
            name = musicUrl.replace("/download", "");
        } else {
            name = musicUrl.replace("/download", "/file.mp3");
        }
        // Sends the derived name as an "mp3" resource, passing fromRes.
        SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", name, 0, 0, fromRes);

    }

    @Override
    public void saveResult(Object buLInfo) {

    }

    @Override
    public void getPreImgUrlSucess(String preImgUrl) {
        // The single URL is passed as both lists, opened at index 0.
        ArrayList<String> upLoadImgUrlList = new ArrayList<String>();
        upLoadImgUrlList.add(preImgUrl);
        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2ImagesView(mContext, 0, upLoadImgUrlList,
                upLoadImgUrlList);

    }

    @Override
    public void getThumbnailUrl(String imgUrl) {

    }

    @Override
    public void cantSupport() {
        ToastUtil.showShort(mContext, "不支持的类型");
    }

    @Override
    public void getError(String errStr) {
        ToastUtil.showShort(mContext, errStr);
    }

    /**
     * Replaces the attachments, recordings and content, then clears both containers so
     * initMainView can re-add every row without duplicates.
     */
    public void setArrayList(ArrayList<DocInfo> docList, ArrayList<String> recorderList, String content) {
        this.recorderList = recorderList;
        mCurrentDocInfoList = docList;
        this.content = content;

        mLiEnclosureRecorder.removeAllViews();
        mLiEnclosureOther.removeAllViews();

        if (isCreate) {
            bhdInfo.setDocList(docList);
            bhdInfo.setContent(content);
            // A draft built here is never published, so initMainView sets isPublic to false.
            bhdInfo.setPublish(false);
        } else {
            bhdInfo.setDocList(docList);
            bhdInfo.setContent(content);
            // isShowPublicView shows the title and deadline from bhdInfo, so the ones typed or
            // picked here are kept in it first.
            bhdInfo.setTitle(mEdtTitle.getText().toString());
            bhdInfo.setEndDate(mTvShowChooseTime.getText().toString());
        }
        initMainView();
    }

    private String content;

    /**
     * 选择完班级 得到
     *
     * @param selectClassList
     */
    public void setSelectClassList(ArrayList<BeanClassSimpleInfo> selectClassList) {
        // In edit mode before the details arrive bhdInfo is null and the selection is dropped,
        // though setClassList has already kept mClassList.
        if (bhdInfo != null) {
            bhdInfo.setClassList(selectClassList);
            showClassList(selectClassList);
        }
    }

    /**
     * 选择完班级 得到ClassList
     * 
     * @param classList
     */
    public void setClassList(ArrayList<BeanClassInfo> classList) {
        // The full list is kept even when empty; on null or empty it returns before the selected
        // classes are changed.
        this.mClassList = classList;
        if (mClassList == null || mClassList.size() == 0) {
            return;
        }
        ArrayList<BeanClassSimpleInfo> selected = new ArrayList<BeanClassSimpleInfo>();
        for (BeanClassInfo item : mClassList) {
            if (item.isCheck()) {
                BeanClassSimpleInfo info = new BeanClassSimpleInfo();
                info.setClassId(item.getClassId());
                info.setClassName(item.getName());
                selected.add(info);
            }
        }
        setSelectClassList(selected);

    }

    /**
     * 显示班级列表
     *
     * @param selectClassList
     */
    private void showClassList(ArrayList<BeanClassSimpleInfo> selectClassList) {
        // Names are joined with two trailing spaces each, e.g. "A  B  "; an empty list gives "",
        // which later makes saving show "请选择班级".
        String className = "";
        for (BeanClassSimpleInfo item : selectClassList) {
            className += item.getClassName() + "  ";
        }
        mTvShowChooseClass.setVisibility(View.VISIBLE);
        mTvShowChooseClass.setText(className);
    }

    /*
     * 删除文件
     */
    private void deleteFile(String filePath) {
        // A null path is skipped and the result of delete is not checked.
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
        }
    }

    /**
     * Deletes every path in recorderList, which after setArrayList is the list passed in there.
     */
    public void deleteAllRecorderListFile() {
        for (String filePath : recorderList) {
            deleteFile(filePath);
        }
    }

    /**
     * Formats the current time with the given pattern in the default locale and time zone.
     */
    public String getDateTime(String format) { // 得到当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    @Override
    public void onDatePickerClick() { // 选完日期
        if (isPublic) { // 已发布状态
            saveAndRelese(true);
        }
    }

    @Override
    public void createHomeworkSucess() { // 创建成功
        // Posts the refresh event before leaving, so the homework list is told to reload.
        MessageEvent message = new MessageEvent();
        message.setKey("key_msg_refresh_homework_page");
        EventBus.getDefault().post(message);
        ((Activity) mContext).onBackPressed();
    }

    @Override
    public void createHomeworkFail() { // 创建失败
        ToastUtil.showShort(mContext, "创建失败");
    }

    /**
     * bhdInfo must be non-null, so in edit mode this must come after the details have arrived.
     */
    public void setDividedGroups(int groupType, int groupSize) {
        bhdInfo.setGroupType(groupType);
        bhdInfo.setGroupSize(groupSize);
        showDividedGroups();
    }

    /**
     * Group types outside 1 to 4 leave the label text unchanged.
     */
    public void showDividedGroups() {
        mTvShowChooseGroup.setVisibility(View.VISIBLE);
        if (bhdInfo.getGroupType() == 1) {
            mTvShowChooseGroup.setText("不划分小组");
        } else if (bhdInfo.getGroupType() == 2) {
            mTvShowChooseGroup.setText("随机划分小组");
        } else if (bhdInfo.getGroupType() == 3) {
            mTvShowChooseGroup.setText("线下划分小组");
        } else if (bhdInfo.getGroupType() == 4) {
            mTvShowChooseGroup.setText("使用最近的创建小组");
        }

    }
}
