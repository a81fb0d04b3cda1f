package lupin.jietu.picedit;

/** The view ids the screens look up, each the id in that screen's layout. */
public final class ViewIds {
    public static final int topbar = R.id.topbar;
    public static final int topBar = R.id.topbar;
    public static final int testTopBar = R.id.test_top_bar;
    public static final int pickPictureButton = R.id.pick_picture;
    public static final int pickPicturesButton = R.id.pick_pictures;
    public static final int pickVideosButton = R.id.pick_videos;
    public static final int pickAudiosButton = R.id.pick_audios;
    public static final int horizontalSplice = R.id.horizontal_splice;
    public static final int verticalSplice = R.id.vertical_splice;
    public static final int rv = R.id.rv;
    public static final int feedback = R.id.feedback;
    public static final int privacyPolicy = R.id.privacy_policy;
    public static final int userAgreement = R.id.user_agreement;
    public static final int firstAdContainer = R.id.ad_container;
    public static final int secondAdContainer = R.id.ad_container_second;
    public static final int adContainer = R.id.ad_container;
    public static final int adContainerSecond = R.id.ad_container_second;
    public static final int splicingContainer = R.id.ll_splicing;
    public static final int rlSplicing = R.id.rl_splicing;
}
