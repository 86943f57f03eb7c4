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
		public static final int AppBaseTheme=0x7f080000;
		public static final int AppTheme=0x7f080004;
		public static final int ButtonBar=0x7f080005;
		public static final int ButtonBarButton=0x7f080006;
		public static final int CustomDialog=0x7f080007;
		public static final int FullBleedTheme=0x7f080003;
		public static final int FullscreenActionBarStyle=0x7f080001;
		public static final int FullscreenTheme=0x7f080002;
		public static final int MediaController_SeekBar=0x7f080008;
		public static final int MediaController_Text=0x7f080009;
		public static final int ProgressBar_Mini=0x7f08000a;
		public static final int Theme_ActivityTranslucent=0x7f08000b;
		public static final int Theme_AppStartLoad=0x7f08000c;
		public static final int Theme_AppStartLoadTranslucent=0x7f08000d;
		public static final int Theme_AudioDialog=0x7f08000e;
		public static final int VocExitDialog=0x7f08000f;
		public static final int evaluate_rating_bar=0x7f080010;
		public static final int myTheme=0x7f080011;
		public static final int switchVideoQuality=0x7f080012;
		public static final int text_question_number=0x7f080013;
		public static final int text_question_number_error=0x7f080014;
		public static final int text_question_number_selected=0x7f080015;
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
}
