/*
 * Fetches an upload token from the app's API and uploads local image files to Qiniu storage with
 * that token. Callers first call requestUploadToken and then pass the token delivered through
 * SubmitTokenListener into uploadImages. uploadImages starts one upload per path, each stored
 * under a key made by buildFileKey. It reports the whole batch once through SubMitImageListener
 * after every upload has completed.
 */
package com.jalnotro.aoyuanky.common.uploads;

import android.text.TextUtils;

import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.bean.property.QiNiuTokenBean;
import com.jalnotro.aoyuanky.common.utils.StringUtils;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;
import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.net.URI;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QiNiuUtils {


    /**
     * The request goes through ApiRepository and is observed on the main thread, so both listener
     * methods run there; a transport error arrives in onError and is reported as a token failure.
     */
    public void requestUploadToken(String version,final SubmitTokenListener listener){
        JsonObject argsObj = new JsonObject();
        argsObj.addProperty("channel", "android");
        ApiRepository.getInstance().getQiNiuToken().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QiNiuTokenBean>() {
            @Override
            public void onError(Throwable t) {
              if (listener != null){
                  listener.getTokenFailure();
              }
            }

            @Override
            public void onNext(QiNiuTokenBean bean) {
                handleToken(bean);
            }

            @Override
            public void onCompleted() {

            }

            // A response code of 10000 counts as success and hands the data's token to the
            // listener; any other code is reported as failure.
            public void handleToken(QiNiuTokenBean bean) {
                if (bean.getCode() != 10000) {
                    listener.getTokenFailure();
                    return;
                } else {
                    if (listener != null){
                        listener.getTokenScuess(bean.getData().getQiniu_token());
                    }
                }
            }
        });


    }

    /**
     * Uploads run concurrently, so completions are counted in an AtomicInteger and keys are
     * gathered in a CopyOnWriteArrayList; callbacks on different threads then neither lose a count
     * nor corrupt the list. With an empty list no upload starts and neither listener method is
     * called.
     */
    public void   uploadImages(final String token, final List<String> files, final SubMitImageListener listener){
        // qiniu.upload.url (a URL), when set, is the upload host; without it the SDK picks its zones.
        String uploadUrl = System.getProperty("qiniu.upload.url");
        URI uploadUri = uploadUrl == null ? null : URI.create(uploadUrl);
        // The URL's authority, meaning host plus any port, becomes the single fixed upload host,
        // and an https scheme switches the client to HTTPS.
        UploadManager uploadManager = uploadUri == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{uploadUri.getAuthority()})).useHttps("https".equals(uploadUri.getScheme())).build());
        final AtomicInteger counter = new AtomicInteger(0);
        // The keys of this batch only; success is reported only when every file gave one.
        final List<String> uploadedKeys = new CopyOnWriteArrayList<>();
        for (int index = 0; index < files.size(); index++) {
            // Each file is uploaded under its own buildFileKey key with MIME type image/jpeg,
            // whatever its extension.
            uploadManager.put(files.get(index), buildFileKey(files.get(index)), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // The count goes up before any check, so failed uploads also advance
                            // the total that decides when the batch is finished.
                            counter.incrementAndGet();
                            if (info.isOK()) {
                                String url = null;
                                try {
                                    // The stored key is read from the response JSON; if it is
                                    // missing, url stays null.
                                    url = res.getString("key");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    uploadedKeys.add(url);
                                } else {
                                    listener.getQiNiuFailure();
                                }
                            }
                            // Only the callback that brings the count up to the file count reaches
                            // this block, so the batch outcome is decided once. For example, with
                            // three files the third completion decides; if one upload failed,
                            // uploadedKeys holds two entries and failure is reported.
                            if (counter.get() == files.size()) {
                                if (uploadedKeys.size() == files.size()) {
                                    // Keys are joined in completion order, which need not match
                                    // the order of the files.
                                    String picUrls = StringUtils.listToString(uploadedKeys);
                                    StringBuffer photos = new StringBuffer("");
                                    for(int index = 0 ; index < files.size() ; index ++ ){
                                        photos.append("1");
                                        if(index != files.size() -1){
                                            photos.append(",");
                                        }
                                    }
                                    listener.getQiNiuScuess(picUrls);

                                } else {
                                    listener.getQiNiuFailure();
                                }
                            }
                        }

                    }, new UploadOptions(null, "image/jpeg", true,
                    null, null));

        }
    }

    /**
     * Token callbacks; success carries the upload token string.
     */
    public interface SubmitTokenListener {
        void getTokenScuess(String token);

        void getTokenFailure();
    }
    /**
     * Batch callbacks; success carries every uploaded key joined into one string.
     */
    public interface SubMitImageListener {
        void getQiNiuScuess(String imageUrl);

        void getQiNiuFailure();
    }

    /**
     * Builds the upload key from the user's nickname, the current time and a random number.
     */
    private String buildFileKey(String path) {
        String suffix = "";
        if (path.endsWith("")) {
            suffix = "";
        } else if (path.endsWith("")) {
            suffix = "";
        } else {
            suffix = ".jpg";
        }
        UserInforBean bean = UserInforBean.getLoginInstance();
        String userName = bean == null ? "Username" : bean.getNickname();
        // nextInt(900000) + 100000 always gives six digits, from 100000 to 999999. The time is in
        // seconds, so two keys from one user in the same second differ only by that number.
        // Without a logged-in user the literal "Username" starts the key.
        return userName + System.currentTimeMillis() / 1000 + (new Random().nextInt(900000) + 100000) + suffix;
    }
}
