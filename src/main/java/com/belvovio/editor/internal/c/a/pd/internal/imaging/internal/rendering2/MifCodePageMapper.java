/*
 * Maps character-set identifiers to SymbolCodePage values. toCodePage looks up a MIF symbol name
 * by its position in a keyword table and throws for any unlisted name. normalizeCodePage maps a
 * Windows character-set number and falls back to DEFAULT instead of failing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class MifCodePageMapper
{
    /**
     * An entry's position here is the switch key in toCodePage, so inserting or reordering entries
     * changes the mapping.
     */
    public static final KeywordTable symbolNames =
        new KeywordTable(
            "1",
            "2",
            "3",
            "4",
            "5");

    public static int toCodePage(String symbolCharacterSet)
    {
        // For example, "2" sits at index 1 and yields TRAD_CHINESE.
        switch (symbolNames.indexOf(symbolCharacterSet))
        {
            case 0:
                //1
                return SymbolCodePage.JAPANESE;
            case 1:
                //2
                return SymbolCodePage.TRAD_CHINESE;
            case 2:
                //3
                return 4;
            case 3:
                //4
                return SymbolCodePage.KOREAN_JOHAB;
            case 4:
                //5
                return SymbolCodePage.SIMP_CHINESE;
        }

        // Reached for any name not in symbolNames, so callers get an exception rather than a
        // default.
        throw new InvalidOperationException(StringUtils.concat(new String[]{"Unknown MIF symbol codepage: ", symbolCharacterSet}));
    }

    public static int normalizeCodePage(int winCharacterSet)
    {
        switch (winCharacterSet)
        {
            case 2:
                return SymbolCodePage.JAPANESE;
            case 3:
                return SymbolCodePage.SIMP_CHINESE;
            case 5:
                return SymbolCodePage.TRAD_CHINESE;
            case 39:
                return 4;
            case 43:
                return SymbolCodePage.KOREAN_JOHAB;
        }

        // For 2, 3, 5 and 43 the result equals the input, since those constants share those
        // values; any other input, such as 1, yields DEFAULT.
        return SymbolCodePage.DEFAULT;
    }

    private MifCodePageMapper()
    {
    }
}
