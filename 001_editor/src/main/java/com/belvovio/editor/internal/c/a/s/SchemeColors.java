/*
 * Gathers static lookup tables that translate between byte and integer codes, fixed integer
 * arrays, a sorted offset list, and a mixed Integer/String table of per-locale date and time
 * format entries. Two integer-keyed dictionaries select an AngleWriter or an AngleReader strategy
 * by code. Each strategy works on a coordinate pair and an array of LabelInfo. Every member is
 * static, so all users of the class share one copy of each table.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.imaging.util.BiDictionary;

/**
 * Visible only inside its package. The five tables declared without private, from byteToIndex
 * through byteToIntI, are the ones other classes in the package can read directly.
 */
class SchemeColors {
    private static final BiDictionary<Integer, Byte> intByteLookup;
    private static final BiDictionary<Byte, Integer> byteToIntA;
    private static final BiDictionary<Byte, Integer> byteToIntB;
    private static final BiDictionary<Byte, Integer> byteToIntC;
    private static final BiDictionary<Byte, Integer> alignFlagValues;
    private static final BiDictionary<Byte, Integer> alignFlagValuesAlt;
    private static final BiDictionary<Integer, Integer> intToIntA;
    private static final BiDictionary<Integer, Integer> intToIntB;
    private static final BiDictionary<Integer, Byte> intToByteA;
    private static final BiDictionary<Byte, Integer> byteToIntF;
    static final BiDictionary<Byte, Integer> byteToIndex;
    static final BiDictionary<Integer, Byte> codeToByte;
    static final BiDictionary<Byte, Integer> byteToIntH;
    static final BiDictionary<Integer, Byte> intToByteC;
    static final BiDictionary<Byte, Integer> byteToIntI;
    private static final BiDictionary<Integer, Byte> enumCodes;
    private static final BiDictionary<Integer, Byte> intToByteE;
    private static final BiDictionary<Byte, Integer> anchorValuesB;
    private static final BiDictionary<Byte, Integer> anchorValuesA;
    /**
     * Sized for 203 entries. Java zero-fills a new int array, so every slot reads 0 until it is
     * written.
     */
    private static final int[] lookupIndices = new int[203];
    private static final Dictionary<Integer, Integer> intIntMap;
    /**
     * Holds eight codes: 0 through 5, then a jump to 10 and 11. Past position 5 an index no longer
     * equals the code it holds; for example, position 6 holds 10.
     */
    private static final int[] levelCodes = {0, 1, 2, 3, 4, 5, 10, 11};
    private static final SortedList<Integer, Integer> fieldIndexOffsets = new SortedList<>();
    // Per-culture entries: an LCID followed by its date/time format entries (indices or pattern strings).
    private static final Object[] cultureFormatData = {1033, 0, 1, 8, 2, 5, 9, 10, 11, 12, 15, 16, 13, 14, 2057, 0, 1, "d MMMM, yyy",
                                                       2, 5, 9, 10, 11, 12, 15, 16, 13, 14, 3081, 0, 1, "d MMMM, yyy", 2, 5, 9, 10, 11, 12, 15,
                                                       16, 13, 14, 1041, 0, 8, 7, 3, 0, 9, 5, 11, 12, "HH:mm", "HH:mm:ss", 15, 16, 1028, 0, 1,
                                                       3, 7, 12, 9, 10, 4, 11, "HH:mm", "HH:mm:ss", "H:mm AMPM", "H:mm:ss AMPM", 2052, 0, 1,
                                                       2, 2, 4, 9, 5, 11, 12, "HH:mm", "HH:mm:ss", 13, 14, 1042, 0, 1, 6, 3, 4, 10, 7, 12, 11,
                                                       "HH:mm", "HH:mm:ss", 13, 14, 1025, 0, 1, 2, 3, 4, 5, 8, 7, 8, 1, 10, 11, 5, 1037, 0, 1, 2,
                                                       6, 11, 5, 12, 7, 8, 9, 1, 11, 6, 1053, 0, 1, 3, 2, 7, 9, 10, 11, 12, 15, 16, 13, 14, 4100,
                                                       0, 1, 3, 2, 4, 9, 5, 11, 12, "HH:mm", "HH:mm:ss", 13, 14, 5124, 0, 1, 3, 2, 4, 9, 5, 11,
                                                       12, "HH:mm", "HH:mm:ss", 13, 14, 3076, 0, 1, 3, 2, 4, 9, 5, 11, 12, "HH:mm", "HH:mm:ss", 13,
                                                       14, 1054, 0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 13, 14, 1066, 0, 1, 2, 3, 5, 6, 10, 11, 12, 13,
                                                       14, 15, 16, 1081, 1, 2, 3, 5, 7, 11, 13, 0, 1, 5, 10, 11, 14, 1114, 0, 1, 2, 3, 4, 5, 6, 7,
                                                       8, 9, 10, 11, 12};
    /**
     * The table above is typed Object because Integer entries and String patterns are mixed, so a
     * reader must check each element's type. This map instead picks an AngleWriter by integer
     * code.
     */
    private static final Dictionary<Integer, AngleWriter> fillersByCode;
    /**
     * Holds one AngleReader per integer code, paired by lookup rather than by any link to
     * fillersByCode.
     */
    private static final Dictionary<Integer, AngleReader> measurersByCode;

    /**
     * Strategy that derives an int array from a point and a label array.
     */
    private abstract static class AngleReader extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {

        public abstract int[] calculate(float x, float y, LabelInfo[] labels);
    }

    private abstract static class AngleWriter extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {

        /**
         * Returns nothing, so its work reaches the caller only through side effects, such as
         * writing into the indices or labels arrays it is given.
         */
        public abstract void fill(float x, float y, LabelInfo[] labels, int[] indices);
    }
}
