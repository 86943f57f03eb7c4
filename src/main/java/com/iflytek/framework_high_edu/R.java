package com.iflytek.framework_high_edu;

public final class R {

    public static final class anim {
        public static final int anim_iclassx_loading = 2130968577;
        public static final int anim_loading1 = 2130968578;
    }


    public static final class attr {
        public static final int isOpen = 2130772020;
        public static final int layout_heightPercent = 2130771995;
        public static final int layout_marginBottomPercent = 2130772000;
        public static final int layout_marginEndPercent = 2130772002;
        public static final int layout_marginLeftPercent = 2130771997;
        public static final int layout_marginPercent = 2130771996;
        public static final int layout_marginRightPercent = 2130771999;
        public static final int layout_marginStartPercent = 2130772001;
        public static final int layout_marginTopPercent = 2130771998;
        public static final int layout_widthPercent = 2130771994;
        public static final int shape = 2130772021;
        public static final int themeColor = 2130772019;
    }


    public static final class drawable {
        public static final int ic_launcher = 2130837642;
        public static final int iclassx_loading0 = 2130837645;
        public static final int iclassx_loading1 = 2130837646;
        public static final int iclassx_loading10 = 2130837647;
        public static final int iclassx_loading11 = 2130837648;
        public static final int iclassx_loading12 = 2130837649;
        public static final int iclassx_loading13 = 2130837650;
        public static final int iclassx_loading14 = 2130837651;
        public static final int iclassx_loading15 = 2130837652;
        public static final int iclassx_loading16 = 2130837653;
        public static final int iclassx_loading17 = 2130837654;
        public static final int iclassx_loading18 = 2130837655;
        public static final int iclassx_loading19 = 2130837656;
        public static final int iclassx_loading2 = 2130837657;
        public static final int iclassx_loading20 = 2130837658;
        public static final int iclassx_loading21 = 2130837659;
        public static final int iclassx_loading22 = 2130837660;
        public static final int iclassx_loading23 = 2130837661;
        public static final int iclassx_loading24 = 2130837662;
        public static final int iclassx_loading25 = 2130837663;
        public static final int iclassx_loading26 = 2130837664;
        public static final int iclassx_loading27 = 2130837665;
        public static final int iclassx_loading28 = 2130837666;
        public static final int iclassx_loading29 = 2130837667;
        public static final int iclassx_loading3 = 2130837668;
        public static final int iclassx_loading30 = 2130837669;
        public static final int iclassx_loading4 = 2130837670;
        public static final int iclassx_loading5 = 2130837671;
        public static final int iclassx_loading6 = 2130837672;
        public static final int iclassx_loading7 = 2130837673;
        public static final int iclassx_loading8 = 2130837674;
        public static final int iclassx_loading9 = 2130837675;
        public static final int iclassx_loading_default = 2130837676;
        public static final int loading1_0 = 2130837692;
        public static final int loading1_1 = 2130837693;
        public static final int loading1_2 = 2130837694;
        public static final int loading1_3 = 2130837695;
        public static final int loading1_4 = 2130837696;
        public static final int loading1_5 = 2130837697;
        public static final int loading1_6 = 2130837698;
        public static final int loading1_7 = 2130837699;
        public static final int toast_custom_shapes = 2130837994;
        public static final int xlistview_arrow = 2130838051;
    }


    public static final class id {
        public static final int circle = 2131296283;
        public static final int li_loadingTxt = 2131297507;
        public static final int rect = 2131296284;
        public static final int toast = 2131296936;
        public static final int tvToast = 2131296937;
        public static final int tv_showText = 2131297508;
        public static final int view_loading = 2131297715;
        public static final int xlistview_footer_content = 2131297732;
        public static final int xlistview_footer_hint_textview = 2131297734;
        public static final int xlistview_footer_progressbar = 2131297733;
        public static final int xlistview_header_arrow = 2131297739;
        public static final int xlistview_header_content = 2131297735;
        public static final int xlistview_header_hint_textview = 2131297737;
        public static final int xlistview_header_progressbar = 2131297740;
        public static final int xlistview_header_text = 2131297736;
        public static final int xlistview_header_time = 2131297738;
    }


    public static final class layout {
        public static final int custom_toast = 2130903173;
        public static final int loading_txt = 2130903338;
        public static final int view_loading1 = 2130903400;
        public static final int view_loading_iclassx = 2130903401;
        public static final int xlistview_footer = 2130903411;
        public static final int xlistview_header = 2130903412;
    }


    public static final class raw {
        public static final int beep = 2131034112;
        public static final int open_door = 2131034113;
        public static final int realm_properties = 2131034114;
    }


    public static final class string {
        public static final int tvLoadingtxt = 2131427712;
        public static final int xlistview_footer_hint_normal = 2131427736;
        public static final int xlistview_footer_hint_ready = 2131427737;
        public static final int xlistview_header_hint_loading = 2131427738;
        public static final int xlistview_header_hint_normal = 2131427739;
        public static final int xlistview_header_hint_ready = 2131427740;
        public static final int xlistview_header_last_time = 2131427741;
    }


    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165188;
    }


    public static final class styleable {
        public static final int[] PercentLayout_Layout = {R.attr.layout_widthPercent, R.attr.layout_heightPercent, R.attr.layout_marginPercent, R.attr.layout_marginLeftPercent, R.attr.layout_marginTopPercent, R.attr.layout_marginRightPercent, R.attr.layout_marginBottomPercent, R.attr.layout_marginStartPercent, R.attr.layout_marginEndPercent};
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int[] slideswitch = {R.attr.themeColor, R.attr.isOpen, R.attr.shape};
        public static final int slideswitch_isOpen = 1;
        public static final int slideswitch_shape = 2;
        public static final int slideswitch_themeColor = 0;
    }
}
