/* Stand-in for the tb emoji library (com.tb.emoji, not served on Maven Central): one face, as the code put into the
 * message text, e.g. "[微笑]". */
package com.tb.emoji;

public class Emoji {
    private final String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
