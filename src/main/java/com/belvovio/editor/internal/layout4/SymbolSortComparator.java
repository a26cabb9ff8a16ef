/*
 * Orders strings character by character by a rank given to each character, with null before any
 * string and a string before any longer string it prefixes. Listed characters get ranks from a
 * table; letters and digits rank above the table's count, and any other character ranks 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.Comparator;

final class SymbolSortComparator implements Comparator {
    private static CharRankTable charRanks;

    static {
        int[] symbolCodes = {33, 34, 35, 36, 37, 38, 40, 41,
                42, 44, 46, 47, 58, 59, 63, 64, 91, 92, 39, 45,
                93, 94, 95, 96, 123, 124, 125, 126, 43, 60, 61, 62};
        charRanks = new CharRankTable();
        // Each code's rank is the table's count at the moment it is put, so the order of this
        // array sets the order of these characters.
        for (int symbolCode : symbolCodes) {
            charRanks.put(symbolCode, charRanks.getCount());
        }
    }

    private SymbolSortComparator() {}

    private static int compareSymbols(String argValue1, String argValue2) {
        if (MapUtil.equalsNullSafe(argValue1, argValue2))
            return 0;

        if (argValue1 == null)
            return -1;

        if (argValue2 == null)
            return 1;

        int firstLen = argValue1.length();
        int secondLen = argValue2.length();
        int b = 0;
        for (int a = 0; a < firstLen; a++, b++) {
            // The loop stops at the end of the shorter string, and then the length difference
            // decides, so "ab" against "a" gives 1.
            if (b >= secondLen)
                break;

            int firstSymCode = rankOf(argValue1.charAt(a));
            int secondSymCode = rankOf(argValue2.charAt(b));
            if (firstSymCode != secondSymCode)
                return firstSymCode - secondSymCode;
        }

        return firstLen - secondLen;
    }

    private static int rankOf(char symbol) {
        // Letters and digits are lowered in case and then offset from '0' past the table's count:
        // '0' gets the count, '9' the count plus 9, and both 'a' and 'A' the count plus 49, so
        // case is ignored.
        if (Character.isLetterOrDigit(symbol)) {
            symbol = Character.toLowerCase(symbol);
            return charRanks.getCount() + (symbol - '0');
        }

        int charRank = (int) charRanks.get(symbol);
        // Characters absent from the table rank 0.
        return CharRankTable.isMissing(charRank) ? 0 : charRank;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Any argument that is not a String throws ClassCastException.
        return compareSymbols((String) a, (String) b);
    }

    static Comparator<String> INSTANCE = new SymbolSortComparator();
}
