package com.belvovio.editor.internal.c.a.pd.internal.html;

import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.text.translate.EntityArrays;

/**
 * Named character references: the entity name (without '&' and ';') to its characters.
 * The table is the HTML 4 set that commons-lang3 serves (basic, ISO-8859-1, extended, apos).
 */
public final class EntityNames {
    private static final Map<String, char[]> names = new HashMap<String, char[]>();

    static {
        add(EntityArrays.BASIC_UNESCAPE());
        add(EntityArrays.APOS_UNESCAPE());
        add(EntityArrays.ISO8859_1_UNESCAPE());
        add(EntityArrays.HTML40_EXTENDED_UNESCAPE());
    }

    private static void add(String[][] table) {
        for (String[] entry : table) {
            // entries read "&name;" -> characters
            String name = entry[0].substring(1, entry[0].length() - 1);
            names.put(name, entry[1].toCharArray());
        }
    }

    private EntityNames() {
    }

    /**
     * Puts the characters of the entity in value[0] and returns true, or returns false (value[0]
     * null) when the name is not known. Names are case sensitive.
     */
    public static boolean tryGet(String name, char[][] value) {
        value[0] = names.get(name);
        return value[0] != null;
    }
}
