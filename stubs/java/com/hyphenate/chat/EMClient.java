/* Stand-in for the Hyphenate chat SDK (io.hyphenate:hyphenate-chat is served, but its classes fail the JVM's
 * verifier under Robolectric with VerifyError). The chat/sign-in service is not rebuilt: account creation always
 * fails as a network error (code 2), the failure RegistThread logs. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        throw new HyphenateException(2, "chat service not available");
    }
}
