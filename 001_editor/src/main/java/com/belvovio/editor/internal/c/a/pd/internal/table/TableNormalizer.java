/*
 * Rewrites a multi-column section as a single column. mergeSpans goes through columns left to
 * right and rows top to bottom. Each run of consecutive non-image cells is gathered into its first
 * cell: expandBounds widens that cell's linked cells and clears its paragraphs, and
 * appendFragments moves the lines of later cells into it. Each run start or image cell adds a row
 * to a new list, reusing the original row in column 0 and building one with createRowFrom
 * elsewhere. After each column, addPaddingCells adds empty lines down to that column's boundary.
 * Then trimColumns cuts the section to one column, the new row list replaces the old one, and the
 * rows are trimmed and bordered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.table;

import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.drawing.path.GlyphFragment;
import com.belvovio.editor.internal.c.a.pd.internal.fragments.FragmentSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Column;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/**
 * Collapses the columns of a section into a single column by stacking the cells of each column.
 */
public class TableNormalizer extends BaseObject
{
	public TableNormalizer(Context context)
	{
	}

	public TableNormalizer()
	{
		init(this);
	}
    protected static void init(TableNormalizer __self)
    {
    }

    public static void mergeSpans(Section2 section)
    {
        TableCell mergeCell = null;
        Object reference = null;
        // isMerging is not reset between columns, so a run of text cells at the bottom of one
        // column carries on into the top of the next, and appendFragments offsets those lines by
        // the column index.
        boolean isMerging = false;
        GenericList<TableRow> rows = new GenericList<TableRow>();

        for (int column = 0, reflectionCell = section.columns.size; column < reflectionCell; column++)
        {
            for (TableRow row2 : section.rows)
            {
                // Every visited row is flagged, including rows skipped for lacking this column.
                row2.isPartOfParagraph = true;
                // A row with fewer cells leaves the run state unchanged.
                if (column >= row2.getCells().size)
                    continue;

                TableCell cell = (TableCell) row2.getCells().get(column);
                // A cell appended to a run adds no row of its own.
                if (isMerging && !cell.isImage())
                {
                    appendFragments(section, mergeCell, cell, column);
                }
                else
                {
                    if (!cell.isImage())
                    {
                        mergeCell = cell;
                        expandBounds(mergeCell);
                        isMerging = true;
                    }
                    else
                    {
                        isMerging = false;
                    }

                    // Column 0 keeps its original row; other columns get a fresh row holding just
                    // this cell.
                    if (column != 0)
                    {
                        TableRow newRow = createRowFrom(section, cell);
                        newRow.isPartOfParagraph = true;
                        rows.add(newRow);
                    }
                    else
                    {
                        rows.add(row2);
                    }
                }
            }

            // Padding lines are counted against the most recently added row.
            addPaddingCells(section, column, rows.get(rows.size - 1));
        }

        // Columns are trimmed before the rebuilt row list replaces section.rows.
        trimColumns(section);
        section.rows = rows;

        for (int iteration = 0; iteration < section.rows.size; iteration++)
        {
            TableRow row = section.rows.get(iteration);
            for (int item = 0; item < row.getCells().size; item++)
            {
                TableCell cell = (TableCell) row.getCells().get(item);
                // A cell at a nonzero position is removed from its row; the cell at position zero
                // gets a border based on the row index unless it is an image.
                if (item != 0)
                {
                    row.getCells().remove(cell);
                }
                else
                {
                    if (!cell.isImage())
                    {
                        BorderHelper.applyBorder(cell, iteration, section);
                    }
                }
            }
        }

        if (section.getLowerContainer().getCellCount().getLastParagraphSpacing() != null)
        {
            // Any last-paragraph spacing on the lower container's cell count is given zero width.
            section.getLowerContainer().getCellCount().getLastParagraphSpacing().width = 0;
        }
    }

