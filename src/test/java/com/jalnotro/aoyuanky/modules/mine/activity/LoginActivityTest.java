/*
 * Tests the login screen against the test server. Signed out, tapping the coupon row opens login.
 * A valid phone and password finish the screen with result code 10007, store a token that the
 * server maps to its first user, fill the login user bean and switch the mine tab's header to that
 * user. A ten-digit phone, a phone starting with 2 and a five-character password are refused
 * locally, while a wrong password is refused by the server and no token is stored.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;

public class LoginActivityTest extends MineTestCase {

    @Test
    public void aRegisteredPhoneAndPasswordLogInAndTheMineTabShowsTheUser() throws Exception {
        MainActivity main = openMineTab();
        click(main, R.id.item_coupon);
        LoginActivity login = openNext(LoginActivity.class);
        assertEquals("登录", text(login, R.id.tv_title));

        type(login, R.id.et_login_account, "13800138000");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);

        assertEquals(10007, shadowOf(login).getResultCode());
        // The token saved in the preferences must be one the server issued for its first user.
        assertEquals(server.app.users.get(0), server.app.tokens.get(SpUtils.getConfig("token")));
        assertEquals("张三", UserInforBean.getLoginInstance().getNickname());
        assertEquals("天河区", UserInforBean.getLoginInstance().getArea_name());
        // The login event alone turns the header to the user.
        assertEquals("张三", text(main, R.id.tv_user_name));
        assertEquals("退出登录", text(main, R.id.tv_title_exit));
    }

    @Test
    public void aMalformedPhoneAShortPasswordAndAWrongPasswordAreRefused() throws Exception {
        Navigator.toLogin();
        LoginActivity login = openNext(LoginActivity.class);

        type(login, R.id.et_login_account, "1380013800");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login);
        // These format and length errors are read from the toast at once, with no waiting, because
        // they are raised before any request is sent.
        assertEquals("手机格式错误！", toast());
        type(login, R.id.et_login_account, "23800138000");
        click(login, R.id.tv_login);
        assertEquals("手机格式错误！", toast());

        type(login, R.id.et_login_account, "13800138000");
        type(login, R.id.et_login_password, "12345");
        click(login, R.id.tv_login);
        assertEquals("密码长度不能少于6位！", toast());

        type(login, R.id.et_login_password, "654321");
        click(login, R.id.tv_login);
        // Only the wrong password needs an answer from the server, so only that toast is waited
        // for; afterwards the stored token is still empty and the screen stays open.
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("", SpUtils.getConfig("token"));
        assertFalse(login.isFinishing());
    }
}
