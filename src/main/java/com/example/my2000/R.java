package com.example.my2000;

public final class R {
  private R() {}

  public static final class color {
    public static final int bl_40 = 0x7f060021;
    public static final int black = 0x7f060022;
    public static final int black_10 = 0x7f060023;
    public static final int black_20 = 0x7f060024;
    public static final int black_80 = 0x7f060025;
    public static final int black_bg = 0x7f060026;
    public static final int blue_40 = 0x7f060027;
    public static final int blue_50 = 0x7f060028;
    public static final int blue_60 = 0x7f060029;
    public static final int blue_70 = 0x7f06002a;
    public static final int color_selector_white_black = 0x7f06003d;
    public static final int grey_text = 0x7f060080;
    public static final int purple_200 = 0x7f060304;
    public static final int purple_500 = 0x7f060305;
    public static final int purple_700 = 0x7f060306;
    public static final int red = 0x7f060307;
    public static final int tab_item_foreground = 0x7f060317;
    public static final int teal_200 = 0x7f060318;
    public static final int teal_700 = 0x7f060319;
    public static final int white = 0x7f06031d;

    private color() {}
  }

  public static final class dimen {
    public static final int fab_margin = 0x7f0700b5;
    public static final int margin_50dp = 0x7f07022d;

    private dimen() {}
  }

