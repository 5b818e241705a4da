package com.oblarel.NewCloudApp.RxJava;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: post(tag, content) sends the event on the bus.
 */
public class RxBus {

    private static RxBus instance;

    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void post(Object tag, Object content) {
        bus.onNext(new Object[]{tag, content});
    }
}
