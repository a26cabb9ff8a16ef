/*
 * Steps through one table cell's laid-out items so that a row can be split at break opportunities.
 * The constructor first pads the item list to the height rules. computeNextStep then scans the
 * items into LayoutStep records: stepTemplate is scanned ahead of nextStep, and currentStep holds
 * the last step handed out. A caller tests an offset with startBreak, which locks nextStep when it
 * fits. next then shifts the steps forward, and createPosition turns the current state into a
 * LinePart. Step widths are running totals from the cell's start, so each length is a cumulative
 * extent, which getCurrentY reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ClearMode;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.EmbeddedObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.EmbeddedRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SegmentRun;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;

/// <summary>
/// Table cell iterator.
/// </summary>
public class TableCellIterator
{
    private LineContext cell;
    private GenericList<RenderItem> items;
    private ChildList<RenderItem> itemCursor;
    /**
     * Last row offset the cell covers; isLastRow compares against it.
     */
    private int lastIndex;
    /**
     * Content height left after the locked step. It starts as the item total from countItems,
     * startBreak recomputes it, and getHeight reads it.
     */
    private int trailingSpace;
    private int contentHeight;
    /**
     * nextStep width recorded by startBreak, or -1 before any lock. A step counts as locked only
     * while nextStep still has this width.
     */
    private int lockedStep;
    private int topBorder;
    private int topPadding;
    private int bottomMargin;
    private int bottomPadding;
    private int leftOffset;
    private int rightOffset;
    private int endOffset;
    private int spacing;
    /**
     * Set once the last-row spacing has been applied, and passed into every LinePart built
     * afterwards.
     */
    private boolean borderChanged;
    private ClearMode lastBreak;
    private int adjustCount = 0;
    /**
     * Last step handed out by next; createPosition subtracts its width to get the width of the new
     * slice.
     */
    private TableCellIterator.LayoutStep currentStep;
    private TableCellIterator.LayoutStep nextStep;
    private TableCellIterator.LayoutStep stepTemplate;

    public TableCellIterator(LineContext cell, LineBox row, int startPageNumber, int constantRowHeight, BlockBox box)
    {
        this.cell = cell;
        BorderInsets insets = cell.getBox().getBorderInsets();
        TableCellBox cellBox = cell.getCellBox();
        this.topBorder = insets.getTop(false, cellBox);
        this.topPadding = insets.getTop(true, cellBox);
        this.bottomMargin = insets.getBottom(false, cellBox);
        this.bottomPadding = insets.getBottom(true, cellBox);
        this.leftOffset = this.topBorder + cell.getMargin(0, 0);
        this.rightOffset = this.topPadding + cell.getMargin(0, 2);
        this.endOffset = this.bottomMargin + cell.getSpacing(0);
        this.spacing = this.bottomPadding + cell.getBottomSpace(0, 2);
        this.items = cell.getItems();
        Dimension2 height = cell.getBox().getHeightRule().resolve(box);
        // Runs before the cursor is built and before countItems, so the sized and padding items it
        // inserts, replaces or appends are part of both the walk and the content total.
        this.adjustSpacing(height, row.getBounds());
        this.itemCursor = new ListCursor<RenderItem>(this.items);
        this.lockedStep = -1;
        this.contentHeight = constantRowHeight + FlowHelper.countItems(this.items);
        // Example: startPageNumber 3 and a box length of 2 give lastIndex 4, so isLastRow(4) is
        // true.
        this.lastIndex = startPageNumber + cell.getBox().getLength() - 1;
        this.lastBreak = ClearMode.NONE;
        this.trailingSpace = this.contentHeight - constantRowHeight;
        // The template's width starts at constantRowHeight and computeNextStep never resets it, so
        // step widths stay running totals.
        this.stepTemplate = new TableCellIterator.LayoutStep(constantRowHeight);
        this.currentStep = new TableCellIterator.LayoutStep(this.stepTemplate);
        // The first scan fills the template and nextStep copies it as the first step. A second
        // scan, made only when items remain past that step, moves the template one step ahead.
        this.computeNextStep();
        this.nextStep = new TableCellIterator.LayoutStep(this.stepTemplate);
        if (this.stepTemplate.end < this.items.size() - 1)
            this.computeNextStep();
    }

    /**
     * A SizedCellItem reports the width its source item had before padding, and a PaddingItem
     * reports 0. Every other item reports its own width.
     */
    public static int getSpan(LayoutItem item)
    {
        if (TypeHelper.isInstance(item, TableCellIterator.SizedCellItem.class))
            return ((TableCellIterator.SizedCellItem) item).width;
        if (TypeHelper.isInstance(item, TableCellIterator.PaddingItem.class))
            return 0;
        return item.getWidth();
    }

    /**
     * Stretches the cell's items to the larger of the height-rule and row minimums. spaceSoFar
     * grows only by spacer and break widths, while other items that would fall short are replaced
     * by a SizedCellItem sized to the remaining minimum. Afterwards a PaddingItem is appended when
     * the larger maximum exceeds the cell's minimum height.
     */
    private void adjustSpacing(Dimension2 height, Dimension2 width)
    {
        int minSpace = MathUtil.max(height.getMin(), width.getMin());
        if (minSpace > 0)
        {
            ChildList<RenderItem> childList = new ListCursor<RenderItem>(this.items);
            int spaceSoFar = 0;
            boolean lastWasWhitespace = false;
            while (childList.hasNext() && (spaceSoFar < minSpace))
            {
                LayoutItem item = (LayoutItem) childList.next();
                if (item.isSpacer())
                {
                    lastWasWhitespace = true;
                    spaceSoFar += item.getWidth();
                }
                else if ((item.isBreak()))
                {
                    if (lastWasWhitespace)
                    {
                        // Inserts a SizedCellItem of the missing amount at the position of the
                        // current break item, which follows a spacer.
                        this.items.insertItem(childList.getIndex() - 1, new TableCellIterator.SizedCellItem(minSpace - spaceSoFar));
                    }
                    lastWasWhitespace = false;
                    spaceSoFar += item.getWidth();
                }
                else
                {
                    lastWasWhitespace = false;
                    if (spaceSoFar + item.getWidth() < minSpace)
                    {
                        // Example: with minSpace 50, spaceSoFar 10 and an item 30 wide, 40 < 50,
                        // so the item becomes a SizedCellItem 40 wide whose width field keeps 30.
                        childList.replace(new TableCellIterator.SizedCellItem((SegmentRun) item, minSpace - spaceSoFar));
                    }
                }
            }
        }

        // Example: a cell minimum height of 40 and an actualSpace of 60 append a PaddingItem 20
        // wide.
        int actualSpace = MathUtil.max(minSpace, MathUtil.max(height.getMax(), width.getMax()));
        if (this.cell.getMinHeight() < actualSpace)
        {
            this.items.addItem(new TableCellIterator.PaddingItem(actualSpace - this.cell.getMinHeight()));
        }
    }

    public LineContext getCell()
    {
        return this.cell;
    }

    public boolean isLastRow(int rowOffset)
    {
        return rowOffset == this.lastIndex;
    }

    /**
     * Height still needed for the rest of the cell. It is 0 once the locked step is the last one;
     * otherwise it is trailingSpace plus rightOffset and endOffset.
     */
    public int getHeight()
    {
        if (this.isStepLocked() && (this.nextStep.end == (this.items.size() - 1)))
            return 0;
        return (this.rightOffset + this.trailingSpace) + this.endOffset;
    }

    /**
     * Reads from the shared itemCursor up to the next break opportunity and writes the result into
     * stepTemplate. width is not reset, so it keeps summing across calls. breakWidth,
     * breakStrength, leadingWidth, clearMode and the embedded list are reset on each call.
     */
    private void computeNextStep()
    {
        this.stepTemplate.breakWidth = 0;
        this.stepTemplate.breakStrength = 0;
        this.stepTemplate.leadingWidth = 0;
        // 9 is the clearMode value advanceTo requires in order to keep absorbing steps; a clearing
        // segment overwrites it.
        this.stepTemplate.clearMode = 9;
        if (this.stepTemplate.embedded != null)
            this.stepTemplate.embedded.clear();
        boolean done = false;
        boolean afterSpace = false;
        boolean start = false;
        // Collect items until the next usable break opportunity.
        while ((!done) && this.itemCursor.hasNext())
        {
            LayoutItem item = (LayoutItem) this.itemCursor.next();
            if (item.isSegment())
            {
                afterSpace = false;
                // A segment at or above MIN_BREAK_CLASS is skipped without adding width unless its
                // kind is 104. Any other segment ends the step and supplies the break width and
                // strength.
                if ((item.getBreakClass() >= LayoutItem.MIN_BREAK_CLASS) && (((SegmentRun)item).getKind() != 104))
                {
                    continue;
                }

                done = true;
                SegmentRun segment = (SegmentRun) item;
                this.stepTemplate.breakWidth = segment.getWidth();
                this.stepTemplate.breakStrength = segment.getBreakClass();
                if (segment.isClearing())
                {
                    this.stepTemplate.clearMode = segment.getKind();
                }
            }
            else if (item.isBreak())
            {
                // A break item right after content ends the step. Breaks before any content add to
                // width, and also to leadingWidth while start is still false.
                if (afterSpace)
                {
                    done = true;
                }
                else
                {
                    this.stepTemplate.width = this.stepTemplate.width + item.getWidth();
                    if (!start)
                    {
                        this.stepTemplate.leadingWidth = this.stepTemplate.leadingWidth + item.getWidth();
                    }
                }

                afterSpace = false;
            }
            else
            {
                // Embedded objects are gathered into the step so that collectEmbedded can hand
                // them out once the step is locked.
                if (TypeHelper.isInstance(item, EmbeddedRun.class) && ((EmbeddedRun) item)
                    .hasEmbedded())
                {
                    if (this.stepTemplate.embedded == null)
                        this.stepTemplate.embedded = new GenericList<EmbeddedObject>();
                    this.stepTemplate.embedded.addRange(((EmbeddedRun) item).getEmbedded());
                }

                start = true;
                afterSpace = true;
                this.stepTemplate.width = this.stepTemplate.width + item.getWidth();
            }
        }

        // getIndex is one past the last item read, so end is the index of that item, including the
        // break that stopped the scan.
        this.stepTemplate.end = this.itemCursor.getIndex() - 1;
        // Example: leftOffset 4, width 100, breakWidth 6 and spacing 2 give a length of 112.
        this.stepTemplate.length = (this.leftOffset + this.stepTemplate.width) + this.stepTemplate.breakWidth + this.spacing;
    }

    public int getCurrentY()
    {
        return this.nextStep.length;
    }

    public int getTotalHeight()
    {
        return ((this.leftOffset + this.contentHeight) + this.bottomMargin) + this.cell.getSpacing(1);
    }

    /**
     * Absorbs following steps into nextStep while the template still ends at or before offset and
     * nextStep's clearMode is 9. nextStep keeps its own leadingWidth. copyFrom appends embedded
     * lists, so the embedded objects of absorbed steps accumulate. Stops without scanning further
     * once the template is the final step.
     */
    private void advanceTo(int offset)
    {
        if (this.nextStep.end < (this.items.size() - 1))
        {
            while ((this.stepTemplate.length <= offset) && (this.nextStep.clearMode == 9))
            {
                int leadingWidth = this.nextStep.leadingWidth;
                this.nextStep.copyFrom(this.stepTemplate);
                this.nextStep.leadingWidth = leadingWidth;
                if (this.stepTemplate.end >= (this.items.size() - 1))
                    return;
                this.computeNextStep();
            }
        }
    }

    /**
     * Same as skipTo; both delegate to advanceTo.
     */
    public void moveTo(int offset)
    {
        this.advanceTo(offset);
    }

    public void skipTo(int offset)
    {
        this.advanceTo(offset);
    }

    /**
     * Only a locked step advances: currentStep takes nextStep, and nextStep takes the template
     * with start set just after currentStep.end. If nextStep was already the last step, its start
     * becomes items.size() and -1 is returned. An unlocked call only reports nextStep.length.
     */
    public int next()
    {
        if (this.isStepLocked())
        {
            this.currentStep.copyFrom(this.nextStep);
            if (this.nextStep.end >= (this.items.size() - 1))
            {
                this.nextStep.start = this.items.size();
                return -1;
            }

            this.nextStep.copyFrom(this.stepTemplate);
            this.nextStep.start = this.currentStep.end + 1;
            this.stepTemplate.start = this.nextStep.start;
            if (this.stepTemplate.end < (this.items.size() - 1))
                this.computeNextStep();
        }

        return this.nextStep.length;
    }

    /**
     * lockedStep starts at -1, so nothing is locked before startBreak. Because widths are running
     * totals, moving nextStep on to a wider step releases the lock.
     */
    private boolean isStepLocked()
    {
        return this.lockedStep == this.nextStep.width;
    }

    /**
     * Locks nextStep when it ends within pageUsedHeight and returns its clearMode; otherwise
     * returns 9 and changes nothing. trailingSpace becomes the content after the locked width,
     * less the template's leading width.
     */
    public int startBreak(int pageUsedHeight)
    {
        if (this.nextStep.length <= pageUsedHeight)
        {
            this.lockedStep = this.nextStep.width;
            this.trailingSpace = (this.contentHeight - this.lockedStep) - this.stepTemplate.leadingWidth;
            return this.nextStep.clearMode;
        }

        return 9;
    }

    /**
     * Replaces the spacing term inside both pending lengths. Example: spacing moving from 5 to 8
     * adds 3 to nextStep.length and to stepTemplate.length.
     */
    public void increaseAdjust()
    {
        ++this.adjustCount;
        this.nextStep.length -= this.spacing;
        this.stepTemplate.length -= this.spacing;
        this.spacing = this.bottomPadding + this.cell.getBottomSpace(this.adjustCount, 2);
        this.nextStep.length += this.spacing;
        this.stepTemplate.length += this.spacing;
    }

    /**
     * The argument is a row offset. On the cell's last row, the spacing inside nextStep.length is
     * swapped for the bottom margin plus getSpacing(1), and borderChanged is set. On other rows
     * only rightOffset is recomputed from adjustCount + 1; getHeight and createPosition read it.
     */
    public void applyBorder(int oldBottomSpacing)
    {
        if (this.isLastRow(oldBottomSpacing))
        {
            this.nextStep.length -= this.spacing;
            this.spacing = this.bottomMargin + this.cell.getSpacing(1);
            this.nextStep.length += this.spacing;
            this.borderChanged = true;
        }
        else
        {
            this.rightOffset = this.topPadding + this.cell.getMargin(this.adjustCount + 1, 2);
        }
    }

    /**
     * True only when nextStep fits within rowOffset and is the final step.
     */
    public boolean isAtEnd(int rowOffset)
    {
        return (this.nextStep.length <= rowOffset) && (this.nextStep.end == (this.items.size() - 1));
    }

    /**
     * Builds the LinePart for the next slice. The top spacing is the first-row margin plus
     * topBorder when the slice starts at item 0, and rightOffset otherwise.
     */
    public LinePart createPosition()
    {
        if ((this.nextStep.end + 1) == this.items.size())
            this.lastBreak = this.cell.getClearMode();
        int spacing;
        if (this.nextStep.start == 0)
            spacing = this.cell.getMargin(0, 1) + this.topBorder;
        else
            spacing = this.rightOffset;
        // Width of the slice alone: nextStep's running width less its leading width and
        // currentStep's width. Example: 160 − 10 − 100 = 50.
        int width = (this.nextStep.width - this.nextStep.leadingWidth) - this.currentStep.width;
        if (this.isStepLocked() && (this.nextStep.start != this.items.size()))
            return new LinePart(
                this.cell,
                this.nextStep.start,
                this.nextStep.end,
                this.borderChanged,
                this.nextStep.leadingWidth,
                width,
                this.nextStep.breakWidth,
                this.leftOffset,
                spacing,
                this.endOffset,
                this.spacing);

        // When unlocked, or after next has returned -1, the part ends at currentStep.end with zero
        // leading width and width.
        return new LinePart(
            this.cell,
            this.nextStep.start,
            this.currentStep.end,
            this.borderChanged,
            0,
            0,
            this.currentStep.breakWidth,
            this.leftOffset,
            spacing,
            this.endOffset,
            this.spacing);

    }

    /**
     * Moves the locked step's embedded objects into pending and clears them, so each object is
     * handed over once.
     */
    public void collectEmbedded(GenericList<EmbeddedObject> pending)
    {
        if (this.isStepLocked() && (this.nextStep.embedded != null))
        {
            pending.addRange(this.nextStep.embedded);
            this.nextStep.embedded.clear();
        }
    }

    public ClearMode getLastBreak()
    {
        return this.lastBreak;
    }

    public int getCurrentPadding()
    {
        // Break strength of the step that ends the slice: nextStep's when locked, otherwise
        // currentStep's.
        return this.isStepLocked() ? this.nextStep.breakStrength : this.currentStep.breakStrength;
    }

    @Override
    public String toString()
    {
        // Prints the row and column 1-based; row 1, column 2 gives "Cell 2.3".
        return StringUtil.concat(new String[]{
            "Cell ",
            Int32Helper.toText(this.cell.getRow() + 1),
            ".",
            Int32Helper.toText(this.cell.getColumn() + 1)});
    }

    /**
     * One stretch of items ending at a break opportunity. start and end are item indexes, width is
     * a running total, and length is the cumulative extent including offsets and spacing.
     */
    private static class LayoutStep
    {
        public int start;
        public int end;
        public int width;
        public int length;
        public int breakWidth;
        public int breakStrength;
        public GenericList<EmbeddedObject> embedded;
        public int clearMode;
        public int leadingWidth;

        public LayoutStep(int originH)
        {
            this.width = originH;
            // An end of -1 means no item has been read yet.
            this.end = -1;
        }

        public LayoutStep(TableCellIterator.LayoutStep step)
        {
            this.copyFrom(step);
        }

        /**
         * Copies every field, but appends the source's embedded objects to this step's list
         * instead of replacing it.
         */
        public void copyFrom(TableCellIterator.LayoutStep step)
        {
            this.start = step.start;
            this.end = step.end;
            this.width = step.width;
            this.length = step.length;
            this.breakWidth = step.breakWidth;
            this.breakStrength = step.breakStrength;
            if (step.embedded != null)
            {
                if (this.embedded == null)
                    this.embedded = new GenericList<EmbeddedObject>();
                this.embedded.addRange(step.embedded);
            }

            this.leadingWidth = step.leadingWidth;
            this.clearMode = step.clearMode;
        }

        @Override
        public String toString()
        {
            return StringUtil.concat(new String[]{
                "Step: start=",
                Int32Helper.toText(this.start),
                " end=",
                Int32Helper.toText(this.end),
                " length=",
                Int32Helper.toText(this.length)});
        }
    }

    /**
     * Extra height appended by adjustSpacing; getSpan treats it as zero span.
     */
    private static class PaddingItem extends LineBreakItem
    {
        public PaddingItem(int width)
        {
            super(width, null, true);
        }
    }

    /**
     * Item stretched to a minimum size. The superclass gets the padded size, while the width field
     * keeps the original width for getSpan; the width field is 0 for the inserted filler form.
     */
    private static class SizedCellItem extends SegmentRun
    {
        public int width;

        public SizedCellItem(SegmentRun item, int width)
        {
            super(width, item.getBreakClass(), item.isBoundary(), item.getKind(), item.getFlags(), item.isMandatory());
            this.width = item.getWidth();
        }

        public SizedCellItem(int width)
        {
            super(width, 0, false, null, true);
            this.width = 0;
        }
    }
}
