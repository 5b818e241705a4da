// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of Realm's generated
// proxies. This store makes no proxies: objects stay plain, so beans.Business's
// "instanceof RealmObjectProxy" check is false, as for an unmanaged object.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
