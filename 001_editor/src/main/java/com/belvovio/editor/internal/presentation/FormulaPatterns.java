/*
 * Holds four fixed lists of regex patterns, each tagged with a numeric kind, for formula tokens,
 * R1C1 cell references, A1-style ranges and sheet-qualified references. It also registers a
 * factory so TypeHelper can create blank FormulaPattern instances. The static blocks run once, in
 * source order, when the class loads, and the getters hand out the same shared lists afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;

class FormulaPatterns
{
    private static final IGenericList<FormulaPattern> tokenPatterns;

    static
    {
        // Examples: "True" matches kind 2 in any letter case, "1.5e-3" and ".5" match kind 3, and
        // a quoted string keeps doubled quotes inside it for kind 4. "SUM(" or "_xlfn.SUM(" match
        // kind 21 only when the name is upper case.
        tokenPatterns = com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new FormulaPattern[]{
            new FormulaPattern(2, "[Ff][Aa][Ll][Ss][Ee]|[Tt][Rr][Uu][Ee]"),
            new FormulaPattern(3, "\\d*\\.?\\d+([eE][-+]?\\d+)?"),
            new FormulaPattern(4, "\"([^\"]|\"\")*\""),
            new FormulaPattern(6, "\\+"),
            new FormulaPattern(7, "\\-"),
            new FormulaPattern(8, "\\*"),
            new FormulaPattern(9, "\\/"),
            new FormulaPattern(10, "\\^"),
            new FormulaPattern(11, "\\%"),
            new FormulaPattern(12, "\\:"),
            new FormulaPattern(13, "\\="),
            new FormulaPattern(14, "\\<\\>"),
            new FormulaPattern(15, "\\<"),
            new FormulaPattern(16, "\\<\\="),
            new FormulaPattern(17, "\\>"),
            new FormulaPattern(18, "\\>\\="),
            new FormulaPattern(19, "\\("),
            new FormulaPattern(20, "\\)"),
            new FormulaPattern(21, "(_xlfn\\.)?[A-Z]+\\("),
            new FormulaPattern(22, "\\,"),
            new FormulaPattern(23, "&\"(.*?)\"&?|&?\"(.*?)\"&")});
    }


    private static final IGenericList<FormulaPattern> cellRefPatterns;

    static
    {
        // A row or column part is either plain digits or a bracketed offset that may be negative
        // or empty, so "R2C3", "R[-1]C" and "R[]C[2]" match kind 24, while a lone "R5" or "C[1]"
        // fits kind 25 or 26.
        cellRefPatterns = com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new FormulaPattern[]{
            new FormulaPattern(24, "R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"),
            new FormulaPattern(25, "R(\\d+|\\[-?\\d*\\])?"),
            new FormulaPattern(26, "C(\\d+|\\[-?\\d*\\])?")});
    }


    private static final IGenericList<FormulaPattern> rangePatterns;

    static
    {
        // Kinds 24 to 26 are reused here with A1 meanings: "$A$1" is a single cell, "1:3" a row
        // span and "A:C" a column span.
        rangePatterns = com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new FormulaPattern[]{new FormulaPattern(24, "\\$?[a-zA-Z]+\\$?\\d+"),
                                                    new FormulaPattern(25, "\\$?\\d+:\\$?\\d+"),
                                                    new FormulaPattern(26, "\\$?[a-zA-Z]+:\\$?[a-zA-Z]+")});
    }


    private static final IGenericList<FormulaPattern> sheetRefPatterns;

    static
    {
        // All four entries share kind 27; they cover a plain or quoted sheet name, then "!", then
        // an A1 or R1C1 cell, as in "Sheet1!B2" or "'My Sheet'!R1C1".
        sheetRefPatterns = com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new FormulaPattern[]{new FormulaPattern(27, "[a-zA-Z0-9]+!\\$?[a-zA-Z]+\\$?\\d+"),
                                                    new FormulaPattern(27, "[a-zA-Z0-9]+!R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"),
                                                    new FormulaPattern(27, "'(.*?)'!R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"),
                                                    new FormulaPattern(27, "'(.*?)'!\\$?[a-zA-Z]+\\$?\\d+")});
    }

    static
    {
        // The registered source builds a new empty FormulaPattern on every call; get forwards to
        // create.
        TypeHelper.registerFactory(FormulaPattern.class, new ValueSource()
        {

            public FormulaPattern create()
            {
                return new FormulaPattern();
            }

            @Override
            public Object get()
            {
                return this.create();
            }
        });
    }


    /**
     * Returns the stored list itself, so every caller gets the same instance.
     */
    public static IGenericList<FormulaPattern> getTokenPatterns()
    {
        return tokenPatterns;
    }


    public static IGenericList<FormulaPattern> getCellRefPatterns()
    {
        return cellRefPatterns;
    }


    public static IGenericList<FormulaPattern> getRangePatterns()
    {
        return rangePatterns;
    }


    public static IGenericList<FormulaPattern> getSheetRefPatterns()
    {
        return sheetRefPatterns;
    }
}
