package com.mirorix.bubble;

public final class R {
    public static final class anim {
        public static final int progress_rotate=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int alpha_black=0x7f050007;
        public static final int black=0x7f050001;
        public static final int fontcolor_default=0x7f050003;
        public static final int golden=0x7f050004;
        public static final int listview_item_hi=0x7f050009;
        public static final int pager_backgroundcolor=0x7f050005;
        public static final int red=0x7f050006;
        public static final int shallow_gray=0x7f050002;
        public static final int text_color_hint=0x7f050008;
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int btn_bg_selector=0x7f020000;
        public static final int btnbackground=0x7f020001;
        public static final int btnbackground_pressed=0x7f020002;
        public static final int buy_bg=0x7f020003;
        public static final int buy_cancel_up=0x7f020004;
        public static final int buy_confirm_up=0x7f020005;
        public static final int buy_tip_goods_1=0x7f020006;
        public static final int buy_tip_goods_10=0x7f020007;
        public static final int buy_tip_goods_2=0x7f020008;
        public static final int buy_tip_goods_3=0x7f020009;
        public static final int buy_tip_goods_4=0x7f02000a;
        public static final int buy_tip_goods_5=0x7f02000b;
        public static final int buy_tip_goods_6=0x7f02000c;
        public static final int buy_tip_goods_7=0x7f02000d;
        public static final int buy_tip_goods_8=0x7f02000e;
        public static final int buy_tip_goods_9=0x7f02000f;
        public static final int buy_tip_sky=0x7f020010;
        public static final int buy_title=0x7f020011;
        public static final int buy_title_1=0x7f020012;
        public static final int dialog_bg=0x7f020013;
        public static final int dialog_btn=0x7f020014;
        public static final int downloaditem_btn=0x7f020015;
        public static final int foot_bar=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int icon=0x7f020018;
        public static final int listview_item_selector=0x7f020019;
        public static final int loadingbig=0x7f02001a;
        public static final int more_bg=0x7f02001b;
        public static final int progressbarbgbig=0x7f02001c;
        public static final int progressbarbig=0x7f02001d;
        public static final int refresh=0x7f02001e;
        public static final int refresh_pressed=0x7f02001f;
        public static final int selector_back_btn=0x7f020020;
        public static final int top_back=0x7f020021;
        public static final int top_back_pressed=0x7f020022;
        public static final int top_bar=0x7f020023;
    }
    public static final class id {
        public static final int MoreGame_LinearLayout_top_bar=0x7f08000f;
        public static final int MoreGame_imageView_logo=0x7f080010;
        public static final int buy_appui_ll=0x7f080013;
        public static final int buy_bg=0x7f080014;
        public static final int buy_cancel=0x7f080018;
        public static final int buy_confirm=0x7f080019;
        public static final int buy_tip=0x7f08001a;
        public static final int buy_tip1=0x7f080016;
        public static final int buy_tip2=0x7f080017;
        public static final int buy_title=0x7f080015;
        public static final int load=0x7f08001f;
        public static final int load_text=0x7f080020;
        public static final int lv_recom_list=0x7f080001;
        public static final int more_game_view=0x7f080012;
        public static final int page_layout=0x7f080005;
        public static final int progressBar=0x7f08000e;
        public static final int progress_loading=0x7f080002;
        public static final int recom_backbtn=0x7f080000;
        public static final int recomdetails_appapksize=0x7f08000c;
        public static final int recomdetails_appicon=0x7f080006;
        public static final int recomdetails_appname=0x7f080007;
        public static final int recomdetails_backbtn=0x7f080004;
        public static final int recomdetails_btn=0x7f08000d;
        public static final int recomdetails_detailsintroduction=0x7f080009;
        public static final int recomdetails_detailsintroduction_red=0x7f080008;
        public static final int recomdetails_picture=0x7f08000b;
        public static final int recomdetails_scrollview=0x7f08000a;
        public static final int recomdetails_topappname=0x7f080003;
        public static final int recomitem_appname=0x7f08001c;
        public static final int recomitem_btn=0x7f08001e;
        public static final int recomitem_icon=0x7f08001b;
        public static final int recomitem_introduction=0x7f08001d;
        public static final int title_progress=0x7f080011;
        public static final int update_progress=0x7f080021;
    }
    public static final class layout {
        public static final int act_recom=0x7f030000;
        public static final int act_recom_detail=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_more_game=0x7f030003;
        public static final int buy_ui=0x7f030004;
        public static final int item_recom=0x7f030005;
        public static final int progressbar=0x7f030006;
        public static final int softupdate_progress=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int progress_dialog_waiting=0x7f060002;
        public static final int snull=0x7f060001;
        public static final int soft_update_cancel=0x7f060009;
        public static final int soft_update_info=0x7f060005;
        public static final int soft_update_later=0x7f060007;
        public static final int soft_update_no=0x7f060003;
        public static final int soft_update_title=0x7f060004;
        public static final int soft_update_updatebtn=0x7f060006;
        public static final int soft_updating=0x7f060008;
    }
    public static final class style {
        public static final int Animation=0x7f070007;
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ButtonBar=0x7f070002;
        public static final int Dialog_Include_GridView=0x7f070003;
        public static final int Font_Dialog=0x7f070004;
        public static final int OnScreenHintTextAppearance=0x7f070005;
        public static final int Theme=0x7f070006;
        public static final int dialog=0x7f070008;
    }
}
