/*
 * Holds one intro page's title, description and image resource id, as read by IntroPagerAdapter.
 */
package app.intro;

public final class IntroScreen {
    public final String description;
    public final int imageRes;
    public final String title;

    public IntroScreen(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }
}
