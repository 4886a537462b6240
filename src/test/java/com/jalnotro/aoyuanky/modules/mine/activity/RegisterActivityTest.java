/*
 * Tests the registration screen reached from login. A new phone requests a code, and the code
 * button counts down from 60 seconds. A valid code, matching passwords and a ticked agreement then
 * create the user on the server, log them in and return to the main page. Another test opens the
 * agreement as HTML in the web screen. The last test shows that an unticked agreement, unequal
 * passwords and a wrong code each stop registration without creating the user.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.webkit.WebView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.web.WebViewActivity;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import stubserver.AppBackend;

public class RegisterActivityTest extends MineTestCase {

    private static RegisterActivity openFromLogin() throws Exception {
        Navigator.toLogin();
        LoginActivity login = openNext(LoginActivity.class);
        click(login, R.id.tv_login_register);
        return openNext(RegisterActivity.class);
    }

    private static AppBackend.User user(String phone) {
        // Returns null when no user on the server has that phone, which the failure test relies on
        // to prove nothing was created.
        return server.app.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    @Test
    public void aNewPhoneGetsACodeRegistersAndIsLoggedInOnTheMainPage() throws Exception {
        MainActivity main = openMineTab();
        click(main, R.id.item_coupon);
        LoginActivity login = openNext(LoginActivity.class);
        click(login, R.id.tv_login_register);
        RegisterActivity register = openNext(RegisterActivity.class);
        assertEquals("注册", text(register, R.id.tv_title));

        type(register, R.id.et_register_phone, "13700137000");
        click(register, R.id.tv_register_code_get);
        waitFor(() -> "验证码已发送，请注意查收".equals(toast()));
        // The label shows the seconds left and the button is not clickable; two seconds of looper
        // time take the count from 60 to 58.
        assertEquals("(60) S", text(register, R.id.tv_register_code_get));
        assertFalse(register.findViewById(R.id.tv_register_code_get).isClickable());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("(58) S", text(register, R.id.tv_register_code_get));

        // The code is read from what the server stored for this phone, so the test does not depend
        // on its value.
        type(register, R.id.et_register_phone_code, server.app.smsCodes.get("13700137000"));
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_password_repeat, "abc123");
        ((CheckBox) register.findViewById(R.id.ck_user_agreement)).setChecked(true);
        click(register, R.id.tv_register);
        waitFor(register::isFinishing);

        assertEquals("abc123", user("13700137000").pwd);
        // The new user is logged in: the stored token maps to them, the user bean holds their
        // phone, the main page is started, and the mine header shows their default name.
        assertEquals(user("13700137000"), server.app.tokens.get(SpUtils.getConfig("token")));
        assertEquals("13700137000", UserInforBean.getLoginInstance().getPhone());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("用户7000", text(main, R.id.tv_user_name));
    }

    @Test
    public void theAgreementOpensTheWebPageWithItsHtml() throws Exception {
        RegisterActivity register = openFromLogin();
        // The click is retried inside waitFor until an activity has actually been started, since a
        // single tap may not start one at once.
        waitFor(() -> {
            click(register, R.id.tv_user_agreement);
            return shadowOf(register.getApplication()).peekNextStartedActivity() != null;
        });
        WebViewActivity web = openNext(WebViewActivity.class);
        assertEquals("用户协议", web.getIntent().getStringExtra("web_title"));
        // The page is loaded from HTML data rather than from a URL, so the shadow WebView's last
        // loadDataWithBaseURL call holds the agreement text.
        String html = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<h3>用户服务协议</h3>"));
    }

    @Test
    public void anUntickedAgreementUnequalPasswordsAndAWrongCodeStopTheRegistration() throws Exception {
        RegisterActivity register = openFromLogin();
        type(register, R.id.et_register_phone, "13600136000");
        click(register, R.id.tv_register_code_get);
        waitFor(() -> "验证码已发送，请注意查收".equals(toast()));
        type(register, R.id.et_register_phone_code, server.app.smsCodes.get("13600136000"));
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_password_repeat, "abc123");

        // With the agreement unticked, registration stops before the password and code checks;
        // this toast and the next are read without waiting because no request is made.
        click(register, R.id.tv_register);
        assertEquals("请阅读并同意用户协议", toast());

        ((CheckBox) register.findViewById(R.id.ck_user_agreement)).setChecked(true);
        type(register, R.id.et_register_password_repeat, "abc124");
        click(register, R.id.tv_register);
        assertEquals("俩次密码输入不一致！", toast());

        type(register, R.id.et_register_password_repeat, "abc123");
        // Picks a code certain to differ from the stored one: 111111 if the stored code is 000000,
        // otherwise 000000.
        type(register, R.id.et_register_phone_code, "000000".equals(server.app.smsCodes.get("13600136000")) ? "111111" : "000000");
        click(register, R.id.tv_register);
        waitFor(() -> "验证码错误".equals(toast()));

        // The server answered the wrong code with an error, so no user with this phone exists and
        // the screen stays open.
        assertNull(user("13600136000"));
        assertFalse(register.isFinishing());
    }
}
