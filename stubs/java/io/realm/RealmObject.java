// Stand-in for Realm's RealmObject: the base class of stored objects.
package io.realm;

public abstract class RealmObject {

    /** Removes this object from the store; the removal is saved at the next commitTransaction. */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
