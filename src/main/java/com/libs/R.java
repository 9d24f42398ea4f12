package com.libs;

public final class R
{
  public static final class attr
  {
    public static final int animat_id = 2130772387;
    public static final int circleRadius = 2130772043;
    public static final int circleSpacing = 2130772441;
    public static final int cycle = 2130772442;
    public static final int focus_fail_id = 2130772253;
    public static final int focus_focusing_id = 2130772251;
    public static final int focus_success_id = 2130772252;
    public static final int gif = 2130772255;
    public static final int gifViewStyle = 2130772217;
    public static final int layoutManager = 2130772325;
    public static final int loadingText = 2130772260;
    public static final int loadingTextAppearance = 2130772261;
    public static final int max = 2130772332;
    public static final int numberProgressBarStyle = 2130772402;
    public static final int paused = 2130772256;
    public static final int progress_current = 2130772281;
    public static final int progress_max = 2130772282;
    public static final int progress_reached_bar_height = 2130772285;
    public static final int progress_reached_color = 2130772284;
    public static final int progress_text_color = 2130772288;
    public static final int progress_text_offset = 2130772289;
    public static final int progress_text_size = 2130772287;
    public static final int progress_text_visibility = 2130772290;
    public static final int progress_unreached_bar_height = 2130772286;
    public static final int progress_unreached_color = 2130772283;
    public static final int pstsDividerColor = 2130772293;
    public static final int pstsDividerPadding = 2130772296;
    public static final int pstsIndicatorColor = 2130772291;
    public static final int pstsIndicatorHeight = 2130772294;
    public static final int pstsScrollOffset = 2130772298;
    public static final int pstsShouldExpand = 2130772300;
    public static final int pstsTabBackground = 2130772299;
    public static final int pstsTabPaddingLeftRight = 2130772297;
    public static final int pstsTextAllCaps = 2130772301;
    public static final int pstsUnderlineColor = 2130772292;
    public static final int pstsUnderlineHeight = 2130772295;
    public static final int qv_addButtonBackground = 2130772307;
    public static final int qv_addButtonText = 2130772306;
    public static final int qv_addButtonTextColor = 2130772308;
    public static final int qv_maxQuantity = 2130772316;
    public static final int qv_minQuantity = 2130772317;
    public static final int qv_quantity = 2130772312;
    public static final int qv_quantityBackground = 2130772313;
    public static final int qv_quantityPadding = 2130772315;
    public static final int qv_quantityTextColor = 2130772314;
    public static final int qv_removeButtonBackground = 2130772310;
    public static final int qv_removeButtonText = 2130772309;
    public static final int qv_removeButtonTextColor = 2130772311;
    public static final int reverseLayout = 2130772327;
    public static final int roundColor = 2130772329;
    public static final int roundProgressColor = 2130772330;
    public static final int roundWidth = 2130772331;
    /**选中的标签字体色值*/
    public static final int selectedTabTextColor = 2130772302;
    public static final int spanCount = 2130772326;
    public static final int stackFromEnd = 2130772328;
    public static final int style = 2130772333;
  }
  
  public static final class string
  {
    public static final int action_settings = 2131230782;
    public static final int app_name = 2131230786;
    public static final int soft_update_cancel = 2131231003;
    public static final int soft_update_info = 2131231004;
    public static final int soft_update_later = 2131231005;
    public static final int soft_update_no = 2131231006;
    public static final int soft_update_title = 2131231007;
    public static final int soft_update_updatebtn = 2131231008;
    public static final int soft_updating = 2131231009;
    public static final int title_activity_fragement_test = 2131231016;
  }
  
  public static final class style
  {
    public static final int AlertDialogStyle = 2131361958;
    public static final int MyTransparent = 2131362018;
    public static final int dialog = 2131362195;
  }
  
