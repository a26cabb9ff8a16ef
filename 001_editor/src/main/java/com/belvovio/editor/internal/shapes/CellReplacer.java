/*
 * Searches every worksheet of a collection for cells holding a given boolean, number or text and
 * replaces them, returning how many matching cells were changed. The boolean and integer replacers
 * and the three array fillers walk rows and cells by position and write through Cell.putValue. The
 * text replacers walk string cells with a CellRangeIterator, swap the shared-string reference and
 * write the value back into the iterator's block. When the workbook's formula settings report calc
 * optimisation, each changed cell is also reported to the sheet's structure alert. Only
 * replaceText reads the ReplaceOptions; every other method matches by StringHelper.areEqual or by
 * value equality.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.regex.match.Pattern2;

class CellReplacer
{

    /**
     * Each method iterates every sheet of this collection; the text replacers also take the shared
     * string table and the workbook settings from it.
     */
    private WorksheetCollection worksheets;
    /**
     * Decides regex, whole-cell and case handling in replaceText only.
     */
    private ReplaceOptions replaceOptions;

    /**
     * Turns case-sensitive matching on; every other option keeps the value a new ReplaceOptions
     * starts with.
     */
    CellReplacer(WorksheetCollection aWorksheets)
    {
        worksheets = aWorksheets;
        replaceOptions = new ReplaceOptions();
        replaceOptions.setCaseSensitive(true);
    }

    /**
     * Keeps the given object itself, so later changes to it apply to later calls; a null here
     * makes replaceText fail on its first options read.
     */
    CellReplacer(WorksheetCollection aWorksheets, ReplaceOptions options)
    {
        worksheets = aWorksheets;
        replaceOptions = options;
    }

    /**
     * Only cells of value type 2 are compared through getBoolValue; replaceValue goes to putValue
     * unchanged, so the cell's new type is whatever putValue makes of it.
     */
    int replaceByBoolValue(boolean findValue, Object replaceValue)
    {
        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            Cells cells = worksheets.get(i).getCells();
            RowCollection rows = cells.getRows();
            for (int j = 0; j < rows.getCount(); j++)
            {
                Row row = rows.getRowByIndex(j);
                for (int r = 0; r < row.getCellCount(); r++)
                {
                    Cell cell = row.getCellByIndex(r);
                    if (cell.cellValue.type == 2 && cell.getBoolValue() == findValue)
                    {
                        cell.putValue(replaceValue);
                        replacementCount++;
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * Compares only numeric cells, through getIntValue, and counts each cell whose value putValue
     * replaces.
     */
    int replaceByIntValue(int findValue, Object replaceValue)
    {
        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            Cells cells = worksheets.get(i).getCells();
            RowCollection rows = cells.getRows();
            for (int j = 0; j < rows.getCount(); j++)
            {
                Row row = rows.getRowByIndex(j);
                for (int r = 0; r < row.getCellCount(); r++)
                {
                    Cell cell = row.getCellByIndex(r);
                    if (cell.cellValue.isNumeric() && (cell.getIntValue() == findValue))
                    {
                        replacementCount++;
                        cell.putValue(replaceValue);
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * Replaces oldValue inside every string cell of every sheet and returns how many cells got new
     * text; a cell with several hits still counts once.
     */
    int replaceText(String oldValue, String newValue)
    {
        Pattern2 re = null;
        if (replaceOptions.getRegexKey())
        {
            // The pattern is compiled once per call and reused for every cell.
            int options = 0;
            if (replaceOptions.getCaseSensitive() == false)
            {
                // These flag bits are added only when case-insensitive matching is requested.
                options |= 0x42;
            }
            re = new Pattern2(oldValue, options);
        }
        else if (!replaceOptions.getCaseSensitive())
        {
            // Upper-cased once here so the whole-cell and manual branches below can compare
            // against upper-cased cell text.
            oldValue = oldValue.toUpperCase();
        }

        CachedMigrationPlan sst = worksheets.sharedStrings;
        // Read once for the whole call, so every sheet uses the same iterator mode and
        // notification rule.
        boolean optimizeForCalc = worksheets.getWorkbook().getSettings().getFormulaSettings().isCalcOptimized();

        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            // Stays null unless calc optimisation is on; the notifyChanged call below is guarded
            // by the same flag.
            CellStructureAlert alert = null;
            Cells cells = worksheets.get(i).getCells();
            CellRangeIterator iter;
            if (optimizeForCalc)
            {
                alert = cells.store.structureAlert;
                // The iterator gets a different mode argument when calc optimisation is on.
                iter = new CellRangeIterator(cells, true, 5);
            }
            else
                iter = new CellRangeIterator(cells, true, 4);
            while (iter.moveNext())
            {
                CellValue v = iter.getValues();
                // Only type 4 values are handled; their value is a StringRef into the shared
                // string table.
                if (v.type == 4)
                {
                    StringRef sr = (StringRef)v.value;
                    String replacement = null;
                    // Branch order matters: regex wins over whole-cell matching, and whole-cell
                    // matching wins over substring replacement.
                    if (replaceOptions.getRegexKey())
                    {
                        replacement = re.replace(sr.text, newValue);
                        // A regex that changes nothing yields null, so the cell is neither
                        // rewritten nor counted.
                        if (StringHelper.areEqual(replacement, sr.text))
                            replacement = null;
                    }
                    else if (replaceOptions.getMatchEntireCellContents())
                    {
                        // The whole text must match; with case-insensitive matching, oldValue is
                        // already upper-cased and the comparison ignores case.
                        if (StringHelper.equals(sr.text, oldValue, !replaceOptions.getCaseSensitive()))
                            replacement = newValue;
                    }
                    else if (replaceOptions.getCaseSensitive())
                    {
                        // replace case-sensitive:
                        replacement = StringHelper.replace(sr.text, oldValue, newValue);
                        if (StringHelper.areEqual(replacement, sr.text))
                            replacement = null;
                    }
                    else
                    {
                        // manual replace case-insensitive:
                        String text = sr.text;
                        String textUpper = text.toUpperCase();
                        // Matches are found in the upper-cased copy but text is copied from the
                        // original, so unmatched parts keep their case; for example text "abcab"
                        // with oldValue "AB" and newValue "x" gives "xcx".
                        int idx = textUpper.indexOf(oldValue);
                        if (idx > -1)
                        {
                            // get string builder to fill:
                            StringBuilder sb = new StringBuilder(text.length() + (newValue.length() > text.length() ? (newValue.length() - text.length() << 2) : (newValue.length() - text.length())));
                            // replace old value with new value:
                            int lastIndex = 0;
                            do
                            {
                                // append unchanged string part (if any):
                                if (idx > lastIndex)
                                    sb.append(text, lastIndex, idx);
                                sb.append(newValue);
                                // shift last index to first following replaced part:
                                lastIndex = idx + oldValue.length();
                                // check for end of string:
                                if (lastIndex < text.length())
                                {
                                    // find next index (replace all instances):
                                    idx = textUpper.indexOf(oldValue, lastIndex);
                                    // No further match, so the rest of the original text is copied
                                    // unchanged.
                                    if (idx < 0)
                                    {
                                        // append following substring to result:
                                        sb.append(text, lastIndex, text.length());
                                        break;
                                    }
                                }
                                else
                                {
                                    // reached end of string:
                                    break;
                                }
                            }
                            while (true);
                            // The built text becomes the replacement for this cell.
                            replacement = HexParser.asString(sb);
                        }
                    }
                    if (replacement != null)
                    {
                        replacementCount++;
                        // The old shared-string reference is released first, then the entry for
                        // the new text is fetched and stored in the same CellValue.
                        sst.delete(sr);
                        v.value = sst.getByKey(replacement);
                        // Writes the updated value back into the iterator's current block
                        // position.
                        iter.getBlock().setValue(iter.getIndex(), v);
                        if (optimizeForCalc)
                            alert.notifyChanged(iter.getRow(), v.column);
                        // Each replacement is committed right after it is written.
                        iter.commit();
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * Turns every string cell whose text equals findText, by StringHelper.areEqual, into the
     * number value, ignoring all ReplaceOptions, and returns how many cells changed.
     */
    int replaceTextWithInt(String findText, int value)
    {
        CachedMigrationPlan sst = worksheets.sharedStrings;
        boolean optimizeForCalc = worksheets.getWorkbook().getSettings().getFormulaSettings().isCalcOptimized();

        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            CellStructureAlert alert = null;
            Cells cells = worksheets.get(i).getCells();
            CellRangeIterator iter;
            if (optimizeForCalc)
            {
                alert = cells.store.structureAlert;
                iter = new CellRangeIterator(cells, true, 5);
            }
            else
                iter = new CellRangeIterator(cells, true, 4);
            while (iter.moveNext())
            {
                CellValue v = iter.getValues();
                if (v.type == 4)
                {
                    StringRef sr = (StringRef)v.value;
                    if (StringHelper.areEqual(sr.text, findText))
                    {
                        replacementCount++;
                        sst.delete(sr);
                        // Encodes the number into the same CellValue, which replaces its string
                        // content before it is written back.
                        DateConverter.encodeLong(value, v);
                        iter.getBlock().setValue(iter.getIndex(), v);
                        if (optimizeForCalc)
                            alert.notifyChanged(iter.getRow(), v.column);
                        iter.commit();
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * Same as replaceTextWithInt, but the number is stored as a double.
     */
    int replaceTextWithDouble(String findText, double value)
    {
        CachedMigrationPlan sst = worksheets.sharedStrings;
        boolean optimizeForCalc = worksheets.getWorkbook().getSettings().getFormulaSettings().isCalcOptimized();

        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            CellStructureAlert alert = null;
            Cells cells = worksheets.get(i).getCells();
            CellRangeIterator iter;
            if (optimizeForCalc)
            {
                alert = cells.store.structureAlert;
                iter = new CellRangeIterator(cells, true, 5);
            }
            else
                iter = new CellRangeIterator(cells, true, 4);
            while (iter.moveNext())
            {
                CellValue v = iter.getValues();
                if (v.type == 4)
                {
                    StringRef sr = (StringRef)v.value;
                    if (StringHelper.areEqual(sr.text, findText))
                    {
                        replacementCount++;
                        sst.delete(sr);
                        DateConverter.encodeDouble(value, v);
                        iter.getBlock().setValue(iter.getIndex(), v);
                        if (optimizeForCalc)
                            alert.notifyChanged(iter.getRow(), v.column);
                        iter.commit();
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * For each string cell equal to findText, puts values[0] into that cell and the remaining
     * values into the cells below it or to its right; values must hold at least one element.
     */
    public int fillDoubleArray(String findText, double[] values, boolean vertical)
    {
        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            Cells cells = worksheets.get(i).getCells();
            RowCollection rows = cells.getRows();
            // Taken from the same worksheet as cells and used only to reach the target cells of
            // the fill.
            Cells cells2 = worksheets.get(i).getCells();
            for (int j = 0; j < rows.getCount(); j++)
            {
                Row row = rows.getRowByIndex(j);
                for (int r = 0; r < row.getCellCount(); r++)
                {
                    Cell cell = row.getCellByIndex(r);
                    if (cell.cellValue.type == 4)
                    {
                        if (StringHelper.areEqual(((StringRef)cell.cellValue.value).text, findText))
                        {
                            replacementCount++;
                            cell.putValue(values[0]);
                            // Read after putValue so the matched cell's style can be copied to
                            // filled cells that have none.
                            int styleIndex = cell.getStyleIndex();
                            if (vertical)
                            {
                                //fill the cells underneath
                                int cellRow = cell.getRow() + 1;
                                int cellCol = cell.getColumn();
                                // Example: a match in row 10 with three values gives cellRow 11
                                // and finalRow 13, so rows 11 and 12 get values[1] and values[2].
                                int finalRow = cellRow + values.length - 1;
                                for (int row2 = cellRow; row2 < finalRow; row2++)
                                {
                                    // Rows past 16384 are skipped; because it is continue, every
                                    // later row in the loop is skipped too.
                                    if (row2 > 16384) continue;
                                    Cell newCell = cells2.getCell(row2, cellCol, false);
                                    //set value
                                    newCell.putValue(values[row2 - cellRow + 1]);
                                    // Only cells without a style index of their own (-1) take the
                                    // matched cell's style, so existing formatting is kept.
                                    if (newCell.getStyleIndex() == -1)
                                    {
                                        //set format if blank
                                        newCell.setStyleIndex(styleIndex);
                                    }
                                }
                            }
                            else
                            {
                                //fill the cells to the right
                                int cellRow = cell.getRow();
                                // A match in column 255 or beyond gets no fill to the right,
                                // although it has already been counted and set to values[0].
                                if (cell.getColumn() >= 255) continue;
                                // The column here is at most 254, so the byte cast and mask leave
                                // column + 1 unchanged.
                                int cellCol = (byte)(cell.getColumn() + 1) & 0xff;
                                int finalCol = cellCol + values.length - 1;
                                for (int col = cellCol; col < finalCol; col++)
                                {
                                    if (col > 255) continue;
                                    Cell newCell = cells2.getCell(cellRow, col, false);
                                    //set value
                                    newCell.putValue(values[col - cellCol + 1]);
                                    if (newCell.getStyleIndex() == -1)
                                    {
                                        //set format if blank
                                        newCell.setStyleIndex(styleIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * Same fill rules as fillDoubleArray, for int values.
     */
    public int fillIntArray(String findText, int[] values, boolean vertical)
    {
        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            Cells cells = worksheets.get(i).getCells();
            RowCollection rows = cells.getRows();
            Cells cells2 = worksheets.get(i).getCells();
            for (int j = 0; j < rows.getCount(); j++)
            {
                Row row = rows.getRowByIndex(j);
                for (int r = 0; r < row.getCellCount(); r++)
                {
                    Cell cell = row.getCellByIndex(r);
                    if (cell.cellValue.type == 4)
                    {
                        if (StringHelper.areEqual(((StringRef)cell.cellValue.value).text, findText))
                        {
                            replacementCount++;
                            cell.putValue(values[0]);
                            int styleIndex = cell.getStyleIndex();
                            if (vertical)
                            {
                                //fill the cells underneath
                                int cellRow = cell.getRow() + 1;
                                int cellCol = cell.getColumn();
                                int finalRow = cellRow + values.length - 1;
                                for (int row2 = cellRow; row2 < finalRow; row2++)
                                {
                                    if (row2 > 16384) continue;
                                    Cell newCell = cells2.getCell(row2, cellCol, false);
                                    //set value
                                    newCell.putValue(values[row2 - cellRow + 1]);
                                    if (newCell.getStyleIndex() == -1)
                                    {
                                        //set format if blank
                                        newCell.setStyleIndex(styleIndex);
                                    }
                                }
                            }
                            else
                            {
                                //fill the cells to the right
                                int cellRow = cell.getRow();
                                if (cell.getColumn() >= 255) continue;
                                int cellCol = (byte)(cell.getColumn() + 1) & 0xff;
                                int finalCol = cellCol + values.length - 1;
                                for (int col = cellCol; col < finalCol; col++)
                                {
                                    if (col > 255) continue;
                                    Cell newCell = cells2.getCell(cellRow, col, false);
                                    //set value
                                    newCell.putValue(values[col - cellCol + 1]);
                                    if (newCell.getStyleIndex() == -1)
                                    {
                                        //set format if blank
                                        newCell.setStyleIndex(styleIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return replacementCount;
    }

    /**
     * Same fill rules as fillDoubleArray, except that a null entry reached during the walk makes
     * the whole call return 0, leaving cells already written as they are.
     */
    int fillStringArray(String findText, String[] values, boolean vertical)
    {
        int replacementCount = 0;
        for (int i = 0; i < worksheets.getCount(); i++)
        {
            Cells cells = worksheets.get(i).getCells();
            RowCollection rows = cells.getRows();
            Cells cells2 = worksheets.get(i).getCells();
            for (int j = 0; j < rows.getCount(); j++)
            {
                Row row = rows.getRowByIndex(j);
                for (int r = 0; r < row.getCellCount(); r++)
                {
                    Cell cell = row.getCellByIndex(r);
                    if (cell.cellValue.type == 4)
                    {
                        if (StringHelper.areEqual(((StringRef)cell.cellValue.value).text, findText))
                        {
                            replacementCount++;
                            // The cell is already counted when a null first value ends the call
                            // with 0, before anything is written to it.
                            if (values[0] == null)
                                return 0;

                            cell.putValue(values[0]);
                            int styleIndex = cell.getStyleIndex();
                            if (vertical)
                            {
                                //fill the cells underneath
                                int cellRow = cell.getRow() + 1;
                                int cellCol = cell.getColumn();
                                int finalRow = cellRow + values.length - 1;
                                for (int row2 = cellRow; row2 < finalRow; row2++)
                                {
                                    if (row2 > 16384) continue;
                                    Cell newCell = cells2.getCell(row2, cellCol, false);
                                    //set value
                                    if (values[row2 - cellRow + 1] == null)
                                        return 0;
                                    newCell.putValue(values[row2 - cellRow + 1]);
                                    if (newCell.getStyleIndex() == -1)
                                    {
                                        //set format if blank
                                        newCell.setStyleIndex(styleIndex);
                                    }
                                }
                            }
                            else
                            {
                                //fill the cells to the right
                                int cellRow = cell.getRow();
                                if (cell.getColumn() >= 255) continue;
                                int cellCol = (byte)(cell.getColumn() + 1) & 0xff;
                                int finalCol = cellCol + values.length - 1;
                                for (int col = cellCol; col < finalCol; col++)
                                {
                                    if (col > 255) continue;
                                    Cell newCell = cells2.getCell(cellRow, col, false);
                                    //set value
                                    if (values[col - cellCol + 1] == null)
                                        return 0;
                                    newCell.putValue(values[col - cellCol + 1]);
                                    if (newCell.getStyleIndex() == -1)
                                    {
                                        //set format if blank
                                        newCell.setStyleIndex(styleIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return replacementCount;
    }

}
