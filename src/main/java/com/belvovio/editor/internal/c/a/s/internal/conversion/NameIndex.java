package com.belvovio.editor.internal.c.a.s.internal.conversion;

import java.util.HashMap;

/**
 * A fixed list of names, looked up by exact (case-sensitive) text. A name's index is its position
 * in the constructor's list, so callers switch on the index; a name not in the list gives -1.
 */
public class NameIndex {
    private final HashMap<String, Integer> index;

    public NameIndex(String... names) {
        index = new HashMap<String, Integer>(names.length * 2);
        for (int i = 0; i < names.length; i++) {
            // The first position of a repeated name is kept.
            index.putIfAbsent(names[i], i);
        }
    }

    public final int indexOf(String name) {
        if (name == null) {
            return -1;
        }
        Integer i = index.get(name);
        return i == null ? -1 : i;
    }

    public final int getIndex(String name) {
        return indexOf(name);
    }

    public final int parse(String name) {
        return indexOf(name);
    }

    public final int lookup(String name) {
        return indexOf(name);
    }
}
