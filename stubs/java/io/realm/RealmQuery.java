// Stand-in for Realm's RealmQuery: field-equals conditions over a class's stored objects (or over a result).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    interface Source<E> {
        List<E> items();
    }

    private final Source<E> source;
    private final List<String[]> conditions;

    RealmQuery(Source<E> source) {
        this(source, new ArrayList<String[]>());
    }

    private RealmQuery(Source<E> source, List<String[]> conditions) {
        this.source = source;
        this.conditions = conditions;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    /** A live result: it runs this query again each time it is read. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(new RealmQuery<>(source, new ArrayList<>(conditions)));
    }

    /** Same as findAll here: the result is ready at once (load() has nothing to wait for). */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        for (E item : source.items()) {
            boolean matches = true;
            for (String[] condition : conditions) {
                Object value = read(item, condition[0]);
                if (value == null ? condition[1] != null : !value.equals(condition[1])) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(item);
            }
        }
        return found;
    }

    private static Object read(Object item, String fieldName) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + item.getClass().getName());
    }
}
