/*
 * Builds and draws a tree of nested ring sectors for one chart series. Each node covers a range of
 * categories, leaves stand for single data points, and a node's value is the sum of its leaves'
 * values. The public constructor splits the categories at the outermost level, and the private one
 * recurses one level down per call, grouping runs of equal category labels. Segments and labels
 * exist only after layout, which sorts children by value and gives each visible child a sweep in
 * proportion to its share. onStateChanged then sizes the rings by level, onPositionChanged centres
 * them and places labels, and both recurse into the children.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Comparison2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class CategoryTreeNode2 extends ItemAction
{
    /**
     * Sector shapes created by layout, one for each visible child, in the sorted child order.
     */
    private List<ThickLine> segments = new List<>();
    /**
     * Child nodes. Each is kept here for value and layout work and is also registered in the
     * display tree through addChild.
     */
    private List<CategoryTreeNode2> children = new List<>();
    /**
     * Labels indexed by child position after sorting. An entry stays null when the child is
     * invisible or its label is hidden.
     */
    private ItemAction[] labels;

    private ItemInfo2 context;
    /**
     * True for single data points and for groups whose first level value is null or empty.
     * clearFlags then reads the point at pointIndex instead of summing children.
     */
    private boolean leaf;

    /**
     * First category index of the node's range, which is also the data point used for a leaf's
     * value and for label lookup.
     */
    private int pointIndex = 0;
    /**
     * Category level this node splits, or -1 for a leaf. Lower levels are drawn further out in
     * onStateChanged.
     */
    private int level = 0;

    CategoryTreeNode2(ItemInfo2 context)
    {
        this.context = context;
        ChartCategoryCollection categories = (ChartCategoryCollection)context.getSeries().getChart().getChartData().getCategories();
        // With no categories, every data point becomes a direct leaf child and no grouping is
        // done.
        if (categories.size() == 0)
        {
            for (int i = 0; i < context.getSeries().getDataPoints().size(); ++i)
            {
                int[] currentIndex = new int[] { i };
                CategoryTreeNode2 child = new CategoryTreeNode2(context, -1, i, i + 1, currentIndex);
                // The leaf constructor never advances the counter, so i is left unchanged here.
                i = currentIndex[0];
                children.addItem(child);
                addChild(child);
            }

            return;
        }

        // Outermost level index, zero-based. Kind 2 uses the collection's grouping level count;
        // other kinds use the first category's level count. For example, three levels give 2.
        int _level = ((ChartData)context.getSeries().getChart().getChartData()).getTypeInfo().getKind() != 2 ? ((ChartCategory)categories.get_Item(0)).getLevels().getCount() - 1 : categories.getGroupingLevelCount() - 1;
        level = _level;
        // Each group's key is its start category index, and a group runs until the next key. The
        // last group runs until categories.size(): keys 0, 3, 5 with 7 categories give [0,3),
        // [3,5) and [5,7).
        List groups = categories.getGroupsAtLevel(_level);
        int current = 0;
        for (int i = 0; i < groups.size() - 1; ++i)
        {
            // The one-element array lets the recursive constructors advance one shared counter.
            int[] currentIndex = new int[] { current };
            CategoryTreeNode2 child = new CategoryTreeNode2(context, _level - 1, ((Integer)((KeyValuePair)groups.get_Item(i)).getKey()).intValue(), ((Integer)((KeyValuePair)groups.get_Item(i + 1)).getKey()).intValue(), currentIndex);
            current = currentIndex[0];
            // Groups whose total is zero or negative are dropped, so they get no sector.
            if (!(child.clearFlags() <= 0.0))
            {
                children.addItem(child);
                addChild(child);
            }
        }

        int[] lastIndex = new int[] { current };
        CategoryTreeNode2 lastChild = new CategoryTreeNode2(context, _level - 1, ((Integer)((KeyValuePair)groups.get_Item(groups.size() - 1)).getKey()).intValue(), categories.size(), lastIndex);
        int last = lastIndex[0];
        // The last group follows the same rule: a total of zero or less adds no child.
        if (lastChild.clearFlags() <= 0.0)
        {
            return;
        }

        children.addItem(lastChild);
        addChild(lastChild);
    }

    /**
     * Value of the node. For a leaf, kinds other than 2 use the point value, with missing raw data
     * counting as 0, and kind 2 uses the size value. Any other node sums its children recursively.
     */
    final double clearFlags()
    {
        if (leaf)
        {
            ChartDataPoint point = (ChartDataPoint)context.getSeries().getDataPoints().get_Item(pointIndex);
            boolean usePointValue = ((ChartData)context.getChart().getChart().getChartData()).getTypeInfo().getKind() != 2;
            if (usePointValue)
            {
                if (point.getPointValue().getRawData() == null)
                {
                    return 0.0;
                }

                return TypeHelper.cast(point.getPointValue().getRawData(), double.class).doubleValue();
            }

            return point.getSizeValue().toDouble();
        }

        double sum = 0.0;
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                sum += ((CategoryTreeNode2)iterator.next()).clearFlags();
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, even if a
            // child's value throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        return sum;
    }

    /**
     * Returns the data point level entry one above this node's level for the point at pointIndex.
     * layout calls it on each child to find that child's label, so a leaf (level -1) reads entry
     * 0.
     */
    final ChartDataPointLevel getDescendantsSorted()
    {
        return (ChartDataPointLevel)context.getSeries().getDataPoints().get_Item(pointIndex).getDataPointLevels().get_Item(level + 1);
    }

    /**
     * Builds the node for categories [start, end) at the given level. currentIndex is incremented
     * once for each child created, through every depth of the recursion.
     */
    private CategoryTreeNode2(ItemInfo2 context, int level, int start, int end, int[] currentIndex)
    {
        this.context = context;
        this.level = level;
        this.pointIndex = start;
        // level -1 marks a single data point
        if (level == -1)
        {
            leaf = true;
            return;
        }

        ChartCategoryCollection categories = (ChartCategoryCollection)context.getSeries().getChart().getChartData().getCategories();
        Object currentValue = ((ChartCategory)categories.get_Item(start)).getLevelValue(level);
        int currentStart = start;
        for (int i = start; i < end; ++i)
        {
            Object val = ((ChartCategory)categories.get_Item(i)).getLevelValue(level);
            // Null and empty values never start a new group; they extend the current run. Values
            // are compared by their string form: "A","A","B" from start gives children [start,
            // start+2) and [start+2, end).
            if (val != null)
            {
                if (!StringHelper.areEqual(currentValue.toString(), val.toString()) && !("".equals(val.toString())))
                {
                    currentIndex[0]++;
                    CategoryTreeNode2 child = new CategoryTreeNode2(context, level - 1, currentStart, i, currentIndex);
                    children.addItem(child);
                    addChild(child);
                    currentStart = i;
                    currentValue = val;
                }
            }
        }

        // currentValue stays null or empty only when the first value was so and nothing replaced
        // it. In that case no child was created, and the node becomes a leaf valued by the point
        // at start.
        if (currentValue == null || ("".equals(currentValue.toString())))
        {
            leaf = true;
        }
        else
        {
            currentIndex[0]++;
            CategoryTreeNode2 child2 = new CategoryTreeNode2(context, level - 1, currentStart, end, currentIndex);
            children.addItem(child2);
            addChild(child2);
        }
    }

    /**
     * Splits sweepAngle among the visible children by value, largest first, beginning at
     * startAngle. Each child then lays out its own children inside its own sector.
     */
    public final void layout(double startAngle, double sweepAngle)
    {
        double sum = 0.0;
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                sum += ((CategoryTreeNode2)iterator.next()).clearFlags();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // Sorts larger values first, and on a tie the higher pointIndex goes first. The child list
        // stays reordered, and labels and segments follow this order.
        children.sort(new Comparison2<CategoryTreeNode2>()
        {
            @Override
            public int compare(CategoryTreeNode2 x, CategoryTreeNode2 y)
            {
                if (x.clearFlags() == y.clearFlags())
                {
                    if (x.pointIndex > y.pointIndex)
                    {
                        return -1;
                    }

                    return 1;
                }

                if (x.clearFlags() > y.clearFlags())
                {
                    return -1;
                }

                return 1;
            }
        });

        labels = new ItemAction[children.size()];
        for (int i = 0; i < children.size(); ++i)
        {
            if (children.get_Item(i).isVisible())
            {
                // A zero total is replaced by 1 to avoid dividing by zero; the shares then become
                // the children's raw absolute values.
                if (sum == 0.0)
                {
                    sum = 1.0;
                }

                // Example: values 30 and 10 with a sweep of 360 give shares 0.75 and 0.25, so
                // sweeps of 270 and 90. The second sector starts at startAngle + 270. Because of
                // abs, a negative value still takes a positive share.
                double percentage = MathHelper.abs(children.get_Item(i).clearFlags() / sum);
                double segmentSweep = percentage * sweepAngle;
                ThickLine q = new ThickLine(children.get_Item(i), startAngle, segmentSweep, percentage, children.get_Item(i).clearFlags());
                segments.addItem(q);
                addChild(q);
                // The child splits exactly this sector, so the nested rings line up with their
                // parent segment.
                children.get_Item(i).layout(startAngle, segmentSweep);
                if (children.get_Item(i).getDescendantsSorted().getLabel().isVisible())
                {
                    ChartDataLabelText label = new ChartDataLabelText(children.get_Item(i).getDescendantsSorted(), context.getChart());
                    labels[i] = label;
                    // The label sits at the middle angle of its sector.
                    label.setAngle(startAngle + segmentSweep / 2.0);
                    addChild(label);
                }

                startAngle += segmentSweep;
            }
        }
    }

    @Override
    protected void onStateChanged(TextEvent gx1)
    {
        // Splits the area's radius into maxLevel+1 equal steps, and a node at level L draws its
        // ring from step*(maxLevel-L) to one step further. Example: width 300 and maxLevel 2 give
        // a step of 50, so level 1 draws 50..100 and level 0 draws 100..150.
        int maxLevel = MathHelper.max(context.getChart().getChart().getChartData().getCategories().getGroupingLevelCount(), 1);
        Debug2.assertConditionWithMessage(gx1.getWidth() == gx1.getHeight(), "Must be square area");
        float step = gx1.getWidth() / 2.0f / (maxLevel + 1);
        float radius = step * (maxLevel - level);
        for (int i = 0; i < segments.size(); ++i)
        {
            float outerRadius = radius + step;
            // The cast requires the state to be a LayoutBounds2. The bounds become a square of the
            // outer diameter, centred in the area, and ScaledRect receives the inner radius.
            LayoutBounds2 bounds = ((LayoutBounds2)gx1).getBounds().resizeCentered(outerRadius * 2.0f, outerRadius * 2.0f);
            ScaledRect newState = new ScaledRect(radius, bounds.getWidth(), bounds.getHeight(), bounds.getLeft(), bounds.getTop());
            segments.get_Item(i).applyState(newState);
            if (labels != null && labels[i] != null)
            {
                // Label space is one ring step plus 6.
                labels[i].applyState(new TextEvent(step + 6.0f, gx1.getHeight()));
            }
        }

        // Children receive the same whole area; only their level changes their radius.
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((CategoryTreeNode2)iterator.next()).applyState(gx1);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    private boolean isLabelPlaceable(ThickLine q, ChartDataLabelText label, TextEvent state)
    {
        PointF2 center = getCenter().copy();
        double sectorStart = q.getStartAngle();
        float radius = q.clearFlags();
        double sectorSweep = q.getSweepAngle();
        PointF2 startPoint = GeometryUtils2.pointAtAngle(sectorStart, radius, center.copy()).copy();
        PointF2 endPoint = GeometryUtils2.pointAtAngle(sectorStart + sectorSweep, radius, center.copy()).copy();
        double distance = MathHelper.sqrt(MathHelper.pow(MathHelper.abs(startPoint.getX() - endPoint.getX()), 2.0) + MathHelper.pow(MathHelper.abs(startPoint.getY() - endPoint.getY()), 2.0));
        if (StringHelper.isNullOrEmpty(label.getText()))
        {
            return true;
        }

        if (TypeHelper.convert(Float.valueOf(label.getTextLines()[0].getWidth()), 13) > TypeHelper.convert(Double.valueOf(distance), 14))
        {
            return false;
        }

        return true;
    }

    @Override
    protected void onPositionChanged(TextEvent gx1)
    {
        for (int i = 0; i < segments.size(); ++i)
        {
            // Centres each segment by offsetting it half the leftover space: an area 300 wide with
            // a segment 200 wide gives offset 50.
            float availableWidth = gx1.getWidth() - segments.get_Item(i).getWidth();
            float availableHeight = gx1.getHeight() - segments.get_Item(i).getHeight();
            segments.get_Item(i).setOffsetX(availableWidth / 2.0f);
            segments.get_Item(i).setOffsetY(availableHeight / 2.0f);
            segments.get_Item(i).markDirty();
            // Placeability is set before positioning. The label is then centred on the segment's
            // anchor point by shifting it back half its width and height.
            if (labels != null && labels[i] != null)
            {
                ((ChartDataLabelText)labels[i]).setPlaceable(isLabelPlaceable(segments.get_Item(i), (ChartDataLabelText)labels[i], gx1));
                PointF2 endPoint = GeometryUtils2.translate(segments.get_Item(i).getDescendantsSorted().copy(), -labels[i].getWidth() / 2.0f, -labels[i].getHeight() / 2.0f).copy();
                labels[i].setOffsetX(endPoint.getX());
                labels[i].setOffsetY(endPoint.getY());
                labels[i].markDirty();
            }
        }

        // Children are marked dirty so their own positioning runs again.
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((CategoryTreeNode2)iterator.next()).markDirty();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    final ChartLayout isEffectivelyVisible()
    {
        return context.getChart();
    }
}
