/* Stand-in for Realm's Sort (io.realm), whose only build runs on Android devices. */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
