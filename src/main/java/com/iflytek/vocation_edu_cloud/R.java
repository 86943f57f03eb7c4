package com.iflytek.vocation_edu_cloud;

/**
 * 简述：资源引用(id)
 * 详述：project中所有资源引用id
 */
public final class R {
	public static final class style {
		/**         总base
         *
		 */
		public static final int AppBaseTheme=0x7f070000;
		public static final int AppTheme=0x7f070004;
		public static final int ButtonBar=0x7f070005;
		public static final int ButtonBarButton=0x7f070006;
		public static final int CustomDialog=0x7f070007;
		public static final int FullBleedTheme=0x7f070003;
		public static final int FullscreenActionBarStyle=0x7f070001;
		public static final int FullscreenTheme=0x7f070002;
		public static final int MediaController_SeekBar=0x7f070008;
		public static final int MediaController_Text=0x7f070009;
		public static final int ProgressBar_Mini=0x7f07000a;
		public static final int Theme_ActivityTranslucent=0x7f07000b;
		public static final int Theme_AppStartLoad=0x7f07000c;
		public static final int Theme_AppStartLoadTranslucent=0x7f07000d;
		public static final int Theme_AudioDialog=0x7f07000e;
		public static final int VocExitDialog=0x7f07000f;
		public static final int evaluate_rating_bar=0x7f070010;
		public static final int myTheme=0x7f070011;
		public static final int switchVideoQuality=0x7f070012;
		public static final int text_question_number=0x7f070013;
		public static final int text_question_number_error=0x7f070014;
		public static final int text_question_number_selected=0x7f070015;
	}
	public static final class styleable {
		public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
		public static final int ButtonBarContainerTheme_buttonBarStyle=0;
		public static final int CircleProgressBar_border_color=3;
		public static final int CircleProgressBar_border_progress=5;
		public static final int CircleProgressBar_border_width=2;
		public static final int CircleProgressBar_inner_border_color=4;
		public static final int CircleProgressBar_one_src=0;
		public static final int CircleProgressBar_two_src=1;
		public static final int GestureLockViewGroup_color_finger_on=0;
		public static final int GestureLockViewGroup_color_finger_up=1;
		public static final int GestureLockViewGroup_color_no_finger_inner_circle=2;
		public static final int GestureLockViewGroup_color_no_finger_outer_circle=3;
		public static final int GestureLockViewGroup_count=4;
		public static final int GestureLockViewGroup_tryTimes=5;
		public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height=2;
		public static final int HorizontalProgressBarWithNumber_progress_reached_color=1;
		public static final int HorizontalProgressBarWithNumber_progress_text_color=5;
		public static final int HorizontalProgressBarWithNumber_progress_text_offset=6;
		public static final int HorizontalProgressBarWithNumber_progress_text_size=4;
		public static final int HorizontalProgressBarWithNumber_progress_text_visibility=7;
		public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height=3;
		public static final int HorizontalProgressBarWithNumber_progress_unreached_color=0;
		public static final int ImgListView_headimage = 0;
		public static final int PercentLayout_Layout_layout_heightPercent=1;
		public static final int PercentLayout_Layout_layout_marginBottomPercent=6;
		public static final int PercentLayout_Layout_layout_marginEndPercent=8;
		public static final int PercentLayout_Layout_layout_marginLeftPercent=3;
		public static final int PercentLayout_Layout_layout_marginPercent=2;
		public static final int PercentLayout_Layout_layout_marginRightPercent=5;
		public static final int PercentLayout_Layout_layout_marginStartPercent=7;
		public static final int PercentLayout_Layout_layout_marginTopPercent=4;
		public static final int PercentLayout_Layout_layout_widthPercent=0;
		public static final int RecyclerView_android_orientation=0;
		public static final int RecyclerView_layoutManager=1;
		public static final int RecyclerView_reverseLayout=3;
		public static final int RecyclerView_spanCount=2;
		public static final int RecyclerView_stackFromEnd=4;
		public static final int RoundLayout_roundLayoutRadius=0;
		public static final int RoundProgressBarWidthNumber_radius=0;
		public static final int RoundProgressBar_max=5;
		public static final int RoundProgressBar_roundColor=0;
		public static final int RoundProgressBar_roundProgressColor=1;
		public static final int RoundProgressBar_roundWidth=2;
		public static final int RoundProgressBar_text=7;
		public static final int RoundProgressBar_textColor=3;
		public static final int RoundProgressBar_textIsDisplayable=6;
		public static final int RoundProgressBar_textSize=4;
		public static final int SwipeLayout_drag_edge=0;
		public static final int SwipeLayout_show_mode=1;
		public static final int slideswitch_isOpen=1;
		public static final int slideswitch_shape=2;
		public static final int slideswitch_themeColor=0;
		public static final int sliding_item_showText=0;
		public static final int sliding_item_sizeLeft=2;
		public static final int sliding_item_srcLeft=1;
		public static final int sliding_item_srcRight=3;
		public static final int star_set_height=0;
		public static final int star_set_margin=1;
		public static final int star_set_width=2;
		public static final int[] ButtonBarContainerTheme={0x7f010009, 0x7f01000a};
		public static final int[] CircleProgressBar={0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010};
		public static final int[] GestureLockViewGroup={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010008};
		public static final int[] HorizontalProgressBarWithNumber={0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018};
		public static final int[] ImgListView={0x7f010019};
		public static final int[] PercentLayout_Layout={0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
				0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022};
		public static final int[] RecyclerView={0x010100c4, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026};
		public static final int[] RoundLayout={0x7f010027};
		public static final int[] RoundProgressBar={0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
				0x7f01002d, 0x7f01002e, 0x7f01002f};
		public static final int[] RoundProgressBarWidthNumber={0x7f010030};
		public static final int[] SwipeLayout={0x7f010031, 0x7f010032};
		public static final int[] slideswitch={0x7f010033, 0x7f010034, 0x7f010035};
		public static final int[] sliding_item={0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039};
		public static final int[] star={0x7f010005, 0x7f010006, 0x7f010007};
	}
    public static final class string {
        public static final int UMAppUpdate=0x7f0b0000;
		public static final int UMBreak_Network=0x7f0b0001;
		public static final int UMDialog_InstallAPK=0x7f0b0002;
		public static final int UMGprsCondition=0x7f0b0003;
		public static final int UMIgnore=0x7f0b0004;
		public static final int UMNewVersion=0x7f0b0005;
		public static final int UMNotNow=0x7f0b0006;
		public static final int UMTargetSize=0x7f0b0007;
		public static final int UMToast_IsUpdating=0x7f0b0008;
		public static final int UMUpdateCheck=0x7f0b0009;
		public static final int UMUpdateContent=0x7f0b000a;
		public static final int UMUpdateNow=0x7f0b000b;
		public static final int UMUpdateSize=0x7f0b000c;
		public static final int UMUpdateTitle=0x7f0b000d;
		public static final int VideoView_error_button=0x7f0b000e;
		public static final int VideoView_error_text_invalid_progressive_playback=0x7f0b000f;
		public static final int VideoView_error_text_unknown=0x7f0b0010;
		public static final int VideoView_error_title=0x7f0b0011;
		public static final int act_headerStorm=0x7f0b0012;
		public static final int act_next=0x7f0b0013;
		public static final int act_shake=0x7f0b0014;
		public static final int act_shake_continue=0x7f0b0015;
		public static final int act_shake_course=0x7f0b0016;
		public static final int act_shake_finish=0x7f0b0017;
		public static final int act_shake_historyList=0x7f0b0018;
		public static final int act_shake_historyTitle=0x7f0b0019;
		public static final int act_shake_manual_selection=0x7f0b001a;
		public static final int act_shake_ok=0x7f0b001b;
		public static final int act_shake_responder=0x7f0b001c;
		public static final int act_shake_score=0x7f0b001d;
		public static final int act_shake_setting=0x7f0b001e;
		public static final int act_shake_tip=0x7f0b001f;
		public static final int act_sign_gesture_reset=0x7f0b0020;
		public static final int act_sign_gesture_start=0x7f0b0021;
		public static final int act_sign_gesture_tip=0x7f0b0022;
		public static final int action_offline_receiver=0x7f0b0023;
		public static final int action_settings=0x7f0b0024;
		public static final int activity_add_notice=0x7f0b0025;
		public static final int activity_bbs=0x7f0b0026;
		public static final int activity_bbs_historys=0x7f0b0027;
		public static final int activity_discuss=0x7f0b0028;
		public static final int activity_discuss_comment_noComment=0x7f0b0029;
		public static final int activity_discuss_comment_readMore=0x7f0b002a;
		public static final int activity_discuss_edit=0x7f0b002b;
		public static final int activity_discuss_edit_btn=0x7f0b002c;
		public static final int activity_discuss_over=0x7f0b002d;
		public static final int activity_discuss_reply_btn=0x7f0b002e;
		public static final int activity_exam_historys=0x7f0b002f;
		public static final int activity_filter=0x7f0b0030;
		public static final int activity_gesture_sign=0x7f0b0031;
		public static final int activity_headerStorm_historys=0x7f0b0032;
		public static final int activity_historys=0x7f0b0033;
		public static final int activity_login_auto_btn=0x7f0b0034;
		public static final int activity_login_btn=0x7f0b0035;
		public static final int activity_login_forgetPwd_tv=0x7f0b0036;
		public static final int activity_login_foundPwd_btn=0x7f0b0037;
		public static final int activity_login_pwd_editext=0x7f0b0038;
		public static final int activity_login_pwd_editext_hint=0x7f0b0039;
		public static final int activity_login_regist_tv=0x7f0b003a;
		public static final int activity_login_user_editext=0x7f0b003b;
		public static final int activity_login_user_editext_hint=0x7f0b003c;
		public static final int activity_notice_detail=0x7f0b003d;
		public static final int activity_one_key_sign=0x7f0b003e;
		public static final int activity_public_title=0x7f0b003f;
		public static final int activity_select_by_source=0x7f0b0040;
		public static final int activity_select_sign_way=0x7f0b0041;
		public static final int activity_sign=0x7f0b0042;
		public static final int activity_signAlready_btn=0x7f0b0043;
		public static final int activity_signErr_btn=0x7f0b0044;
		public static final int activity_signIng_btn=0x7f0b0045;
		public static final int activity_signSuccess_btn=0x7f0b0046;
		public static final int activity_sign_absence=0x7f0b0047;
		public static final int activity_sign_btn=0x7f0b0048;
		public static final int activity_sign_historys=0x7f0b0049;
		public static final int activity_sign_late=0x7f0b004a;
		public static final int activity_sign_leave=0x7f0b004b;
		public static final int activity_sign_signed=0x7f0b004c;
		public static final int activity_test=0x7f0b004d;
		public static final int allow_no_wifi_download=0x7f0b004e;
		public static final int analysis=0x7f0b004f;
		public static final int app_name=0x7f0b0050;
		public static final int application_name=0x7f0b0051;
		public static final int autentication_sucess_info=0x7f0b0052;
		public static final int authen_no=0x7f0b0053;
		public static final int authen_txt=0x7f0b0054;
		public static final int authen_yes=0x7f0b0055;
		public static final int btn_next=0x7f0b0056;
		public static final int cancel=0x7f0b0057;
		public static final int cannt_found_socket=0x7f0b0058;
		public static final int clear_cache=0x7f0b0059;
		public static final int clear_download_data=0x7f0b005a;
		public static final int confirm=0x7f0b005b;
		public static final int course_content=0x7f0b005c;
		public static final int course_content_require=0x7f0b005d;
		public static final int course_edit=0x7f0b005e;
		public static final int course_end=0x7f0b005f;
		public static final int course_invitation_code=0x7f0b0060;
		public static final int course_join=0x7f0b0061;
		public static final int course_join_way=0x7f0b0062;
		public static final int course_name=0x7f0b0063;
		public static final int course_notice_none=0x7f0b0064;
		public static final int current_version_txt=0x7f0b0065;
		public static final int dummy_button=0x7f0b0066;
		public static final int dummy_content=0x7f0b0067;
		public static final int end=0x7f0b0068;
		public static final int err_data_err=0x7f0b0069;
		public static final int err_not_login=0x7f0b006a;
		public static final int err_params_err=0x7f0b006b;
		public static final int err_system_bussy=0x7f0b006c;
		public static final int err_time_out=0x7f0b006d;
		public static final int exit_login=0x7f0b006e;
		public static final int fast_login=0x7f0b006f;
		public static final int first_cb_text=0x7f0b0070;
		public static final int first_edt_mail_phone=0x7f0b0071;
		public static final int first_tv_text=0x7f0b0072;
		public static final int founding_socket=0x7f0b0073;
		public static final int frgActivity_spaceAble=0x7f0b0074;
		public static final int frgActivity_spaceAll=0x7f0b0075;
		public static final int frg_cache_downloaded=0x7f0b0076;
		public static final int frg_cache_downloaded_PPT=0x7f0b0077;
		public static final int frg_cache_downloaded_courseLength=0x7f0b0078;
		public static final int frg_cache_downloaded_delete=0x7f0b0079;
		public static final int frg_cache_downloaded_video=0x7f0b007a;
		public static final int frg_cache_downloading=0x7f0b007b;
		public static final int frg_cache_downloading_PPT=0x7f0b007c;
		public static final int frg_cache_downloading_continue=0x7f0b007d;
		public static final int frg_cache_downloading_ing=0x7f0b007e;
		public static final int frg_cache_downloading_pause=0x7f0b007f;
		public static final int frg_cache_downloading_video=0x7f0b0080;
		public static final int frg_course_courseware=0x7f0b0081;
		public static final int frg_course_courseware_PPT=0x7f0b0082;
		public static final int frg_course_courseware_QA=0x7f0b0083;
		public static final int frg_course_courseware_Test=0x7f0b0084;
		public static final int frg_course_courseware_discuss=0x7f0b0085;
		public static final int frg_course_courseware_downloaded=0x7f0b0086;
		public static final int frg_course_courseware_video=0x7f0b0087;
		public static final int frg_course_notice=0x7f0b0088;
		public static final int frg_tabMain_account=0x7f0b0089;
		public static final int frg_tabMain_account_cache_tv=0x7f0b008a;
		public static final int frg_tabMain_account_checkUpdate_tv=0x7f0b008b;
		public static final int frg_tabMain_account_credit_tv=0x7f0b008c;
		public static final int frg_tabMain_account_errorBook_tv=0x7f0b008d;
		public static final int frg_tabMain_account_feedback_tv=0x7f0b008e;
		public static final int frg_tabMain_account_integral_tv=0x7f0b008f;
		public static final int frg_tabMain_account_invitation_tv=0x7f0b0090;
		public static final int frg_tabMain_found=0x7f0b0091;
		public static final int frg_tabMain_home=0x7f0b0092;
		public static final int frg_tabMain_interaction=0x7f0b0093;
		public static final int frg_tabMain_memeber=0x7f0b0094;
		public static final int frg_tabMain_msg=0x7f0b0095;
		public static final int frg_tabMain_msg_readed_tv=0x7f0b0096;
		public static final int frg_tabMain_my=0x7f0b0097;
		public static final int frg_tabMain_my_about_to_beigin_tv=0x7f0b0098;
		public static final int frg_tabMain_my_course_tv=0x7f0b0099;
		public static final int frg_tabMain_my_finished_tv=0x7f0b009a;
		public static final int frg_tabMain_my_in_progress_tv=0x7f0b009b;
		public static final int frg_tabMain_my_study_progress_tv=0x7f0b009c;
		public static final int frg_tabMain_my_tv_item_CourseProgressPercent1=0x7f0b009d;
		public static final int frg_tabMain_my_tv_item_CourseProgressPercent2=0x7f0b009e;
		public static final int frg_tabMain_my_tv_item_CourseProgressPercent3=0x7f0b009f;
		public static final int frg_tabMain_my_tv_item_CourseProgressPercent3_1=0x7f0b00a0;
		public static final int frg_tabMain_set=0x7f0b00a1;
		public static final int hello_world=0x7f0b00a2;
		public static final int homework=0x7f0b00a3;
		public static final int icon_active=0x7f0b00a4;
		public static final int icon_add=0x7f0b00a5;
		public static final int icon_arrow_right=0x7f0b00a6;
		public static final int icon_back=0x7f0b00a7;
		public static final int icon_circle_ring=0x7f0b00a8;
		public static final int icon_computer=0x7f0b00a9;
		public static final int icon_course_active=0x7f0b00aa;
		public static final int icon_course_assignment=0x7f0b00ab;
		public static final int icon_course_discussion=0x7f0b00ac;
		public static final int icon_course_setting=0x7f0b00ad;
		public static final int icon_course_statistics=0x7f0b00ae;
		public static final int icon_course_student=0x7f0b00af;
		public static final int icon_course_ware=0x7f0b00b0;
		public static final int icon_course_ware_hover=0x7f0b00b1;
		public static final int icon_download=0x7f0b00b2;
		public static final int icon_eraser=0x7f0b00b3;
		public static final int icon_error_book=0x7f0b00b4;
		public static final int icon_feedback=0x7f0b00b5;
		public static final int icon_found=0x7f0b00b6;
		public static final int icon_found_hover=0x7f0b00b7;
		public static final int icon_home=0x7f0b00b8;
		public static final int icon_home_best_answer=0x7f0b00b9;
		public static final int icon_home_hover=0x7f0b00ba;
		public static final int icon_home_invite=0x7f0b00bb;
		public static final int icon_home_scan=0x7f0b00bc;
		public static final int icon_image=0x7f0b00bd;
		public static final int icon_inner_ring=0x7f0b00be;
		public static final int icon_invite=0x7f0b00bf;
		public static final int icon_me=0x7f0b00c0;
		public static final int icon_me_hover=0x7f0b00c1;
		public static final int icon_message=0x7f0b00c2;
		public static final int icon_message_hover=0x7f0b00c3;
		public static final int icon_pen=0x7f0b00c4;
		public static final int icon_roate_right=0x7f0b00c5;
		public static final int icon_setting=0x7f0b00c6;
		public static final int icon_socket_linked=0x7f0b00c7;
		public static final int icon_socket_not_linked=0x7f0b00c8;
		public static final int icon_teach_tools=0x7f0b00c9;
		public static final int icon_video_connect=0x7f0b00ca;
		public static final int icon_video_record=0x7f0b00cb;
		public static final int icon_video_remote=0x7f0b00cc;
		public static final int icon_white_board=0x7f0b00cd;
		public static final int icon_wifi_breaked=0x7f0b00ce;
		public static final int icon_wifi_linked=0x7f0b00cf;
		public static final int icons=0x7f0b00d0;
		public static final int include_header_tvTitleRight=0x7f0b00d1;
		public static final int invitation_getScore=0x7f0b00d2;
		public static final int invitation_number=0x7f0b00d3;
		public static final int mcv_play=0x7f0b00d4;
		public static final int mediacontroller_play_pause=0x7f0b00d5;
		public static final int menu_settings=0x7f0b00d6;
		public static final int music=0x7f0b00d7;
		public static final int notice_tip_content=0x7f0b00d8;
		public static final int notice_tip_title=0x7f0b00d9;
		public static final int offline_cache_path=0x7f0b00da;
		public static final int permission_group_tools_description=0x7f0b00db;
		public static final int permission_group_tools_label=0x7f0b00dc;
		public static final int permission_receive_messages_description=0x7f0b00dd;
		public static final int permission_receive_messages_label=0x7f0b00de;
		public static final int permission_write_providers_description=0x7f0b00df;
		public static final int permission_write_providers_label=0x7f0b00e0;
		public static final int question_content=0x7f0b00e1;
		public static final int question_score=0x7f0b00e2;
		public static final int scanError=0x7f0b00e3;
		public static final int scan_right_now=0x7f0b00e4;
		public static final int scan_text=0x7f0b00e5;
		public static final int scend_edt_hint=0x7f0b00e6;
		public static final int scend_tv_text=0x7f0b00e7;
		public static final int school_name=0x7f0b00e8;
		public static final int search=0x7f0b00e9;
		public static final int solidus=0x7f0b00ea;
		public static final int ssdk_alipay=0x7f0b00eb;
		public static final int ssdk_alipay_client_inavailable=0x7f0b00ec;
		public static final int ssdk_baidutieba=0x7f0b00ed;
		public static final int ssdk_baidutieba_client_inavailable=0x7f0b00ee;
		public static final int ssdk_bluetooth=0x7f0b00ef;
		public static final int ssdk_douban=0x7f0b00f0;
		public static final int ssdk_dropbox=0x7f0b00f1;
		public static final int ssdk_email=0x7f0b00f2;
		public static final int ssdk_evernote=0x7f0b00f3;
		public static final int ssdk_facebook=0x7f0b00f4;
		public static final int ssdk_facebookmessenger=0x7f0b00f5;
		public static final int ssdk_facebookmessenger_client_inavailable=0x7f0b00f6;
		public static final int ssdk_flickr=0x7f0b00f7;
		public static final int ssdk_foursquare=0x7f0b00f8;
		public static final int ssdk_google_plus_client_inavailable=0x7f0b00f9;
		public static final int ssdk_googleplus=0x7f0b00fa;
		public static final int ssdk_instagram=0x7f0b00fb;
		public static final int ssdk_instagram_client_inavailable=0x7f0b00fc;
		public static final int ssdk_instapager_email_or_password_incorrect=0x7f0b00fd;
		public static final int ssdk_instapager_login_html=0x7f0b00fe;
		public static final int ssdk_instapaper=0x7f0b00ff;
		public static final int ssdk_instapaper_email=0x7f0b0100;
		public static final int ssdk_instapaper_login=0x7f0b0101;
		public static final int ssdk_instapaper_logining=0x7f0b0102;
		public static final int ssdk_instapaper_pwd=0x7f0b0103;
		public static final int ssdk_kaixin=0x7f0b0104;
		public static final int ssdk_kakaostory=0x7f0b0105;
		public static final int ssdk_kakaostory_client_inavailable=0x7f0b0106;
		public static final int ssdk_kakaotalk=0x7f0b0107;
		public static final int ssdk_kakaotalk_client_inavailable=0x7f0b0108;
		public static final int ssdk_laiwang=0x7f0b0109;
		public static final int ssdk_laiwang_client_inavailable=0x7f0b010a;
		public static final int ssdk_laiwangmoments=0x7f0b010b;
		public static final int ssdk_line=0x7f0b010c;
		public static final int ssdk_line_client_inavailable=0x7f0b010d;
		public static final int ssdk_linkedin=0x7f0b010e;
		public static final int ssdk_mingdao=0x7f0b010f;
		public static final int ssdk_mingdao_share_content=0x7f0b0110;
		public static final int ssdk_neteasemicroblog=0x7f0b0111;
		public static final int ssdk_oks_cancel=0x7f0b0112;
		public static final int ssdk_oks_confirm=0x7f0b0113;
		public static final int ssdk_oks_contacts=0x7f0b0114;
		public static final int ssdk_oks_multi_share=0x7f0b0115;
		public static final int ssdk_oks_pull_to_refresh=0x7f0b0116;
		public static final int ssdk_oks_refreshing=0x7f0b0117;
		public static final int ssdk_oks_release_to_refresh=0x7f0b0118;
		public static final int ssdk_oks_share=0x7f0b0119;
		public static final int ssdk_oks_share_canceled=0x7f0b011a;
		public static final int ssdk_oks_share_completed=0x7f0b011b;
		public static final int ssdk_oks_share_failed=0x7f0b011c;
		public static final int ssdk_oks_sharing=0x7f0b011d;
		public static final int ssdk_pinterest=0x7f0b011e;
		public static final int ssdk_pinterest_client_inavailable=0x7f0b011f;
		public static final int ssdk_pocket=0x7f0b0120;
		public static final int ssdk_qq=0x7f0b0121;
		public static final int ssdk_qq_client_inavailable=0x7f0b0122;
		public static final int ssdk_qzone=0x7f0b0123;
		public static final int ssdk_renren=0x7f0b0124;
		public static final int ssdk_share_to_baidutieba=0x7f0b0125;
		public static final int ssdk_share_to_mingdao=0x7f0b0126;
		public static final int ssdk_share_to_qq=0x7f0b0127;
		public static final int ssdk_share_to_qzone=0x7f0b0128;
		public static final int ssdk_share_to_qzone_default=0x7f0b0129;
		public static final int ssdk_shortmessage=0x7f0b012a;
		public static final int ssdk_sinaweibo=0x7f0b012b;
		public static final int ssdk_sohumicroblog=0x7f0b012c;
		public static final int ssdk_sohusuishenkan=0x7f0b012d;
		public static final int ssdk_tencentweibo=0x7f0b012e;
		public static final int ssdk_tumblr=0x7f0b012f;
		public static final int ssdk_twitter=0x7f0b0130;
		public static final int ssdk_use_login_button=0x7f0b0131;
		public static final int ssdk_vkontakte=0x7f0b0132;
		public static final int ssdk_website=0x7f0b0133;
		public static final int ssdk_wechat=0x7f0b0134;
		public static final int ssdk_wechat_client_inavailable=0x7f0b0135;
		public static final int ssdk_wechatfavorite=0x7f0b0136;
		public static final int ssdk_wechatmoments=0x7f0b0137;
		public static final int ssdk_weibo_oauth_regiseter=0x7f0b0138;
		public static final int ssdk_weibo_upload_content=0x7f0b0139;
		public static final int ssdk_whatsapp=0x7f0b013a;
		public static final int ssdk_whatsapp_client_inavailable=0x7f0b013b;
		public static final int ssdk_yixin=0x7f0b013c;
		public static final int ssdk_yixin_client_inavailable=0x7f0b013d;
		public static final int ssdk_yixinmoments=0x7f0b013e;
		public static final int ssdk_youdao=0x7f0b013f;
		public static final int statistics=0x7f0b0140;
		public static final int statistics_attendance_chart=0x7f0b0141;
		public static final int statistics_attendance_times=0x7f0b0142;
		public static final int statistics_average_attendance=0x7f0b0143;
		public static final int statistics_average_score=0x7f0b0144;
		public static final int statistics_average_time=0x7f0b0145;
		public static final int statistics_member_attendance=0x7f0b0146;
		public static final int statistics_question_chart=0x7f0b0147;
		public static final int statistics_question_next=0x7f0b0148;
		public static final int statistics_question_show_student=0x7f0b0149;
		public static final int statistics_question_title=0x7f0b014a;
		public static final int statistics_question_up=0x7f0b014b;
		public static final int statistics_single_question=0x7f0b014c;
		public static final int str_recorder_normal=0x7f0b014d;
		public static final int str_recorder_recording=0x7f0b014e;
		public static final int str_recorder_want_cancel=0x7f0b014f;
		public static final int string_all=0x7f0b0150;
		public static final int string_content=0x7f0b0151;
		public static final int string_title=0x7f0b0152;
		public static final int student_join_course_first=0x7f0b0153;
		public static final int student_join_course_second=0x7f0b0154;
		public static final int student_join_course_third=0x7f0b0155;
		public static final int student_join_forbid=0x7f0b0156;
		public static final int student_join_free=0x7f0b0157;
		public static final int student_join_invitation_code=0x7f0b0158;
		public static final int student_join_school_free=0x7f0b0159;
		public static final int t_act_add_answer=0x7f0b015a;
		public static final int t_act_question=0x7f0b015b;
		public static final int t_act_question_choice=0x7f0b015c;
		public static final int t_act_question_historyTitle=0x7f0b015d;
		public static final int t_act_question_judge=0x7f0b015e;
		public static final int t_act_question_subjective=0x7f0b015f;
		public static final int t_active_bbs_add=0x7f0b0160;
		public static final int t_active_exam_choose=0x7f0b0161;
		public static final int t_active_headerStorm_add=0x7f0b0162;
		public static final int t_active_source_byCourseware=0x7f0b0163;
		public static final int t_evaluate=0x7f0b0164;
		public static final int t_evaluate_average_rate=0x7f0b0165;
		public static final int t_evaluate_history_no_data=0x7f0b0166;
		public static final int t_evaluate_history_record=0x7f0b0167;
		public static final int t_evaluate_member_detail=0x7f0b0168;
		public static final int t_evaluate_new=0x7f0b0169;
		public static final int t_evaluate_not_join=0x7f0b016a;
		public static final int t_evaluate_over=0x7f0b016b;
		public static final int t_evaluate_rate=0x7f0b016c;
		public static final int t_evaluate_record=0x7f0b016d;
		public static final int t_evaluate_star=0x7f0b016e;
		public static final int t_evaluate_statistics=0x7f0b016f;
		public static final int t_evaluate_statistics_data=0x7f0b0170;
		public static final int t_evaluate_statistics_view=0x7f0b0171;
		public static final int t_evaluate_stu=0x7f0b0172;
		public static final int t_evaluate_stu_ing=0x7f0b0173;
		public static final int t_evaluate_synthetical=0x7f0b0174;
		public static final int tb_munion_tip_download_prefix=0x7f0b0175;
		public static final int three_edt_name=0x7f0b0176;
		public static final int three_edt_password=0x7f0b0177;
		public static final int three_tv_complete=0x7f0b0178;
		public static final int three_tv_text=0x7f0b0179;
		public static final int title_activity_activity__personal__verfication=0x7f0b017a;
		public static final int title_activity_activity_join_class=0x7f0b017b;
		public static final int toast_accountOrPwdError=0x7f0b017c;
		public static final int toast_checkAccountOrPwd=0x7f0b017d;
		public static final int toast_checkNet=0x7f0b017e;
		public static final int toast_notStudentAccount=0x7f0b017f;
		public static final int tvLoadingtxt=0x7f0b0180;
		public static final int tv_anthen_text=0x7f0b0181;
		public static final int umeng_common_action_cancel=0x7f0b0182;
		public static final int umeng_common_action_continue=0x7f0b0183;
		public static final int umeng_common_action_info_exist=0x7f0b0184;
		public static final int umeng_common_action_pause=0x7f0b0185;
		public static final int umeng_common_download_failed=0x7f0b0186;
		public static final int umeng_common_download_finish=0x7f0b0187;
		public static final int umeng_common_download_notification_prefix=0x7f0b0188;
		public static final int umeng_common_icon=0x7f0b0189;
		public static final int umeng_common_info_interrupt=0x7f0b018a;
		public static final int umeng_common_network_break_alert=0x7f0b018b;
		public static final int umeng_common_patch_finish=0x7f0b018c;
		public static final int umeng_common_pause_notification_prefix=0x7f0b018d;
		public static final int umeng_common_silent_download_finish=0x7f0b018e;
		public static final int umeng_common_start_download_notification=0x7f0b018f;
		public static final int umeng_common_start_patch_notification=0x7f0b0190;
		public static final int use_time=0x7f0b0191;
		public static final int using_guide_tips_first=0x7f0b0192;
		public static final int using_guide_tips_second=0x7f0b0193;
		public static final int using_guide_tips_third=0x7f0b0194;
		public static final int video_hd_select=0x7f0b0195;
		public static final int vitamio_init_decoders=0x7f0b0196;
		public static final int vitamio_library_app_name=0x7f0b0197;
		public static final int xlistview_footer_hint_normal=0x7f0b0198;
		public static final int xlistview_footer_hint_ready=0x7f0b0199;
		public static final int xlistview_header_hint_loading=0x7f0b019a;
		public static final int xlistview_header_hint_normal=0x7f0b019b;
		public static final int xlistview_header_hint_ready=0x7f0b019c;
		public static final int xlistview_header_last_time=0x7f0b019d;
		public static final int zero=0x7f0b019e;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int open_door=0x7f050001;
        public static final int realm_properties=0x7f050002;
    }
    public static final class menu {
        public static final int activity_main=0x7f0c0000;
        public static final int main=0x7f0c0001;
    }
    public static final class id {
        public static final int IvActCourseDetailCover=0x7f09035f;
        public static final int IvCourseDetailHeaderLeft=0x7f090360;
        public static final int IvCourseDetailHeaderRight=0x7f090361;
        public static final int IvDiscuss=0x7f090353;
        public static final int IvItemActiveNext=0x7f090435;
        public static final int IvItemActiveType=0x7f090434;
        public static final int IvItemAvator=0x7f09040c;
        public static final int IvItemDiscuss=0x7f090358;
        public static final int IvItemMsg=0x7f09044f;
        public static final int about_version_code=0x7f090000;
        public static final int actClassMemberLoading=0x7f09023d;
        public static final int actClassMemberNoInternet=0x7f09023e;
        public static final int actFrgGrid=0x7f0901d2;
        public static final int actHomeworkImageGrid=0x7f0901ac;
        public static final int actImagesViewBack=0x7f0900e0;
        public static final int actImagesViewPager=0x7f0900df;
        public static final int actImagesViewText=0x7f0900e1;
        public static final int actNoticeDetailLoading=0x7f090126;
        public static final int actNoticeDetailNoInternet=0x7f090127;
        public static final int actQuestionAnswerList=0x7f090266;
        public static final int actQuestionBody=0x7f090264;
        public static final int actQuestionContent=0x7f090265;
        public static final int actQuestionImageGrid=0x7f090267;
        public static final int actQuestionImageNumberText=0x7f090268;
        public static final int actQuestionLoading=0x7f090262;
        public static final int actQuestionNoInternet=0x7f090263;
        public static final int actSignLoading=0x7f090270;
        public static final int actSignNoInternet=0x7f090271;
        public static final int actStudentQuestionAnswerList=0x7f090284;
        public static final int actStudentQuestionBody=0x7f090282;
        public static final int actStudentQuestionContent=0x7f090283;
        public static final int actStudentQuestionImageGrid=0x7f090285;
        public static final int actStudentQuestionLoading=0x7f090281;
        public static final int actTeacherAddQuestionLayout=0x7f0902bf;
        public static final int actTeacherQuestionAnswerList=0x7f090243;
        public static final int actViewPagerImage=0x7f090496;
        public static final int act_linking_back=0x7f0900f2;
        public static final int act_linking_view_guide=0x7f0900f9;
        public static final int act_single_exam_back=0x7f090183;
        public static final int act_single_exam_body=0x7f090188;
        public static final int act_single_exam_count=0x7f090184;
        public static final int act_single_exam_next=0x7f090185;
        public static final int act_single_exam_next_and_up=0x7f090186;
        public static final int act_single_exam_question_body=0x7f09018b;
        public static final int act_single_exam_question_title=0x7f09018a;
        public static final int act_single_exam_title=0x7f090182;
        public static final int act_single_exam_up=0x7f090187;
        public static final int act_single_exam_webview_chart=0x7f090189;
        public static final int act_single_question_back=0x7f09018d;
        public static final int act_single_question_body=0x7f090192;
        public static final int act_single_question_correct_answer=0x7f090195;
        public static final int act_single_question_count=0x7f09018e;
        public static final int act_single_question_my_answer=0x7f090196;
        public static final int act_single_question_next=0x7f09018f;
        public static final int act_single_question_next_and_up=0x7f090190;
        public static final int act_single_question_show_students=0x7f090194;
        public static final int act_single_question_title=0x7f09018c;
        public static final int act_single_question_up=0x7f090191;
        public static final int act_single_question_webview_chart=0x7f090193;
        public static final int act_student_statistics_listview=0x7f0901b2;
        public static final int act_teacher_active_exam_result_finish_lv=0x7f0901ba;
        public static final int act_teacher_active_sign_lv=0x7f0901df;
        public static final int act_view_question_detail_select=0x7f090203;
        public static final int act_welcomeBg=0x7f09029b;
        public static final int actfrg_class_test_content=0x7f090212;
        public static final int action_settings=0x7f0905ce;
        public static final int active=0x7f090288;
        public static final int active_sign_detail_history=0x7f09021b;
        public static final int activityGrid=0x7f0902fc;
        public static final int activity_gesture_sign=0x7f090273;
        public static final int activity_notice_btn=0x7f090027;