  public static final class drawable {
    public static final int app_logo_white = 0x7f080134;
    public static final int baseline_fast_forward_24 = 0x7f080137;
    public static final int baseline_fast_rewind_24 = 0x7f080138;
    public static final int baseline_pause_24 = 0x7f080139;
    public static final int baseline_play_arrow_24 = 0x7f08013a;
    public static final int button_shape_bg = 0x7f080143;
    public static final int button_transparent = 0x7f080144;
    public static final int check_subtitles = 0x7f080145;
    public static final int chevron_left = 0x7f080146;
    public static final int deleteicon = 0x7f08015a;
    public static final int dotselected = 0x7f080160;
    public static final int dotunselected = 0x7f080161;
    public static final int edittext_btn_shape = 0x7f080162;
    public static final int home_screen_hero_section_fading = 0x7f0801b5;
    public static final int ic_add_to_list_selected = 0x7f0801b6;
    public static final int ic_app_logo = 0x7f0801b7;
    public static final int ic_arrow_down = 0x7f0801b9;
    public static final int ic_audio_player_fwrd_selector = 0x7f0801bb;
    public static final int ic_audio_player_rwnd_selector = 0x7f0801bc;
    public static final int ic_audio_wave = 0x7f0801bd;
    public static final int ic_back = 0x7f0801be;
    public static final int ic_baseline_arrow_back_24 = 0x7f0801bf;
    public static final int ic_baseline_aspect_ratio_24 = 0x7f0801c0;
    public static final int ic_baseline_format_bold_24 = 0x7f0801c1;
    public static final int ic_baseline_fullscreen_24 = 0x7f0801c2;
    public static final int ic_baseline_screen_rotation_24 = 0x7f0801c3;
    public static final int ic_baseline_settings_24 = 0x7f0801c4;
    public static final int ic_baseline_video_library_24 = 0x7f0801c5;
    public static final int ic_cancel_next_focused = 0x7f0801cc;
    public static final int ic_cancel_next_unfocused = 0x7f0801cd;
    public static final int ic_comment_icon = 0x7f0801d0;
    public static final int ic_cross_icon = 0x7f0801d1;
    public static final int ic_download = 0x7f0801d2;
    public static final int ic_forward_seek_click = 0x7f0801d3;
    public static final int ic_forward_seek_unclick = 0x7f0801d4;
    public static final int ic_home_add_to_list_selected = 0x7f0801d5;
    public static final int ic_home_add_to_list_unselected = 0x7f0801d6;
    public static final int ic_launcher_background = 0x7f0801d8;
    public static final int ic_launcher_foreground = 0x7f0801d9;
    public static final int ic_like_icon = 0x7f0801da;
    public static final int ic_like_icon_selected = 0x7f0801db;
    public static final int ic_like_icon_unselected = 0x7f0801dc;
    public static final int ic_live_bullet = 0x7f0801dd;
    public static final int ic_live_ellipse = 0x7f0801de;
    public static final int ic_live_ellipse_white = 0x7f0801df;
    public static final int ic_logo_animation = 0x7f0801e0;
    public static final int ic_logo_facebook = 0x7f0801e1;
    public static final int ic_logo_google = 0x7f0801e2;
    public static final int ic_logo_mail = 0x7f0801e3;
    public static final int ic_logo_search = 0x7f0801e4;
    public static final int ic_main_menu_dirette_selected = 0x7f0801e8;
    public static final int ic_main_menu_dirette_unselected = 0x7f0801e9;
    public static final int ic_main_menu_home_selected = 0x7f0801ea;
    public static final int ic_main_menu_home_unselected = 0x7f0801eb;
    public static final int ic_main_menu_mylogo_selected = 0x7f0801ec;
    public static final int ic_main_menu_mylogo_unselected = 0x7f0801ed;
    public static final int ic_main_menu_palinsesto_selected = 0x7f0801ee;
    public static final int ic_main_menu_palinsesto_unselected = 0x7f0801ef;
    public static final int ic_main_menu_podcast_selected = 0x7f0801f0;
    public static final int ic_main_menu_podcast_unselected = 0x7f0801f1;
    public static final int ic_my_lista = 0x7f0801f6;
    public static final int ic_new_selected_add = 0x7f0801f7;
    public static final int ic_new_selected_like = 0x7f0801f8;
    public static final int ic_next = 0x7f0801f9;
    public static final int ic_next_episide_btn_focused = 0x7f0801fa;
    public static final int ic_next_episide_btn_unfocused = 0x7f0801fb;
    public static final int ic_notification = 0x7f0801fc;
    public static final int ic_notifications = 0x7f0801fd;
    public static final int ic_pause_icon = 0x7f0801fe;
    public static final int ic_play_button = 0x7f0801ff;
    public static final int ic_play_icon = 0x7f080200;
    public static final int ic_rewind_seek_click = 0x7f080201;
    public static final int ic_rewind_seek_unclick = 0x7f080202;
    public static final int ic_share_icon = 0x7f080204;
    public static final int ic_subtitle = 0x7f080205;
    public static final int ic_trailer_icon_selected = 0x7f080206;
    public static final int ic_trailer_icon_unselected = 0x7f080207;
    public static final int image_2 = 0x7f080208;
    public static final int live_lastedition_btn_shape = 0x7f080209;
    public static final int live_latest_btn_shape = 0x7f08020a;
    public static final int live_player_item_bg = 0x7f08020b;
    public static final int live_radio_bg = 0x7f08020c;
    public static final int live_rectangle = 0x7f08020d;
    public static final int live_white_btn_shape = 0x7f08020e;
    public static final int logo_animation = 0x7f08020f;
    public static final int main_menu_dirette_icon_selector = 0x7f08021d;
    public static final int main_menu_home_icon_selector = 0x7f08021e;
    public static final int main_menu_my2000_icon_selector = 0x7f08021f;
    public static final int main_menu_palinsesto_icon_selector = 0x7f080220;
    public static final int main_menu_podcast_icon_selector = 0x7f080221;
    public static final int news_avd_v02 = 0x7f080252;
    public static final int news_facebook_logo = 0x7f080253;
    public static final int news_twitter_logo = 0x7f080254;
    public static final int notification_icon = 0x7f08025c;
    public static final int placeholder = 0x7f080263;
    public static final int placeholder_podcast_svg = 0x7f080264;
    public static final int placeholder_poster_svg = 0x7f080265;
    public static final int playbtnselector = 0x7f080266;
    public static final int radio_ellipse = 0x7f080268;
    public static final int radio_ellipse_white = 0x7f080269;
    public static final int schedule_placeholder = 0x7f08026a;
    public static final int selected_item = 0x7f08026b;
    public static final int selected_menu = 0x7f08026c;
    public static final int selector_add_to_my_list = 0x7f08026d;
    public static final int selector_cancle_next = 0x7f08026e;
    public static final int selector_details_other_button = 0x7f08026f;
    public static final int selector_home_add_to_my_list = 0x7f080270;
    public static final int selector_like_btn = 0x7f080271;
    public static final int selector_next_episode = 0x7f080272;
    public static final int selector_tariler_btn = 0x7f080273;
    public static final int skeleton = 0x7f080274;
    public static final int temparyposdcast = 0x7f080275;
    public static final int tempdetailimage = 0x7f080276;
    public static final int temporary_radio_image = 0x7f080277;
    public static final int tooltip_selector_background = 0x7f08027b;

    private drawable() {}
  }

  public static final class font {
    public static final int intro_regular = 0x7f090000;

    private font() {}
  }

