package com.zalleria;

public final class R {
	
	public static final class string {
		
		public static final int nodata=0x7f1100fb;

		public static final int Ameleena_Alayha=0x7f110000;
		public static final int Answer1=0x7f110001;
		public static final int Answer2=0x7f110002;
		public static final int Answer3=0x7f110003;
		public static final int Answer4=0x7f110004;
		public static final int Answer5=0x7f110005;
		public static final int Answer6=0x7f110006;
		public static final int Answer7=0x7f110007;
		public static final int Fi_sabi_Lillah=0x7f110008;
		public static final int Gharimeen=0x7f110009;
		public static final int Masakeen=0x7f11000a;
		public static final int MuAllafa_Qolobohom=0x7f11000b;
		public static final int Riqab=0x7f11000c;

		public static final int txt_reg_notification=0x7f11013f;

		public static final int action_example=0x7f110028;
		public static final int action_settings=0x7f110029;
		public static final int adds_spotlight=0x7f11002a;
		public static final int adhan_selector=0x7f11002b;
		public static final int ads_phoneNumber=0x7f11002c;

		public static final int ads_websiteAddress=0x7f11002d;
		public static final int al_asr_juristic_method=0x7f11002e;
		public static final int all_permissions_denied_feedback=0x7f11002f;

		public static final int apt1=0x7f110035;
		public static final int apt2=0x7f110036;
		public static final int ap1=0x7f110031;
		public static final int ap2=0x7f110032;
		public static final int app_name=0x7f110033;
		public static final int ask_for_all_permissions_button=0x7f110037;
		public static final int ask_for_audio_permission_button=0x7f110038;
		public static final int ask_for_camera_permission_button=0x7f110039;
		public static final int ask_for_contacts_permission_button=0x7f11003a;


		public static final int asr=0x7f11003b;
		public static final int audio_permission_denied_dialog_feedback=0x7f11003c;
		public static final int audio_permission_denied_dialog_title=0x7f11003d;
		public static final int autocomplete_hint=0x7f11003e;

		public static final int btn_ok=0x7f110045;
		public static final int caluculationmethods_selector=0x7f11004d;
		public static final int cancel=0x7f110050;
		public static final int camera_permission_denied_feedback=0x7f11004e;
		public static final int camera_rationale=0x7f11004f;
		public static final int category_selector=0x7f110051;
		public static final int city_selector=0x7f110055;
		public static final int contacts_permission_denied_feedback=0x7f110069;
		public static final int contacts_rationale=0x7f11006a;

		public static final int default_web_client_id=0x7f11006b;
		public static final int dhuhr=0x7f11006c;
		public static final int disclimer=0x7f11006d;

		public static final int facebook_app_id=0x7f110073;
		public static final int fajr=0x7f110074;
		public static final int featured=0x7f110076;
		public static final int featurednew=0x7f110077;
		public static final int firebase_database_url=0x7f110078;
		public static final int fuqaraa=0x7f110079;
		public static final int gcm_defaultSenderId=0x7f11007a;
		public static final int general=0x7f11007b;

		public static final int google_api_key=0x7f11007c;
		public static final int google_api_key_1=0x7f11007d;
		public static final int google_app_id=0x7f11007e;
		public static final int google_crash_reporting_api_key=0x7f11007f;
		public static final int google_map_direction_key=0x7f110080;
		public static final int google_storage_bucket=0x7f110081;

		public static final int gps_network_not_enabled=0x7f110082;
		public static final int hello=0x7f110083;
		public static final int hello_blank_fragment=0x7f110084;

		public static final int help1=0x7f110085;
		public static final int help2=0x7f110086;
		public static final int help3=0x7f110087;
		public static final int help4=0x7f110088;
		public static final int help5=0x7f110089;
		public static final int help6=0x7f11008a;
		public static final int help7=0x7f11008b;
		public static final int isha=0x7f11008e;
		public static final int lbn_as_Sabil=0x7f110090;
		public static final int learn_txt=0x7f110091;
		public static final int location_rationale=0x7f110092;

