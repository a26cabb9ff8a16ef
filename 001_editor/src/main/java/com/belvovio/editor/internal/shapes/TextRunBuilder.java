/*
 * Splits a cell's text into runs from 4-byte formatting records, each holding an unsigned 16-bit
 * character position and an unsigned 16-bit index. Each record opens a run that the next record
 * closes, and the last run extends to the end of the text. Fonts come from the workbook's font
 * list.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

class TextRunBuilder
{
    String text;
    Font font;

    int sheetIndex;
    int fontSize = 8;

    static ArrayList buildRuns(CellFontRuns cellFontRuns, Font font, Workbook workbook)
    {
        String value = cellFontRuns.text;
        byte[] formatting = cellFontRuns.getData();
        ArrayList textRuns = new ArrayList();

        // parse the formatting string
        int runStart = -1;
        int lastSheetIndex = -1;

        // Example: text "Hello world" with records (0,1) and (6,7) produces "Hello " with font 1
        // and then "world" with font 6, because 7 becomes 6 after the shift.
        for (int i = 0; i < formatting.length; i += 4)
        {
            int charPosition = ByteConverter2.readShort(formatting, i) & 0xffff;
            int sheetIndex = ByteConverter2.readShort(formatting, i + 2) & 0xffff;
            // A record repeating the previous position is skipped, and the earlier index is kept.
            if (charPosition == runStart)
            {
                continue;
            }

            // first part of the string uses the cell style
            if (i == 0 && charPosition != 0)
            {
                // If the first position lies past the text, one run with that record's index ends
                // at value.length() - 1, and parsing stops.
                if (charPosition > value.length())
                {
                    addSheetRun(textRuns, value, 0, value.length() - 1, sheetIndex, workbook);
                    break;
                }

                // The text before the first record's position gets the cell's own font.
                addRun(textRuns, value, 0, charPosition, font, workbook);
            }

            // Reaching a new position closes the run that began at the previous position, using
            // that run's index.
            if (runStart != -1)
            {
                addSheetRun(textRuns, value, runStart, charPosition, lastSheetIndex, workbook);
            }

            runStart = charPosition;
            lastSheetIndex = sheetIndex;
        }

        // If the last position is at or past the text length, no trailing run is added.
        if (runStart != -1 && runStart < value.length())
        {
            addSheetRun(textRuns, value, runStart, value.length(), lastSheetIndex, workbook);
        }

        return textRuns;
    }

    private static void addRun(ArrayList list, String value, int start, int end, Font font, Workbook workbook)
    {
        // When end equals start, an empty-text run is still added.
        if (end < start)
        {
            return;
        }

        TextRunBuilder run = new TextRunBuilder();
        run.text = value.substring(start, start + (end - start));
        run.font = font;

        ListUtil.add(list, run);
    }

    private static void addSheetRun(ArrayList list, String value, int start, int end, int sheetIndex, Workbook workbook)
    {
        if (start > end)
        {
            return;
        }

        // Runs are skipped if they start beyond the text, and ends are clamped to its length.
        if (start >= value.length())
        {
            return;
        }

        if (end > value.length())
        {
            end = value.length();
        }

        TextRunBuilder run = new TextRunBuilder();
        run.text = value.substring(start, start + (end - start));

        if (sheetIndex < 0)
        {
            run.font = null;
        }
        else
        {
            // indices above 4 are shifted down by one
            if (sheetIndex > 4)
            {
                // Indices 4 and 5 both map to font 4.
                sheetIndex--;
            }

            // An index past the font list falls back to font 0.
            if (sheetIndex >= workbook.getWorksheets().getFonts().getCount())
            {
                run.font = workbook.getWorksheets().getFonts().get(0);
            }
            else
            {
                run.font = workbook.getWorksheets().getFonts().get(sheetIndex);
            }
        }

        ListUtil.add(list, run);
    }
}
