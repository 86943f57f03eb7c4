/*
 * Builds a collapsible courseware directory tree, up to three levels deep, from which a teacher
 * picks a resource to create a discussion or a test. initDatas stores the data and the shared
 * selection objects, then initFirstDir rebuilds the whole tree. Each first-level entry gets a
 * header row followed by a vertical container. That container holds its second-level rows,
 * third-level rows and resource rows as flat siblings, so tapping the header collapses the whole
 * branch at once. Tapping a resource row calls requestResouce, which writes the choice into the
 * caller's select-source object, opens the create page for a discussion or a test depending on
 * isBbs, and finishes the hosting Activity.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SelectSource;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.DirTitleFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

/**
 * 【功能描述】创建讨论或测验时目录样式View
 */
public class DirTreeView_BbsOrTest extends LinearLayout {

    /**
     * Read directly with size() in initFirstDir, so it must be non-null once initDatas is called;
     * an empty list yields an empty view.
     */
    private List<BeanTeacher_CoursewareInfo> mCoursewareList;
    /**
     * Serialized into every jump bundle; in test mode its cell id is first overwritten with the
     * chosen resource id.
     */
    private BeanActiveInfo_Teacher mActiveInfo;
    private Manager_TeahcerActive mManager;
    /**
     * Same object the caller passed in, so the caller can read the id and title of whichever
     * resource was tapped.
     */
    private BeanTeacher_SelectSource mSelectSource;
    /**
     * Decides both the type label shown on every resource row and which create page requestResouce
     * opens.
     */
    private boolean isBbs = true;// 判断是讨论还是测试创建
    private Context mContext;
    private PpwSaveSignLoading mPpWLoading;
    private BeanTeacher_CourseInfo mCourseInfo;

    public DirTreeView_BbsOrTest(Context context) {
        super(context);
        // Kept for inflation and resources; requestResouce casts it to Activity, so this view must
        // be created with an Activity context.
        mContext = context;
    }

    public DirTreeView_BbsOrTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 初始化数据源
     * 
     * @param list  课件列表
     * @param mActiveInfo   焦点活动对象
     * @param mManager  管理者
     * @param mSelectSource 选择资源对象
     * @param isBbs 是否为讨论
     */
    public void initDatas(List<BeanTeacher_CoursewareInfo> list, BeanActiveInfo_Teacher mActiveInfo,
            Manager_TeahcerActive mManager, BeanTeacher_SelectSource mSelectSource, boolean isBbs) {

        this.mCoursewareList = list;
        this.mActiveInfo = mActiveInfo;
        this.mManager = mManager;
        this.mSelectSource = mSelectSource;
        this.isBbs = isBbs;
        // Building immediately means a second call replaces the previous tree rather than adding
        // to it, because initFirstDir clears all children first.
        initFirstDir();
    }

