package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.AccessorKind;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.OperatorKind;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.names.AccessorNames;
import com.belvovio.editor.internal.c.a.pd.internal.names.OperatorNames;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;

/**
 * Provides names from the given value.
 */
public abstract class NameTable {

    static Object lock = new Object();

    /**
     * Each thread builds and keeps its own registry, so table instances are never shared between
     * threads.
     */
    @ThreadStatic
    private static ThreadLocal<Hashtable2> registryHolder = new ThreadLocal<Hashtable2>();

    /**
     * Returns name table for the provided type.
     *
     * @param type Type to look up.
     * @return Name table.
     */
    public static NameTable forClass(Class type) {
        // Only AccessorKind and OperatorKind are registered; any other class throws
        // InvalidOperationException2 rather than returning null.
        if (registry().containsKey(type)) {
            return (NameTable) registry().lookup(type);
        }

        throw new InvalidOperationException2();
    }

    /**
     * Built lazily on a thread's first lookup and stored before returning, so later lookups on
     * that thread reuse the same tables.
     */
    private static Hashtable2 registry() {
        if (null == registryHolder.get()) {
            synchronized (lock) {
                if (null == registryHolder.get()) {
                    Hashtable2 registry = new Hashtable2();
                    registry.add6(AccessorKind.class, new AccessorNames());
                    registry.add6(OperatorKind.class, new OperatorNames());

                    registryHolder.set(registry);
                }
            }
        }

        return registryHolder.get();
    }

    /**
     * Gets name of the value.
     * @param value The value.
     * @return The name.
     */
    public abstract String nameOf(int value);
}