		public static final int iv_head = 2131297523;

		public static final int iv_frgAct_mainTab_verticalLine = 2131296794;

		public static final int iv_group_show = 2131296384;

		public static final int iv_img_head = 2131296591;

		public static final int iv_includeHeaderLeft = 2131297127;

		public static final int iv_includeHeaderRight = 2131297130;

		public static final int iv_includeHeaderRight2 = 2131297131;

		public static final int iv_includeHeaderTitleRight = 2131297124;

		public static final int iv_isStarflag = 2131296712;

		public static final int iv_is_sucess = 2131296567;

		public static final int iv_itemCourseCover = 2131297345;

		public static final int iv_itemCourseCover_found = 2131297353;

		public static final int iv_itemCourseStudyNum_found = 2131297356;

		public static final int iv_mark_score = 2131297253;

		public static final int iv_music = 2131296347;

		public static final int iv_photo = 2131296345;

		public static final int iv_prompt = 2131297503;

		public static final int iv_sj_img = 2131297029;

		public static final int iv_video = 2131296349;

		public static final int iv_xx_img = 2131297032;

		public static final int iv_zj_img = 2131297034;

		public static final int join_course_tv = 2131297719;

		public static final int kanner = 2131296436;

		public static final int last_underline = 2131296886;

		public static final int launch_product_query = 2131296265;

