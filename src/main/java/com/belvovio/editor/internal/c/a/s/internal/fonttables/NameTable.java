/*
 * Stores name strings for name ids 1, 2, 4 and 6, each in its own table keyed by language id.
 * Lookups without a language prefer language 1033, otherwise the first value the table yields, and
 * getNameRecords pairs ids 4 and 1 into FontDescriptor objects. Unsupported ids are ignored on
 * write and give null on read, except in getName, which throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Name Table
 */
public class NameTable {
    private final Hashtable2 macNames = new Hashtable2();
    private final Hashtable2 isoNames = new Hashtable2();
    private final Hashtable2 fullNames = new Hashtable2();
    private final Hashtable2 postScriptNames = new Hashtable2();

    /**
     * Null or blank values are dropped, so they never overwrite an existing entry; a repeated id
     * and language replaces the earlier value.
     */
    public final void setName(int nameId, int languageId, String value) {
        if (StringHelper.isNullOrWhiteSpace(value)) {
            return;
        }
        Hashtable2 table = getTable(nameId);
        if (table != null) {
            table.set(languageId, value);
        }
    }

    /**
     * Gets the default value of the name string with the specified type.
     */
    public final String getName(int nameId) {
        // Unlike getDefaultName, an absent name is an error here, so use this only for ids known
        // to be filled.
        String result = getDefaultName(nameId);
        if (result == null) {
            throw new InvalidOperationException("Requested a name string that is not present in the font.");
        }
        return result;
    }

    /**
     * Gets the default value of the name string with the specified type.
     */
    public final String getDefaultName(int nameId) {
        Hashtable2 table = getTable(nameId);
        if (table == null) {
            return null;
        }
        if (table.size() <= 0) {
            return null;
        }
        // With values for 1041 and 1033 the 1033 one wins; with only 1041 present, that value is
        // returned.
        String result = (String) table.lookup(1033);
        if (result == null) {
            result = (String) getFirstValue(table);
        }
        return result;
    }

    /**
     * Gets the value of the name string with the specified type with specified
     * language identifier.
     */
    public final String getNameForLanguage(int nameId, int languageId) {
        Hashtable2 table = getTable(nameId);
        if (table == null) {
            return null;
        }
        if (table.size() <= 0) {
            return null;
        }
        // There is no fallback to another language; a missing language gives null.
        return TypeHelper.asType(table.lookup(languageId), String.class);
    }

    /**
     * Gets all defined name values of the name string with the specified type.
     */
    public final String[] getAllNames(int nameId) {
        // Returns null for an unsupported id and an empty array for a supported but empty table.
        Hashtable2 table = getTable(nameId);
        if (table == null) {
            return null;
        }
        // The array is sized before iterating, so the table must not change during the copy.
        String[] result = new String[table.size()];
        int index = 0;
        Iterator it = table.getValues().iterator();
        try {
            while (it.hasNext()) {
                String text = (String) it.next();
                result[index] = text;
                index++;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        return result;
    }

    /**
     * Get an array of the name record in the Name table.
     */
    public final FontDescriptor[] getNameRecords() {
        // Ids 4 and 1 always map to tables, so neither is null here; if either is empty the method
        // returns null.
        Hashtable2 table1 = getTable(4);
        Hashtable2 table2 = getTable(1);

        if (table1.size() == 0 || table2.size() == 0) {
            return null;
        }

        int i = 0;
        FontDescriptor[] records = new FontDescriptor[table1.size()];

        Iterator<AttributeEntry> it = table1.iterator();

        try {
            while (it.hasNext()) {
                final AttributeEntry entry = it.next();

                // Each id-4 entry takes the id-1 name of the same language, else language 1033,
                // else the first id-1 value. Id 4 with languages 1033 and 1041 and id 1 with only
                // 1033 give two records sharing the 1033 family name.
                String familyName = (String) table2.lookup(entry.getKey());
                if (familyName == null) {
                    familyName = (String) table2.lookup(1033);
                }
                if (familyName == null) {
                    familyName = (String) getFirstValue(table2);
                }

                // Each id-4 entry fills one slot, so the array has no gaps.
                records[i++] =  new FontDescriptor(familyName, (String) entry.getValue());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return records;
    }

    /**
     * Id 1 uses macNames, 2 isoNames, 4 fullNames and 6 postScriptNames; every other id has no
     * table.
     */
    private Hashtable2 getTable(int nameId) {
        switch (nameId) {
            case 1:
                return macNames;
            case 2:
                return isoNames;
            case 4:
                return fullNames;
            case 6:
                return postScriptNames;
            default:
                return null;
        }
    }

    /**
     * Returns null for an empty table and disposes the iterator on both paths.
     */
    private static Object getFirstValue(Hashtable2 table) {
        Iterator iterator = table.getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }
            return iterator.next();
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
