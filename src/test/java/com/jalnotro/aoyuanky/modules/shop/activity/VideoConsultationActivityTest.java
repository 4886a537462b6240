/*
 * Tests the video consultation screen for the category key "video". The first category's name
 * becomes the toolbar title, and its one service shows with its price. Tapping the service opens
 * the goods detail with the service's id, 6.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;

public class VideoConsultationActivityTest extends ShopTestCase {

    @Test
    public void listsTheFirstConsultationCategorysServicesAndATapOpensOne() throws Exception {
        Navigator.toVideoConsultation("video");
        VideoConsultationActivity screen = openNext(VideoConsultationActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_service);
        // One row is the whole list here, so the assertions run only after the service has loaded.
        waitFor(() -> rows(list) == 1);
        assertEquals("全科问诊", text(screen.findViewById(R.id.toolbar), R.id.tv_title));
        assertEquals("全科医生视频问诊", column(list, R.id.tv_commodity_name));
        assertEquals("￥29.90", column(list, R.id.tv_price));
        tapRow(list, "全科医生视频问诊");
        Intent detail = nextStarted();
        assertEquals("CommodityDetailActivity", target(detail));
        assertEquals("6", detail.getStringExtra("id"));
    }
}