		public static final int maghrib=0x7f1100a3;
		public static final int mapkey=0x7f1100a4;
		public static final int navigation_drawer_close=0x7f1100f9;
		public static final int navigation_drawer_open=0x7f1100fa;

		public static final int notification_body=0x7f1100fc;
		public static final int notification_body_sunrise=0x7f1100fd;
		public static final int open_location_settings=0x7f1100fe;

		public static final int permission_denied_feedback=0x7f110104;
		public static final int permission_granted_feedback=0x7f110105;
		public static final int permission_permanently_denied_feedback=0x7f110106;
		public static final int permission_rationale_message=0x7f110107;
		public static final int permission_rationale_settings_button_text=0x7f110108;
		public static final int permission_rationale_title=0x7f110109;
		public static final int permission_unknown_feedback=0x7f11010a;
		public static final int phoneCall_rationale=0x7f11010b;

		public static final int place_details=0x7f11010c;
		public static final int plc1=0x7f110115;
		public static final int plc2=0x7f110116;
		public static final int project_id=0x7f110117;

		public static final int question1=0x7f110118;
		public static final int question2=0x7f110119;
		public static final int question3=0x7f11011a;
		public static final int question4=0x7f11011b;
		public static final int question5=0x7f11011c;
		public static final int question6=0x7f11011d;
		public static final int question7=0x7f11011e;
		public static final int rational_camera_internal_storage=0x7f11011f;
		public static final int rationale_ask_again=0x7f110121;
		public static final int rationale_call=0x7f110122;
		public static final int rationale_location_contacts=0x7f110123;


		public static final int read_write_rationale=0x7f110124;
		public static final int reg_txt=0x7f110125;
		public static final int reminder_selector=0x7f110126;
		public static final int returned_from_app_settings_to_activity=0x7f110127;
		public static final int sample_text=0x7f110128;
		public static final int setting=0x7f11012d;
		public static final int shurooq=0x7f11012e;
		public static final int state_selector=0x7f110131;
		public static final int subcategory_selector=0x7f110133;
		public static final int sunrise=0x7f110134;
		public static final int sunset=0x7f110135;

		public static final int title_activity_home_with_drawer=0x7f110136;
		public static final int title_section1=0x7f110137;
		public static final int title_section2=0x7f110138;
		public static final int title_section3=0x7f110139;
		public static final int title_settings_dialog=0x7f11013a;

		public static final int top10=0x7f11013b;
		public static final int top10new=0x7f11013c;
		public static final int top4=0x7f11013d;
		public static final int top4new=0x7f11013e;

		public static final int zakat_calculator_businesscash=0x7f110140;
		public static final int zakat_calculator_gold=0x7f110141;
		public static final int zakat_calculator_receivables=0x7f110142;
		public static final int zakat_calculator_stocks=0x7f110143;

		private string() {}
	}

	public static final class style {
		public static final int ActivityDialog=0x7f120001;
		public static final int Base_Theme_ZalleriaSample=0x7f12005b;
		public static final int ButtonNormalText=0x7f120122;
		public static final int ButtonNormalTextWithIcon=0x7f120123;
		public static final int MyTabLayoutTextAppearance=0x7f12013d;
		public static final int Theme_AppCompat_Light_NavigationView=0x7f12022b;
		public static final int Theme_ZalleriaSample=0x7f12022e;
		public static final int btn=0x7f120475;

		private style() {}
	}

	public static final class styleable {

