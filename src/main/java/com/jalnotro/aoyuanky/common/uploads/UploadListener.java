/*
 * Callback that reports an upload's progress or error under its storage key.
 */
package com.jalnotro.aoyuanky.common.uploads;

public interface UploadListener  {

    void onUpload(String key, int progress, String error);
}
