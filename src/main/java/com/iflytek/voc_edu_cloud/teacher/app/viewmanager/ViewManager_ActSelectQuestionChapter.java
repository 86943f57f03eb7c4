/*
 * Lists the chapters, sections or knowledge points of the current course so a teacher can pick
 * questions from them, going one level deeper for each of chapter and section that is handed in.
 * The constructor builds the views, creates the manager, then switches to the loading state, which
 * asks the manager for the list. The manager answers through getChapterSuccess or err, which show
 * either the list or the no-network view. Tapping an item opens the next level with the chosen
 * parents, or opens the question picker for a last-level item. The round counter shows how many
 * questions GlobalVariables_Question already holds.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanExamChapter;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActSelectQestionChapter;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程知识点或者章节
 */
public class ViewManager_ActSelectQuestionChapter extends BaseViewManager
        implements Manager_ActSelectQestionChapter.ISelectQuestionChapterOprate, AdapterView.OnItemClickListener,
        View.OnClickListener, NoInternet.IReload {

    private ListView listView;
    private GeneralAdapter<BeanExamChapter> mAdapter;
    private List<BeanExamChapter> mList;
    private Manager_ActSelectQestionChapter mManager;
    /**
     * Parents chosen on earlier screens; with no chapter this screen lists chapters, and with a
     * section it lists knowledge points.
     */
    private BeanExamChapter chapter, section;
    private TextView titleTemplateChapter, titleTemplateSection, titleTemplateKnowledge;
    private TextView chapterQuestionCount, sectionQuestionCount, tvQuestionSelected;
    private TextView chapterTitle, sectionTitle;
    /**
     * Ids sent with the request; an absent parent is sent as an empty string rather than null.
     */
    private String chapterId, sectionId;
    /**
     * headerView stays null when no chapter was passed, and onItemClick uses that to decide
     * whether list positions are offset by one.
     */
    private View headerView, sectionLayout;
    private NoInternet mNoInternet;
    private LoadingView_IclassX mLoadingView;

    public ViewManager_ActSelectQuestionChapter(Context mContext, BeanExamChapter chapter, BeanExamChapter section) {
        this.mContext = mContext;
        this.chapter = chapter;
        this.section = section;
        this.chapterId = chapter == null ? "" : chapter.getId();
        this.sectionId = section == null ? "" : section.getId();
        initView();
        // The manager must exist before the loading switch below, because entering the loading
        // state calls getData, which uses it.
        mManager = new Manager_ActSelectQestionChapter(this);

        setCurrentPageSwitch(PageSwitchType.loading);
        updateSelectedNumber();
    }

    private void getData() {
        mManager.getQuestionChapter(Socket_key.courseId, chapterId, sectionId);
    }

    /**
     * Hides all three views first so that only the one for the new state is shown; the loading
     * case also starts a new request, so every switch to loading, including reload, fetches again.
     */
    public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
        listView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        switch (pageSwitchType) {
            case normalShow:
                listView.setVisibility(View.VISIBLE);
                break;
            case loading:
                getData();
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        listView = (ListView) actFindViewByID(R.id.lv_exam_select_chapter);

        titleTemplateChapter = actFindTextViewById(R.id.item_title_template_chapter);
        titleTemplateSection = actFindTextViewById(R.id.item_title_template_section);
        titleTemplateKnowledge = actFindTextViewById(R.id.item_title_template_knowledge);

        tvQuestionSelected = actFindTextViewById(R.id.tv_question_selected_number);

        mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_msg);
        mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_msg);
        // Registers this screen so that the no-network view's retry calls reload.
        mNoInternet.registerInterface(this);

        tvQuestionSelected.setOnClickListener(this);

        // The header only exists when a chapter was chosen; on older Android versions ListView
        // accepts headers only before an adapter is set, so this runs before initListView.
        if (chapter != null) {
            initHeaderView();
        }
        initListView();
    }

    private void initHeaderView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent but not attached, so the list's layout params apply;
        // the list adds it as a header below.
        headerView = inflater.inflate(R.layout.item_listview_select_chapter_header, listView, false);

        chapterTitle = (TextView) headerView.findViewById(R.id.item_header_chapter_title);
        sectionTitle = (TextView) headerView.findViewById(R.id.item_header_section_title);
        chapterQuestionCount = (TextView) headerView.findViewById(R.id.item_header_chapter_question_count);
        sectionQuestionCount = (TextView) headerView.findViewById(R.id.item_header_section_question_count);

        sectionLayout = headerView.findViewById(R.id.item_header_section_layout);

        chapterTitle.setText(chapter.getTitle());
        chapterQuestionCount.setText("" + chapter.getQuestionCount());

        // Without a section the section row is hidden, so its title cannot receive the click set
        // below.
        if (section == null) {
            sectionLayout.setVisibility(View.GONE);
        } else {
            sectionTitle.setText(section.getTitle());
            sectionQuestionCount.setText("" + section.getQuestionCount());
        }
        // Header titles open the question picker for the whole chapter or for the chapter plus
        // section; see onClick.
        chapterTitle.setOnClickListener(this);
        sectionTitle.setOnClickListener(this);

        listView.addHeaderView(headerView);
    }

    private void initListView() {
        mList = new ArrayList<>();

        // Row style is copied from template TextViews in the layout that match the level being
        // listed: knowledge points when a section is set, sections when only a chapter is set,
        // otherwise chapters.
        final int textColor;
        final float textSize;
        if (section != null) {
            textColor = titleTemplateKnowledge.getCurrentTextColor();
            textSize = titleTemplateKnowledge.getTextSize();
        } else if (chapter != null) {
            textColor = titleTemplateSection.getCurrentTextColor();
            textSize = titleTemplateSection.getTextSize();
        } else {
            textColor = titleTemplateChapter.getCurrentTextColor();
            textSize = titleTemplateChapter.getTextSize();
        }
        mAdapter = new GeneralAdapter<BeanExamChapter>(mContext, mList, R.layout.item_listview_select_chapter) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanExamChapter info, int Position) {
                TextView title = (TextView) viewHolder.getView(R.id.item_chapter_title);
                title.setText(info.getTitle());
                title.setTextColor(textColor);
                // getTextSize returns pixels, so the size is applied in pixels to avoid scaling it
                // a second time.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                viewHolder.setText(R.id.item_chapter_question_count, "" + info.getQuestionCount());
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void getChapterSuccess(List<BeanExamChapter> list) {
        setCurrentPageSwitch(PageSwitchType.normalShow);
        // A null list leaves the previous items in place; otherwise the list is refilled in place,
        // because the adapter holds this same list object.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void err(String msg) {
        // When items are already shown, the list stays visible and only the toast reports the
        // problem; an empty list falls back to the no-network view with its retry.
        if (mList.size() > 0) {
            setCurrentPageSwitch(PageSwitchType.normalShow);
        } else {
            setCurrentPageSwitch(PageSwitchType.notInternet);
        }
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes list position 0, so positions shift by one: tapping position 3 reads
        // mList index 2, and tapping the header gives -1, which is ignored.
        if (headerView != null) {
            position--;
        }
        if (position >= 0) {
            BeanExamChapter info = mList.get(position);
            if (info != null) {
                // Items without questions only show a message; because the list is not empty here,
                // err keeps the list visible.
                if (info.getQuestionCount() == 0) {
                    err("暂无题目，请前往www.course-portal.example添加");
                } else if(info.isLast()){
                    if (info.getQuestionCount() > 0){
                        if (chapter != null && section != null){
                            JumpManager.jump2ActivitySelectChapterQuestion(mContext, chapter, section,info);
                        }else if (chapter != null){
                            JumpManager.jump2ActivitySelectChapterQuestion(mContext, chapter, info,null);
                        }else {
                            JumpManager.jump2ActivitySelectChapterQuestion(mContext, info,null, null);
                        }

                    }
                } else {
                    // Other items open another chapter screen one level deeper. The item is passed
                    // as the chapter at the top level, or as the section under a chapter.
                    if (chapter == null) {
                        JumpManager.jump2ActivitySelectChapter(mContext, info, null);
                    }else {
                        JumpManager.jump2ActivitySelectChapter(mContext, chapter, info);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_question_selected_number:
                // The selected-questions screen opens only when at least one question is chosen.
                if (GlobalVariables_Question.getQuestionCount() > 0) {
                    JumpManager.jump2ActivitySelectedQuestion(mContext, true);
                }
                break;
            case R.id.item_header_chapter_title:
                JumpManager.jump2ActivitySelectChapterQuestion(mContext, chapter, null,null);
                break;
            case R.id.item_header_section_title:
                JumpManager.jump2ActivitySelectChapterQuestion(mContext, chapter, section,null);
                break;
        }
    }

    /**
     * 更新已选题目数
     */
    public void updateSelectedNumber() {
        int size = GlobalVariables_Question.getQuestionCount();
        // For three chosen questions this shows "已选" above "(3)"; the background switches between
        // the selected and empty styles.
        tvQuestionSelected.setText(String.format("已选\n(%d)", size));
        if (size > 0) {
            tvQuestionSelected.setBackgroundResource(R.drawable.shapes_circle_questions_selected);
        } else {
            tvQuestionSelected.setBackgroundResource(R.drawable.shapes_circle_questions_no_selected);
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void reload() {
        // Going back to the loading state requests the data again.
        setCurrentPageSwitch(PageSwitchType.loading);
    }
}