		public static final int[] CirclePageIndicator={
				0x010100c4, 0x010100d4, 0x7f0300b9,
				0x7f0301ec, 0x7f030398, 0x7f0303c1,
				0x7f03040d, 0x7f03042e, 0x7f03042f
		};
		public static final int CirclePageIndicator_android_background=1;
		public static final int CirclePageIndicator_android_orientation=0;
		public static final int CirclePageIndicator_centered=2;
		public static final int CirclePageIndicator_fillColor=3;
		public static final int CirclePageIndicator_pageColor=4;
		public static final int CirclePageIndicator_radius=5;
		public static final int CirclePageIndicator_snap=6;
		public static final int CirclePageIndicator_strokeColor=7;
		public static final int CirclePageIndicator_strokeWidth=8;
		public static final int[] LinePageIndicator={
				0x010100d4, 0x7f0300b9, 0x7f030228,
				0x7f0302e1, 0x7f0303e4, 0x7f03042f,
				0x7f030503
		};
		public static final int LinePageIndicator_android_background=0;
		public static final int LinePageIndicator_centered=1;
		public static final int LinePageIndicator_gapWidth=2;
		public static final int LinePageIndicator_lineWidth=3;
		public static final int LinePageIndicator_selectedColor=4;
		public static final int LinePageIndicator_strokeWidth=5;
		public static final int LinePageIndicator_unselectedColor=6;
		public static final int[] MaskedEditText={

				0x01010220, 0x7f030184, 0x7f030225,
				0x7f0302fe, 0x7f0302ff, 0x7f030300,
				0x7f030382, 0x7f0303a9, 0x7f0303d0
		};
		public static final int MaskedEditText_android_inputType=0;
		public static final int MaskedEditText_deleteChar=1;
		public static final int MaskedEditText_format=2;
		public static final int MaskedEditText_mask=3;
		public static final int MaskedEditText_maskIcon=4;
		public static final int MaskedEditText_maskIconColor=5;
		public static final int MaskedEditText_notMaskedSymbol=6;
		public static final int MaskedEditText_placeholder=7;
		public static final int MaskedEditText_replacementChar=8;
		public static final int[] TitlePageIndicator={
				0x01010095, 0x01010098, 0x010100d4,
				0x7f0300e8, 0x7f03021c, 0x7f03021d,
				0x7f03021e, 0x7f03021f, 0x7f030220,
				0x7f030221, 0x7f0302df, 0x7f0303e3,
				0x7f0303e4, 0x7f0304cf, 0x7f0304df
		};
		public static final int TitlePageIndicator_android_background=2;
		public static final int TitlePageIndicator_android_textColor=1;
		public static final int TitlePageIndicator_android_textSize=0;
		public static final int TitlePageIndicator_clipPadding=3;
		public static final int TitlePageIndicator_footerColor=4;
		public static final int TitlePageIndicator_footerIndicatorHeight=5;
		public static final int TitlePageIndicator_footerIndicatorStyle=6;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=7;
		public static final int TitlePageIndicator_footerLineHeight=8;
		public static final int TitlePageIndicator_footerPadding=9;
		public static final int TitlePageIndicator_linePosition=10;
		public static final int TitlePageIndicator_selectedBold=11;
		public static final int TitlePageIndicator_selectedColor=12;
		public static final int TitlePageIndicator_titlePadding=13;
		public static final int TitlePageIndicator_topPadding=14;
		public static final int[] UnderlinePageIndicator={
				0x010100d4, 0x7f0301e4, 0x7f0301e5,
				0x7f0301e6, 0x7f0303e4
		};
		public static final int UnderlinePageIndicator_android_background=0;
		public static final int UnderlinePageIndicator_fadeDelay=1;
		public static final int UnderlinePageIndicator_fadeLength=2;
		public static final int UnderlinePageIndicator_fades=3;
		public static final int UnderlinePageIndicator_selectedColor=4;
		public static final int[] ViewPagerIndicator={
				0x7f030515, 0x7f030516, 0x7f030517,
				0x7f030518, 0x7f030519, 0x7f03051a
		};
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;

		private styleable() {}
	}

	public static final class xml {

		public static final int app_tracker=0x7f140000;
		public static final int backup_rules=0x7f140001;
		public static final int data_extraction_rules=0x7f140002;
		public static final int global_tracker=0x7f140003;
		public static final int network_security_config=0x7f140004;
		public static final int provider_paths=0x7f140005;

		private xml() {}
	}
}