  public static final class styleable
  {
    public static final int CustomTheme_gifViewStyle = 0;
    public static final int[] CustomTheme = { 2130772217 };
    public static final int FocusImageView_focus_fail_id = 2;
    public static final int FocusImageView_focus_focusing_id = 0;
    public static final int FocusImageView_focus_success_id = 1;
    public static final int[] FocusImageView = { 2130772251, 2130772252, 2130772253 };
    public static final int GifView_gif = 0;
    public static final int GifView_paused = 1;
    public static final int[] GifView = { 2130772255, 2130772256 };
    public static final int LoadingView_loadingText = 0;
    public static final int LoadingView_loadingTextAppearance = 1;
    public static final int[] LoadingView = { 2130772260, 2130772261 };
    public static final int NumberProgressBar_progress_current = 0;
    public static final int NumberProgressBar_progress_max = 1;
    public static final int NumberProgressBar_progress_reached_bar_height = 4;
    public static final int NumberProgressBar_progress_reached_color = 3;
    public static final int NumberProgressBar_progress_text_color = 7;
    public static final int NumberProgressBar_progress_text_offset = 8;
    public static final int NumberProgressBar_progress_text_size = 6;
    public static final int NumberProgressBar_progress_text_visibility = 9;
    public static final int NumberProgressBar_progress_unreached_bar_height = 5;
    public static final int NumberProgressBar_progress_unreached_color = 2;
    public static final int[] NumberProgressBar = { 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290 };
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    public static final int PagerSlidingTabStrip_selectedTabTextColor = 11;
    public static final int[] PagerSlidingTabStrip = { 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302 };
    public static final int QuantityView_qv_addButtonBackground = 1;
    public static final int QuantityView_qv_addButtonText = 0;
    public static final int QuantityView_qv_addButtonTextColor = 2;
    public static final int QuantityView_qv_maxQuantity = 10;
    public static final int QuantityView_qv_minQuantity = 11;
    public static final int QuantityView_qv_quantity = 6;
    public static final int QuantityView_qv_quantityBackground = 7;
    public static final int QuantityView_qv_quantityPadding = 9;
    public static final int QuantityView_qv_quantityTextColor = 8;
    public static final int QuantityView_qv_removeButtonBackground = 4;
    public static final int QuantityView_qv_removeButtonText = 3;
    public static final int QuantityView_qv_removeButtonTextColor = 5;
    public static final int[] QuantityView = { 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315, 2130772316, 2130772317 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
    public static final int[] RecyclerView = { 16842948, 16842993, 2130772325, 2130772326, 2130772327, 2130772328 };
    public static final int SVCircleProgressBar_max = 3;
    public static final int SVCircleProgressBar_roundColor = 0;
    public static final int SVCircleProgressBar_roundProgressColor = 1;
    public static final int SVCircleProgressBar_roundWidth = 2;
    public static final int SVCircleProgressBar_style = 4;
    public static final int TempImageView_animat_id = 0;
    public static final int[] TempImageView = { 2130772387 };
    public static final int Themes_numberProgressBarStyle = 0;
    public static final int[] Themes = { 2130772402 };
    public static final int[] SVCircleProgressBar = { 2130772329, 2130772330, 2130772331, 2130772332, 2130772333 };
    public static final int[] monindicator = { 2130772043, 2130772441, 2130772442 };
    public static final int monindicator_circleRadius = 0;
    public static final int monindicator_circleSpacing = 1;
    public static final int monindicator_cycle = 2;
  }
  
  public static final class color
  {
    public static final int actionsheet_blue = 2131558408;
    public static final int alertdialog_line = 2131558410;
    public static final int bgColor_overlay = 2131558416;
    public static final int bgColor_overlay_black = 2131558417;
    public static final int bgColor_svprogressdefaultview = 2131558418;
    public static final int black = 2131558421;
    public static final int blue = 2131558423;
    public static final int roundColor_svprogresshuddefault = 2131558553;
    public static final int roundProgressColor_svprogresshuddefault = 2131558554;
    public static final int textColor_svprogresshuddefault_msg = 2131558565;
    public static final int text_gray2 = 2131558567;
    public static final int whit = 2131558574;
  }
  
