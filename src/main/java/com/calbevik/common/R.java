package com.calbevik.common;

public final class R {
    private R() { }

    public static final class animator {

        public static final int bottom_sheet_dialog_animation = 2130837504;

        public static final int press_zoom = 2130837538;

        private animator() { }
    }

    public static final class color {

        public static final int teal_200 = 2131100325;

        private color() { }
    }

    public static final class dimen {

        public static final int base_dp_20 = 2131165271;

        public static final int base_dp_56 = 2131165272;

        public static final int base_dp_8 = 2131165273;

        private dimen() { }
    }

    public static final class drawable {

        public static final int btn_bg_blue = 2131230908;

        public static final int btn_bg_red = 2131230909;

        public static final int btn_buy_vip_bg = 2131230910;

        public static final int btn_open_vip_dialog_bg = 2131230920;

        public static final int btn_pricacy_policy_enter_bg = 2131230921;

        public static final int btn_public_bg = 2131230922;

        public static final int btn_send_normal_ai_bg = 2131230931;

        public static final int btn_send_press_ai_bg = 2131230932;

        public static final int btn_set_bg = 2131230933;

        public static final int btn_update_cancle = 2131230934;

        public static final int btn_vip_notice_bg = 2131230935;

        public static final int dialog_edit_bg = 2131230957;

        public static final int dialog_public_text_bg = 2131230958;

        public static final int dialog_upate_bg = 2131230960;

        public static final int dislike_icon = 2131230961;

        public static final int edt_ai_bg = 2131230962;

        public static final int item_vip_check_bg = 2131231075;

        public static final int item_vip_normal_bg = 2131231076;

        public static final int ll_vip_price_bg = 2131231328;

        public static final int login_bg = 2131231329;

        public static final int mediation_btn_bg_creative = 2131231348;

        public static final int pg = 2131231379;

        public static final int pricacy_policy_title_bg = 2131231388;

        public static final int public_bg = 2131231389;

        public static final int public_fff_fff_10_bg = 2131231390;

        public static final int public_fff_fff_16_bg = 2131231391;

        public static final int select_pay_type_bg = 2131231417;

        public static final int shape_dis = 2131231421;

        public static final int shape_hong = 2131231424;

        public static final int shape_ssde = 2131231425;

        public static final int shape_vip_vottom = 2131231426;

        public static final int splash_bg_custom_skip_view = 2131231427;

        public static final int tt_ad_cover_btn_begin_bg = 2131231435;

        public static final int tv_ai_user_blue_bg = 2131231613;

        public static final int tv_ai_user_green_bg = 2131231614;

        public static final int tv_ai_user_red_bg = 2131231615;

        public static final int tv_vip_check_bg = 2131231617;

        public static final int tv_vip_normal_bg = 2131231618;

        public static final int unlock_ad_bg = 2131231634;

        public static final int vip_bottom_bg = 2131231637;

        public static final int vip_hdyh_bg = 2131231638;

        public static final int vip_pay_type_bg = 2131231639;

        public static final int vip_wihte_bg = 2131231640;

        private drawable() { }
    }

    public static final class id {

        public static final int ad_contentPanel = 2131361880;

        public static final int ad_title_creative_btn_layout = 2131361888;

        public static final int app_info = 2131361916;

        public static final int app_logo = 2131361918;

        public static final int app_name = 2131361919;

        public static final int author_name = 2131361927;

        public static final int banner = 2131361933;

        public static final int btn_buy_vip = 2131361971;

        public static final int btn_cancel = 2131361972;

        public static final int btn_listitem_creative = 2131361977;

        public static final int btn_listitem_remove = 2131361978;

        public static final int btn_listitem_stop = 2131361979;

        public static final int btn_open_reward = 2131361982;

        public static final int btn_open_vip = 2131361983;

        public static final int btn_send_ai_message = 2131361990;

        public static final int btn_submit = 2131361992;

