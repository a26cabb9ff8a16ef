package com.belvovio.editor.internal.imaging.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Two-way map between a list of names and integer codes. The first name has the code given as
 * base (0 when none is given), the next base + 1, and so on. A name not in the table gives -1, so
 * callers test contains first where they need another default.
 */
public class NameIndexTable {
    private final int base;

    private final String[] names;

    private final Map<String, Integer> codes;

    public NameIndexTable(String[] names) {
        this(0, false, names);
    }

    public NameIndexTable(int base, String[] names) {
        this(base, false, names);
    }

    public NameIndexTable(int base, boolean ignoreCase, String[] names) {
        this.base = base;
        this.names = names;
        this.codes = ignoreCase ? new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER)
                : new HashMap<String, Integer>(names.length * 2);
        for (int i = 0; i < names.length; i++) {
            // The first code of a repeated name is kept.
            codes.putIfAbsent(names[i], base + i);
        }
    }

    public final boolean contains(String name) {
        return name != null && codes.containsKey(name);
    }

    public final int indexOf(String name) {
        if (name == null) {
            return -1;
        }
        Integer code = codes.get(name);
        return code == null ? -1 : code;
    }

    public final int getIndex(String name) {
        return indexOf(name);
    }

    /**
     * The name of a code. A code outside the table throws ArrayIndexOutOfBoundsException.
     */
    public final String nameAt(int code) {
        return names[code - base];
    }

    public final String getName(int code) {
        return nameAt(code);
    }
}
