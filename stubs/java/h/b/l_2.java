/*
 * Stand-in for the query results of the app's object database (its obfuscated class h.b.l_2;
 * the real engine is native and cannot run on the host).
 */
package h.b;

import java.util.ArrayList;
import java.util.List;

public class l_2 {

    private final o_2 store;
    private final List<Object> results;

    l_2(o_2 store, List<Object> results) {
        this.store = store;
        this.results = results;
    }

    public int size() {
        return results.size();
    }

    public Object get(int index) {
        return results.get(index);
    }

    /** Deletes every one of these records from the store. */
    public void b() {
        store.remove(new ArrayList<>(results));
        results.clear();
    }
}