  public static final class dimen
  {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296397;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131296398;
    public static final int item_touch_helper_swipe_escape_velocity = 2131296399;
    public static final int margintop_svprogresshuddefault_msg = 2131296403;
    public static final int padding_svprogresshuddefault = 2131296418;
    public static final int radius_svprogresshuddefault = 2131296420;
    public static final int size_image_bigloading = 2131296425;
    public static final int size_image_smallloading = 2131296426;
    public static final int size_minwidth_svprogresshuddefault = 2131296427;
    public static final int textSize_svprogresshuddefault_msg = 2131296435;
  }
  
  public static final class drawable
  {
    public static final int alert_bg = 2130837605;
    public static final int alert_btn_left_pressed = 2130837606;
    public static final int alert_btn_right_pressed = 2130837607;
    public static final int alert_btn_single_pressed = 2130837608;
    public static final int alertdialog_left_selector = 2130837609;
    public static final int alertdialog_right_selector = 2130837610;
    public static final int alertdialog_single_selector = 2130837611;
    public static final int background_touming = 2130837625;
    public static final int bg_common_toast = 2130837630;
    public static final int bg_dark_selector = 2130837631;
    public static final int bg_grey = 2130837632;
    public static final int bg_overlay_gradient = 2130837633;
    public static final int bg_svprogresshuddefault = 2130837634;
    public static final int bg_white = 2130837637;
    public static final int gxtsnew = 2130837824;
    public static final int headimage = 2130837846;
    public static final int ic_svstatus_error = 2130837869;
    public static final int ic_svstatus_info = 2130837870;
    public static final int ic_svstatus_loading = 2130837871;
    public static final int ic_svstatus_success = 2130837872;
    public static final int login_icon_name = 2130837919;
    public static final int popup_btn_closed = 2130837992;
    public static final int right = 2130838032;
    public static final int trans_bg = 2130838111;
  }
  
  public static final class id
  {
    public static final int FILL = 2131689579;
    public static final int STROKE = 2131689580;
    public static final int btn_neg = 2131690604;
    public static final int btn_pos = 2131690606;
    public static final int circleProgressBar = 2131690634;
    public static final int dialog_title = 2131690623;
    public static final int img_line = 2131690605;
    public static final int invisible = 2131689577;
    public static final int item_touch_helper_previous_elevation = 2131689486;
    public static final int ivBigLoading = 2131690632;
    public static final int ivSmallLoading = 2131690633;
    public static final int iv_close = 2131690621;
    public static final int iv_head = 2131690619;
    public static final int lLayout_bg = 2131690600;
    public static final int rl_close = 2131690620;
    public static final int rl_logout = 2131690618;
    public static final int rl_logout1 = 2131690617;
    public static final int sv_outmost_container = 2131690636;
    public static final int toast_text = 2131691045;
    public static final int tvMsg = 2131690635;
    public static final int txt_edite = 2131690603;
    public static final int txt_msg = 2131690602;
    public static final int txt_title = 2131690601;
    public static final int update_dismiss = 2131691034;
    public static final int update_line = 2131691033;
    public static final int update_progress = 2131691032;
    public static final int visible = 2131689578;
  }
  
  public static final class integer
  {
    public static final int svanimation_default_duration = 2131492873;
  }
  
  public static final class layout
  {
    public static final int dialog_alertdialog = 2130968795;
    public static final int dialog_exit_dialog = 2130968797;
    public static final int dialog_svprogressdefault = 2130968801;
    public static final int dialog_svprogresshud = 2130968802;
    public static final int softupdate_progress = 2130968984;
    public static final int toast_common = 2130968994;
  }
  
  public static final class anim
  {
    public static final int svfade_in_center = 2131034141;
    public static final int svfade_out_center = 2131034142;
    public static final int svslide_in_bottom = 2131034143;
    public static final int svslide_in_top = 2131034144;
    public static final int svslide_out_bottom = 2131034145;
    public static final int svslide_out_top = 2131034146;
  }
}