        public static final int btn_update = 2131361993;

        public static final int developer_test = 2131362078;

        public static final int edt_ai = 2131362104;

        public static final int edt_content = 2131362105;

        public static final int edt_password = 2131362110;

        public static final int edt_username = 2131362114;

        public static final int fl_content = 2131362197;

        public static final int function_test = 2131362205;

        public static final int icon = 2131362226;

        public static final int icon_source_layout = 2131362232;

        public static final int img_ad_image = 2131362249;

        public static final int img_back = 2131362251;

        public static final int img_close = 2131362261;

        public static final int img_close_dialog = 2131362262;

        public static final int img_pay_type_ali = 2131362276;

        public static final int img_pay_type_wx = 2131362277;

        public static final int img_privacy = 2131362279;

        public static final int img_progress = 2131362280;

        public static final int img_tejia = 2131362285;

        public static final int img_user = 2131362291;

        public static final int img_user_photo = 2131362292;

        public static final int iv_listitem_dislike = 2131362327;

        public static final int iv_listitem_dislike_layout = 2131362328;

        public static final int iv_listitem_icon = 2131362330;

        public static final int iv_listitem_image = 2131362331;

        public static final int iv_listitem_image1 = 2131362332;

        public static final int iv_listitem_image2 = 2131362333;

        public static final int iv_listitem_image3 = 2131362334;

        public static final int iv_listitem_video = 2131362335;

        public static final int layout_image_group = 2131363015;

        public static final int ll_back = 2131363035;

        public static final int ll_item_bg = 2131363046;

        public static final int ll_login = 2131363047;

        public static final int ll_login_qq = 2131363048;

        public static final int ll_login_test = 2131363049;

        public static final int ll_seconds = 2131363059;

        public static final int ll_title_bg = 2131363067;

        public static final int logo_area = 2131363081;

        public static final int native_ad_close = 2131363149;

        public static final int native_ad_content_image_area = 2131363150;

        public static final int native_ad_desc = 2131363151;

        public static final int native_ad_from = 2131363152;

        public static final int native_ad_image = 2131363153;

        public static final int native_ad_install_btn = 2131363154;

        public static final int native_ad_logo = 2131363155;

        public static final int native_ad_logo_container = 2131363156;

        public static final int native_ad_shake_view_container = 2131363157;

        public static final int native_ad_slide_view_container = 2131363158;

        public static final int native_ad_title = 2131363159;

        public static final int native_self_adlogo = 2131363161;

        public static final int npb_download = 2131363186;

        public static final int package_size = 2131363207;

        public static final int permission_test = 2131363221;

        public static final int permissions_content = 2131363222;

        public static final int permissions_url = 2131363223;

        public static final int privacy_agreement = 2131363246;

        public static final int privacy_test = 2131363247;

        public static final int progressBar1 = 2131363250;

        public static final int reg_url = 2131363269;

        public static final int rl_ad_root = 2131363302;

        public static final int rv_list = 2131363321;

        public static final int six_info = 2131363361;

        public static final int tt_ad_logo = 2131363478;

        public static final int tv_agree = 2131363510;

        public static final int tv_ai_content = 2131363511;

        public static final int tv_cancel = 2131363520;

        public static final int tv_content = 2131363523;

        public static final int tv_dialog_cancle = 2131363528;

        public static final int tv_dialog_content = 2131363529;

        public static final int tv_dialog_enter = 2131363530;

        public static final int tv_dialog_title = 2131363531;

        public static final int tv_disagree = 2131363536;

        public static final int tv_enter = 2131363540;

        public static final int tv_leave = 2131363551;

        public static final int tv_listitem_ad_desc = 2131363552;

        public static final int tv_listitem_ad_source = 2131363553;

        public static final int tv_listitem_ad_title = 2131363554;

        public static final int tv_message = 2131363556;

        public static final int tv_old_price = 2131363565;

