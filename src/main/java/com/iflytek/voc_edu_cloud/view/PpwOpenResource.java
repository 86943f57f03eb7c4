/*
 * Bottom action sheet for a teacher resource offering open, download and statistics entries plus
 * cancel. The constructor installs the layout, makes the root dismiss on tap, starts the slide-in
 * animation and wires the entries in initView. Before showing, setCurrentResourceInfo stores the
 * resource and decides which entries are visible, using setItemVisibility to toggle each entry
 * together with a divider. A tap on an entry hands the stored resource to ItemClickListenner, and
 * every click, including cancel and the root, dismisses the popup.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.manager.LocalResourceManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.vocation_edu_cloud.R;

public class PpwOpenResource extends PopupWindow implements View.OnClickListener {

    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;
    private View mView;
    private ItemClickListenner mItemClickListenner;
    private TextView mTvOpen;
    private TextView mTvDownload;
    private TextView mTvStatistics;
    private TextView mTvCancel;
    private Context mContext;
    private View wrap;

    /**
     * Set by setCurrentResourceInfo and passed to every callback; it stays null if that method was
     * never called.
     */
    private BeanTeacher_Resource mCurrentResourceInfo;

    private View mHrDownload;
    private View mHrStatistics;

    public PpwOpenResource(Context context, ItemClickListenner clickListenner) {
        this.mContext = context;
        this.mItemClickListenner = clickListenner;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_open_resource, null);
        setContentView(mView);
        RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
        rl.setOnClickListener(this);

        // 弹出动画
        LinearLayout li = (LinearLayout) mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
        Animation show = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
        show.setFillAfter(true);
        li.startAnimation(show);
        initView();
    }

    public void setCurrentResourceInfo(BeanTeacher_Resource currentResourceInfo) {

        // 当前资源信息，校验是否已经添加到下载
        this.mCurrentResourceInfo = currentResourceInfo;

        // 校验下载状态(如果未下载，显示下载；如果已下载，隐藏下载)
        String check = LocalResourceManager.checkIsDownload(currentResourceInfo.getId());
        // Only the exact string "false" shows the download entry; any other result hides it.
        if (StringUtils.isEqual("false", check)) {
            this.setItemVisibility(OprationType.download, View.VISIBLE);
        } else {
            this.setItemVisibility(OprationType.download, View.GONE);
        }
        // Runs after the download entry is settled, because setItemVisibility reads the download
        // entry's visibility to choose which divider to toggle along with open.
        this.setItemVisibility(OprationType.open, View.GONE);

    }

    /**
     * 初始化操作区域
     */
    private void initView() {

        // 初始化控件
        this.mTvOpen = (TextView) mView.findViewById(R.id.tv_ppw_openResource_open);
        this.mTvDownload = (TextView) mView.findViewById(R.id.tv_ppw_openResource_download);
        this.mTvStatistics = (TextView) mView.findViewById(R.id.tv_ppw_openResource_statistics);
        this.mTvCancel = (TextView) mView.findViewById(R.id.tv_ppw_openResource_cancel);

        this.mHrDownload = mView.findViewById(R.id.v_ppw_openResource_downloadHr);
        this.mHrStatistics = mView.findViewById(R.id.v_ppw_openResource_StatisticsHr);

        this.wrap = mView.findViewById(R.id.ppw_openResource_layout);

        this.mTvOpen.setOnClickListener(this);
        this.mTvDownload.setOnClickListener(this);
        this.mTvStatistics.setOnClickListener(this);
        this.mTvCancel.setOnClickListener(this);


        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 隐藏之后点击其他区域
    }

    /**
     * Shows or hides an entry together with a divider; open has no divider of its own here and
     * borrows one as below.
     */
    public void setItemVisibility(OprationType type, int visibility) {

        switch (type) {
            case download:
                this.mTvDownload.setVisibility(visibility);
                this.mHrDownload.setVisibility(visibility);
                break;
            case statistics:
                this.mTvStatistics.setVisibility(visibility);
                this.mHrStatistics.setVisibility(visibility);
                break;
            case open:
                this.mTvOpen.setVisibility(visibility);
                // 下载隐藏时设置统计的分割线，否则设置下载的分割线
                if (View.GONE == this.mTvDownload.getVisibility()) {
                    this.mHrStatistics.setVisibility(visibility);
                } else {
                    this.mHrDownload.setVisibility(visibility);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Cancel and the root layout match no case, so they only dismiss.
        switch (v.getId()) {
            case R.id.tv_ppw_openResource_open:
                this.mItemClickListenner.clickOpen(mCurrentResourceInfo);
                break;
            case R.id.tv_ppw_openResource_download:
                this.mItemClickListenner.clickDownload(mCurrentResourceInfo);
                break;
            case R.id.tv_ppw_openResource_statistics:
                this.mItemClickListenner.clickStatistics(mCurrentResourceInfo);
                break;
        }
        dismiss();
    }

    /**
     * Each callback receives mCurrentResourceInfo exactly as stored, with no null check on this
     * side.
     */
    public interface ItemClickListenner {

        /**
         * 预览
         */
        public void clickOpen(BeanTeacher_Resource resource);

        /**
         * 下载
         */
        public void clickDownload(BeanTeacher_Resource resource);

        /**
         * 统计
         */
        public void clickStatistics(BeanTeacher_Resource resource);
    }

    /**
     * Names the entries that setItemVisibility can toggle.
     */
    public enum OprationType {

        open,
        download,
        statistics;
    }
}