  public static final class id {
    public static final int EpisodeImage = 0x7f0a0004;
    public static final int EpisodeParent = 0x7f0a0005;
    public static final int EpisodePoster = 0x7f0a0006;
    public static final int EpisodeProgress = 0x7f0a0007;
    public static final int EpisodeTitle = 0x7f0a0008;
    public static final int Episode_rec = 0x7f0a0009;
    public static final int LikeBTN = 0x7f0a000b;
    public static final int PosterCardView = 0x7f0a000e;
    public static final int Purchase_rec = 0x7f0a000f;
    public static final int Related_rec = 0x7f0a0010;
    public static final int Title = 0x7f0a0018;
    public static final int accounts = 0x7f0a003b;
    public static final int action_loginFragment_to_registerFragment = 0x7f0a004b;
    public static final int action_registerFragment_to_loginWithEmalFragment = 0x7f0a0051;
    public static final int actions = 0x7f0a0053;
    public static final int add_to_list = 0x7f0a0056;
    public static final int add_to_list_text = 0x7f0a0057;
    public static final int app_logo = 0x7f0a0064;
    public static final int audioPlayer = 0x7f0a0068;
    public static final int audio_fwd = 0x7f0a0069;
    public static final int audio_play = 0x7f0a006a;
    public static final int audio_play_btn = 0x7f0a006b;
    public static final int audio_rew = 0x7f0a006c;
    public static final int autoCompleteDay = 0x7f0a006f;
    public static final int autoCompleteMonth = 0x7f0a0070;
    public static final int autoCompleteYear = 0x7f0a0073;
    public static final int backExo = 0x7f0a0074;
    public static final int backgroundPager = 0x7f0a0075;
    public static final int bannerImage = 0x7f0a0076;
    public static final int bg_bar = 0x7f0a007c;
    public static final int bottom_view = 0x7f0a007f;
    public static final int btnPlayPause = 0x7f0a0089;
    public static final int bullet_icon = 0x7f0a008a;
    public static final int cancel_next = 0x7f0a0090;
    public static final int card = 0x7f0a0091;
    public static final int cardLayout = 0x7f0a0092;
    public static final int cardView = 0x7f0a0093;
    public static final int cat_Name = 0x7f0a0095;
    public static final int category = 0x7f0a0096;
    public static final int categoryContainer = 0x7f0a0097;
    public static final int categoryName = 0x7f0a0098;
    public static final int changepasword = 0x7f0a00a1;
    public static final int check_layout = 0x7f0a00a2;
    public static final int cognome_field = 0x7f0a00ac;
    public static final int comment = 0x7f0a00ae;
    public static final int confirm_password_field = 0x7f0a00b1;
    public static final int continueWatchingText = 0x7f0a00b7;
    public static final int control_bar = 0x7f0a00b9;
    public static final int date_selection_layout = 0x7f0a00c4;
    public static final int deleteAccount = 0x7f0a00c9;
    public static final int delete_icon = 0x7f0a00ca;
    public static final int description = 0x7f0a00cd;
    public static final int detail_image = 0x7f0a00d3;
    public static final int detail_text = 0x7f0a00d4;
    public static final int diretta = 0x7f0a00d8;
    public static final int divider = 0x7f0a00de;
    public static final int dotsLayout = 0x7f0a00df;
    public static final int drawer_layout = 0x7f0a00e8;
    public static final int duration = 0x7f0a00ea;
    public static final int ellipse = 0x7f0a00f3;
    public static final int email_field = 0x7f0a00f4;
    public static final int episodeText = 0x7f0a00fb;
    public static final int episode_Duration = 0x7f0a00fc;
    public static final int episode_Title = 0x7f0a00fd;
    public static final int episode_date = 0x7f0a00fe;
    public static final int et_search = 0x7f0a0106;
    public static final int exo_duration = 0x7f0a0114;
    public static final int exo_pause = 0x7f0a0123;
    public static final int exo_play = 0x7f0a0124;
    public static final int exo_position = 0x7f0a0127;
    public static final int exo_progress_placeholder = 0x7f0a012a;
    public static final int exo_subtitle = 0x7f0a0133;
    public static final int exo_track_selection_view = 0x7f0a0137;
    public static final int facebookShare = 0x7f0a013b;
    public static final int facebook_logo = 0x7f0a013c;
    public static final int facebook_text = 0x7f0a013d;
    public static final int forgetPassword = 0x7f0a014f;
    public static final int fragmentContainerView = 0x7f0a0150;
    public static final int fullscreen_container = 0x7f0a0153;
    public static final int fwd = 0x7f0a0155;
    public static final int google_logo = 0x7f0a015a;
    public static final int google_text = 0x7f0a015b;
    public static final int guideRec = 0x7f0a0161;
    public static final int guide_tv_layout = 0x7f0a0162;
    public static final int hero_title = 0x7f0a0164;
    public static final int home_logo_btn = 0x7f0a0169;
    public static final int home_play_btn = 0x7f0a016a;
    public static final int ic_back = 0x7f0a016d;
    public static final int ic_home = 0x7f0a016e;
    public static final int ic_play_pause = 0x7f0a016f;
    public static final int image = 0x7f0a0177;
    public static final int imageView = 0x7f0a0178;
    public static final int image_podcast = 0x7f0a0179;
    public static final int item = 0x7f0a0182;
    public static final int item_news = 0x7f0a0183;
    public static final int item_news_category = 0x7f0a0184;
    public static final int item_news_image = 0x7f0a0185;
    public static final int item_news_publish_date = 0x7f0a0186;
    public static final int item_news_title = 0x7f0a0187;
    public static final int item_podcast = 0x7f0a0188;
    public static final int item_poster = 0x7f0a0189;
    public static final int item_title = 0x7f0a018a;
    public static final int last_edition_play_btn = 0x7f0a018f;
    public static final int latest_play_btn = 0x7f0a0190;
    public static final int list = 0x7f0a0199;
    public static final int livePlayer = 0x7f0a019c;
    public static final int live_icon = 0x7f0a019d;
    public static final int loginWithEmalFragment = 0x7f0a019f;
    public static final int login_btn = 0x7f0a01a0;
    public static final int login_facebook_bg = 0x7f0a01a1;
    public static final int login_google_bg = 0x7f0a01a2;
    public static final int login_logo = 0x7f0a01a3;
    public static final int login_mail_bg = 0x7f0a01a4;
    public static final int login_nav_graph = 0x7f0a01a5;
    public static final int logout_btn = 0x7f0a01a6;
    public static final int lyt_parent = 0x7f0a01a8;
    public static final int mail_logo = 0x7f0a01aa;
    public static final int mail_text = 0x7f0a01ab;
    public static final int main_content = 0x7f0a01ac;
    public static final int main_items = 0x7f0a01ad;
    public static final int main_menu_dirette = 0x7f0a01ae;
    public static final int main_menu_home = 0x7f0a01af;
    public static final int main_menu_my2000 = 0x7f0a01b0;
    public static final int main_menu_palinsesto = 0x7f0a01b1;
    public static final int main_menu_podcast = 0x7f0a01b2;
    public static final int main_navigation = 0x7f0a01b3;
    public static final int more_details = 0x7f0a01d8;
    public static final int movie_title = 0x7f0a01da;
    public static final int myListRec = 0x7f0a01f3;
    public static final int myListText = 0x7f0a01f4;
    public static final int name = 0x7f0a01f5;
    public static final int name_field = 0x7f0a01f6;
    public static final int nav_close_btn = 0x7f0a01f7;
    public static final int nav_home_episode_btn = 0x7f0a01f9;
    public static final int nav_myprofile_btn = 0x7f0a01fb;
    public static final int nav_podcast_btn = 0x7f0a01fc;
    public static final int nav_search_btn = 0x7f0a01fd;
    public static final int navigation_drawer = 0x7f0a0204;
    public static final int newContent = 0x7f0a0209;
    public static final int newTitle = 0x7f0a020a;
    public static final int newsCategory = 0x7f0a020b;
    public static final int newsContent = 0x7f0a020c;
    public static final int newsImage = 0x7f0a020d;
    public static final int news_item = 0x7f0a020e;
    public static final int news_publish_date = 0x7f0a020f;
    public static final int news_title = 0x7f0a0210;
    public static final int newsdescription = 0x7f0a0211;
    public static final int next_episode = 0x7f0a0212;
    public static final int next_episode_layout = 0x7f0a0213;
    public static final int number = 0x7f0a021c;
    public static final int oldContent = 0x7f0a021e;
    public static final int oldTitle = 0x7f0a021f;
    public static final int optional = 0x7f0a0223;
    public static final int parent = 0x7f0a0229;
    public static final int passWordEditText = 0x7f0a022d;
    public static final int password_field = 0x7f0a022e;
    public static final int play_btn = 0x7f0a0235;
    public static final int playingImage = 0x7f0a0236;
    public static final int podcast_rec = 0x7f0a0237;
    public static final int privacy_check = 0x7f0a023c;
    public static final int progressBar = 0x7f0a023d;
    public static final int progress_bar = 0x7f0a023e;
    public static final int progress_bar_loading = 0x7f0a023f;
    public static final int qualityTxt = 0x7f0a0242;
    public static final int radio_layout = 0x7f0a0244;
    public static final int radio_tab_layout = 0x7f0a0245;
    public static final int radio_view_pager = 0x7f0a0246;
    public static final int recyclerView = 0x7f0a0249;
    public static final int registerFragment = 0x7f0a024b;
    public static final int register_account_btn = 0x7f0a024c;
    public static final int registration_btn = 0x7f0a024d;
    public static final int registrazione = 0x7f0a024e;
    public static final int relatedText = 0x7f0a024f;
    public static final int rew = 0x7f0a0252;
    public static final int rowContent = 0x7f0a0258;
    public static final int rowTitle = 0x7f0a0259;
    public static final int scheduleImage = 0x7f0a0260;
    public static final int schedule_Duration = 0x7f0a0261;
    public static final int schedule_RunTime = 0x7f0a0262;
    public static final int schedule_Title = 0x7f0a0263;
    public static final int search_bar = 0x7f0a026b;
    public static final int seasonName = 0x7f0a0282;
    public static final int secondRow = 0x7f0a0283;
    public static final int shareBTN = 0x7f0a0289;
    public static final int shareLive = 0x7f0a028a;
    public static final int subtitleListView = 0x7f0a02b5;
    public static final int suggestion_list_recycler = 0x7f0a02b6;
    public static final int suggestions_text = 0x7f0a02b7;
    public static final int tab_layout = 0x7f0a02bc;
    public static final int terms = 0x7f0a02ca;
    public static final int text2 = 0x7f0a02cc;
    public static final int text3 = 0x7f0a02cd;
    public static final int text4 = 0x7f0a02ce;
    public static final int text5 = 0x7f0a02cf;
    public static final int textLive = 0x7f0a02d1;
    public static final int text_cat = 0x7f0a02d6;
    public static final int text_cognome = 0x7f0a02d7;
    public static final int text_confirm_password = 0x7f0a02d8;
    public static final int text_email = 0x7f0a02d9;
    public static final int text_login = 0x7f0a02dd;
    public static final int text_name = 0x7f0a02de;
    public static final int text_password = 0x7f0a02df;
    public static final int text_select_date = 0x7f0a02e0;
    public static final int text_title = 0x7f0a02e1;
    public static final int textprivacy = 0x7f0a02e8;
    public static final int title = 0x7f0a02eb;
    public static final int titleMoviePlayer = 0x7f0a02ed;
    public static final int titleTextView = 0x7f0a02ee;
    public static final int toolbar = 0x7f0a02f1;
    public static final int toolbar_title = 0x7f0a02f2;
    public static final int track_selection_dialog_cancel_button = 0x7f0a02f6;
    public static final int track_selection_dialog_ok_button = 0x7f0a02f7;
    public static final int track_selection_dialog_tab_layout = 0x7f0a02f8;
    public static final int track_selection_dialog_view_pager = 0x7f0a02f9;
    public static final int trailerBTN = 0x7f0a02fa;
    public static final int trailerText = 0x7f0a02fb;
    public static final int tv_guida = 0x7f0a0304;
    public static final int tv_radio = 0x7f0a0305;
    public static final int twitterShare = 0x7f0a0306;
    public static final int videoCard = 0x7f0a030d;
    public static final int videoPlayer = 0x7f0a030e;
    public static final int videoView = 0x7f0a030f;
    public static final int view_pager = 0x7f0a0312;
    public static final int watching_rec = 0x7f0a031a;