        public static final int tv_price = 2131363570;

        public static final int tv_price_day = 2131363571;

        public static final int tv_progress_content = 2131363572;

        public static final int tv_progress_title = 2131363573;

        public static final int tv_qq_login = 2131363575;

        public static final int tv_right = 2131363578;

        public static final int tv_seconds = 2131363580;

        public static final int tv_source_desc_layout = 2131363587;

        public static final int tv_title = 2131363592;

        public static final int tv_tourist_login = 2131363596;

        public static final int tv_user_content = 2131363598;

        public static final int tv_user_id = 2131363599;

        public static final int tv_user_nickname = 2131363600;

        public static final int tv_vip_name = 2131363603;

        public static final int tv_vip_time = 2131363604;

        public static final int tv_wechart_login = 2131363605;

        public static final int version_name = 2131363637;

        public static final int version_test = 2131363638;

        public static final int webview1 = 2131363662;

        public static final int wv_goods_content = 2131363674;

        private id() { }
    }

    public static final class layout {

        public static final int activity_aiactivity = 2131558429;

        public static final int activity_login = 2131558440;

        public static final int activity_rtext_web = 2131558452;

        public static final int activity_splash_ad_show = 2131558457;

        public static final int activity_vip = 2131558466;

        public static final int activity_web = 2131558468;

        public static final int dialog_disaccount = 2131558503;

        public static final int dialog_download_layout = 2131558505;

        public static final int dialog_eidt_layout = 2131558506;

        public static final int dialog_login_layout = 2131558507;

        public static final int dialog_open_vip_layout = 2131558509;

        public static final int dialog_password_layout = 2131558512;

        public static final int dialog_privacy_policy_layout = 2131558514;

        public static final int dialog_progress_layout = 2131558515;

        public static final int dialog_public_text_layout = 2131558516;

        public static final int dialog_reward_ad_layout = 2131558517;

        public static final int dialog_unlock_ad_layout = 2131558520;

        public static final int dialog_update_layout = 2131558521;

        public static final int dialog_vip_notice_layout = 2131558522;

        public static final int dialog_welcome_layout = 2131558524;

        public static final int en_floating_view = 2131558525;

        public static final int item_ai_layout = 2131558550;

        public static final int item_ai_user_layout = 2131558551;

        public static final int item_floating_chunjing = 2131558566;

        public static final int item_image_ad_layout = 2131558569;

        public static final int item_vip_layout = 2131558580;

        public static final int layout_native_self_mix = 2131558786;

        public static final int mediation_listitem_ad_download_btn_layout = 2131558815;

        public static final int mediation_listitem_ad_group_pic = 2131558816;

        public static final int mediation_listitem_ad_icon_source_layout = 2131558817;

        public static final int mediation_listitem_ad_large_pic = 2131558818;

        public static final int mediation_listitem_ad_large_video = 2131558819;

        public static final int mediation_listitem_ad_small_pic = 2131558820;

        public static final int mediation_listitem_ad_title_creative_btn_layout = 2131558821;

        public static final int mediation_listitem_ad_vertical_pic = 2131558822;

        public static final int public_title = 2131558884;

        public static final int title_layout = 2131558905;

        public static final int top_notice_layout = 2131558906;

        private layout() { }
    }

    public static final class mipmap {

        public static final int ad_close = 2131689472;

        public static final int close_ad_bg = 2131689475;

        public static final int dialog_progress_bg = 2131689476;

        public static final int dialog_upate_bg = 2131689477;

        public static final int disccount_bg = 2131689478;

        public static final int icon_ai_photo_bg = 2131689488;

        public static final int icon_check_privacy_bg = 2131689498;

        public static final int icon_check_vip_bg = 2131689499;

        public static final int icon_close_login_bg = 2131689503;

        public static final int icon_close_vip_dialog = 2131689506;

        public static final int icon_floating_chunjing = 2131689540;

