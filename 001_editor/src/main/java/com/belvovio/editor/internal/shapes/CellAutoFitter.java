/*
 * Collects cell entries and, in autoFit, shortens the text of each non-empty entry not marked skip
 * so that its measured width fits the pixel width of the columns it spans. A single unmerged cell
 * that is too wide first takes in the blank entries that come after it in the list. Those entries
 * are reset to the default style and flagged hidden and skip, so the loop passes over them later.
 * For cells spanning several rows, the width is multiplied by how many lines of the font fit. Any
 * text that still does not fit goes to fitText, which cuts rich text fragment by fragment or plain
 * text in one call. All addEntry calls must come before autoFit, and nothing can be used after
 * dispose.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.system.FormatSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.pdf.content.Evaluable;
import java.util.ArrayList;

/**
 * Implements cell autofitting.
 */
class CellAutoFitter implements FormatSource
{
    /**
     * List of cell entries - to be fitted contents.
     */
    ArrayList cellEntries;
    /**
     * Autofit to this size.
     */
    int pixelSize;
    /**
     * Logical pixels size.
     */
    float scale;

    /**
     * maxWidth is stored as pixelSize and scale is kept as given; the entry list starts empty and
     * is filled only through addEntry.
     */
    CellAutoFitter(int maxWidth, float scale)
    {
        cellEntries = new ArrayList();
        this.pixelSize = maxWidth;
        this.scale = scale;
    }

    /**
     * Add text to the autofitter.
     *
     * @param data cell data.
     */
    void addEntry(CellData2 data)
    {
        // Entries are processed in the order they are added, and blank-cell expansion looks only
        // at entries added after a given one.
        CellEntry entry = new CellEntry(data);
        cellEntries.add(entry);
    }

    /**
     * Get a width of a range of columns in pixels.
     */
    int getColumnWidth(Worksheet ws, int startColumn, int endColumn)
    {
        int i = 0;
        // The range is inclusive, so a single column is passed as the same index twice.
        i = ws.getCells().columnWidths.getWidthPixels(startColumn, endColumn);
        return i;
    }

    /**
     * Get the total height of a range of rows in pixels.
     */
    int getTotalRowHeight(Worksheet ws, int startRow, int endRow)
    {
        int r = 0;
        // The range is inclusive; if startRow is greater than endRow the loop never runs and the
        // result is 0.
        for (int i = startRow; i <= endRow; i++)
        {
            r += ws.getCells().getRowHeightPixel(i);
        }

        return r;
    }

    /**
     * Perform autofit.
     */
    void autoFit(FitContext context) throws Exception
    {
        // The size is read once; clearRange only changes entries in place, so the list length does
        // not change during the loop.
        int count = cellEntries.size();
        int totalWidth = 0;

        for (int i = 0; i < count; i++)
        {
            CellEntry entry = (CellEntry) cellEntries.get(i);
            // skip empty cells, cells that do not need to adjust their font size.
            if (StringHelper.isNullOrEmpty(entry.text) || entry.skip)
            {
                continue;
            }

            int textWidth = entry.measureWidth(context.measurer);

            // The available width covers column through column + columnSpan - 1; for example,
            // column 3 with span 2 sums the widths of columns 3 and 4.
            totalWidth = getColumnWidth(context.worksheet, entry.column, entry.column + entry.columnSpan - 1);
            if (textWidth > totalWidth)
            {
                // can we expand to blank cells on the right?
                if (entry.columnSpan == 1 && entry.rowSpan == 1)
                {
                    // This counts every blank entry after index i; the cell then grows by that
                    // many columns and the width is measured again over the wider range.
                    int blanks = countBlankCells(count, i);
                    if (blanks > 0)
                    {
                        entry.columnSpan += blanks;
                        totalWidth = getColumnWidth(context.worksheet, entry.column, entry.column + entry.columnSpan - 1);
                        clearRange(i, blanks); // make blank cells blank!
                    }

                    if (textWidth > totalWidth)
                    {
                        fitText(context, entry, totalWidth);
                    }
                }
                else
                {
                    if (entry.rowSpan > 1)
                    {
                        Font font = entry.style.getFont();
                        int fontSize = Evaluable.measureText(font.getName(), font.getSize(), entry.text, font.getStyleFlags()).getHeight();

                        // Integer division gives the number of font-height lines the merged rows
                        // hold. Rows 60 px high with a 20 px font give 3, so 80 px of width
                        // becomes 240; rows shorter than one font height give 0.
                        totalWidth *= getTotalRowHeight(context.worksheet, entry.row, entry.row + entry.rowSpan - 1) / fontSize;
                    }
                    if (textWidth > totalWidth)
                    {
                        fitText(context, entry, totalWidth);
                    }
                }
            }
        }
    }

    /**
     * Rich text is measured fragment by fragment into entry.fragments, and the walk stops at the
     * first fragment that overflows the budget; plain text is cut in one call.
     */
    private void fitText(FitContext context, CellEntry entry, int totalWidth) throws Exception
    {
        if (entry.cell.isRichText())
        {
            ArrayList fragments = entry.cell.getRichTextFragments();
            int count = fragments.size();
            int width = 0;
            entry.fragments.clear();
            for (int i = 0; i < count; i++)
            {
                TextFragment2 fragment = (TextFragment2) fragments.get(i);
                // sheetIndex holds the fragment's measured width here, and the truncation below
                // reads it back.
                fragment.sheetIndex = context.measurer.getTextWidth(fragment.font, fragment.text);
                width += fragment.sheetIndex;
                ListUtil.add(entry.fragments, fragment);
                if (width > totalWidth)
                {
                    // Only the space left by earlier fragments goes to this fragment. With a
                    // budget of 100 and fragments of 60 and 70, the running width is 130, so this
                    // fragment is cut to 100 + 70 - 130 = 40 px, and later fragments are never
                    // added.
                    fragment.text =
                        context.measurer.truncateText(
                            fragment.font, fragment.text,
                            totalWidth + fragment.sheetIndex - width,
                            257)[0];
                    break;
                }
            }
        }
        else
        {
            // Plain text is truncated with the style's font and horizontal alignment, and the
            // first element of the returned array becomes the new text.
            entry.text =
                context.measurer.truncateText(entry.style.getFont(), entry.text, totalWidth, entry.style.getHorizontalAlignment())[0];
        }
    }

    /**
     * This marks entries i+1 through i+blanks, which are the same positions the widened cell now
     * covers.
     */
    private void clearRange(int i, int blanks)
    {
        while (blanks > 0)
        {
            CellEntry entry = (CellEntry) cellEntries.get(i + blanks);
            entry.style = StyleValueMapper.defaultStyle;
            entry.hidden = true;
            entry.skip = true;

            blanks--;
        }
    }

    private int countBlankCells(int count, int index)
    {
        int blanks = 0;
        for (int i = index + 1; i < count; i++)
        {
            CellEntry entry = (CellEntry) cellEntries.get(i);
            if (StringHelper.isNullOrEmpty(entry.text))
            {
                blanks++;
            }

        }

        return blanks;
    }

    /**
     * The entry list becomes null, so addEntry and autoFit cannot be called after this.
     */
    @Override
    public void dispose()
    {
        cellEntries = null;
    }

}
