/*
 * Supplies reusable compose() transformers that set the thread an Observable works on and the
 * thread its results arrive on; the file helper below uses ioToMain to keep blocking work off the
 * UI thread.
 */
package com.jalnotro.aoyuanky.common;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    public static <T> Observable.Transformer<T, T> mainToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Both subscription and delivery stay on the Android main thread, so nothing here
                // leaves the UI thread.
                return tObservable.subscribeOn( AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
