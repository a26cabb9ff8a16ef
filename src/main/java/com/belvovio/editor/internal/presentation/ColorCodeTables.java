/*
 * Holds eight fixed lookup tables, filled once when the class is initialised. They translate small
 * integer codes to byte values, byte values back to codes, and one int code to another. The tables
 * are public static final, which fixes only the references: their contents are shared by every
 * user, and a set_Item call anywhere would change them for all.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class ColorCodeTables {
    public static final Dictionary<Integer, Byte> codeToFlagA = new Dictionary<>();
    public static final Dictionary<Integer, Byte> codeToFlagB = new Dictionary<>();
    public static final Dictionary<Integer, Byte> codeToLookupA = new Dictionary<>();
    public static final Dictionary<Integer, Byte> codeToLookupB = new Dictionary<>();
    public static final Dictionary<Integer, Byte> codeToLookupC = new Dictionary<>();
    public static final Dictionary<Byte, Integer> lookupToCodeA = new Dictionary<>();
    public static final Dictionary<Byte, Integer> lookupToCodeB = new Dictionary<>();
    public static final Dictionary<Integer, Integer> intToIntMap = new Dictionary<>();

    static {
        // Twelve keys, 0 to 11: key 0 gives -1, keys 1 and 3 to 7 give 0, and keys 2 and 8 to 11
        // give 1.
        codeToFlagA.set_Item(0, (byte) -1);
        codeToFlagA.set_Item(2, (byte) 1);
        codeToFlagA.set_Item(3, (byte) 0);
        codeToFlagA.set_Item(4, (byte) 0);
        codeToFlagA.set_Item(5, (byte) 0);
        codeToFlagA.set_Item(6, (byte) 0);
        codeToFlagA.set_Item(7, (byte) 0);
        codeToFlagA.set_Item(8, (byte) 1);
        codeToFlagA.set_Item(9, (byte) 1);
        codeToFlagA.set_Item(10, (byte) 1);
        codeToFlagA.set_Item(11, (byte) 1);
        codeToFlagA.set_Item(1, (byte) 0);
        // Four keys, 0 to 3; keys 0 and 3 both give -1.
        codeToFlagB.set_Item(0, (byte) -1);
        codeToFlagB.set_Item(2, (byte) 1);
        codeToFlagB.set_Item(1, (byte) 0);
        codeToFlagB.set_Item(3, (byte) -1);
        // Keys 0 to 8: key 0 gives -1, and keys 1 to 8 give 0, 2, 5, 7, 9, 11, 13 and 15 in key
        // order, whatever order the entries are written in.
        codeToLookupA.set_Item(0, (byte) -1);
        codeToLookupA.set_Item(4, (byte) 7);
        codeToLookupA.set_Item(6, (byte) 11);
        codeToLookupA.set_Item(7, (byte) 13);
        codeToLookupA.set_Item(3, (byte) 5);
        codeToLookupA.set_Item(5, (byte) 9);
        codeToLookupA.set_Item(1, (byte) 0);
        codeToLookupA.set_Item(2, (byte) 2);
        codeToLookupA.set_Item(8, (byte) 15);
        // Keys 0 to 6, with pairs sharing values: 1 and 2 give 0, while 3 and 4 give 2.
        codeToLookupB.set_Item(0, (byte) -1);
        codeToLookupB.set_Item(1, (byte) 0);
        codeToLookupB.set_Item(2, (byte) 0);
        codeToLookupB.set_Item(3, (byte) 2);
        codeToLookupB.set_Item(4, (byte) 2);
        codeToLookupB.set_Item(5, (byte) 1);
        codeToLookupB.set_Item(6, (byte) 3);
        // Has no key 0 and no key 12, and is many-to-one: 2, 4 and 10 all give 1, and 7 and 9 both
        // give 9.
        codeToLookupC.set_Item(7, (byte) 9);
        codeToLookupC.set_Item(15, (byte) 4);
        codeToLookupC.set_Item(14, (byte) 6);
        codeToLookupC.set_Item(5, (byte) 15);
        codeToLookupC.set_Item(13, (byte) 7);
        codeToLookupC.set_Item(11, (byte) 14);
        codeToLookupC.set_Item(6, (byte) 8);
        codeToLookupC.set_Item(9, (byte) 9);
        codeToLookupC.set_Item(2, (byte) 1);
        codeToLookupC.set_Item(10, (byte) 1);
        codeToLookupC.set_Item(16, (byte) 5);
        codeToLookupC.set_Item(3, (byte) 3);
        codeToLookupC.set_Item(8, (byte) 10);
        codeToLookupC.set_Item(4, (byte) 1);
        codeToLookupC.set_Item(1, (byte) 0);
        // Each byte from -1 to 8 maps to itself plus one, for example (byte) 3 to 4, so this table
        // is not the inverse of codeToLookupA.
        lookupToCodeA.set_Item((byte) -1, 0);
        lookupToCodeA.set_Item((byte) 7, 8);
        lookupToCodeA.set_Item((byte) 6, 7);
        lookupToCodeA.set_Item((byte) 8, 9);
        lookupToCodeA.set_Item((byte) 4, 5);
        lookupToCodeA.set_Item((byte) 3, 4);
        lookupToCodeA.set_Item((byte) 5, 6);
        lookupToCodeA.set_Item((byte) 1, 2);
        lookupToCodeA.set_Item((byte) 0, 1);
        lookupToCodeA.set_Item((byte) 2, 3);
        // Covers every byte from 0 to 15 and reverses codeToLookupC only in part. Code 15 gives 4
        // there and 4 gives 15 here, but (byte) 1 gives 2, so codes 4 and 10 do not map back to
        // themselves.
        lookupToCodeB.set_Item((byte) 1, 2);
        lookupToCodeB.set_Item((byte) 2, 1);
        lookupToCodeB.set_Item((byte) 9, 7);
        lookupToCodeB.set_Item((byte) 11, 2);
        lookupToCodeB.set_Item((byte) 4, 15);
        lookupToCodeB.set_Item((byte) 12, 2);
        lookupToCodeB.set_Item((byte) 6, 14);
        lookupToCodeB.set_Item((byte) 7, 13);
        lookupToCodeB.set_Item((byte) 13, 2);
        lookupToCodeB.set_Item((byte) 8, 2);
        lookupToCodeB.set_Item((byte) 15, 5);
        lookupToCodeB.set_Item((byte) 14, 11);
        lookupToCodeB.set_Item((byte) 5, 16);
        lookupToCodeB.set_Item((byte) 3, 3);
        lookupToCodeB.set_Item((byte) 10, 8);
        lookupToCodeB.set_Item((byte) 0, 1);
        // Six keys from -1 to 4; keys 3 and 4 both give 6.
        intToIntMap.set_Item(1, 5);
        intToIntMap.set_Item(3, 6);
        intToIntMap.set_Item(4, 6);
        intToIntMap.set_Item(0, 3);
        intToIntMap.set_Item(-1, 0);
        intToIntMap.set_Item(2, 4);
    }
}
