/*
 * Drives the student view of a group assignment: it shows the assignment text, the student's
 * answer and images, the attachments, and the group's members, and it lets the student add or
 * remove answer images, open attachments and submit. The constructor binds the views and asks
 * Manager_ActStudentHomework for the assignment; the manager answers through the
 * IGetAssignmentInfo callbacks below, which fill the screen, open resources and report uploads.
 * Answer images live in three lists: thumbnail URLs, upload records, and a display list that also
 * holds an add tile. saveHomework turns the upload records into a JSON array for submission.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActStudentHomework;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActStudentHomework.IGetAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentRelevantInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanUpLoadInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.UploadDocInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.MenuGridView;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg.ICustom1DlgOpration;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description:在小组作业中的作业页面管理
 */
public class ViewManager_ActStuGroupHomework extends BaseViewManager implements IGetAssignmentInfo, OnClickListener {

    /**
     * Created in initView with this object as its callback target, so every network result comes
     * back through the IGetAssignmentInfo methods of this class.
     */
    private Manager_ActStudentHomework mManager;
    /**
     * The assignment passed to the constructor; it goes to the manager and into the bundle sent
     * when a group member is tapped.
     */
    private BeanAssignmentInfo info;
    private BeanCourseInfo courseInfo;
    /**
     * 主view
     */
    private LinearLayout mLiStudentHomework;

    private EditText mEdtHomeworkDetail;
    private LinearLayout mLiEnclosureLayout;
    private EditText mEdtHomeworkContent;
    private GridView mActHomeworkImageGrid;
    private TextView mTvShowImgNum;

    private TextView mGroupName;
    private TextView mGroupManNum;
    private MenuGridView mGvStudent;
    private GeneralAdapter<BeanGroupStudent> stuAdapter;
    private ArrayList<BeanGroupStudent> stuList;
    private LinearLayout mLiShowGroup;
    private RelativeLayout mRlClickGroup;
    private ImageView mImgRight;
    private LinearLayout mLiShowGv;

    private GeneralAdapter<String> mGridAdapter;
    private ArrayList<String> upLoadImgStrList;
    private ArrayList<String> upLoadImgPreStrList;
    private PpwSaveSignLoading mLoading;
    private PpwSaveSignLoading mResLoading;

    /**
     * When true, image tiles show a delete button and an add tile is appended while fewer than 9
     * images are present.
     */
    private boolean isGoing = true;
    /**
     * Sentinel stored in upLoadImgStrList in place of a URL; the grid adapter draws it as the add
     * tile instead of loading an image.
     */
    private static final String SELECT = "select";
    /**
     * Replaced by the server result in getAssignmentInfoSucess; later read by getView, by the
     * image click handler and by exitConfirm.
     */
    private BeanAssignmentRelevantInfo barInfo = new BeanAssignmentRelevantInfo();
    // 删除图片到准确位置时所需
    private int deleteImgPosition;

    /**
     * Fields whose soft keyboard hideInputWindow closes; filled in initView.
     */
    private ArrayList<EditText> edtList = new ArrayList<EditText>();

    private ItemGridViewClickListener gridViewClickListener = new ItemGridViewClickListener();

    /**
     * Upload records, one per answer image, in the same order as upLoadImgPreStrList; exitConfirm
     * removes the same index from both, and saveHomework serialises this list.
     */
    private ArrayList<BeanUpLoadInfo> bulInfoList = new ArrayList<BeanUpLoadInfo>();
    // 音频长度
    private String audioLength;
    // 当前播放的音频地址
    private String playUrl = "";
    // 音频播放器及当前是否播放
    private MediaPlayer player;
    private boolean isPlaying = false;
    /**
     * Row of the clip that last started playing, so its animation can be reset when a different
     * clip replaces it.
     */
    private TextView mOldTv;
    /**
     * Row tapped most recently for audio, set in onClick; the playback callbacks animate or reset
     * it.
     */
    private TextView mCurrentTv;

