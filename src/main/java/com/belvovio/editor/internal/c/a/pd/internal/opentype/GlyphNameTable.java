/*
 * Keeps a two-way map between glyph names and codes that subclasses fill through addMapping.
 * Lookups of unknown names or codes fall back to code 0 and ".notdef". Each code keeps every name
 * mapped to it in the order added, and its first name is the primary one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

abstract class GlyphNameTable {

    protected static final int NOTDEF_CODE = 0;
    public static final String NOTDEF_NAME = ".notdef";
    /**
     * Holds the exact codes array passed to addMapping, which getCodes returns unchanged.
     */
    private Dictionary2<String, int[]> codesByName;
    private Dictionary2<Integer, GenericList<String>> namesByCode;

    public GlyphNameTable() {
        this.codesByName = new Dictionary2<String, int[]>();
        this.namesByCode = new Dictionary2<Integer, GenericList<String>>();
    }

    /**
     * Gives the first code of the name's array, so after addMapping("A", 65, 97) it returns 65; a
     * name must be mapped with at least one code for this to work.
     */
    public int getCode(String name) {
        if (codesByName.containsKey(name)) {
            return codesByName.get_Item(name)[0];
        }
        return NOTDEF_CODE;
    }

    public int[] getCodes(String name) {
        if (codesByName.containsKey(name)) {
            return codesByName.get_Item(name);
        }
        return new int[]{NOTDEF_CODE};
    }

    /**
     * The first name added wins: after addMapping("a", 1) and addMapping("b", 1), getName(1) is
     * "a" and getNames(1) is {"a", "b"}.
     */
    public String getName(int code) {
        if (namesByCode.containsKey(code)) {
            return namesByCode.get_Item(code).get_Item(0);
        }
        return NOTDEF_NAME;
    }

    public String[] getNames(int code) {
        if (namesByCode.containsKey(code)) {
            return namesByCode.get_Item(code).toArray(new String[0]);
        }
        return new String[]{NOTDEF_NAME};
    }

    void addMapping(String name, int... codes) {
        // Mapping a name again replaces its codes array, but its earlier code-to-name entries are
        // not removed.
        codesByName.set_Item(name, codes);
        GenericList<String> namesList;

        for (int code : codes) {
            if (!namesByCode.containsKey(code)) {
                namesByCode.addItem(code, new GenericList<String>());
            }

            namesList = namesByCode.get_Item(code);
            namesList.addItem(name);
        }
    }

    int[] getAllCodes() {
        // Lists only codes that have at least one name, in the dictionary's key order, unsorted.
        int[] result = new int[namesByCode.getKeys().size()];
        int i = 0;
        for (int code : namesByCode.getKeys())
        {
            result[i++] = code;
        }
        return result;
    }
}
