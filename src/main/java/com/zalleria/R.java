package com.zalleria;

/** Generated resource class R, which groups the resource identifiers by type. */
public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int fadein_five=0x7f01001c;
        public static final int fadein_four=0x7f01001d;
        public static final int fadein_one=0x7f01001e;
        public static final int fadein_three=0x7f01001f;
        public static final int fadein_two=0x7f010020;
        public static final int slide_in_left_animation=0x7f010031;
        public static final int slide_out_left_animation=0x7f010032;
    }

    public static final class attr {
        private attr() {}

        public static final int centered=0x7f0300b9;
        public static final int clipPadding=0x7f0300e8;
        public static final int fadeDelay=0x7f0301e4;
        public static final int fadeLength=0x7f0301e5;
        public static final int fades=0x7f0301e6;
        public static final int fillColor=0x7f0301ec;
        public static final int footerColor=0x7f03021c;
        public static final int footerIndicatorHeight=0x7f03021d;
        public static final int footerIndicatorStyle=0x7f03021e;
        public static final int footerIndicatorUnderlinePadding=0x7f03021f;
        public static final int footerLineHeight=0x7f030220;
        public static final int footerPadding=0x7f030221;
        public static final int gapWidth=0x7f030228;
        public static final int linePosition=0x7f0302df;
        public static final int lineWidth=0x7f0302e1;
        public static final int mask=0x7f0302fe;
        public static final int pageColor=0x7f030398;
        public static final int placeholder=0x7f0303a9;
        public static final int radius=0x7f0303c1;
        public static final int selectedBold=0x7f0303e3;
        public static final int selectedColor=0x7f0303e4;
        public static final int snap=0x7f03040d;
        public static final int strokeColor=0x7f03042e;
        public static final int strokeWidth=0x7f03042f;
        public static final int titlePadding=0x7f0304cf;
        public static final int topPadding=0x7f0304df;
        public static final int unselectedColor=0x7f030503;
        public static final int vpiCirclePageIndicatorStyle=0x7f030515;
        public static final int vpiIconPageIndicatorStyle=0x7f030516;
        public static final int vpiLinePageIndicatorStyle=0x7f030517;
        public static final int vpiTabPageIndicatorStyle=0x7f030518;
        public static final int vpiTitlePageIndicatorStyle=0x7f030519;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f03051a;
    }

    public static final class bool {
        private bool() {}

        public static final int default_circle_indicator_centered=0x7f040002;
        public static final int default_circle_indicator_snap=0x7f040003;
        public static final int default_line_indicator_centered=0x7f040004;
        public static final int default_title_indicator_selected_bold=0x7f040005;
        public static final int default_underline_indicator_fades=0x7f040006;
    }

    public static final class color {
        private color() {}

        public static final int amber_100=0x7f05001b;

        public static final int amber_200=0x7f05001c;

        public static final int amber_300=0x7f05001d;

        public static final int amber_400=0x7f05001e;

        public static final int amber_50=0x7f05001f;

        public static final int amber_500=0x7f050020;

        public static final int amber_600=0x7f050021;

        public static final int amber_700=0x7f050022;

        public static final int amber_800=0x7f050023;

        public static final int amber_900=0x7f050024;

        public static final int amber_A100=0x7f050025;

        public static final int amber_A200=0x7f050026;

        public static final int amber_A400=0x7f050027;

        public static final int amber_A700=0x7f050028;

        public static final int background=0x7f05002b;

        public static final int bg_color=0x7f050030;

        public static final int bg_green=0x7f050031;

        public static final int bg_light_blue=0x7f050032;

        public static final int bg_login=0x7f050033;

        public static final int bg_main=0x7f050034;

        public static final int bg_register=0x7f050035;

        public static final int bg_second_row=0x7f050036;

        public static final int bg_table=0x7f050037;

        public static final int black=0x7f050038;

        public static final int blank_tile=0x7f050039;

        public static final int blue=0x7f05003a;

        public static final int blue01=0x7f05003b;

        public static final int blue02=0x7f05003c;

        public static final int blue03=0x7f05003d;

        public static final int blue04=0x7f05003e;

        public static final int blue05=0x7f05003f;

        public static final int blue06=0x7f050040;

        public static final int blue07=0x7f050041;

        public static final int blue08=0x7f050042;

        public static final int blue09=0x7f050043;

        public static final int blue10=0x7f050044;

        public static final int blue11=0x7f050045;

        public static final int blue12=0x7f050046;

        public static final int blue13=0x7f050047;

        public static final int blue14=0x7f050048;

        public static final int blue_1=0x7f050049;

        public static final int blue_100=0x7f05004a;

        public static final int blue_200=0x7f05004b;

        public static final int blue_300=0x7f05004c;

        public static final int blue_400=0x7f05004d;

        public static final int blue_50=0x7f05004e;

        public static final int blue_500=0x7f05004f;

        public static final int blue_600=0x7f050050;

        public static final int blue_700=0x7f050051;

        public static final int blue_800=0x7f050052;

        public static final int blue_900=0x7f050053;

        public static final int blue_A100=0x7f050054;

        public static final int blue_A200=0x7f050055;

        public static final int blue_A400=0x7f050056;

        public static final int blue_A700=0x7f050057;

        public static final int blue_grey_100=0x7f050058;

        public static final int blue_grey_200=0x7f050059;

        public static final int blue_grey_300=0x7f05005a;

        public static final int blue_grey_400=0x7f05005b;

        public static final int blue_grey_50=0x7f05005c;

        public static final int blue_grey_500=0x7f05005d;

        public static final int blue_grey_600=0x7f05005e;

        public static final int blue_grey_700=0x7f05005f;

        public static final int blue_grey_800=0x7f050060;

        public static final int blue_grey_900=0x7f050061;

        public static final int brown_100=0x7f050068;

        public static final int brown_200=0x7f050069;

        public static final int brown_300=0x7f05006a;

        public static final int brown_400=0x7f05006b;

        public static final int brown_50=0x7f05006c;

        public static final int brown_500=0x7f05006d;

        public static final int brown_600=0x7f05006e;

        public static final int brown_700=0x7f05006f;

        public static final int brown_800=0x7f050070;

        public static final int brown_900=0x7f050071;

        public static final int btn_login=0x7f050072;

        public static final int btn_login_bg=0x7f050073;

        public static final int btn_logut_bg=0x7f050074;

        public static final int btn_yellow=0x7f050075;

        public static final int button_font_color_normal=0x7f050076;

        public static final int colorAccent=0x7f05007f;

        public static final int colorPrimary=0x7f050080;

        public static final int colorPrimaryDark=0x7f050081;

        public static final int community_bar_green=0x7f05008d;

        public static final int compose_bg_color=0x7f05008e;

        public static final int compose_header_color=0x7f05008f;

        public static final int congrats=0x7f050090;

        public static final int congrats_background=0x7f050091;

        public static final int countdown_tile_text=0x7f050092;

        public static final int cyan_100=0x7f050093;

        public static final int cyan_200=0x7f050094;

        public static final int cyan_300=0x7f050095;

        public static final int cyan_400=0x7f050096;

        public static final int cyan_50=0x7f050097;

        public static final int cyan_500=0x7f050098;

        public static final int cyan_600=0x7f050099;

        public static final int cyan_700=0x7f05009a;

        public static final int cyan_800=0x7f05009b;

        public static final int cyan_900=0x7f05009c;

        public static final int cyan_A100=0x7f05009d;

        public static final int cyan_A200=0x7f05009e;

        public static final int cyan_A400=0x7f05009f;

        public static final int cyan_A700=0x7f0500a0;

        public static final int dark=0x7f0500a1;

        public static final int date_notify_text=0x7f0500a2;

        public static final int deep_orange_100=0x7f0500a3;

        public static final int deep_orange_200=0x7f0500a4;

        public static final int deep_orange_300=0x7f0500a5;

        public static final int deep_orange_400=0x7f0500a6;

        public static final int deep_orange_50=0x7f0500a7;

        public static final int deep_orange_500=0x7f0500a8;

        public static final int deep_orange_600=0x7f0500a9;

        public static final int deep_orange_700=0x7f0500aa;

        public static final int deep_orange_800=0x7f0500ab;

        public static final int deep_orange_900=0x7f0500ac;

        public static final int deep_orange_A100=0x7f0500ad;

        public static final int deep_orange_A200=0x7f0500ae;

        public static final int deep_orange_A400=0x7f0500af;

        public static final int deep_orange_A700=0x7f0500b0;

        public static final int deep_purple_100=0x7f0500b1;

        public static final int deep_purple_200=0x7f0500b2;

        public static final int deep_purple_300=0x7f0500b3;

        public static final int deep_purple_400=0x7f0500b4;

        public static final int deep_purple_50=0x7f0500b5;

        public static final int deep_purple_500=0x7f0500b6;

        public static final int deep_purple_600=0x7f0500b7;

        public static final int deep_purple_700=0x7f0500b8;

        public static final int deep_purple_800=0x7f0500b9;

        public static final int deep_purple_900=0x7f0500ba;

        public static final int deep_purple_A100=0x7f0500bb;

        public static final int deep_purple_A200=0x7f0500bc;

        public static final int deep_purple_A400=0x7f0500bd;

        public static final int deep_purple_A700=0x7f0500be;

        public static final int default_circle_indicator_fill_color=0x7f0500bf;

        public static final int default_circle_indicator_page_color=0x7f0500c0;

        public static final int default_circle_indicator_stroke_color=0x7f0500c1;

        public static final int default_line_indicator_selected_color=0x7f0500c2;

        public static final int default_line_indicator_unselected_color=0x7f0500c3;

        public static final int default_title_indicator_footer_color=0x7f0500c4;

        public static final int default_title_indicator_selected_color=0x7f0500c5;

        public static final int default_title_indicator_text_color=0x7f0500c6;

        public static final int default_underline_indicator_selected_color=0x7f0500c7;

        public static final int dialog_title=0x7f0500ee;

        public static final int dkgreen=0x7f0500f3;

        public static final int dkorange=0x7f0500f4;

        public static final int drawer_grey=0x7f0500f5;

        public static final int edit_text_color=0x7f0500f6;

        public static final int et_border=0x7f0500f9;

        public static final int feature_ad_bg=0x7f0500fa;

        public static final int feature_ad_call_bg=0x7f0500fb;

        public static final int footer=0x7f0500fc;

        public static final int footer_background=0x7f0500fd;

        public static final int green=0x7f050100;

        public static final int green01=0x7f050101;

        public static final int green02=0x7f050102;

        public static final int green03=0x7f050103;

        public static final int green04=0x7f050104;

        public static final int green05=0x7f050105;

        public static final int green06=0x7f050106;

        public static final int green07=0x7f050107;

        public static final int green08=0x7f050108;

        public static final int green09=0x7f050109;

        public static final int green10=0x7f05010a;

        public static final int green11=0x7f05010b;

        public static final int green12=0x7f05010c;

        public static final int green13=0x7f05010d;

        public static final int green14=0x7f05010e;

        public static final int green_100=0x7f05010f;

        public static final int green_200=0x7f050110;

        public static final int green_300=0x7f050111;

        public static final int green_400=0x7f050112;

        public static final int green_50=0x7f050113;

        public static final int green_500=0x7f050114;

        public static final int green_600=0x7f050115;

        public static final int green_700=0x7f050116;

        public static final int green_800=0x7f050117;

        public static final int green_900=0x7f050118;

        public static final int green_A100=0x7f050119;

        public static final int green_A200=0x7f05011a;

        public static final int green_A400=0x7f05011b;

        public static final int green_A700=0x7f05011c;

        public static final int grey=0x7f05011d;

        public static final int grey_100=0x7f05011e;

        public static final int grey_200=0x7f05011f;

        public static final int grey_300=0x7f050120;

        public static final int grey_400=0x7f050121;

        public static final int grey_50=0x7f050122;

        public static final int grey_500=0x7f050123;

        public static final int grey_600=0x7f050124;

        public static final int grey_700=0x7f050125;

        public static final int grey_800=0x7f050126;

        public static final int grey_900=0x7f050127;

        public static final int greylight=0x7f050128;

        public static final int header_title_color=0x7f050129;

        public static final int hint_color=0x7f05012c;

        public static final int indigo_100=0x7f05012d;

        public static final int indigo_200=0x7f05012e;

        public static final int indigo_300=0x7f05012f;

        public static final int indigo_400=0x7f050130;

        public static final int indigo_50=0x7f050131;

        public static final int indigo_500=0x7f050132;

        public static final int indigo_600=0x7f050133;

        public static final int indigo_700=0x7f050134;

        public static final int indigo_800=0x7f050135;

        public static final int indigo_900=0x7f050136;

        public static final int indigo_A100=0x7f050137;

        public static final int indigo_A200=0x7f050138;

        public static final int indigo_A400=0x7f050139;

        public static final int indigo_A700=0x7f05013a;

        public static final int input_login=0x7f05013b;

        public static final int input_login_hint=0x7f05013c;

        public static final int input_register=0x7f05013d;

        public static final int input_register_bg=0x7f05013e;

        public static final int input_register_hint=0x7f05013f;

        public static final int lbl_name=0x7f050140;

        public static final int light=0x7f050141;

        public static final int light_blue_100=0x7f050142;

        public static final int light_blue_200=0x7f050143;

        public static final int light_blue_300=0x7f050144;

        public static final int light_blue_400=0x7f050145;

        public static final int light_blue_50=0x7f050146;

        public static final int light_blue_500=0x7f050147;

        public static final int light_blue_600=0x7f050148;

        public static final int light_blue_700=0x7f050149;

        public static final int light_blue_800=0x7f05014a;

        public static final int light_blue_900=0x7f05014b;

        public static final int light_blue_A100=0x7f05014c;

        public static final int light_blue_A200=0x7f05014d;

        public static final int light_blue_A400=0x7f05014e;

        public static final int light_blue_A700=0x7f05014f;

        public static final int light_green_100=0x7f050150;

        public static final int light_green_200=0x7f050151;

        public static final int light_green_300=0x7f050152;

        public static final int light_green_400=0x7f050153;

        public static final int light_green_50=0x7f050154;

        public static final int light_green_500=0x7f050155;

        public static final int light_green_600=0x7f050156;

        public static final int light_green_700=0x7f050157;

        public static final int light_green_800=0x7f050158;

        public static final int light_green_900=0x7f050159;

        public static final int light_green_A100=0x7f05015a;

        public static final int light_green_A200=0x7f05015b;

        public static final int light_green_A400=0x7f05015c;

        public static final int light_green_A700=0x7f05015d;

        public static final int lightgreen=0x7f05015e;

        public static final int lime_100=0x7f05015f;

        public static final int lime_200=0x7f050160;

        public static final int lime_300=0x7f050161;

        public static final int lime_400=0x7f050162;

        public static final int lime_50=0x7f050163;

        public static final int lime_500=0x7f050164;

        public static final int lime_600=0x7f050165;

        public static final int lime_700=0x7f050166;

        public static final int lime_800=0x7f050167;

        public static final int lime_900=0x7f050168;

        public static final int lime_A100=0x7f050169;

        public static final int lime_A200=0x7f05016a;

        public static final int lime_A400=0x7f05016b;

        public static final int lime_A700=0x7f05016c;

        public static final int listview_separator=0x7f05016d;

        public static final int login_btn=0x7f05016e;

        public static final int main_screen_btn_bg=0x7f050322;

        public static final int maroon=0x7f050323;

        public static final int menu_bg_color=0x7f0503c8;

        public static final int message_color=0x7f0503c9;

        public static final int navyblue=0x7f050401;

        public static final int notify_text=0x7f050404;

        public static final int numeric_tile_background=0x7f050405;

        public static final int numeric_tile_text=0x7f050406;

        public static final int orange=0x7f050407;

        public static final int orange01=0x7f050408;

        public static final int orange02=0x7f050409;

        public static final int orange03=0x7f05040a;

        public static final int orange04=0x7f05040b;

        public static final int orange05=0x7f05040c;

        public static final int orange06=0x7f05040d;

        public static final int orange07=0x7f05040e;

        public static final int orange08=0x7f05040f;

        public static final int orange09=0x7f050410;

        public static final int orange10=0x7f050411;

        public static final int orange11=0x7f050412;

        public static final int orange12=0x7f050413;

        public static final int orange13=0x7f050414;

        public static final int orange14=0x7f050415;

        public static final int orange_100=0x7f050416;

        public static final int orange_200=0x7f050417;

        public static final int orange_300=0x7f050418;

        public static final int orange_400=0x7f050419;

        public static final int orange_50=0x7f05041a;

        public static final int orange_500=0x7f05041b;

        public static final int orange_600=0x7f05041c;

        public static final int orange_700=0x7f05041d;

        public static final int orange_800=0x7f05041e;

        public static final int orange_900=0x7f05041f;

        public static final int orange_A100=0x7f050420;

        public static final int orange_A200=0x7f050421;

        public static final int orange_A400=0x7f050422;

        public static final int orange_A700=0x7f050423;

        public static final int pink=0x7f050424;

        public static final int pink_100=0x7f050425;

        public static final int pink_200=0x7f050426;

        public static final int pink_300=0x7f050427;

        public static final int pink_400=0x7f050428;

        public static final int pink_50=0x7f050429;

        public static final int pink_500=0x7f05042a;

        public static final int pink_600=0x7f05042b;

        public static final int pink_700=0x7f05042c;

        public static final int pink_800=0x7f05042d;

        public static final int pink_900=0x7f05042e;

        public static final int pink_A100=0x7f05042f;

        public static final int pink_A200=0x7f050430;

        public static final int pink_A400=0x7f050431;

        public static final int pink_A700=0x7f050432;

        public static final int prompt=0x7f05044c;

        public static final int prompt_background=0x7f05044d;

        public static final int purple=0x7f05044e;

        public static final int purple01=0x7f05044f;

        public static final int purple02=0x7f050450;

        public static final int purple03=0x7f050451;

        public static final int purple04=0x7f050452;

        public static final int purple05=0x7f050453;

        public static final int purple06=0x7f050454;

        public static final int purple07=0x7f050455;

        public static final int purple08=0x7f050456;

        public static final int purple09=0x7f050457;

        public static final int purple10=0x7f050458;

        public static final int purple11=0x7f050459;

        public static final int purple12=0x7f05045a;

        public static final int purple13=0x7f05045b;

        public static final int purple14=0x7f05045c;

        public static final int purple_100=0x7f05045d;

        public static final int purple_200=0x7f05045e;

        public static final int purple_300=0x7f05045f;

        public static final int purple_400=0x7f050460;

        public static final int purple_50=0x7f050461;

        public static final int purple_500=0x7f050462;

        public static final int purple_600=0x7f050463;

        public static final int purple_700=0x7f050464;

        public static final int purple_800=0x7f050465;

        public static final int purple_900=0x7f050466;

        public static final int purple_A100=0x7f050467;

        public static final int purple_A200=0x7f050468;

        public static final int purple_A400=0x7f050469;

        public static final int purple_A700=0x7f05046a;

        public static final int quizbox_color=0x7f0505c2;

        public static final int radio_colors=0x7f0505c3;

        public static final int red=0x7f0505c4;

        public static final int red01=0x7f0505c5;

        public static final int red02=0x7f0505c6;

        public static final int red03=0x7f0505c7;

        public static final int red04=0x7f0505c8;

        public static final int red05=0x7f0505c9;

        public static final int red06=0x7f0505ca;

        public static final int red07=0x7f0505cb;

        public static final int red08=0x7f0505cc;

        public static final int red09=0x7f0505cd;

        public static final int red10=0x7f0505ce;

        public static final int red11=0x7f0505cf;

        public static final int red12=0x7f0505d0;

        public static final int red13=0x7f0505d1;

        public static final int red14=0x7f0505d2;

        public static final int red_100=0x7f0505d3;

        public static final int red_200=0x7f0505d4;

        public static final int red_300=0x7f0505d5;

        public static final int red_400=0x7f0505d6;

        public static final int red_50=0x7f0505d7;

        public static final int red_500=0x7f0505d8;

        public static final int red_600=0x7f0505d9;

        public static final int red_700=0x7f0505da;

        public static final int red_800=0x7f0505db;

        public static final int red_900=0x7f0505dc;

        public static final int red_A100=0x7f0505dd;

        public static final int red_A200=0x7f0505de;

        public static final int red_A400=0x7f0505df;

        public static final int red_A700=0x7f0505e0;

        public static final int row_selection=0x7f0505e3;

        public static final int sky_blue=0x7f0505e8;

        public static final int skyblue=0x7f0505e9;

        public static final int slider_handle=0x7f0505ea;

        public static final int sms_counter_color=0x7f0505eb;

        public static final int splash_bg=0x7f0505ec;

        public static final int stats=0x7f0505ed;

        public static final int stats_background=0x7f0505ee;

        public static final int tab_bg_selected=0x7f0505f5;

        public static final int tab_bg_unselected=0x7f0505f6;

        public static final int tab_border=0x7f0505f7;

        public static final int tab_end=0x7f0505f8;

        public static final int tab_top=0x7f0505f9;

        public static final int tabcolor_bg=0x7f0505fa;

        public static final int teal_100=0x7f0505fb;

        public static final int teal_200=0x7f0505fc;

        public static final int teal_300=0x7f0505fd;

        public static final int teal_400=0x7f0505fe;

        public static final int teal_50=0x7f0505ff;

        public static final int teal_500=0x7f050600;

        public static final int teal_600=0x7f050601;

        public static final int teal_700=0x7f050602;

        public static final int teal_800=0x7f050603;

        public static final int teal_900=0x7f050604;

        public static final int teal_A100=0x7f050605;

        public static final int teal_A200=0x7f050606;

        public static final int teal_A400=0x7f050607;

        public static final int teal_A700=0x7f050608;

        public static final int text_view_color=0x7f050609;

        public static final int tile_dimmer=0x7f05060a;

        public static final int title=0x7f05060b;

        public static final int title_background=0x7f05060c;

        public static final int toolbar_bg=0x7f05060d;

        public static final int top_header_color=0x7f050610;

        public static final int transparent=0x7f050611;

        public static final int vpi__background_holo_dark=0x7f050612;

        public static final int vpi__background_holo_light=0x7f050613;

        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f050614;

        public static final int vpi__bright_foreground_disabled_holo_light=0x7f050615;

        public static final int vpi__bright_foreground_holo_dark=0x7f050616;

        public static final int vpi__bright_foreground_holo_light=0x7f050617;

        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f050618;

        public static final int vpi__bright_foreground_inverse_holo_light=0x7f050619;

        public static final int vpi__dark_theme=0x7f05061a;

        public static final int vpi__light_theme=0x7f05061b;

        public static final int white=0x7f05061c;

        public static final int yellow=0x7f05061d;

        public static final int yellow_100=0x7f05061e;

        public static final int yellow_200=0x7f05061f;

        public static final int yellow_300=0x7f050620;

        public static final int yellow_400=0x7f050621;

        public static final int yellow_50=0x7f050622;

        public static final int yellow_500=0x7f050623;

        public static final int yellow_600=0x7f050624;

        public static final int yellow_700=0x7f050625;

        public static final int yellow_800=0x7f050626;

        public static final int yellow_900=0x7f050627;

        public static final int yellow_A100=0x7f050628;

        public static final int yellow_A200=0x7f050629;

        public static final int yellow_A400=0x7f05062a;

        public static final int yellow_A700=0x7f05062b;
    }

}
