// Stand-in for Realm's RealmResults: a live list of query results (each read runs the query again).
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.evaluate().get(index);
    }

    @Override
    public int size() {
        return query.evaluate().size();
    }

    /** Iterates over the results as they are now, so objects may be deleted while iterating. */
    @Override
    public Iterator<E> iterator() {
        return query.evaluate().iterator();
    }

    /** A query over these results, as live as they are. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(new RealmQuery.Source<E>() {
            @Override
            public List<E> items() {
                return query.evaluate();
            }
        });
    }

    public boolean load() {
        return true;
    }
}
