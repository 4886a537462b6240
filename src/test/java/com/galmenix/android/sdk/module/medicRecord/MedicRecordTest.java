/*
 * Checks two medical-record features without any server. The first is the URLs HHDoctor builds for
 * the record list, the full list and a single record's detail. The second is the upload screen
 * listing the photo paths it is handed in an UploadList extra. Only the base address comes from
 * hh.api.url, and tearDown clears it so that other tests don't inherit it.
 */
package com.galmenix.android.sdk.module.medicRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MedicRecordTest {

    @After
    public void tearDown() {
        System.clearProperty("hh.api.url");
    }

    @Test
    public void medicUrlsCarryTheTokenTheConsultantAndTheCommonParameters() {
        // Nothing listens on this address, because the test only parses the returned strings.
        System.setProperty("hh.api.url", "http://127.0.0.1:8123/");
        Context context = RuntimeEnvironment.getApplication();

        Uri list = Uri.parse(HHDoctor.getMedicListUrl(context, "record-token"));
        // Clearing the query leaves the base plus the path. This checks that /sdk/medic/list
        // follows the configured base's trailing slash without doubling it.
        assertEquals("http://127.0.0.1:8123/sdk/medic/list", list.buildUpon().clearQuery().build().toString());
        assertEquals("record-token", list.getQueryParameter("token"));
        assertEquals("false", list.getQueryParameter("all"));
        assertEquals("HH_SDK_APP_ID", list.getQueryParameter("pid"));
        assertEquals("2.5.8", list.getQueryParameter("sdk_version"));
        // The device id depends on the environment, so the test checks only that it is present.
        assertTrue(list.getQueryParameter("device_id").length() > 0);

        // The full-list URL differs from the list URL only by all=true, as far as this test
        // checks.
        Uri all = Uri.parse(HHDoctor.getAllMedics(context, "record-token"));
        assertEquals("true", all.getQueryParameter("all"));

        // The consultant value contains a space. Reading it back through getQueryParameter shows
        // that it survives encoding and decoding unchanged.
        Uri detail = Uri.parse(HHDoctor.getMedicDetailUrl(context, "record-token", "c 42"));
        assertEquals("/sdk/medic/detail", detail.getPath());
        assertEquals("record-token", detail.getQueryParameter("token"));
        assertEquals("c 42", detail.getQueryParameter("consultant"));
        assertEquals("HH_SDK_APP_ID", detail.getQueryParameter("pid"));
    }

    @Test
    public void uploadListShowsThePhotosItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadListAct.class)
                .putExtra("images", new UploadList(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        UploadListAct act = Robolectric.buildActivity(UploadListAct.class, intent).setup().get();

        // The list is looked up by its layout id after setup(), so both the adapter and the
        // laid-out rows exist.
        RecyclerView list = act.findViewById(R.id.hh_upload_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // A child count equal to the item count means both rows were actually laid out, not just
        // counted by the adapter.
        assertEquals(2, list.getChildCount());
    }
}
