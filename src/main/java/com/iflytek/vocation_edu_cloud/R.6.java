package com.iflytek.vocation_edu_cloud;

public final class R {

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