		public static final int lay_down = 2131296281;

		public static final int left = 2131296278;

		public static final int liDefinitionWidth = 2131297647;

		public static final int liDlgBtn = 2131296944;

		public static final int liDownloaded = 2131297260;

		public static final int liEvaluateControl = 2131296421;

		public static final int liForgetSecondMes = 2131296968;

		public static final int liForgetSecond_email = 2131296967;

		public static final int liHeaderStormShowControl = 2131296467;

		public static final int liLeft = 2131297135;

		public static final int liMainPage = 2131296416;

		public static final int liMyLeftHr = 2131297141;

		public static final int liMyRightHr = 2131297142;

		public static final int liPpwLoading = 2131297595;

		public static final int liRight = 2131297134;

		public static final int liSectionView = 2131296956;

		public static final int liShakeBottomControl = 2131297654;

		public static final int liShakeMarkScore = 2131297450;

		public static final int liSignDetailNormal = 2131296796;

		public static final int liTab = 2131296772;

		public static final int liTabItem = 2131296789;

		public static final int liVideoBack = 2131297150;

		public static final int li_Release = 2131297039;

		public static final int li_Show_gv = 2131297282;

		public static final int li_act_classtest_report_bottom = 2131296357;

		public static final int li_act_sign_main = 2131296636;

		public static final int li_active_shakeView = 2131296289;

		public static final int li_all = 2131296342;

		public static final int li_all_class = 2131296391;

		public static final int li_bbs_ppw_comment = 2131297563;

		public static final int li_bbs_ppw_del = 2131297562;

		public static final int li_bbs_ppw_msg = 2131297561;

		public static final int li_choose_class = 2131296299;

		public static final int li_choose_group = 2131296382;

		public static final int li_choose_num = 2131296286;

		public static final int li_choose_time = 2131296385;

		public static final int li_create_homework_details_all = 2131296389;

		public static final int li_document = 2131296350;

		public static final int li_downlaod = 2131297500;

		public static final int li_enclosure_layout = 2131296682;

		public static final int li_enclosure_other = 2131296381;

		public static final int li_enclosure_recorder = 2131296380;

		public static final int li_experience = 2131297163;

		public static final int li_fullscreen = 2131297175;

		public static final int li_headerStorm = 2131297291;

		public static final int li_homework_detail = 2131297045;

		public static final int li_homwork_detail = 2131296375;

		public static final int li_honor = 2131297161;

		public static final int li_includeHeaderLeft = 2131297126;

		public static final int li_includeHeaderRight = 2131297129;

		public static final int li_item = 2131296529;

		public static final int li_item_course = 2131297363;

		public static final int li_loadingTxt = 2131297507;

		public static final int li_login_show = 2131297160;

		public static final int li_lv = 2131297633;

		public static final int li_marking = 2131296320;

		public static final int li_music = 2131296346;

		public static final int li_notMarking = 2131297310;

		public static final int li_notSubmit = 2131297312;

		public static final int li_notice_info = 2131297427;

		public static final int li_opencourseware = 2131297498;

		public static final int li_over_answering = 2131296806;

		public static final int li_photo = 2131296344;

		public static final int li_playbtn = 2131297168;

		public static final int li_progressView = 2131297496;

		public static final int li_prompt = 2131297611;

		public static final int li_question = 2131297505;

		public static final int li_recommend = 2131296573;

		public static final int li_right_head = 2131297370;

		public static final int li_score = 2131296713;

		public static final int li_select_class = 2131297016;

		public static final int li_showData = 2131296477;

		public static final int li_show_enclosure = 2131296378;

		public static final int li_show_listview = 2131296390;

		public static final int li_show_recyclerView = 2131296460;

		public static final int li_sound_lly = 2131297171;

		public static final int li_star = 2131297314;

		public static final int li_statistics = 2131297504;

		public static final int li_student_detail = 2131297285;

		public static final int li_student_homework = 2131296678;

		public static final int li_submited = 2131297308;

		public static final int li_teacher_comment = 2131296679;

		public static final int li_teacher_marking = 2131296707;

		public static final int li_video = 2131296348;

		public static final int li_video_consol_right = 2131297170;

		public static final int linearLayout1 = 2131297153;

		public static final int linking_image_board = 2131296509;

		public static final int linking_ppt_control = 2131296507;

		public static final int linking_video_connect = 2131296511;

		public static final int linking_video_remote = 2131296510;

		public static final int linking_white_board = 2131296508;

		public static final int listViewFotter = 2131296960;

		public static final int ll_assignment_analysis = 2131296985;

		public static final int ll_assignment_avator = 2131296321;

		public static final int ll_bar_recommend_like = 2131296574;

		public static final int ll_choose_school = 2131296561;

		public static final int ll_discuss_recommend_joinCourse = 2131296577;

		public static final int ll_doc_bottom = 2131296911;

		public static final int ll_dot = 2131297493;

		public static final int ll_fill_question_content = 2131296983;

		public static final int ll_found_AllCourse = 2131296451;

		public static final int ll_found_schoolCourse = 2131296452;

		public static final int ll_frg_actfrg_classtest_parse_difficulty = 2131296978;

		public static final int ll_includeChooseIdentity = 2131297156;

		public static final int ll_item_select_question_option = 2131297405;

		public static final int ll_qa_edit = 2131296989;

		public static final int ll_select_question_main = 2131296602;

		public static final int ll_selected_question_next = 2131296618;

		public static final int ll_show_Content = 2131296557;

		public static final int ll_show_autentication_is_sucess = 2131296566;

		public static final int ll_student_group = 2131296328;

		public static final int ll_view_question_type = 2131296982;

		public static final int loading = 2131297670;

		public static final int loadingView = 2131296414;

		public static final int loading_act_error_book = 2131296412;

		public static final int loading_act_header_storm_edit = 2131296458;

		public static final int loading_act_herule = 2131296469;

		public static final int loading_act_homework = 2131296471;

		public static final int loading_act_record = 2131296581;

		public static final int loading_act_tab_main_found = 2131296578;

		public static final int loading_act_tab_main_msg = 2131296611;

		public static final int loading_act_tab_main_my = 2131296798;

		public static final int loading_at_dir_treeview = 2131296340;

		public static final int loading_notice = 2131296553;

		public static final int login_edit_clear_pwd = 2131297148;

		public static final int login_edit_clear_user = 2131297145;

		public static final int login_pwd_label = 2131297146;

		public static final int login_user_label = 2131297143;

		public static final int lvClass = 2131296677;

		public static final int lvEvaluate_teacher = 2131296427;

		public static final int lvFrg_actfrg_classtest_item = 2131296974;

		public static final int lvFrg_actfrg_classtest_parse_item = 2131296975;

		public static final int lvHeaderStormNoJoin = 2131297105;

		public static final int lvItemDiscussComment = 2131297117;

		public static final int lv_actCourseDiscuss = 2131296370;

		public static final int lv_act_class_member = 2131296803;

		public static final int lv_act_courseware = 2131296373;

		public static final int lv_act_error_book = 2131296411;

		public static final int lv_act_herule = 2131296468;

		public static final int lv_act_home_work = 2131296470;

		public static final int lv_act_manual_selection = 2131296522;

		public static final int lv_act_record = 2131296580;

		public static final int lv_act_tab_main_Msg = 2131296676;

		public static final int lv_act_tab_main_found = 2131297001;

		public static final int lv_act_tab_main_my = 2131297688;

		public static final int lv_assignment_answer_cart = 2131297698;

		public static final int lv_assignment_start = 2131296808;

		public static final int lv_cell_discussion = 2131296336;

		public static final int lv_chooseCourse = 2131296338;

		public static final int lv_class = 2131296823;

		public static final int lv_courseNotice = 2131297036;

		public static final int lv_exam_select_chapter = 2131296616;

		public static final int lv_exam_select_question = 2131296609;

		public static final int lv_exam_selected_question = 2131296620;

		public static final int lv_frg_course = 2131297038;

		public static final int lv_frg_home_work = 2131297047;

		public static final int lv_frg_student_discussion = 2131297067;

		public static final int lv_group = 2131297050;

		public static final int lv_message_list = 2131296532;

		public static final int lv_notice_list = 2131296552;

		public static final int lv_ppw = 2131297634;

		public static final int lv_ppw_question_filter = 2131297613;

		public static final int lv_read_group_student = 2131296729;

		public static final int lv_showClass = 2131296393;

		public static final int lv_showMember = 2131296487;

		public static final int lv_show_answerman = 2131296805;

		public static final int lv_show_data = 2131296693;

		public static final int lv_show_student = 2131296716;

		public static final int lv_teacher_currency_to_score = 2131296398;

		public static final int lv_teacher_read_student_home_work = 2131296732;

		public static final int m_background = 2131297183;

		public static final int manage_app = 2131297200;

		public static final int marking_down_tv = 2131296721;

		public static final int marking_save = 2131296719;

		public static final int marking_up_tv = 2131296720;

		public static final int maybe = 2131297205;

		public static final int maybe_list = 2131297206;

		public static final int mcv_paintview = 2131296853;

		public static final int mcv_player = 2131296850;

		public static final int mediacontroller_file_name = 2131297513;

		public static final int mediacontroller_play_pause = 2131297509;

		public static final int mediacontroller_seekbar = 2131297512;

		public static final int mediacontroller_time_current = 2131297510;

		public static final int mediacontroller_time_total = 2131297511;

		public static final int member_headerview_stuNum = 2131297514;

		public static final int member_item_frequency = 2131297447;

		public static final int member_item_ivAvator = 2131296709;

		public static final int member_item_ivAvator_group = 2131296322;

		public static final int member_item_ivAvator_personal = 2131296323;

		public static final int member_item_stuNumber = 2131297237;

		public static final int member_item_tvClassName = 2131297235;

		public static final int member_item_tvName = 2131297236;

		public static final int member_item_tvPercent = 2131297316;

		public static final int menu_settings = 2131297741;

		public static final int message_content = 2131297420;

		public static final int message_homework_noread = 2131297014;

		public static final int message_homework_view = 2131297013;

		public static final int message_loading_view = 2131296533;

		public static final int message_normal_show = 2131297010;

		public static final int message_notice_noread = 2131297012;

		public static final int message_notice_view = 2131297011;

		public static final int message_title = 2131297419;

		public static final int message_titme = 2131297421;

		public static final int mpv_show = 2131297497;

		public static final int musicControlBody = 2131296539;

