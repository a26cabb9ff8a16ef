/*
 * Stores font name strings in four maps selected by a key (1, 2, 4 or 6), each map keyed by
 * nameId. Lookups prefer the entry under 1033 and otherwise fall back to the first value in the
 * map's iteration order. getFontNames pairs each key-4 entry with a key-1 name. Each iterator is
 * disposed in a finally block when it implements Disposable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.fonts.Rounder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class FontNameTable {

    private final AttributeMap macRecords = new AttributeMap();
    private final AttributeMap subfamilyRecords = new AttributeMap();
    private final AttributeMap fullNameRecords = new AttributeMap();
    private final AttributeMap postScriptRecords = new AttributeMap();

    public final void addName(int key, int nameId, String value) {
        // Values that Rounder.hasText rejects, and keys other than 1, 2, 4 and 6, are dropped
        // without any error.
        if (Rounder.hasText(value)) {
            AttributeMap records = getRecords(key);
            if (records != null) {
                records.put(nameId, value);
            }
        }
    }

    public final String getName(int key) {
        String name = findName(key);
        // findName returns null for an unknown key, for an empty map, and when the preferred and
        // first lookups both yield null, so each of these cases throws here.
        if (name == null) {
            throw new InvalidOperationException("Requested a name string that is not present in the font.");
        }
        return name;
    }

    public final String findName(int key) {
        final AttributeMap records = getRecords(key);
        if (records == null) {
            return null;
        }
        if (records.size() <= 0) {
            return null;
        }
        // check if en-US is present, else return the first one available
        String name = (String) records.get(1033);
        if (name == null) {
            name = (String) firstValue(records);
        }
        return name;
    }

    public final String getNameByKey(int key, int nameId) {
        final AttributeMap records = getRecords(key);
        if (records == null) {
            return null;
        }
        if (records.size() <= 0) {
            return null;
        }
        // An unknown key or an empty map returns null before the nameId is looked up.
        return TypeHelper.cast(records.get(nameId), String.class);
    }

    public final String[] getAllNames(int key) {
        final AttributeMap records = getRecords(key);
        if (records == null) {
            return null;
        }
        // The array is sized from size() and filled in iteration order. An empty map gives an
        // empty array; an unknown key gives null.
        String[] names = new String[records.size()];
        int i = 0;
        Iterator iterator = records.values().iterator();
        try {
            while (iterator.hasNext()) {
                names[i] = (String) iterator.next();
                i++;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return names;
    }

    public final FontInfo3[] getFontNames() {
        final AttributeMap fullNames = getRecords(4);
        final AttributeMap macNames = getRecords(1);
        // getRecords(4) and getRecords(1) return final fields, so they are never null. If either
        // map is empty, the method returns null instead of a partial list.
        if ((fullNames.size() == 0) || (macNames.size() == 0)) {
            return null;
        }

        FontInfo3[] result = new FontInfo3[fullNames.size()];
        int i = 0;
        // Iterates the entries of the full-name map rather than its values, so each full name
        // keeps its nameId for the family lookup.
        Iterator iterator = fullNames.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry fullNameEntry = (AttributeEntry) iterator.next();
                // The family is matched by the same nameId. For example, a full name stored under
                // 1031 uses the key-1 name under 1031, then the one under 1033, then the first
                // available.
                String family = (String) macNames.get(fullNameEntry.getKey());
                if (family == null) {
                    // check if en-US is present
                    family = (String) macNames.get(1033);
                    if (family == null) {
                        // else return the first one available
                        family = (String) firstValue(macNames);
                    }
                }
                result[i++] = new FontInfo3(family, (String) fullNameEntry.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    private AttributeMap getRecords(int key) {
        // Each key maps to one fixed field. Any other key gives null, which the lookups turn into
        // a null result and addName into a no-op.
        switch (key) {
            case 1:
                return this.macRecords;
            case 2:
                return this.subfamilyRecords;
            case 4:
                return this.fullNameRecords;
            case 6:
                return this.postScriptRecords;
            default:
                return null;
        }
    }

    private static Object firstValue(AttributeMap records) {
        // Returns null for an empty map; otherwise the first value follows the map's iteration
        // order.
        Iterator iterator = records.values().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }
            return iterator.next();
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
