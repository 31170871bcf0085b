package ga.ggaa.supersdk;

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int black = 0x7f040001;
        public static final int black_title = 0x7f040002;
        public static final int gray_bg_body = 0x7f040003;
        public static final int gray_content_body = 0x7f040004;
        public static final int gray_hint = 0x7f040005;
        public static final int gray_line = 0x7f040006;
        public static final int green_bg = 0x7f040007;
        public static final int green_n = 0x7f040009;
        public static final int green_text = 0x7f040008;
        public static final int text_black_with_white_selector = 0x7f04000f;
        public static final int gray_eight = 0x7f04000e;
        public static final int gray_choose = 0x7f04000a;
        public static final int yellow_main = 0x7f04000b;
        public static final int yellow_n = 0x7f04000c;
        public static final int blue_main = 0x7f04000d;
        public static final int white = 0x7f040000;
        public static final int ga_ggaa_yz_listview_pre = 0x7f04001d;
        public static final int ga_ggaa_yz_listview_nor = 0x7f04001c;
        public static final int ga_ggaa_yz_history_account_color = 0x7f04001a;
        public static final int ga_ggaa_yz_progress_bg = 0x7f04001b;
        public static final int ga_ggaa_yz_input_text_color = 0x7f040019;
        public static final int ga_ggaa_yz_button_text = 0x7f040018;
        public static final int ga_ggaa_yz_float_text = 0x7f040016;
        public static final int ga_ggaa_yz_title_text = 0x7f040017;
        public static final int ga_ggaa_yz_item_presssed = 0x7f040015;
        public static final int ga_ggaa_yz_item_normal = 0x7f040014;
        public static final int ga_ggaa_yz_text_pressed = 0x7f040013;
        public static final int ga_ggaa_yz_text_normal = 0x7f040012;
        public static final int ga_ggaa_yz_title_normal = 0x7f040011;
        public static final int text_regist_selector = 0x7f040010;
    }

    public static final class dimen {
        // Default screen margins
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;

        /* 公共尺寸 */
        public static final int radius_main = 0x7f050002;

        public static final int title_size = 0x7f050003;

        public static final int padding_main = 0x7f050005;
        public static final int edittext_height = 0x7f050004;

        public static final int act_land_width = 0x7f050006;
        public static final int act_land_height = 0x7f050007;

        public static final int act_port_width = 0x7f050008;
        public static final int act_port_height = 0x7f050009;

        public static final int ga_ggaa_yz_text_input_size = 0x7f05000c;
        public static final int ga_ggaa_yz_default_text_size = 0x7f05000b;
        public static final int ga_ggaa_yz_float_text_size = 0x7f05000a;
        public static final int ga_ggaa_yz_login_btn_text = 0x7f05000d;
        public static final int ga_ggaa_yz_login_title = 0x7f05000e;
        public static final int ga_ggaa_yz_account_icon_width = 0x7f050010;
        public static final int ga_ggaa_yz_account_icon_height = 0x7f050011;
        public static final int ga_ggaa_yz_back_btn_size = 0x7f050012;
        public static final int ga_ggaa_yz_border_margin = 0x7f050013;
        public static final int ga_ggaa_yz_dot_margin = 0x7f050014;
        public static final int ga_ggaa_yz_text_margin = 0x7f050015;
        public static final int ga_ggaa_yz_widget_margin = 0x7f050016;
        public static final int ga_ggaa_yz_common_margin = 0x7f050017;
        public static final int ga_ggaa_yz_icon_margin = 0x7f050018;
        public static final int ga_ggaa_yz_container_margin = 0x7f050019;
        public static final int ga_ggaa_yz_inout_item_dimen = 0x7f05001a;
        public static final int ga_ggaa_yz_progressbar_width = 0x7f05001b;
        public static final int ga_ggaa_yz_history_btn_width = 0x7f05001c;
        public static final int ga_ggaa_yz_history_btn_height = 0x7f05001d;
        public static final int ga_ggaa_yz_history_item_height = 0x7f05001e;
        public static final int ga_ggaa_yz_history_account_padding = 0x7f05000f;
        public static final int ga_ggaa_yz_usercenter_icon_size = 0x7f05001f;
        public static final int ga_ggaa_yz_menu_icon_size = 0x7f050020;
        public static final int ga_ggaa_yz_float_menu_size = 0x7f050021;
        public static final int ga_ggaa_yz_float_icon_size = 0x7f050022;
        public static final int ga_ggaa_yz_float_menu_height = 0x7f050023;
        public static final int ga_ggaa_yz_common_view_hight = 0x7f050024;
        public static final int ga_ggaa_yz_login_view_hight = 0x7f050025;
        public static final int ga_ggaa_yz_resetpwd_view_hight = 0x7f050026;

    }

    public static final class drawable {
        public static final int logining = 0x7f02004b;
        public static final int circle = 0x7f020017;
        public static final int choose_pay_way_selector = 0x7f020016;//选择支付方式布局背景选择器
        public static final int weixin_selector = 0x7f020050;//微信支付按钮图标选择器
        public static final int zhifubao_selector = 0x7f020054;//支付宝按钮图标选择器
        public static final int game_pay_wx_selector = 0x7f020018;
        public static final int game_pay_yl_selector = 0x7f020019;
        public static final int game_pay_zfb_selector = 0x7f02001a;
        public static final int msp_demo_title_bg = 0x7f02004d;//标题背景图
        public static final int msp_demo_title = 0x7f02004c;//标题图
        public static final int gouxuan = 0x7f02001b;// 选中标志
        public static final int gouxuan2 = 0x7f02001c;// 选中标志
        public static final int shu_tiao = 0x7f02004f;
        public static final int yuan_true = 0x7f020051;
        public static final int zhe = 0x7f020052;
        public static final int zhi = 0x7f020053;
        public static final int bg_head = 0x7f020006;
        public static final int bg_body = 0x7f020003;
        public static final int cb_auto_loin = 0x7f020015;
        public static final int bg_blue_with_radius = 0x7f020002;
        public static final int bg_white_all_dadius = 0x7f02000d;
        public static final int bg_grayline_with_white_allradius = 0x7f020005;
        public static final int ic_weixin_n = 0x7f02003c;
        public static final int ic_weixin_p = 0x7f02003d;
        public static final int ic_zhifubao_n = 0x7f020044;
        public static final int ic_zhifubao_p = 0x7f020045;
        public static final int ic_username = 0x7f02003b;
        public static final int ic_phone = 0x7f020036;
        public static final int ic_kefu = 0x7f02002e;
        public static final int ic_psw = 0x7f020037;
        public static final int ic_bank_n = 0x7f020020;
        public static final int ic_bank_p = 0x7f020021;
        public static final int ic_delete = 0x7f020026;
        public static final int bg_item_recharge_choose = 0x7f020007;
        public static final int bg_item_recharge_normal = 0x7f020008;
        public static final int bg_pw_account_list = 0x7f02000a;
        public static final int ic_change_account = 0x7f020023;
        public static final int ic_logo_9665 = 0x7f020032;
        public static final int bg_white_thingray_selector = 0x7f02000e;
        public static final int bt_green_p = 0x7f020011;
        public static final int bt_green_n = 0x7f020010;
        public static final int bt_green_line_n = 0x7f02000f;
        public static final int bt_green_selector = 0x7f020012;
        public static final int bg_main = 0x7f020009;//背景图
        public static final int ic_head = 0x7f02002c;
        public static final int bg_bgame = 0x7f020001;
        public static final int img_weixin = 0x7f020048;
        public static final int bg_rb_white_blue_selector = 0x7f02000b;
        public static final int bt_later_gray = 0x7f020013;
        public static final int screen_background_dark_transparent = 0x7f020078;
        public static final int ic_down_list = 0x7f020027;
        public static final int ic_record = 0x7f020038;
        public static final int ic_auto_choose = 0x7f02001d;
        public static final int ic_auto_normal = 0x7f02001e;
        public static final int ic_chongzhi = 0x7f020024;
        public static final int ic_message = 0x7f020033;
        public static final int ic_security = 0x7f020039;
        public static final int ic_circle_xx = 0x7f020025;
        public static final int my_progressbar = 0x7f02004e;
        public static final int loadingbar = 0x7f02004a;
        public static final int bg_dialog_loading = 0x7f020004;
        public static final int line_vertical = 0x7f020049;
        public static final int ic_login_loading = 0x7f020031;
        public static final int bt_yellow_n = 0x7f020014;
        public static final int ic_notice = 0x7f020034;
        public static final int ic_label_tuijian = 0x7f02002f;
        public static final int ic_enter = 0x7f020028;
        public static final int ic_help = 0x7f02002d;
        public static final int ic_bg_9665game = 0x7f020022;
        public static final int ic_tuijian = 0x7f02003a;
        public static final int ic_float = 0x7f020029;
        public static final int ic_float_left = 0x7f02002a;//悬浮大窗口小图标
        public static final int ic_float_right = 0x7f02002b;//悬浮大窗口小图标
        public static final int icon = 0x7f020076;//app 图标
        public static final int bank_selector = 0x7f020000;//银行卡支付按钮背景
        public static final int img_icon_qq = 0x7f020047;
        public static final int img_icon_phone = 0x7f020046;
        public static final int ga_ggaa_yz_listcontainer_bg = 0x7f020065;

        public static final int ga_ggaa_yz_common_bg = 0x7f02005d;
        public static final int ga_ggaa_yz_title_bg = 0x7f02006f;
        public static final int ga_ggaa_yz_login_btn_bg = 0x7f020067;
        public static final int ga_ggaa_yz_float_icon = 0x7f02005f;
        public static final int ga_ggaa_yz_float_menu_bg = 0x7f020060;
        public static final int ga_ggaa_yz_float_window_bg = 0x7f020061;
        public static final int ga_ggaa_yz_menu_item_nor = 0x7f020069;
        public static final int ga_ggaa_yz_menu_item_pre = 0x7f02006a;
        public static final int ga_ggaa_yz_account_icon = 0x7f020030;
        public static final int ga_ggaa_yz_phone_icon = 0x7f02006c;
        public static final int ga_ggaa_yz_menu_account_icon = 0x7f020068;
        public static final int ga_ggaa_yz_history_account_icon = 0x7f020063;
        public static final int ga_ggaa_yz_top_title_bg = 0x7f020070;
        public static final int ga_ggaa_yz_back_btn = 0x7f020055;
        public static final int ga_ggaa_yz_input_bg_nor = 0x7f020064;
        public static final int ga_ggaa_yz_history_account_bg = 0x7f020062;
        public static final int ga_ggaa_yz_bottom_bg = 0x7f020057;
        public static final int ga_ggaa_yz_btn_bg_pre = 0x7f020059;
        public static final int ga_ggaa_yz_btn_bg_nor = 0x7f020058;
        public static final int ga_ggaa_yz_pwd_icon = 0x7f02006d;
        public static final int ga_ggaa_yz_bind_mobile_icon = 0x7f020056;
        public static final int ga_ggaa_yz_change_pwd_icon = 0x7f02005c;
        public static final int ga_ggaa_yz_consume_icon = 0x7f02005e;
        public static final int ga_ggaa_yz_update_progressbar = 0x7f020071;
        public static final int ga_ggaa_yz_update_progressbar_bg = 0x7f020072;
        public static final int ga_ggaa_yz_update_progressbar_fg = 0x7f020073;
        public static final int ga_ggaa_yz_btn_blue_nor = 0x7f02005a;
        public static final int ga_ggaa_yz_btn_blue_pre = 0x7f02005b;
        public static final int ga_ggaa_yz_welcome_bg = 0x7f020074;
        public static final int ga_ggaa_yz_textview_bg = 0x7f02006e;
        public static final int ga_ggaa_yz_listview_item_bg = 0x7f020066;
        public static final int ga_ggaa_yz_msg_dot = 0x7f02006b;

        public static final int bg_regist_selector = 0x7f02000c;
        public static final int ic_back = 0x7f02001f;
        public static final int ic_pay_success = 0x7f020035;
        public static final int ic_wx_c = 0x7f02003e;
        public static final int ic_wx_n = 0x7f02003f;
        public static final int ic_yl_c = 0x7f020040;
        public static final int ic_yl_n = 0x7f020041;
        public static final int ic_zfb_c = 0x7f020042;
        public static final int ic_zfb_n = 0x7f020043;
        public static final int ic_launcher = 0x7f020075;

        public static final int plugin_splash = 0x7f020077;
        public static final int sdk_channel_back = 0x7f020079;
        public static final int sdk_channel_logo = 0x7f02007b;
        public static final int sdk_channel_usercenter = 0x7f02007c;
        public static final int sdk_channel_back_white = 0x7f02007a;
    }

    public static final class layout {
        public static final int ga_ggaa_yz_activity_welcom = 0x7f030004;
        public static final int dialog_auto_or_quick_login = 0x7f03000c;
        public static final int pay_main = 0x7f030027;
        public static final int welcome_back = 0x7f03002c;
        public static final int activity_account_safety = 0x7f030000;

        public static final int head_title_with_back = 0x7f03001c;
        public static final int head_title_with_back_bgame = 0x7f03001d;
        public static final int head_title_with_delete = 0x7f03001e;
        public static final int header_logo_with_delete = 0x7f03001f;
        public static final int activity_change_psw = 0x7f030001;
        public static final int activity_faq = 0x7f030002;//财务问答
        public static final int offical_url = 0x7f030026;//官方链接
        public static final int contact_serve = 0x7f03000b;//联系客服
        public static final int dialog_tishi = 0x7f030018;//提示操作弹窗
        public static final int dialog_regist = 0x7f030017;//快速注册弹窗
        public static final int dialog_find_psw = 0x7f030012;//找回密码弹窗
        public static final int dialog_bind_phone = 0x7f03000d;//绑定手机弹窗
        public static final int dialog_download = 0x7f030010;//下载弹窗
        public static final int dialog_loading = 0x7f030014;//加载弹窗
        public static final int dialog_common_login = 0x7f03000e;//用户登录弹窗
        public static final int item_choose = 0x7f030020;
        public static final int activity_msg_detail = 0x7f030005;//消息详情
        public static final int item_my_msg = 0x7f030021;//我的消息列表项
        public static final int phone_weixin = 0x7f030028;//手机客服页
        public static final int qq_weixin = 0x7f03002a;//QQ客服页
        public static final int dialog_contact_serve = 0x7f03000f;//客服弹窗
        public static final int activity_my_msg = 0x7f030006;//我的消息
        public static final int small_bind_phone_activity = 0x7f03002b;//小窗口绑定手机
        public static final int dialog_notice = 0x7f030015;//通用公告弹窗
        public static final int dialog_kwb_pay_success = 0x7f030013;//快闪币支付成功弹窗
        public static final int fragment_record = 0x7f03001b;//余额记录 fragment
        public static final int item_recharge = 0x7f030024;
        public static final int item_order_detail = 0x7f030022;//余额记录 订单详情列表项
        public static final int activity_game_pay = 0x7f030003;//游戏支付
        public static final int dialog_exit_game = 0x7f030011;//退出游戏提示框
        public static final int activity_recommend_game = 0x7f030008;
        public static final int activity_recharge = 0x7f030007;
        public static final int footer_loading = 0x7f030019;
        public static final int footer_one_line_notice = 0x7f03001a;
        public static final int activity_record = 0x7f030009;
        public static final int activity_user_center = 0x7f03000a;
        public static final int item_rec_game = 0x7f030023;
        public static final int line_horizontal = 0x7f030025;
        public static final int dialog_notice_only_pic = 0x7f030016;
        public static final int pw_drop_down= 0x7f030029;

        public static final int ga_ggaa_yz_float_window_big = 0x7f03002d;
        public static final int ga_ggaa_yz_float_window_small = 0x7f03002e;
        public static final int ga_ggaa_yz_listview_item = 0x7f03002f;
        public static final int ga_ggaa_yz_login_dialog_login = 0x7f030030;
        public static final int ga_ggaa_yz_login_dialog_register = 0x7f030031;
        public static final int ga_ggaa_yz_login_dialog_resetpwd = 0x7f030032;
        public static final int ga_ggaa_yz_login_dialog_root = 0x7f030033;
        public static final int ga_ggaa_yz_quit_dialog = 0x7f030034;
        public static final int ga_ggaa_yz_update_activity = 0x7f030035;
        public static final int ga_ggaa_yz_usercenter_activity_bindmobile = 0x7f030036;
        public static final int ga_ggaa_yz_usercenter_activity_changepwd = 0x7f030037;
        public static final int ga_ggaa_yz_usercenter_activity_main = 0x7f030038;
        public static final int ga_ggaa_yz_usercenter_activity_root = 0x7f030039;

        public static final int master_ui_login = 0x7f03003a;
        public static final int master_ui_splash = 0x7f03003c;
        public static final int master_ui_pay = 0x7f03003b;

        public static final int plugin_splash = 0x7f03003d;

        public static final int sdk_framework_channel_float_close = 0x7f03003e;
        public static final int sdk_framework_channel_float_open = 0x7f03003f;
        public static final int sdk_framework_channel_window = 0x7f030040;

    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0a0000;
        public static final int icon = 0x7f0a0001;
    }

    public static final class string {
        public static final int hello_world = 0x7f060001;
        public static final int action_settings = 0x7f060002;
        public static final int tishi_title = 0x7f060003;
        public static final int tishi_content = 0x7f060004;
        public static final int no_msg = 0x7f060005;
        public static final int record_consume = 0x7f060006;
        public static final int record_recharge = 0x7f060007;
        public static final int master_login_title = 0x7f060008;
        public static final int master_login_switch_title = 0x7f060009;//切换账号
        public static final int master_login_account = 0x7f06000a;//请输入手机号或用户名
        public static final int master_login_pwd = 0x7f06000b;//请输入密码
        public static final int master_login = 0x7f06000c;//登录
        public static final int master_cancel = 0x7f06000d;//取消
        public static final int master_login_explain = 0x7f06000e;
        public static final int master_enter = 0x7f06000f;
        public static final int master_pay_verify_info = 0x7f060010;
        public static final int master_pay_perfect_card_info = 0x7f060011;//完善充值信息.
        public static final int master_pay_card_number = 0x7f060012;//银行卡卡号
        public static final int master_pay_id = 0x7f060013;//身份证号
        public static final int master_pay_name = 0x7f060014;//姓名
        public static final int master_pay_phone = 0x7f060015;//电话号码
        public static final int master_pay_code = 0x7f060016;//短信验证码

        public static final int master_splash = 0x7f060000;

        public static final int app_name = 0x7f060017;
        public static final int ga_ggaa_yz_login_account = 0x7f060018;
        public static final int ga_ggaa_yz_one_register = 0x7f060019;
        public static final int ga_ggaa_yz_account_input_hint = 0x7f06001a;
        public static final int ga_ggaa_yz_phone_input_hint = 0x7f06001b;
        public static final int ga_ggaa_yz_pwd_input_hint = 0x7f06001c;
        public static final int ga_ggaa_yz_identify_input_hint = 0x7f06001d;
        public static final int ga_ggaa_yz_get_identify = 0x7f06001e;
        public static final int ga_ggaa_yz_forget_pwd = 0x7f06001f;
        public static final int ga_ggaa_yz_user_login = 0x7f060020;
        public static final int ga_ggaa_yz_register_and_login = 0x7f060021;
        public static final int ga_ggaa_yz_reset_pwd = 0x7f060022;
        public static final int ga_ggaa_yz_fast_register = 0x7f060023;
        public static final int ga_ggaa_yz_contact_custom_service_reset_pwd = 0x7f060024;
        public static final int ga_ggaa_yz_change_account_hint = 0x7f060025;

        public static final int ga_ggaa_yz_change_pwd_hint = 0x7f060026;
        public static final int ga_ggfaa_yz_consume_log = 0x7f060027;
        public static final int ga_ggfaa_yz_change_pwd = 0x7f060028;

        public static final int ga_ggfaa_yz_bind_mobile = 0x7f060029;
        public static final int ga_ggfaa_yz_unbind_mobile = 0x7f06002a;
        public static final int ga_ggaa_yz_change_account = 0x7f06002b;
        public static final int ga_ggaa_yz_clean_account = 0x7f06002c;
        public static final int ga_ggaa_yz_old_pwd_input = 0x7f06002d;
        public static final int ga_ggaa_yz_new_pwd_input = 0x7f06002e;
        public static final int ga_ggaa_yz_usercenter = 0x7f06002f;
        public static final int ga_ggaa_yz_note = 0x7f060030;
        public static final int ga_ggaa_yz_pwd_error = 0x7f06003b;
        public static final int ga_ggaa_yz_login_success = 0x7f060031;
        public static final int ga_ggaa_yz_login_fail = 0x7f060032;
        public static final int ga_ggaa_yz_confirm_change_account = 0x7f060033;
        public static final int ga_ggaa_yz_pwd_length_error = 0x7f060034;
        public static final int ga_ggaa_yz_phone_number_error = 0x7f060035;
        public static final int ga_ggaa_yz_account_not_exists = 0x7f060036;
        public static final int ga_ggaa_yz_account_already_exists = 0x7f060037;
        public static final int ga_ggaa_yz_username_error = 0x7f060038;
        public static final int ga_ggaa_yz_username_is_number = 0x7f060039;
        public static final int ga_ggaa_yz_change_success = 0x7f06003a;
        public static final int ga_ggaa_yz_register_error = 0x7f06003c;
        public static final int ga_ggaa_yz_change_fail = 0x7f06003d;
        public static final int ga_ggaa_yz_ensure = 0x7f06003e;
        public static final int ga_ggaa_yz_cancel = 0x7f06003f;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;//base应用主题

        public static final int AppTheme = 0x7f070001;//应用主题
        public static final int FloatDlg = 0x7f070002;//对话框窗口的自定义样式
        public static final int DlgStyle = 0x7f070003;//Dialog样式
        public static final int edittext_style_account = 0x7f070004;//编辑框右图标动画，用户名
        public static final int edittext_style_phone = 0x7f070005;//编辑框右图标动画，手机号
        public static final int edittext_style = 0x7f070006;//编辑框右图标动画，密码
        public static final int btn_green = 0x7f070007;//按钮样式,前面带图标
        public static final int btn_green_line = 0x7f070008;//按钮样式,前面带图标
        public static final int btn_style = 0x7f070009;//按钮样式,前面带图标
        public static final int item_tv_style = 0x7f07000a;//类似于btn的样式，但是中间没有边界，背景色透明
        public static final int item_tv_port_style = 0x7f07000b;
        public static final int ga_ggaa_yz_dialog_activity_theme = 0x7f07000c;

    }
    public static final class menu{
        public static final int main = 0x7f080000;
    }
    
    
    public static final class id {
        public static final int action_settings = 0x7f09009a;
        public static final int rl_title_container = 0x7f0900da;
        public static final int ib_back_btn = 0x7f0900db;
        public static final int tv_top_title = 0x7f0900dc;
        public static final int pb_loading = 0x7f0900df;
        public static final int ll_progress_mask = 0x7f0900de;

        public static final int fl_body_container= 0x7f0900dd;

        public static final int yz_quit_dialog_container = 0x7f0900e0;
        public static final int yz_quit_tv_title = 0x7f0900e1;
        public static final int yz_quit_tv_info = 0x7f0900e2;

        public static final int yz_quit_btn_container = 0x7f0900e3;
        public static final int yz_quit_btn_left = 0x7f0900e4;

        public static final int yz_quit_btn_right = 0x7f0900e5;
        public static final int yz_update_progressbar = 0x7f0900e6;

        public static final int btn_login = 0x7f0900c8;
        public static final int tv_forget_pwd = 0x7f0900c5;
        public static final int et_password_input = 0x7f0900c6;
        public static final int et_identify_input = 0x7f0900d6;

        public static final int et_account_input = 0x7f0900c2;
        public static final int iv_password_icon = 0x7f0900c3;
        public static final int tv_get_identify = 0x7f0900d5;
        public static final int iv_identify_icon = 0x7f0900d3;

        public static final int iv_phone_icon = 0x7f0900d0;
        public static final int tv_fast_register = 0x7f0900c9;
        public static final int et_mobile_input = 0x7f0900e9;
        public static final int iv_mobile_icon = 0x7f0900e7;

        public static final int btn_change_pwd = 0x7f0900f1;
        public static final int btn_reset_pwd = 0x7f0900d8;

        public static final int iv_point = 0x7f0900bd;
        public static final int iv_change_pwd_icon = 0x7f0900f8;
        public static final int tv_consume = 0x7f0900f6;
        public static final int tv_change_account = 0x7f0900fe;
        public static final int tv_clean_account = 0x7f0900ff;

        public static final int small_window_layout = 0x7f0900bb;
        public static final int iv_accountcenter_icon = 0x7f0900ba;
        public static final int btn_bind_mobile = 0x7f0900ea;
        public static final int tv_user_account = 0x7f0900f2;
        public static final int tv_bind_mobile = 0x7f0900fc;
        public static final int iv_small_icon = 0x7f0900bc;
        public static final int et_old_pwd_input = 0x7f0900ed;
        public static final int rl_old_pwd_container = 0x7f0900ec;
        public static final int iv_old_pwd_icon = 0x7f0900eb;
        public static final int rl_new_pwd_container = 0x7f0900ef;
        public static final int et_new_pwd_input = 0x7f0900f0;
        public static final int iv_new_pwd_icon = 0x7f0900ee;

        public static final int ib_history_account = 0x7f0900c1;
        public static final int tv_history_account = 0x7f0900be;
        public static final int iv_account_icon = 0x7f0900bf;
        public static final int rl_account_container = 0x7f0900c0;
        public static final int et_phone_input = 0x7f0900d2;
        public static final int rl_phone_container = 0x7f0900d1;
        public static final int rl_password_container = 0x7f0900c4;

        public static final int btn_register = 0x7f0900cf;
        public static final int ll_history_account = 0x7f0900cc;
        public static final int sv_history_account = 0x7f0900cb;
        public static final int tv_generation_account = 0x7f0900cd;
        public static final int tv_generation_pwd = 0x7f0900ce;

        public static final int rl_resetPwd_container = 0x7f0900d7;
        public static final int tv_contact_custom_service = 0x7f0900d9;
        public static final int rl_identify_container = 0x7f0900d4;

        public static final int master_account = 0x7f09009c;

        public static final int master_pwd = 0x7f09009d;
        public static final int master_login_title = 0x7f09009b;

        public static final int master_login = 0x7f09009e;
        public static final int master_cancel = 0x7f09009f;
        public static final int master_login_explain = 0x7f0900a0;
        public static final int btn_master_enter = 0x7f0900a7;
        public static final int tv_master_pay_info = 0x7f0900a1;

        public static final int ll_master_card = 0x7f0900a2;
        public static final int et_master_bank = 0x7f0900a3;
        public static final int et_master_id = 0x7f0900a4;
        public static final int et_master_name = 0x7f0900a5;
        public static final int et_master_phone = 0x7f0900a6;

        public static final int btn_master_cancel = 0x7f0900a8;
        public static final int ll_master_code = 0x7f0900a9;
        public static final int et_master_code = 0x7f0900aa;
        public static final int btn_master_code_enter = 0x7f0900ab;
        public static final int btn_master_code_cancel = 0x7f0900ac;

        public static final int yz_splash_bg = 0x7f0900ad;
        public static final int yz_update_root_container = 0x7f0900ae;
        public static final int yz_update_tv_title = 0x7f0900af;
        public static final int yz_update_tv_info = 0x7f0900b0;
        public static final int yz_update_progressbar_container = 0x7f0900b1;

        public static final int yz_update_progress = 0x7f0900b3;
        public static final int yz_update_tv_progress = 0x7f0900b2;
        public static final int yz_update_btn_container = 0x7f0900b4;
        public static final int yz_update_btn_left = 0x7f0900b5;
        public static final int yz_update_btn_right = 0x7f0900b6;

        public static final int yz_update_btn_cancel = 0x7f0900b7;
        public static final int big_window_container = 0x7f0900b8;
        public static final int iv_bind_mobile_icon = 0x7f0900fb;
        public static final int    rl_account_change_container= 0x7f0900fd;
        public static final int    rl_menu_accontcenter= 0x7f0900b9;
        public static final int    iv_consume_icon= 0x7f0900f5;
        public static final int    rl_consume_container= 0x7f0900f4;
        public static final int    rl_change_pwd_container= 0x7f0900f7;
        public static final int    rl_bind_mobile_container= 0x7f0900fa;
        public static final int    rl_mobile_container= 0x7f0900e8;
        public static final int    rl_useraction_container= 0x7f0900f3;

        public static final int    rl_loginAndRegister_container= 0x7f0900c7;

        public static final int sdk_framework_channel_float_close_layout = 0x7f090100;
        public static final int sdk_framework_channel_float_open_layout = 0x7f090101;
        public static final int sdk_framework_channel_float_back = 0x7f090104;
        public static final int sdk_framework_channel_float_usercenter = 0x7f090103;
        public static final int sdk_framework_channel_float_logout = 0x7f090102;
        public static final int sdk_channel_window_navbar = 0x7f090105;
        public static final int sdk_channel_window_backbtn = 0x7f090106;
        public static final int sdk_channel_window_title = 0x7f090107;
        public static final int sdk_channel_window_info_container = 0x7f090108;
        public static final int sdk_channel_window_info_1 = 0x7f090109;
        public static final int sdk_channel_window_info_2 = 0x7f09010a;
        public static final int sdk_channel_window_info_3 = 0x7f09010b;
        public static final int sdk_channel_window_info_4 = 0x7f09010c;
        public static final int sdk_channel_button_container1 = 0x7f09010d;
        public static final int sdk_channel_dialog_positive = 0x7f09010e;
        public static final int sdk_channel_dialog_positive_2 = 0x7f09010f;
        public static final int sdk_channel_dialog_negative = 0x7f090110;
        public static final int plugin_splash_layout= 0x7f090111;
        public static final int plugin_splash_img = 0x7f090112;

        public static final int bt_acp_submit = 0x7f090006;
        public static final int bt_acpw_pay_now = 0x7f090012;
        public static final int bt_acs_bind_phone = 0x7f090001;
        public static final int bt_acs_change_psw = 0x7f090000;
        public static final int bt_ar_pay_now = 0x7f09001d;
        public static final int bt_auc_recharge = 0x7f090028;
        public static final int bt_daoql = 0x7f090034;
        public static final int bt_dbp_submit = 0x7f09003c;
        public static final int bt_dcl_login = 0x7f090042;
        public static final int bt_dcl_regist = 0x7f090043;
        public static final int bt_dcs_call = 0x7f090045;
        public static final int bt_dcs_qq = 0x7f090046;
        public static final int bt_dcs_weixin = 0x7f090047;
        public static final int bt_dd_redownload = 0x7f09004c;
        public static final int bt_deg_operate = 0x7f09004f;
        public static final int bt_deg_out = 0x7f09004e;
        public static final int bt_dfp_submit = 0x7f090054;
        public static final int bt_dkps_sure = 0x7f090055;
        public static final int bt_dr_enter_game = 0x7f090064;
        public static final int bt_dt_cancel = 0x7f090069;
        public static final int bt_dt_sure = 0x7f09006a;
        public static final int bt_irg_download = 0x7f09008c;
        public static final int bt_sbpc_later = 0x7f090097;
        public static final int cb_acpw_use_kwb = 0x7f09000e;
        public static final int cb_auc_al = 0x7f09002f;
        public static final int cb_daoql = 0x7f090036;
        public static final int et_acp_new_psw = 0x7f090004;
        public static final int et_acp_old_psw = 0x7f090003;
        public static final int et_acp_sure_psw = 0x7f090005;
        public static final int et_ar_pay_money = 0x7f09001a;
        public static final int et_dbp_auth_code = 0x7f09003b;
        public static final int et_dbp_phone_number = 0x7f090039;
        public static final int et_dcl_psw = 0x7f090040;
        public static final int et_dcl_username = 0x7f09003e;
        public static final int et_dfp_auth_code = 0x7f090052;
        public static final int et_dfp_bind_phone = 0x7f090050;
        public static final int et_dfp_new_psw = 0x7f090053;
        public static final int et_dr_phone = 0x7f09005f;
        public static final int et_dr_psw = 0x7f090063;
        public static final int et_dr_username = 0x7f090061;
        public static final int fragment = 0x7f090091;
        public static final int iv_arg_back = 0x7f090020;
        public static final int iv_dcl_account_list = 0x7f09003f;
        public static final int iv_deg_ad_pic = 0x7f09004d;
        public static final int iv_dnop_close = 0x7f09005a;
        public static final int iv_dnop_notice_pic = 0x7f09005b;
        public static final int iv_hlwd_delete = 0x7f090075;
        public static final int iv_hlwd_logo = 0x7f090076;
        public static final int iv_htwb_back = 0x7f09006f;
        public static final int iv_htwbbg_back = 0x7f090071;
        public static final int iv_htwd_delete = 0x7f090044;
        public static final int iv_imm_delete_msg = 0x7f09007d;
        public static final int iv_ir_tuijian_label = 0x7f09008e;
        public static final int iv_irg_icon = 0x7f090082;
        public static final int ll_account_regist = 0x7f090060;
        public static final int ll_acpw_kwb_pay = 0x7f09000d;
        public static final int ll_daoql_auto = 0x7f090035;
        public static final int ll_irg_game_des = 0x7f090084;
        public static final int ll_phone_regist = 0x7f09005e;
        public static final int ll_show_pw = 0x7f09003d;
        public static final int ll_youhuijuan = 0x7f09000b;
        public static final int loading_text = 0x7f090056;
        public static final int lv_amm = 0x7f090017;
        public static final int lv_arg = 0x7f090021;
        public static final int lv_fr_data = 0x7f09006d;
        public static final int mgv_ar = 0x7f090019;
        public static final int mtv_foln = 0x7f09006b;
        public static final int pb_afaq = 0x7f090008;
        public static final int pb_amm_loading = 0x7f090015;
        public static final int pb_auc_kwb_loading = 0x7f090025;
        public static final int pb_daoql = 0x7f090032;
        public static final int pb_dd = 0x7f090049;
        public static final int pb_dnop = 0x7f09005c;
        public static final int pb_fr_loading = 0x7f09006e;
        public static final int pb_irg_progress = 0x7f090088;
        public static final int pw_lv = 0x7f090094;
        public static final int rg_acpw_choose_pay_way = 0x7f090011;
        public static final int rg_ar_choose_pay_way = 0x7f09001b;
        public static final int rg_ar_record = 0x7f090022;
        public static final int rg_dr = 0x7f09005d;
        public static final int rl_bg_ir = 0x7f09008d;
        public static final int rl_irg_download = 0x7f090087;
        public static final int tableRow1 = 0x7f090030;
        public static final int tableRow2 = 0x7f090031;
        public static final int text_linkline = 0x7f0900ca;
        public static final int toastLayout = 0x7f090098;
        public static final int tv_acp_account = 0x7f090002;
        public static final int tv_acpw_left_kwb = 0x7f09000f;
        public static final int tv_acpw_ordername = 0x7f090009;
        public static final int tv_acpw_pay_price = 0x7f09000a;
        public static final int tv_acpw_pay_yhj = 0x7f09000c;
        public static final int tv_acpw_recharge = 0x7f090010;
        public static final int tv_amd_content = 0x7f090014;
        public static final int tv_amm_no_data = 0x7f090016;
        public static final int tv_ar_left_money = 0x7f090018;
        public static final int tv_ar_more_way = 0x7f09001c;
        public static final int tv_auc_account = 0x7f090024;
        public static final int tv_auc_bind_phone = 0x7f090027;
        public static final int tv_auc_five = 0x7f09002d;
        public static final int tv_auc_four = 0x7f09002c;
        public static final int tv_auc_left_money = 0x7f090026;
        public static final int tv_auc_one = 0x7f090029;
        public static final int tv_auc_six = 0x7f09002e;
        public static final int tv_auc_three = 0x7f09002b;
        public static final int tv_auc_two = 0x7f09002a;
        public static final int tv_change_pwd = 0x7f0900f9;
        public static final int tv_choose_user = 0x7f090077;
        public static final int tv_contact_serve = 0x7f09001e;
        public static final int tv_daoql_account = 0x7f090033;
        public static final int tv_daoql_change_account = 0x7f090037;
        public static final int tv_dbp_account = 0x7f090038;
        public static final int tv_dbp_get_auth_code = 0x7f09003a;
        public static final int tv_dcl_forget_psw = 0x7f090041;
        public static final int tv_dd_file_size = 0x7f09004b;
        public static final int tv_dd_progress = 0x7f09004a;
        public static final int tv_dd_state = 0x7f090048;
        public static final int tv_dfp_get_auth_code = 0x7f090051;
        public static final int tv_dn_content = 0x7f090058;
        public static final int tv_dn_details = 0x7f090059;
        public static final int tv_dn_title = 0x7f090057;
        public static final int tv_dr_back_login = 0x7f090065;
        public static final int tv_dr_one_key_play = 0x7f090066;
        public static final int tv_dr_random_account = 0x7f090062;
        public static final int tv_dt_content = 0x7f090068;
        public static final int tv_dt_title = 0x7f090067;
        public static final int tv_fr_no_data = 0x7f09006c;
        public static final int tv_htwb_title = 0x7f090070;
        public static final int tv_htwbbg_bgame = 0x7f090073;
        public static final int tv_htwbbg_title = 0x7f090072;
        public static final int tv_htwd_title = 0x7f090074;
        public static final int tv_ic_login_time = 0x7f090079;
        public static final int tv_ic_recent_game = 0x7f090078;
        public static final int tv_imm_time = 0x7f09007a;
        public static final int tv_imm_title = 0x7f09007b;
        public static final int tv_iod_order_number = 0x7f090080;
        public static final int tv_iod_pay_money = 0x7f09007f;
        public static final int tv_iod_time_and_state = 0x7f090081;
        public static final int tv_iod_title = 0x7f09007e;
        public static final int tv_ir_discount_price = 0x7f090090;
        public static final int tv_ir_price = 0x7f09008f;
        public static final int tv_irg_cur_size = 0x7f090089;
        public static final int tv_irg_des = 0x7f090086;
        public static final int tv_irg_download_state = 0x7f09008b;
        public static final int tv_irg_title = 0x7f090083;
        public static final int tv_irg_total_size = 0x7f09008a;
        public static final int tv_irg_type_and_size = 0x7f090085;
        public static final int tv_offical_url = 0x7f09001f;
        public static final int tv_pw_phone_serve = 0x7f090092;
        public static final int tv_pw_weixin_serve = 0x7f090093;
        public static final int tv_qw_qq_serve = 0x7f090095;
        public static final int tv_qw_weixin_serve = 0x7f090096;
        public static final int tv_show = 0x7f090013;
        public static final int tv_wb_username = 0x7f090099;
        public static final int v_imm_circle = 0x7f09007c;
        public static final int vp_ar_record = 0x7f090023;
        public static final int wv_afaq = 0x7f090007;
    }
}
