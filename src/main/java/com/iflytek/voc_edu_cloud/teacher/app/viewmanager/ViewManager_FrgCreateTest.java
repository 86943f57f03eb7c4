/*
 * Drives the screen that creates or edits a class test: title, target classes, selected questions,
 * and save or publish. State is split between this object, which holds the class list, the checked
 * class ids and two flags, and the static GlobalVariables_Question, which holds the selected
 * question ids across screens. The constructor loads the course's classes from the local database
 * and wires the views. It then restores the title, question count and class selection, treating an
 * info with an activity id as an edit. Saving validates the input and hands off to
 * Manager_FrgCreateTest, whose callbacks close the loading popup and finish the flow.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgCreateTest;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgCreateTest extends BaseViewManager implements
        View.OnClickListener, Manager_FrgCreateTest.ICreateTestOption {
    /** 标题 */
    private EditText etTitle;
    /** 查看已选择题目 */
    private View showQuestion;
    /** 题目数量 */
    private TextView tvQuestionCount;
    /** 选择班级 */
    private View selectClass;
    /** 已选班级 */
    private TextView tvSelectedClass;
    /** 保存测验 */
    private View btSaveExam;
    /** 发布测验 */
    private View btPublishExam;
    /** 班级list */
    private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
    /** 班级id集合 */
    private List<String> classIdList = new ArrayList<String>();
    private BeanActiveInfo_Teacher mActiveInfo;
    private Manager_FrgCreateTest mManager;
    private PpwSaveSignLoading mLoading;
    /** 选题目是否有变动 */
    private boolean selectQuestionChange;
    /** 是否是发布操作 */
    private boolean isPublish;

    public ViewManager_FrgCreateTest(Context mContext,
                                     BeanActiveInfo_Teacher activeInfo) {
        super();
        this.mContext = mContext;
        this.mActiveInfo = activeInfo;
        GlobalVariables_Question.isNew = false;
        // Replaces the empty initial list with the classes of the current course, keyed by
        // Socket_key.courseId rather than by the active info.
        mClassList = DBClassInfoUtil.getClassListByCourseId(Socket_key.courseId);

        mManager = new Manager_FrgCreateTest(this);
        initView();

        // 编辑传值
        etTitle.setText(mActiveInfo.getTitle());

        // Puts the cursor after the restored title.
        etTitle.setSelection(etTitle.getText().length());
        // True only for a brand-new test with neither activity id nor cell id. A new test reads
        // its questions through GlobalVariables_Question's getters, while an edit reads the raw
        // questionIds list until the questions are reloaded.
        selectQuestionChange = StringUtils.isEmpty(mActiveInfo.getActId())
                && StringUtils.isEmpty(mActiveInfo.getCellId());
        if (selectQuestionChange) {
            // Passing -1 makes updateQuestionCount fall back to
            // GlobalVariables_Question.getQuestionCount().
            updateQuestionCount(-1);
        } else {
            updateQuestionCount(GlobalVariables_Question.questionIds.size());
        }

        // 有活动id说明是编辑
        if (!StringUtils.isEmpty(mActiveInfo.getActId())) {
            // mClassList must already hold the database classes here, since setClassList merges
            // into it.
            setClassList(mActiveInfo);

        } else {
            // For a new test, the label shows whichever database classes are already flagged as
            // checked.
            updateClassSelected(mClassList);
        }
    }

    public void initView() {
        showQuestion = actFindViewByID(R.id.rl_show_selected_question);
        tvQuestionCount = actFindTextViewById(R.id.tv_exam_question_count);
        selectClass = actFindViewByID(R.id.li_choose_class);
        tvSelectedClass = actFindTextViewById(R.id.tv_show_choose_class);
        etTitle = actFindEditextById(R.id.et_create_active_title);
        btSaveExam = actFindViewByID(R.id.tv_save);
        btPublishExam = actFindViewByID(R.id.rl_release);
        // Only tests without a cell id are made to show the selected-questions entry; otherwise
        // the view keeps its layout visibility.
        if (StringUtils.isEmpty(mActiveInfo.getCellId())) {
            showQuestion.setVisibility(View.VISIBLE);
        }
        btSaveExam.setOnClickListener(this);
        btPublishExam.setOnClickListener(this);
        showQuestion.setOnClickListener(this);
        selectClass.setOnClickListener(this);
    }

    public void updateQuestionCount(int count) {
        // Any count of zero or below falls back to the global count, so an edit with an empty id
        // list also shows getQuestionCount().
        tvQuestionCount.setText((count > 0 ? count
                : GlobalVariables_Question.getQuestionCount()) + "");
    }

    /**
     * A null list keeps the current selection. Otherwise it becomes mClassList and classIdList is
     * rebuilt from its checked entries: classes A checked, B unchecked and C checked give the ids
     * of A and C and the label "A,C".
     */
    public void updateClassSelected(ArrayList<BeanClassInfo> checkedClassList) {
        if (checkedClassList != null) {
            mClassList = checkedClassList;
            classIdList = new ArrayList<String>();
            List<String> checkedclassNames = new ArrayList<String>();
            for (BeanClassInfo bean : mClassList) {
                if (bean.isCheck()) {
                    classIdList.add(bean.getClassId());
                    checkedclassNames.add(bean.getName());
                }
            }
            tvSelectedClass.setText(StringUtils.join(checkedclassNames, ","));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_choose_class:// 选择班级
                chooseClass();
                break;
            case R.id.tv_save:// 保存
                saveExam(false);
                break;
            case R.id.rl_release:// 发布
                saveExam(true);
                break;
            case R.id.rl_show_selected_question:// 查看题目
                viewQuestions();
                break;
        }
    }

    /** 保存测验 */
    private void saveExam(boolean publish) {
        // Kept for cteateExamSuccess, which opens the signing page only after a publish.
        isPublish = publish;
        String title = etTitle.getText().toString();
        // Checks run in the order title, classes, questions, and only the first failure is
        // reported through err.
        if (StringUtils.isEmpty(title)) {
            err("请输入标题");
        } else if (classIdList.size() == 0) {
            err("请选择班级");
        } else {
            List<String> questionIds = GlobalVariables_Question
                    .getQuestionids();
            // An edit whose questions were never reopened keeps the ids loaded with the edit.
            if (!selectQuestionChange) {
                questionIds = GlobalVariables_Question.questionIds;
            }
            // Tests with a cell id may be saved without questions.
            if (StringUtils.isEmpty(mActiveInfo.getCellId())
                    && questionIds.size() == 0) {
                err("请选择题目");
            } else {
                mActiveInfo.setTitle(title);
                loading("测验保存中...");
                mManager.saveExam(mActiveInfo, classIdList, questionIds,
                        publish);
            }
        }
    }

    @Override
    public void err(String msg) {
        // Closing first means every failure reported by the manager also removes the saving popup.
        closeLoading();
        ToastUtil.showShort(mContext, msg);
    }

    /** 查看已选择题目 */
    public void viewQuestions() {
        // In edit mode the question details are fetched first; getQuestionListSuccess then sets
        // selectQuestionChange and calls back here, so the second pass opens the selection screen.
        if (!selectQuestionChange) {
            loading("加载题目数据中...");
            mManager.getQuestions(GlobalVariables_Question.questionIds);
        } else {
            JumpManager.jump2ActivitySelectedQuestion(mContext,
                    StringUtils.isEmpty(mActiveInfo.getCellId()));
        }
    }

    /** 选择班级 */
    private void chooseClass() {
        Bundle bundle = new Bundle();
        // The current list with its check flags goes to the class chooser, so it opens with the
        // same selection.
        bundle.putSerializable("checkedClassList",
                mClassList);
        bundle.putString("courseId", Socket_key.courseId);
        JumpManager
                .jump2ActivityPublicFrg(
                        mContext,
                        bundle,
                        BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
    }

    /** 编辑模式选择班级 */
    public void setClassList(BeanActiveInfo_Teacher editActive) {
        // Without class data in the edit info, the current selection is left unchanged.
        if (editActive.getCommonInfo() != null
                && editActive.getCommonInfo().getClassList() != null) {
            List<String> idlist = new ArrayList<String>();
            for (BeanClassInfo classInfo : editActive.getCommonInfo()
                    .getClassList()) {
                idlist.add(classInfo.getClassId());
                // Classes of the test that contains does not find in the course list are appended,
                // so classIdList can include them.
                if (!mClassList.contains(classInfo)) {
                    mClassList.add(classInfo);
                }
            }

            for (BeanClassInfo bcl : mClassList) {
                // Check flags are reset to exactly the test's classes, so database classes not in
                // the test end up unchecked.
                bcl.setCheck(idlist.contains(bcl.getClassId()));
            }

            updateClassSelected(mClassList);
        }
    }

    @Override
    public void cteateExamSuccess(String testId, int publishNum) {
        closeLoading();
        if (isPublish) {// 发布则跳转签到界面
            // For a publish, a fresh info with zero joined and publishNum as total goes to the
            // signing page, and the examing order is sent with the same numbers.
            BeanActiveInfo_Teacher beanActiveInfo_Teacher = new BeanActiveInfo_Teacher();
            beanActiveInfo_Teacher.setActId(testId);
            beanActiveInfo_Teacher.setJoinedNum(0); // 暂接0
            beanActiveInfo_Teacher.setTotalNum(publishNum);
            beanActiveInfo_Teacher.setActType(mActiveInfo.getActType());
            beanActiveInfo_Teacher.setFromSource(mActiveInfo.isFromSource());
            beanActiveInfo_Teacher.setCourseId(mActiveInfo.getCourseId());
            beanActiveInfo_Teacher.setCellId(mActiveInfo.getCellId());
            beanActiveInfo_Teacher.setUploaded(true);
            JumpManager.jump2SigningPage(mContext, beanActiveInfo_Teacher);
            SocketOrderManager.examing(testId, publishNum, 0,
                    mActiveInfo.isFromSource());
        }

        // Whether the test was saved or published, the activity list is told to refresh and this
        // activity closes, so mContext must be an Activity.
        Activity_Teacher_Active.notifyRefresh();
        ((Activity) mContext).finish();
    }

    @Override
    public void getQuestionListSuccess(List<BeanClassTestInfo> editTestdetails) {
        closeLoading();
        selectQuestionChange = true;
        GlobalVariables_Question.setSelectQuestionIds(editTestdetails);
        viewQuestions();
    }

    public void loading(String msg) {
        // Each call shows a new popup anchored to btSaveExam's window at offset 0,0; any failure
        // to show it is printed and ignored.
        try {
            mLoading = new PpwSaveSignLoading(mContext, msg);
            mLoading.showAtLocation(btSaveExam, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            // Cleared so that a repeated closeLoading does nothing.
            mLoading = null;
        }
    }

}
