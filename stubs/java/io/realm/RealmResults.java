// Stand-in for Realm's io.realm.RealmResults: the objects a RealmQuery found, in the order they
// were first stored.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> mItems;

    RealmResults(List<E> items) {
        mItems = items;
    }

    @Override
    public E get(int location) {
        return mItems.get(location);
    }

    @Override
    public int size() {
        return mItems.size();
    }
}
