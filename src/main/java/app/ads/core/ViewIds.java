/*
 * Maps view names to fixed int identifiers, one public static final field each, so code can name a
 * view rather than hard-code a number. All 199 initializers are literals, so each field is a
 * compile-time constant that the compiler copies into the classes that read it. Editing a value
 * therefore means recompiling those classes, and the fields may be used as switch case labels. No
 * two fields share a value, and every value lies between 2131165190 and 2131165411. That range
 * does not overlap the one in LayoutIds, so a view id never equals a layout id.
 */
package app.ads.core;

/**
 * Like LayoutIds, this class carries only constants and has no methods or mutable state.
 */
public final class ViewIds
{
    /**
     * The first block lists camelCase names whose values rise with line order but are not
     * consecutive; for example, arrowUpImageView is 2131165216 and the next line,
     * bestTimeTextView, is 2131165220.
     */
    public static final int arrowUpImageView = 2131165216;
    public static final int bestTimeTextView = 2131165220;
    public static final int buildTextView = 2131165223;
    /**
     * button through button3 take the consecutive values 2131165224 to 2131165227. Code that
     * reached one from another by adding an offset would depend on that spacing, while naming each
     * field does not.
     */
    public static final int button = 2131165224;
    public static final int button1 = 2131165225;
    public static final int button2 = 2131165226;
    public static final int button3 = 2131165227;
    public static final int cancelButton = 2131165229;
    public static final int checkpointsView = 2131165235;
    public static final int chooseTrackButton = 2131165236;
    public static final int closeButton = 2131165240;
    public static final int contentlayout = 2131165244;
    public static final int copyrightTextView = 2131165246;
    public static final int cupImageView = 2131165247;
    public static final int customViewParent = 2131165250;
    public static final int dateTextView = 2131165252;
    public static final int demoButton = 2131165255;
    public static final int editText = 2131165257;
    public static final int firstImageView = 2131165266;
    public static final int flagImageView = 2131165267;
    public static final int globalBestTextView = 2131165269;
    public static final int imageView = 2131165279;
    public static final int indexTextView = 2131165280;
    public static final int infoButton = 2131165282;
    public static final int leaderboardButton = 2131165284;
    public static final int leftSpacer = 2131165286;
    public static final int listView = 2131165291;
    public static final int loadingView = 2131165293;
    public static final int messageTextView = 2131165297;
    public static final int moreAppsButton = 2131165299;
    public static final int moveHintImageView = 2131165300;
    public static final int moveHintTextView = 2131165301;
    public static final int nameTextView = 2131165303;
    public static final int newBestTextView = 2131165305;
    public static final int newStarslayout = 2131165306;
    public static final int notConfirmedTextView = 2131165309;
    public static final int pageSwitcher = 2131165313;
    public static final int penaltyTextView = 2131165315;
    public static final int personalBestTextView = 2131165316;
    public static final int placeTextView = 2131165318;
    public static final int playerControl = 2131165319;
    public static final int positionTextView = 2131165320;
    public static final int previewButton = 2131165321;
    public static final int previewImageView = 2131165322;
    public static final int purchaseButton = 2131165326;
    public static final int purchaseGhostButton = 2131165327;
    public static final int purchaseGhostGroup = 2131165328;
    public static final int raceAgainButton = 2131165329;
    public static final int raceView = 2131165330;
    /**
     * resultRow1 to resultRow5 hold 2131165333 to 2131165337, one apart. A loop computing
     * resultRow1 + i for i from 0 to 4 ends at resultRow5, but i equal to 5 gives 2131165338,
     * which is retryButton.
     */
    public static final int resultRow1 = 2131165333;
    public static final int resultRow2 = 2131165334;
    public static final int resultRow3 = 2131165335;
    public static final int resultRow4 = 2131165336;
    public static final int resultRow5 = 2131165337;
    public static final int retryButton = 2131165338;
    public static final int rightSpacer = 2131165340;
    public static final int scrollView = 2131165347;
    public static final int starsLayout = 2131165369;
    public static final int startButton = 2131165371;
    public static final int startRaceButton = 2131165372;
    public static final int submitButton = 2131165375;
    /**
     * tapToContinueView at 2131165382 and textView at 2131165387 leave 2131165383 to 2131165386 to
     * text, text2, textSpacerNoButtons and textSpacerNoTitle, which are declared much further
     * down.
     */
    public static final int tapToContinueView = 2131165382;
    public static final int textView = 2131165387;
    public static final int timeBar = 2131165389;
    public static final int timeTextView = 2131165390;
    public static final int titleTextView = 2131165393;
    public static final int trackView = 2131165397;
    public static final int tutorialButton = 2131165398;
    public static final int userCountTextView = 2131165402;
    public static final int valueTextView = 2131165403;
    public static final int viewReplayButton = 2131165404;
    public static final int wasBestTextView = 2131165405;
    public static final int wasStarslayout = 2131165406;
    public static final int zoomInButton = 2131165410;
    public static final int zoomOutButton = 2131165411;
    /**
     * search_badge at 2131165348 breaks the rising order of the block above, which ends at
     * zoomOutButton 2131165411. Its value falls between scrollView at 2131165347 and search_bar at
     * 2131165349.
     */
    public static final int search_badge = 2131165348;
    /**
     * From action0 at 2131165190, the lowest value in the class, through actions at 2131165208,
     * the values rise by exactly one per line.
     */
    public static final int action0 = 2131165190;
    public static final int action_bar = 2131165191;
    public static final int action_bar_activity_content = 2131165192;
    public static final int action_bar_container = 2131165193;
    public static final int action_bar_root = 2131165194;
    public static final int action_bar_spinner = 2131165195;
    public static final int action_bar_subtitle = 2131165196;
    public static final int action_bar_title = 2131165197;
    public static final int action_container = 2131165198;
    public static final int action_context_bar = 2131165199;
    public static final int action_divider = 2131165200;
    public static final int action_image = 2131165201;
    public static final int action_menu_divider = 2131165202;
    public static final int action_menu_presenter = 2131165203;
    public static final int action_mode_bar = 2131165204;
    public static final int action_mode_bar_stub = 2131165205;
    public static final int action_mode_close_button = 2131165206;
    public static final int action_text = 2131165207;
    public static final int actions = 2131165208;
    public static final int activity_chooser_view_content = 2131165209;
    /**
     * add, adjust_height and adjust_width continue that run at 2131165210 to 2131165212, directly
     * after activity_chooser_view_content at 2131165209.
     */
    public static final int add = 2131165210;
    public static final int adjust_height = 2131165211;
    public static final int adjust_width = 2131165212;
    public static final int alertTitle = 2131165213;
    /**
     * async at 2131165217 and auto at 2131165218 fall numerically between arrowUpImageView and
     * bestTimeTextView from the first block, even though they are declared here.
     */
    public static final int async = 2131165217;
    public static final int auto = 2131165218;
    public static final int blocking = 2131165221;
    public static final int bottom = 2131165222;
    public static final int buttonPanel = 2131165228;
    public static final int cancel_action = 2131165230;
    public static final int checkbox = 2131165234;
    public static final int chronometer = 2131165237;
    public static final int content = 2131165242;
    public static final int contentPanel = 2131165243;
    public static final int continueButton = 2131165245;
    public static final int custom = 2131165248;
    public static final int customPanel = 2131165249;
    public static final int dark = 2131165251;
    public static final int decor_content_parent = 2131165253;
    public static final int default_activity_button = 2131165254;
    public static final int edit_query = 2131165258;
    public static final int end = 2131165259;
    public static final int end_padder = 2131165260;
    public static final int expand_activities_button = 2131165261;
    public static final int expanded_menu = 2131165262;
    public static final int forever = 2131165268;
    /**
     * globalBestTitleTextView at 2131165270 is one above globalBestTextView at 2131165269 from the
     * first block, so the two groups of names interleave numerically despite being declared far
     * apart.
     */
    public static final int globalBestTitleTextView = 2131165270;
    public static final int group_divider = 2131165271;
    public static final int home = 2131165272;
    public static final int icon = 2131165274;
    public static final int icon_group = 2131165275;
    public static final int icon_only = 2131165276;
    public static final int image = 2131165278;
    public static final int info = 2131165281;
    public static final int italic = 2131165283;
    public static final int left = 2131165285;
    public static final int light = 2131165287;
    public static final int line1 = 2131165288;
    public static final int line3 = 2131165289;
    public static final int listMode = 2131165290;
    public static final int list_item = 2131165292;
    public static final int logoImageView = 2131165294;
    public static final int media_actions = 2131165295;
    public static final int message = 2131165296;
    public static final int multiply = 2131165302;
    public static final int none = 2131165307;
    public static final int normal = 2131165308;
    public static final int notification_background = 2131165310;
    public static final int notification_main_column = 2131165311;
    public static final int notification_main_column_container = 2131165312;
    public static final int parentPanel = 2131165314;
    /**
     * personalBestTitleTextView at 2131165317 is likewise one above personalBestTextView at
     * 2131165316.
     */
    public static final int personalBestTitleTextView = 2131165317;
    public static final int progress_circular = 2131165323;
    public static final int progress_horizontal = 2131165324;
    public static final int radio = 2131165331;
    public static final int relativeLayout1 = 2131165332;
    public static final int right = 2131165339;
    public static final int right_icon = 2131165341;
    public static final int right_side = 2131165342;
    public static final int rootLayout = 2131165343;
    public static final int screen = 2131165344;
    public static final int scrollIndicatorDown = 2131165345;
    public static final int scrollIndicatorUp = 2131165346;
    /**
     * search_bar through search_voice_btn, followed by select_dialog_listview, run from 2131165349
     * to 2131165358 with no gaps.
     */
    public static final int search_bar = 2131165349;
    public static final int search_button = 2131165350;
    public static final int search_close_btn = 2131165351;
    public static final int search_edit_frame = 2131165352;
    public static final int search_go_btn = 2131165353;
    public static final int search_mag_icon = 2131165354;
    public static final int search_plate = 2131165355;
    public static final int search_src_text = 2131165356;
    public static final int search_voice_btn = 2131165357;
    public static final int select_dialog_listview = 2131165358;
    public static final int shortcut = 2131165359;
    public static final int spacer = 2131165363;
    public static final int split_action_bar = 2131165364;
    public static final int src_atop = 2131165365;
    public static final int src_in = 2131165366;
    public static final int src_over = 2131165367;
    public static final int standard = 2131165368;
    public static final int start = 2131165370;
    public static final int status_bar_latest_event_content = 2131165373;
    public static final int submenuarrow = 2131165374;
    public static final int submit_area = 2131165376;
    public static final int tabMode = 2131165377;
    public static final int tableRow2 = 2131165378;
    /**
     * The three tag_ fields at 2131165379 to 2131165381 share one number space with the ordinary
     * view names, so a new constant must not reuse any of these values.
     */
    public static final int tag_transition_group = 2131165379;
    public static final int tag_unhandled_key_event_manager = 2131165380;
    public static final int tag_unhandled_key_listeners = 2131165381;
    public static final int text = 2131165383;
    public static final int text2 = 2131165384;
    public static final int textSpacerNoButtons = 2131165385;
    public static final int textSpacerNoTitle = 2131165386;
    public static final int time = 2131165388;
    public static final int title = 2131165391;
    public static final int titleDividerNoCustom = 2131165392;
    public static final int title_template = 2131165394;
    public static final int top = 2131165395;
    public static final int topPanel = 2131165396;
    public static final int uniform = 2131165399;
    public static final int up = 2131165400;
    public static final int wide = 2131165407;
    /**
     * wrap_content at 2131165409 is the last declaration, but the highest value in the class is
     * zoomOutButton at 2131165411, so the final line is not a reliable upper bound.
     */
    public static final int wrap_content = 2131165409;

}
