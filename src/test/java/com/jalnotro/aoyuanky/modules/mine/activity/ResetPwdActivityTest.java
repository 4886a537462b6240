/*
 * Tests the forgotten-password screen opened from login. The helper enters a phone, requests a
 * code and checks that the countdown starts at 60. One test then sets a new password with the
 * stored code, which updates the second user on the server, logs that user in and opens the main
 * page on tab 0 with a refresh flag. The other test shows that a short password, unequal passwords
 * and a wrong code are each refused, and that the first user's password and the empty stored token
 * stay as they were.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;

public class ResetPwdActivityTest extends MineTestCase {

    private static ResetPwdActivity openFromLogin(String phone) throws Exception {
        Navigator.toLogin();
        LoginActivity login = openNext(LoginActivity.class);
        click(login, R.id.tv_login_forget_password);
        ResetPwdActivity reset = openNext(ResetPwdActivity.class);
        assertEquals("忘记密码", text(reset, R.id.tv_title));
        type(reset, R.id.et_phone, phone);
        click(reset, R.id.tv_code_get);
        waitFor(() -> "验证码已发送，请注意查收".equals(toast()));
        assertEquals("(60) S", text(reset, R.id.tv_code_get));
        return reset;
    }

    @Test
    public void aCodeAndANewPasswordResetItAndLogTheUserInOnTheMainPage() throws Exception {
        // This phone belongs to the server's second user, index 1, whose password and login are
        // checked below.
        ResetPwdActivity reset = openFromLogin("13900139000");
        type(reset, R.id.et_phone_code, server.app.smsCodes.get("13900139000"));
        type(reset, R.id.et_reset_password, "new654321");
        type(reset, R.id.et_register_password_repeat, "new654321");
        click(reset, R.id.tv_sure);
        waitFor(reset::isFinishing);

        assertEquals("new654321", server.app.users.get(1).pwd);
        assertEquals(server.app.users.get(1), server.app.tokens.get(SpUtils.getConfig("token")));
        assertEquals("李四", UserInforBean.getLoginInstance().getNickname());
        Intent main = nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The defaults -1 and false are returned only when the extras are missing, so these checks
        // prove the main page was asked to show tab 0 and refresh.
        assertEquals(0, main.getIntExtra("toTab", -1));
        assertTrue(main.getBooleanExtra("refresh", false));
    }

    @Test
    public void aShortOrUnrepeatedPasswordAndAWrongCodeAreRefused() throws Exception {
        ResetPwdActivity reset = openFromLogin("13800138000");
        String code = server.app.smsCodes.get("13800138000");
        type(reset, R.id.et_phone_code, code);
        type(reset, R.id.et_reset_password, "12345");
        type(reset, R.id.et_register_password_repeat, "12345");
        click(reset, R.id.tv_sure);
        // Length is checked before the repeat match, so two equal five-character entries still
        // give the length toast.
        assertEquals("密码长度不能少于6位！", toast());

        type(reset, R.id.et_reset_password, "abcdef");
        click(reset, R.id.tv_sure);
        assertEquals("俩次密码输入不一致！", toast());

        type(reset, R.id.et_register_password_repeat, "abcdef");
        // Picks a code certain to differ from the stored one: 111111 if the stored code is 000000,
        // otherwise 000000.
        type(reset, R.id.et_phone_code, "000000".equals(code) ? "111111" : "000000");
        click(reset, R.id.tv_sure);
        waitFor(() -> "验证码错误".equals(toast()));

        // After all three refusals, the first user's password is unchanged and no token has been
        // stored.
        assertEquals("123456", server.app.users.get(0).pwd);
        assertEquals("", SpUtils.getConfig("token"));
        assertFalse(reset.isFinishing());
    }
}