        public static final int icon_item_normal_vip_bg = 2131689578;

        public static final int icon_jiantou = 2131689579;

        public static final int icon_jz = 2131689582;

        public static final int icon_lb = 2131689583;

        public static final int icon_llgm = 2131689584;

        public static final int icon_logo_bg = 2131689585;

        public static final int icon_normal_privacy_bg = 2131689606;

        public static final int icon_open_vip_bg = 2131689608;

        public static final int icon_persons_bg = 2131689612;

        public static final int icon_progress_bg = 2131689617;

        public static final int icon_qq_bg = 2131689624;

        public static final int icon_reward_ad_23 = 2131689625;

        public static final int icon_reward_bg = 2131689626;

        public static final int icon_tejia_bg = 2131689655;

        public static final int icon_tequan_1 = 2131689656;

        public static final int icon_tiem_chech_vip_bg = 2131689657;

        public static final int icon_to_vip_bg = 2131689660;

        public static final int icon_unlock_bg = 2131689665;

        public static final int icon_update_bg = 2131689667;

        public static final int icon_v_1 = 2131689670;

        public static final int icon_v_2 = 2131689671;

        public static final int icon_vip_ali_pay_bg = 2131689673;

        public static final int icon_vip_notice_bg = 2131689675;

        public static final int icon_vip_pay_bg = 2131689676;

        public static final int icon_vip_pay_normal_bg = 2131689677;

        public static final int icon_vip_pay_select_bg = 2131689678;

        public static final int icon_vip_right_bg = 2131689679;

        public static final int icon_vip_title_bg = 2131689680;

        public static final int icon_vip_wx_pay_bg = 2131689681;

        public static final int icon_vip_yh_bg = 2131689682;

        public static final int icon_weichart_bg = 2131689686;

        public static final int icon_welcome_bg = 2131689687;

        public static final int img_back_black_bg = 2131689699;

        public static final int img_back_white_bg = 2131689700;

        public static final int img_vip_bottom_2_bg = 2131689707;

        public static final int img_vip_bottom_3_bg = 2131689708;

        public static final int img_vip_bottom_bg = 2131689709;

        public static final int iocn_normal_vip_bg = 2131689710;

        public static final int login_bg = 2131689713;

        public static final int main_title_bg = 2131689714;

        public static final int public_bg = 2131689718;

        public static final int title_bg = 2131689719;

        public static final int vip_bg = 2131689734;

        public static final int vip_item_title_1_bg = 2131689735;

        public static final int vip_item_title_2_bg = 2131689736;

        public static final int vip_item_title_3_bg = 2131689737;

        public static final int vip_item_title_4_bg = 2131689738;

        public static final int vip_item_title_5_bg = 2131689739;

        public static final int vip_mid_bg = 2131689740;

        public static final int vip_pl_1_bg = 2131689741;

        public static final int vip_pl_2_bg = 2131689742;

        public static final int vip_pl_3_bg = 2131689743;

        public static final int vip_pl_4_bg = 2131689744;

        public static final int vip_pl_5_bg = 2131689745;

        public static final int vip_user_bg = 2131689746;

        public static final int welcome_bg = 2131689747;

        public static final int welcome_place_bg = 2131689748;

        private mipmap() { }
    }

    public static final class string {

        public static final int aliyun_device_key = 2131886110;

        public static final int app_id = 2131886113;

        public static final int csj_app_id = 2131886134;

        public static final int my_app_name = 2131886332;

        public static final int taku_app_id = 2131886383;

        public static final int taku_app_key = 2131886384;

        public static final int umeng_key = 2131886564;

        private string() { }
    }

    public static final class style {

        public static final int CustomBottomSheetDialogTheme = 2131951899;

        public static final int CustomBottomSheetStyle = 2131951900;

        public static final int Theme_NewBrain = 2131952279;

        public static final int mydialog = 2131952755;

        private style() { }
    }
}
