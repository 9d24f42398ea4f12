/* Stand-in for the Hyphenate chat SDK's message type (see com.hyphenate.chat.EMClient): only the chat type that
 * LxrFragment1 hands to the chat screen. */
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {
        Chat
    }
}
