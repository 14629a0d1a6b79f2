/*
 * Stand-in for the support library's EmojiCompat (com.android.support:support-emoji): init takes
 * a config and loads nothing, so text keeps the platform's own emoji rendering.
 */
package android.support.text.emoji;

public class EmojiCompat {

    private static EmojiCompat instance;

    private EmojiCompat() {
    }

    public static synchronized EmojiCompat init(Config config) {
        if (instance == null) {
            instance = new EmojiCompat();
        }
        return instance;
    }

    public abstract static class Config {
    }
}
