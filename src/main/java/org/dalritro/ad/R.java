package org.dalritro.ad;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_bottomleft_to_topright=0x7f040002;
        public static final int grow_from_bottomright_to_topleft=0x7f040003;
        public static final int grow_from_top=0x7f040004;
        public static final int grow_from_topleft_to_bottomright=0x7f040005;
        public static final int grow_from_topright_to_bottomleft=0x7f040006;
        public static final int pump_bottom=0x7f040007;
        public static final int pump_top=0x7f040008;
        public static final int rail=0x7f040009;
        public static final int shrink_from_bottom=0x7f04000a;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000b;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000c;
        public static final int shrink_from_top=0x7f04000d;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000e;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000f;
    }
    public static final class array {
        public static final int config_virtualKeyVibePattern=0x7f080003;
        public static final int eraser_icons=0x7f080004;
        public static final int brush_icons=0x7f080005;
        public static final int clipart_icons=0x7f080006;
        public static final int composite_icons=0x7f080008;
        public static final int composite_names=0x7f080007;
        public static final int composite_ids=0x7f080009;
        public static final int myapp_icons=0x7f08000a;
        public static final int myapp_name=0x7f08000b;
        public static final int myapp_desc=0x7f08000c;
        public static final int myapp_package=0x7f08000d;
        public static final int myapp_price=0x7f08000e;
        public static final int local_ad_app_packages=0x7f080000;
        public static final int local_ad_app_names=0x7f080001;
        public static final int local_ad_app_desc=0x7f080002;
    }
    public static final class attr {
        public static final int action_title=0x7f010000;
        public static final int onValidate=0x7f010001;
        public static final int showFiles=0x7f010002;
        public static final int sambaUser=0x7f010003;
        public static final int sambaPassword=0x7f010004;
        public static final int deniedAccessText=0x7f010005;
        public static final int deniedAccessImage=0x7f010006;
        public static final int rootDir=0x7f010007;
        public static final int valueSeparator=0x7f010008;
        public static final int animationIn=0x7f010009;
        public static final int animationOut=0x7f01000a;
        public static final int animationReverseIn=0x7f01000b;
        public static final int animationReverseOut=0x7f01000c;
        public static final int tabLayout=0x7f01000d;
        public static final int tabSeparator=0x7f01000e;
        public static final int tabContentseparator=0x7f01000f;
        public static final int tabScrollEdgeColor=0x7f010010;
        public static final int tabScrollEdgeWidth=0x7f010011;
        public static final int tabMinimumWidth=0x7f010012;
        public static final int detatchFromList=0x7f010013;
        public static final int animationSpeed=0x7f010014;
        public static final int startOffset=0x7f010015;
        public static final int stopOffset=0x7f010016;
        public static final int stickyStart=0x7f010017;
        public static final int swipeOnClick=0x7f010018;
        public static final int swipeOnLongClick=0x7f010019;
        public static final int hideListSelector=0x7f01001a;
        public static final int sidebuffer=0x7f01001b;
        public static final int activeColor=0x7f01001c;
        public static final int inactiveColor=0x7f01001d;
        public static final int radius=0x7f01001e;
        public static final int centered=0x7f01001f;
        public static final int fadeOut=0x7f010020;
        public static final int activeType=0x7f010022;
        public static final int inactiveType=0x7f010021;
        public static final int titlePadding=0x7f010023;
        public static final int clipPadding=0x7f010024;
        public static final int selectedColor=0x7f010025;
        public static final int selectedBold=0x7f010026;
        public static final int selectedSize=0x7f010027;
        public static final int textColor=0x7f010028;
        public static final int textSize=0x7f010029;
        public static final int footerLineHeight=0x7f01002a;
        public static final int footerColor=0x7f01002b;
        public static final int footerTriangleHeight=0x7f01002c;
        public static final int aspect=0x7f01002e;
        public static final int title=0x7f01002d;
    }
    public static final class bool {
        public static final int is_in_asset=0x7f0d0000;
    }
    public static final class color {
        public static final int  actionbar_background_start=0x7f0a0003;
        public static final int  transparent=0x7f0a0000;
        public static final int  actionbar_separator=0x7f0a0001;
        public static final int  actionbar_title=0x7f0a0002;
        public static final int actionbar_background_end=0x7f0a0004;
        public static final int actionbar_background_item_pressed_end=0x7f0a0006;
        public static final int actionbar_background_item_pressed_start=0x7f0a0005;
        public static final int  silver=		0x7f0a0008;
        public static final int  black=			0x7f0a000a;
        public static final int  white=			0x7f0a0007;
        public static final int  gray=			0x7f0a0009;
        
        
        public static final int  lime=			0x7f0a000f;
        public static final int  green=			0x7f0a0010;
        public static final int  yellow=		0x7f0a000d;
        public static final int  olive=			0x7f0a000e;
        public static final int  teal=			0x7f0a0012;
        public static final int  blue=			0x7f0a0013;
        public static final int  navy=			0x7f0a0014;
        public static final int  fuchsia=		0x7f0a0015;
        
        
        
        public static final int  red=			0x7f0a000b;
        public static final int  maroon=		0x7f0a000c;
        public static final int  purple=		0x7f0a0016;
        public static final int  aqua=			0x7f0a0011;
        
    }
    public static final class dimen {
    	
        public static final int  actionbar_height=0x7f0b0000;
        public static final int  actionbar_item_height=0x7f0b0001;
        public static final int  actionbar_item_width=0x7f0b0002;
        
        public static final int  grid_item_width=0x7f0b0003;
        public static final int  grid_item_height=0x7f0b0004;
        public static final int  color_item_width=0x7f0b0005;
    }
    public static final class drawable {
    	public static final int  actionbar_background=0x7f020003;
    	public static final int  actionbar_btn=0x7f020004;
        
        public static final int  actionbar_btn_normal=0x7f020005;
        public static final int  actionbar_btn_pressed=0x7f020006;
        
        public static final int  actionbar_back_indicator=0x7f020002;
        
        public static final int  icon=0x7f0200a7;

        public static final int  action_item_selected=0x7f020001;
        public static final int  action_item_btn=0x7f020000;
        public static final int  actionbar_separator=0x7f020007;
        public static final int  btn_pin=0x7f020034;
        public static final int  birchwarp=0x7f02000c;
        public static final int  bg4=0x7f02000b;
        public static final int  button_brush=0x7f020035;
        public static final int  button_eraser=0x7f020037;
        public static final int  button_fill=0x7f020038;
        public static final int  button_clipart=0x7f020036;
        
        public static final int  ic_save=0x7f0200a1;
        public static final int  ic_exit=0x7f02009a;
        public static final int  ic_fill=0x7f02009b;
        public static final int  ic_eraser=0x7f020099;
        public static final int  ic_clipart=0x7f02008f;
        public static final int  ic_color=0x7f020098;
        public static final int  ic_pin=0x7f02009e;
        public static final int  ic_unpin=0x7f0200a5;
        public static final int  ic_mix_mode=0x7f02009c;
        public static final int  ic_page=0x7f02009d;
        public static final int  ic_zoom=0x7f0200a6;
        public static final int  ic_book=0x7f02008e;
        public static final int  ic_cm_brush=0x7f020090;
        public static final int  ic_cm_brush_selected=0x7f020091;
        public static final int  ic_cm_clipart=0x7f020092;
        public static final int  ic_cm_clipart_selected=0x7f020093;
        public static final int  ic_cm_eraser=0x7f020094;
        public static final int  ic_cm_eraser_selected=0x7f020095;
        public static final int  ic_cm_fill=0x7f020096;
        public static final int  ic_cm_fill_selected=0x7f020097;
        public static final int  mm_add=0x7f0200b7;
        public static final int  mm_average=0x7f0200b8;
        public static final int  mm_burn=0x7f0200b9;
        public static final int  mm_color=0x7f0200ba;
        public static final int  mm_color_burn=0x7f0200bb;
        public static final int  mm_color_dodge=0x7f0200bc;
        public static final int  mm_darken=0x7f0200bd;
        public static final int  mm_difference=0x7f0200be;
        public static final int  mm_dogge=0x7f0200bf;
        public static final int  mm_exclusion=0x7f0200c0;
        public static final int  mm_hard_light=0x7f0200c1;
        public static final int  mm_hue=0x7f0200c2;
        public static final int  mm_lighten=0x7f0200c3;
        public static final int  mm_multily=0x7f0200c4;
        public static final int  mm_negation=0x7f0200c5;
        public static final int  mm_over_written=0x7f0200c6;
        public static final int  mm_overlay=0x7f0200c7;
        public static final int  mm_pin_light=0x7f0200c8;
        public static final int  mm_saturation=0x7f0200c9;
        public static final int  mm_screen=0x7f0200ca;
        public static final int  mm_soft_light=0x7f0200cb;
        public static final int  mm_subtract=0x7f0200cc;
        public static final int  mm_value=0x7f0200cd;
        public static final int  ic_reset=0x7f0200a0;
        public static final int  ic_undo=0x7f0200a4;
        public static final int  ic_redo=0x7f02009f;
        public static final int  ic_share=0x7f0200a3;
        public static final int  pattern=0x7f0200ce;
        public static final int  popup=0x7f0200cf;
        public static final int  gallery_popup=0x7f02008b;
        public static final int  arrow_down=0x7f020009;
        public static final int  arrow_up=0x7f02000a;
        public static final int  blend_example=0x7f02000d;
        public static final int  clock=0x7f020083;
        public static final int  dashboard=0x7f020084;
        public static final int  redb=0x7f0200ed;
        
        public static final int  quickaction_arrow_down=0x7f0200d0;
        public static final int  quickaction_arrow_up=0x7f0200d1;
        public static final int  quickaction_background=0x7f0200d2;
        public static final int  quickaction_bottom_frame=0x7f0200d3;
        public static final int  quickaction_divider=0x7f0200d4;
        public static final int  quickaction_slider_background=0x7f0200d5;
        public static final int  quickaction_slider_btn_normal=0x7f0200d6;
        public static final int  quickaction_slider_btn_on=0x7f0200d7;
        public static final int  quickaction_slider_btn_pressed=0x7f0200d8;
        public static final int  quickaction_slider_btn_selected=0x7f0200d9;
        public static final int  quickaction_slider_grip_left=0x7f0200da;
        public static final int  quickaction_slider_grip_right=0x7f0200db;
        public static final int  quickaction_top_frame=0x7f0200dc;
        public static final int  quickcontact_arrow_down=0x7f0200dd;
        public static final int  quickcontact_arrow_up=0x7f0200de;
        public static final int  quickcontact_bottom_frame=0x7f0200df;
        public static final int  quickcontact_disambig_bottom_bg=0x7f0200e0;
        public static final int  quickcontact_disambig_divider=0x7f0200e1;
        public static final int  quickcontact_drop_shadow=0x7f0200e2;
        public static final int  quickcontact_photo_frame=0x7f0200e3;
        public static final int  quickcontact_slider_background=0x7f0200e4;
        public static final int  quickcontact_slider_btn=0x7f0200e5;
        public static final int  quickcontact_slider_btn_normal=0x7f0200e6;
        public static final int  quickcontact_slider_btn_on=0x7f0200e7;
        public static final int  quickcontact_slider_btn_pressed=0x7f0200e8;
        public static final int  quickcontact_slider_btn_selected=0x7f0200e9;
        public static final int  quickcontact_slider_grip_left=0x7f0200ea;
        public static final int  quickcontact_slider_grip_right=0x7f0200eb;
        public static final int  quickcontact_top_frame=0x7f0200ec;
        
        public static final int  indicator_code_lock_drag_direction_green_up=0x7f0200b1;
        public static final int  indicator_code_lock_drag_direction_red_up=0x7f0200b2;
        public static final int  indicator_code_lock_point_area_default=0x7f0200b3;
        public static final int  indicator_code_lock_point_area_green=0x7f0200b4;
        public static final int  indicator_code_lock_point_area_red=0x7f0200b5;
        public static final int  btn_code_lock_touched=0x7f020033;
        public static final int  btn_code_lock_default=0x7f020032;
        public static final int  btn_bottom_bg=0x7f02002f;
        public static final int  btn_bottom_bg_normal=0x7f020030;
        public static final int  btn_bottom_bg_pressed=0x7f020031;
        
        public static final int  brush10_small=0x7f020010;
        public static final int  brush10_medium=0x7f02000f;
        public static final int  brush10_large=0x7f02000e;
        
        public static final int  brush9_small=0x7f02002e;
        public static final int  brush9_medium=0x7f02002d;
        public static final int  brush9_large=0x7f02002c;
        
        public static final int  brush8_small=0x7f02002b;
        public static final int  brush8_medium=0x7f02002a;
        public static final int  brush8_large=0x7f020029;
        
        public static final int  brush7_small=0x7f020028;
        public static final int  brush7_medium=0x7f020027;
        public static final int  brush7_large=0x7f020026;
        
        public static final int  brush6_small=0x7f020025;
        public static final int  brush6_medium=0x7f020024;
        public static final int  brush6_large=0x7f020023;
        public static final int  brush6_la=0x7f020022;
        
        public static final int  brush5_small=0x7f020021;
        public static final int  brush5_medium=0x7f020020;
        public static final int  brush5_large=0x7f02001f;
        public static final int  brush5_co=0x7f02001e;
        
        public static final int  brush4_small=0x7f02001d;
        public static final int  brush4_medium=0x7f02001b;
        public static final int  brush4_large=0x7f02001a;
        public static final int  brush4_ngoisao=0x7f02001c;
        
        public static final int  brush3_small=0x7f020019;
        public static final int  brush3_medium=0x7f020018;
        public static final int  brush3_large=0x7f020017;
        
        public static final int  brush2_small=0x7f020016;
        public static final int  brush2_medium=0x7f020015;
        public static final int  brush2_large=0x7f020014;
        
        public static final int  brush1_small=0x7f020013;
        public static final int  brush1_medium=0x7f020012;
        public static final int  brush1_large=0x7f020011;
                
        public static final int  eraser1_small=0x7f020087;
        public static final int  eraser1_medium=0x7f020086;
        public static final int  eraser1_large=0x7f020085;
        
        
        public static final int  eraser_2_small=0x7f02008a;
        public static final int  eraser_2_medium=0x7f020089;
        public static final int  eraser_2_large=0x7f020088;
        
        public static final int  cau=0x7f020039;
        public static final int  icon_main=0x7f0200ad;
        public static final int  icon_abc=0x7f0200a8;
        public static final int  icon_animal=0x7f0200a9;
        public static final int  icon_bird=0x7f0200aa;
        public static final int  icon_colors=0x7f0200ab;
        public static final int  icon_howlywood=0x7f0200ac;
        public static final int  icon_pokemon=0x7f0200ae;
        public static final int  icon_shape=0x7f0200af;
        public static final int  icon_transport=0x7f0200b0;
        public static final int  gradient_bg=0x7f02008c;
        
        public static final int  cl_boruoi=0x7f020048;
        public static final int  cl_buctreoquanao80=0x7f020049;
        public static final int  cl_cachua80=0x7f02004a;
        public static final int  cl_capcobala=0x7f02004b;
        public static final int  cl_caycontrung80=0x7f02004c;
        public static final int  cl_caydua80=0x7f02004d;
        public static final int  cl_cayhuongduong80=0x7f02004e;
        public static final int  cl_caytao=0x7f02004f;
        public static final int  cl_chaucanhnho=0x7f020050;
        public static final int  cl_chaucay80=0x7f020051;
        public static final int  cl_chauhoaken80=0x7f020053;
        public static final int  cl_chauhoatim=0x7f020054;
        public static final int  cl_chukhivui80=0x7f020055;
        public static final int  cl_chungcunho=0x7f020056;
        public static final int  cl_cucvang80=0x7f020057;
        public static final int  cl_dautay80=0x7f020059;
        public static final int  cl_denlongtron80=0x7f02005a;
        public static final int  cl_duahaumi=0x7f02005b;
        public static final int  cl_ghe7saccauvong=0x7f02005c;
        public static final int  cl_giaynam8=0x7f02005d;
        public static final int  cl_keylove80=0x7f02005e;
        public static final int  cl_namhoa=0x7f020069;
        public static final int  cl_laptoptrang80=0x7f020060;
        public static final int  cl_lohoarucro=0x7f020061;
        public static final int  cl_lykemhuongdau=0x7f020062;
        public static final int  cl_munam880=0x7f020068;
        public static final int  cl_nha_hoa=0x7f02006a;
        public static final int  cl_nha_hong=0x7f02006b;
        public static final int  cl_nhaamcung80=0x7f02006c;
        public static final int  cl_nhamaido80=0x7f02006d;
        public static final int  cl_nhamaihong80=0x7f02006e;
        public static final int  cl_nhaxinh=0x7f020070;
        public static final int  cl_nhoxanh80=0x7f020072;
        public static final int  cl_phithuyen80=0x7f020076;
        public static final int  cl_quatgiayhong80=0x7f020077;
        public static final int  cl_rancon=0x7f020078;
        public static final int  cl_rucromuaha=0x7f020079;
        public static final int  cl_vitcon=0x7f020080;
        public static final int  cl_vittroixanh80=0x7f020082;
        
        public static final int  cl_tuixach4=0x7f02007c;
        public static final int  cl_nhaxanh2=0x7f02006f;
        public static final int  cl_bong_bay_trai_tim=0x7f020046;
        public static final int  cl_toanhatrungtam=0x7f02007b;
        public static final int  cl_mayhatco=0x7f020065;
        public static final int  cl_binhhoadasac=0x7f020041;
        
        public static final int  cl_tuixach9=0x7f02007d;
        public static final int  cl_kinh_thien_van=0x7f02005f;
        public static final int  cl_may_bay_chuon_chuon=0x7f020064;
        public static final int  cl_chauhoahuongduong=0x7f020052;
        public static final int  cl_vantruottiachop=0x7f02007e;
        public static final int  cl_bobanelip=0x7f020043;
        
        public static final int  cl_ong_nhom_do_choi=0x7f020073;
        public static final int  cl_nhotim80=0x7f020071;
        public static final int  cl_banghocsinh=0x7f02003a;
        public static final int  cl_otomic=0x7f020075;
        public static final int  cl_oto_dia_hinh=0x7f020074;
        public static final int  cl_meomacvest=0x7f020066;
        public static final int  cl_banhkemhong80=0x7f02003e;
        public static final int  cl_banhkemlove80=0x7f02003f;
        public static final int  cl_banhonggio80=0x7f020040;
        public static final int  cl_boduado80=0x7f020044;
        
        public static final int  cl_boduagreen80=0x7f020045;
        
        public static final int  cl_vittroinau80=0x7f020081;
        
        public static final int  cl_binhhoadoi=0x7f020042;
        
        public static final int  cl_banh_dau=0x7f02003b;
        
        public static final int  cl_banh_my_kep=0x7f02003d;
        
        public static final int  cl_banh_kiwi=0x7f02003c;
        
        public static final int  cl_mu_le_hoi_3=0x7f020067;
        
        public static final int  cl_bongro=0x7f020047;
        
        public static final int  cl_matna_chimung=0x7f020063;
        
        public static final int  cl_vetsacso=0x7f02007f;
        public static final int  cl_danmayvitinhgv=0x7f020058;
        
        public static final int  cl_tau_hoa=0x7f02007a;
        
        public static final int  ic_appguard=0x7f02008d;
        public static final int  kontak=0x7f0200b6;
        
        public static final int  ic_secretbox=0x7f0200a2;
        
   	 	public static final int  sh_silver=		0x7f0200f9;
        
        
        public static final int  sh_lime=			0x7f0200f3;
        public static final int  sh_green=			0x7f0200f2;
        
        public static final int  sh_yellow=		0x7f0200fb;
        public static final int  sh_olive=			0x7f0200f6;
        public static final int  sh_teal=			0x7f0200fa;  
        
        public static final int  sh_blue=			0x7f0200f0;
        
        public static final int  sh_navy=			0x7f0200f5;
        public static final int  sh_fuchsia=		0x7f0200f1;
        
        public static final int  sh_red=			0x7f0200f8;
        public static final int  sh_maroon=		0x7f0200f4;
        
        public static final int  sh_purple=		0x7f0200f7;
        public static final int  sh_aqua=			0x7f0200ef;
        public static final int  appguard=0x7f020008;
        public static final int  secretbox=0x7f0200ee;
		
    }
    public static final class id {
        public static final int actionbar=0x7f090015;
        public static final int actionbar_actions=0x7f09000a;
        public static final int actionbar_home=0x7f090005;
        public static final int actionbar_home_logo=0x7f090006;
        public static final int actionbar_home_bg=0x7f090007;
        public static final int actionbar_home_is_back=0x7f090009;
        public static final int actionbar_progress=0x7f09000b;
        public static final int actionbar_title=0x7f09000c;
        public static final int actionbar_item=0x7f09000d;
        
        public static final int actionbar_home_btn=0x7f090008;

        public static final int action_icon=0x7f090002;
        public static final int action_title=0x7f090003;
        public static final int action_pin=0x7f09001f;
        public static final int action_page_selector=0x7f09001e;
        public static final int action_mode=0x7f090020;
        public static final int action_mix_mode_picker=0x7f090021;
        public static final int action_color_picker=0x7f090022;
        
        
        public static final int  action_color_0=0x7f090023;
        public static final int  action_color_1=0x7f090024;
        public static final int  action_color_2=0x7f090025;
        public static final int  action_color_3=0x7f090026;
        public static final int  action_color_4=0x7f090027;
        public static final int  action_color_5=0x7f090028;
        public static final int  action_color_6=0x7f090029;
        public static final int  action_color_7=0x7f09002a;
        public static final int  action_color_8=0x7f09002b;
        public static final int  action_color_9=0x7f09002c;
        public static final int  action_color_10=0x7f09002d;
        public static final int  action_color_11=0x7f09002e;
        public static final int  action_color_12=0x7f09002f;
        public static final int  action_color_13=0x7f090030;
        public static final int  action_color_14=0x7f090031;
        
        public static final int  action_mode_filling=0x7f090035;
        public static final int  action_mode_brush=0x7f090036;
        public static final int  action_mode_clipart=0x7f090037;
        public static final int  action_mode_eraser=0x7f090038;
        
        
        public static final int  action_undo=0x7f09005e;
        public static final int  action_redo=0x7f09005f;
        public static final int  action_reset=0x7f090060;
        public static final int  action_save=0x7f090061;
        public static final int  action_share=0x7f090062;
        public static final int  action_setting=0x7f090063;
        public static final int  action_guide=0x7f090064;
        public static final int  action_contact=0x7f090065;
        public static final int  action_exit=0x7f090066; 
        public static final int  action_about=0x7f090067;
        public static final int  action_brush_image_picker=0x7f090068;
        public static final int  action_browse=0x7f09006b;
        public static final int  action_book_manager=0x7f090069;
        public static final int  action_new=0x7f09006a;
        
        
        public static final int  image_1=0x7f09001a;
        public static final int  text_desc=0x7f09001b;
        public static final int  image_icon=0x7f090013;
        public static final int  text_name=0x7f090014;
        public static final int  arrow_up=0x7f09000e;
        public static final int  header2=0x7f09000f;
        public static final int  containter=0x7f090010;
        public static final int  footer=0x7f090011;
        public static final int  arrow_down=0x7f090012;
        
        public static final int  ad_container=0x7f090019;
        public static final int  text_empty=0x7f090017;
        public static final int  text_messages=0x7f090018;
        
        public static final int  gridView1=0x7f090016;
        public static final int  text_info1=0x7f09001c;
        
        public static final int  text_info2=0x7f09001d;
        public static final int  screen=0x7f090004;
        public static final int  fill=0x7f090001;
        public static final int  stroke=0x7f090000;
        public static final int  list_brush=0x7f090034;
        public static final int  image_main=0x7f090032;
        public static final int  text_title=0x7f090033;
        public static final int  old_color_panel=0x7f09003a;
        public static final int  new_color_panel=0x7f09003b;
        public static final int  color_picker_view=0x7f090039;
        
        public static final int  check_toggle_msg=0x7f09003d;
        public static final int  text_msg=0x7f09003c;
        public static final int  btn_ok=0x7f09003e;
        
        public static final int  scroller=0x7f09003f;
        public static final int  tracks=0x7f090040;
        public static final int  iv_icon=0x7f090041;
        public static final int  tv_title=0x7f090042;
        
        public static final int  pager=0x7f090043;
        public static final int  btn_next=0x7f090045;
        public static final int  btn_back=0x7f090044;
        
        public static final int  webView1=0x7f090046;
        public static final int  imageView1=0x7f090047;
        
        public static final int  textview_title=0x7f090048;
        
        public static final int  edittext_search=0x7f09004a;
        public static final int  button_search=0x7f09004b;
        public static final int  pane_search=0x7f090049;
        
        public static final int  progressBar1=0x7f09004c;
        public static final int  gallery1=0x7f09004d;
        public static final int  text_mon=0x7f09004e;
        
        public static final int  text_tue=0x7f09004f;
        public static final int  text_wed=0x7f090050;
        public static final int  text_thu=0x7f090051;
        
        public static final int  text_fri=0x7f090052;
        public static final int  text_sat=0x7f090053;
        public static final int  text_sun=0x7f090054;
        
        public static final int  ad_local=0x7f090055;
        public static final int  local_ad_app_icon=0x7f090056;
        public static final int  local_ad_app_name=0x7f090057;
        
        public static final int  local_ad_app_desc=0x7f090058;
        public static final int  button_close=0x7f090059;
        
        public static final int  text_price=0x7f09005a;
        public static final int  scroll=0x7f09005b;
        public static final int  text_expire_msg=0x7f09005c;
        public static final int  btn_go_pro=0x7f09005d;
        
      }
    public static final class layout {
        public static final int  actionbar=0x7f030001;
        public static final int  action_item=0x7f030000;
        public static final int  actionbar_item=0x7f030002;
        public static final int  advanced_quick_action=0x7f030003;
        public static final int  file_row=0x7f03000f;
        public static final int  gallery_action_item=0x7f030010;
        public static final int  local_ad_container=0x7f030017;
        public static final int  coloring_activity=0x7f030009;
        public static final int  popup=0x7f03001a;
        public static final int  layout_week_day=0x7f030016;
        public static final int  dialog_color_picker=0x7f03000c;
        public static final int  view_trial_helper=0x7f03001c;
        public static final int  dialog_msg_onoff=0x7f03000d;
        public static final int  image_item=0x7f030014;
        public static final int  dialog_brush_picker=0x7f03000b;
        public static final int  empty_popup=0x7f03000e;
        public static final int  guide_activity=0x7f030011;
        public static final int  guide_page=0x7f030012;
        public static final int  image_picker_activity=0x7f030015;
        public static final int  myapp_activity=0x7f030018;
        public static final int  myapp_item=0x7f030019;
        public static final int  howto_activity=0x7f030013;
        public static final int  book_manager_activity=0x7f030008;
        public static final int  book_item=0x7f030007;
        public static final int  book_detail_activity=0x7f030005;
        public static final int  book_detail_item=0x7f030006;
        public static final int  blend_item=0x7f030004;
        public static final int  dialog_blend_mode_picker=0x7f03000a;
        public static final int  quick_action=0x7f03001b;
    }
    public static final class menu {
        public static final int main_option_menu=0x7f0e0000;
        public static final int quit_option_menu=0x7f0e0001;
    }
    public static final class raw {
        public static final int eula=0x7f060000;
        public static final int sound=0x7f060001;
    }
    public static final class string {
        public static final int ad_id=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int yes=0x7f070002;
        public static final int no=0x7f070003;
        public static final int ok=0x7f070004;
        public static final int cancel=0x7f070005;
        public static final int mon=0x7f070007;
        public static final int tue=0x7f070008;
        public static final int wed=0x7f070009;
        public static final int thu=0x7f07000a;
        public static final int fri=0x7f07000b;
        public static final int sat=0x7f07000c;
        public static final int sun=0x7f07000d;
        public static final int back=0x7f07000e;
        public static final int next_=0x7f07000f; 
        public static final int finish=0x7f070010;
        public static final int eula_accept=0x7f070012;
        public static final int eula_refuse=0x7f070013;
        public static final int eula_title=0x7f070011;
        public static final int dont_show_again=0x7f070014;
        public static final int go_pro=0x7f070015;
        public static final int s_filling=0x7f07004a;
        public static final int s_brush=0x7f07004b;
        public static final int s_clipart=0x7f07004c;
        public static final int s_eraser=0x7f07004d;
        
        public static final int zoom=0x7f07004e;
        public static final int downloading=0x7f07004f;
        
        public static final int color_draw_mode=0x7f070050;
        public static final int white=0x7f070051;
        public static final int silver=0x7f070052;
        public static final int gray=0x7f070053;
        public static final int black=0x7f070054;
        public static final int red=0x7f070055;
        public static final int maroon=0x7f070056;
        public static final int yellow=0x7f070057;
        public static final int olive=0x7f070058;
        public static final int lime=0x7f070059;
        public static final int green=0x7f07005a;
        public static final int aqua=0x7f07005b;
        public static final int teal=0x7f07005c;
        public static final int blue=0x7f07005d;
        public static final int navy=0x7f07005e;
        public static final int fuchsia=0x7f07005f;
        public static final int purple=0x7f070060;
        public static final int enable_sound=0x7f070061;
        public static final int update_book_list=0x7f070062;
        public static final int update_coloring_page=0x7f070063;
        public static final int auto_switch_coloring_mode_title=0x7f070064;
        public static final int auto_switch_coloring_mode_sum=0x7f070065;
        public static final int reset_warning=0x7f070066;
        public static final int update_network_error=0x7f070067;
        public static final int update_server_error=0x7f070068;
          
        
        public static final int load_image_error_sdcard=0x7f070069;
        public static final int http_error_sdcard=0x7f07006a;
        public static final int onclick=0x7f07006b;
        
        public static final int not_at_all=0x7f07001f;
        public static final int yes_later=0x7f07001e;
        public static final int yes_market=0x7f07001d;
        public static final int pro_alert=0x7f07001c;
        public static final int pro_version=0x7f07001a;
        
        public static final int url_mivavan_support=0x7f070016;
        public static final int purchase=0x7f07001b;
        public static final int quick_help=0x7f070019;
        public static final int online_help=0x7f070018;
        public static final int email_antteksupport=0x7f070017;
        
        public static final int secret_box_pkg=0x7f070020;
        public static final int secret_box=0x7f070021;
        public static final int secret_box_desc=0x7f070022;
        
        public static final int ultimate_app_guard_pkg=0x7f070023;
        public static final int ultimate_app_guard_label=0x7f070024;
        public static final int ultimate_app_guard_desc=0x7f070025;
        
        public static final int get_localization_url=0x7f070026;
        public static final int myapp_title=0x7f070027;
        public static final int book_manager=0x7f070028;
        public static final int invalid_book=0x7f070029;
        
        public static final int actionbar_activity_not_found=0x7f070006;
        public static final int save_image_at=0x7f07002a;
        public static final int save_image_error=0x7f07002b;
        
        public static final int save_empty_page=0x7f07002c;
        public static final int share_image=0x7f07002d;
        public static final int unknown_book_name = 2131165230;
        
        public static final int status_new = 2131165231;
        public static final int status_downloaded = 2131165232;
        public static final int status_working = 2131165233;
        public static final int status_finished = 2131165234;
        public static final int status_hide=0x7f070033;
        
        public static final int page_count_=0x7f070034;
        public static final int pick_a_color=0x7f070035;
        public static final int exit=0x7f070036;
        public static final int more_color=0x7f070037;
        public static final int save=0x7f070038;
        
        public static final int share=0x7f070039;
        public static final int filling=0x7f07003a;
        public static final int painting_mode=0x7f07003b;
        public static final int path=0x7f07003c;
        public static final int brush=0x7f07003d;
        public static final int clipart=0x7f07003e;
        public static final int reset=0x7f070040;
        public static final int redo=0x7f070045;
        public static final int undo=0x7f070044;
        public static final int blend_mode=0x7f070046;
        public static final int mixing_mode=0x7f070043;
        public static final int browse=0x7f070042;
        public static final int about=0x7f070041;
        public static final int setting=0x7f070047;
        public static final int guide=0x7f070048;
        public static final int contact=0x7f070049;
        public static final int new_=0x7f07003f;
        
        
    }
	
	
    public static final class style{
        public static final int  ActionBar=0x7f0c000d;
        public static final int  ActionBarProgressBar=0x7f0c0011;
        public static final int  Animations=0x7f0c0000;
        public static final int  Animations_GrowFromBottom=0x7f0c0012;
        public static final int  Animations_GrowFromTop=0x7f0c0013;
        public static final int  Animations_PopDownMenu=0x7f0c0001;
        public static final int  Animations_PopDownMenu_Center=0x7f0c0004;
        public static final int  Animations_PopDownMenu_Left=0x7f0c0002;
        public static final int  Animations_PopDownMenu_Reflect=0x7f0c0005;
        public static final int  Animations_PopDownMenu_Right=0x7f0c0003;
        public static final int  Animations_PopUpMenu=0x7f0c0006;
        public static final int  Animations_PopUpMenu_Center=0x7f0c0009;
        public static final int  Animations_PopUpMenu_Left=0x7f0c0007;
        public static final int  Animations_PopUpMenu_Reflect=0x7f0c000a;
        public static final int  Animations_PopUpMenu_Right=0x7f0c0008;
        public static final int  shadowed_text=0x7f0c000b;
        public static final int  ActionBarHomeLogo=0x7f0c0010;
        public static final int  shadowed_text_white_shadow=0x7f0c000c;
        public static final int ActionBarHomeItem=0x7f0c000f;
        public static final int  text_day_of_week=0x7f0c0014;
        public static final int  ActionBarItem=0x7f0c000e;
        public static final int ActionBar_GrowFromBottom=0x7f0c0015; 
        public static final int ActionBar_GrowFromTop=0x7f0c0016; 
        public static final int ActionBar_PopDownMenu=0x7f0c0017; 
        public static final int ActionBar_PopDownMenu_Left=0x7f0c0018; 
        public static final int ActionBar_PopDownMenu_Right=0x7f0c0019; 
        public static final int ActionBar_PopDownMenu_Center=0x7f0c001a; 
        public static final int ActionBar_PopUpMenu=0x7f0c001b; 
        public static final int ActionBar_PopUpMenu_Left=0x7f0c001c;
        public static final int ActionBar_PopUpMenu_Right=0x7f0c001d;
        public static final int ActionBar_PopUpMenu_Center=0x7f0c001e;
        
        public static final int  btn_bottom=0x7f0c001f;

    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
    public static final class styleable {
        public static final int[] SwipeableListItem={
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int SwipeableListItem_detatchFromList = 0;
        public static final int SwipeableListItem_animationSpeed = 1;
        public static final int SwipeableListItem_startOffset = 2;
        public static final int SwipeableListItem_stopOffset = 3;
        public static final int SwipeableListItem_stickyStart = 4;
        public static final int SwipeableListItem_swipeOnClick = 5;
        public static final int SwipeableListItem_swipeOnLongClick = 6;
        public static final int SwipeableListItem_hideListSelector = 7;
        public static final int[] TabManagerView={
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011, 0x7f010012
        };
        public static final int TabManagerView_tabLayout = 0;
        public static final int TabManagerView_tabSeparator = 1;
        public static final int TabManagerView_tabContentseparator = 2;
        public static final int TabManagerView_tabScrollEdgeColor = 3;
        public static final int TabManagerView_tabScrollEdgeWidth = 4;
        public static final int TabManagerView_tabMinimumWidth = 5;
        public static final int[] ViewStateFlipper={
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        public static final int ViewStateFlipper_animationIn = 0;
        public static final int ViewStateFlipper_animationOut = 1;
        public static final int ViewStateFlipper_animationReverseIn = 2;
        public static final int ViewStateFlipper_animationReverseOut = 3;
        public static final int[] SambaAutoComplete={
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006
        };
        public static final int SambaAutoComplete_showFiles = 0;
        public static final int SambaAutoComplete_sambaUser = 1;
        public static final int SambaAutoComplete_sambaPassword = 2;
        public static final int SambaAutoComplete_deniedAccessText = 3;
        public static final int SambaAutoComplete_deniedAccessImage = 4;
        public static final int[] ViewFlow={ 
            0x7f01001b 
        };
        public static final int ViewFlow_sidebuffer = 0;
        
        public static final int [] CircleFlowIndicator={ 
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022
        };
        
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_inactiveType = 5;
        
        public static final int [] TitleFlowIndicator={
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c
        };
        public static final int TitleFlowIndicator_titlePadding = 0;
        public static final int TitleFlowIndicator_clipPadding = 1;
        public static final int TitleFlowIndicator_selectedColor = 2;
        public static final int TitleFlowIndicator_selectedBold = 3;
        public static final int TitleFlowIndicator_selectedSize = 4;
        public static final int TitleFlowIndicator_textColor = 5;
        public static final int TitleFlowIndicator_textSize = 6;
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        public static final int TitleFlowIndicator_footerColor = 8;
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        public static final int[] LockPatternView= { 
            0x7f01002e 
        };
        public static final int LockPatternView_aspect = 0;
		
        public static final int [] MultiSelectListPreference = {
            0x7f010008
        };
 
        public static final int MultiSelectListPreference_valueSeparator = 0;       
        public static final int [] PathAutoComplete = {
            0x7f010002, 0x7f010007
        };
        public static final int PathAutoComplete_showFiles = 0;
        public static final int PathAutoComplete_rootDir = 1;
        public static final int [] ValidatedDialogPreference = {
            0x7f010001
        };
        public static final int ValidatedDialogPreference_onValidate = 0;
        public static final int [] ActionBar = {
            0x7f010000, 0x7f01002d
        };
        public static final int ActionBar_action_title = 0;
        public static final int ActionBar_title = 1;
    }
}
