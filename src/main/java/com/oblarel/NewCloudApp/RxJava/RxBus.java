package com.oblarel.NewCloudApp.RxJava;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: post(tag, content) reaches everyone who registered the tag.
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

    public <T> Observable<T> register(final Object tag, final Class<T> type) {
        return bus.filter(event -> tag.equals(event[0]) && type.isInstance(event[1]))
                .map(event -> type.cast(event[1]));
    }
}
