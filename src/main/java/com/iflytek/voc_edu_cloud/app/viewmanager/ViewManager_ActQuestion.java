/*
 * Drives the student screen for one in-class question activity, switching between loading,
 * no-network and question-body views and binding either a list of answer rows or an image upload
 * grid. A question comes from the notice content or is requested from ManagerActQuestion, which
 * calls back into setQuestionInfo, updateAnswer, saveResult, err and uploadError. The shown
 * BeanClassQuestionInfo and answerList are shared by both adapters and click listeners. While the
 * activity is in progress, taps toggle options or add and delete images; saveQuestionAnswer sends
 * answerList and a success closes the screen.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.ActivityQuestionDetail;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionAnswer;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.interfaces.IQuestionOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_ActiveCache;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg.ICustom1DlgOpration;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.Date;

public class ViewManager_ActQuestion extends BaseViewManager implements IQuestionOpration {
    private LoadingViewTxt loadingView;
    private NoInternet noInternet;
    private LinearLayout questionBody;
    private TextView questionContent;
    private ListView questionAnswerList;
    private GridView uploadImageGrid;
    private TextView uploadImageTextView;

    /**
     * Created in the constructor before initView, because initView may call it at once when the
     * question arrives with a notice.
     */
    private ManagerActQuestion mManager;
    private BeanActiveInfo mActiveInfo;

    private GeneralAdapter<BeanClassQuestionAnswer> mListAdapter;
    private GeneralAdapter<String> mGridAdapter;

    /**
     * One blank answer object per question, rebuilt by showQuestionInfo; the list adapter and
     * ItemOptionClickListener both index into it.
     */
    private ArrayList<BeanClassQuestionAnswer> answerList = new ArrayList<>();
    private BeanClassQuestionInfo questionInfo;

    /**
     * Shared by every multiple-choice option cell, so with weight 1 and zero width the options
     * split the row evenly.
     */
    final ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.f);
    int optionColorSelected = 0xffffffff;
    Drawable optionDrawableSelected;
    RelativeLayout.LayoutParams optionsParams;
    RelativeLayout.LayoutParams optionsTextParams;
    Drawable optionDrawable;
    int optionColor;
    private ActivityQuestionDetail mActivity;

    /**
     * Format string taking the count of chosen images first and then how many more may be added.
     */
    private String uploadedImageNumber = "已选%d张，还可以添加%d张";
    /**
     * Grid position saved when the delete icon is tapped and read later in exitConfirm after the
     * user confirms.
     */
    private int deleteImgPosition; // 记录删除的图片下标

    /**
     * Set from the status passed in; when false, options and images are shown read-only and no add
     * tile or delete icon appears.
     */
    private boolean isGoing = true; // 是否进行中

    private PpwSaveSignLoading mLoading;

    private ItemGridViewClickListener gridViewClickListener = new ItemGridViewClickListener();
    private final ItemOptionClickListener itemOptionClickListener = new ItemOptionClickListener();

    public ViewManager_ActQuestion(Context context, BeanActiveInfo activeInfo, int status) {
        mContext = context;
        mActiveInfo = activeInfo;
        mActivity = (ActivityQuestionDetail) context;

        // A placeholder bean holding only the activity id and status, so the loading request knows
        // what to fetch; setQuestionInfo later replaces it.
        questionInfo = new BeanClassQuestionInfo();
        questionInfo.setActId(mActiveInfo.getId());
        questionInfo.setStatus(status);

        // Status 1 means in progress; the "select" entry in the URL list is the marker for the
        // add-image tile at the end of the grid.
        if (status == 1) {
            isGoing = true;
            questionInfo.addUrls("select");
        } else {
            isGoing = false;
        }

        int optionPxHeight = DensityUtil.dip2px(mContext, 35);
        optionDrawable = mContext.getResources().getDrawable(
                R.drawable.shapes_circle_answer_option);
        optionColor = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);

        optionDrawableSelected = mContext.getResources().getDrawable(
                R.drawable.shapes_circle_answer_option_selected);
        // Square option circles 35 dp tall, centered vertically, with 20-pixel side margins; the
        // one instance is reused by every option TextView.
        optionsParams = new RelativeLayout.LayoutParams(optionPxHeight, optionPxHeight);
        optionsParams.addRule(RelativeLayout.CENTER_VERTICAL);
        optionsParams.setMargins(20, 0, 20, 0);

        mManager = new ManagerActQuestion(this);

        initView();
    }

    private void initView() {
        loadingView = (LoadingViewTxt) actFindViewByID(R.id.actQuestionLoading);
        noInternet = (NoInternet) actFindViewByID(R.id.actQuestionNoInternet);
        questionBody = (LinearLayout) actFindViewByID(R.id.actQuestionBody);
        questionContent = actFindTextViewById(R.id.actQuestionContent);
        questionAnswerList = (ListView) actFindViewByID(R.id.actQuestionAnswerList);
        uploadImageGrid = (GridView) actFindViewByID(R.id.actQuestionImageGrid);
        uploadImageTextView = actFindTextViewById(R.id.actQuestionImageNumberText);

        // A notice already carries the question JSON, so it is parsed and shown at once without a
        // loading request.
        if (mActiveInfo.isFromNotice()) { //消息中心进入，消息带有内容
            setQuestionInfo(JsonHelper_ActiveCache.questionJson2Bean(mActiveInfo.getContent()));
            // Set again because the parsed bean replaces the one that got the activity id in the
            // constructor.
            questionInfo.setActId(mActiveInfo.getId());
            mManager.setCurrentQuestionInfo(mActiveInfo.getTeacherId(), questionInfo);
        } else {
            setCurrentPageSwitch(PageSwitchType.loading);
        }
    }

    /**
     * Hides all three states first so exactly one is visible afterward; loading and normalShow
     * also start the matching request.
     */
    public void setCurrentPageSwitch(PageSwitchType type) {
        loadingView.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        questionBody.setVisibility(View.GONE);
        switch (type) {
            case notInternet:
                noInternet.setVisibility(View.VISIBLE);
                break;
            case loading:
                loadingView.setVisibility(View.VISIBLE);
                mManager.getQuestionInfo(questionInfo);
                break;
            case normalShow:
                questionBody.setVisibility(View.VISIBLE);
                showQuestionInfo();
                // Opened from a notice, no earlier answer record is requested, so answerList stays
                // blank.
                if (!mActiveInfo.isFromNotice()) { // 不是消息中心进入时才查询学生的试题记录
                    mManager.getQuestionAnswer(answerList);
                }
                break;

            default:
                break;
        }
    }

    public void showQuestionInfo() {
        // Resets the start time each time the question is shown, so a reload also resets it.
        questionInfo.setStartTime(new Date());

        questionContent.setText(questionInfo.getTitle());
        questionAnswerList.setVisibility(View.GONE);
        uploadImageGrid.setVisibility(View.GONE);

        // Cleared before the branch so a homework question leaves no stale choice rows behind.
        answerList.clear();

        if (questionInfo.getType() == 2) {//布置作业
            uploadImageGrid.setVisibility(View.VISIBLE);
            showImageNumberText();
            initGrid();
        } else {//选择，单选多选
            questionAnswerList.setVisibility(View.VISIBLE);
            // Type 1 is true/false with two options; any other non-homework type gets four. Each
            // row is numbered from 1, e.g. getCount 3 gives rows 1, 2, 3.
            int count = 4;
            if (questionInfo.getType() == 1) {
                count = 2;
            }
            for (int i = 0; i < questionInfo.getCount(); i++) {
                answerList.add(new BeanClassQuestionAnswer(count, questionInfo.getType(), i + 1));
            }

            initAdapter();
        }
    }

    /**
     * 更新数量文本
     */
    private void showImageNumberText() {
        // Only in progress is the counter updated; otherwise whatever visibility was set earlier
        // stays.
        if (isGoing) {
            int number = questionInfo.getUrls().size();
            int left = 9;
            // The count excludes the add tile, e.g. URLs [a, b, "select"] give size 3, number 2
            // and left 9 - 2 = 7.
            if (questionInfo.getUrls().contains("select")) {
                uploadImageTextView.setVisibility(View.VISIBLE);
                number -= 1;
                left -= number;
                uploadImageTextView.setText(String.format(uploadedImageNumber, number, left));
            } else {
                // With no add tile in the list, the counter is hidden.
                uploadImageTextView.setVisibility(View.GONE);
            }
        }
    }

    private void initGrid() {
        if (isGoing) {
            uploadImageTextView.setVisibility(View.VISIBLE);
        }

        // Binds directly to the question's URL list, so removing or adding URLs followed by
        // notifyDataSetChanged updates the grid.
        mGridAdapter = new GeneralAdapter<String>(mContext, questionInfo.getUrls(), R.layout.item_gridview_question_image) {
            @SuppressLint("NewApi")
            @Override
            public void initItemView(ViewHolder viewHolder, String url, final int position) {
                ImageView img = (ImageView) viewHolder.getView(R.id.question_upload_image);
                ImageView addImg = (ImageView) viewHolder.getView(R.id.question_image_add);
                ImageView deleteImg = (ImageView) viewHolder.getView(R.id.question_delete_image);
                RelativeLayout imgLayout = (RelativeLayout) viewHolder.getView(R.id.question_upload_image_box);

                RelativeLayout.LayoutParams imgLayoutParams = (android.widget.RelativeLayout.LayoutParams) img.getLayoutParams();

                // The placeholder cell shows only the dashed add box; the whole box is clickable
                // and opens the photo picker.
                if (url.equals("select")) { // 添加按钮
                    deleteImg.setVisibility(View.GONE);
                    addImg.setVisibility(View.VISIBLE);
                    imgLayout.setBackgroundResource(R.drawable.shapes_dash_line_box);
                    img.setVisibility(View.GONE);

                    imgLayout.setOnClickListener(gridViewClickListener);
                } else {
                    // Real images fill the cell and are center-cropped; the bitmap is cleared
                    // first so a recycled cell does not show its old image while loading.
                    imgLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    imgLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    img.setScaleType(ScaleType.CENTER_CROP);
                    img.setImageBitmap(null);

                    VocImageLoader.getInstance().displayImage(
                            url,
                            img, MyDisplayImageOptions.getCourseImageOption(), null, null);
                    addImg.setVisibility(View.GONE);
                    if (isGoing) { // 进行中
                        deleteImg.setVisibility(View.VISIBLE);
                    } else {
                        deleteImg.setVisibility(View.GONE);
                    }

                    // The position is stored under each view's own id as key, which is how the
                    // click listener reads it back.
                    deleteImg.setTag(deleteImg.getId(), position);
                    img.setTag(img.getId(), position);
                    deleteImg.setOnClickListener(gridViewClickListener);
                    img.setOnClickListener(gridViewClickListener);

                    // The box listener is removed so a recycled former add tile does not open the
                    // picker when an image cell is tapped.
                    imgLayout.setOnClickListener(null);

                    img.setVisibility(View.VISIBLE);
                }

            }
        };

        uploadImageGrid.setAdapter(mGridAdapter);
    }

    private void initAdapter() {
        mListAdapter = new GeneralAdapter<BeanClassQuestionAnswer>(mContext, answerList,
                R.layout.item_listview_question_answer) {
            @SuppressLint("NewApi")
            @Override
            public void initItemView(ViewHolder viewHolder,
                                     BeanClassQuestionAnswer info, int position) {

                viewHolder.setText(R.id.itemQuestionAnswerNum, "" + info.getNum());
                LinearLayout llView = (LinearLayout) viewHolder.getView(R.id.itemQuestionAnswerOption);

                // Rows are recycled, so every option view added on an earlier bind is removed,
                // keeping only the first two children.
                llView.removeViews(2, llView.getChildCount() - 2);

                viewHolder.getView(R.id.deleteItemQuestionAnswer).setVisibility(View.GONE);

                // True/false rows get two cells labelled A and B with a describing text beside
                // each.
                if (info.getType() == 1) { //判断题 type=1
                    String[] judgeTexts = new String[]{"A", "B"};
                    String[] describeTexts = new String[]{"对", "错"};

                    for (int i = 0; i < 2; i++) {
                        RelativeLayout layout = new RelativeLayout(mContext);
                        TextView options = new TextView(mContext);
                        TextView describeText = new TextView(mContext);

                        layout.addView(options);
                        layout.addView(describeText);

                        // Cell id is question number * 1000 + option number, e.g. question 3
                        // option 2 gives 3002; ItemOptionClickListener decodes this.
                        layout.setId(info.getNum() * 1000 + i + 1);
                        layout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 120),
                                LinearLayout.LayoutParams.MATCH_PARENT));

                        options.setText(judgeTexts[i]);
                        options.setLayoutParams(optionsParams);
                        options.setGravity(Gravity.CENTER);
                        options.setTextSize(25);
                        // A separate id range, number * 10000 + option, so the describing text can
                        // be placed RIGHT_OF this TextView within the same cell.
                        options.setId(info.getNum() * 10000 + i + 1);
                        optionsTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        optionsTextParams.addRule(RelativeLayout.RIGHT_OF, options.getId());

                        describeText.setText(describeTexts[i]);
                        describeText.setLayoutParams(optionsTextParams);
                        describeText.setGravity(Gravity.CENTER);

                        describeText.setTextSize(25);
                        describeText.setTextColor(optionColor);

                        // Option numbers are compared as strings starting at 1, matching what the
                        // click listener stores.
                        if (info.hasAnswer(i + 1 + "")) {
                            options.setBackground(optionDrawableSelected);
                            options.setTextColor(optionColorSelected);
                        } else {
                            options.setBackground(optionDrawable);
                            options.setTextColor(optionColor);
                        }

                        if (isGoing) {
                            layout.setOnClickListener(itemOptionClickListener);
                        }
                        llView.addView(layout);
                    }
                } else {
                    // Choice rows also center the circle horizontally; the rule is added to the
                    // shared params object, so it stays on it afterward.
                    optionsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    for (int i = 0; i < info.getCount(); i++) {
                        RelativeLayout layout = new RelativeLayout(llView.getContext());
                        TextView options = new TextView(llView.getContext());

                        layout.addView(options);

                        layout.setId(info.getNum() * 1000 + i + 1);
                        layout.setLayoutParams(layoutParams);

                        options.setId(info.getNum() * 10000 + i + 1);
                        // Labels come from GlobalVariables.A_Z by option index, so getCount must
                        // not exceed its length.
                        options.setText(GlobalVariables.A_Z[i]);
                        options.setLayoutParams(optionsParams);
                        options.setGravity(Gravity.CENTER);
                        options.setTextSize(25);

                        // The plain style is applied here and then set again by the check below,
                        // which decides the final look.
                        options.setBackground(optionDrawable);
                        options.setTextColor(optionColor);

                        if (info.hasAnswer(i + 1 + "")) {
                            options.setBackground(optionDrawableSelected);
                            options.setTextColor(optionColorSelected);
                        } else {
                            options.setBackground(optionDrawable);
                            options.setTextColor(optionColor);
                        }

                        llView.addView(layout);

                        // Without a listener the cell ignores taps, so finished activities are
                        // read-only.
                        if (isGoing) { // 是否进行中
                            layout.setOnClickListener(itemOptionClickListener);
                        }
                    }
                }

            }
        };

        questionAnswerList.setAdapter(mListAdapter);
    }

    /****************************** 数据加载 **********************************/
    @Override
    public void setQuestionInfo(BeanClassQuestionInfo questionInfo) {
        // Replaces the placeholder bean; when in progress the add tile marker is appended here
        // because a fetched or parsed bean lacks it.
        this.questionInfo = questionInfo;
        if (isGoing) { // 是否是进行中
            questionInfo.setStatus(1);
            questionInfo.addUrls("select");
        }
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }

    /**
     * 成功后返回的数据
     *
     * @param code
     */
    @Override
    public void saveResult(SuccessResult code) {
        switch (code) {
            case StudentSaveSuccess: //学生课后练习保存成功
                // Dismisses the loading popup before the toast, then refreshes the activity list
                // and leaves the screen.
                saveEnd();
                ToastUtil.showShort(mContext, "保存成功");
                back();
                break;
            case UploadImgSuccess: //图片上传成功
                // Upload success only redraws with the current data and closes the popup; the
                // screen stays open.
                updateAnswer();
                mLoading.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 保存答题记录
     */
    public void saveQuestionAnswer() {
        // Either connection kind is enough to submit, unlike uploadImage, which needs isConnected.
        if (VocApplication.isConnected || VocApplication.isConnectedP2P) {
            // Stays true until saveEnd runs from a success or an error callback.
            isSaving = true;

            // Pairs with the start time set in showQuestionInfo.
            questionInfo.setSubmitTime(new Date());

            mLoading = new PpwSaveSignLoading(mContext, "提交答案中...");
            mLoading.showAtLocation(questionBody, Gravity.NO_GRAVITY, 0, 0);

            // Sends the shared answerList, telling the manager whether the question came from a
            // notice.
            mManager.saveQuestionAnswer(mActiveInfo.isFromNotice(), answerList);
        } else {
            ToastUtil.showShort(mContext, "亲，您没有网络哟！");
        }
    }

    /**
     * 结束保存
     */
    public void saveEnd() {
        // Clears the flag and removes the popup; the null check makes repeated calls harmless, as
        // err always calls it.
        isSaving = false;

        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }

    }

    public boolean isSaving = false;

    /**
     * 上传图片
     *
     * @param filePath
     */
    public void uploadImage(String filePath) {

        // An empty path shows an error toast and starts no upload.
        if (filePath.isEmpty()) {
            ToastUtil.showShort(mContext, "图片错误");
        } else if (VocApplication.isConnected) {
            mManager.uploadImage(filePath);

            // The popup is created after the request starts and is closed by the UploadImgSuccess
            // result or by uploadError.
            mLoading = new PpwSaveSignLoading(mContext, "图片上传中...");
            mLoading.showAtLocation(questionBody, Gravity.NO_GRAVITY, 0, 0);

        } else {
            ToastUtil.showShort(mContext, "请先连接上电脑端再上传图片");
        }
    }

    /**
     * 失败后返回的数据
     *
     * @param code
     * @param msg
     */
    @Override
    public void err(int code, String msg) {
        // Any failure first clears the saving state and popup so the screen is not left blocked.
        saveEnd();
        switch (code) {
            // Code -5 (activity ended) and -3 (activity missing) close the screen; 404 switches to
            // the no-network view; other codes just show the server message.
            case -5:
                ToastUtil.showShort(mContext, "活动已结束");

                back();
                break;
            case -3:
                ToastUtil.showShort(mContext, "活动不存在");
                back();
                break;
            case 404:
                setCurrentPageSwitch(PageSwitchType.notInternet);
                break;

            default:
                ToastUtil.showShort(mContext, msg);
                break;
        }
    }

    /**
     * 返回
     */
    public void back() {
        // Tells the activity list to refresh before the screen is closed, so it reflects the
        // change.
        ActiveList.notifyRefresh();
        mActivity.onBackPressed();
    }

    /**
     * 更新答案
     */
    @Override
    public void updateAnswer() {
        // Homework redraws the image grid and its counter; any other type redraws the choice rows.
        if (questionInfo.getType() == 2) { // 布置作业
            showImageNumberText();
            mGridAdapter.notifyDataSetChanged();
        } else {//选择，单选多选
            mListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void uploadError() {
        ToastUtil.showShort(mContext, "上传失败");
        mLoading.dismiss();
    }

    /**
     * 选择问题答案
     */
    class ItemOptionClickListener implements OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Only cells with a positive id, set as number * 1000 + option, are handled.
            int id = v.getId();
            if (id > 0) {
                // id = 题号 * 1000 + 选项序号
                int index = id / 1000 - 1;
                int answer = id % 1000;
                BeanClassQuestionAnswer info = answerList.get(index);

                // The bean decides how the option is recorded; redrawing the list then shows the
                // selected styling from hasAnswer.
                info.addStudentAnswer("" + answer);

                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /******************************* 图片选中 ************************************/

    class ItemGridViewClickListener implements OnClickListener, ICustom1DlgOpration {
        private VocMsgDlg msgDlg;

        @Override
        public void onClick(View v) {
            int id;
            switch (v.getId()) {
                // Only the add tile's box has this listener, so this case opens the multi-select
                // photo picker anchored to the tapped view.
                case R.id.question_upload_image_box: // 添加图片
                    PpwSelectPhoto ppw = new PpwSelectPhoto(mContext);
                    ppw.isMultiple = true;
                    ppw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.question_upload_image: // 图片详情
                    // The tag stored in initGrid is the grid position, passed on as the image to
                    // open first in the viewer.
                    id = (int) v.getTag(v.getId());
                    JumpManager.jump2ImagesView(mContext, id,
                            questionInfo.getUrls(), questionInfo.getPreviewUrls());
                    break;
                case R.id.question_delete_image: // 删除图片
                    id = (int) v.getTag(v.getId());
                    // The position is kept in the outer field because the dialog reports its
                    // answer later through exitConfirm.
                    deleteImgPosition = id;

                    msgDlg = new VocMsgDlg(mContext, "删除", "是否确认删除", "确定", "取消");
                    msgDlg.setListener(this);
                    msgDlg.show();

                    break;
            }
        }

        @Override
        public void exitConfirm() {
            // The answer and the URL at the same position are both removed, so the two lists must
            // stay index-aligned.
            questionInfo.removeAnswer(deleteImgPosition);
            questionInfo.removeUrls(deleteImgPosition);

            // Counter and grid are refreshed after removal so the add tile and remaining count
            // reflect one fewer image.
            showImageNumberText();
            mGridAdapter.notifyDataSetChanged();
            msgDlg.dismiss();
        }

        @Override
        public void exitCancel() {
            // Cancelling only closes the dialog; deleteImgPosition is left as it was.
            msgDlg.dismiss();
        }
    }
}
