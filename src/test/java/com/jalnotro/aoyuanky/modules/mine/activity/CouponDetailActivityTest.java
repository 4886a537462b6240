/*
 * Checks the coupon detail screen for two cases. The first is a coupon the signed-in user holds,
 * reached by tapping its row in the coupon list. The second is one the user does not hold, opened
 * through the Navigator by coupon id. A held coupon shows its fields and a QR code, with the use
 * button hidden. For a coupon not held, the QR code is hidden, and the use button leads to the
 * login screen when signed out or to the coupon's store when signed in.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.jalnotro.aoyuanky.modules.shop.activity.StoreDetailActivity;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class CouponDetailActivityTest extends MineTestCase {

    @Test
    public void aHeldCouponTappedInTheListShowsItsDetailAndTheQrCodeToShowAtTheStore() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.item_coupon);
        CouponActivity coupons = openNext(CouponActivity.class);
        // The signed-in user holds exactly one coupon, so the list settles at one row before that
        // row is tapped.
        waitFor(() -> rowCount(coupons, R.id.rc_order) == 1);
        tapRow(coupons, R.id.rc_order, 0);

        CouponDetailActivity detail = openNext(CouponDetailActivity.class);
        // Waiting on the name makes sure the detail request has filled the page before the other
        // fields are read.
        waitFor(() -> "满100减20".equals(text(detail, R.id.tv_coupon_name)));
        assertEquals("20", text(detail, R.id.tv_coupon_discount));
        assertEquals("100", text(detail, R.id.tv_coupon_order));
        assertEquals("奥园康养服务中心", text(detail, R.id.tv_coupon_store_name));
        assertEquals("2030-12-31", text(detail, R.id.tv_coupon_end_time));
        assertEquals("全店服务可用，每人限领一张。", text(detail, R.id.tv_coupon_des));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_qrcode).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_use).getVisibility());
    }

    @Test
    public void useOnACouponNotHeldOpensItsStoreOrTheLoginScreenWhenLoggedOut() throws Exception {
        // Opened before signIn, so this screen is logged out; coupon 5 is one the user does not
        // hold.
        Navigator.toCouponDetail("5");
        CouponDetailActivity loggedOut = openNext(CouponDetailActivity.class);
        waitFor(() -> "满100减15".equals(text(loggedOut, R.id.tv_coupon_name)));
        assertEquals(View.GONE, loggedOut.findViewById(R.id.iv_qrcode).getVisibility());
        click(loggedOut, R.id.tv_use);
        // Signed out, the use button starts the login screen for a result, with request code
        // 10013.
        ShadowActivity.IntentForResult login = shadowOf(loggedOut).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10013, login.requestCode);

        signIn();
        Navigator.toCouponDetail("5");
        CouponDetailActivity detail = openNext(CouponDetailActivity.class);
        // The store shown belongs to this coupon; its id, 3, is what the use button passes on in
        // the intent's id extra.
        waitFor(() -> "奥园乐龄中心".equals(text(detail, R.id.tv_coupon_store_name)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_use).getVisibility());
        click(detail, R.id.tv_use);
        Intent store = nextIntent();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("3", store.getStringExtra("id"));
    }
}
