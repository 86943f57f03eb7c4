package com.iflytek.vocation_edu_cloud;

public final class R {

	public static final class id {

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
	}
}
