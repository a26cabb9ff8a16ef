/*
 * Builds and positions the plot-area layout of a chart by grouping its series into per-type layout
 * items. The constructor buckets every series by axis side and by a merged chart-type key, and
 * `createItem` turns each bucket into a layout item, choosing its category and value axes. State
 * and position callbacks shrink the available rectangle for pie or doughnut labels before passing
 * it to those items. `activate` and `refresh` then write the resulting bounds back into the
 * chart's plot area. `computeAxisRange` lets axes ask for the combined data extents of the items
 * bound to them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ChartSeriesLayoutGroup extends ItemAction
{
    /**
     * Chart model whose series are grouped here and whose plot area receives the final bounds.
     */
    private final ChartLayout model;
    /**
     * Axis set read through `clearFlags()` when `createItem` picks axes for each group.
     */
    private final AxesLayout axisSet;
    /**
     * Layout items in creation order, all primary-axis groups before any secondary-axis group,
     * because the constructor collects them in that order. `activate` and `computeAxisRange` treat
     * the first entry specially, so this order matters.
     */
    private final List<ItemAction> items;

    public ChartSeriesLayoutGroup(ChartLayout model, AxesLayout axisSet)
    {
        this.model = model;
        this.axisSet = axisSet;
        this.items = new List<ItemAction>();

        // Each series lands in exactly one of the two lists, since `groupByAxis` tests the series'
        // second-axis flag against the requested side.
        List<KeyValuePair<Integer, List<ItemInfo2>>> primaryAxisItems = groupByAxis(model.getAllSeries(), true);
        List<KeyValuePair<Integer, List<ItemInfo2>>> secondaryAxisItems = groupByAxis(model.getAllSeries(), false);

        // Primary groups are added first, so `items.get_Item(0)` is a primary-axis layout whenever
        // any primary series produced one.
        collectDescendants(primaryAxisItems);
        collectDescendants(secondaryAxisItems);
    }

    @Override
    public int getDepthHint()
    {
        return 0;
    }

    @Override
    protected void onStateChanged(TextEvent serviceobject)
    {
        // Every item is given the same shrunk rectangle, so all groups share one plot rectangle.
        LayoutBounds2 rcAvail = autoSizePlotArea((LayoutBounds2)serviceobject);

        for (ItemAction item : items)
        {
            item.applyState(rcAvail);
        }
    }

    @Override
    protected void onPositionChanged(TextEvent serviceobject)
    {
        // The incoming bounds are kept so each item's offset can be measured from the unshrunk
        // origin.
        LayoutBounds2 bounds = (LayoutBounds2)serviceobject;
        LayoutBounds2 rcAvail = autoSizePlotArea(bounds);

        for (ItemAction item : items)
        {
            // The offset is the shift caused by `autoSizePlotArea`. For example, if the bounds
            // start at x=10 and the adjusted rectangle also starts at x=10, the offset is 0.
            item.setOffsetX(rcAvail.getX() - bounds.getX());
            item.setOffsetY(rcAvail.getY() - bounds.getY());
            item.markDirty();
        }

        // Children are marked dirty as well as items, because `addChild` registered the same
        // layouts as children.
        for (ItemAction child : this.getChildren())
        {
            child.markDirty();
        }
    }

    @Override
    protected void activate()
    {
        // Only the first layout item's geometry is used to place the plot area. With no items
        // nothing is written.
        if (this.items.size() > 0)
        {
            ItemAction item = this.items.get_Item(0);

            // A zero-by-zero first item means it has not been sized yet, so the plot area is left
            // untouched.
            if (item.getWidth30() == 0 && item.getHeight18() == 0)
            {
                return;
            }

            // Pie and doughnut charts draw the plot-area format directly instead of assigning
            // bounds. Each drawing call gets its own copy of the rectangle.
            if (ChartTypeCharacterizer.isChartTypePie(this.model.getChart().getType()) || ChartTypeCharacterizer.isChartTypeDoughnut(this.model.getChart().getType()))
            {
                final RectangleF2 rect = new RectangleF2(item.getAbsoluteX(), item.getAbsoluteY(), item.getWidth30(), item.getHeight18());
                ChartPlotArea plotArea = (ChartPlotArea)this.model.getChart().getPlotArea();
                // If `tryDrawShape` reports failure, effects and then line-plus-effects are drawn
                // as the alternative path, both with transparent colours.
                if (!SenderPhoneWorkField.tryDrawShape(rect.copyRect(),
                                              rect.copyRect(),
                                              this.model,
                                              plotArea.getFormat().getEffect3D(),
                                              (FillFormat)plotArea.getFormat().getFill(),
                                              (LineFormat)plotArea.getFormat().getLine(),
                                              Color2.ArgbConstants.transparent(),
                                              Color2.ArgbConstants.transparent()))
                {
                    SenderPhoneWorkField.drawEffects(Color2.ArgbConstants.transparent(),
                              Color2.ArgbConstants.transparent(),
                              this.model,
                              rect.copyRect(),
                              (LineFormat)plotArea.getFormat().getLine(),
                              (FillFormat)plotArea.getFormat().getFill(),
                              plotArea.getFormat().getEffect());
                    SenderPhoneWorkField.drawLineAndEffects(Color2.ArgbConstants.transparent(),
                                      Color2.ArgbConstants.transparent(),
                                      this.model,
                                      rect.copyRect(),
                                      (LineFormat)plotArea.getFormat().getLine(),
                                      (FillFormat)plotArea.getFormat().getFill(),
                                      plotArea.getFormat().getEffect());
                }
            }
            else
            {
                // For other chart types the first item's absolute rectangle becomes the plot
                // area's bounds, and `apply()` must follow so the new bounds take effect.
                this.model.plotArea.bounds = new RectangleF2(item.getAbsoluteX(), item.getAbsoluteY(), item.getWidth30(), item.getHeight18());
                this.model.plotArea.apply();
            }
        }
    }

    /**
     * Creates one layout per group and registers it both in `items` and as a child. Groups whose
     * type has no layout in `createItem` (null result) are skipped.
     */
    private void collectDescendants(List<KeyValuePair<Integer, List<ItemInfo2>>> items)
    {
        for (final KeyValuePair<Integer, List<ItemInfo2>> group : items)
        {
            ItemAction layout = createItem(group.getKey(), group.getValue().toArray(new ItemInfo2[0]));

            if (layout != null)
            {
                this.items.addItem(layout);
                this.addChild(layout);
            }
        }
    }

    /**
     * Groups the series on one axis side by merged chart type. The dictionary gives lookup by key,
     * and the list keeps groups in first-seen order. For example, primary series of types 20, 5,
     * 23 give two groups: key 20 holding the type-20 and type-23 series, then key 5.
     */
    private static List<KeyValuePair<Integer, List<ItemInfo2>>> groupByAxis(IGenericEnumerable<ItemInfo2> source, boolean primaryAxis)
    {
        Dictionary<Integer, List<ItemInfo2>> temp = new Dictionary<Integer, List<ItemInfo2>>();
        List<KeyValuePair<Integer, List<ItemInfo2>>> tempArray = new List<KeyValuePair<Integer, List<ItemInfo2>>>();
        for (ItemInfo2 info : source)
        {
            // The XOR is true for a primary request on a series not on the second axis, and for a
            // secondary request on a series that is.
            if (primaryAxis ^ info.getSeries().getPlotOnSecondAxis())
            {
                List<ItemInfo2> consolidated = null;

                int type = mapChartType(info.getSeries().getType());
                if (temp.containsKey(type))
                {
                    consolidated = temp.get_Item(type);
                }
                else
                {
                    consolidated = new List<ItemInfo2>();
                    temp.addItem(type, consolidated);
                    // The same list instance is stored in both collections, so later `addItem`
                    // calls on it show up in the returned pairs. Each group therefore holds at
                    // least one item.
                    tempArray.addItem(new KeyValuePair<Integer, List<ItemInfo2>>(type, consolidated));
                }
                consolidated.addItem(info);
            }
        }

        return tempArray;
    }

    /**
     * Codes not listed pass through unchanged, so for example 23 and 20 share the key 20 while
     * every other code keys on itself.
     */
    private static int mapChartType(int chartType)
    {
        // Map related chart types onto one group key
        switch (chartType)
        {
            case 23:
                return 20;

            case 22:
                return 19;

            case 24:
                return 21;

            case 29:
                return 26;

            case 67:
                return 66;
        }

        return chartType;
    }

    /**
     * `bandItems[0]` decides radar handling and axis side for the whole group. This relies on
     * `groupByAxis` never producing an empty group and on all members sharing one axis side.
     */
    private ItemAction createItem(int chartType, ItemInfo2[] bandItems)
    {
        boolean radarChart = ChartTypeCharacterizer.isChartTypeRadar(bandItems[0].getSeries().getType());

        LayoutContext horAxis, verAxis;
        if (bandItems[0].getSeries().getPlotOnSecondAxis())
        {
            // Secondary series: fall back to the primary category axis when the secondary one is missing or hidden
            horAxis = this.clearFlags().secondaryCategory();
            verAxis = this.clearFlags().secondaryValue();
            // The category axis falls back to the primary one only when that primary axis exists.
            // Otherwise the missing or hidden secondary axis is kept.
            if (this.clearFlags().secondaryCategory() == null || !this.clearFlags().secondaryCategory().getAxisModel().getFormat().isVisible())
            {
                if (this.clearFlags().primaryCategory() != null)
                {
                    horAxis = this.clearFlags().primaryCategory();
                }
            }

            // Use the primary value axis when the secondary one is missing, or hidden and of the same type
            if (this.clearFlags().secondaryValue() == null)
            {
                verAxis = this.clearFlags().primaryValue();
            }
            else if (this.clearFlags().primaryValue() != null && !this.clearFlags().secondaryValue().getAxisModel().getFormat().isVisible())
            {
                // The hidden secondary value axis is replaced only when both axes have the same
                // runtime type.
                if (ObjectHelper.getType(this.clearFlags().secondaryValue()) == ObjectHelper.getType(this.clearFlags().primaryValue()))
                {
                    verAxis = this.clearFlags().primaryValue();
                }
            }

            // Radar charts use the radial axes
            if (radarChart)
            {
                horAxis = this.clearFlags().radialCategory();
                verAxis = this.clearFlags().secondaryRadialValue();
            }
        }
        else
        {
            // Primary series: use the secondary category axis when the primary one is missing or hidden
            // and the secondary one is visible
            horAxis = this.clearFlags().primaryCategory();
            verAxis = this.clearFlags().primaryValue();
            // The swap happens only if the secondary category axis is both present and visible.
            if (this.clearFlags().primaryCategory() == null || !this.clearFlags().primaryCategory().getAxisModel().getFormat().isVisible())
            {
                if (this.clearFlags().secondaryCategory() != null && this.clearFlags().secondaryCategory().getAxisModel().getFormat().isVisible())
                {
                    horAxis = this.clearFlags().secondaryCategory();
                }
            }

            // Use the secondary value axis when the primary one is missing or hidden
            if (this.clearFlags().primaryValue() == null || !this.clearFlags().primaryValue().getAxisModel().getFormat().isVisible())
            {
                if (this.clearFlags().secondaryValue() != null)
                {
                    verAxis = this.clearFlags().secondaryValue();
                }
            }

            // Radar charts use the radial axes
            if (radarChart)
            {
                horAxis = this.clearFlags().radialCategory();
                verAxis = this.clearFlags().primaryRadialValue();
            }
        }

        if (!radarChart)
        {
            // For a non-radar primary group, when neither a visible primary value axis nor a
            // visible secondary category axis exists, the value axis reverts to the primary one
            // even if the block above swapped it.
            if (!(this.clearFlags().primaryValue() != null && this.clearFlags().primaryValue().getAxisModel().getFormat().isVisible()) &&
                !(this.clearFlags().secondaryCategory() != null && this.clearFlags().secondaryCategory().getAxisModel().getFormat().isVisible()) &&
                !bandItems[0].getSeries().getPlotOnSecondAxis())
            {
                verAxis = this.clearFlags().primaryValue();
            }
        }

        // Keys come from `mapChartType`. Codes with no case return null, and `collectDescendants`
        // drops that group. Some layouts take only the first series instead of the whole group.
        switch (chartType)
        {
            case 20:
            case 23:
                return new ClusteredBarLayout(bandItems, verAxis, horAxis);

            case 19:
            case 22:
                return new ClusteredBarLayout(bandItems, verAxis, horAxis);

            case 80:
                return new BarLayout(bandItems[0], verAxis);

            case 79:
                return new ShapeOutlineSet(bandItems, verAxis, horAxis);

            case 35:
            case 34:
            case 32:
                return new ChartSeriesCollection2(bandItems, verAxis, horAxis);

            case 21:
            case 24:
                return new ClusteredBarLayout(bandItems, verAxis, horAxis);

            case 0:
            case 1:
            case 2:
                    return new ItemCollection3(bandItems, verAxis, horAxis);

            case 70:
            case 71:
            case 72:
                return new IdItemList(bandItems, verAxis, horAxis);

            case 75:
                return new CircleLayoutAdapter(bandItems[0]);

            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return new ItemCollection(bandItems, verAxis, horAxis);

            case 68:
            case 69:
                return new StackedSeriesGroup(bandItems, verAxis, horAxis);

            case 77:
                return new ShapeSequence(bandItems, verAxis, horAxis);

            case 76:
                return new ShapeItemBuilder(bandItems, verAxis, horAxis);

            case 78:
                return new ChartItemCollection(bandItems, verAxis, horAxis);

            case 74:
                return new TimelineContainer(bandItems[0]);

            case 58:
            case 59:
            case 60:
            case 61:
                    return new ItemListView2(bandItems, verAxis, horAxis);

            case 47:
            case 48:
            case 49:
                return new ItemListView(bandItems, verAxis, horAxis);

            case 66:
            case 67:
                return new DoughnutChartLayout(bandItems);

            case 31:
                return new PieChartLayout4(bandItems[0]);

            case 28:
                return new PieChartLayout5(bandItems[0]);

            case 26:
            case 29:
                return new ShapeTransformOperation(bandItems[0]);
        }

        return null;
    }

    /**
     * When the plot area's location is auto-calculated, the result keeps the original origin and
     * uses the smallest width and height any series asks for. Only pie and doughnut series can
     * reduce them, because `adjustForSeries` returns other rectangles unchanged.
     */
    private LayoutBounds2 autoSizePlotArea(LayoutBounds2 rcAvail)
    {
        ChartPlotArea plotArea = (ChartPlotArea)this.model.getChart().getPlotArea();
        if (plotArea.isLocationAutocalculated())
        {
            float fWidth = rcAvail.getWidth();
            float fHeight = rcAvail.getHeight();

            // Every series is checked, across both axis sides and all groups.
            for (ItemInfo2 pair : this.model.getAllSeries())
            {
                ChartSeries series = pair.getSeries();
                LayoutBounds2 rc = this.adjustForSeries(series, rcAvail);
                fWidth = MathHelper.min(fWidth, rc.getWidth());
                fHeight = MathHelper.min(fHeight, rc.getHeight());
            }

            return rcAvail.withSize(fWidth, fHeight);
        }

        return rcAvail;
    }

    private LayoutBounds2 adjustForSeries(ChartSeries series, LayoutBounds2 rcAvail)
    {
        if (ChartTypeCharacterizer.isChartTypePie(series.getType()) || ChartTypeCharacterizer.isChartTypeDoughnut(series.getType()))
        {
            return this.shrinkForLabels(series, rcAvail);
        }

        return rcAvail;
    }

    /**
     * Shrinks the rectangle on each side when labels may sit outside the shape. For example, a
     * 500×300 area becomes 436×261.6, since `2 * 500 * 0.064 = 64` and `2 * 300 * 0.064 = 38.4`.
     * The size is then clamped to at least 4 in each dimension.
     */
    private LayoutBounds2 shrinkForLabels(ChartSeries series, LayoutBounds2 rc)
    {
        float width = rc.getWidth();
        float height = rc.getHeight();
        boolean showLabels = false;

        IDataLabelCollection labels = series.getLabels();
        if (labels.isVisible())
        {
            // For types 66 and 67, visible labels always trigger the shrink. Other types shrink
            // only for the label positions 6, 1 and -1.
            if (series.getType() == 66 || series.getType() == 67)
            {
                showLabels = true;
            }
            else
            {
                int position = labels.getDefaultDataLabelFormat().getPosition();
                if (position == 6 || position == 1 || (position == -1))
                {
                    showLabels = true;
                }
            }
        }

        if (showLabels)
        {
            // The factor is 4 / 62.5 = 0.064 of the size, removed from both sides.
            float factor = 4F / 62.5F;
            width -= 2 * width * factor;
            height -= 2 * height * factor;
        }

        // Clamp to a minimum size
        int width_MIN = 4;
        if (width < width_MIN)
        {
            width = width_MIN;
        }
        if (height < width_MIN)
        {
            height = width_MIN;
        }

        rc = rc.withSize(width, height);

        // The size is rounded for every type except 31 and 28, which keep fractional sizes.
        return (series.getType() != 31 && series.getType() != 28) ? rc.rounded() : rc;
    }

    final AxesLayout clearFlags()
    {
        return this.axisSet;
    }

    /**
     * Selects the `ItemSequence` layouts whose `chart` or `valueAxis` field is this exact axis
     * object, compared by reference, in `items` order.
     */
    private List<ItemSequence> collectItemsForAxis(LayoutContext axis)
    {
        final List<ItemSequence> results = new List<ItemSequence>();

        for (ItemAction item : this.items)
        {
            if (TypeHelper.isInstance2(item, ItemSequence.class))
            {
                ItemSequence layout = (ItemSequence)item;
                if (layout.chart == axis || layout.valueAxis == axis)
                {
                    results.addItem(layout);
                }
            }
        }
        return results;
    }

    /**
     * Writes the combined minimum and maximum into `outMin[0]` and `outMax[0]`, or 0 and 0 when no
     * layout uses the axis. The first match seeds the range, and later ones can only widen it. For
     * example, extents [0, 10] then [-5, 8] give [-5, 10].
     */
    final void computeAxisRange(LayoutContext axis, double[] outMin, double[] outMax)
    {
        List<ItemSequence> ise = this.collectItemsForAxis(axis);
        if (ise.size() == 0)
        {
            outMin[0] = 0;
            outMax[0] = 0;
        }
        else
        {
            // The call depends on which field matched: `computeExtentsWithBars` when the axis is
            // the layout's `chart`, `computeExtents` when it is its `valueAxis`.
            if (ise.get_Item(0).chart == axis)
            {
                ise.get_Item(0).computeExtentsWithBars(outMin, outMax);
            }
            else
            {
                ise.get_Item(0).computeExtents(outMin, outMax);
            }

            if (ise.size() > 1)
            {
                double minX = 0;
                double maxX = 0;
                for (int i = 1; i < ise.size(); i++)
                {
                    if (ise.get_Item(i).chart == axis)
                    {
                        // Single-element arrays carry the out-parameters. They are seeded with the
                        // previous pass's values before each call.
                        double[] minRef = { minX };
                        double[] maxRef = { maxX };
                        ise.get_Item(i).computeExtentsWithBars(minRef, maxRef);
                        minX = minRef[0];
                        maxX = maxRef[0];
                    }
                    else
                    {
                        double[] minRef = { minX };
                        double[] maxRef = { maxX };
                        ise.get_Item(i).computeExtents(minRef, maxRef);
                        minX = minRef[0];
                        maxX = maxRef[0];
                    }
                    if (minX < outMin[0])
                    {
                        outMin[0] = minX;
                    }
                    if (maxX > outMax[0])
                    {
                        outMax[0] = maxX;
                    }
                }
            }
        }
    }

    /**
     * Copies this layout's geometry into the plot area, with position measured relative to the
     * parent. This requires a non-null parent.
     */
    @Override
    protected void refresh()
    {
        ((ChartPlotArea)this.model.getChart().getPlotArea()).setLayoutX(this.getAbsoluteX() - this.getParent().getAbsoluteX());
        ((ChartPlotArea)this.model.getChart().getPlotArea()).setLayoutY(this.getAbsoluteY() - this.getParent().getAbsoluteY());
        ((ChartPlotArea)this.model.getChart().getPlotArea()).setLayoutWidth(this.getWidth30());
        ((ChartPlotArea)this.model.getChart().getPlotArea()).setLayoutHeight(this.getHeight18());
    }
}
