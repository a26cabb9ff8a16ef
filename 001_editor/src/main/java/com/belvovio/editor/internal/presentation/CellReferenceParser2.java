/*
 * Parses spreadsheet-style address text into reference objects: plain cells and cell ranges into
 * column and row numbers, and $-anchored cells, sheet-qualified cells and whole row or column
 * ranges into CellAddress, RowReference, ColumnReference or RangeReference values. Each parser
 * matches one regular expression, converts letter groups with columnLettersToNumber, and subtracts
 * the caller's offsets from any coordinate not marked with $. parseReference chains them, trying
 * column and row ranges before splitting on the colon and parsing each side as a cell.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CellReferenceParser2
{
    /**
     * Results go out through element 0 of the caller's arrays. The pattern is anchored and allows
     * surrounding whitespace, but rejects $ markers or sheet names by throwing
     * CellInvalidReferenceException; for example " ab12 " gives column 28.
     */
    public static void parseCell(String reference, int[] columnNumber, int[] rowNumber)
    {
        Match match = new PatternMatcher("^\\s*([a-zA-Z]+)(\\d+)\\s*$").match(reference);

        if (!match.isSuccess())
        {
            throw new CellInvalidReferenceException("An invalid cell address is detected.", reference);
        }

        columnNumber[0] = columnLettersToNumber(match.getGroups().getGroup(1).getValue());
        rowNumber[0] = HexParser.parseInt(match.getGroups().getGroup(2).getValue());
    }

    /**
     * Same contract as parseCell for two cells joined by a colon with no spaces around it; the
     * arrays are written only after the whole text has matched.
     */
    public static void parseCellRange(String reference, int[] startColumnNumber, int[] startRowNumber, int[] endColumnNumber,
            int[] endRowNumber)
    {
        Match match = new PatternMatcher("^\\s*([a-zA-Z]+)(\\d+):([a-zA-Z]+)(\\d+)\\s*$").match(reference);

        if (!match.isSuccess())
        {
            throw new CellInvalidReferenceException("An invalid cell range address is detected.", reference);
        }

        startColumnNumber[0] = columnLettersToNumber(match.getGroups().getGroup(1).getValue());
        startRowNumber[0] = HexParser.parseInt(match.getGroups().getGroup(2).getValue());
        endColumnNumber[0] = columnLettersToNumber(match.getGroups().getGroup(3).getValue());
        endRowNumber[0] = HexParser.parseInt(match.getGroups().getGroup(4).getValue());
    }

    /**
     * Unlike parseCell, a mismatch returns null. A relative coordinate is shifted by subtracting
     * its offset while a $-marked one keeps its written value: with columnOffset 1, "C7" yields
     * column 2 and "$C7" column 3. The given sheetName goes to the row, column and address
     * objects.
     */
    public static ChartTextProvider parseCellReference(String reference, int columnOffset, int rowOffset, String sheetName)
    {
        Match match = new PatternMatcher("^\\s*(\\$?)([a-zA-Z]+)(\\$?)(\\d+)\\s*$").match(reference);

        if (!match.isSuccess())
        {
            return null;
        }

        boolean columnIsAbsolute = "$".equals(match.getGroups().getGroup(1).getValue());
        int columnNumber = columnLettersToNumber(match.getGroups().getGroup(2).getValue());

        if (!columnIsAbsolute)
        {
            columnNumber -= columnOffset;
        }

        boolean rowIsAbsolute = "$".equals(match.getGroups().getGroup(3).getValue());
        int rowNumber = HexParser.parseInt(match.getGroups().getGroup(4).getValue());

        if (!rowIsAbsolute)
        {
             rowNumber -= rowOffset;
        }

        RowReference rowReference = new RowReference(rowNumber, rowIsAbsolute, sheetName);
        ColumnReference columnReference = new ColumnReference(columnNumber, columnIsAbsolute, sheetName);
        return new CellAddress(rowReference, columnReference, sheetName);
    }
    
    public static ChartTextProvider parseSheetCellReference(String reference, int columnOffset, int rowOffset)
    {
        // Quoted sheet names are tried first; neither pattern is anchored, so the reference may
        // sit inside longer text. The unquoted fallback accepts only letters and digits, and also
        // an empty name, as in "!A1".
        Match match = new PatternMatcher("'(.*)'!(\\$?)([a-zA-Z]+)(\\$?)(\\d+)").match(reference);

        if (!match.isSuccess())
        {
            match = new PatternMatcher("([a-zA-Z0-9]*)!(\\$?)([a-zA-Z]+)(\\$?)(\\d+)").match(reference);
            if (!match.isSuccess())
            {
                return null;
            }
        }

        String sheetName = match.getGroups().getGroup(1).getValue();

        // Drops everything up to and including the first ']', so a bracketed prefix such as "[1]"
        // does not become part of the sheet name.
        if (StringHelper.contains(sheetName, "]"))
        {
            int categoryBracketIndex = StringHelper.indexOf(sheetName, ']');
            sheetName = StringHelper.substring(sheetName, categoryBracketIndex + 1, sheetName.length() - (categoryBracketIndex + 1));
        }

        // reverting two apostrophes to one
        sheetName = StringHelper.replace(sheetName, "''", "'");

        boolean columnIsAbsolute = "$".equals(match.getGroups().getGroup(2).getValue());
        int columnNumber = columnLettersToNumber(match.getGroups().getGroup(3).getValue());

        if (!columnIsAbsolute)
        {
            columnNumber -= columnOffset;
        }

        boolean rowIsAbsolute = "$".equals(match.getGroups().getGroup(4).getValue());
        int rowNumber = HexParser.parseInt(match.getGroups().getGroup(5).getValue());

        if (!rowIsAbsolute)
        {
             rowNumber -= rowOffset;
        }

        RowReference rowReference = new RowReference(rowNumber, rowIsAbsolute, sheetName);
        ColumnReference columnReference = new ColumnReference(columnNumber, columnIsAbsolute, sheetName);
        return new CellAddress(rowReference, columnReference, sheetName);
    }

    /**
     * The lazy leading groups capture any sheet prefix before each row number; stripSheetName
     * turns a prefix without '!' into null, which then falls back to defaultSheetName for the
     * start and to the start's sheet for the end.
     */
    public static ChartTextProvider parseRowRange(String reference, int rowOffset, String defaultSheetName)
    {
        Match match = new PatternMatcher("(.*?)(\\$?)(\\d+):(.*?)(\\$?)(\\d+)\\s*$").match(reference);

        if (!match.isSuccess())
        {
            return null;
        }

        String startReferenceSheetName = stripSheetName(match.getGroups().getGroup(1).getValue());
        boolean startRowIsAbsolute = "$".equals(match.getGroups().getGroup(2).getValue());
        int startRowNumber = HexParser.parseInt(match.getGroups().getGroup(3).getValue());
        String endReferenceSheetName = stripSheetName(match.getGroups().getGroup(4).getValue());
        boolean endRowIsAbsolute = "$".equals(match.getGroups().getGroup(5).getValue());
        int endRowNumber = HexParser.parseInt(match.getGroups().getGroup(6).getValue());

        boolean absolutelyReference = startRowIsAbsolute && endRowIsAbsolute;
        boolean relativelyReference = !startRowIsAbsolute && !endRowIsAbsolute;

        if (startReferenceSheetName == null)
        {
            startReferenceSheetName = defaultSheetName;
        }

        if (endReferenceSheetName == null)
        {
            endReferenceSheetName = startReferenceSheetName;
        }

        // Ends with the same row number and the same $ marking collapse to a single RowReference
        // on the end sheet; "3:3" becomes row 3 minus rowOffset, while "$3:3" stays a two-ended
        // range because the markings differ.
        if ((startRowNumber == endRowNumber) && (absolutelyReference || relativelyReference))
        {
            int rowNumber = absolutelyReference ? (int)startRowNumber : (int)startRowNumber - rowOffset;
            return new RowReference(rowNumber, absolutelyReference, endReferenceSheetName);
        }

        // if row is relative - translate it with the offset value
        if (!startRowIsAbsolute)
            startRowNumber -= rowOffset;
        if (!endRowIsAbsolute)
            endRowNumber -= rowOffset;

        RowReference referenceStart = new RowReference(startRowNumber, startRowIsAbsolute, startReferenceSheetName);
        RowReference referenceEnd = new RowReference(endRowNumber, endRowIsAbsolute, endReferenceSheetName);
        // The range carries defaultSheetName, while each end keeps its own resolved sheet.
        return new RangeReference(referenceStart, referenceEnd, defaultSheetName);
    }
    
    /**
     * Mirrors parseRowRange for letter columns with columnOffset; for example "A:A" with offset 1
     * collapses to a relative ColumnReference numbered 0.
     */
    public static ChartTextProvider parseColumnRange(String reference, int columnOffset, String defaultSheetName)
    {
        Match match = new PatternMatcher("(.*?)(\\$?)([a-zA-Z]+):(.*?)(\\$?)([a-zA-Z]+)\\s*$").match(reference);

        if (!match.isSuccess())
        {
            return null;
        }

        String startReferenceSheetName = stripSheetName(match.getGroups().getGroup(1).getValue());
        boolean startColumnIsAbsolute = "$".equals(match.getGroups().getGroup(2).getValue());
        int startColumnNumber = columnLettersToNumber(match.getGroups().getGroup(3).getValue());
        String endReferenceSheetName = stripSheetName(match.getGroups().getGroup(4).getValue());
        boolean endColumnIsAbsolute = "$".equals(match.getGroups().getGroup(5).getValue());
        int endColumnNumber = columnLettersToNumber(match.getGroups().getGroup(6).getValue());

        boolean absolutelyReference = startColumnIsAbsolute && endColumnIsAbsolute;
        boolean relativelyReference = !startColumnIsAbsolute && !endColumnIsAbsolute;

        if (startReferenceSheetName == null)
        {
            startReferenceSheetName = defaultSheetName;
        }

        if (endReferenceSheetName == null)
        {
            endReferenceSheetName = startReferenceSheetName;
        }

        if ((startColumnNumber == endColumnNumber) && (absolutelyReference || relativelyReference))
        {
            int columnNumber = absolutelyReference ?  startColumnNumber : startColumnNumber - columnOffset;
            return new ColumnReference(columnNumber, absolutelyReference, endReferenceSheetName);
        }

        // if column is relative - translate it with the offset value
        if (!startColumnIsAbsolute)
            startColumnNumber -= columnOffset;
        if (!endColumnIsAbsolute)
            endColumnNumber -= columnOffset;

        ColumnReference referenceStart = new ColumnReference(startColumnNumber, startColumnIsAbsolute, startReferenceSheetName);
        ColumnReference referenceEnd = new ColumnReference(endColumnNumber, endColumnIsAbsolute, endReferenceSheetName);
        return new RangeReference(referenceStart, referenceEnd, defaultSheetName);
    }
    
    /**
     * chartNode supplies the offsets: getIndex is used as the column offset and getCount as the
     * row offset, and the document's sheet name is the default sheet.
     */
    public static ChartTextProvider parseReference(String reference, ChartNode chartNode)
    {
        ChartTextProvider converted;

        // column and row ranges should be checked first
        converted = parseColumnRange(reference, chartNode.getIndex(), chartNode.getDocument().getSheetName());
        if (converted == null)
        {
                converted = parseRowRange(reference, chartNode.getCount(), chartNode.getDocument().getSheetName());
        }
        if (converted != null)
            return converted;

        // otherwise treat both parts around the colon as cell references
        String[] parts = StringHelper.split(reference, ':');


        // The text before the colon is parsed as a sheet-qualified cell and, failing that, as a
        // plain cell on the document's sheet.
        ChartTextProvider first = parseSheetCellReference(parts[0], chartNode.getIndex(), chartNode.getCount());
        if (first == null)
            first = parseCellReference(parts[0], chartNode.getIndex(), chartNode.getCount(), chartNode.getDocument().getSheetName());

        ChartTextProvider second = parseSheetCellReference(parts[1], chartNode.getIndex(), chartNode.getCount());
        if (second == null)
            second = parseCellReference(parts[0], chartNode.getIndex(), chartNode.getCount(), chartNode.getDocument().getSheetName());

        // If either end is still null no range can be built, so null is returned.
        if (first == null || second == null)
            return null;

        return new RangeReference(first, second);
    }

    /// <summary>
    /// Converts column letters to a one-based column number (A = 1).
    /// </summary>
    public static int columnLettersToNumber(String columnLetters)
    {
        // Each letter adds its 1-26 value after multiplying the running sum by 26: "AB" gives
        // 0*26+1 = 1, then 1*26+2 = 28. Lower case is accepted through toUpper, and an empty
        // string gives 0.
        String upper = StringHelper.toUpper(columnLetters);
        int sum = 0;

        for (int i = 0; i < upper.length(); i++)
            sum = sum * 26 + (upper.charAt(i) - 65 + 1);

        return sum;
    }

    /// <summary>
    /// Transforms column number to its literal representation
    /// </summary>
    /// <param name="columnNumber">column number</param>
    /// <returns>literal column representation.</returns>
    public static String columnNumberToLetters(int columnNumber)
    {
        String columnName = "";
        // Bijective base 26: each pass takes the last letter from (i - 1) % 26 and removes it; 28
        // gives 'B', then i = 27/26 = 1 gives 'A', so "AB". Numbers of 0 or below return an empty
        // string.
        for (int i = columnNumber; i > 0; i = (i - (i - 1) % 26) / 26)
        {
            columnName = StringHelper.concat(new Object[] { Character.valueOf((char) ('A' + (i - 1) % 26)), columnName });
        }

        return columnName;
    }

    /// <summary>
    /// Strips off the sheet name part of the reference.
    /// </summary>
    /// <returns>Prepared sheet name or <c>null</c> if there is no name.</returns>
    private static String stripSheetName(String sheetName)
    {
        String result = null;
        if (!StringHelper.isNullOrEmpty(sheetName))
        {
             // A prefix without '!' is not treated as a sheet name and yields null. Otherwise the
             // text through the last ']', then a trailing '!', then a trailing apostrophe are
             // removed: "[1]Data!" becomes "Data".
             if (StringHelper.contains(sheetName, "!"))
            {
                if (StringHelper.contains(sheetName, "]"))
                {
                    sheetName = StringHelper.substring(sheetName, StringHelper.lastIndexOf(sheetName, "]") + 1);
                }
                if (sheetName.charAt(sheetName.length() - 1) == '!')
                {
                    sheetName = StringHelper.substring(sheetName, 0, sheetName.length() - 1);
                }
                if (sheetName.charAt(sheetName.length() - 1) == '\'')
                {
                    sheetName = StringHelper.substring(sheetName, 0, sheetName.length() - 1);
                }

                result = sheetName;
            }
        }

        return result;
    }
}
