/*
 * Represents one line of LayoutNode items, with optional Metrics for fitting the line.
 * updateTotals and measure build its size from the items. shrink takes a width deficit out of the
 * LEFT/TOP spacing attributes, or out of the metrics diff, depending on the mode held in
 * metrics.width. applyVariation pushes the accumulated scale ratio down to every item through
 * adjust and drops the metrics when no item changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class LineItem extends Element2
{
    private int lineCount = 0;
    public int getLineCount()
    {
        return lineCount;
    }
    public void setLineCount(int value)
    {
        lineCount = value;
    }
    
    /**
     * Returns 0 when there are no metrics: after the no-argument constructor, or after
     * applyVariation has discarded them.
     */
    public int getDiff()
    {
        if (metrics != null)
        {
            return metrics.diff;
        }


        return 0;
    }
    
    /**
     * Fitting state: width acts as the mode that shrink and applyVariation switch on, and diff is
     * the amount still to distribute. variation is the pending scale factor, and stretched records
     * whether it has been applied yet.
     */
    private static class Metrics
    {
        public int width;
        public int diff;
        public int stretch;
        public int shrinkLimit;
        public double variation;
        public boolean stretched;
        
        public Metrics(int width, int diff, int stretch, int shrinkLimit)
        {
            this.width = width;
            this.diff = diff;
            this.stretch = stretch;
            this.shrinkLimit = shrinkLimit;
            // A variation of 1.0 means no scaling is pending.
            variation = 1.0;
            stretched = false;
        }
        
        @Override
        public String toString()
        {
            return StringUtil.concat(new String[] {
            		RuntimeTypes.getType(this).getName(), ": diff=", Int32Helper.toText(diff),
                ", variation=", DoubleHelper.formatDouble(variation),
                ", stretch=", Int32Helper.toText(stretch),
                ", shrink=", Int32Helper.toText(shrinkLimit)});
        }
 
    }

    /**
     * Stays null with the no-argument constructor; shrink and applyVariation both need it to be
     * non-null.
     */
    private LineItem.Metrics metrics = null;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutNode> items = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutNode>();
    
    public LineItem() {
    }
    
    public LineItem(int width, int diff, int stretch, int shrinkLimit)
    {
        metrics = new Metrics(width, diff, stretch, shrinkLimit);
    }
    
    @Override
    public void addChild(Element2 child)
    {
        // Children that are not LayoutNodes are ignored without error; LayoutNodes also get a
        // back-reference to this line.
        if (child instanceof LayoutNode)
        {
            addItem((LayoutNode) child);
            ((LayoutNode) child).setParentLine(this);
        }
    }
    
    public void addItem(LayoutNode item)
    {
        items.addItem(item);
    }
    
    public void prependItem(LayoutNode item)
    {
        items.insertItem(0, item);
    }
    
    public void clearItems()
    {
        // Removed nodes keep their parentLine reference.
        items.clear();
    }
    
    public void setItems(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutNode> value)
    {
        // Only nodes with no line yet are claimed; a node already on another line keeps that line.
        // The given list itself becomes the item list.
        for (LayoutNode node : value)
        {
            if (node.getParentLine() == null)
            {
                node.setParentLine(this);
            }
        }
        items = value;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutNode> getItems()
    {
        return items;
    }
    
    public int getLeadingSpace()
    {
        int space = 0;
        // The LEFT attribute serves as leading space and the TOP attribute as trailing space; each
        // defaults to 0 when absent.
        if (hasAttribute(Attributes.LEFT))
        {
            space = getIntAttribute(Attributes.LEFT);
        }
        return space;
    }
    
    public int getTrailingSpace()
    {
        int space = 0;
        if (hasAttribute(Attributes.TOP))
        {
            space = getIntAttribute(Attributes.TOP);
        }
        return space;
    }
    
    public void updateTotals()
    {
        int width = 0;
        int diff = 0;
        int length = items.size();
        for (int i = 0; i < length; i++)
        {
            // Width is the widest item and height is the sum of item lengths. For example, widths
            // 10 and 30 with lengths 5 and 7 give width 30 and height 12.
            width = MathUtil.max(width,items.get_Item(i).getWidth());
            diff += items.get_Item(i).getLength();
        }
        setWidth(width);
        setHeight(diff);
    }
    
    public void shrink(int deficit)
    {
        int start = getLeadingSpace();
        int end = getTrailingSpace();
        // The mode picks where the deficit goes: leading space, trailing space, both halves, or
        // the diff. Each branch stores the new value without clamping, so spacing can go negative;
        // for example, LEFT 20 with a deficit of 25 becomes -5.
        switch (metrics.width)
        {
        case 39:
            setAttribute(Attributes.LEFT, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box((Integer) (start - deficit)));
            break;
        case 135:
            setAttribute(Attributes.TOP, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box((Integer) (end - deficit)));
            break;
        case 23:
            // Integer halving drops the odd unit: a deficit of 7 takes 3 from each side, 6 in
            // total.
            setAttribute(Attributes.LEFT, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box((Integer) (start - ((deficit / 2)))));
            setAttribute(Attributes.TOP, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box((Integer) (end - ((deficit / 2)))));
            break;
        case 70:
            int oldDiff = metrics.diff;
            // The pending variation is multiplied by the converted ratio of the reduced diff to
            // the old diff, so repeated shrinks compound until applied.
            metrics.variation *= (double)(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(oldDiff - deficit, 9) / oldDiff);
            metrics.diff -= deficit;
            // The ratio is pushed to the items straight away only once the line has been
            // stretched; before that it only accumulates.
            if (metrics.stretched)
            {
                applyVariation();
            }
            break;
        default:
            // Any other mode value is rejected with an exception.
            throw new SystemException2();
        }
    }
    
    public void applyVariation()
    {
        // In any other mode this method does nothing.
        if (metrics.width == 70)
        {
            boolean improved = false;
            int length = items.size();
            for (int i = 0; i < length; i++)
            {
                // The non-short-circuit |= adjusts every item and reports true if at least one
                // item changed.
                improved |= items.get_Item(i).adjust(metrics.variation, metrics.stretch, metrics.shrinkLimit);
            }
            if (!improved)
            {
                // No item changed, so the metrics are discarded; getDiff then returns 0.
                metrics = null;
            }
            else
            {
                if (!metrics.stretched)
                {
                    metrics.stretched = true;
                }
                // The ratio is reset after applying, so the next shrink starts from a fresh
                // factor.
                metrics.variation = 1;
            }
        }
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent measure(boolean updateSize)
    {
        // Works on a copy so the shared EMPTY constant is never changed.
        com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent extent = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent.EMPTY.copy();
        if (items != null)
        {
            for (LayoutNode node : items)
            {
                // Items sit side by side: widths add and the tallest height wins. For example,
                // nodes of 10x4 and 15x6 give 25x6.
                com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent nodeSize = node.measure(updateSize).copy();
                extent.setWidth(extent.getWidth() + nodeSize.getWidth());
                extent.setHeight(MathUtil.max(nodeSize.getHeight(), extent.getHeight()));
            }
        }

        if (hasAttribute(Attributes.WIDTH))
        {
            // A WIDTH attribute adds extra width on top of the items' total.
            extent.setWidth(extent.getWidth() + com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.unbox(getAttribute(Attributes.WIDTH), int.class).intValue());
        }
        return extent;
    }
}
