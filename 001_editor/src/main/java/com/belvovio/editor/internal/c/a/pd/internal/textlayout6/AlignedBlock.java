/*
 * Lays out one line of text runs inside a fixed width. The constructor trims the runs at both ends
 * to the first and last kind-0 run, then measures the fixed (kind 0) and flexible (kind 1) widths
 * and the largest spacing. align then writes each run's indent and cursor, either from one
 * starting offset or by stretching the flexible runs. render draws the runs at those indents and
 * shifts the whole line by the left and line-height values that an outer container sets. align has
 * to run before render, or every run is drawn at indent 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.values.ArraySegment;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class AlignedBlock implements LayoutBlock
{
    /**
     * Per-component maximum of the spacing of every run in adjustedItems; measureItems rebuilds
     * it.
     */
    private final Spacing spacing = new Spacing();
    private boolean overflow;
    private double width;
    private ArraySegment<TextRun> items;
    private double flexWidth;
    private ArraySegment<TextRun> adjustedItems;
    private double fixedWidth;
    private double left;
    private double lineHeight;

    public AlignedBlock(double width, ArraySegment<TextRun> items)
    {
        this.items = items;
        this.width = width;

        // Trimming comes first because measureItems reads adjustedItems; reversing the calls would
        // read it before it is assigned.
        adjustItems();
        measureItems();
    }

    public void align(int alignment)
    {
        // Only the trimmed content is counted; e.g. width 300 and content 240 give a centre offset
        // of 30 and a right offset of 60.
        double contentWidth = flexWidth + fixedWidth;
        switch (alignment)
        {
            case 0:
                positionItems(0);
                break;
            case 1:
                positionItems((width - contentWidth) / 2);
                break;
            case 2:
                positionItems(width - contentWidth);
                break;
            // Values 3 to 6 all justify the same way; ParagraphFormatter re-aligns the last line
            // with 0 afterwards.
            case 3:
            case 4:
            case 5:
            case 6:
                justifyItems();
                break;
            default:
                // Any other value throws before any run is moved.
                throw new ArgumentOutOfRangeException2("alignment");
        }
    }

    public ApsNode render()
    {
        Canvas canvas = new Canvas();
        for (int i = 0; i < adjustedItems.getLength(); i++)
        {
            TextRun item = adjustedItems.getItem(i);
            canvas.addChild((ApsNode)item.build());
        }
        // The line is drawn at (left, lineHeight), with getLineHeight used as the vertical offset,
        // so the container must set both before rendering.
        canvas.setTransform(new Matrix2());
        canvas.getResources().translate((float)getLeft(), (float)getLineHeight());
        return canvas;
    }

    private void measureItems()
    {
        flexWidth = 0;
        fixedWidth = 0;

        spacing.reset();
        for (int i = 0; i < adjustedItems.getLength(); i++)
        {
            TextRun item = adjustedItems.getItem(i);
            spacing.merge(item.getSpacing());
            // A run of any kind other than 0 or 1 stops measuring with an exception.
            switch (item.getKind())
            {
                case 0:
                    fixedWidth += item.getTotalWidth();
                    break;
                case 1:
                    flexWidth += item.getTotalWidth();
                    break;
                default:
                    throw new ArgumentOutOfRangeException2();
            }
        }
    }

    // Stretches the flexible items so that the block fills the whole width.
    private void justifyItems()
    {
        // Fixed runs keep their width and flexible runs share the rest in proportion; e.g. width
        // 300, fixed 240 and flex 20 give ratio 3, so a space 5 wide becomes 15.
        double ratio = (width - fixedWidth) / flexWidth;
        double position = 0;
        for (int i = 0; i < adjustedItems.getLength(); i++)
        {
            TextRun item = adjustedItems.getItem(i);

            if (item.getKind() == 1)
            {
                // Only the advance changes; getTotalWidth keeps the measured width, so a later
                // align(0) on the same line starts again from the original widths.
                item.setCursor(item.getTotalWidth() * ratio);
            } else
            {
                item.setCursor(item.getTotalWidth());
            }

            // Each run starts where the previous run's advance ended.
            item.setIndent(position);
            position += item.getCursor();
        }
    }

    private void positionItems(double position)
    {
        for (int i = 0; i < adjustedItems.getLength(); i++)
        {
            TextRun item = adjustedItems.getItem(i);
            item.setIndent(position);
            item.setCursor(item.getTotalWidth());
            position += item.getCursor();
        }
    }

    // Drops the leading and trailing items that are not of kind 0.
    private void adjustItems()
    {
        adjustedItems = items.copy();

        // Only adjustedItems is narrowed, and measuring, aligning and rendering all read it, so
        // blanks at the line's edges never count toward its width and are never drawn.
        while (getAdjustedItems().hasItems() && adjustedItems.getFirst().getKind() != 0)
        {
            adjustedItems.skip(1);
        }

        while (getAdjustedItems().hasItems() && adjustedItems.getLast().getKind() != 0)
        {
            adjustedItems.trimEnd(1);
        }
    }

    public SpacingMetrics getSpacing()
    {
        return spacing;
    }

    public boolean isOverflow()
    {
        return overflow;
    }

    public void setOverflow(boolean overflow)
    {
        this.overflow = overflow;
    }

    public double getLineHeight()
    {
        return lineHeight;
    }

    public void setLineHeight(double value)
    {
        lineHeight = value;
    }

    public double getLeft()
    {
        return left;
    }

    public void setLeft(double value)
    {
        left = value;
    }

    public ArraySegment<TextRun> getAdjustedItems()
    {
        return adjustedItems;
    }

    public ArraySegment<TextRun> getItems()
    {
        return items;
    }
}