		public static final int musicControlLoading = 2131296538;

		public static final int musicControlRlBack = 2131296534;

		public static final int musicControlTime = 2131296544;

		public static final int musicControl_backIv = 2131296536;

		public static final int musicControl_backLi = 2131296535;

		public static final int musicControl_btnControlIv = 2131296541;

		public static final int musicControl_btnLi = 2131296540;

		public static final int musicControl_title = 2131296537;

		public static final int music_length = 2131296543;

		public static final int myStudyView = 2131297015;

		public static final int myTeachView = 2131297004;

		public static final int nextOrSubmit = 2131296317;

		public static final int next_time = 2131297202;

		public static final int noAuthentication_act_tab_main_found = 2131297003;

		public static final int noCourseView = 2131297717;

		public static final int noInternet = 2131296415;

		public static final int noInternet_act_error_book = 2131296413;

		public static final int noInternet_act_header_storm_edit = 2131296459;

		public static final int noInternet_act_homework = 2131296472;

		public static final int noInternet_act_tab_main_found = 2131296579;

		public static final int noInternet_act_tab_main_msg = 2131296612;

		public static final int noInternet_act_tab_main_my = 2131297691;

		public static final int noInternet_notice = 2131296554;

		public static final int noMemberview = 2131296831;

		public static final int notAuthentication = 2131297005;

		public static final int notclassView = 2131297006;

		public static final int notice_content_edit = 2131296301;

		public static final int notice_title_edit = 2131296298;

		public static final int notification_background = 2131297525;

		public static final int notification_diffsize = 2131297535;

		public static final int notification_fullsize = 2131297534;

		public static final int notification_icon = 2131297527;

		public static final int notification_layout = 2131297526;

		public static final int notification_name = 2131297531;

		public static final int notification_right = 2131297528;

		public static final int notification_right_left = 2131297529;

		public static final int notification_right_top_left = 2131297530;

		public static final int notification_right_under_left = 2131297533;

		public static final int notification_update_icon = 2131297536;

		public static final int notification_update_text = 2131297537;

		public static final int notification_version = 2131297532;

		public static final int notinfo_rl = 2131297317;

		public static final int nsv_act_tab_main_found = 2131297002;

		public static final int nsv_act_tab_main_my = 2131297690;

		public static final int office_next = 2131296896;

		public static final int office_paint = 2131296914;

		public static final int office_up = 2131296895;

		public static final int other_operation = 2131297199;

		public static final int paintView = 2131296894;

		public static final int pbDownloading = 2131297265;

		public static final int pen = 2131296902;

		public static final int pgActFrgCache = 2131296778;

		public static final int pg_item_Course = 2131297348;

		public static final int pointView = 2131296889;

		public static final int ppwAnim = 2131297559;

		public static final int ppwSetting = 2131297617;

		public static final int ppw_Already_sign_in_img = 2131297646;

		public static final int ppw_Already_sign_in_rl = 2131297645;

		public static final int ppw_Leave_early_img = 2131297642;

		public static final int ppw_Leave_early_rl = 2131297641;

		public static final int ppw_Li = 2131297599;

		public static final int ppw_compassionate_leave_img = 2131297640;

		public static final int ppw_compassionate_leave_rl = 2131297639;

		public static final int ppw_course_add_by_code = 2131297565;

		public static final int ppw_course_add_tvAdd = 2131297566;

		public static final int ppw_course_add_tvCancel = 2131297564;

		public static final int ppw_course_add_tvScan = 2131297567;

		public static final int ppw_discussion_more_cancel = 2131297577;

		public static final int ppw_discussion_more_delete = 2131297576;

		public static final int ppw_discussion_more_ppwRoot = 2131297575;

		public static final int ppw_filter_li = 2131297552;

		public static final int ppw_filter_li_class = 2131297580;

		public static final int ppw_filter_li_marking = 2131297583;

		public static final int ppw_filter_li_starFlag = 2131297586;

		public static final int ppw_filter_tv_class = 2131297582;

		public static final int ppw_filter_tv_marking = 2131297585;

		public static final int ppw_filter_tv_starFlag = 2131297588;

		public static final int ppw_filter_v_classbar = 2131297581;

		public static final int ppw_filter_v_markingbar = 2131297584;

		public static final int ppw_filter_v_starbar = 2131297587;

		public static final int ppw_late_img = 2131297636;

		public static final int ppw_late_rl = 2131297635;

		public static final int ppw_li = 2131297551;

		public static final int ppw_li_class = 2131297553;

		public static final int ppw_li_mark = 2131297600;

		public static final int ppw_li_mark_score = 2131297601;

		public static final int ppw_li_status = 2131297555;

		public static final int ppw_loading = 2131297620;

		public static final int ppw_openResource_layout = 2131297602;

		public static final int ppw_rl = 2131297570;

		public static final int ppw_root = 2131297612;

		public static final int ppw_select_img = 2131297592;

		public static final int ppw_select_lv = 2131297557;

		public static final int ppw_select_tv = 2131297591;

		public static final int ppw_shake_ok = 2131297628;

		public static final int ppw_sick_leave_img = 2131297644;

		public static final int ppw_sick_leave_rl = 2131297643;

		public static final int ppw_sign_absence_img = 2131297638;

		public static final int ppw_sign_absence_rl = 2131297637;

		public static final int ppw_sign_state_li = 2131297024;

		public static final int ppw_sign_state_rl = 2131297023;

		public static final int ppw_tv_cancel = 2131297590;

		public static final int ppw_tv_choose_man = 2131297571;

		public static final int ppw_tv_class = 2131297554;

		public static final int ppw_tv_delete = 2131297589;

		public static final int ppw_tv_shake_shake = 2131297572;

		public static final int ppw_tv_status = 2131297556;

		public static final int ppwhd360 = 2131297630;

		public static final int ppwhd480 = 2131297631;

		public static final int ppwhd720 = 2131297632;

		public static final int ppwsdcard = 2131297618;

		public static final int ppwsdcard1 = 2131297619;

		public static final int preview_view = 2131296820;

		public static final int progress_frame = 2131297668;

		public static final int promoter_frame = 2131297667;

		public static final int pull_out = 2131296282;

		public static final int qrcode_bitmap = 2131296839;

		public static final int question_delete_image = 2131297279;

		public static final int question_image_add = 2131297278;

		public static final int question_list_devider = 2131297401;

		public static final int question_qa_edit = 2131296991;

		public static final int question_qa_select_image = 2131296992;

		public static final int question_reault_name = 2131297388;

		public static final int question_reault_score = 2131297389;

		public static final int question_reault_time = 2131297390;

		public static final int question_result_avatar = 2131297387;

		public static final int question_result_details = 2131297391;

		public static final int question_result_list = 2131296873;

		public static final int question_result_score = 2131297393;

		public static final int question_result_text = 2131297392;

		public static final int question_upload_image = 2131297277;

		public static final int question_upload_image_box = 2131297276;

		public static final int quit = 2131296266;

		public static final int rb_Approved = 2131296725;

		public static final int rb_NotApproved = 2131296726;

		public static final int rb_StarFlag = 2131296728;

		public static final int rb_Unpaid = 2131296727;

		public static final int rb_achievement = 2131296730;

		public static final int rb_frequency = 2131296520;

		public static final int rb_hot = 2131296438;

		public static final int rb_new = 2131296439;

		public static final int rb_noRead = 2131296556;

		public static final int rb_not_sign = 2131296733;

		public static final int rb_number = 2131296519;

		public static final int rb_read = 2131296555;

		public static final int rb_score = 2131296521;

		public static final int rb_screen = 2131296731;

		public static final int rb_sign = 2131296734;

		public static final int rb_student = 2131296560;

		public static final int rb_teacher = 2131296559;

		public static final int rec_install1 = 2131297209;

		public static final int rec_install2 = 2131297215;

		public static final int rec_install3 = 2131297221;

		public static final int rec_install4 = 2131297227;

		public static final int recommend1 = 2131297212;

		public static final int recommend2 = 2131297218;

		public static final int recommend3 = 2131297224;

		public static final int recommend4 = 2131297230;

		public static final int recommend_lin1 = 2131297207;

		public static final int recommend_lin2 = 2131297213;

		public static final int recommend_lin3 = 2131297219;

		public static final int recommend_lin4 = 2131297225;

		public static final int recommend_logo1 = 2131297208;

		public static final int recommend_logo2 = 2131297214;

		public static final int recommend_logo3 = 2131297220;

		public static final int recommend_logo4 = 2131297226;

		public static final int recommend_pro1 = 2131297210;

		public static final int recommend_pro2 = 2131297216;

		public static final int recommend_pro3 = 2131297222;

		public static final int recommend_pro4 = 2131297228;

		public static final int record = 2131296909;

		public static final int recordTime = 2131296910;

		public static final int rect = 2131296284;

		public static final int remoteVideoBack = 2131296921;

		public static final int reply_discussion_content = 2131296598;

		public static final int reply_discussion_content_tips = 2131296596;

		public static final int reply_discussion_image = 2131296597;

		public static final int reply_image = 2131296457;

		public static final int restart_preview = 2131296267;

		public static final int result = 2131296838;

		public static final int return_scan_result = 2131296268;

		public static final int rg_group = 2131296437;

		public static final int rg_group_member = 2131296724;

		public static final int rg_student_member = 2131296518;

		public static final int rg_teacherOrStudent = 2131296558;

		public static final int ri_all_class = 2131297021;

		public static final int richtext_loading = 2131296570;

		public static final int right = 2131296279;

		public static final int rlActiveGestureSign = 2131296799;

		public static final int rlDownloaded = 2131297256;

		public static final int rlEditUserInfo = 2131296409;

		public static final int rlFoundMainView = 2131296441;

		public static final int rlItemMsgTop = 2131297233;

		public static final int rlShakeResult = 2131297653;

		public static final int rl_Invitemembers = 2131296844;

		public static final int rl_actt_course_discuss = 2131296367;

		public static final int rl_addMemembers = 2131296845;

		public static final int rl_auto_overTime = 2131297240;

		public static final int rl_bottom = 2131296718;

		public static final int rl_checkUpdate = 2131296632;

		public static final int rl_class = 2131297246;

		public static final int rl_click = 2131296812;

		public static final int rl_computer_not_linked = 2131296503;

		public static final int rl_courseware = 2131296947;

		public static final int rl_deleteMemembers = 2131296846;

		public static final int rl_dissolve_class = 2131296849;

		public static final int rl_docConsol = 2131296860;

		public static final int rl_exam_subTitle = 2131296694;

		public static final int rl_found_AllCourse = 2131297499;

		public static final int rl_group = 2131297281;

		public static final int rl_history = 2131297659;

		public static final int rl_includeDiscussEdit = 2131296269;

		public static final int rl_includeHeader = 2131296270;

		public static final int rl_include_teacher_header = 2131297133;

		public static final int rl_item = 2131296527;

		public static final int rl_item_active = 2131297409;

		public static final int rl_item_bh = 2131297025;

		public static final int rl_item_member = 2131297232;

		public static final int rl_item_sign_result_header = 2131297466;

		public static final int rl_item_sj = 2131297027;

		public static final int rl_item_xx = 2131297030;

		public static final int rl_item_zj = 2131297033;

		public static final int rl_linking_tips = 2131296499;

		public static final int rl_mark_layout = 2131297372;

		public static final int rl_order = 2131296826;

		public static final int rl_release = 2131296388;

		public static final int rl_score_time = 2131296818;

