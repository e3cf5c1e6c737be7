/* Stand-in for Realm's RealmResults (io.realm), whose only build runs on Android devices. */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** A sorted copy by the named field; nulls sort first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        // The result is a one-time copy: unlike Realm's live RealmResults, this sorted list does
        // not follow later changes to the store.
        List<E> sorted = new ArrayList<>(objects);
        Comparator<E> byField = Comparator.comparing(o -> (Comparable) read(o, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        sorted.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(sorted);
    }

    private static Object read(Object o, String fieldName) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + o.getClass());
    }
}
