/* Stand-in for the tb emoji library (com.tb.emoji, not served on Maven Central): this build has no face images, so
 * the face codes stay as text. */
package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

public class EmojiUtil {

    /** Shows text in the view; the callers handle IOException, which reading face images would throw. */
    public static void handlerEmojiText(TextView view, String text, Context context) throws IOException {
        view.setText(text);
    }
}