		public static final int rl_select_board_ppwRoot = 2131297558;
        public static final int rl_select_photo_ppwRoot=2131296745;
        public static final int rl_select_question_difficulty=2131296606;
        public static final int rl_select_question_type=2131296603;
        public static final int rl_select_setting=2131297616;
        public static final int rl_selected_question_next=2131296617;
        public static final int rl_show_selected_question=2131297042;
        public static final int rl_subTitle=2131296673;
        public static final int rl_test_report_mainpage=2131296356;
        public static final int rl_time=2131297242;
        public static final int rl_videoMainView=2131297166;
        public static final int rl_video_back=2131297149;
        public static final int rl_video_center_view=2131296851;
        public static final int rootItemActivity=2131297337;
        public static final int rotate=2131296908;
        public static final int scendRegistView=2131296585;
        public static final int scend_ivAvator=2131297708;
        public static final int score_statistics_chart=2131296525;
        public static final int scrollFinish=2131296783;
        public static final int scrollLoading=2131296781;
        public static final int scrollView=2131296524;
        public static final int scroll_act_header_storm_editMainPage=2131296453;
        public static final int search_book_contents_failed=2131296271;
        public static final int search_book_contents_succeeded=2131296272;
        public static final int search_box=2131296874;
        public static final int search_contacts=2131296875;
        public static final int search_contacts_list=2131296878;
        public static final int search_edit=2131296876;
        public static final int search_edit_clear=2131296877;
        public static final int select_all=2131296400;
        public static final int select_course_cover_grid=2131296601;
        public static final int select_page_listview=2131297622;
        public static final int select_page_number=2131297443;
        public static final int select_page_selected_img=2131297444;
        public static final int select_page_ppwRoot=2131297621;
        public static final int select_text=2131297244;
        public static final int setAllowNoWifiCache=2131296627;
        public static final int setAuthen=2131296621;
        public static final int setClass=2131296840;
        public static final int setClassCode=2131296842;
        public static final int setClassName=2131296841;
        public static final int setDownloadPath=2131296626;
        public static final int setIsAuthen=2131296622;
        public static final int setPersonInfoAvator=2131296994;
        public static final int setPersonInfoName=2131296995;
        public static final int setRlEditUserInfo=2131296993;
        public static final int setSelectDownloadPath=2131296625;
        public static final int setVideoHD=2131296623;
        public static final int setVideoHDName=2131296624;
        public static final int setting_cache_download_rl=2131296630;
        public static final int setting_cache_download_size=2131296631;
        public static final int setting_cache_rl=2131296628;
        public static final int setting_cache_size=2131296629;
        public static final int setup_app_name=2131297546;
        public static final int setup_app_version=2131297547;
        public static final int setup_icon=2131297549;
        public static final int setup_layout=2131297545;
        public static final int setup_message=2131297548;
        public static final int setup_text=2131297550;
        public static final int showGroup=2131297280;
        public static final int show_bottom=2131296399;
        public static final int show_horizontal_prompt=2131296825;
        public static final int show_img=2131297051;
        public static final int show_lv=2131296530;
        public static final int show_prompt=2131296824;
        public static final int skb_music_seekbar=2131296542;
        public static final int skb_video_seekbar=2131296768;
        public static final int skb_video_sound=2131297173;
        public static final int sl_computer_linked=2131296506;
        public static final int socket_connected=2131296663;
        public static final int socket_finding=2131296667;
        public static final int socket_is_connected=2131297136;
        public static final int socket_not_found=2131296665;
        public static final int split=2131296273;
        public static final int star1=2131297701;
        public static final int star2=2131297702;
        public static final int star3=2131297703;
        public static final int star4=2131297704;
        public static final int star5=2131297705;
        public static final int star_evaluate=2131296417;
        public static final int start_assignment=2131296809;
        public static final int statistic_member_abs=2131297475;
        public static final int statistic_member_attendance=2131297472;
        public static final int statistic_member_comp=2131297474;
        public static final int statistic_member_late=2131297473;
        public static final int statistic_member_student_avator=2131297469;
        public static final int statistic_member_student_name=2131297470;
        public static final int statistic_member_student_num=2131297471;
        public static final int statistics_attendance_times=2131296692;
        public static final int statistics_average_attendance=2131296691;
        public static final int statistics_average_score=2131296687;
        public static final int statistics_average_time=2131296688;
        public static final int statistics_question_num=2131297437;
        public static final int statistics_question_percentage=2131297438;
        public static final int statistics_webview_chart_layout=2131296689;
        public static final int status=2131297539;
        public static final int status1=2131297211;
        public static final int status2=2131297217;
        public static final int status3=2131297223;
        public static final int status4=2131297229;
        public static final int status_img=2131297540;
        public static final int status_msg=2131297669;
        public static final int status_txt=2131297541;
        public static final int student_add_discussion=2131297068;
        public static final int student_item_ivAvator=2131297283;
        public static final int student_join_course_third=2131296489;
        public static final int student_join_forbid=2131296496;
        public static final int student_join_forbid_img=2131296497;
        public static final int student_join_free=2131296490;
        public static final int student_join_free_img=2131296491;
        public static final int student_join_invitation_code=2131296494;
        public static final int student_join_invitation_code_img=2131296495;
        public static final int student_join_school_free=2131296492;
        public static final int student_join_school_free_img=2131296493;
        public static final int surfaceView=2131296920;
        public static final int svNoticeDetailMain=2131296545;
        public static final int sv_act_active=2131297665;
        public static final int sv_invitation=2131296482;
        public static final int t_act_active_filter=2131297661;
        public static final int t_act_active_history_lv=2131297662;
        public static final int t_act_active_histroy_tv=2131297660;
        public static final int t_act_active_selectCourseware_lv=2131297664;
        public static final int t_act_active_source=2131297658;
        public static final int t_act_active_source_iv=2131297248;
        public static final int t_act_active_source_tv=2131297249;
        public static final int t_act_active_underline=2131297663;
        public static final int t_item_active_classes=2131297412;
        public static final int t_item_active_no_uploaded=2131297410;
        public static final int t_item_active_status=2131297411;
        public static final int t_item_active_titleOrTime=2131297338;
        public static final int tab_courseDetail=2131296366;
        public static final int teacherScrollView=2131296708;
        public static final int test_li_mainpage=2131296313;
        public static final int test_loading=2131296311;
        public static final int test_noInternet=2131296312;
        public static final int test_report_loading=2131296354;
        public static final int test_report_noInternet=2131296355;
        public static final int text=2131297239;
        public static final int textSize=2131297066;
        public static final int textview_title=2131296917;
        public static final int threeRegistView=2131296590;
        public static final int three_ivAvator=2131297710;
        public static final int timePicker1=2131297615;
        public static final int timepicker=2131296930;
        public static final int title_tv=2131297718;
        public static final int toast=2131296936;
        public static final int top=2131296280;
        public static final int treeViewActFoundDetail=2131296448;
        public static final int tvActCourseDetailTitle=2131297122;
        public static final int tvActFeedbackSubmit=2131296430;
        public static final int tvActFoundDetailCourseDescription=2131296447;
        public static final int tvActFoundDetailJoin=2131296442;
        public static final int tvActFoundDetailStudyNum=2131296446;
        public static final int tvActFoundDetailTeacherName=2131296444;
        public static final int tvActFoundDetailType=2131296445;
        public static final int tvActFrgCache=2131296779;
        public static final int tvActLoginForgeter=2131296516;
        public static final int tvActLoginRegister=2131296515;
        public static final int tvActNoticeDetailContent=2131296549;
        public static final int tvActNoticeDetailTime=2131296547;
        public static final int tvActNoticeDetailTitle=2131296546;
        public static final int tvActSignCourseTitle=2131296638;
        public static final int tvActSignTeacherName=2131296640;
        public static final int tvActfrg_class_test_percent=2131296785;
        public static final int tvActfrg_class_test_title=2131296314;
        public static final int tvActiceSignDetail=2131296800;
        public static final int tvAddCourse=2131296600;
        public static final int tvBtnActSign=2131296641;
        public static final int tvCircleView_Title=2131297700;
        public static final int tvClassName=2131296927;
        public static final int tvCollectTime=2131297431;
        public static final int tvComment=2131297255;
        public static final int tvContent=2131296466;
        public static final int tvCreateDate=2131297273;
        public static final int tvDefinitionHight=2131297648;
        public static final int tvDefinitionLow=2131297650;
        public static final int tvDefinitionMedium=2131297649;
        public static final int tvDownloadFileDescription=2131297259;
        public static final int tvDownloadFileSize=2131297261;
        public static final int tvDownloadFileTitle=2131297258;
        public static final int tvDownloadFileType=2131297257;
        public static final int tvDownloadFinish=2131296773;
        public static final int tvDownloading=2131296775;
        public static final int tvDownloadingPercent=2131297267;
        public static final int tvDownloadingStatus=2131297268;
        public static final int tvDownloadingStatusDescription=2131297266;
        public static final int tvDownloadingTitle=2131297264;
        public static final int tvDownloadingType=2131297263;
        public static final int tvFirstHeader=2131296961;
        public static final int tvForgetFindPwd=2131296971;
        public static final int tvForgetThirdTip=2131296970;
        public static final int tvForgetThirdWayName=2131296969;
        public static final int tvFrgActfrg_classtest_nextOrSubmit=2131296973;
        public static final int tvHeaderDiscussContent=2131297111;
        public static final int tvHeaderDiscussTime=2131297109;
        public static final int tvHeaderDiscussTitle=2131297110;
        public static final int tvHeaderDiscuss_AuthorName=2131297108;
        public static final int tvHeaderStormContent=2131297294;
        public static final int tvHeaderStormDisplayName=2131297293;
        public static final int tvHeaderStormEditContent=2131296455;
        public static final int tvHeaderStormEditTitle=2131296454;
        public static final int tvHeaderStormPariseScore=2131297295;
        public static final int tvHeaderStormTitle=2131296461;
        public static final int tvIncludeDiscussEditBtn=2131296369;
        public static final int tvItemActiveJoinPoinAndTime=2131297335;
        public static final int tvItemActiveStatus=2131297336;
        public static final int tvItemActiveTitle=2131297334;
        public static final int tvItemCourseTitle=2131297361;
        public static final int tvItemDiscussContent=2131297115;
        public static final int tvItemDiscussTime=2131297114;
        public static final int tvItemDiscuss_AuthorName=2131297113;
        public static final int tvItemDownloadedDel=2131297262;
        public static final int tvItemDownloadingDelete=2131297269;
        public static final int tvItemMsgDate=2131297362;
        public static final int tvItemMsg_title=2131297360;
        public static final int tvItemSignHistoryStatus=2131297465;
        public static final int tvItemSignHistoryTime=2131297464;
        public static final int tvLoginOrExit=2131296634;
        public static final int tvName=2131297485;
        public static final int tvNotShowName=2131296420;
        public static final int tvNum=2131297486;
        public static final int tvOfficeTitle=2131296863;
        public static final int tvPpwCourseMyFinish=2131297569;
        public static final int tvPpwCourseMyIng=2131297568;
        public static final int tvPpwLoadingTxt=2131297598;
        public static final int tvPpwSelectSchoolCancel=2131297626;
        public static final int tvPpwSelectSchoolConfirm=2131297627;
        public static final int tvSelectClass=2131297018;
        public static final int tvSelectPhotoCamera=2131297623;
        public static final int tvSelectPhotoCancel=2131297625;
        public static final int tvSelectPhotoSelect=2131297624;
        public static final int tvShakeContinue=2131297655;
        public static final int tvShakeDel=2131297449;
        public static final int tvShakeFinish=2131297656;
        public static final int tvShakeName=2131297453;
        public static final int tvShakeShowScore=2131297452;
        public static final int tvSignResult=2131296797;
        public static final int tvSignResultNum=2131297468;
        public static final int tvSignResultType=2131297467;
        public static final int tvStormContent=2131296464;
        public static final int tvStormTitle=2131296463;
        public static final int tvStuName=2131297272;
        public static final int tvTitle=2131296465;
        public static final int tvToast=2131296937;
        public static final int tv_Release=2131297040;
        public static final int tv_act_classtest_report_all=2131296364;
        public static final int tv_act_classtest_report_right=2131296362;
        public static final int tv_act_classtest_report_rightNum=2131296363;
        public static final int tv_act_classtest_report_submitTime=2131296361;
        public static final int tv_act_classtest_report_type=2131296360;
        public static final int tv_act_classtest_reprt_allParse=2131296359;
        public static final int tv_act_classtest_reprt_errParse=2131296358;
        public static final int tv_act_login=2131296513;
        public static final int tv_add_member=2131297723;
        public static final int tv_addremoveserchdelete=2131296804;
        public static final int tv_ahtenClick=2131297524;
        public static final int tv_assignment_content=2131296984;
        public static final int tv_assignment_endtime=2131296817;
        public static final int tv_assignment_number=2131296816;
        public static final int tv_assignment_qa_answer=2131296988;
        public static final int tv_assignment_qa_tips=2131296990;
        public static final int tv_assignment_question_count=2131296315;
        public static final int tv_assignment_question_current=2131296316;
        public static final int tv_assignment_question_template=2131297694;
        public static final int tv_assignment_question_type=2131297341;
        public static final int tv_assignment_questions=2131297342;
        public static final int tv_assignment_scoreendtime=2131296819;
        public static final int tv_authen_title=2131297671;
        public static final int tv_batch_score=2131296403;
        public static final int tv_bbs_nocomment=2131297118;
        public static final int tv_bbs_readMore=2131297254;
        public static final int tv_choose_man=2131296402;
        public static final int tv_className=2131297245;
        public static final int tv_classcode=2131296843;
        public static final int tv_click=2131296813;
        public static final int tv_complete=2131297022;
        public static final int tv_content=2131297299;
        public static final int tv_correct_answer=2131297386;
        public static final int tv_correct_answer_layout=2131297384;
        public static final int tv_correct_answer_tips=2131297385;
        public static final int tv_courseName=2131297343;
        public static final int tv_createDate=2131297489;
        public static final int tv_current_time=2131297177;
        public static final int tv_current_version=2131296633;
        public static final int tv_detail=2131296476;
        public static final int tv_df=2131296675;
        public static final int tv_displayName=2131296324;
        public static final int tv_download=2131297501;
        public static final int tv_download_rate=2131297180;
        public static final int tv_enclosure_num=2131297046;
        public static final int tv_enclosure_number=2131296379;
        public static final int tv_exam_df=2131296697;
        public static final int tv_exam_member=2131296695;
        public static final int tv_exam_question_count=2131297044;
        public static final int tv_exam_time=2131296696;
        public static final int tv_first_next=2131296584;
        public static final int tv_founding_socket=2131296670;
        public static final int tv_founding_socket_point=2131296671;
        public static final int tv_frgAct_mainTabs=2131296792;
        public static final int tv_frgAct_mainTabs_active=2131296793;
        public static final int tv_frg_actfrg_classtest_parse_answer=2131296980;
        public static final int tv_frg_actfrg_classtest_parse_difficulty=2131296979;
        public static final int tv_frg_actfrg_classtest_parse_parse=2131296981;
        public static final int tv_frg_assignment_analysis=2131296987;
        public static final int tv_frg_assignment_answer=2131296986;
        public static final int tv_getScore=2131296484;
        public static final int tv_get_class=2131296548;
        public static final int tv_homework_detail=2131296815;
        public static final int tv_homework_detail_content=2131296376;
        public static final int tv_honor_value=2131297162;
        public static final int tv_includeHeaderLeft=2131297128;
        public static final int tv_includeHeaderRight=2131297132;
        public static final int tv_includeHeaderTitle=2131297123;
        public static final int tv_includeHeaderTitleRight=2131297125;
        public static final int tv_index_number=2131297371;
        public static final int tv_invita=2131296486;
        public static final int tv_invita_number=2131296483;
        public static final int tv_isReply=2131297490;
        public static final int tv_is_sucess=2131296568;
        public static final int tv_itemCourseStudyNum_found=2131297358;
        public static final int tv_itemCourseStudyTeacherName_found=2131297357;
        public static final int tv_item_CourseProgress=2131297365;
        public static final int tv_item_CourseProgressPercent2=2131297351;
        public static final int tv_item_CourseProgressPercent3=2131297350;
        public static final int tv_item_CourseProgressTv=2131297349;
        public static final int tv_item_CourseSchool_found=2131297355;
        public static final int tv_item_CourseTitle=2131297347;
        public static final int tv_item_CourseTitle_found=2131297354;
        public static final int tv_item_frg_actfrg_classtest_content=2131297275;
        public static final int tv_item_mark_score=2131297346;
        public static final int tv_item_select_question_content=2131297404;
        public static final int tv_item_select_question_difficulty=2131297406;
        public static final int tv_item_select_question_type=2131297402;
        public static final int tv_item_view_answer_card=2131297491;
        public static final int tv_join_group=2131297331;
        public static final int tv_leftSubTitle=2131297320;
        public static final int tv_leftTitle=2131297319;
        public static final int tv_likecount=2131296576;
        public static final int tv_linking_tips=2131296501;
        public static final int tv_load_rate=2131297181;
        public static final int tv_mark_show_score=2131297252;
        public static final int tv_next=2131296802;
        public static final int tv_none=2131296488;
        public static final int tv_noneShow=2131296341;
        public static final int tv_not_List=2131297048;
        public static final int tv_not_question=2131296374;
        public static final int tv_notinfo=2131297318;
        public static final int tv_num_question=2131297506;
        public static final int tv_number=2131297270;
        public static final int tv_percentage=2131296862;
        public static final int tv_placement=2131296523;
        public static final int tv_play_video_name=2131297152;
        public static final int tv_ppw_delete_course_cancel=2131297574;
        public static final int tv_ppw_delete_course_delete=2131297573;
        public static final int tv_ppw_join_course=2131297597;
        public static final int tv_ppw_openResource_cancel=2131297608;
        public static final int tv_ppw_openResource_download=2131297605;
        public static final int tv_ppw_openResource_open=2131297603;
        public static final int tv_ppw_openResource_statistics=2131297607;
        public static final int tv_question_difficulty=2131296607;
        public static final int tv_question_selected_number=2131296610;
        public static final int tv_question_type=2131296604;
        public static final int tv_question_type_title=2131297445;
        public static final int tv_rank=2131296485;
        public static final int tv_rightScore=2131297321;
        public static final int tv_save=2131296387;
        public static final int tv_scend_info=2131296586;
        public static final int tv_scend_next=2131296589;
        public static final int tv_scend_reset=2131296588;
        public static final int tv_score=2131296473;
        public static final int tv_score_name=2131296474;
        public static final int tv_score_prompt=2131296475;
        public static final int tv_select_question_option_content=2131297408;
        public static final int tv_select_question_option_number=2131297407;
        public static final int tv_show=2131296635;
        public static final int tv_showTeacherOrStu=2131296564;
        public static final int tv_showText=2131297508;
        public static final int tv_show_choose_class=2131296300;
        public static final int tv_show_choose_group=2131296383;
        public static final int tv_show_choose_num=2131296287;
        public static final int tv_show_choose_time=2131296386;
        public static final int tv_show_img_num=2131296685;
        public static final int tv_show_school=2131296562;
        public static final int tv_sj_numGroup=2131297028;
        public static final int tv_socket_connected_ip=2131296664;
        public static final int tv_start_assignment=2131296810;
        public static final int tv_statistic_title=2131296686;
        public static final int tv_stuName=2131297290;
        public static final int tv_studentNumber=2131296325;
        public static final int tv_submit_status=2131296710;
        public static final int tv_subtitle=2131297300;
        public static final int tv_text=2131296592;
        public static final int tv_three_complete=2131296595;
        public static final int tv_time=2131296674;
        public static final int tv_title=2131296891;
        public static final int tv_total_time=2131297178;
        public static final int tv_view_answer_card_submit=2131297692;
        public static final int tv_view_question_type=2131296977;
        public static final int tv_xx_numGroup=2131297031;
        public static final int tv_zip_downloading_percent=2131297579;
        public static final int tvforget_first_next=2131296963;
        public static final int tvforget_last_update_new_pwd=2131296966;
        public static final int umeng_common_icon_view=2131297672;
        public static final int umeng_common_notification=2131297676;
        public static final int umeng_common_notification_controller=2131297673;
        public static final int umeng_common_progress_bar=2131297679;
        public static final int umeng_common_progress_text=2131297678;
        public static final int umeng_common_rich_notification_cancel=2131297675;
        public static final int umeng_common_rich_notification_continue=2131297674;
        public static final int umeng_common_title=2131297677;
        public static final int umeng_update_content=2131297683;
        public static final int umeng_update_frame=2131297680;
        public static final int umeng_update_id_cancel=2131297686;
        public static final int umeng_update_id_check=2131297684;
        public static final int umeng_update_id_close=2131297682;
        public static final int umeng_update_id_ignore=2131297687;
        public static final int umeng_update_id_ok=2131297685;
        public static final int umeng_update_wifi_indicator=2131297681;
        public static final int update=2131297194;
        public static final int update_msg=2131297195;
        public static final int update_msg1=2131297196;
        public static final int update_msg2=2131297197;
        public static final int upload_status=2131297193;
        public static final int userCallAvator=2131296749;
        public static final int userCallName=2131296750;
        public static final int using_guide_center_flag=2131296737;
        public static final int using_guide_left=2131296742;
        public static final int using_guide_main_image=2131296736;
        public static final int using_guide_point_center=2131296738;
        public static final int using_guide_point_left=2131296739;
        public static final int using_guide_point_right=2131296740;
        public static final int using_guide_right=2131296743;
        public static final int using_guide_scan=2131296741;
        public static final int using_guide_tips=2131296744;
        public static final int vCacheTabFinish=2131296774;
        public static final int vCacheTabLoading=2131296776;
        public static final int vItemBottomHr=2131296836;
        public static final int v_act_login_Vertical_line=2131296514;
    }
    public static final class layout {
        public static final int act_active_new_shake=0x7f030000;
        public static final int act_activitying_notice=0x7f030001;
        public static final int act_add_course_notice=0x7f030002;
        public static final int act_add_discussion=0x7f030003;
        public static final int act_assignment_page=0x7f030004;
        public static final int act_assignment_result=0x7f030005;
        public static final int act_cell_discussion=0x7f030006;
        public static final int act_choose_course=0x7f030007;
        public static final int act_choose_course_ppt=0x7f030008;
        public static final int act_choose_courseware=0x7f030009;
        public static final int act_chooseschool=0x7f03000a;
        public static final int act_classtest_report=0x7f03000b;
        public static final int act_course_detail=0x7f03000c;
        public static final int act_course_discuss=0x7f03000d;
        public static final int act_courseware_statistics=0x7f03000e;
        public static final int act_create_homework=0x7f03000f;
        public static final int act_create_homework_detail=0x7f030010;
        public static final int act_currency_to_score=0x7f030011;
        public static final int act_edit_course=0x7f030012;
        public static final int act_edit_userinfo=0x7f030013;
        public static final int act_error_book=0x7f030014;
        public static final int act_evaluate_edit=0x7f030015;
        public static final int act_evaluate_teacher=0x7f030016;
        public static final int act_feedback=0x7f030017;
        public static final int act_forget_pwd=0x7f030018;
        public static final int act_found_course=0x7f030019;
        public static final int act_found_detail=0x7f03001a;
        public static final int act_found_header=0x7f03001b;
        public static final int act_header_storm_edit=0x7f03001c;
        public static final int act_header_storm_edit_teacher=0x7f03001d;
        public static final int act_header_storm_show=0x7f03001e;
        public static final int act_header_storm_show_header=0x7f03001f;
        public static final int act_header_storm_show_teacher=0x7f030020;
        public static final int act_herule=0x7f030021;
        public static final int act_homework=0x7f030022;
        public static final int act_honorexp=0x7f030023;
        public static final int act_images_view=0x7f030024;
        public static final int act_invitation=0x7f030025;
        public static final int act_join_class=0x7f030026;
        public static final int act_join_course_way=0x7f030027;
        public static final int act_linking_guide=0x7f030028;
        public static final int act_login=0x7f030029;
        public static final int act_manual_selection=0x7f03002a;
        public static final int act_member_details=0x7f03002b;
        public static final int act_message=0x7f03002c;
        public static final int act_music_play=0x7f03002d;
        public static final int act_notice_detail=0x7f03002e;
        public static final int act_notice_list=0x7f03002f;
        public static final int act_notice_list_header=0x7f030030;
        public static final int act_personal_authentication=0x7f030031;
        public static final int act_read_text=0x7f030032;
        public static final int act_recommen_info_details=0x7f030033;
        public static final int act_record=0x7f030034;
        public static final int act_register=0x7f030035;
        public static final int act_register1=0x7f030036;
        public static final int act_register2=0x7f030037;
        public static final int act_register3=0x7f030038;
        public static final int act_reply_discussion=0x7f030039;
        public static final int act_request_code=0x7f03003a;
        public static final int act_select_course_cover=0x7f03003b;
        public static final int act_select_exam_question=0x7f03003c;
        public static final int act_select_question_chapter=0x7f03003d;
        public static final int act_selected_exam_question=0x7f03003e;
        public static final int act_setting=0x7f03003f;
        public static final int act_show_headstorm=0x7f030040;
        public static final int act_showtotalscore=0x7f030041;
        public static final int act_sign_main=0x7f030042;
        public static final int act_single_exam_statistic=0x7f030043;
        public static final int act_single_question_statistic=0x7f030044;
        public static final int act_socket_connect_status=0x7f030045;
        public static final int act_statistics=0x7f030046;
        public static final int act_student_homework=0x7f030047;
        public static final int act_student_statistics_question_header=0x7f030048;
        public static final int act_student_statistics_sign=0x7f030049;
        public static final int act_student_statistics_sign_header=0x7f03004a;
        public static final int act_students_question_right=0x7f03004b;
        public static final int act_teacher_active_exam_result=0x7f03004c;
        public static final int act_teacher_activite_sign_edit=0x7f03004d;
        public static final int act_teacher_group_marking=0x7f03004e;
        public static final int act_teacher_main=0x7f03004f;
        public static final int act_teacher_marking=0x7f030050;
        public static final int act_teacher_member_details=0x7f030051;
        public static final int act_teacher_read_group_student=0x7f030052;
        public static final int act_teacher_read_student=0x7f030053;
        public static final int act_teacher_sign_details=0x7f030054;
        public static final int act_using_guide=0x7f030055;
        public static final int act_video_connect=0x7f030056;
        public static final int act_video_control=0x7f030057;
        public static final int act_view_question_detail=0x7f030058;
        public static final int actfrg_cache=0x7f030059;
        public static final int actfrg_class_test=0x7f03005a;
        public static final int actfrg_class_test_teacher=0x7f03005b;
        public static final int actfrg_tab_main=0x7f03005c;
        public static final int actfrg_tab_main_item=0x7f03005d;
        public static final int active_answering_history=0x7f03005e;
        public static final int active_shake=0x7f03005f;
        public static final int active_sign_detail=0x7f030060;
        public static final int active_sign_gesture_teacher=0x7f030061;
        public static final int active_sing_detail_history=0x7f030062;
        public static final int activity_addremoveserch=0x7f030063;
        public static final int activity_answering=0x7f030064;
        public static final int activity_assignment_start=0x7f030065;
        public static final int activity_assignment_start_header=0x7f030066;
        public static final int activity_capture=0x7f030067;
        public static final int activity_choose_class=0x7f030068;
        public static final int activity_class_member=0x7f030069;
        public static final int activity_create_class=0x7f03006a;
        public static final int activity_create_question=0x7f03006b;
        public static final int activity_main=0x7f03006c;
        public static final int activity_managerment_member=0x7f03006d;
        public static final int activity_mcv_player=0x7f03006e;
        public static final int activity_office=0x7f03006f;
        public static final int activity_question=0x7f030070;
        public static final int activity_question_result=0x7f030071;
        public static final int activity_select_contacts=0x7f030072;
        public static final int activity_setclassnameandcode=0x7f030073;
        public static final int activity_sign=0x7f030074;
        public static final int activity_sign_teacher=0x7f030075;
        public static final int activity_signing=0x7f030076;
        public static final int activity_stu_askquestion_info=0x7f030077;
        public static final int activity_student_ppt=0x7f030078;
        public static final int activity_student_question_result=0x7f030079;
        public static final int activity_teacher_board=0x7f03007a;
        public static final int activity_teacher_office=0x7f03007b;
        public static final int activity_teacher_ppt=0x7f03007c;
        public static final int activity_title=0x7f03007d;
        public static final int activity_video_play=0x7f03007e;
        public static final int activity_video_remote=0x7f03007f;
        public static final int activity_welcome=0x7f030080;
        public static final int ad_cycle_view=0x7f030081;
        public static final int class_item=0x7f030082;
        public static final int common_datetime=0x7f030083;
        public static final int computer_link=0x7f030084;
        public static final int custom_toast=0x7f030085;
        public static final int dialog_recorder=0x7f030086;
        public static final int dialog_write_groups=0x7f030087;
        public static final int dir_courseware=0x7f030088;
        public static final int dir_download_courseware=0x7f030089;
        public static final int dir_knowledge=0x7f03008a;
        public static final int dir_knowledge_resource=0x7f03008b;
        public static final int dir_knowledge_resource_four=0x7f03008c;
        public static final int dir_knowledge_three=0x7f03008d;
        public static final int dir_section=0x7f03008e;
        public static final int dir_section_resource=0x7f03008f;
        public static final int first_level_resource=0x7f030090;
        public static final int footer_create_question=0x7f030091;
        public static final int footer_listview_my=0x7f030092;
        public static final int forget_pwd_first=0x7f030093;
        public static final int forget_pwd_last=0x7f030094;
        public static final int forget_pwd_second=0x7f030095;
        public static final int forget_pwd_third=0x7f030096;
        public static final int frg_act_public=0x7f030097;
        public static final int frg_actfrg_classtest=0x7f030098;
        public static final int frg_actfrg_classtest_parse=0x7f030099;
        public static final int frg_actfrg_classtest_parse_top=0x7f03009a;
        public static final int frg_actfrg_classtest_parsebottom=0x7f03009b;
        public static final int frg_actfrg_question_choose=0x7f03009c;
        public static final int frg_actfrg_question_fill=0x7f03009d;
        public static final int frg_actfrg_question_qa=0x7f03009e;
        public static final int frg_actfrg_tab_main_account=0x7f03009f;
        public static final int frg_actfrg_tab_main_foun=0x7f0300a0;
        public static final int frg_actfrg_tab_main_found=0x7f0300a1;
        public static final int frg_actfrg_tab_main_home=0x7f0300a2;
        public static final int frg_actfrg_tab_main_member=0x7f0300a3;
        public static final int frg_actfrg_tab_main_member_header=0x7f0300a4;
        public static final int frg_actfrg_tab_main_msg=0x7f0300a5;
        public static final int frg_actfrg_tab_main_my=0x7f0300a6;
        public static final int frg_active=0x7f0300a7;
        public static final int frg_bbs=0x7f0300a8;
        public static final int frg_choose_class=0x7f0300a9;
        public static final int frg_choose_group=0x7f0300aa;
        public static final int frg_course_dir=0x7f0300ab;
        public static final int frg_course_dir_teacher=0x7f0300ac;
        public static final int frg_course_notice=0x7f0300ad;
        public static final int frg_course_notice_teacher=0x7f0300ae;
        public static final int frg_course_search=0x7f0300af;
        public static final int frg_create_sign=0x7f0300b0;
        public static final int frg_create_test=0x7f0300b1;
        public static final int frg_group_member_info=0x7f0300b2;
        public static final int frg_home_work=0x7f0300b3;
        public static final int frg_interaction=0x7f0300b4;
        public static final int frg_join_group=0x7f0300b5;
        public static final int frg_office=0x7f0300b6;
        public static final int frg_set=0x7f0300b7;
        public static final int frg_student_discussion=0x7f0300b8;
        public static final int frg_teacher_discussion=0x7f0300b9;
        public static final int frg_teacher_office=0x7f0300ba;
        public static final int getui_notification=0x7f0300bb;
        public static final int header_storm_no_join_member_list=0x7f0300bc;
        public static final int header_view_mycourse=0x7f0300bd;
        public static final int headerview_discuss=0x7f0300be;
        public static final int headerview_discuss_detail=0x7f0300bf;
        public static final int include_coursedetail_header=0x7f0300c0;
        public static final int include_header_view=0x7f0300c1;
        public static final int include_header_view_black=0x7f0300c2;
        public static final int include_header_view_msg=0x7f0300c3;
        public static final int include_header_view_question_result=0x7f0300c4;
        public static final int include_header_view_teacher=0x7f0300c5;
        public static final int include_login_auto=0x7f0300c6;
        public static final int include_login_editext=0x7f0300c7;
        public static final int include_palyview_header=0x7f0300c8;
        public static final int include_person_info=0x7f0300c9;
        public static final int include_playview=0x7f0300ca;
        public static final int include_playview_console=0x7f0300cb;
        public static final int include_playview_loading=0x7f0300cc;
        public static final int include_teacher_course_header=0x7f0300cd;
        public static final int include_view_fast_login=0x7f0300ce;
        public static final int increment_popup_dialog=0x7f0300cf;
        public static final int item__addremoveserch_listview=0x7f0300d0;
        public static final int item_activity_grid=0x7f0300d1;
        public static final int item_auto_overtime=0x7f0300d2;
        public static final int item_board_select=0x7f0300d3;
        public static final int item_child_school=0x7f0300d4;
        public static final int item_choose_class=0x7f0300d5;
        public static final int item_class=0x7f0300d6;
        public static final int item_classes=0x7f0300d7;
        public static final int item_course_activity_select=0x7f0300d8;
        public static final int item_course_image_select=0x7f0300d9;
        public static final int item_discuss=0x7f0300da;
        public static final int item_discuss_comment=0x7f0300db;
        public static final int item_discuss_detail=0x7f0300dc;
        public static final int item_download_cache_loaded=0x7f0300dd;
        public static final int item_download_cache_loading=0x7f0300de;
        public static final int item_error_book=0x7f0300df;
        public static final int item_evaluate_teacher=0x7f0300e0;
        public static final int item_frg_actfrg_classtest=0x7f0300e1;
        public static final int item_gridview_question_image=0x7f0300e2;
        public static final int item_group_do_homework=0x7f0300e3;
        public static final int item_group_in_student=0x7f0300e4;
        public static final int item_group_province=0x7f0300e5;
        public static final int item_group_student=0x7f0300e6;
        public static final int item_header_storm=0x7f0300e7;
        public static final int item_headerstorm_no_join_member=0x7f0300e8;
        public static final int item_herule_headview=0x7f0300e9;
        public static final int item_homework=0x7f0300ea;
        public static final int item_homework_member_listview=0x7f0300eb;
        public static final int item_honorexp_value=0x7f0300ec;
        public static final int item_horizontal_member_info=0x7f0300ed;
        public static final int item_invitation_listview=0x7f0300ee;
        public static final int item_join_group=0x7f0300ef;
        public static final int item_listview_active=0x7f0300f0;
        public static final int item_listview_activity_select=0x7f0300f1;
        public static final int item_listview_assignment_answer_card=0x7f0300f2;
        public static final int item_listview_assignment_choose=0x7f0300f3;
        public static final int item_listview_choose_course=0x7f0300f4;
        public static final int item_listview_course=0x7f0300f5;
        public static final int item_listview_course_found=0x7f0300f6;
        public static final int item_listview_course_msg=0x7f0300f7;
        public static final int item_listview_course_my_teacher=0x7f0300f8;
        public static final int item_listview_course_my_teacher_new=0x7f0300f9;
        public static final int item_listview_course_new=0x7f0300fa;
        public static final int item_listview_course_notice=0x7f0300fb;
        public static final int item_listview_currency_to_score=0x7f0300fc;
        public static final int item_listview_discussion_topic=0x7f0300fd;
        public static final int item_listview_main_foun=0x7f0300fe;
        public static final int item_listview_question_answer=0x7f0300ff;
        public static final int item_listview_question_result=0x7f030100;
        public static final int item_listview_question_result_header=0x7f030101;
        public static final int item_listview_select_chapter=0x7f030102;
        public static final int item_listview_select_chapter_header=0x7f030103;
        public static final int item_listview_select_question=0x7f030104;
        public static final int item_listview_select_question_option=0x7f030105;
        public static final int item_listview_sign_historys_teahcer=0x7f030106;
        public static final int item_listview_teacher_course_notice=0x7f030107;
        public static final int item_managerment_member=0x7f030108;
        public static final int item_member_classes=0x7f030109;
        public static final int item_member_listview=0x7f03010a;
        public static final int item_message_listview=0x7f03010b;
        public static final int item_new_statistics_test=0x7f03010c;
        public static final int item_notice_member=0x7f03010d;
        public static final int item_pager_images_view=0x7f03010e;
        public static final int item_ppw_answer_history=0x7f03010f;
        public static final int item_ppw_paint_color=0x7f030110;
        public static final int item_ppw_paint_size=0x7f030111;
        public static final int item_question_statistics_listview=0x7f030112;
        public static final int item_read_group=0x7f030113;
        public static final int item_record_headview=0x7f030114;
        public static final int item_res_active_select=0x7f030115;
        public static final int item_select_contacts=0x7f030116;
        public static final int item_select_page_listview=0x7f030117;
        public static final int item_select_question_type=0x7f030118;
        public static final int item_selection_member_listview=0x7f030119;
        public static final int item_shake_result=0x7f03011a;
        public static final int item_show_enclosure=0x7f03011b;
        public static final int item_show_score=0x7f03011c;
        public static final int item_sign_history=0x7f03011d;
        public static final int item_sign_result_header=0x7f03011e;
        public static final int item_sign_statistics_member_listview=0x7f03011f;
        public static final int item_single_exam_question_option=0x7f030120;
        public static final int item_statustics_member_listview=0x7f030121;
        public static final int item_student_homework=0x7f030122;
        public static final int item_teacher_active_exam_result=0x7f030123;
        public static final int item_teacher_main_grid=0x7f030124;
        public static final int item_title_header=0x7f030125;
        public static final int item_topics=0x7f030126;
        public static final int item_view_answer_card=0x7f030127;
        public static final int kanner_layout=0x7f030128;
        public static final int listview_header_act_courseware=0x7f030129;
        public static final int loading_txt=0x7f03012a;
        public static final int mediacontroller=0x7f03012b;
        public static final int member_listview_header=0x7f03012c;
        public static final int my_courseview_header=0x7f03012d;
        public static final int my_teach_courseview_header=0x7f03012e;
        public static final int new_loading=0x7f03012f;
        public static final int new_loading_has_anim=0x7f030130;
        public static final int not_authentication=0x7f030131;
        public static final int notification_inc=0x7f030132;
        public static final int ppw_activity_filter=0x7f030133;
        public static final int ppw_add_white_board=0x7f030134;
        public static final int ppw_bbs_msg=0x7f030135;
        public static final int ppw_clear_all=0x7f030136;
        public static final int ppw_course_add=0x7f030137;
        public static final int ppw_course_my=0x7f030138;
        public static final int ppw_currency_to_score=0x7f030139;
        public static final int ppw_delete_course=0x7f03013a;
        public static final int ppw_discussion_more=0x7f03013b;
        public static final int ppw_downloading=0x7f03013c;
        public static final int ppw_filter=0x7f03013d;
        public static final int ppw_homework_delete=0x7f03013e;
        public static final int ppw_homework_select=0x7f03013f;
        public static final int ppw_item_major=0x7f030140;
        public static final int ppw_join_course=0x7f030141;
        public static final int ppw_loading=0x7f030142;
        public static final int ppw_mark_score=0x7f030143;
        public static final int ppw_open_resource=0x7f030144;
        public static final int ppw_paint_color_size=0x7f030145;
        public static final int ppw_prompt=0x7f030146;
        public static final int ppw_question_filter=0x7f030147;
        public static final int ppw_res_active=0x7f030148;
        public static final int ppw_save_sign_loading=0x7f030149;
        public static final int ppw_select_date=0x7f03014a;
        public static final int ppw_select_download_sdcard=0x7f03014b;
        public static final int ppw_select_major=0x7f03014c;
        public static final int ppw_select_page=0x7f03014d;
        public static final int ppw_select_photo=0x7f03014e;
        public static final int ppw_select_school=0x7f03014f;
        public static final int ppw_select_share_num=0x7f030150;
        public static final int ppw_select_videohd=0x7f030151;
        public static final int ppw_siftings=0x7f030152;
        public static final int ppw_siftings_select=0x7f030153;
        public static final int ppw_sign_state=0x7f030154;
        public static final int ppw_switch_video_quality=0x7f030155;
        public static final int ppw_zxing_img=0x7f030156;
        public static final int shake_result=0x7f030157;
        public static final int t_act_active=0x7f030158;
        public static final int t_act_active_select=0x7f030159;
        public static final int tb_munion_aditem=0x7f03015a;
        public static final int tb_munion_adview=0x7f03015b;
        public static final int tv_text=0x7f03015c;
        public static final int umeng_common_download_notification=0x7f03015d;
        public static final int umeng_update_dialog=0x7f03015e;
        public static final int view_active_list=0x7f03015f;
        public static final int view_answer_card=0x7f030160;
        public static final int view_assignment_answer_card=0x7f030161;
        public static final int view_cycle_view=0x7f030162;
        public static final int view_evaluate_star=0x7f030163;
        public static final int view_exit_dialog=0x7f030164;
        public static final int view_exit_dialog_msg=0x7f030165;
        public static final int view_group_head_img=0x7f030166;
        public static final int view_itemview=0x7f030167;
        public static final int view_loading1=0x7f030168;
        public static final int view_loading_iclassx=0x7f030169;
        public static final int view_mycourse=0x7f03016a;
        public static final int view_no_course=0x7f03016b;
        public static final int view_no_internet=0x7f03016c;
        public static final int view_no_study=0x7f03016d;
        public static final int view_not_member=0x7f03016e;
        public static final int view_notclass=0x7f03016f;
        public static final int view_paint_select=0x7f030170;
        public static final int view_tabview=0x7f030171;
        public static final int view_teacher_mycourse=0x7f030172;
        public static final int xlistview_footer=0x7f030173;
        public static final int xlistview_header=0x7f030174;
    }
    public static final class integer {
        public static final int abc_max_action_buttons=0x7f0a0000;
        public static final int config_slideAnimTime=0x7f0a0001;
    }
	public static final class drawable {
		public static final int shapes_res_active_select = 0x7f020182;
		public static final int shapes_round_rectangle = 0x7f020183;
		public static final int shapes_round_rectangle_question_count = 0x7f020184;
		public static final int shapes_select_board_normal = 0x7f020185;
		public static final int shapes_select_board_pressed = 0x7f020186;
		public static final int shapes_select_photo_item = 0x7f020187;
		public static final int shapes_select_photo_item_pressed = 0x7f020188;
		public static final int shapes_selected_circle_image = 0x7f020189;
		public static final int shapes_sign_detail = 0x7f02018a;

