/* Stand-in for Netease's security library (com.netease.mobsecurity): only the members the SDK calls. No cipher: strings pass unchanged. */
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

/** The class name is spelled so, as the SDK's callers spell it. */
public class SecruityInfo {
    public SecruityInfo(Context context) {
    }

    public String encryptStringToServer(String text) {
        return text;
    }

    public String decryptStringFromServer(String text) {
        return text;
    }
}
