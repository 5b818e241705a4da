// Stand-in for Realm's io.realm.RealmObject: the base class of the objects that io.realm.Realm
// (a small file store here) keeps.
package io.realm;

public abstract class RealmObject {
}