		public static final int share = 0x7f02018b;
		public static final int share_close = 0x7f02018c;
		public static final int siftings = 0x7f02018d;
		public static final int sing = 0x7f02018e;
		public static final int smile_bottom = 0x7f02018f;
		public static final int smile_bottom_bg = 0x7f020190;
		public static final int socket_connected = 0x7f020191;
		public static final int socket_connected_big = 0x7f020192;
		public static final int socket_finding = 0x7f020193;
		public static final int socket_no_connected = 0x7f020194;
		public static final int speaker = 0x7f020195;
		public static final int splash = 0x7f020196;
		public static final int ssdk_auth_title_back = 0x7f020197;
		public static final int ssdk_back_arr = 0x7f020198;
		public static final int ssdk_logo = 0x7f020199;
		public static final int ssdk_oks_classic_alipay = 0x7f02019a;
		public static final int ssdk_oks_classic_bluetooth = 0x7f02019b;
		public static final int ssdk_oks_classic_check_checked = 0x7f02019c;
		public static final int ssdk_oks_classic_check_default = 0x7f02019d;
		public static final int ssdk_oks_classic_douban = 0x7f02019e;
		public static final int ssdk_oks_classic_dropbox = 0x7f02019f;
		public static final int ssdk_oks_classic_email = 0x7f0201a0;
		public static final int ssdk_oks_classic_evernote = 0x7f0201a1;
		public static final int ssdk_oks_classic_facebook = 0x7f0201a2;
		public static final int ssdk_oks_classic_facebookmessenger = 0x7f0201a3;
		public static final int ssdk_oks_classic_flickr = 0x7f0201a4;
		public static final int ssdk_oks_classic_foursquare = 0x7f0201a5;
		public static final int ssdk_oks_classic_googleplus = 0x7f0201a6;
		public static final int ssdk_oks_classic_instagram = 0x7f0201a7;
		public static final int ssdk_oks_classic_instapaper = 0x7f0201a8;
		public static final int ssdk_oks_classic_kaixin = 0x7f0201a9;
		public static final int ssdk_oks_classic_kakaostory = 0x7f0201aa;
		public static final int ssdk_oks_classic_kakaotalk = 0x7f0201ab;
		public static final int ssdk_oks_classic_laiwang = 0x7f0201ac;
		public static final int ssdk_oks_classic_laiwangmoments = 0x7f0201ad;
		public static final int ssdk_oks_classic_line = 0x7f0201ae;
		public static final int ssdk_oks_classic_linkedin = 0x7f0201af;
		public static final int ssdk_oks_classic_mingdao = 0x7f0201b0;
		public static final int ssdk_oks_classic_pinterest = 0x7f0201b1;
		public static final int ssdk_oks_classic_platform_cell_back = 0x7f0201b2;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f020227;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f020228;
		public static final int ssdk_oks_classic_pocket = 0x7f0201b3;
		public static final int ssdk_oks_classic_progressbar = 0x7f0201b4;
		public static final int ssdk_oks_classic_qq = 0x7f0201b5;
		public static final int ssdk_oks_classic_qzone = 0x7f0201b6;
		public static final int ssdk_oks_classic_renren = 0x7f0201b7;
		public static final int ssdk_oks_classic_shortmessage = 0x7f0201b8;
		public static final int ssdk_oks_classic_sinaweibo = 0x7f0201b9;
		public static final int ssdk_oks_classic_tencentweibo = 0x7f0201ba;
		public static final int ssdk_oks_classic_tumblr = 0x7f0201bb;
		public static final int ssdk_oks_classic_twitter = 0x7f0201bc;
		public static final int ssdk_oks_classic_vkontakte = 0x7f0201bd;
		public static final int ssdk_oks_classic_wechat = 0x7f0201be;
		public static final int ssdk_oks_classic_wechatfavorite = 0x7f0201bf;
		public static final int ssdk_oks_classic_wechatmoments = 0x7f0201c0;
		public static final int ssdk_oks_classic_whatsapp = 0x7f0201c1;
		public static final int ssdk_oks_classic_yixin = 0x7f0201c2;
		public static final int ssdk_oks_classic_yixinmoments = 0x7f0201c3;
		public static final int ssdk_oks_classic_youdao = 0x7f0201c4;
		public static final int ssdk_oks_ptr_ptr = 0x7f0201c5;
		public static final int ssdk_title_div = 0x7f0201c6;
		public static final int star = 0x7f0201c7;

