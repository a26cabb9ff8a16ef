/*
 * Orders strings code unit by code unit while ignoring case, through a shared instance in
 * defaultComparer. compareOrdinalIgnoreCase settles equal and null inputs first, then walks both
 * strings in step, folding ASCII letters with a bit flip and other characters through
 * CharCaseConverter, and falls back to the length difference when one string is a prefix of the
 * other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.CharCaseConverter;

import java.util.Comparator;

/**
 Represents a comparison operation that uses ordinal comparison rules, ignoring case,
 to compare pair of <see cref="System.String" /> objects.
 */
@DocReference(value = "T:Aspose.Html.Common.StringOrdinalIgnoreCaseComparer")
@ApiType
class StringOrdinalIgnoreCaseComparer implements Comparator {
    /**
     Retrieves object used to compare <see cref="System.String" /> objects
     ordinally with ignore case.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.StringOrdinalIgnoreCaseComparer.Default")
    public static final Comparator<String> defaultComparer;

    static {
        defaultComparer = new StringOrdinalIgnoreCaseComparer();
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.StringOrdinalIgnoreCaseComparer.#ctor()")
    private StringOrdinalIgnoreCaseComparer() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.StringOrdinalIgnoreCaseComparer.Compare(string,string)")
    public final int compareOrdinalIgnoreCase(String x, String y) {
        // Strings equal under Strings.areEqual return 0 before any scanning.
        if (Strings.areEqual(x, y)) {
            return 0;
        }

        // A null sorts before any non-null string, and a non-null string after null.
        if (x == null) {
            return -1;
        }

        if (y == null) {
            return 1;
        }

        String strA = x;
        String strB = y;

        int index1 = 0;
        int index2 = 0;
        int lenA = strA.length();
        int lenB = strB.length();

        while (index1 < lenA && index2 < lenB) {
            int charA = strA.charAt(index1);
            int charB = strB.charAt(index2);

            // The OR of both codes is at most 0x7F only when both are ASCII. XOR with 0x20 turns
            // a..z into A..Z: 'b' (0x62) becomes 'B' (0x42), so 'b' against 'B' matches, and 'a'
            // against 'c' gives 'A' - 'C' = -2. Non-letters stay as they are, so '_' (0x5F)
            // against 'a' gives 0x5F - 0x41 = 30, placing '_' after letters.
            if (((charA | charB) <= 0x7F)) {
                // Ascii fast path
                // Check if the values are the same ignoring case
                if (charA >= (int) ('a') && charA <= (int) ('z')) charA ^= 0x20;
                if (charB >= (int) ('a') && charB <= (int) ('z')) charB ^= 0x20;
                if (charA != charB)
                    return charA - charB;
            } else {
                // Outside ASCII, identical code units match at once; otherwise both are
                // uppercased, and if they still differ the uppercase forms are lowercased, so only
                // a difference after both steps decides, returned as the difference of the
                // lowercased values.
                if (charA != charB) {
                    charA = CharCaseConverter.toUpper((char) charA);
                    charB = CharCaseConverter.toUpper((char) charB);
                    if (charA != charB) {
                        charA = CharCaseConverter.toLower((char) charA);
                        charB = CharCaseConverter.toLower((char) charB);
                        if (charA != charB)
                            return charA - charB;
                    }
                }
            }
            index1++;
            index2++;
        }

        // All shared positions matched, so the shorter string sorts first: "ab" against "ABC"
        // gives 2 - 3 = -1, and equal lengths give 0.
        return lenA - lenB;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.StringOrdinalIgnoreCaseComparer.Compare(string,string)")
    public int compare(Object first, Object second) {
        // The casts let the raw Comparator serve String callers; arguments of any other type throw
        // ClassCastException here.
        return compareOrdinalIgnoreCase((String) first, (String) second);
    }
}
