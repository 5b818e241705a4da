// Stand-in for Realm's io.realm.RealmQuery: a query over the stored objects of one class
// (Realm.where).
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    /** Every stored object of the class, in the order they were first stored. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm.readAll(mClass));
    }
}
