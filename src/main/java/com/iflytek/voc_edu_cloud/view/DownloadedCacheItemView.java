/*
 * Builds a collapsible list of finished downloads grouped by parent item. For each group passed to
 * initDatas it adds a header view, then a vertical container holding one row per resource whose
 * isFinish is true. Tapping a header toggles its container between VISIBLE and GONE and rotates
 * the header image; the first group starts expanded. Each row shows a title, type label, duration
 * and size, and opens local video playback for real type 1. Its delete button removes the database
 * record, then the row, then the cached file keyed by the MD5 of the URL without its query string.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadingInfo;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.FileUtil_Voc;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadedCacheItemView extends LinearLayout {

    /**
     * Set by the two-argument constructor, which the one-argument constructor delegates to, so it
     * is set for every instance.
     */
    private Context mContext ;
    /**
     * The groups being shown; row deletion removes entries from each group's mResList, so this
     * list reflects what is on screen.
     */
    private List<BeanDownloadingInfo> mDownloadList ;

    public DownloadedCacheItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DownloadedCacheItemView(Context context) {
        this(context,null);
    }

    /**
     * Builds the views right away from the given list, which must be non-null. No existing
     * children are removed, so a second call appends another full set of views.
     */
    public void initDatas(List<BeanDownloadingInfo> list){
        this.mDownloadList = list;
        initView();
    }

    /**
     * Appends "M" to the text from FileUtil_Voc.returnSize and wraps it in a green font tag, which
     * Html.fromHtml turns into styled text.
     */
    private Spanned formatText(int totalSize) {
        return Html.fromHtml("<font color=\"#3BBD9E\">"
                + FileUtil_Voc.returnSize(totalSize) + "M</font>");
    }

    /**
     * Uses LitePal to delete every BeanDownloadInfo row whose resid column equals this resource
     * id. It returns true only when at least one row was removed, so a record that is already gone
     * counts as a failure.
     */
    public static boolean deleteDownloadInfo(BeanDownloadInfo info) {
        int deleteCount = DataSupport.deleteAll(BeanDownloadInfo.class, "resid=?", info.getResId()) ;
        return (deleteCount > 0) ? true : false ;
    }

    private void initView(){
        // Each group adds its header first and its container last, so the container sits directly
        // below its header.
        for(final BeanDownloadingInfo downloadinfo:mDownloadList){
            final View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_download_courseware,null);
            final TextView tvCoursewareTitle = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
            final ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
            RelativeLayout.LayoutParams coursewareParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            coursewareView.setLayoutParams(coursewareParam);
            tvCoursewareTitle.setText(downloadinfo.getParentTitle());
            this.addView(coursewareView);

            final LinearLayout layout  = new LinearLayout(mContext);
            LinearLayout.LayoutParams param = new LinearLayout. LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(param);

            // Only the group at index 0 starts expanded. Its arrow runs the show animation so it
            // starts in the same state that a tap would produce.
            if(mDownloadList.indexOf(downloadinfo) == 0){
                layout.setVisibility(RelativeLayout.VISIBLE);
                Animation show = AnimationUtils.loadAnimation(mContext,R.anim.download_layout_rotate_show);
                // fillAfter keeps the rotated end pose after the animation finishes; without it
                // the image would snap back to its start pose.
                show.setFillAfter(true);
                ivCourseware.startAnimation(show);
            }else{
                layout.setVisibility(RelativeLayout.GONE);
            }

            coursewareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The expanded state lives only in the container's visibility. It is only ever
                    // set to VISIBLE or GONE, so these two cases cover every tap.
                    switch (layout.getVisibility()) {
                        case View.VISIBLE:
                            layout.setVisibility(View.GONE);
                            Animation hide = AnimationUtils.loadAnimation(mContext,R.anim.download_layout_rotate_hide);
                            hide.setFillAfter(true);
                            ivCourseware.startAnimation(hide);
                            break;
                        case View.GONE:
                            layout.setVisibility(View.VISIBLE);
                            Animation show = AnimationUtils.loadAnimation(mContext,R.anim.download_layout_rotate_show);
                            show.setFillAfter(true);
                            ivCourseware.startAnimation(show);
                            break;
                    }
                }
            });

            // Only finished resources get rows. A group with none finished still shows its header
            // over an empty container.
            for(final BeanDownloadInfo info:downloadinfo.getmResList()){
                if(info.isFinish()){
                    final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_download_cache_loaded,null);
                    LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    final TextView tvTitle = (TextView) itemView.findViewById(R.id.tvDownloadFileTitle);
                    final TextView tvType = (TextView) itemView.findViewById(R.id.tvDownloadFileType);
                    final TextView fileDesCript = (TextView) itemView.findViewById(R.id.tvDownloadFileDescription); //课程时长:..小时..分
                    final TextView fileSize = (TextView)itemView.findViewById(R.id.tvDownloadFileSize);
                    final TextView tvDel = (TextView) itemView.findViewById(R.id.tvItemDownloadedDel);
                    final RelativeLayout rlDownloaded = (RelativeLayout) itemView.findViewById(R.id.rlDownloaded);
                    final LinearLayout  liDownloaded =  (LinearLayout ) itemView.findViewById(R.id.liDownloaded);
                    // The length is multiplied by 1000 before it is passed to the time formatter.
                    fileDesCript.setText("课程时长:" + DateTimeFormatUtil.formatTimeLegth(info.getLength()*1000));
                    // A real type of 3 appends an "original file" marker to the title.
                    tvTitle.setText(info.getResName()+(info.getRealType() == 3 ? " (原始文件)" : ""));
                    fileSize.setText(formatText(info.getTotalSize()));
                    tvDel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button is hidden before the delete runs, so it cannot be tapped
                            // twice. It stays hidden even if the delete fails.
                            tvDel.setVisibility(View.GONE);
                            tvDel.invalidate();
                            boolean isDelete = deleteDownloadInfo(info);
                            // Sets the shared static sdcardNumber from this item before the file
                            // operation below runs.
                            IClassX_Url.sdcardNumber = info.getSdcardNumber() ;
                            if (isDelete) {
                                // The resource is dropped from the model before its row is
                                // removed. When the group becomes empty, both its header and its
                                // container are removed, so no empty group is left on screen.
                                downloadinfo.getmResList().remove(info);
                                layout.removeView(itemView);
                                if(downloadinfo.getmResList().size()==0){
                                    DownloadedCacheItemView.this.removeView(coursewareView);
                                    DownloadedCacheItemView.this.removeView(layout);
                                }
                                boolean isDeleteFile = FileUtil_Voc.deletVideo(AppInitUtil.getMd5(info.getUrlString().split("\\?")[0])) ;
                                if(!isDeleteFile) {
                                    ToastUtil.showShort(mContext, "删除失败！");
                                }
                            }else {
                                ToastUtil.showShort(mContext, "删除失败！");
                            }
                        }
                    });
                    itemView.setLayoutParams(itemViewParams);
                    layout.addView(itemView);
                    //已下载文件预览事件
                    rlDownloaded.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only real type 1 opens a player; every other value shows a "preview
                            // not supported" toast.
                            switch (info.getRealType()){

                                case 1:
                                    // The video is played from VIDEO_CACHE plus the separator plus
                                    // the same MD5 key used when deleting the file.
                                    JumpManager.jump2LocalVideoPlayPage(mContext, IClassX_Url.VIDEO_CACHE + File.separator+ AppInitUtil.getMd5(info.getUrlString().split("\\?")[0]), info.getResId(), info.getTitle());
                                    break;
                                default:
                                    ToastUtil.showShort(mContext, "暂不支持该类型资源预览~");
                                    break;
                            }
                        }
                    });
                    // The duration line stays visible only for type 1.
                    if(info.getType() != 1)
                        fileDesCript.setVisibility(View.GONE);

                    // Maps type codes 1 to 9 to labels. Any other value leaves tvType with the
                    // text it already has from the layout.
                    switch (info.getType()) {
                        case 1:
                            tvType.setText("视频") ;
                            break;

                        case 2:
                            tvType.setText("随堂检测") ;
                            break ;

                        case 3:
                            tvType.setText("讨论");
                            break ;

                        case 4:
                            tvType.setText("文本") ;
                            break ;

                        case 5:
                            tvType.setText("富文本") ;
                            break ;

                        case 6:
                            tvType.setText("图像") ;
                            break ;

                        case 7:
                            tvType.setText("PPT") ;
                            break ;

                        case 9:
                            tvType.setText("音频") ;
                            break ;

                        case 8:
                            tvType.setText("其他") ;
                            break ;
                    }
                }
            }
            // The container is added after all its rows are built, directly after the group's
            // header.
            this.addView(layout);
        }

    }
}
