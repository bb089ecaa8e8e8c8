/*
 * Stand-in for the app's object database (its obfuscated class h.b.o_2; the real engine is
 * native and cannot run on the host). Records live in memory; writes made inside a transaction
 * take effect when it commits.
 */
package h.b;

import java.util.ArrayList;
import java.util.List;

public class o_2 {

    /** Picks the records a query returns. */
    public interface Match<T> {
        boolean test(T record);
    }

    private static final o_2 DEFAULT = new o_2();

    private final List<Object> records = new ArrayList<>();
    // Writes waiting for commit; null outside a transaction.
    private List<Runnable> pending;

    /** The default database. */
    public static o_2 z() {
        return DEFAULT;
    }

    /** Begins a transaction. */
    public synchronized void a() {
        pending = new ArrayList<>();
    }

    /** Commits the transaction: its writes take effect, in order. */
    public synchronized void g() {
        if (pending == null) return;
        for (Runnable write : pending) write.run();
        pending = null;
    }

    public void insert(Object record) {
        write(() -> records.add(record));
    }

    /** The stored records of that class that match. */
    public synchronized <T> l_2 where(Class<T> type, Match<T> match) {
        List<Object> found = new ArrayList<>();
        for (Object record : records) {
            if (type.isInstance(record) && match.test(type.cast(record))) found.add(record);
        }
        return new l_2(this, found);
    }

    synchronized void write(Runnable change) {
        if (pending != null) {
            pending.add(change);
        } else {
            change.run();
        }
    }

    // Removes these very records (by identity, not equals).
    void remove(List<Object> gone) {
        write(() -> records.removeIf(r -> gone.stream().anyMatch(g -> g == r)));
    }
}