    private id() {}
  }

  public static final class layout {
    public static final int activity_live_video_player = 0x7f0d001c;
    public static final int activity_login = 0x7f0d001d;
    public static final int activity_main = 0x7f0d001e;
    public static final int activity_player = 0x7f0d001f;
    public static final int activity_splash = 0x7f0d0020;
    public static final int custom_audio_control_layout = 0x7f0d0023;
    public static final int custom_control_layout = 0x7f0d0024;
    public static final int custom_live_audio_control_layout = 0x7f0d0026;
    public static final int custom_live_video_player = 0x7f0d0027;
    public static final int drop_down_layout = 0x7f0d0037;
    public static final int fragment_account = 0x7f0d0044;
    public static final int fragment_audio_player = 0x7f0d0045;
    public static final int fragment_detail = 0x7f0d0046;
    public static final int fragment_guida_tv = 0x7f0d0048;
    public static final int fragment_home = 0x7f0d0049;
    public static final int fragment_live = 0x7f0d004a;
    public static final int fragment_live_radio = 0x7f0d004b;
    public static final int fragment_login = 0x7f0d004c;
    public static final int fragment_login_with_emal = 0x7f0d004d;
    public static final int fragment_my_profile = 0x7f0d004e;
    public static final int fragment_news = 0x7f0d004f;
    public static final int fragment_news_item_detail = 0x7f0d0050;
    public static final int fragment_podcast = 0x7f0d0051;
    public static final int fragment_podcast_item = 0x7f0d0052;
    public static final int fragment_register = 0x7f0d0053;
    public static final int fragment_schedule = 0x7f0d0054;
    public static final int fragment_schedule_radio = 0x7f0d0055;
    public static final int fragment_search = 0x7f0d0056;
    public static final int fragment_search_list = 0x7f0d0057;
    public static final int fragment_tutti_programmi = 0x7f0d0058;
    public static final int fragment_view_pager = 0x7f0d0059;
    public static final int model_continue_watching_item = 0x7f0d0071;
    public static final int model_data_type_row = 0x7f0d0072;
    public static final int model_episodes = 0x7f0d0073;
    public static final int model_my_purchase_item = 0x7f0d0074;
    public static final int model_news_item = 0x7f0d0075;
    public static final int model_podcast_item = 0x7f0d0076;
    public static final int model_podcast_list_item = 0x7f0d0077;
    public static final int model_poster_grid = 0x7f0d0078;
    public static final int model_poster_item = 0x7f0d0079;
    public static final int model_schedule_item = 0x7f0d007a;
    public static final int model_searchshortcut = 0x7f0d007b;
    public static final int model_selectiondropdown = 0x7f0d007c;
    public static final int navigation_drawer_header = 0x7f0d009d;
    public static final int subtitle_item_text = 0x7f0d00c0;
    public static final int tooltip_seasons_name = 0x7f0d00c2;
    public static final int track_selection_dialog = 0x7f0d00c3;

