/* Stand-in for Realm's RealmConfiguration (io.realm), whose only build runs on Android devices. */
package io.realm;

public class RealmConfiguration {
    final String name;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The store lives in memory only, so its objects need no schema version. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** The store lives in memory only, so there is never a migration to need. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