    /**
     * 构造函数
     *
     * @param context
     */
    public ViewManager_ActStuGroupHomework(Context context, BeanAssignmentInfo info, BeanCourseInfo courseInfo, boolean isSave) {
        // Fields are set before initView because initView hands info and courseInfo to the manager
        // and sends the request at once.
        this.info = info;
        this.courseInfo = courseInfo;
        mContext = context;
        initView();
        isGoing = true;
        // The assignment text is display-only; the answer field stays editable.
        mEdtHomeworkDetail.setEnabled(false);
        hideInputWindow();
        mTvShowImgNum.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views, wires the group toggle and both grids, then starts the assignment request
     * last, so the views exist before any callback can use them.
     */
    private void initView() {
        mLiStudentHomework = (LinearLayout) actFindViewByID(R.id.li_student_homework);
        mEdtHomeworkDetail = actFindEditextById(R.id.edt_homework_detail);
        mLiEnclosureLayout = (LinearLayout) actFindViewByID(R.id.li_enclosure_layout);
        mEdtHomeworkContent = (EditText) actFindViewByID(R.id.edt_homework_content);
        mActHomeworkImageGrid = (GridView) actFindViewByID(R.id.actHomeworkImageGrid);
        mTvShowImgNum = (TextView) actFindViewByID(R.id.tv_show_img_num);

        mLiShowGroup = (LinearLayout) actFindViewByID(R.id.showGroup);
        mRlClickGroup = (RelativeLayout) actFindViewByID(R.id.rl_group);
        mGroupName = (TextView) actFindViewByID(R.id.group_name);
        mGroupManNum = (TextView) actFindViewByID(R.id.group_man_number);
        mImgRight = (ImageView) actFindViewByID(R.id.img_right);
        mLiShowGv = (LinearLayout) actFindViewByID(R.id.li_Show_gv);
        mGvStudent = (MenuGridView) actFindViewByID(R.id.gv_student);
        mRlClickGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the group header flips the member grid between shown and hidden and
                // swaps the arrow to match: a visible grid collapses and shows the down arrow.
                boolean isShow = (mLiShowGv.getVisibility() == View.VISIBLE) ? true : false;
                if (isShow) {
                    mLiShowGv.setVisibility(View.GONE);
                    mImgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom_arrow));
                } else {
                    mLiShowGv.setVisibility(View.VISIBLE);
                    mImgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.top_arrow));
                }
            }
        });
        mLiShowGroup.setVisibility(View.VISIBLE);

        edtList.add(mEdtHomeworkDetail);
        edtList.add(mEdtHomeworkContent);

        initGridViewAdapter();
        // 初始化请求类
        mManager = new Manager_ActStudentHomework(mContext, info, courseInfo, this);
        mManager.requestGetGroupAssignmentInfo();
    }

    private void initGridViewAdapter() {
        upLoadImgPreStrList = new ArrayList<String>();
        upLoadImgStrList = new ArrayList<String>();
        // Display adapter over upLoadImgStrList; each entry is a thumbnail URL or the SELECT
        // sentinel.
        mGridAdapter = new GeneralAdapter<String>(mContext, upLoadImgStrList, R.layout.item_gridview_question_image) {
            @Override
            public void initItemView(ViewHolder viewHolder, String str, int position) {

                ImageView img = (ImageView) viewHolder.getView(R.id.question_upload_image);
                ImageView addImg = (ImageView) viewHolder.getView(R.id.question_image_add);
                ImageView deleteImg = (ImageView) viewHolder.getView(R.id.question_delete_image);
                RelativeLayout imgLayout = (RelativeLayout) viewHolder.getView(R.id.question_upload_image_box);
                LayoutParams imgLayoutParams = (LayoutParams) img.getLayoutParams();

                // 选择加号
                if (str.equals(SELECT)) {
                    deleteImg.setVisibility(View.GONE);
                    addImg.setVisibility(View.VISIBLE);
                    imgLayout.setBackgroundResource(R.drawable.shapes_dash_line_box);
                    img.setVisibility(View.GONE);
                    imgLayout.setOnClickListener(gridViewClickListener);
                } else {
                    // The thumbnail fills its tile.
                    imgLayoutParams.width = LayoutParams.MATCH_PARENT;
                    imgLayoutParams.height = LayoutParams.MATCH_PARENT;
                    img.setScaleType(ScaleType.CENTER_CROP);
                    // Clears the bitmap left over from a reused view before the loader fills in
                    // the new thumbnail.
                    img.setImageBitmap(null);
                    // 加载图片
                    VocImageLoader.getInstance().displayImage(str, img, MyDisplayImageOptions.getCourseImageOption(), null, null);
                    addImg.setVisibility(View.GONE);
                    //区别是在作业应用界面还是在预览界面，预览界面没有删除功能
                    if (isGoing) {
                        deleteImg.setVisibility(View.VISIBLE);
                    } else {
                        deleteImg.setVisibility(View.GONE);
                    }
                    // The position is stored under each view's own id, so
                    // ItemGridViewClickListener reads it back with v.getTag(v.getId()).
                    deleteImg.setTag(deleteImg.getId(), position);
                    img.setTag(img.getId(), position);
                    deleteImg.setOnClickListener(gridViewClickListener);
                    img.setOnClickListener(gridViewClickListener);
                    // Drops any box listener left from an earlier add-tile use of this recycled
                    // view, so only the image and delete button react.
                    imgLayout.setOnClickListener(null);
                    img.setVisibility(View.VISIBLE);
                }
            }
        };
        mActHomeworkImageGrid.setAdapter(mGridAdapter);

        stuList = new ArrayList<BeanGroupStudent>();
        stuAdapter = new GeneralAdapter<BeanGroupStudent>(mContext, stuList, R.layout.item_group_student) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanGroupStudent stuInfo, int position) {
                TextView stuName = (TextView) viewHolder.getView(R.id.tv_stuName);
                stuName.setText(stuInfo.getDisplayName());

                ImageView ivAvator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);
                VocImageLoader.getInstance().displayImage(stuInfo.getAvatorUrl(),
                        ivAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
            }
        };
        mGvStudent.setAdapter(stuAdapter);
        mGvStudent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Opens the member's page with the assignment, the course and the tapped member,
                // under the bundle keys shown.
                BeanGroupStudent bgSInfo = (BeanGroupStudent) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_jump2_joingroup_bundle", info);
                bundle.putSerializable("key_jump2_courseInfo_bundle", courseInfo);
                bundle.putSerializable("key_jump2_memberinfo_bundle", bgSInfo);
                JumpManager.jump2ActivityPublicFrg(mContext, bundle, BeanCurrencySwitch.PublicFrgType.GroupMemberPage);
            }
        });
    }

    /**
     * Description:隐藏输入法
     */
    private void hideInputWindow() {
        // Each field is asked to close the keyboard for its own window token.
        for (EditText edit : edtList) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Escapes backslashes and double quotes for a JSON string value.
     */
    private static String escapeJson(Object value) {
        // Backslashes are escaped first, so the backslashes added before quotes are not doubled;
        // for example a"b\ becomes a\"b\\, and a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Description:禁止输入
     */
    private void setEdtEnabled(ArrayList<EditText> edtList) {
        for (EditText edt : edtList) {
            edt.setEnabled(false);
        }
    }


    /**
     * Description:获取作业信息成功回调
     */
    @Override
    public void getAssignmentInfoSucess(BeanAssignmentRelevantInfo barInfo) {
        // Stores the result before anything else, because initMainView, getView and the grid click
        // handler read barInfo.
        this.barInfo = barInfo;
        initMainView(barInfo);
        // Posts a MessageEvent on the default EventBus with the given key once the screen is
        // filled.
        MessageEvent event = new MessageEvent();
        event.setKey("zhijiaoyunGetUseasdfrnoticeMsg");
        EventBus.getDefault().post(event);
    }

    /**
     * 获取作业信息失败回调
     */
    @Override
    public void getAssignmentInfoFail(String errStr) {
        ToastUtil.showShort(mContext, errStr);
        // Also dismisses any loading popup still open.
        closeLoading();
    }


    /**
     * Fills the screen from the server result: text fields, one attachment row per document,
     * answer thumbnails with matching upload records, the add tile and counter, and the group
     * header and member grid.
     */
    private void initMainView(BeanAssignmentRelevantInfo barInfo) {
        // 作业内容
        mEdtHomeworkDetail.setText(barInfo.getContent());
        // 作答答案
        mEdtHomeworkContent.setText(barInfo.getAnswer());
        // 作答答案处解析图片
        CommentImgUtil.replaceImage(mContext, mEdtHomeworkContent);

        // 作答问题附件
        upLoadImgStrList.clear();
        // With no attachments, getView(null) returns a single placeholder line instead of a
        // document row.
        if (barInfo.getDocList().size() > 0) {
            for (DocInfo docInfo : barInfo.getDocList()) {
                mLiEnclosureLayout.addView(getView(docInfo));
            }
        } else {
            mLiEnclosureLayout.addView(getView(null));
        }

        // 作答答案处图片
        if (barInfo.getUploadDocList().size() > 0) {
            // Each submitted image goes into both thumbnail lists and gets an upload record built
            // from its document fields, so saveHomework sends it again next to any new images.
            for (UploadDocInfo uploadDocInfo : barInfo.getUploadDocList()) {
                // 缩略图列表地址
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
        if (isGoing) {
            // The add tile appears only under the limit; for example 3 submitted images give a
            // display list of 4 entries and the counter reads 3 chosen, 6 left.
            if (upLoadImgPreStrList.size() < 9) {
                upLoadImgStrList.add(SELECT);
            }
            showImageNumberText();
        }
        mGridAdapter.setList(upLoadImgStrList);
        mGroupName.setText(barInfo.getGroupInfo().getTitle());
        // Shows the group's member count, e.g. 共5人 for five members.
        mGroupManNum.setText("共" + barInfo.getGroupInfo().getNumber() + "人");
        stuList = barInfo.getGroupInfo().getStudentList();
        stuAdapter.setList(stuList);
    }

    /**
     * Builds one attachment row: the placeholder text when docInfo is null and the assignment has
     * no documents, otherwise the inflated row with the file part for type "0", the audio part for
     * type "1", and neither part for any other type.
     */
    public View getView(DocInfo docInfo) {
        View view;
        if (docInfo == null && barInfo.getDocList().size() == 0) {
            view = new TextView(mContext);
            ((TextView) view).setText("没有附件");
            ((TextView) view).setTextColor(Color.parseColor("#000000"));
            ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            view = View.inflate(mContext, R.layout.item_show_enclosure, null);
            RelativeLayout otherRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_other_rl);
            RelativeLayout soundRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_sound_rl);

            otherRl.setVisibility(View.GONE);
            soundRl.setVisibility(View.GONE);

            // The DocInfo is stored as the row's tag, which onClick reads back to know what to
            // open.
            if (docInfo.getDocType().equals("0")) {
                otherRl.setVisibility(View.VISIBLE);

                TextView nameTv = (TextView) view
                        .findViewById(R.id.item_enclosure_other_name_tv);
                TextView sizeTv = (TextView) view
                        .findViewById(R.id.item_enclosure_other_size_tv);

                nameTv.setText(docInfo.getDocTitle() + "." + docInfo.getDocExt());
                sizeTv.setText(docInfo.getDocSize());

                otherRl.setTag(docInfo);
                otherRl.setOnClickListener(this);
            } else if (docInfo.getDocType().equals("1")) {
                soundRl.setVisibility(View.VISIBLE);

                TextView soundTv = (TextView) view
                        .findViewById(R.id.item_enclosure_sound_tv);
                TextView soundTimeTv = (TextView) view
                        .findViewById(R.id.item_enclosure_sound_time_tv);

                // The length gets a trailing double quote as a seconds mark, so 12 shows as 12".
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
        // The tag was set in getView on the file row and on the audio row.
        DocInfo docInfo = (DocInfo) v.getTag();
        switch (v.getId()) {
            case R.id.item_enclosure_other_rl:
                openResourse(docInfo);
                break;
            case R.id.item_enclosure_sound_rl:
                openResourse(docInfo);
                // The audio row's first child is taken as the text view that isPlayingShow
                // animates while the clip plays.
                mCurrentTv = (TextView) ((RelativeLayout) v).getChildAt(0);
                break;
            default:
                break;
        }
    }

    /**
     * Description:打开资源
     */
    private void openResourse(DocInfo docInfo) {
        // The loading popup opens first; categories 1 to 8 are passed to the manager, whose reply
        // callbacks close it, and any other category closes it at once.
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
     * Description:保存作业
     */
    public void saveHomework() {

        // Builds the upload records as a JSON array of objects with docUrl, docMd5, docType,
        // docTitle and docSize; with two records the result is [{...},{...}] and with none it is
        // []. Only docUrl and docTitle go through escapeJson.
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
            // i counts from 1, so only the last record closes without a trailing comma.
            if (bulInfoList.size() == i) {
                dataSb.append("}");
            } else {
                dataSb.append("},");
            }
            i++;

        }
        dataSb.append("]");

        // Sends the answer text with the array; success comes back through sumbitHomeworkSucess.
        mManager.requestSaveHomework(mEdtHomeworkContent.getText().toString(), dataSb.toString());

    }

    /**
     * 上传图片
     */
    public void uploadImage(String filePath, String fileName) {
        // An empty path or no connection stops with a toast; otherwise the upload starts and a
        // popup stays up until getThumbnailUrl dismisses it.
        if (filePath.isEmpty()) {
            ToastUtil.showShort(mContext, "图片错误");
            return;
        }
        // 考虑网络状态
        if (!VocApplication.isConnected) {
            ToastUtil.showShort(mContext, "请先连接上电脑端再上传图片");
            return;
        } else {
            mManager.uploadImage(filePath, fileName);
            mLoading = new PpwSaveSignLoading(mContext, "图片上传中...");
            mLoading.showAtLocation(mLiStudentHomework, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * 图片上传后调用获取缩略图
     */
    @Override
    public void saveResult(BeanUpLoadInfo buLInfo) {
        // The upload record is added now and its thumbnail later in getThumbnailUrl, keeping both
        // lists in the same order.
        bulInfoList.add(buLInfo);
        mManager.requesetGetThumbnailUrl(buLInfo.getUrl());
    }

    /**
     * 请求缩略图成功后回调
     */
    @Override
    public void getThumbnailUrl(String imgUrl) {

        // Rebuilds the display list from the thumbnails and adds the add tile back while fewer
        // than 9 images are present; the ninth upload leaves no add tile.
        upLoadImgPreStrList.add(imgUrl);
        upLoadImgStrList.clear();
        upLoadImgStrList.addAll(upLoadImgPreStrList);

        if (upLoadImgPreStrList.size() < 9) {
            upLoadImgStrList.add(SELECT);
        }

        mGridAdapter.setList(upLoadImgStrList);
        if (mLoading != null) {
            mLoading.dismiss();
        }
        showImageNumberText();
    }

    /**
     * 图片张数计数改变
     */
    private void showImageNumberText() {
        // Counts only real thumbnails, never the add tile; with 4 images it reads 已选择了4张，还可以添加5张.
        mTvShowImgNum.setText("已选择了" + upLoadImgPreStrList.size() + "张，还可以添加" + (9 - upLoadImgPreStrList.size()) + "张");
    }

    /**
     * 打开资源时的加载弹窗
     */
    public void loading() {
        mResLoading = new PpwSaveSignLoading(mContext, "加载中...");
        mResLoading.showAtLocation(mLiStudentHomework, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Each popup is dismissed and then set to null, so repeated calls do nothing.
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

    /**
     * Description:请求office资源成功, 有缓存包跳转到h5预览模式，
     * 没有则跳转到预览界面
     */
    @Override
    public void requestOfficeSuccess(BeanOfficeInfo info, boolean hasZip) {

        closeLoading();
        // The user id, progress-report path and token are set on the office info before the
        // preview opens; hasZip chooses the H5 preview over the plain one.
        info.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
        info.setUploadPath(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
        info.setToken(GlobalVariables.getToken());
        if (hasZip) {
            com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2OfficeH5Preview(mContext, info);
        } else {
            com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2OfficePreview(mContext, info);
        }
    }

    /**
     * Description:视频资源预览
     */
    @Override
    public void requestVideoUrlSuccess(String videoPath, int StudyedLength, DocInfo docInfo) {

        closeLoading();
        // The video page receives a resource built only from the document id and marked as not a
        // study record.
        BeanResource bInfo = new BeanResource();
        bInfo.setId(docInfo.getDocId());
        bInfo.setStudy(false);

        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength, bInfo, false);
    }

    /**
     * Description:音频资源预览
     */
    @Override
    public void requestRecordingUrlSuccess(String url) {
        try {
            // URLs are compared without their query string, so a.mp3?t=1 and a.mp3?t=2 count as
            // the same clip. A tap on the clip that owns the player stops it if it is playing;
            // when it is still preparing, nothing changes.
            if ((!StringUtils.isEmpty(playUrl)) && (playUrl.split("\\?")[0].equals(url.split("[?]")[0]))) {
                closeLoading();
                if ((playUrl.split("[?]")[0].equals(url.split("[?]")[0]) && (isPlaying))) {
                    playRelease();
                }
            } else {
                // A different clip stops the current one and resets the old row's animation, or
                // frees a player that was not playing, before a new player is built.
                if (isPlaying && player != null) {
                    playRelease();
                    isPlayingShow(mOldTv);
                } else if (player != null) {
                    player.release();
                    player = null;
                }
                playUrl = url;
                player = null;
                player = new MediaPlayer();
                player.reset();
                player.setDataSource(playUrl);
                // Preparation runs asynchronously; playback, the playing flag and the row
                // animation start only in onPrepared.
                player.prepareAsync();
                player.setOnPreparedListener(new OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        closeLoading();
                        player.start();
                        isPlaying = true;
                        isPlayingShow(mCurrentTv);
                        // The row that started playing is kept so that a later clip can reset its
                        // animation.
                        mOldTv = mCurrentTv;
                    }
                });

                player.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // At the end of playback the player is freed and the row returns to its
                        // idle look.
                        playRelease();
                    }
                });


            }
        } catch (Exception e) {
            // On any failure the player is freed and playUrl is cleared, so the next tap starts
            // fresh rather than matching a dead clip.
            closeLoading();
            ToastUtil.showShort(mContext, "音频播放失败");
            if (player != null) {
                player.release();
                player = null;
            }
            playUrl = "";


        }

    }

    @Override
    public void cantSupport() {
        ToastUtil.showShort(mContext, "暂不支持该类型资源预览！");
        closeLoading();
    }

    /**
     * Playing rows get the voice_bg background and a running frame animation as the left drawable;
     * idle rows get voice_chat with the same drawable.
     */
    public void isPlayingShow(TextView tv) {
        AnimationDrawable anim = null;
        if (isPlaying) {
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_bg));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0); // 设置左边Drawable
            Drawable[] drawable = mCurrentTv.getCompoundDrawables();
            anim = (AnimationDrawable) drawable[0];

            anim.start();
        } else {
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0); // 设置左边Drawable
            if (anim != null) {
                anim.stop();
            }
        }

    }

    /**
     * Stops and frees the player, clears playUrl and the playing flag, then redraws the current
     * row as idle; with no player it does nothing.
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
        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2MusicPlay(mContext, url, resId, false);
        closeLoading();
    }

    @Override
    public void sumbitHomeworkSucess() {
        // Refreshes the homework list, confirms, and closes the screen; mContext must be an
        // ActivityStudentHomework for the cast to work.
        FrgHomework.refreshHomeWrokList();
        ToastUtil.showShort(mContext, "提交成功");
        ((ActivityStudentHomework) mContext).onBackPressed();
    }

    /**
     * Description:showimage的按键监听，控件点击监听集成到一个监听
     */
    class ItemGridViewClickListener implements OnClickListener, ICustom1DlgOpration {

        private VocMsgDlg msgDlg;

        @Override
        public void onClick(View v) {
            int position;
            switch (v.getId()) {
                case R.id.question_upload_image_box:
                    PpwSelectPhoto ppw = new PpwSelectPhoto(mContext);
                    // The picker allows choosing several photos at once.
                    ppw.isMultiple = true;
                    ppw.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
                    break;
                case R.id.question_upload_image:
                    position = (Integer) v.getTag(v.getId());
                    // 已提交的图片直接打开资源
                    if (position < barInfo.getUploadDocList().size()) {
                        mManager.requestOpenGridViewImgResourse(barInfo.getUploadDocList().get(position));
                    } else {
                        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2ImagesView(mContext, position, upLoadImgStrList, upLoadImgPreStrList);
                    }

                    break;
                case R.id.question_delete_image:
                    position = (Integer) v.getTag(v.getId());
                    // The index is kept until the dialog answers, because exitConfirm runs later
                    // without the view.
                    deleteImgPosition = position;
                    msgDlg = new VocMsgDlg(mContext, "删除", "是否确认删除", "确定", "取消");
                    msgDlg.setListener(this);
                    msgDlg.show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void exitConfirm() {
            // Remove the same index from both aligned lists and, for a submitted image, from the
            // submitted list, then rebuild the display list and re-add the add tile while under
            // the limit of 9.
            bulInfoList.remove(deleteImgPosition);
            upLoadImgPreStrList.remove(deleteImgPosition);
            // Also trimming the submitted list keeps the index check in onClick valid: with 3
            // submitted and 1 new image, deleting index 1 leaves 2 submitted, and the new image
            // moves to index 2, which still opens in the viewer.
            if (deleteImgPosition < barInfo.getUploadDocList().size()) {
                barInfo.getUploadDocList().remove(deleteImgPosition);
            }
            upLoadImgStrList.clear();
            upLoadImgStrList.addAll(upLoadImgPreStrList);
            if (upLoadImgPreStrList.size() < 9) {
                upLoadImgStrList.add(SELECT);
            }
            showImageNumberText();

            mGridAdapter.setList(upLoadImgStrList);
            msgDlg.dismiss();
        }

        @Override
        public void exitCancel() {
            // Cancel only closes the dialog; all three lists stay unchanged.
            msgDlg.dismiss();
        }
    }
}