    /**
     *  初始化第一级目录
     */
    private void initFirstDir() {

        // Without this, re-initialising would stack a duplicate tree under the old one.
        this.removeAllViews();

        for (int i = 0; i < mCoursewareList.size(); i++) {

            final BeanTeacher_CoursewareInfo courseware = mCoursewareList.get(i);
            // Inflated with no parent, so layout params are set explicitly a few lines below.
            View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_courseware, null);
            final TextView tvCoursewareTitle = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
            final ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
            RelativeLayout.LayoutParams coursewareParam = new RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            coursewareView.setLayoutParams(coursewareParam);

            String levelName = courseware.getLevel1Name();
            String levelNum = courseware.getLevel1Num();
            // The first-level path is just the 1-based position; for example, i = 2 gives {3},
            // which the formatter combines with the level name and number.
            String title = DirTitleFormatUtil.formatTitleLevel(new int[]{i + 1}, levelName, levelNum, 1);

            // The formatted number and the courseware title are separated by three spaces; the
            // same pattern is used at every level.
            tvCoursewareTitle.setText(title + "   " + courseware.getTitle());

            // The header is added before its container at the end of the loop, so the children
            // appear directly beneath it.
            this.addView(coursewareView);

            // 第二级目录externalLl
            final LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(param);

            // Only the first entry starts expanded, with its arrow rotated; all others start
            // collapsed. setFillAfter keeps the arrow in its rotated position after the animation
            // ends.
            if (i == 0) {
                Animation show = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
                show.setFillAfter(true);
                ivCourseware.startAnimation(show);
            } else {
                layout.setVisibility(View.GONE);
            }

            coursewareView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Toggles on the current visibility; this view only ever uses VISIBLE and GONE
                    // for the container, so the default branch does nothing.
                    switch (layout.getVisibility()) {
                    case View.VISIBLE:
                        layout.setVisibility(View.GONE);
                        Animation hide = AnimationUtils.loadAnimation(mContext,
                                R.anim.img_down_rotate2);
                        hide.setFillAfter(true);
                        ivCourseware.startAnimation(hide);
                        break;
                    case View.GONE:
                        layout.setVisibility(View.VISIBLE);
                        Animation show = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
                        show.setFillAfter(true);
                        ivCourseware.startAnimation(show);
                        break;
                    default:
                        break;
                    }
                }
            });

            // A resource child puts resource rows straight under the header using the level-1 row
            // layout. A directory child builds second-level rows numbered under i + 1.
            switch (courseware.getChildType()) {
            case resource:
                initThirdResourceList(courseware, layout, 1);
                break;

            case directory:

                List<BeanTeacher_CoursewareInfo> coursewareList = courseware.getCoursewareList();

                initSecondDir(coursewareList, layout, i + 1);

                break;

            default:
                break;
            }
            this.addView(layout);
        }
    }

    /**
     * 初始化第二级目录
     * 
     * @param list  第二级数据源列表
     * @param layout    第二级目录外部框架
     * @param parentID1 第一级目录索引（父类）
     */
    @SuppressWarnings("incomplete-switch")
    private void initSecondDir(List<BeanTeacher_CoursewareInfo> list, LinearLayout layout, int parentID1) {
        // Section rows go into the first-level container itself, not into their own containers, so
        // they cannot be collapsed separately.
        for (int j = 0; j < list.size(); j++) {

            final BeanTeacher_CoursewareInfo coursewareInfo = list.get(j);
            View sectionView = LayoutInflater.from(mContext).inflate(R.layout.dir_section, null);
            TextView tvSectionTitle = (TextView) sectionView.findViewById(R.id.dir_sectionTitle);

            String levelName = coursewareInfo.getLevel2Name();
            String levelNum = coursewareInfo.getLevel2Num();
            // The path carries the parent index; for example, the third section under entry 2
            // gives {2, 3}.
            String title = DirTitleFormatUtil.formatTitleLevel(new int[]{parentID1, j + 1}, levelName, levelNum, 2);

            tvSectionTitle.setText(title + "   " + coursewareInfo.getTitle());
            LinearLayout.LayoutParams sectionViewParams = new LinearLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            sectionView.setLayoutParams(sectionViewParams);
            layout.addView(sectionView);

            // Resource children use the second-level resource layout, and directory children build
            // third-level rows. Any other type adds nothing below the section row.
            switch (coursewareInfo.getChildType()) {

            case resource:
                initSecondResourceList(coursewareInfo, layout);
                break;

            case directory:
                List<BeanTeacher_CoursewareInfo> secondDirectoryList = coursewareInfo.getCoursewareList();
                // Third-level rows are appended to the same container right after this section
                // row, so they appear as its children.
                initThirdDir(secondDirectoryList, layout, parentID1, j + 1);
                break;
            }
        }

    }

    /**
     * 初始化第三级目录
     * 
     * @param secondDirectoryList   第三级目录数据源列表
     * @param layout    第三级目录布局框架
     * @param parentId1 第一级目录索引（父类）
     * @param parentId2 第二级目录索引（父类）
     */
    @SuppressWarnings("incomplete-switch")
    private void initThirdDir(List<BeanTeacher_CoursewareInfo> secondDirectoryList, LinearLayout layout, int parentId1,
            int parentId2) {
        // Third-level entries are the deepest level built; only their resources are expanded, and
        // a directory child type is ignored.
        for (int k = 0; k < secondDirectoryList.size(); k++) {
            BeanTeacher_CoursewareInfo coursewareInfo = secondDirectoryList.get(k);

            View knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge, null);
            TextView tvKnowledgeTitle = (TextView) knowledgeView.findViewById(R.id.dir_knowledge_title_tv);

            LinearLayout.LayoutParams konwledgeParams = new LinearLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            knowledgeView.setLayoutParams(konwledgeParams);

            String levelName = coursewareInfo.getLevel3Name();
            String levelNum = coursewareInfo.getLevel3Num();
            // The full path is formed from both parent indices; for example, the first item of
            // section 2 under entry 1 gives {1, 2, 1}.
            String title = DirTitleFormatUtil.formatTitleLevel(new int[]{parentId1, parentId2, k + 1}, levelName,
                    levelNum, 3);
            tvKnowledgeTitle.setText(title + "   " + coursewareInfo.getTitle());
            layout.addView(knowledgeView);

            switch (coursewareInfo.getChildType()) {

            case resource:
                initThirdResourceList(coursewareInfo, layout, 3);
                break;
            }
        }
    }

    /**
     * 初始化第三级抽屉下添加资源
     *
     * @param coursewareInfo        课件信息对象
     * @param layout        资源项添加到的布局
     * @param level     当前资源所处的层级
     */
    @SuppressWarnings("incomplete-switch")
    private void initThirdResourceList(final BeanTeacher_CoursewareInfo coursewareInfo, LinearLayout layout, int level) {
        // Callers pass level 1 (resources directly under a first-level entry) or level 3 (under a
        // third-level entry), and the level picks the row layout. Both layouts must contain the
        // two resource TextView ids looked up below.
        for (int l = 0; l < coursewareInfo.getResourceList().size(); l++) {

            View knowledgeResView = null;
            final BeanTeacher_Resource resourceInfo = coursewareInfo.getResourceList().get(l);// 最后一级资源
            switch (level) {
            case 1:
                knowledgeResView = LayoutInflater.from(mContext).inflate(R.layout.first_level_resource, null);
                break;
            case 3:
                knowledgeResView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge_resource, null);
                break;
            }
            TextView tvKnowledgeResTitle = (TextView) knowledgeResView.findViewById(R.id.dir_section_resource_title_tv);
            final TextView tvKnowledgeResType = (TextView) knowledgeResView
                    .findViewById(R.id.dir_section_resource_type_tv);
            RelativeLayout.LayoutParams knowledgeResParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            knowledgeResView.setLayoutParams(knowledgeResParams);

            tvKnowledgeResTitle.setText(resourceInfo.getTitle());

            // A resource already studied gets white text on the study background. Only the label
            // styling changes; its text is still set by setResType.
            if (resourceInfo.isStudy()) {
                tvKnowledgeResType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvKnowledgeResType.setBackgroundResource(R.drawable.res_shapes_study);
            }
            // The label text reflects the creation mode, not the resource's own type.
            setResType(isBbs, tvKnowledgeResType);
            layout.addView(knowledgeResView);

            // The resource records its containing node's id and title, so that information travels
            // with it, for example as the cell passed in the discussion bundle.
            resourceInfo.setParentId(coursewareInfo.getId());
            resourceInfo.setParentName(coursewareInfo.getTitle());

            knowledgeResView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    requestResouce(resourceInfo, resourceInfo.getResType());
                }
            });
        }
    }

    /**
     * 初始化第二级抽屉下添加资源
     * 
     * @param coursewareInfo        课件信息对象
     * @param layout        资源项添加到的布局
     */
    private void initSecondResourceList(final BeanTeacher_CoursewareInfo coursewareInfo, LinearLayout layout) {
        // Mirrors initThirdResourceList, but always uses the second-level resource row layout.
        for (int k = 0; k < coursewareInfo.getResourceList().size(); k++) {

            final BeanTeacher_Resource sectionResouce = coursewareInfo.getResourceList().get(k);

            View sectionResView = LayoutInflater.from(mContext).inflate(R.layout.dir_section_resource, null);

            TextView tvSectionResTitle = (TextView) sectionResView.findViewById(R.id.dir_section_resource_title_tv);
            final TextView tvSectionResType = (TextView) sectionResView.findViewById(R.id.dir_section_resource_type_tv);
            RelativeLayout.LayoutParams sectionResParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            sectionResView.setLayoutParams(sectionResParams);
            tvSectionResTitle.setText(sectionResouce.getTitle());

            if (sectionResouce.isStudy()) {
                tvSectionResType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvSectionResType.setBackgroundResource(R.drawable.res_shapes_study);
            }

            setResType(isBbs, tvSectionResType);

            layout.addView(sectionResView);

            sectionResouce.setParentId(coursewareInfo.getId());// 父ID
            sectionResouce.setParentName(coursewareInfo.getTitle());// 父Title

            sectionResView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    requestResouce(sectionResouce, sectionResouce.getResType());
                }
            });
        }
    }

    /**
     * 启动相应资源页面
     * 
     * @param sectionResouce    资源对象
     * @param type  资源类型
     */
    private void requestResouce(final BeanTeacher_Resource sectionResouce, BeanTeacher_Resource.ResourceType type) {
        // Written to the shared selection before any jump, in both modes.
        mSelectSource.setSourceId(sectionResouce.getId());
        mSelectSource.setSourceTitle(sectionResouce.getTitle());

        // bbs
        if (isBbs) {
            Bundle bundle = new Bundle();
            // Both modes send the active info, type 1 and the create flag; they differ in page
            // type and in how the resource is passed.
            bundle.putSerializable("key_jump2_t_active", mActiveInfo);
            bundle.putInt("key_jump2_t_active_type", 1);

            // In discussion mode the whole resource object, including the parent id and name set
            // earlier, is handed over as the cell.
            bundle.putSerializable("key_jump2_t_active_cell", sectionResouce);
            bundle.putSerializable("key_jump2_t_active_page_type", BeanCurrencySwitch.PublicCreateFrgType.bbs);
            bundle.putBoolean("key_jump2_t_active_page_is_create", true);
            JumpManager.jump2ActivityPublicCreateFrg(mContext, bundle, BeanCurrencySwitch.PublicCreateFrgType.bbs);
        } else {// 测试
            Bundle bundle = new Bundle();
            // In test mode the resource itself is not put in the bundle. Its id goes into the
            // active info, and its question ids go into a static field that outlives this view.
            mActiveInfo.setCellId(sectionResouce.getId());
            GlobalVariables_Question.questionIds = sectionResouce.getQuestionIds();
            bundle.putSerializable("key_jump2_t_active", mActiveInfo);
            bundle.putInt("key_jump2_t_active_type", 1);
            bundle.putSerializable("key_jump2_t_active_page_type", BeanCurrencySwitch.PublicCreateFrgType.FrgTest);
            bundle.putBoolean("key_jump2_t_active_page_is_create", true);
            JumpManager.jump2ActivityPublicCreateFrg(mContext, bundle, BeanCurrencySwitch.PublicCreateFrgType.FrgTest);
        }
        ((Activity) mContext).finish();
    }

    /**
     * Dismisses the loading popup if one is held, and does nothing when the field is null.
     */
    public void dimssPpw() {
        if (mPpWLoading != null) {
            mPpWLoading.dismiss();
        }
    }

    /**
     * 设置资源类型，讨论类型为“讨论”，测验类型为“测验”
     * 
     * @param isBbs 是否为讨论
     * @param tvType    类型文本
     */
    private void setResType(boolean isBbs, TextView tvType) {
        // Called for every resource row with the mode flag, so all rows in one tree carry the same
        // label.
        if (isBbs) {
            tvType.setText("讨论");
        } else {
            tvType.setText("测验");
        }
    }

    public void setCourseInfo(BeanTeacher_CourseInfo mCourseInfo) {
        this.mCourseInfo = mCourseInfo;
    }
}
