package ads.sdk;

/**
 * Stand-in for the ad SDK, which no registry here serves: a banner size in dp.
 */
public final class AdSize {
    /**
     * The standard banner.
     */
    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * A medium rectangle.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
