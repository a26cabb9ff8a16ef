/*
 * Two-way tables between RTF table control words and internal integer codes, built once when the
 * class loads. Cell keywords (\cl...) and table style keywords (\ts...) map to the same codes. The
 * parse methods turn a control word into a code, and the format methods pick the cell or the table
 * spelling for a code according to the inTable flag. Each map holds distinct codes, so every code
 * has at most one keyword per map.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

final class RtfTableKeywords
{
    private static KeywordMap cellVerticalAlign;
    private static KeywordMap tableVerticalAlign;
    private static KeywordMap cellTextDirection;
    private static KeywordMap cellShadingPattern;
    private static KeywordMap tableShadingPattern;
    private static KeywordMap tableConditionalFormat;
    private static KeywordMap cellBorder;
    private static KeywordMap tableBorder;

    static
    {
        RtfTableKeywords.cellVerticalAlign = new KeywordMap();
        RtfTableKeywords.tableVerticalAlign = new KeywordMap();
        RtfTableKeywords.cellTextDirection = new KeywordMap();
        RtfTableKeywords.cellShadingPattern = new KeywordMap();
        RtfTableKeywords.tableShadingPattern = new KeywordMap();
        RtfTableKeywords.tableConditionalFormat = new KeywordMap();
        RtfTableKeywords.cellBorder = new KeywordMap();
        RtfTableKeywords.tableBorder = new KeywordMap();
        // Top, center and bottom map to 0, 1 and 2. For example, formatVerticalAlign(1, true)
        // gives \tsvertalc and formatVerticalAlign(1, false) gives \clvertalc.
        RtfTableKeywords.cellVerticalAlign.add("\\clvertalt", 0);
        RtfTableKeywords.cellVerticalAlign.add("\\clvertalc", 1);
        RtfTableKeywords.cellVerticalAlign.add("\\clvertalb", 2);
        RtfTableKeywords.tableVerticalAlign.add("\\tsvertalt", 0);
        RtfTableKeywords.tableVerticalAlign.add("\\tsvertalc", 1);
        RtfTableKeywords.tableVerticalAlign.add("\\tsvertalb", 2);
        // The codes do not follow keyword order: \cltxtbrl is 1 and \cltxbtlr is 3. Code 2 has no
        // keyword, so formatTextDirection(2) finds none.
        RtfTableKeywords.cellTextDirection.add("\\cltxlrtb", 0);
        RtfTableKeywords.cellTextDirection.add("\\cltxbtlr", 3);
        RtfTableKeywords.cellTextDirection.add("\\cltxtbrl", 1);
        RtfTableKeywords.cellTextDirection.add("\\cltxlrtbv", 4);
        RtfTableKeywords.cellTextDirection.add("\\cltxtbrlv", 5);
        // Light patterns take 20–25 and dark ones 14–19. The table map repeats these codes, so
        // formatShadingPattern(22, true) gives \tsbgfdiag and formatShadingPattern(22, false)
        // gives \clbgfdiag.
        RtfTableKeywords.cellShadingPattern.add("\\clbghoriz", 20);
        RtfTableKeywords.cellShadingPattern.add("\\clbgvert", 21);
        RtfTableKeywords.cellShadingPattern.add("\\clbgfdiag", 22);
        RtfTableKeywords.cellShadingPattern.add("\\clbgbdiag", 23);
        RtfTableKeywords.cellShadingPattern.add("\\clbgcross", 24);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdcross", 25);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdkhor", 14);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdkvert", 15);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdkfdiag", 16);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdkbdiag", 17);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdkcross", 18);
        RtfTableKeywords.cellShadingPattern.add("\\clbgdkdcross", 19);
        RtfTableKeywords.tableShadingPattern.add("\\tsbghoriz", 20);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgvert", 21);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgfdiag", 22);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgbdiag", 23);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgcross", 24);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdcross", 25);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdkhor", 14);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdkvert", 15);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdkfdiag", 16);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdkbdiag", 17);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdkcross", 18);
        RtfTableKeywords.tableShadingPattern.add("\\tsbgdkdcross", 19);
        // The conditional codes run from 1 to 12: first and last rows and columns take 1–4,
        // banding takes 5–8 and the corner cells take 9–12. Code 0 is paired with an empty
        // keyword.
        RtfTableKeywords.tableConditionalFormat.add("\\tscbandhorzodd", 5);
        RtfTableKeywords.tableConditionalFormat.add("\\tscbandvertodd", 6);
        RtfTableKeywords.tableConditionalFormat.add("\\tscbandhorzeven", 7);
        RtfTableKeywords.tableConditionalFormat.add("\\tscbandverteven", 8);
        RtfTableKeywords.tableConditionalFormat.add("\\tscfirstcol", 2);
        RtfTableKeywords.tableConditionalFormat.add("\\tscfirstrow", 1);
        RtfTableKeywords.tableConditionalFormat.add("\\tsclastcol", 4);
        RtfTableKeywords.tableConditionalFormat.add("\\tsclastrow", 3);
        RtfTableKeywords.tableConditionalFormat.add("\\tscnecell", 10);
        RtfTableKeywords.tableConditionalFormat.add("\\tscnwcell", 9);
        RtfTableKeywords.tableConditionalFormat.add("\\tscsecell", 12);
        RtfTableKeywords.tableConditionalFormat.add("\\tscswcell", 11);
        RtfTableKeywords.tableConditionalFormat.add("", 0);
        // The sides use 3110–3140 and the diagonals use 3150 and 3160. The table map spells its
        // diagonals \tsbrdrdgl and \tsbrdrdgr but gives them the same codes.
        RtfTableKeywords.cellBorder.add("\\clbrdrl", 3120);
        RtfTableKeywords.cellBorder.add("\\clbrdrr", 3140);
        RtfTableKeywords.cellBorder.add("\\clbrdrt", 3110);
        RtfTableKeywords.cellBorder.add("\\clbrdrb", 3130);
        RtfTableKeywords.cellBorder.add("\\cldgll", 3160);
        RtfTableKeywords.cellBorder.add("\\cldglu", 3150);
        RtfTableKeywords.tableBorder.add("\\tsbrdrl", 3120);
        RtfTableKeywords.tableBorder.add("\\tsbrdrr", 3140);
        RtfTableKeywords.tableBorder.add("\\tsbrdrt", 3110);
        RtfTableKeywords.tableBorder.add("\\tsbrdrb", 3130);
        RtfTableKeywords.tableBorder.add("\\tsbrdrdgr", 3160);
        RtfTableKeywords.tableBorder.add("\\tsbrdrdgl", 3150);
        // These two codes exist only in the table map, so formatBorder(3200, false) finds no cell
        // keyword.
        RtfTableKeywords.tableBorder.add("\\tsbrdrh", 3200);
        RtfTableKeywords.tableBorder.add("\\tsbrdrv", 3210);
    }

    static int parseVerticalAlign(final String word, final boolean inTable)
    {
        // With inTable set, only the \ts... spellings are looked up; otherwise only the \cl...
        // spellings are, so a control word from the other family is not found.
        if (inTable)
        {
            return RtfTableKeywords.tableVerticalAlign.getValue(word);
        }
        return RtfTableKeywords.cellVerticalAlign.getValue(word);
    }

    static String formatVerticalAlign(final int value, final boolean inTable)
    {
        if (inTable)
        {
            return RtfTableKeywords.tableVerticalAlign.getKeyword(value);
        }
        return RtfTableKeywords.cellVerticalAlign.getKeyword(value);
    }

    static int parseTextDirection(final String word)
    {
        return RtfTableKeywords.cellTextDirection.getValue(word);
    }

    static String formatTextDirection(final int value)
    {
        return RtfTableKeywords.cellTextDirection.getKeyword(value);
    }

    static int parseShadingPattern(final String word, final boolean inTable)
    {
        return RtfTableKeywords.cellShadingPattern.getValue(word);
    }

    static String formatShadingPattern(final int value, final boolean inTable)
    {
        if (inTable)
        {
            return RtfTableKeywords.tableShadingPattern.getKeyword(value);
        }
        return RtfTableKeywords.cellShadingPattern.getKeyword(value);
    }

    static String formatTableCondition(final int value)
    {
        // A code with no keyword falls back to an empty string.
        return RtfTableKeywords.tableConditionalFormat.getKeywordOrDefault(value, "");
    }

    static String formatBorder(final int value, final boolean inTable)
    {
        if (inTable)
        {
            return RtfTableKeywords.tableBorder.getKeyword(value);
        }
        return RtfTableKeywords.cellBorder.getKeyword(value);
    }
}
