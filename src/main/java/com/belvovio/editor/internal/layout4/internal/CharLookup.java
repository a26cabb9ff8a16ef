package com.belvovio.editor.internal.layout4.internal;

import java.util.HashMap;

/**
 * Characters by name (XmlUnescaper's entity table). get gives the MISSING char ('\0', which no
 * name stands for) for a name not in the table; isMissing tests for it.
 */
public final class CharLookup {
    public static final char MISSING = '\0';

    private final HashMap<String, Character> map = new HashMap<String, Character>();

    public CharLookup() {
    }

    public void put(String name, char value) {
        map.put(name, value);
    }

    public char get(String name) {
        Character value = map.get(name);
        return value != null ? value : MISSING;
    }

    public static boolean isMissing(char value) {
        return value == MISSING;
    }
}
