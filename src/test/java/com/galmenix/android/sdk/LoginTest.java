/*
 * Tests HHDoctor's setup and login through the app and the login and waitFor helpers of
 * SdkTestCase. The first test checks that a later init without a product id leaves the
 * configuration alone. The second checks that empty and unknown tokens are refused, that a valid
 * token logs in and logout ends the session, and that login by user id succeeds.
 */
package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;

import org.junit.Test;

public class LoginTest extends SdkTestCase {

    @Test
    public void initConfiguresTheSdkAndIgnoresOptionsWithoutProductId() {
        // MYApplication's start ran HHDoctor.init with its options.
        assertEquals("HH_SDK_APP_ID", SdkConfig.getSdkProductId());
        assertFalse(SdkConfig.isDevMode());
        HHSDKOptions noProduct = new HHSDKOptions("");
        noProduct.dev = true;
        // Options with an empty product id are ignored whole, so dev stays false as well.
        HHDoctor.init(app, noProduct);
        assertEquals("HH_SDK_APP_ID", SdkConfig.getSdkProductId());
        assertFalse(SdkConfig.isDevMode());
    }

    @Test
    public void loginWithTokenOrUserIdAndLogout() throws Exception {
        assertEquals("error:token is empty", login(""));
        assertEquals("error:用户不存在", login("no-such-token"));
        assertFalse(HHDoctor.isLogined(app));

        assertEquals("ok", login("hh-user-token"));
        assertTrue(HHDoctor.isLogined(app));
        HHDoctor.loginOut(app);
        assertFalse(HHDoctor.isLogined(app));

        String[] result = {null};
        // Login by user id answers through the listener, so the test waits until a result arrives
        // before asserting it.
        HHDoctor.login(app, 100002L, new com.galmenix.android.sdk.listener.HHLoginListener() {
            public void onSuccess() { result[0] = "ok"; }
            public void onError(String message) { result[0] = message; }
        });
        waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertTrue(HHDoctor.checkUUID(app));
    }
}
