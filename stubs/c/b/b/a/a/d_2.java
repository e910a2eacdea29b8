package c.b.b.a.a;

/**
 * Stand-in for the ad SDK, which no registry here serves: a banner size in dp.
 */
public final class d_2 {
    /**
     * The standard banner.
     */
    public static final d_2 BANNER = new d_2(320, 50);
    /**
     * A medium rectangle.
     */
    public static final d_2 f = new d_2(300, 250);

    public final int width, height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
