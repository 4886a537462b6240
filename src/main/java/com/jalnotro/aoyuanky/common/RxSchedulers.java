package com.jalnotro.aoyuanky.common;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.b(rx.c.a.b()).a(AndroidSchedulers.mainThread());
            }
        };
    }
    public static <T> Observable.Transformer<T, T> mainToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.b( AndroidSchedulers.mainThread()).a(AndroidSchedulers.mainThread());
            }
        };
    }

}
