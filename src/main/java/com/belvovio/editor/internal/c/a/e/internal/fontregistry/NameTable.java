/*
 * Stores font name strings in one table per supported platform ID (1, 2, 4 or 6), keyed by name
 * ID. It answers lookups by exact ID, by a default key with a fallback, as a plain array, or as
 * pairs that join the platform 4 and platform 1 tables by key. Other platform IDs select no table,
 * so writes to them are dropped and reads return null. Each iteration disposes its iterator in a
 * finally block when that iterator implements IDisposable.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.PathValidator;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Iterator;

public class NameTable {
    private final Hashtable2 macNames = new Hashtable2();
    private final Hashtable2 isoNames = new Hashtable2();
    private final Hashtable2 windowsNames = new Hashtable2();
    private final Hashtable2 unicodeNames = new Hashtable2();

    /**
     * Silently ignores values that PathValidator.isValid rejects and platform IDs that have no
     * table.
     */
    public final void setName(int platformId, int nameId, String value) {
        if (!PathValidator.isValid(value)) {
            return;
        }

        Hashtable2 table = getTable(platformId);
        if (table != null) {
            table.set(nameId, value);
        }
    }

    /**
     * Same lookup as getDefaultName, but a missing name throws InvalidOperationException instead
     * of returning null.
     */
    public final String getName(int platformId) {
        String name = getDefaultName(platformId);
        if (name == null) {
            throw new InvalidOperationException("Requested a name string that is not present in the font.");
        }

        return name;
    }

    /**
     * Prefers the entry with key 1033, otherwise returns the first value in the table's iteration
     * order; an unknown platform or an empty table gives null.
     */
    public final String getDefaultName(int platformId) {
        Hashtable2 table = getTable(platformId);
        if (table == null) {
            return null;
        }

        if (table.size() <= 0) {
            return null;
        }

        String name = (String) table.lookup(1033);

        if (name == null) {
            name = (String) firstValue(table);
        }

        return name;
    }

    /**
     * Returns null for an unknown platform or an empty table, without looking up nameId.
     */
    public final String getNameById(int platformId, int nameId) {
        Hashtable2 table = getTable(platformId);
        if (table == null) {
            return null;
        }

        if (table.size() <= 0) {
            return null;
        }

        return Operators.as(table.lookup(nameId), String.class);
    }

    /**
     * Unlike the other getters, an empty table gives an empty array rather than null; values come
     * out in the table's iteration order.
     */
    public final String[] getNames(int platformId) {
        Hashtable2 table = getTable(platformId);
        if (table == null) {
            return null;
        }


        String[] array = new String[table.size()];

        int index = 0;
        Iterator iterator = table.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                array[index]
                        = (String) iterator.next();
                index++;
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return array;
    }

    /**
     * Walks the platform 4 table and, for each key, takes the platform 1 name with the same key,
     * falling back to key 1033 and then to the first platform 1 value. Each FontEntry pairs that
     * platform 1 name with the platform 4 value. Returns null when either table is empty.
     */
    public final FontEntry[] getNameEntries() {
        Hashtable2 table3 = getTable(4);
        Hashtable2 table1 = getTable(1);

        if (table3.size() == 0 || table1.size() == 0) {
            return null;
        }

        // One slot per platform 4 entry, and the loop fills exactly one slot per entry.
        FontEntry[] entries = new FontEntry[table3.size()];

        int index = 0;
        Iterator iterator = table3.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry entry = (AttributeEntry) iterator.next();

                String name = (String) table1.lookup(entry.getKey());

                if (name == null) {
                    name = (String) table1.lookup(1033);
                }
                if (name == null) {
                    name = (String) firstValue(table1);
                }

                entries[index++]
                        = new FontEntry(name, (String) entry.getValue());
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return entries;
    }

    private Hashtable2 getTable(int platformId) {
        switch (platformId) {
            case 1: {
                return macNames;
            }
            case 2: {
                return isoNames;
            }
            case 4: {
                return windowsNames;
            }
            case 6: {
                return unicodeNames;
            }
        }

        return null;
    }

    /**
     * Returns null when the table has no values.
     */
    private static Object firstValue(Hashtable2 table) {
        Iterator iterator = table.getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }

            return iterator.next();
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
