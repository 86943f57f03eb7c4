/*
 * Drives a teacher's screen for marking one group's submission of an assignment. The screen shows
 * a group header, an expandable list of member answers with attachments, score and comment fields,
 * and buttons to save, send back, star, or move to the previous or next group. The constructor
 * binds the views, builds a ManagerGroupMarking that reports back through the ITeacherGroupMarking
 * and IResouseGet callbacks implemented here, and asks it to load the group. The group detail it
 * delivers to requestGroupDetailInfo fills the list and header. One onClick maps view ids to
 * manager requests, and result callbacks update shared state such as isStarFlag, mCurrentGroupId,
 * mCurrentScore and mCurrentTv.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupDetailInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerGroupMarking;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.MyGroupHeaderImg;
import com.iflytek.voc_edu_cloud.view.MyListView;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ViewManager_ActActivityGroupMarking extends BaseViewManager implements ManagerGroupMarking.ITeacherGroupMarking, View.OnClickListener, IResouseGet{
    /**
     * Outer scroll view, which is scrolled back to the top when the first row of a newly loaded
     * group is bound.
     */
    private ScrollView mScrollView;  
    
    private RelativeLayout mRlBottom;
    
    private LinearLayout   mLiMarking;
        
    private MyGroupHeaderImg mMemerItemIvAvator;
    // 小组名称
    private TextView mTvDisplayName;
    // 小组人数
    private TextView mTvStudentNumber;
    // 提交状态
    private TextView mTvSubmitStatus;
    // 上一个、下一个
    private TextView mTvMarkingUp, mTvMarkingDown;
    // 保存
    private TextView mTvMarkingSave;
    // 打回、星标
    private ImageView mIvCallback, mIvStarFlag;
    // 批阅分数、评语
    private EditText mEdtScore, mEdtTeacherTalking;
    
    private MyListView mListView;
    // 录音
    private TextView mCurrentTv;
    /**
     * Length label text of the most recently built sound attachment; each sound row overwrites it.
     */
    private String audioLength;
    
    private VocMsgDlg confirmDlg;

    private BeanActiveInfo_Teacher mActiveInfo;

    private GeneralAdapter<BeanHomeworkMemberInfo> mAdapter;

    private ManagerGroupMarking mManager;
    
    private BeanGroupDetailInfo mGroupDetailInfo;

    private BeanHomeworkItemInfo mBhInfo;
    
    /**
     * Used in the constructor only, to seed mCurrentGroupId before any detail has loaded.
     */
    private BeanGroupInfo groupInfo;
    
    /**
     * Local copy of the group's star state, set from the loaded detail and flipped only after the
     * server confirms a star request.
     */
    private boolean isStarFlag = false;
    // 小组Id
    private String mCurrentGroupId;
    // 批阅id
    private String assginmentId;
    
    /**
     * Backing list of the adapter; a single null entry stands for a group without members and
     * selects the second row type.
     */
    private ArrayList<BeanHomeworkMemberInfo> memberInfoList;

    /**
     * Score typed before moving to another group, kept so requestOnFail can put it back when there
     * is no unmarked student left.
     */
    private String mCurrentScore;
    
    private String orderBy;
    
    /**
     * One-shot flag, re-armed on each group load and cleared by the first row binding after it.
     */
    private boolean mScrollToTop = true;
    

    public ViewManager_ActActivityGroupMarking(Context context, BeanActiveInfo_Teacher actInfo, BeanHomeworkItemInfo bhInfo, BeanGroupInfo groupInfo) {
        this.mContext = context;
        this.mActiveInfo = actInfo;
        mBhInfo = bhInfo;
        this.groupInfo = groupInfo;
        mCurrentGroupId = groupInfo.getGroupId();
        this.assginmentId = mBhInfo.getId();
        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {
        this.mScrollView = (ScrollView)actFindViewByID(R.id.teacherScrollView);
        mRlBottom = actFindRelativeLayoutById(R.id.rl_bottom); 
        mLiMarking = (LinearLayout)actFindViewByID(R.id.li_marking);
        mMemerItemIvAvator = (MyGroupHeaderImg)actFindViewByID(R.id.member_item_ivAvator);
        mTvDisplayName = (TextView)actFindViewByID(R.id.tv_displayName);
        mTvStudentNumber = (TextView)actFindViewByID(R.id.tv_studentNumber);
        mTvSubmitStatus = (TextView)actFindViewByID(R.id.tv_submit_status);
        mIvCallback = (ImageView)actFindViewByID(R.id.iv_callback);
        mTvMarkingUp = (TextView)actFindViewByID(R.id.marking_up_tv);
        mTvMarkingDown = (TextView)actFindViewByID(R.id.marking_down_tv);
        mTvMarkingSave = actFindTextViewById(R.id.marking_save);
        mEdtScore = (EditText)actFindViewByID(R.id.edt_score);
        mEdtTeacherTalking = (EditText)actFindViewByID(R.id.edt_teacher_talking);
        mIvStarFlag = (ImageView)actFindViewByID(R.id.iv_isStarflag);
        mListView = (MyListView)actFindViewByID(R.id.lv_show_student);
        
        // The same object is passed twice because it serves as both the marking callback and the
        // resource callback.
        mManager = new ManagerGroupMarking(mContext, this, this); 

        initListView();

        // Issued after initListView, because the detail callback fills memberInfoList and mAdapter
        // and needs both to exist.
        mManager.requestAssignmentOff(mActiveInfo.getCourseId(), assginmentId, mCurrentGroupId);

        mIvCallback.setOnClickListener(this);
        mTvMarkingUp.setOnClickListener(this);
        mTvMarkingDown.setOnClickListener(this);
        mTvMarkingSave.setOnClickListener(this);
        mIvStarFlag.setOnClickListener(this);
        // Shows the unstarred icon until the loaded detail supplies the real star state.
        changeStarFlag();
    }
    
    /**
     * Picks the hover star image when isStarFlag is true and the plain star otherwise.
     */
    private void changeStarFlag(){
        if(isStarFlag){
            mIvStarFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.satr_hover));
        }else{            
            mIvStarFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.satr));
        }
    }
    
    /**
     * 初始化ListView及其操作
     */
    private void initListView() {
        memberInfoList= new ArrayList<BeanHomeworkMemberInfo>();
        // Rows use the student item layout; the second layout serves the placeholder row of an
        // empty group.
        mAdapter = new GeneralAdapter<BeanHomeworkMemberInfo>(mContext, memberInfoList,R.layout.item_group_in_student,R.layout.footer_listview_my){
            @Override
            public void initItemView(ViewHolder holder, final BeanHomeworkMemberInfo info, final int position) {
                RelativeLayout rlClick = ((RelativeLayout) holder.getView(R.id.rl_click));
                LinearLayout liStudentDeatil = ((LinearLayout) holder.getView(R.id.li_student_detail));
                ImageView ivAvator = ((ImageView)holder.getView(R.id.student_item_ivAvator));
                TextView displayName = ((TextView)holder.getView(R.id.member_item_tvName));
                TextView stuNumber = ((TextView)holder.getView(R.id.member_item_stuNumber));
                ImageView ivArrow = ((ImageView)holder.getView(R.id.item_arrow));
                EditText answer = ((EditText)holder.getView(R.id.edt_student_answer));
                LinearLayout enclosureLi = ((LinearLayout) holder.getView(R.id.li_enclosure_layout));

                displayName.setText(info.getDisplayName());
                stuNumber.setText(StringUtils.isEmpty(info.getStudentNumber()) ? "" : info.getStudentNumber());
                answer.setText(info.getAnswerContent());
                VocImageLoader.getInstance().displayImage(info.getAvatarUrl(), ivAvator, MyDisplayImageOptions.getAvatorImageOption(),null, null);
                
                // Rows are recycled, so attachment views from the previous binding are removed
                // before adding this member's; otherwise they would pile up.
                enclosureLi.removeAllViews();
                
                if(info.isShowMenu()){
                    ivArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.top_arrow));
                    liStudentDeatil.setVisibility(View.VISIBLE);
                }else{
                    ivArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom_arrow));
                    liStudentDeatil.setVisibility(View.GONE);
                } 

                // A member without attachments gets one "no attachment" label from
                // getDocView(null) instead of an empty area.
                if(info.getDocInfoList().size() > 0){
                    for(DocInfo docInfo : info.getDocInfoList()){
                        enclosureLi.addView(getDocView(docInfo));
                    }
                }else{
                    enclosureLi.addView(getDocView(null));
                }
                
                rlClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this member's expanded state, then rebinds every row so the
                        // arrow and the detail visibility follow it, and scrolls to the tapped
                        // row.
                        info.setShowMenu(info.isShowMenu() ? false : true);
                        mAdapter.notifyDataSetChanged();
                        mListView.smoothScrollToPosition(position);
                    }
                });
                // The first row binding after a group loads scrolls the outer ScrollView back to the top.
                if(mScrollToTop){
                    mScrollToTop = false;
                    mScrollView.smoothScrollTo(0,0);
                }
            }

            @Override
            public void initFirstView(ViewHolder holder,BeanHomeworkMemberInfo list, int position) {
                // Text for the placeholder row that stands in for an empty member list.
                holder.setText(R.id.listViewFotter,"暂无小组可加入");
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
            
            @Override
            public int getItemViewType(int position) {
                // Type 1 marks the null placeholder so it never shares a recycled view with a
                // member row.
                int type = 0;
                if(memberInfoList.get(position) == null){
                    type = 1;
                }
                return type;
            }
        };
        mListView.setAdapter(mAdapter);  
    }
    
    

    @Override
    public void onClick(View v) {
        // Only attachment rows carry a DocInfo tag; for the buttons this is null and is not used.
        DocInfo docInfo = (DocInfo)v.getTag();
        
        switch (v.getId()) {
            case R.id.iv_callback:
                // 2 means send the work back after a confirmation dialog, and 1 means save at
                // once.
                requestSaveOrCallBack(2);
                break; 

            //收藏 / 取消收藏
            case R.id.iv_isStarflag:
                requestStarFlag();
                break;

            case R.id.marking_save:
               requestSaveOrCallBack(1);
                break;  
                
            case R.id.marking_up_tv: 
                // The type value (1 for the previous button, 2 for the next) is handed to the
                // manager as the direction.
                requestStudent(1);
                break;

            case R.id.marking_down_tv: 
                requestStudent(2);
                break;   
                
            case R.id.item_enclosure_other_rl:
                openResourse(docInfo);
                break;
              
            case R.id.item_enclosure_sound_rl:
                
                openResourse(docInfo);

                // Resets the previously tapped sound row to its idle look, so that only the newest
                // row can show the playing state.
                if(mCurrentTv != null){
                    mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
                    mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
                    mCurrentTv = null;
                } 
                
                // The first child of the sound row is the TextView whose background and icon
                // signal playback; requestRecordingUrlSuccess animates whichever view this field
                // holds when it runs.
                mCurrentTv = (TextView) ((RelativeLayout)v).getChildAt(0);
                break;
                
            default:
                break;
        }
    }
    
    private void requestStarFlag(){
        // Sends the negation of the current state; isStarFlag itself changes only in
        // requestStarFlagSucess.
        mManager.requestStarFlag(mActiveInfo.getCourseId(), mBhInfo.getId(), mCurrentGroupId, !isStarFlag);
    }
    
    /**
     * Type 1 saves with status "1"; type 2 shows a confirm dialog and sends status "2" only on
     * confirm; any other type does nothing. Score and comment are read when the request is sent,
     * so edits made while the dialog is open are included.
     */
    private void requestSaveOrCallBack(int type){
        final int flag = type;
        if(flag == 1){
            mManager.requestSaveMarking(mActiveInfo.getCourseId(), mCurrentGroupId, assginmentId, mEdtScore.getText().toString(), mEdtTeacherTalking.getText().toString(), "1");
        }else if(flag == 2){
            confirmDlg = new VocMsgDlg(mContext, "打回作业", "您确定将该小组的作业打回吗？", "确认", "取消");
            confirmDlg
            .setListener(new VocMsgDlg.ICustom1DlgOpration() {
                @Override
                public void exitConfirm() {
                    mManager.requestSaveMarking(mActiveInfo.getCourseId(), mCurrentGroupId, assginmentId, mEdtScore.getText().toString(), mEdtTeacherTalking.getText().toString(), "2");
                    confirmDlg.dismiss();
                }
                @Override
                public void exitCancel() {
                    confirmDlg.dismiss();
                }
            });
            confirmDlg.show();
        }
    }    
    
    /**
     * Only categories 1 to 8 are forwarded to the manager; any other category is ignored without
     * feedback.
     */
    private void openResourse(DocInfo docInfo){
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
     * 初始化主要视图
     */
    private void initMainView() {
        

        // Fills the header and marking fields from mGroupDetailInfo, so it must run after
        // requestGroupDetailInfo has stored the detail.
        mMemerItemIvAvator.setAvatorArray(mGroupDetailInfo.getGroupAvator());
        mTvDisplayName.setText(mGroupDetailInfo.getGroupTitle());
        mTvStudentNumber.setText(mGroupDetailInfo.getGroupNum() + "人");
        
        mTvSubmitStatus.setText("按时提交");
        
        // The stored score is shown only for an already marked group; otherwise the field is
        // emptied so an unmarked group starts blank.
        if("已批阅".equals(mGroupDetailInfo.getIsSubmit())){
            mEdtScore.setText(mGroupDetailInfo.getScore() + "");
        }else{
            mEdtScore.setText("");
        }
        
        // A comment that arrives as the literal text "null" is shown as empty.
        mEdtTeacherTalking.setText( mGroupDetailInfo.getTeacherComment().equals("null") ? "" : mGroupDetailInfo.getTeacherComment());

        isStarFlag = mGroupDetailInfo.isCollection();
        changeStarFlag();
    }
    
    
    /**
     * With null it returns a centred "no attachment" label. With docType "0" it shows the file row
     * labelled title.ext plus the size, and with "1" it shows the sound row whose time label gets
     * a trailing quote mark, so a length of 12 reads 12". With any other type it returns the
     * inflated layout with both rows hidden. Visible rows carry the DocInfo as a tag and route
     * taps to onClick.
     */
    public View getDocView(DocInfo docInfo){
        View view;
        if(docInfo == null){
            TextView tv = new TextView(mContext);
            view = tv;
            tv.setText("没有附件");
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            view = View.inflate(mContext, R.layout.item_show_enclosure, null);
            
            RelativeLayout otherRl = ((RelativeLayout)view.findViewById(R.id.item_enclosure_other_rl));
            RelativeLayout soundRl = ((RelativeLayout)view.findViewById(R.id.item_enclosure_sound_rl));
            
            otherRl.setVisibility(View.GONE);
            soundRl.setVisibility(View.GONE);
            
            if(docInfo.getDocType().equals("0")){
                otherRl.setVisibility(View.VISIBLE);
                
                TextView nameTv = (TextView)view.findViewById(R.id.item_enclosure_other_name_tv);
                TextView sizeTv = (TextView)view.findViewById(R.id.item_enclosure_other_size_tv);
                
                nameTv.setText(docInfo.getDocTitle() + "." + docInfo.getDocExt());
                sizeTv.setText(docInfo.getDocSize());
                
                otherRl.setTag(docInfo);
                otherRl.setOnClickListener(this);
            }else if(docInfo.getDocType().equals("1")){
                soundRl.setVisibility(View.VISIBLE);
                
                TextView soundTv = (TextView)view.findViewById(R.id.item_enclosure_sound_tv);
                TextView soundTimeTv = (TextView)view.findViewById(R.id.item_enclosure_sound_time_tv);
                
                audioLength = docInfo.getDocAudioLength() + "\"";
                soundTimeTv.setText(audioLength);
                soundRl.setTag(docInfo);
                soundRl.setOnClickListener(this);
            } 
        }
        return view;
    }
    

    @Override
    public void requestOnFail(String errStr) {
        // requestStudent emptied the score field before asking for the next group; when no
        // unmarked student is left the old score is put back, and the message is shown in every
        // case.
        if(errStr.equals("暂无未批阅学生")){
            mEdtScore.setText(mCurrentScore);
        }
        
        ToastUtil.showShort(mContext, errStr);
    }

    @Override
    public void saveResult(Object buLInfo) {

    }

    @Override
    public void getThumbnailUrl(String imgUrl) {

    }

    @Override
    public void requestOfficeSuccess(Object info,boolean hasZip) {
        // The office info is completed with user id, upload path, token, the assignment flag and
        // the source flag before preview; hasZip selects the PPT preview instead of the plain one.
        BeanTeacher_OfficeInfo officeInfo = (BeanTeacher_OfficeInfo)info;
        
        officeInfo.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
        officeInfo.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
        officeInfo.setToken(GlobalVariables_Teacher.getToken());
        officeInfo.setAssignment(true);
        officeInfo.setFromRes(mActiveInfo.isFromSource());
        if(hasZip)
            JumpManager.jump2OfficePptPreview(mContext, officeInfo);  
        else 
            JumpManager.jump2OfficePreview(mContext, officeInfo);  
    }

    @Override
    public void requestVideoUrlSuccess(String videoPath,int StudyedLength,Object docInfo) {
        BeanTeacher_Resource mResource_Teacher = new BeanTeacher_Resource();
        // docInfo is the DocInfo that was handed to requestOpenResourse, and only its id goes to
        // the player.
        mResource_Teacher.setId(((DocInfo) docInfo).getDocId());
        JumpManager.jump2VideoPlayPage(mContext,videoPath,StudyedLength, mResource_Teacher, true, mActiveInfo.isFromSource());
    }

    @Override
    public void requestRecordingUrlSuccess(String url) {
        // Switches the tapped sound row to the animated playing drawable; the completion listener
        // restores whatever row mCurrentTv holds at that moment, so tapping another row mid-play
        // resets that row instead.
        mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_bg));
        mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0);    
        Drawable[] drawable = mCurrentTv.getCompoundDrawables();            
        AnimationDrawable anim = (AnimationDrawable) drawable[0];
        anim.start();
        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
            
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
                mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);   
            }
        });
    }

    @Override
    public void requestMusicUrlSuccess(String url, String resId) {
        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2MusicPlay(mContext, url, resId, false);
        // Rewrites the URL in steps: "a/file.mp3" becomes "a/download", which has no ".mp3" and
        // ends as "a/file.mp3". "a/song.mp3" is unchanged by both replacements because it contains
        // ".mp3" and no "/download".
        String playUrl = url.replace("/file.mp3", "/download");
        if(playUrl.contains(".mp3")){
            playUrl = playUrl.replace("/download", "");
        }else{
            playUrl = playUrl.replace("/download", "/file.mp3");
        }
        // The rewritten URL is passed on with the type "mp3" and the source flag of the activity.
        SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", playUrl, 0, 0, mActiveInfo.isFromSource());
    }

    @Override
    public void cantSupport() {
        ToastUtil.showShort(mContext, "不支持的类型");
    }

    @Override
    public void getError(String errStr) {
        ToastUtil.showShort(mContext, errStr);
    }
    
    private void requestStudent(int type){
        // Keeps the typed score and clears the field before asking the manager for the
        // neighbouring group; requestOnFail may restore it.
        mCurrentScore = mEdtScore.getText().toString();
        mEdtScore.setText("");
        mManager.requestUpOrDownStudent(mActiveInfo.getCourseId(), mCurrentGroupId, assginmentId, orderBy, mActiveInfo.getClassId(), type);
    }

    @Override
    public void requestGroupDetailInfo(BeanGroupDetailInfo info) {
        mGroupDetailInfo = info;
        // From here on, saving, starring and navigation target the group just loaded rather than
        // the one passed to the constructor.
        mCurrentGroupId = info.getGroupId();
        
        memberInfoList.clear();
        // An empty student list becomes one null placeholder. Otherwise the field is replaced by
        // the detail's own list, so the next load's clear() empties that earlier list object.
        if(info.getStudentInfo().size() == 0){
            memberInfoList.add(0,null);
        }else{
            memberInfoList = info.getStudentInfo();
        }
        
        // Re-arms the one-shot scroll so the first row bound for this group scrolls the page back
        // to the top.
        mScrollToTop = true;
        mAdapter.setList(memberInfoList);
        
        initMainView();
    }

    @Override
    public void requestStarFlagSucess() {
        // The local flag flips only after the server accepts the request, and the toast and icon
        // follow the new value.
        isStarFlag = !isStarFlag;
        if(isStarFlag){
            ToastUtil.showShort(mContext, "星标设置成功");
        }else{
            ToastUtil.showShort(mContext, "取消星标成功");
        }
        changeStarFlag();
    }

}
