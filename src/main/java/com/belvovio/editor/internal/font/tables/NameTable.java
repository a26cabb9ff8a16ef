/*
 * Holds font name strings for name IDs 1, 2, 4 and 6, each in its own hashtable keyed by language
 * ID. Other IDs are dropped when added and read back as null. Lookups prefer language 1033 and
 * otherwise take whichever value the table yields first. getNameRecords pairs each full name (ID
 * 4) with a family name (ID 1) for the same language.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Stores font name metadata.
 */
public class NameTable {
    private final Hashtable2 nameRecords1 = new Hashtable2();
    private final Hashtable2 nameRecords2 = new Hashtable2();
    private final Hashtable2 nameRecords4 = new Hashtable2();
    private final Hashtable2 nameRecords6 = new Hashtable2();

    /**
     * Add name to table.
     *
     * @param nameId     Id of name.
     * @param languageId Language of string.
     * @param name       String.
     */
    public final void addName(int nameId, int languageId, String name) {
        // Strings rejected by isNotNullOrEmpty are not stored, so lookups never return them.
        if (!StringUtils.isNotNullOrEmpty(name)) {
            return;
        }

        Hashtable2 nameRecord = this.getRecordTable(nameId);
        if (nameRecord != null) {
            // A second name for the same language replaces the first.
            nameRecord.set(languageId, name);
        }
    }

    /**
     * Retrieve name string identified by id.
     *
     * @param nameId Id of name.
     * @return Name string.
     */
    public final String getRequiredName(int nameId) {
        String name = this.getPreferredName(nameId);
        // Fails both for unsupported IDs and for supported IDs with no stored names.
        if (name == null) {
            throw new InvalidOperationException("Requested a name string that is not present in the font.");
        }

        return name;
    }

    /**
     * Retrieve name string by the ID.
     *
     * @param nameId Id of name.
     * @return Name string.
     */
    public final String getPreferredName(int nameId) {
        Hashtable2 nameRecord = this.getRecordTable(nameId);

        if (nameRecord == null) {
            return null;
        }

        if (nameRecord.size() <= 0) {
            return null;
        }

        // Prefers language 1033. For example, a table holding only language 1036 returns that name
        // instead.
        String name = (String) nameRecord.lookup(1033);
        return name == null ? (String) getFirstValue(nameRecord) : name;
    }

    public final String getNameForLanguage(int nameId, int languageId) {
        Hashtable2 nameRecord = this.getRecordTable(nameId);
        if (nameRecord == null) {
            return null;
        }

        if (nameRecord.size() <= 0) {
            return null;
        }

        // Unlike getPreferredName, there is no fallback to another language.
        return TypeHelper.asType(nameRecord.lookup(languageId), String.class);
    }

    public final String[] getAllNames(int nameId) {
        Hashtable2 nameRecord = this.getRecordTable(nameId);
        if (nameRecord == null) {
            return null;
        }

        // An unsupported ID gives null, and a supported but empty ID gives a zero-length array.
        // Values are filled in iteration order.
        String[] names = new String[nameRecord.size()];

        int i = 0;
        Iterator enumerator = nameRecord.getValues().iterator();
        try {
            while (enumerator.hasNext()) {
                names[i++] = (String) enumerator.next();
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return names;
    }

    public final FontInfo2[] getNameRecords() {
        Hashtable2 fullNames = this.getRecordTable(4);
        Hashtable2 familyNames = this.getRecordTable(1);
        // IDs 4 and 1 always have tables, so these size checks cannot meet null. Without both full
        // and family names, no records are produced.
        if (fullNames.size() == 0 ||
                familyNames.size() == 0) {
            return null;
        }

        FontInfo2[] records = new FontInfo2[fullNames.size()];
        int i = 0;
        Iterator enumerator = fullNames.iterator();
        try {
            while (enumerator.hasNext()) {
                AttributeEntry entry = (AttributeEntry) enumerator.next();
                // The family name is taken from the same language, then 1033, then any language.
                // For example, full names for 1033 and 1031 with only a 1033 family name give both
                // records the 1033 family.
                String familyName = (String) familyNames.lookup(entry.getKey());
                if (familyName == null) {
                    familyName = (String) familyNames.lookup(1033);
                }
                if (familyName == null) {
                    familyName = (String) getFirstValue(familyNames);
                }

                records[i++] = new FontInfo2(familyName,
                        (String) entry.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return records;
    }

    /**
     * Returns null for any ID other than 1, 2, 4 and 6. Callers treat that null as "not present".
     */
    private Hashtable2 getRecordTable(int nameId) {
        Hashtable2 backingNameRecords = null;
        switch (nameId) {
            case 1:
                backingNameRecords = this.nameRecords1;
                break;
            case 2:
                backingNameRecords = this.nameRecords2;
                break;
            case 4:
                backingNameRecords = this.nameRecords4;
                break;
            case 6:
                backingNameRecords = this.nameRecords6;
                break;
        }

        return backingNameRecords;
    }

    /**
     * Returns null for an empty table. Otherwise it returns the first value the hashtable yields,
     * which depends on its iteration order.
     */
    private static Object getFirstValue(Hashtable2 hashtable) {
        Object firstValue;
        Iterator enumerator = hashtable.getValues().iterator();
        try {
            if (!enumerator.hasNext()) {
                return null;
            }

            firstValue = enumerator.next();
        } finally {
            if (TypeHelper.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return firstValue;
    }
}
