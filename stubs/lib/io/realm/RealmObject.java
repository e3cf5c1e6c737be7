/* Stand-in for Realm's RealmObject (io.realm), whose only build runs on Android devices. */
package io.realm;

public abstract class RealmObject {
}
