/*
 * Stand-in for the support library's FontRequestEmojiCompatConfig (support-emoji): names the
 * downloadable emoji font; nothing is downloaded from Play services.
 */
package android.support.text.emoji;

import android.content.Context;
import android.support.v4.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    }
}
