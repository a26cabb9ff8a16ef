/*
 * Builds a 1-based list of line slots from an element list's cells, then sizes those lines against
 * an available width. The constructor fills the slots and then builds a parallel item list from
 * each filled slot's LayoutItem, with a null at index 0. The measuring methods sum item widths or
 * stretch values and write nothing. The justify, shrinkLines and fitLinesToWidth methods write new
 * widths back into the CellSpec entries through setWidth. getLine and getLineCount share
 * requestedLineCount, so a request past the last slot raises the count reported later and returns
 * the last slot instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layoutunits.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layoutunits.GlueRun;
import com.belvovio.editor.internal.c.a.pd.internal.layoutunits.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.layoutunits.SpaceRun;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Ancestor;
import com.belvovio.editor.internal.c.a.pd.internal.layoutstyles.Dimension;
import com.belvovio.editor.internal.c.a.pd.internal.state3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.html.rendering.Cursor;
import com.belvovio.editor.internal.html.rendering.ListCursor;

import java.util.Iterator;

public class LineLayout
{
    
    /**
     * Element list the slots are read from; getLine also checks whether it is empty.
     */
    private ElementList source;
    
    /**
     * Derived from the source at construction; measureFrom reads its alignment.
     */
    private Ancestor settings;
    
    /**
     * Slot number-1 holds line number; a slot no run covers stays null, and a run spanning several
     * lines fills each slot it covers.
     */
    private GenericList<CellSpec> lines = new GenericList<>();
    
    /**
     * Index 0 is always null, and index k holds the item of the k-th non-null slot, so sumAll and
     * sumBefore can use 1-based positions directly.
     */
    private GenericList<LayoutItem> items = new GenericList<>();
    
    /**
     * Highest out-of-range line number passed to getLine; getLineCount reports it when it exceeds
     * the number of slots.
     */
    private int requestedLineCount = 0;
    
    public LineLayout(ElementList source)
    {
        this.source = source;
        this.settings = GraphicsState.create(source);
        // indexLines must run first because buildItems reads the slots it fills.
        indexLines();
        buildItems();
    }
    
    /**
     * Writes the width through width[0] as an out parameter and returns whether a width was found.
     * An item's own width wins. Otherwise, when isEmpty is false, a BorderSpec takes its ratio
     * times baseLength, so ratio 0.25 with baseLength 400 gives 100. Anything else leaves 0 and
     * returns false.
     */
    public static boolean tryMeasure(LayoutItem item, LayoutContext layoutContext, int baseLength, boolean isEmpty,
                                     int[] width)
    {
        width[0] = 0;
        if (item.hasWidth())
        {
            width[0] = item.getWidth(layoutContext);
            return true;
        }
        
        if (!isEmpty)
        {
            BorderSpec empty = TypeHelper.cast(item, BorderSpec.class);
            if (empty != null)
            {
                width[0] = TypeHelper.round(empty.getRatio() * baseLength, 14);
                return true;
            }
        }
        
        return false;
    }
    
    private void indexLines()
    {
        // A null cell list leaves the slot list empty.
        GenericList cells = this.source.getCells();
        
        if (cells != null)
        {
            int lineNumber = 1;
            Cursor cursor = new ListCursor<>(cells);
            while (cursor.hasNext())
            {
                CellSpec run = (CellSpec)cursor.next();
                // Null runs are skipped and fill no slot.
                if (run == null) {
                    continue;
                }
                // Each run occupies getCount() consecutive 1-based line slots starting at getStart().
                int index = run.getStart();
                for (int i = 0; i < run.getCount(); i++)
                {
                    // Pads with null until slot index-1 exists. For example, a run with start 3
                    // and count 2 on an empty list adds three nulls and fills slot 2, then adds
                    // one more null and fills slot 3. A later run covering the same line replaces
                    // the earlier one.
                    while (index > this.lines.size()) {
                        this.lines.addItem(null);
                    }
                    this.lines.set_Item(index - 1, run);
                    index++;
                }
            }
            int line = 1;
            Cursor lineCursor = new ListCursor<>(this.lines);
            while (lineCursor.hasNext())
            {
                if ((CellSpec)lineCursor.next() == null) {}
                
                line++;
            }
        }
    }
    
    public CellSpec getLine(int number)
    {
        int currentCount = this.lines.size();
        if (number > currentCount)
        {
            if (number > this.requestedLineCount)
            {
                this.requestedLineCount = number;
                CellSpec line1 = getLine(1);
                if (((currentCount == 1) && (line1.hasContent())) || (!this.source.isEmpty())) {}
            }
            return this.lines.get_Item(currentCount - 1);
        }
        return this.lines.get_Item(number - 1);
    }
    
    @Override
    public String toString()
    {
        return this.lines.toString();
    }
    
    /**
     * Returns the larger of the slot count and the highest out-of-range request, so loops that run
     * to this count can visit the last slot several times through getLine.
     */
    public int getLineCount()
    {
        if (this.requestedLineCount > this.lines.size()) {
            return this.requestedLineCount;
        }
        return this.lines.size();
    }
    
    private void buildItems()
    {
        // Walks the slots backwards and inserts each item at the front, which keeps slot order.
        // The final insert then shifts everything to make index 0 null.
        int i = this.lines.size();
        while (--i >= 0) {
            if (this.lines.get_Item(i) != null)
            {
                LayoutItem item = this.lines.get_Item(i).getItem();
                this.items.insertItem(0, item);
            }
        }
        this.items.insertItem(0, null);
    }
    
    public double measure(BlockBox container)
    {
        // Stretch ratio that would fill the container's available width, with the container also
        // acting as the layout context.
        return getStretchRatio(container, container.getAvailableWidth());
    }
    
    /**
     * Sums the widths of all non-null items, and collects stretch only from GlueRun and SpaceRun
     * items. The ratio is the shortfall divided by the total stretch, so widths of 300 against a
     * maxWidth of 400 with stretch 4 give 25. It is 0 when nothing stretches or the items already
     * fill or exceed maxWidth.
     */
    public float getStretchRatio(LayoutContext layoutContext, int maxWidth)
    {
        int width = 0;
        float stretch = 0.0F;
        float ratio = 0.0F;
        Iterator iterator = this.items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutItem item = (LayoutItem)iterator.next();
                if (item != null)
                {
                    width += item.getWidth(layoutContext);
                    if (TypeHelper.isInstanceOf(item, GlueRun.class))
                    {
                        stretch += (float)((GlueRun)item).getStretch();
                    }
                    else if (TypeHelper.isInstanceOf(item, SpaceRun.class))
                    {
                        stretch += (float)((SpaceRun)item).getStretch();
                    }
                }
            }
        }
        finally
        {
            // Disposes the iterator only when it implements Disposable, even if the loop threw.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if ((stretch > 0.0F) && (width < maxWidth)) {
            ratio = (maxWidth - width) / stretch;
        }
        return ratio;
    }
    
    /**
     * Indices refer to the item list, where 0 is the null entry. For right alignment it sums the
     * items after the last of the itemCount items beginning at startIndex: start 2 with count 3
     * sums from index 5 to the end. Otherwise it sums the items before startIndex.
     */
    public int measureFrom(int startIndex, int itemCount, LayoutContext layoutContext)
    {
        if (this.settings.getAlignment() == Alignment.RIGHT) {
            return sumAfter(startIndex + itemCount - 1, layoutContext);
        }
        return sumBefore(startIndex, layoutContext);
    }
    
    private int sumAfter(int index, LayoutContext layoutContext)
    {
        int total = 0;
        int i = index;
        int len = this.items.size();
        // Starts one past index, so the item at index itself is not counted.
        while (++i < len)
        {
            int i1 = i;
            if (this.items.get_Item(i1) != null) {
                total += this.items.get_Item(i1).getWidth(layoutContext);
            }
        }
        return total;
    }
    
    private int sumBefore(int startIndex, LayoutContext layoutContext)
    {
        int width = 0;
        int i = startIndex;
        // Counts down from startIndex-1 to 0. An index at or past the end reads the last item
        // instead, so with 4 items and startIndex 6, item 3 is added for indices 5, 4 and 3.
        while (--i >= 0)
        {
            int i1;
            if (i < this.items.size()) {
                i1 = i;
            } else {
                i1 = this.items.size() - 1;
            }
            if (this.items.get_Item(i1) != null) {
                width += this.items.get_Item(i1).getWidth(layoutContext);
            }
        }
        return width;
    }
    
    public int sumAll(LayoutContext layoutContext)
    {
        int width = 0;
        int lineCount = getLineCount();
        // Line numbers map straight to item positions, so the null at index 0 is never read. Line
        // numbers beyond the item list reuse the last item.
        for (int i2 = 1; i2 <= lineCount; i2++)
        {
            int i = i2;
            if (i2 >= this.items.size()) {
                i = this.items.size() - 1;
            }
            if (this.items.get_Item(i) != null) {
                width += this.items.get_Item(i).getWidth(layoutContext);
            }
        }
        return width;
    }
    
    /**
     * Sets line widths in two passes and then may scale them to maxWidth. Despite its name,
     * lineCount2 is a running total of the widths of the lines placed in stretchy. totalByWidth1
     * is width reserved for lines left out of scaling.
     */
    public void justify(LayoutContext layoutContext, int maxWidth, boolean usetLineHeights)
    {
        int lineCount = getLineCount();
        int lineCount2 = 0;
        int totalByWidth1 = 0;
        GenericList<CellSpec> stretchy = new GenericList<>();
        Dictionary<ContainerBox, Boolean> mapped = new Dictionary<>();
        Dictionary<Integer, Integer> availableWidths = new Dictionary<>();
        int hasUnmeasuredSpan = 0;
        // First pass: each box spanning more than one line that tryMeasure can size records that
        // width for every line it covers. Any spanning box that cannot be sized sets
        // hasUnmeasuredSpan.
        for (int sp = 1; sp <= lineCount; sp++)
        {
            ContainerBox[] lineContent = getLine(sp).getBoxes();
            for (ContainerBox length : lineContent) {
                if (length.getSpan() > 1)
                {
                    int proposedWidth = 0;
                    int[] proposedWidth1 = new int[] { 0 };
                    boolean measurable = tryMeasure(length.getItem(), layoutContext, maxWidth, false, proposedWidth1);
                    proposedWidth = proposedWidth1[0];
                    if (measurable)
                    {
                        for (int l = sp; l < sp + length.getSpan(); l++) {
                            availableWidths.set_Item(l, proposedWidth);
                        }
                    }
                    else
                    {
                        hasUnmeasuredSpan = 1;
                    }
                }
            }
        }
        boolean hasRepeat = false;
        for (int sp = 1; sp <= lineCount; sp++)
        {
            CellSpec cell = getLine(sp);
            ContainerBox[] lineContent = cell.getBoxes();
            int proposedWidth1 = 0;
            boolean hasBlock = false;
            for (ContainerBox length : lineContent) {
                // mapped makes each box count only in the first line where it appears, so a shared
                // box does not widen later lines.
                if (!mapped.containsKey(length))
                {
                    mapped.set_Item(length, true);
                    int[] proposedWidth = new int[] { 0 };
                    // Only single-line boxes are measured here. The BorderSpec ratio fallback is
                    // turned off when no spanning width was recorded but some spanning box could
                    // not be measured.
                    boolean hasContent = (length.getSpan() < 2) && (tryMeasure(length.getItem(), layoutContext, maxWidth, (availableWidths.size() == 0) && (hasUnmeasuredSpan != 0), proposedWidth));
                    int proposedWidth2 = proposedWidth[0];
                    if (hasContent)
                    {
                        // hasBlock records whether the box that last raised the line's widest
                        // measurement is a BorderSpec.
                        if (proposedWidth2 > proposedWidth1) {
                            hasBlock = TypeHelper.isInstanceOf(length.getItem(), BorderSpec.class);
                        }
                        proposedWidth1 = MathUtil.max(proposedWidth1, proposedWidth2);
                    }
                }
            }
            // Used when spanning boxes cover more than one line. A measured line is raised to its
            // dimension minimum and joins stretchy. An unmeasured line with a dimension takes its
            // maximum width, joining stretchy only if a spanning box covers it and otherwise only
            // reserving that width.
            if (availableWidths.size() > 1)
            {
                boolean vertical = availableWidths.containsKey(sp);
                if (proposedWidth1 != 0)
                {
                    // The flag is reset by each measured line, so the last line that touches it
                    // decides its final value.
                    hasRepeat = false;
                    Dimension dimension = cell.getDimension();
                    if ((dimension != null) && (dimension.getMinWidth() > proposedWidth1)) {
                        proposedWidth1 = dimension.getMinWidth();
                    }
                    cell.setWidth(Measure.of((double) proposedWidth1));
                    stretchy.addItem(cell);
                    lineCount2 += cell.getItem().getWidth(layoutContext);
                }
                else
                {
                    Dimension dimension = cell.getDimension();
                    if (dimension != null)
                    {
                        hasRepeat = true;
                        if (vertical)
                        {
                            cell.setWidth(Measure.of((double) dimension.getMaxWidth()));
                            stretchy.addItem(cell);
                            lineCount2 += cell.getItem().getWidth(layoutContext);
                        }
                        else
                        {
                            totalByWidth1 += dimension.getMaxWidth();
                        }
                    }
                }
            }
            else if (cell.getItem().hasWidth())
            {
                int width = cell.getItem().getWidth(layoutContext);
                Dimension dimension = cell.getDimension();
                int minWidth = MathUtil.max(width, proposedWidth1);
                if ((dimension != null) && (dimension.getMinWidth() > width)) {
                    minWidth = dimension.getMinWidth();
                }
                if (minWidth != width) {
                    cell.setWidth(Measure.of((double) minWidth));
                }
                stretchy.addItem(cell);
                lineCount2 += cell.getItem().getWidth(layoutContext);
            }
            else if (proposedWidth1 != 0)
            {
                Dimension dimension = cell.getDimension();
                if (dimension != null)
                {
                    // A BorderSpec was the widest box but the dimension allows more room, so this
                    // marks the case that later forces scaling when usetLineHeights is false.
                    if ((hasBlock) && (dimension.getMaxWidth() > proposedWidth1)) {
                        hasRepeat = true;
                    }
                    if (dimension.getMinWidth() > proposedWidth1) {
                        proposedWidth1 = dimension.getMinWidth();
                    }
                }
                cell.setWidth(Measure.of((double) proposedWidth1));
                stretchy.addItem(cell);
                lineCount2 += cell.getItem().getWidth(layoutContext);
            }
            else
            {
                // A line with nothing measured and no own width only reserves its dimension
                // minimum.
                Dimension dimension = cell.getDimension();
                if (dimension != null) {
                    totalByWidth1 += dimension.getMinWidth();
                }
            }
        }
        // Scaling happens only when some line width was collected, which also keeps the division
        // by lineCount2 away from zero.
        if (lineCount2 > 0) {
            if (usetLineHeights)
            {
                // With nothing reserved, the lines are scaled when their total overflows maxWidth.
                // They are also scaled when it falls short and every non-hidden slot is in
                // stretchy. A total of 500 against a maxWidth of 400 gives a ratio of 0.8.
                if (totalByWidth1 == 0)
                {
                    int stretchyCount = 0;
                    Iterator iterator = this.lines.iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            if (!((CellSpec)iterator.next()).hidden) {
                                stretchyCount++;
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                            ((Disposable)iterator).dispose();
                        }
                    }
                    if ((lineCount2 > maxWidth) || ((lineCount2 < maxWidth) && (stretchy.size() == stretchyCount))) {
                        stretchLines((float) maxWidth / lineCount2, stretchy, true);
                    }
                }
                else if (totalByWidth1 + lineCount2 > maxWidth)
                {
                    stretchLines((float) (maxWidth - totalByWidth1) / lineCount2, stretchy, true);
                }
            }
            else if ((totalByWidth1 + lineCount2 > maxWidth) || (hasRepeat)) {
                stretchLines((float) (maxWidth - totalByWidth1) / lineCount2, stretchy, false);
            }
        }
    }
    
    /**
     * Each line's new width is its item's flex times ratio. A line whose result falls below its
     * dimension minimum is pinned to that minimum, and the shortfall is added to converted. The
     * other lines are collected in unconvertable, and their new widths are summed in stretch.
     */
    private void stretchLines(double ratio, GenericList<CellSpec> stretchy, boolean usetLineHeights)
    {
        GenericList<CellSpec> unconvertable = new GenericList<>();
        double converted = 0.0D;
        double stretch = 0.0D;
        Iterator iterator = stretchy.iterator();
        try
        {
            while (iterator.hasNext())
            {
                CellSpec item = (CellSpec)iterator.next();
                double newWidth = item.getItem().getFlex() * ratio;
                Dimension dimension = item.getDimension();
                boolean canStretch = true;
                if ((dimension != null) && (dimension.getMinWidth() > newWidth))
                {
                    converted += dimension.getMinWidth() - newWidth;
                    newWidth = dimension.getMinWidth();
                    canStretch = false;
                }
                if (canStretch)
                {
                    unconvertable.addItem(item);
                    stretch += newWidth;
                }
                item.setWidth(Measure.of(newWidth));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // When redistribution is on, something was pinned and lines remain free, it runs again
        // over the free lines only. Their width is recomputed as flex times (stretch - converted)
        // / stretch, so stretch 300 with converted 30 gives a ratio of 0.9.
        if ((converted > 0.0D) && (unconvertable.size() > 0) && (usetLineHeights)) {
            stretchLines((stretch - converted) / stretch, unconvertable, usetLineHeights);
        }
    }
    
    /**
     * Sums the own widths of lines that have one, ignoring widths of 0.
     */
    public int getFixedWidth(LayoutContext layoutContext)
    {
        int lineCount = getLineCount();
        int totalByWidth1 = 0;
        for (int i = 1; i <= lineCount; i++)
        {
            CellSpec sp = getLine(i);
            if ((sp.getItem().hasWidth()) && (sp.getItem().getWidth(layoutContext) != 0)) {
                totalByWidth1 += sp.getItem().getWidth(layoutContext);
            }
        }
        return totalByWidth1;
    }
    
    /**
     * True only when every line's item is a BorderSpec, which includes the case of zero lines.
     */
    public boolean allTextLines(LayoutContext layoutContext)
    {
        int lineCount = getLineCount();
        for (int i = 1; i <= lineCount; i++)
        {
            if (!TypeHelper.isInstanceOf(getLine(i).getItem(), BorderSpec.class)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Adds the rounded weight of each BorderSpec line. Other lines add nothing.
     */
    public int getTextWidth(LayoutContext layoutContext)
    {
        int width = 0;
        int lineCount = getLineCount();
        for (int i = 1; i <= lineCount; i++)
        {
            CellSpec sp = getLine(i);
            if (TypeHelper.isInstanceOf(sp.getItem(), BorderSpec.class)) {
                width += TypeHelper.round(TypeHelper.cast(sp.getItem(), BorderSpec.class).getWeight(), 14);
            }
        }
        return width;
    }
    
    /**
     * True as soon as one line lacks a nonzero own width.
     */
    public boolean hasFlexibleLine(LayoutContext layoutContext)
    {
        int lineCount = getLineCount();
        for (int i = 1; i <= lineCount; i++)
        {
            CellSpec sp = getLine(i);
            if ((!sp.getItem().hasWidth()) || (sp.getItem().getWidth(layoutContext) == 0)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Like hasFlexibleLine, but BorderSpec lines never count as unsized.
     */
    public boolean hasUnsizedNonText(LayoutContext layoutContext)
    {
        int lineCount = getLineCount();
        for (int i = 1; i <= lineCount; i++)
        {
            CellSpec sp = getLine(i);
            if ((((!sp.getItem().hasWidth()) || (sp.getItem().getWidth(layoutContext) == 0)) && (!TypeHelper.isInstanceOf(sp.getItem(), BorderSpec.class)))) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Scales the lines toward maxWidth and expects every line to have a Dimension. The ratio is
     * recomputed per line from what is left, so rounding carries forward. With widths 100 and 200
     * and maxWidth 150, the first line gets 50, leaving 100 for 200, and the second gets 100. A
     * line whose scaled width is not above its minimum keeps its width and stays in the remaining
     * totals.
     */
    public void shrinkLines(LayoutContext layoutContext, int maxWidth)
    {
        int lineCount = getLineCount();
        int fixedWidth = getFixedWidth(layoutContext);
        for (int i = 1; i <= lineCount; i++)
        {
            CellSpec sp = getLine(i);
            double ratio = (double) maxWidth / fixedWidth;
            int width = sp.getItem().getWidth(layoutContext);
            int newWidth = TypeHelper.round(width * ratio, 14);
            if (newWidth > sp.getDimension().getMinWidth())
            {
                fixedWidth -= width;
                maxWidth -= newWidth;
                sp.setWidth(Measure.of(newWidth, "mpt"));
            }
        }
    }
    
    /**
     * Returns the width the BorderSpec lines would take at fitWidth, without writing any widths.
     */
    public int fitToWidth(LayoutContext context, int fitWidth)
    {
        return computeFitWidth(context, fitWidth);
    }
    
    private int computeFitWidth(LayoutContext context, int fitWidth)
    {
        return distributeWidth(context, fitWidth, false);
    }
    
    /**
     * Splits the lines into three groups. BorderSpec lines go to percents, with their weights and
     * nominal widths at fitWidth. Lines with a nonzero own width are summed into total_percent.
     * All other lines go to fixedItems, with their dimension widths summed. When isDistribute is
     * true the computed widths are also written back to the lines.
     */
    private int distributeWidth(LayoutContext context, int fitWidth, boolean isDistribute)
    {
        GenericList<CellSpec> percents = new GenericList<>();
        GenericList<CellSpec> fixedItems = new GenericList<>();
        
        double total_wt = 0.0D;
        double total_percent = 0.0D;
        
        int sumFixedMin = 0;
        int sumFixedPrf = 0;
        int sumFixedMax = 0;
        
        double mintPercenWidth = 0.0D;
        
        int lineCount = getLineCount();
        if (lineCount == 0) {
            return 0;
        }
        for (int i = 0; i < lineCount; i++)
        {
            CellSpec sp = getLine(i + 1);
            if (sp != null)
            {
                BorderSpec percentSp = TypeHelper.cast(sp.getItem(), BorderSpec.class);
                if (percentSp == null)
                {
                    if ((sp.getItem().hasWidth()) && (sp.getItem().getWidth(context) != 0))
                    {
                        total_percent += sp.getItem().getWidth(context);
                    }
                    else
                    {
                        fixedItems.addItem(sp);
                        Dimension dimension = sp.getDimension();
                        if (dimension != null)
                        {
                            sumFixedMin += dimension.getMinWidth();
                            sumFixedPrf += dimension.getPreferredWidth();
                            sumFixedMax += dimension.getMaxWidth();
                        }
                    }
                }
                else
                {
                    percents.addItem(sp);
                    total_wt += percentSp.getWeight();
                    mintPercenWidth += fitWidth * percentSp.getWeight() / 100.0D;
                }
            }
        }
        // Without BorderSpec lines, or with a total weight under 0.1, it returns 0 and writes
        // nothing.
        if ((percents.size() == 0) || (total_wt < 0.1D)) {
            return 0;
        }
        double space_minWidth = mintPercenWidth + total_percent + sumFixedPrf;
        double space_maxWidth = mintPercenWidth + total_percent + sumFixedMax;
        
        boolean isOverfloat = false;
        double availableWidth;
        // The fixed lines get their maximum, preferred or minimum width depending on what fits.
        // For example, fitWidth 1000 with a nominal percent width of 300, own widths of 200, a
        // preferred total of 400 and a maximum total of 600 falls between 900 and 1100. That
        // leaves 1000 - 200 - 400 = 400 available.
        if (fitWidth >= space_maxWidth)
        {
            availableWidth = fitWidth - total_percent - sumFixedMax;
        }
        else if ((fitWidth >= space_minWidth) && (fitWidth < space_maxWidth))
        {
            availableWidth = fitWidth - total_percent - sumFixedPrf;
            if (isDistribute)
            {
                Iterator iterator = fixedItems.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CellSpec sp = (CellSpec)iterator.next();
                        sp.setWidth(Measure.of(sp.getDimension().getPreferredWidth(), "mpt"));
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable)iterator).dispose();
                    }
                }
            }
        }
        else
        {
            isOverfloat = true;
            availableWidth = fitWidth - total_percent - sumFixedMin;
            if (isDistribute)
            {
                Iterator iterator = fixedItems.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CellSpec sp = (CellSpec)iterator.next();
                        // A fixed line with a minimum of 0 takes its preferred width instead, and
                        // that width is also taken out of the available space.
                        if (sp.getDimension().getMinWidth() != 0)
                        {
                            sp.setWidth(Measure.of(sp.getDimension().getMinWidth(), "mpt"));
                        }
                        else
                        {
                            sp.setWidth(Measure.of(sp.getDimension().getPreferredWidth(), "mpt"));
                            availableWidth -= sp.getDimension().getPreferredWidth();
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable)iterator).dispose();
                    }
                }
            }
        }
        double usedPercentWidth = 0.0D;
        Iterator iterator = percents.iterator();
        try
        {
            while (iterator.hasNext())
            {
                CellSpec sp = (CellSpec)iterator.next();
                BorderSpec percentSp = TypeHelper.cast(sp.getItem(), BorderSpec.class);
                if (percentSp != null)
                {
                    // percentValue is this line's share of the total weight in percent. The line
                    // gets the smaller of that share of the available width and its nominal width
                    // at fitWidth. With 400 available and weights 30 and 10 at a fitWidth of 1000,
                    // the lines get 300 and 100.
                    double percentValue = percentSp.getWeight() * 100.0D / total_wt;
                    double currentAvailWidht = availableWidth * percentValue / 100.0D;
                    double percentWidth = fitWidth * percentSp.getWeight() / 100.0D;
                    // A sole percent line, with a share of about 100, takes its nominal width if
                    // it is below the available width and otherwise all of it. It is never below
                    // its dimension minimum.
                    if ((percentValue > 99.0D) && (percentValue < 101.0D))
                    {
                        double curvalue = percentWidth < availableWidth ? percentWidth : currentAvailWidht;
                        if (sp.getDimension().getMinWidth() > curvalue) {
                            curvalue = sp.getDimension().getMinWidth();
                        }
                        usedPercentWidth += curvalue;
                        if (isDistribute) {
                            sp.setWidth(Measure.of(curvalue, "mpt"));
                        }
                    }
                    else
                    {
                        double dnewWidth = MathUtil.min(currentAvailWidht, percentWidth);
                        usedPercentWidth += dnewWidth;
                        if (isDistribute) {
                            sp.setWidth(Measure.of(dnewWidth, "mpt"));
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // When room is left after the percent lines in the overflow case, each fixed line grows by
        // the same factor of its minimum. With 300 available, 200 used and a minimum total of 50,
        // the scale is 2, so a minimum of 20 becomes 60.
        if ((isOverfloat) && (isDistribute) && (availableWidth > usedPercentWidth))
        {
            double scale = (availableWidth - usedPercentWidth) / sumFixedMin;
            
            Iterator iterator1 = fixedItems.iterator();
            try
            {
                while (iterator1.hasNext())
                {
                    CellSpec sp = (CellSpec)iterator1.next();
                    sp.setWidth(Measure.of(sp.getDimension().getMinWidth() + sp.getDimension().getMinWidth() * scale, "mpt"));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator1, Disposable.class)) {
                    ((Disposable)iterator1).dispose();
                }
            }
        }
        return TypeHelper.round(usedPercentWidth, 14);
    }
    
    private int getLineWidthAt(LayoutContext context, int rowIndex)
    {
        return getLineWidth(context, getLine(rowIndex));
    }
    
    /**
     * Uses the line's own nonzero width. Without one, it uses the dimension minimum plus four
     * times the padding. Without a dimension it uses 0.
     */
    private int getLineWidth(LayoutContext context, CellSpec sp)
    {
        int lineWidth = 0;
        if ((sp.getItem().hasWidth()) && (sp.getItem().getWidth(context) != 0)) {
            lineWidth = sp.getItem().getWidth(context);
        } else {
            Dimension dimension = sp.getDimension();
            if (dimension != null) {
                lineWidth = dimension.getMinWidth() + sp.padding * 4;
            }
        }
        return lineWidth;
    }
    
    private int sumWidthFrom(LayoutContext context, int rowIndex)
    {
        int sumWidth = 0;
        int lineCount = getLineCount();
        // Adds getLineWidthAt(context, rowIndex) once for each line number from rowIndex through
        // getLineCount.
        for (int i = rowIndex; i <= lineCount; i++) {
            sumWidth += getLineWidthAt(context, rowIndex);
        }
        return sumWidth;
    }
    
    public void fitLinesToWidth(LayoutContext context, int fitToWidth)
    {
        // Counts only non-hidden lines. With one or none visible, no width is written.
        int lineCount = getLineCount();
        for (int i = 1; i <= getLineCount(); i++) {
            if (getLine(i).hidden) {
                lineCount--;
            }
        }
        if (lineCount <= 1) {
            return;
        }
        distributeWidth(context, fitToWidth, true);
    }
}
