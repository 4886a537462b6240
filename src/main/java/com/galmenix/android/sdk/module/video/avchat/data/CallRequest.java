package com.galmenix.android.sdk.module.video.avchat.data;

import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A POST of a JSON body to the SDK backend whose answer is a CallResult (or nothing).
 */
public class CallRequest extends ApiRequest {
    public CallRequest(String path, Map<String, Object> body) {
        super(path);
        mBody = body;
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<CallResult>>() {
        }.getType();
    }
}