		public static final int student_add_discussion = 0x7f0201c8;
		public static final int student_app_code = 0x7f0201c9;

		public static final int t_active_answer_sheet = 0x7f0201ca;
		public static final int t_active_answer_sheet_white = 0x7f0201cb;
		public static final int t_active_discuss = 0x7f0201cc;
		public static final int t_active_discuss_white = 0x7f0201cd;
		public static final int t_active_evaluate = 0x7f0201ce;
		public static final int t_active_evaluate_white = 0x7f0201cf;
		public static final int t_active_header_storm = 0x7f0201d0;
		public static final int t_active_header_storm_white = 0x7f0201d1;
		public static final int t_active_homework = 0x7f0201d2;
		public static final int t_active_homework_white = 0x7f0201d3;
		public static final int t_active_question = 0x7f0201d4;
		public static final int t_active_question_white = 0x7f0201d5;
		public static final int t_active_shake = 0x7f0201d6;
		public static final int t_active_shake_white = 0x7f0201d7;
		public static final int t_active_sign = 0x7f0201d8;
		public static final int t_active_sign_white = 0x7f0201d9;
		public static final int t_active_test = 0x7f0201da;
		public static final int t_active_test_white = 0x7f0201db;

		public static final int tb_munion_icon = 0x7f0201dc;
		public static final int tb_munion_item_selector = 0x7f0201dd;

		public static final int teach_header_invitation = 0x7f0201de;
		public static final int teacher_main_bbs = 0x7f0201df;
		public static final int teacher_main_course = 0x7f0201e0;
		public static final int teacher_main_interaction = 0x7f0201e1;
		public static final int teacher_main_member = 0x7f0201e2;
		public static final int teacher_main_mes = 0x7f0201e3;
		public static final int teacher_main_setting = 0x7f0201e4;
		public static final int teacher_main_statistics = 0x7f0201e5;
		public static final int teacher_main_task = 0x7f0201e6;
		public static final int test = 0x7f0201e7;

		public static final int textfield_activated_holo_dark = 0x7f0201e8;
		public static final int textfield_default_holo_light = 0x7f0201e9;
		public static final int toast_custom_shapes = 0x7f0201ea;
		public static final int tonext = 0x7f0201eb;

		public static final int top_arrow = 0x7f0201ec;
		public static final int toup = 0x7f0201ed;
		public static final int txt_bg = 0x7f0201ee;

		public static final int umeng_common_gradient_green = 0x7f0201ef;
		public static final int umeng_common_gradient_orange = 0x7f0201f0;
		public static final int umeng_common_gradient_red = 0x7f0201f1;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0201f2;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f0201f3;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0201f4;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0201f5;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0201f6;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0201f7;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0201f8;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0201f9;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0201fa;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0201fb;
		public static final int umeng_update_button_check_selector = 0x7f0201fc;
		public static final int umeng_update_button_close_bg_selector = 0x7f0201fd;
		public static final int umeng_update_button_ok_bg_focused = 0x7f0201fe;
		public static final int umeng_update_button_ok_bg_normal = 0x7f0201ff;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020200;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020201;
		public static final int umeng_update_close_bg_normal = 0x7f020202;
		public static final int umeng_update_close_bg_tap = 0x7f020203;
		public static final int umeng_update_dialog_bg = 0x7f020204;
		public static final int umeng_update_title_bg = 0x7f020205;
		public static final int umeng_update_wifi_disable = 0x7f020206;
		public static final int up = 0x7f020207;

		public static final int using_guide_first = 0x7f020208;
		public static final int using_guide_point_normal = 0x7f020209;
		public static final int using_guide_point_selected = 0x7f02020a;
		public static final int using_guide_second = 0x7f02020b;
		public static final int using_guide_third = 0x7f02020c;
		public static final int v1 = 0x7f02020d;
		public static final int v2 = 0x7f02020e;
		public static final int v3 = 0x7f02020f;
		public static final int v4 = 0x7f020210;
		public static final int v5 = 0x7f020211;
		public static final int v6 = 0x7f020212;
		public static final int v7 = 0x7f020213;
		public static final int video = 0x7f020214;
		public static final int video_answer = 0x7f020215;
		public static final int video_hangup = 0x7f020216;
		public static final int videomany = 0x7f020217;
		public static final int vip = 0x7f020218;
		public static final int voice_bg = 0x7f020219;
		public static final int voice_chat = 0x7f02021a;
		public static final int voice_to_short = 0x7f02021b;
		public static final int wechat = 0x7f02021c;
		public static final int weibo = 0x7f02021d;
		public static final int wenhao = 0x7f02021e;
		public static final int wheel_bg = 0x7f02021f;
		public static final int wheel_val = 0x7f020220;
		public static final int white_btn = 0x7f020221;
		public static final int whiteboard = 0x7f020222;