    private layout() {}
  }

  public static final class menu {
    public static final int main_menu = 0x7f0f0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f100000;
    public static final int ic_launcher_foreground = 0x7f100001;
    public static final int ic_launcher_round = 0x7f100002;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int login_nav_graph = 0x7f110000;

    private navigation() {}
  }

  public static final class raw {
    public static final int splashvideo = 0x7f130001;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 0x7f14001c;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f140030;
    public static final int default_web_client_id = 0x7f140045;
    public static final int dirette_text = 0x7f140047;
    public static final int facebook_app_id = 0x7f140085;
    public static final int first_fragment_label = 0x7f14008b;
    public static final int gcm_defaultSenderId = 0x7f14008c;
    public static final int google_api_key = 0x7f14008d;
    public static final int google_app_id = 0x7f14008e;
    public static final int google_crash_reporting_api_key = 0x7f14008f;
    public static final int google_storage_bucket = 0x7f140090;
    public static final int hello_blank_fragment = 0x7f140091;
    public static final int hello_first_fragment = 0x7f140092;
    public static final int hello_second_fragment = 0x7f140093;
    public static final int home_text = 0x7f140095;
    public static final int my2000_text = 0x7f1400fb;
    public static final int navigation_drawer_close = 0x7f1400fe;
    public static final int navigation_drawer_open = 0x7f1400ff;
    public static final int next = 0x7f140100;
    public static final int palinsesto_text = 0x7f140102;
    public static final int podcast_text = 0x7f140108;
    public static final int previous = 0x7f14010a;
    public static final int project_id = 0x7f14010b;
    public static final int second_fragment_label = 0x7f140110;
    public static final int select_quality = 0x7f140111;
    public static final int title_activity_player = 0x7f140116;

    private string() {}
  }

  public static final class style {
    public static final int CustomTabLayout = 0x7f15011c;
    public static final int TabTextAppearance = 0x7f1501cd;
    public static final int Theme_My2000 = 0x7f1502b3;
    public static final int Theme_My2000_AppBarOverlay = 0x7f1502b4;
    public static final int Theme_My2000_NoActionBar = 0x7f1502b5;
    public static final int Theme_My2000_PopupOverlay = 0x7f1502b6;
    public static final int TrackSelectionDialogThemeOverlay = 0x7f150326;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f170000;
    public static final int data_extraction_rules = 0x7f170001;
    public static final int file_paths = 0x7f170002;

    private xml() {}
  }
}