    /**
     * Removes all columns of the supplied section but one.
     */
    public static void trimColumns(Section2 section)
    {
        // The last column is removed size − 1 times, leaving the first; e.g. 4 columns lead to 3
        // removals.
        for (int index = 1, reflectionCell = section.columns.size; index < reflectionCell; index++)
        {
            section.columns.remove(section.columns.get(section.columns.size - 1));
        }
    }

    /**
     * Widens the cells linked to the text lines of the supplied cell, then clears its paragraphs.
     */
    public static void expandBounds(TableCell cell)
    {
        // Each line's linked cell is widened to cover that line; with null textLines nothing is
        // widened, but the paragraphs are still cleared.
        if (cell.textLines != null)
        {
            for (TextLine line : cell.textLines)
            {
                line.cellLink.left = Math.min(line.cellLink.left, line.left);
                line.cellLink.right = Math.max(line.cellLink.right, line.right);
            }
        }

        cell.clearParagraphs();
    }

    /**
     * Moves the text lines of <code>source</code> into <code>target</code>, shifting them by the column offset when it is not zero.
     */
    public static void appendFragments(Section2 section, TableCell target, TableCell source, int offset)
    {
        // Nothing moves unless both cells have line lists.
        if (source.textLines != null && target.textLines != null)
        {
            for (TextLine line : source.textLines)
            {
                target.textLines.add(line);
                // Each moved line is relinked to the target cell.
                line.cellLink = target;
                if (offset != 0)
                {
                    // Lines from column k move by k section heights and are left-aligned to the
                    // section with their width kept; e.g. height 100 and column 2 turn top 30 into
                    // 230.
                    line.top += section.getHeight() * offset;
                    line.bottom += section.getHeight() * offset;
                    line.right = section.left + line.getWidth();
                    line.left = section.left;
                }
            }
        }
    }

    public static TableRow createRowFrom(Section2 container, TableCell cell)
    {
        // The new row copies the cell's bounds and takes its parent from the container.
        TableRow row = new TableRow(container.parent);
        row.left = cell.left;
        row.right = cell.right;
        row.top = cell.top;
        row.bottom = cell.bottom;
        row.getCells().add(cell);
        return row;
    }

    public static void addPaddingCells(Section2 section, int column, TableRow row)
    {
        // Padding is skipped when the column entry is null or the last row's layout has no last
        // line.
        if (section.columns.get(column) != null && section.getLastRow().getParentLayout().getLastLine() != null)
        {
            Column boundaries = section.columns.get(column);
            double height = boundaries.boundary - section.bottom;
            double lineHeight = section.getLastRow().getParentLayout().getLastLine().getHeight();
            // Example: boundary 300, section bottom 250 and line height 12 give floor(50 / 12) = 4
            // lines; a negative gap adds none.
            int cellCount = (int)Math.floor(height / lineHeight);

            for (int h = 0; h < cellCount; h++)
            {
                TextLine line = new TextLine(
                        section.getLastRow().getParentLayout(),
                        new GenericList<TextFragment2>());
                // Every padding line gets the same box: one unit inside the layout's bottom, one
                // line height tall, spanning the column's width.
                line.top = section.getLastRow().getParentLayout().bottom - 1;
                line.left = boundaries.left;
                line.right = boundaries.right;
                line.bottom = section.getLastRow().getParentLayout().bottom - lineHeight - 1;

                // Each padding line holds one glyph fragment filling its box, in the TableCell
                // font name and black, with no fragment source.
                line.fragments.add(new TextFragment2(
                        new GlyphFragment(
                                ValueConverter.wrap(""),
                                line.left,
                                line.bottom,
                                line.right,
                                line.top,
                                ValueConverter.wrap(ValueConverter.getProperty(
                                        TableCell.fontProperties(), "fontName", true)),
                                ArgbColor2.BLACK,
                                ValueConverter.wrap((Object) null)),
                        (FragmentSource) null));

                // The lines go to the row's parent layout, not to the row itself.
                row.getParentLayout().lines.add(line);
            }
        }
    }
}