		public static final int xlistview_arrow = 0x7f020223;
		public static final int y1 = 0x7f020224;
		public static final int y2 = 0x7f020225;
		public static final int zoom_out = 0x7f020226;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;

		public static final int activity_vertical_margin = 0x7f060001;

		public static final int choose_courseware_height = 0x7f060002;
		public static final int choose_courseware_height_large = 0x7f060003;
		public static final int choose_courseware_width = 0x7f060004;
		public static final int choose_courseware_width_large = 0x7f060005;
		public static final int evaluate_ratinbar_min_height = 0x7f060006;
		public static final int evaluate_ratinbar_min_width = 0x7f060007;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060008;
		public static final int new_statictics_margin_right_one = 0x7f060009;
		public static final int new_statictics_margin_right_one_large = 0x7f06000a;

		public static final int new_statictics_margin_right_two = 0x7f06000b;
		public static final int new_statictics_margin_right_two_large = 0x7f06000c;

		public static final int new_statictics_rl_padding = 0x7f06000d;
		public static final int new_statictics_rl_padding_large = 0x7f06000e;
		public static final int sub_title_tv_size = 0x7f06000f;
	}
	public static final class color {
		public static final int actFrg_tabMain_itemBg= 0x7f080000;

		public static final int actFrg_tabMain_itemTopHr= 0x7f080001;

		public static final int actFrg_tabMain_itemTv= 0x7f080002;

		public static final int actFrg_tabMain_itemTv_selected= 0x7f080003;

		public static final int act_LoginBottom_btn= 0x7f080004;

		public static final int act_LoginMainColor_btn= 0x7f080005;

		public static final int act_Login_auto_btn_Font= 0x7f080006;

		public static final int act_Login_edit_hint_Font= 0x7f080007;

		public static final int act_Login_tv_Font= 0x7f080008;

		public static final int act_course_join_background= 0x7f080009;

		public static final int act_loginBgColor= 0x7f08000a;

		public static final int act_loginTopColor= 0x7f08000b;

		public static final int act_loginTopColor_selector= 0x7f08000c;

		public static final int act_signBg= 0x7f08000d;

		public static final int act_signTeacherTv= 0x7f08000e;

		public static final int act_signTitleTv= 0x7f08000f;

		public static final int active_askquestion= 0x7f080010;

		public static final int active_background= 0x7f080011;

		public static final int active_bbs= 0x7f080012;

		public static final int active_color1= 0x7f080013;

		public static final int active_color2= 0x7f080014;

		public static final int active_color3= 0x7f080015;

		public static final int active_color4= 0x7f080016;

		public static final int active_color5= 0x7f080017;

		public static final int active_color6= 0x7f080018;

		public static final int active_discuss= 0x7f080019;

		public static final int active_exam= 0x7f08001a;

		public static final int active_headerStorm= 0x7f08001b;

		public static final int active_homework= 0x7f08001c;

		public static final int active_question= 0x7f08001d;

		public static final int active_sheet= 0x7f08001e;

		public static final int active_sign= 0x7f08001f;

		public static final int active_storm= 0x7f080020;

		public static final int active_test= 0x7f080021;

		public static final int activity_gray_bg= 0x7f080022;

		public static final int add_background= 0x7f080023;

		public static final int bar_progress= 0x7f080024;

		public static final int bar_progress_all= 0x7f080025;

		public static final int bg_black= 0x7f080026;

		public static final int black= 0x7f080027;

		public static final int black_overlay= 0x7f080028;

		/** 蓝 */
		public static final int blue= 0x7f080029;

		public static final int btnSignBottom= 0x7f08002a;

		public static final int btnSignRight= 0x7f08002b;

		public static final int btn_login_click= 0x7f08002c;

		public static final int btn_register= 0x7f08002d;

		public static final int btn_register_click= 0x7f08002e;

		public static final int chooseCoursewareBg= 0x7f08002f;

		public static final int chooseCourseware_click_bg= 0x7f080030;

		public static final int circle_green= 0x7f080031;

		public static final int circle_red= 0x7f080032;

		public static final int color1= 0x7f080033;

		public static final int color2= 0x7f080034;

		public static final int color3= 0x7f080035;

		public static final int color4= 0x7f080036;

		public static final int color5= 0x7f080037;

		public static final int course_detail_head_bgc= 0x7f080038;

		public static final int course_directory= 0x7f080039;

		public static final int dash_line_box= 0x7f08003a;

		public static final int delete_background= 0x7f08003b;

		/** 深灰 */
		public static final int dkgray= 0x7f08003c;

		public static final int dlg_cancel= 0x7f08003d;

		public static final int first_class= 0x7f08003e;

		public static final int font_color= 0x7f08003f;

		public static final int font_color2= 0x7f080040;

		public static final int font_color_light= 0x7f080041;

		public static final int font_color_light2= 0x7f080042;

		public static final int font_color_white_light= 0x7f080043;

		public static final int font_main_color= 0x7f080044;

		public static final int found_onclick_bg= 0x7f080045;

		public static final int fourth_class= 0x7f080046;

		public static final int frg_account_bg= 0x7f080047;

		public static final int frg_account_itemTopBotoomHr= 0x7f080048;

		public static final int frg_account_item_hr= 0x7f080049;

		public static final int frg_account_item_score_tv= 0x7f08004a;

		public static final int frg_account_item_tv= 0x7f08004b;

		public static final int frg_btn_disabled_gray= 0x7f08004c;

		public static final int frg_btn_press_gray= 0x7f08004d;

		public static final int frg_course_background= 0x7f08004e;

		public static final int frg_course_background_pressed= 0x7f08004f;

		public static final int frg_my_myCourse_firstItemTop_hr= 0x7f080050;

		public static final int frg_my_myCourse_item_Progress_bar= 0x7f080051;

		public static final int frg_my_myCourse_item_Progress_num_tv_font= 0x7f080052;

		public static final int frg_my_myCourse_item_Progress_tv_font= 0x7f080053;

		public static final int frg_my_myCourse_item_hr= 0x7f080054;

		public static final int frg_my_myCourse_item_title_tv_font= 0x7f080055;

		public static final int frg_my_myCourse_tv_font= 0x7f080056;

		public static final int frg_my_myCourse_viewPager_bg= 0x7f080057;

	    public static final int general_color=0x7f080058;

		/** 灰 */
		public static final int gray= 0x7f080059;

		public static final int gray_title= 0x7f08005a;

		/** 绿 */
		public static final int green= 0x7f08005b;

		/** 灰 */
		public static final int grey= 0x7f08005c;

		public static final int line_horizontal= 0x7f08005d;

		public static final int linking_guide_background= 0x7f08005e;

		public static final int linking_item_background= 0x7f08005f;

	    public static final int listview_divider_bg=0x7f080060;

		/** 淡灰 */
		public static final int ltgray= 0x7f080061;

		public static final int mainColor= 0x7f080062;
		
		public static final int mainColorLight= 0x7f080063;

		public static final int mainColor_selector= 0x7f080064;

		public static final int main_color= 0x7f080065;

		public static final int mediacontroller_bg= 0x7f080066;

		public static final int mediacontroller_bg_pressed= 0x7f080067;

		public static final int news_color= 0x7f080068;

		public static final int online_course_item_img_background= 0x7f080069;

		/** 桔黄 */
		public static final int orange= 0x7f08006a;

		public static final int orange_deeper= 0x7f08006b;

		public static final int orange_normal= 0x7f08006c;

		public static final int orange_two= 0x7f08006d;

		public static final int page_foot_color= 0x7f08006e;

		public static final int page_head_color= 0x7f08006f;

		public static final int page_main_color= 0x7f080070;

		public static final int paint_01= 0x7f080071;

		public static final int paint_02= 0x7f080072;

		public static final int paint_03= 0x7f080073;

		public static final int paint_04= 0x7f080074;

		public static final int paint_05= 0x7f080075;

		public static final int paint_06= 0x7f080076;

		public static final int paint_07= 0x7f080077;

		public static final int paint_08= 0x7f080078;

		public static final int paint_09= 0x7f080079;

		public static final int paint_10= 0x7f08007a;

		public static final int possible_result_points= 0x7f08007b;

		/** 红 */
		public static final int red= 0x7f08007c;

		public static final int red_tips= 0x7f08007d;

		public static final int regist_tv_false= 0x7f08007e;

		public static final int regist_tv_normal= 0x7f08007f;

		public static final int regist_tv_state_checked= 0x7f080080;

		public static final int regist_tv_state_pressed= 0x7f080081;

		public static final int regist_tv_state_selected= 0x7f080082;

		public static final int result_line= 0x7f080083;

		public static final int result_name= 0x7f080084;

		public static final int result_score= 0x7f080085;

		public static final int result_time= 0x7f080086;

		public static final int result_view= 0x7f080087;

		public static final int round_rectangle= 0x7f080088;

		public static final int second_class= 0x7f080089;

		public static final int select_photo_item_pressed= 0x7f08008a;

		public static final int select_question_background= 0x7f08008b;

		public static final int shake_item_bkg= 0x7f08008c;

		public static final int shake_show_bkg= 0x7f08008d;

		public static final int sign_teacher_hr= 0x7f08008e;

		public static final int statistics_attendance_times= 0x7f08008f;

		public static final int statistics_average_attendance= 0x7f080090;

		public static final int statistics_tips_color= 0x7f080091;

		public static final int studentBackPress= 0x7f080092;

		public static final int subtitle_color= 0x7f080093;

		public static final int tb_munion_item_force= 0x7f080094;

		public static final int text_heavy= 0x7f080095;

		public static final int text_main_color= 0x7f080096;

		public static final int third_class= 0x7f080097;

		/** 透明 */
		public static final int transparent= 0x7f080098;

		/** 透明的白色 */
		public static final int transparent_white= 0x7f080099;

		public static final int upAndNextNormal= 0x7f08009a;

		public static final int upAndNextPress= 0x7f08009b;

		public static final int video_answer_normal= 0x7f08009c;

		public static final int video_answer_press= 0x7f08009d;

		public static final int video_consol_btn_color= 0x7f08009e;

		public static final int video_hangup_normal= 0x7f08009f;

		public static final int video_hangup_press= 0x7f0800a0;

		public static final int viewfinder_mask= 0x7f0800a1;

		/** 白 */
		public static final int white= 0x7f0800a2;

		public static final int white_alpha100= 0x7f0800a3;

		public static final int white_selector= 0x7f0800a4;

		/** 黄 */
	    public static final int yellow=0x7f0800a5;

	    public static final int regist_reset_tv_bg=0x7f0800a6;
	    
	    public static final int selector_actfrg_tabmain_item_tv=0x7f0800a7;
	    
	    public static final int selector_actfrg_tabmain_item_tv_active=0x7f0800a8;
	    
	    public static final int selector_mark_score_textview_color=0x7f0800a9;
	    
	    public static final int selector_set_message_read = 0x7f0800aa;
	    
	    public static final int selector_tv_text_color=0x7f0800ab;
	}
	public static final class attr {
		public static final int border_color = 0x7f01000e;

		public static final int border_progress = 0x7f010010;

		public static final int border_width = 0x7f01000d;

		public static final int color_finger_on = 0x7f010000;

		public static final int color_finger_up = 0x7f010001;

		public static final int color_no_finger_inner_circle = 0x7f010002;
		public static final int color_no_finger_outer_circle = 0x7f010003;
		public static final int count = 0x7f010004;

		public static final int set_height = 0x7f010005;

		public static final int set_margin = 0x7f010006;
		public static final int set_width = 0x7f010007;

		public static final int tryTimes = 0x7f010008;

		public static final int one_src = 0x7f01000b;

		public static final int two_src = 0x7f01000c;

		public static final int buttonBarStyle = 0x7f010009;

		public static final int buttonBarButtonStyle = 0x7f01000a;

		public static final int inner_border_color = 0x7f01000f;

		public static final int progress_unreached_color = 0x7f010011;

		public static final int progress_reached_color = 0x7f010012;

		public static final int progress_reached_bar_height = 0x7f010013;

		public static final int progress_unreached_bar_height = 0x7f010014;

		public static final int progress_text_size = 0x7f010015;

		public static final int progress_text_color = 0x7f010016;

		public static final int progress_text_offset = 0x7f010017;

		public static final int progress_text_visibility = 0x7f010018;

		public static final int headimage = 0x7f010019;

		public static final int layout_widthPercent = 0x7f01001a;

		public static final int layout_heightPercent = 0x7f01001b;

		public static final int layout_marginPercent = 0x7f01001c;

		public static final int layout_marginLeftPercent = 0x7f01001d;

		public static final int layout_marginTopPercent = 0x7f01001e;

		public static final int layout_marginRightPercent = 0x7f01001f;

		public static final int layout_marginBottomPercent = 0x7f010020;

		public static final int layout_marginEndPercent = 0x7f010022;

		public static final int layout_marginStartPercent = 0x7f010021;

		public static final int layoutManager = 0x7f010023;

		public static final int spanCount = 0x7f010024;

		public static final int reverseLayout = 0x7f010025;

		public static final int stackFromEnd = 0x7f010026;

		public static final int roundLayoutRadius = 0x7f010027;

		public static final int roundColor = 0x7f010028;

		public static final int roundProgressColor = 0x7f010029;

		public static final int roundWidth = 0x7f01002a;

		public static final int textColor = 0x7f01002b;

		public static final int textSize = 0x7f01002c;

		public static final int max = 0x7f01002d;
		
		public static final int textIsDisplayable = 0x7f01002e;

		public static final int text = 0x7f01002f;
	
		public static final int radius = 0x7f010030;

		public static final int drag_edge = 0x7f010031;
		
		public static final int show_mode = 0x7f010032;
		public static final int themeColor = 0x7f010033;
		
		public static final int isOpen = 0x7f010034;
		
		public static final int shape = 0x7f010035;
		
		public static final int showText = 0x7f010036;
	
		public static final int srcLeft = 0x7f010037;
	
		public static final int sizeLeft = 0x7f010038;

		public static final int srcRight = 0x7f010039;
	}
	public static final class anim {
		
		public static final int activity_in = 0x7f040000;
		
		public static final int anim_iclassx_loading =0x7f040001;
	
		public static final int anim_loading1 = 0x7f040002;
	
		public static final int assignment_answer_card_close = 0x7f040003;
		
		public static final int assignment_answer_card_open = 0x7f040004;
		
		public static final int close_answer_card_slide_bottom = 0x7f040005;

		public static final int download_layout_rotate_hide = 0x7f040006;

		public static final int download_layout_rotate_show = 0x7f040007;

		public static final int img_down_rotate = 0x7f040008;

		public static final int img_down_rotate2 = 0x7f040009;

		public static final int img_down_rotate90 = 0x7f04000a;
	
		public static final int loading_out = 0x7f04000b;

		public static final int loading_rotate = 0x7f04000c;

		public static final int main_page_in = 0x7f04000d;
		
		public static final int open_answer_card_slide_bottom = 0x7f04000e;

		public static final int ppw_bbs_msg_slide_right = 0x7f04000f;

		public static final int ppw_select_photo_slide_bottom = 0x7f040010;

		public static final int ppw_switch_activity_in = 0x7f040011;

		public static final int ppw_switch_quality_in = 0x7f040012;

		public static final int ppw_switch_quality_out = 0x7f040013;

		public static final int slide_bottom2_top = 0x7f040014;

		public static final int slide_in_left = 0x7f040015;
	
		public static final int slide_in_right = 0x7f040016;
	
		public static final int slide_out_left = 0x7f040017;

		public static final int slide_out_right = 0x7f040018;
	
		public static final int slide_top2_bottom = 0x7f040019;
	}
}
