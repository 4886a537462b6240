package com.jalnotro.aoyuanky.net.retrofit;

import com.jalnotro.aoyuanky.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.mine.model.AttentionModel;
import com.jalnotro.aoyuanky.modules.mine.model.LoginModel;
import com.jalnotro.aoyuanky.modules.shop.api.GoodsSearchRepo;
import com.jalnotro.aoyuanky.routing.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;

public class ApiRepositoryTest extends AppTestCase {
    private static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        for (int i = 0; i < 500 && subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            subscriber.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void loginReturnsATokenAndAWrongPasswordTheServersMessage() {
        LoginResponse ok = await(new LoginModel().login("13800138000", "123456"));
        assertEquals(1, ok.getCode());
        assertTrue(server.app.tokens.containsKey(ok.getData().getToken()));

        LoginResponse wrong = await(new LoginModel().login("13800138000", "000000"));
        assertEquals(0, wrong.getCode());
        assertEquals("密码错误", wrong.getMessage());
    }

    public static class TokenEvents {
        final List<Integer> keys = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(EventBusUtils.EventMessage message) {
            keys.add(message.key);
        }
    }

    @Test
    public void anUnknownTokenPostsTheTokenInvalidEvent() {
        TokenEvents events = new TokenEvents();
        EventBus.getDefault().register(events);
        SpUtils.putConfig("token", "expired-token");
        try {
            await(new AttentionModel().getAttentionList());
            assertEquals("[10000]", events.keys.toString());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void searchResultsArePaged() {
        GoodsSearchRepo repo = new GoodsSearchRepo();
        GoodsListResponse first = await(repo.getGoodsSearch("", 1, 5, null, null));
        GoodsListResponse second = await(repo.getGoodsSearch("", 2, 5, null, null));
        GoodsListResponse beyond = await(repo.getGoodsSearch("", 9, 5, null, null));
        assertEquals(5, first.getData().getList().size());
        assertFalse(second.getData().getList().isEmpty());
        assertFalse(first.getData().getList().get(0).getId().equals(second.getData().getList().get(0).getId()));
        assertTrue(beyond.getData().getList().isEmpty());
    }
}
