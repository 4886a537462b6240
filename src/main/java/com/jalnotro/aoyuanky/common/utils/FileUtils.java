/*
 * Validates single files and sweeps a directory in the background; clearFiles uses the ioToMain
 * transformer, so the deletion runs on an I/O thread.
 */
package com.jalnotro.aoyuanky.common.utils;

import java.io.File;

import com.jalnotro.aoyuanky.common.RxSchedulers;

import rx.Observable;
import rx.Subscriber;

public class FileUtils {


    /**
     * True only for a path that exists, is not a directory and has a length above zero.
     */
    public static boolean isValidFile(String filePath){

        File file = new File(filePath);
        if (file.exists()){
           if (file.isDirectory()){
               return false;
           }else{
               if (file.length() == 0){
                   return false;
               }else{
                   return true;
               }
           }

        }else{
            return false;
        }
    }

    public static void clearFiles(final File dir){

        // The Observable is cold, so the trailing subscribe() is what starts the sweep; it never
        // emits an item or completes.
        Observable.create(new Observable.OnSubscribe<Object>(){
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (dir == null || !dir.isDirectory()) {
                    return;
                }

                // A null listing from an unreadable directory, or any other failure, is caught
                // here and ends the sweep quietly.
                try {
                    File[] listFiles = dir.listFiles();
                    for (File logFile : listFiles) {
                        // Paths are lower-cased before the filter, so matching ignores case.
                        String path = logFile.getPath().toLowerCase();
                        if (path.contains("")) {
                            logFile.delete();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).compose(RxSchedulers.ioToMain()).subscribe();
    }
}
