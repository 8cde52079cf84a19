/*
 * Maps each string resource name to the int ID that Android text lookups such as getString or
 * TextView.setText accept, so code chooses text by constant instead of embedding it.
 */
package com.garlano.clip2fit;

/**
 * Every value has the form 0x7F07NNNN: 0x7F marks the app package, 0x07 the string type, and the
 * low 16 bits the entry. store_picture_title, at 2131165184 (0x7F070000, entry 0), is the lowest
 * value here, and healthreport_stairs, at 2131165595 (0x7F07019B, entry 411), is the highest.
 */
public final class R$string {
    /**
     * The fields are declared in ASCII name order, where capitals sort before lowercase, so
     * Automatic_login and Last_Measurement lead the list. Their values, 2131165304 and 2131165523,
     * show that declaration order says nothing about numeric order, so never derive one ID from a
     * neighbour's value.
     */
    public static final int Automatic_login = 2131165304;
    public static final int Last_Measurement = 2131165523;
    public static final int a_m = 2131165518;
    /**
     * accept and decline hold the consecutive entries 2 and 3 (2131165186 and 2131165187),
     * although many fields lie between them in this list. Entries 0 to 5 are, in order,
     * store_picture_title, store_picture_message, accept, decline, create_calendar_title and
     * create_calendar_message.
     */
    public static final int accept = 2131165186;
    /**
     * These four fields are declared as height, pb, sport, weight, but their values ascend as
     * weight 2131165419, pb 2131165420, sport 2131165421 and height 2131165422, which are entries
     * 235 to 238.
     */
    public static final int accept_new_data_height = 2131165422;
    public static final int accept_new_data_pb = 2131165420;
    public static final int accept_new_data_sport = 2131165421;
    public static final int accept_new_data_weight = 2131165419;
    public static final int action_settings = 2131165289;
    public static final int add_device_fail = 2131165486;
    public static final int affirm_password = 2131165327;
    public static final int album = 2131165491;
    public static final int app_downloading = 2131165268;
    public static final int app_name = 2131165222;
    public static final int basis_weight = 2131165576;
    public static final int big_calorie = 2131165382;
    public static final int binding = 2131165511;
    public static final int binding_mobile_phone_number = 2131165512;
    public static final int ble_not_support = 2131165493;
    /**
     * Values 2131165365 through 2131165382 (entries 181 to 198) belong, in numeric order, to
     * weight; blood_pressure, blood_pressure_shortening, blood_pressure_d and blood_pressure_s;
     * heart_rate and heart_rate_ihb; sport; height; walkNumber; pace; walk; run; kilometer;
     * distance; exerciseTime; percentage; and big_calorie.
     */
    public static final int blood_pressure = 2131165366;
    public static final int blood_pressure_d = 2131165368;
    /**
     * These four level fields are declared as high_side, hypertension, hypopiesia, normal, yet
     * their values ascend as hypopiesia 2131165405, normal 2131165406, high_side 2131165407 and
     * hypertension 2131165408. An offset of 0 to 3 from hypopiesia therefore follows the value
     * order, not the declared order.
     */
    public static final int blood_pressure_high_side = 2131165407;
    public static final int blood_pressure_hypertension = 2131165408;
    public static final int blood_pressure_hypopiesia = 2131165405;
    public static final int blood_pressure_normal = 2131165406;
    public static final int blood_pressure_s = 2131165369;
    public static final int blood_pressure_shortening = 2131165367;
    public static final int bmi = 2131165400;
    public static final int body_composition_analysis = 2131165550;
    public static final int body_fat = 2131165562;
    public static final int body_fat_kb = 2131165558;
    public static final int body_water_content = 2131165563;
    public static final int bodyfat = 2131165395;
    public static final int bodywater = 2131165397;
    public static final int bone = 2131165398;
    public static final int calorie = 2131165399;
    /**
     * cancel, at 2131165271, and finish, at 2131165272, sit inside the unbroken run from
     * share_to_qzone at 2131165264 to share_failed at 2131165281, far from confirm at 2131165361.
     */
    public static final int cancel = 2131165271;
    public static final int cannot_access_lasterversion = 2131165359;
    public static final int carrier = 2131165288;
    public static final int cell_email = 2131165297;
    public static final int cell_phone_number = 2131165296;
    public static final int change_new_password = 2131165299;
    public static final int change_new_password_again = 2131165300;
    public static final int change_old_password = 2131165298;
    /**
     * change_password (2131165505) and setting_change_password (2131165507) are distinct IDs with
     * score (2131165506) between them. Both also differ from change_old_password,
     * change_new_password and change_new_password_again, which are 2131165298 to 2131165300.
     */
    public static final int change_password = 2131165505;
    public static final int change_password_error_tips = 2131165339;
    public static final int change_password_new_again_tips = 2131165335;
    public static final int change_password_new_disaffinity_tips = 2131165338;
    public static final int change_password_new_tips = 2131165334;
    public static final int change_password_ok_tips = 2131165340;
    public static final int change_password_old_tips = 2131165333;
    public static final int click_update = 2131165357;
    public static final int clock_cue_not_set = 2131165527;
    public static final int clock_cue_set_clock = 2131165526;
    public static final int clock_period = 2131165521;
    /**
     * Every value from 2131165190 to 2131165220 (entries 6 to 36) belongs to a field whose name
     * starts with common, including the Google Play services and Android Wear texts and
     * commono_google_play_services_api_unavailable_text at 2131165218.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131165193;
    public static final int common_android_wear_update_text = 2131165206;
    public static final int common_android_wear_update_title = 2131165204;
    public static final int common_google_play_services_enable_button = 2131165202;
    public static final int common_google_play_services_enable_text = 2131165201;
    public static final int common_google_play_services_enable_title = 2131165200;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165195;
    public static final int common_google_play_services_install_button = 2131165199;
    public static final int common_google_play_services_install_text_phone = 2131165197;
    public static final int common_google_play_services_install_text_tablet = 2131165198;
    public static final int common_google_play_services_install_title = 2131165196;
    public static final int common_google_play_services_invalid_account_text = 2131165210;
    public static final int common_google_play_services_invalid_account_title = 2131165209;
    public static final int common_google_play_services_needs_enabling_title = 2131165194;
    public static final int common_google_play_services_network_error_text = 2131165208;
    public static final int common_google_play_services_network_error_title = 2131165207;
    public static final int common_google_play_services_notification_needs_installation_title = 2131165191;
    public static final int common_google_play_services_notification_needs_update_title = 2131165192;
    public static final int common_google_play_services_notification_ticker = 2131165190;
    public static final int common_google_play_services_sign_in_failed_text = 2131165220;
    public static final int common_google_play_services_sign_in_failed_title = 2131165219;
    public static final int common_google_play_services_unknown_issue = 2131165211;
    public static final int common_google_play_services_unsupported_text = 2131165213;
    public static final int common_google_play_services_unsupported_title = 2131165212;
    public static final int common_google_play_services_update_button = 2131165214;
    public static final int common_google_play_services_update_text = 2131165205;
    public static final int common_google_play_services_update_title = 2131165203;
    public static final int common_open_on_phone = 2131165217;
    public static final int common_problem = 2131165504;
    public static final int common_signin_button_text = 2131165215;
    public static final int common_signin_button_text_long = 2131165216;
    public static final int commono_google_play_services_api_unavailable_text = 2131165218;
    public static final int confirm = 2131165361;
    public static final int create_calendar_message = 2131165189;
    public static final int create_calendar_title = 2131165188;
    public static final int current_is_lastestversion = 2131165358;
    public static final int currentversion = 2131165356;
    /**
     * The data_list fields take 2131165427 to 2131165434. By value the time-of-day trio runs
     * morning 432, afternoon 433, night 434 (last three digits), while the alphabetical
     * declaration puts afternoon first.
     */
    public static final int data_list = 2131165427;
    public static final int data_list_afternoon = 2131165433;
    public static final int data_list_delete_data_prompt = 2131165430;
    public static final int data_list_editor = 2131165428;
    public static final int data_list_editor_complete = 2131165429;
    public static final int data_list_morning = 2131165432;
    public static final int data_list_night = 2131165434;
    public static final int data_list_setting = 2131165431;
    public static final int days = 2131165449;
    public static final int decline = 2131165187;
    public static final int device = 2131165418;
    /**
     * Fields named device_ are spread over 2131165464 to 2131165503 (entries 280 to 319),
     * interleaved with searchdevice, pairBroad, normalBroad, add_device_fail, album, scan_text,
     * ble_not_support and the two bluetooth prompts. device_electricity is the lowest of these and
     * device_sphygmomanometer the highest.
     */
    public static final int device_add_new_device = 2131165465;
    public static final int device_binding = 2131165476;
    public static final int device_binding_ok = 2131165478;
    public static final int device_binding_pedometer_repeat_tips = 2131165490;
    public static final int device_binding_repeat_tips = 2131165489;
    public static final int device_binding_status_tips = 2131165488;
    public static final int device_binding_username_tips = 2131165487;
    public static final int device_blood_glucose_meter = 2131165501;
    public static final int device_blue = 2131165481;
    public static final int device_choose_mode = 2131165480;
    public static final int device_delete_binding_relationship = 2131165467;
    public static final int device_electricity = 2131165464;
    public static final int device_expire = 2131165472;
    public static final int device_fat_scale = 2131165497;
    public static final int device_height_appearance = 2131165498;
    /**
     * R$layout has a field with the same name, valued 2130903069. The type byte is 0x07 here and
     * 0x03 there, so each constant must go only to lookups of its own resource type.
     */
    public static final int device_no_binding = 2131165474;
    public static final int device_no_binding_bracelet = 2131165475;
    public static final int device_pedometer = 2131165499;
    public static final int device_recharge = 2131165466;
    public static final int device_removing = 2131165470;
    public static final int device_removing_equipment = 2131165469;
    public static final int device_sim = 2131165468;
    public static final int device_sphygmomanometer = 2131165503;
    public static final int device_thermometer = 2131165502;
    public static final int device_unbound_confirmation = 2131165473;
    public static final int device_unbound_confirmation_prompt = 2131165479;
    public static final int device_unbound_prompt2 = 2131165471;
    public static final int device_user_binding = 2131165477;
    public static final int device_waistsize_appearance = 2131165500;
    public static final int device_weighing_scale = 2131165496;
    public static final int device_wifi = 2131165482;
    public static final int distance = 2131165379;
    /**
     * The values 2131165232 to 2131165263 (entries 48 to 79) form one unbroken run that starts
     * with sinaweibo and ends with other; douban sits inside it at 2131165247, entry 63.
     */
    public static final int douban = 2131165247;
    public static final int download_faield = 2131165267;
    public static final int dropbox = 2131165257;
    public static final int duration_of = 2131165577;
    public static final int editor = 2131165417;
    public static final int email = 2131165242;
    public static final int equal_to = 2131165560;
    public static final int evernote = 2131165249;
    public static final int exerciseTime = 2131165380;
    public static final int exercise_prescription = 2131165574;
    public static final int exercise_prescription_title = 2131165575;
    public static final int facebook = 2131165238;
    public static final int failed_to_start_incentive_page = 2131165266;
    public static final int fat = 2131165394;
    public static final int fat_control = 2131165566;
    public static final int feedback = 2131165412;
    public static final int feedback_confirm = 2131165416;
    public static final int feedback_input_prompt1 = 2131165413;
    public static final int feedback_input_prompt2 = 2131165414;
    public static final int feedback_prompt = 2131165415;
    public static final int find_password = 2131165295;
    public static final int finish = 2131165272;
    public static final int flickr = 2131165255;
    public static final int forget_the_password = 2131165302;
    public static final int forget_the_password_ok = 2131165305;
    public static final int foursquare = 2131165252;
    public static final int get_a_picture_of_failure = 2131165402;
    public static final int goaldate = 2131165424;
    /**
     * The six client_inavailable fields fill the unbroken run 2131165226 to 2131165231 (entries 42
     * to 47), ordered by value as wechat, google_plus, qq, pinterest, instagram and yixin.
     */
    public static final int google_plus_client_inavailable = 2131165227;
    public static final int googleplus = 2131165251;
    /**
     * has_new_version, currentversion, click_update, current_is_lastestversion and
     * cannot_access_lasterversion take 2131165355 to 2131165359 in that order. prompt follows at
     * 360, confirm at 361 and logout, logout_prompt and logout_account_prompt at 362 to 364 (last
     * three digits).
     */
    public static final int has_new_version = 2131165355;
    public static final int health_assessment = 2131165572;
    public static final int health_report = 2131165549;
    public static final int health_report_unit = 2131165570;
    public static final int health_score = 2131165573;
    /**
     * The seventeen healthreport_ fields fill 2131165579 to 2131165595 without a gap. By value
     * they run walk, jogging, cycling, swimming, climbing, gymnastics, tabletennis, tennis,
     * soccer, badminton, taekwondo, basketball, ropeskipping, golf, snooker, bowling and stairs,
     * which differs from their alphabetical order here.
     */
    public static final int healthreport_badminton = 2131165588;
    public static final int healthreport_basketball = 2131165590;
    public static final int healthreport_bowling = 2131165594;
    public static final int healthreport_climbing = 2131165583;
    public static final int healthreport_cycling = 2131165581;
    public static final int healthreport_golf = 2131165592;
    public static final int healthreport_gymnastics = 2131165584;
    public static final int healthreport_jogging = 2131165580;
    public static final int healthreport_ropeskipping = 2131165591;
    public static final int healthreport_snooker = 2131165593;
    public static final int healthreport_soccer = 2131165587;
    public static final int healthreport_stairs = 2131165595;
    public static final int healthreport_swimming = 2131165582;
    public static final int healthreport_tabletennis = 2131165585;
    public static final int healthreport_taekwondo = 2131165589;
    public static final int healthreport_tennis = 2131165586;
    public static final int healthreport_walk = 2131165579;
    public static final int heart_rate = 2131165370;
    public static final int heart_rate_ihb = 2131165371;
    public static final int height = 2131165373;
    public static final int height_m_square = 2131165557;
    public static final int high_standard = 2131165569;
    public static final int hour = 2131165450;
    public static final int incentive_title = 2131165265;
    public static final int insleep = 2131165387;
    public static final int instagram = 2131165259;
    public static final int instagram_client_inavailable = 2131165230;
    public static final int kaixin = 2131165241;
    public static final int kilometer = 2131165378;
    public static final int lean_body_weight = 2131165564;
    public static final int linkedin = 2131165250;
    public static final int list_friends = 2131165280;
    public static final int login = 2131165290;
    public static final int login_btn = 2131165291;
    public static final int login_data_load = 2131165293;
    /**
     * The values 2131165331 to 2131165354 form one shared run (last three digits below). The
     * username tips take 331, 332 and 341 to 343. The change_password tips, together with
     * password_small_old and old_new_same, take 333 to 340. The remaining login tips take 344 to
     * 353, and registration_no_tips takes 354.
     */
    public static final int login_input_exist_tips = 2131165348;
    public static final int login_input_exp_tips = 2131165347;
    public static final int login_input_not_exist_tips = 2131165349;
    public static final int login_input_not_exist_tips_emailerror = 2131165351;
    public static final int login_input_not_exist_tips_emailok = 2131165350;
    public static final int login_net_exp_tips = 2131165352;
    public static final int login_password_blank_tips = 2131165344;
    public static final int login_password_distinct_tips = 2131165346;
    public static final int login_password_long_tips = 2131165345;
    public static final int login_progress = 2131165292;
    public static final int login_timeout_tips = 2131165353;
    public static final int login_username_blank_email_tips = 2131165332;
    public static final int login_username_blank_tips = 2131165331;
    public static final int login_username_long_email_tips = 2131165342;
    public static final int login_username_long_tips = 2131165341;
    public static final int login_username_true_tips = 2131165343;
    public static final int logout = 2131165362;
    public static final int logout_account_prompt = 2131165364;
    public static final int logout_prompt = 2131165363;
    public static final int low_standard = 2131165568;
    public static final int measured_value = 2131165553;
    public static final int mingdao = 2131165262;
    public static final int mingdao_share_content = 2131165269;
    public static final int months = 2131165448;
    public static final int multi_share = 2131165276;
    public static final int muscle_control = 2131165565;
    public static final int muscle_fat_control = 2131165552;
    public static final int musclemass = 2131165396;
    public static final int mydevice = 2131165410;
    public static final int neteasemicroblog = 2131165246;
    public static final int new_user_complete = 2131165463;
    public static final int new_user_message_preserve = 2131165460;
    public static final int new_user_message_set_msg = 2131165461;
    public static final int next = 2131165310;
    public static final int nick_name = 2131165437;
    public static final int no_data = 2131165403;
    public static final int normal = 2131165567;
    public static final int normalBroad = 2131165485;
    public static final int normal_range = 2131165554;
    /**
     * R$layout also uses this name, as 2130903094. Here it is 2131165551, entry 367, inside the
     * run from health_report at 2131165549 to send_logfile at 2131165578.
     */
    public static final int obesity_analysis = 2131165551;
    public static final int old_new_same = 2131165337;
    public static final int once = 2131165517;
    public static final int other = 2131165263;
    public static final int out_cell_phone_number = 2131165515;
    public static final int outsleep = 2131165388;
    public static final int p_m = 2131165519;
    public static final int pace = 2131165375;
    public static final int pairBroad = 2131165484;
    public static final int password = 2131165301;
    public static final int password_ok = 2131165312;
    public static final int password_small_old = 2131165336;
    public static final int pbf = 2131165555;
    public static final int percent = 2131165571;
    public static final int percentage = 2131165381;
    public static final int pinterest = 2131165254;
    public static final int pinterest_client_inavailable = 2131165229;
    public static final int please_no_open_the_bluetooth = 2131165495;
    public static final int please_open_the_bluetooth = 2131165494;
    public static final int prompt = 2131165360;
    /**
     * pull_to_refresh, release_to_refresh and refreshing are 2131165282, 2131165283 and
     * 2131165284, so by value release_to_refresh sits between the other two even though it is
     * declared after refreshing.
     */
    public static final int pull_to_refresh = 2131165282;
    public static final int qq = 2131165253;
    public static final int qq_binding_text = 2131165309;
    public static final int qq_client_inavailable = 2131165228;
    public static final int qq_login_text = 2131165307;
    public static final int qzone = 2131165234;
    public static final int refreshing = 2131165284;
    public static final int register = 2131165294;
    public static final int registration_no_tips = 2131165354;
    public static final int release_to_refresh = 2131165283;
    public static final int remember_the_password = 2131165303;
    public static final int renren = 2131165240;
    public static final int run = 2131165377;
    public static final int scan_text = 2131165492;
    public static final int score = 2131165506;
    public static final int searchdevice = 2131165483;
    public static final int select_one_plat_at_least = 2131165279;
    public static final int send_again = 2131165324;
    public static final int send_again_wait = 2131165325;
    public static final int send_logfile = 2131165578;
    /**
     * send_verification_code, send_verificationemail_code, send_verification_code_for and
     * send_verification_email_for hold 2131165317 to 2131165320 in that order. The three
     * verification tip and input fields follow at 321 to 323, and send_again and send_again_wait
     * at 324 and 325 (last three digits).
     */
    public static final int send_verification_code = 2131165317;
    public static final int send_verification_code_for = 2131165319;
    public static final int send_verification_email_for = 2131165320;
    public static final int send_verificationemail_code = 2131165318;
    public static final int sendemail = 2131165311;
    public static final int set_clock = 2131165520;
    public static final int set_main_not_page_cue = 2131165525;
    public static final int set_main_page = 2131165524;
    public static final int set_new_password = 2131165329;
    public static final int set_up_password = 2131165326;
    public static final int set_up_password_bt = 2131165328;
    public static final int set_up_password_tips = 2131165330;
    public static final int setsleepgoalmsg = 2131165426;
    public static final int setstepgoalmsg = 2131165425;
    public static final int setting = 2131165411;
    /**
     * setting_change_password, setting_util_setting, setting_about and setting_logout are
     * consecutive, 2131165507 to 2131165510, while setting and setting_phone_password sit apart at
     * 2131165411 and 2131165516.
     */
    public static final int setting_about = 2131165509;
    public static final int setting_change_password = 2131165507;
    public static final int setting_logout = 2131165510;
    public static final int setting_phone_password = 2131165516;
    public static final int setting_util_setting = 2131165508;
    public static final int share = 2131165275;
    public static final int share_canceled = 2131165278;
    public static final int share_completed = 2131165277;
    public static final int share_failed = 2131165281;
    public static final int share_to = 2131165274;
    public static final int share_to_mingdao = 2131165270;
    public static final int share_to_qzone = 2131165264;
    public static final int sharing = 2131165273;
    public static final int shortmessage = 2131165243;
    public static final int sinaweibo = 2131165232;
    public static final int skeletal_muscle = 2131165561;
    public static final int sleep = 2131165386;
    /**
     * Every value from 2131165528 to 2131165546 belongs to a sleep_ field, running from sleep_time
     * through sleep_clock_cue. sleep_clock lies outside that run at 2131165522, just after
     * set_clock at 2131165520 and clock_period at 2131165521.
     */
    public static final int sleep_allSleepTime = 2131165537;
    public static final int sleep_clock = 2131165522;
    public static final int sleep_clock_cue = 2131165546;
    public static final int sleep_clock_lost = 2131165545;
    public static final int sleep_daynosleepdata = 2131165534;
    public static final int sleep_deepsleep = 2131165538;
    public static final int sleep_h = 2131165542;
    public static final int sleep_min = 2131165543;
    public static final int sleep_monthnosleepdata = 2131165536;
    public static final int sleep_shallowsleep = 2131165539;
    public static final int sleep_t = 2131165544;
    public static final int sleep_time = 2131165528;
    public static final int sleep_time_end = 2131165530;
    public static final int sleep_time_start = 2131165529;
    public static final int sleep_todaynosleepdata = 2131165531;
    public static final int sleep_tomonthnosleepdata = 2131165533;
    public static final int sleep_toweeknosleepdata = 2131165532;
    public static final int sleep_wakeup = 2131165540;
    public static final int sleep_wakeupTime = 2131165541;
    public static final int sleep_weeknosleepdata = 2131165535;
    /**
     * sleeplevel is 2131165390, above sleeplevel1 to sleeplevel3 at 2131165383 to 2131165385, so
     * the unnumbered field comes last by value although it is declared first.
     */
    public static final int sleeplevel = 2131165390;
    public static final int sleeplevel1 = 2131165383;
    public static final int sleeplevel2 = 2131165384;
    public static final int sleeplevel3 = 2131165385;
    public static final int sleeptime = 2131165389;
    public static final int sohumicroblog = 2131165244;
    public static final int sohusuishenkan = 2131165245;
    public static final int sport = 2131165372;
    public static final int store_picture_message = 2131165185;
    public static final int store_picture_title = 2131165184;
    public static final int tencentweibo = 2131165233;
    public static final int text_about_tip = 2131165547;
    public static final int text_calrovia_net = 2131165548;
    /**
     * thisDay, thisWeek, thisMonth and thisYear ascend from 2131165452 to 2131165455 in that
     * order, directly after years, months, days, hour and week at 2131165447 to 2131165451.
     */
    public static final int thisDay = 2131165452;
    public static final int thisMonth = 2131165454;
    public static final int thisWeek = 2131165453;
    public static final int thisYear = 2131165455;
    public static final int toast_auth_canceled = 2131165287;
    public static final int toast_auth_failed = 2131165286;
    public static final int toast_auth_success = 2131165285;
    public static final int tumblr = 2131165256;
    public static final int twitter = 2131165239;
    public static final int unbound_binding = 2131165513;
    public static final int unbound_binding_prompt = 2131165514;
    public static final int unknown = 2131165401;
    public static final int user = 2131165313;
    public static final int user_agreement_context = 2131165316;
    public static final int user_agreement_text = 2131165315;
    /**
     * The user_ fields fall between user_message at 2131165435 and new_user_complete at
     * 2131165463. user_sex is 2131165438 with user_sex_man and user_sex_woman at 439 and 440, and
     * user_sportsman is 2131165444 with its true and false fields at 445 and 446 (last three
     * digits).
     */
    public static final int user_birthday = 2131165443;
    public static final int user_head_album = 2131165458;
    public static final int user_head_photograph = 2131165457;
    public static final int user_head_sculpture = 2131165456;
    public static final int user_height = 2131165441;
    public static final int user_manage = 2131165314;
    public static final int user_message = 2131165435;
    public static final int user_message_name_tips = 2131165462;
    public static final int user_message_preserve = 2131165459;
    public static final int user_name = 2131165436;
    public static final int user_no_device = 2131165404;
    public static final int user_sex = 2131165438;
    public static final int user_sex_man = 2131165439;
    public static final int user_sex_woman = 2131165440;
    public static final int user_sportsman = 2131165444;
    public static final int user_sportsman_false = 2131165446;
    public static final int user_sportsman_true = 2131165445;
    public static final int user_weigth = 2131165442;
    public static final int userinfo = 2131165409;
    public static final int verification_code_input = 2131165322;
    public static final int verification_code_tips = 2131165321;
    public static final int verification_email_code_input = 2131165323;
    public static final int vkontakte = 2131165258;
    public static final int walk = 2131165376;
    public static final int walkNumber = 2131165374;
    public static final int wallet_buy_button_place_holder = 2131165221;
    public static final int website = 2131165224;
    public static final int wechat = 2131165235;
    public static final int wechat_client_inavailable = 2131165226;
    public static final int wechatfavorite = 2131165237;
    public static final int wechatmoments = 2131165236;
    public static final int week = 2131165451;
    public static final int weibo_binding_text = 2131165308;
    public static final int weibo_login_text = 2131165306;
    public static final int weibo_oauth_regiseter = 2131165223;
    public static final int weibo_upload_content = 2131165225;
    public static final int weight = 2131165365;
    public static final int weight_fat = 2131165393;
    public static final int weight_goal = 2131165423;
    public static final int weight_kg = 2131165556;
    public static final int weight_normal = 2131165392;
    /**
     * weight_slim, weight_normal and weight_fat ascend from 2131165391 to 2131165393 in that
     * order, the reverse of their declared order, and fat follows at 2131165394.
     */
    public static final int weight_slim = 2131165391;
    public static final int x_hundred = 2131165559;
    public static final int years = 2131165447;
    public static final int yixin = 2131165260;
    public static final int yixin_client_inavailable = 2131165231;
    public static final int yixinmoments = 2131165261;
    public static final int youdao = 2131165248;

    /**
     * An instance holds nothing, since every member is a static constant. Each value must match
     * the app's packaged resource table, because an ID missing from that table makes a lookup such
     * as getString throw Resources.NotFoundException, and a shifted ID silently returns another
     * string.
     */
    public R$string() {
    }
}
