/*
 * Builds the layout model a chart renderer works from. The constructor splits the chart's series
 * into primary and secondary lists and creates axis renderers for each side, using a kind code
 * derived from the type of that side's first series. It also turns the category collections into
 * node trees: the leaves become the category lists and the upper depths become per-level lists.
 * Legend, data table and title builders, plus wall and floor objects for 3D chart types, are
 * created alongside and exposed through getters. Rendering needs initRenderer before render or
 * getRenderer; other methods compute rotation limits, bounds clamping and the chart frame,
 * background and rounded outline.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * One instance per chart. The constructor fills all state except the renderer, depth, reversed
 * flag and enabled flag, which callers set later.
 */
class ChartLayout {
    private LegendEntryBuilder legendLayout;
    private ChartSeriesBuilder dataTableLayout;
    private ChartTitleBox titleLayout;
    private Chart chart;
    private AxisRenderer2 primaryAxis;
    private AxisRenderer2 secondaryAxis;
    private AxisRenderer2 primaryCrossAxis;
    private AxisRenderer2 secondaryCrossAxis;
    private AxisRenderer2 seriesAxis;
    /**
     * Holds every series of every group, in group order. primarySeries and secondarySeries split
     * it by the plot-on-second-axis flag and share the same ItemInfo2 objects.
     */
    private List<ItemInfo2> allSeries = new List<>();
    private List<ItemInfo2> primarySeries = new List<>();
    private List<ItemInfo2> secondarySeries = new List<>();
    private ShapeRenderer7 renderer;
    /**
     * Defaults to true and changes only through setEnabled.
     */
    private boolean enabled = true;

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Order matters here: render params and lighting are stored first, then series are collected,
     * then the optional parts, axes, walls and categories are built from them. Later steps pad the
     * category lists and adjust axis types, so they must come after the categories are built.
     */
    ChartLayout(Chart chart, RenderContext3 renderParams, SlideRenderContext lighting) {
        this.chart = chart;
        setRenderParams(renderParams);
        setLighting(lighting);

        // Each iterator in this class is typed as Iterator<?> and is disposed in a finally block
        // when it also implements IDisposable, so a failing cast or call inside the loop still
        // releases it.
        Iterator<?> groupIterator = getChart().getChartData().getSeriesGroups().iterator();
        try {
            while (groupIterator.hasNext()) {
                ChartSeriesGroup series = (ChartSeriesGroup) groupIterator.next();

                Iterator<?> seriesIterator = series.getSeries().iterator();
                try {
                    while (seriesIterator.hasNext()) {
                        ChartSeries i = (ChartSeries) seriesIterator.next();
                        // ItemInfo2 receives this layout while it is only partly built; axes,
                        // categories and plotArea are still null at this point.
                        ItemInfo2 v = new ItemInfo2(i, this);
                        allSeries.addItem(v);
                        if (!v.getSeries().getPlotOnSecondAxis()) {
                            primarySeries.addItem(v);
                        } else {
                            secondarySeries.addItem(v);
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(seriesIterator, IDisposable.class)) {
                        ((IDisposable) seriesIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(groupIterator, IDisposable.class)) {
                ((IDisposable) groupIterator).dispose();
            }
        }

        // With no series at all, the constructor stops here. Legend, axes, walls, plotArea and
        // every category field stay null, and later getters return null for them.
        if ((primarySeries.size() == 0) && (secondarySeries.size() == 0)) {
            return;
        }

        // 3D chart types get legend, data table and title builders even when the chart has none of
        // those switched on.
        if (this.chart.hasLegend() || ChartTypeCharacterizer.is3DChart(this.chart.getType())) {
            legendLayout = new LegendEntryBuilder((Legend) this.chart.getLegend(), this);
        }

        if (this.chart.hasDataTable() || ChartTypeCharacterizer.is3DChart(this.chart.getType())) {
            dataTableLayout = new ChartSeriesBuilder((DataTable) this.chart.getChartDataTable(), this);
        }

        if (this.chart.hasTitle() || ChartTypeCharacterizer.is3DChart(this.chart.getType())) {
            titleLayout = new ChartTitleBox((ChartTitle) this.chart.getChartTitle(), this, true);
        }

        // The primary call runs first. For most kinds the secondary call only fills the secondary
        // pair, but kind 8 also overwrites primaryAxis on the secondary call.
        initAxes(chart, primarySeries, false);
        initAxes(chart, secondarySeries, true);

        // Every chart that reaches this point gets a series axis with axis type 4, whatever the
        // series kinds are.
        seriesAxis = new AxisRenderer2((Axis) chart.getAxes().getSeriesAxis(), this, 4);

        if (ChartTypeCharacterizer.is3DChart(getChart().getType())) {
            // Walls and floor exist only for 3D chart types. getBounds relies on the series wall
            // when right-angle axes are on.
            setSeriesWall(new ChartWallRenderContext(this, null));

            setFloor(new ChartWallPainter(this, this.chart.getFloor()));

            setSideWall(new ChartWallRenderer(this, this.chart.getSideWall()));

            setBackWall(new FloorRenderer(this, this.chart.getBackWall()));
        }

        setCategories(new List<CategoryTreeNode>());
        setSecondaryCategories(new List<CategoryTreeNode>());
        setSeriesCategories(new List<CategoryTreeNode>());

        // plotArea wraps the plot area's format. It is set here and only here, so it is non-null
        // only for charts that have at least one series.
        plotArea = new ChartStyleApplier((com.belvovio.editor.internal.presentation.Format) getChart().getPlotArea().getFormat(),
                this, getChart().getPlotArea());
        addCategories(this.chart.getChartData().getCategories(), getCategories2(), getChart());
        // Without separate secondary categories, both fields point at the same tree list, so both
        // level arrays below are built from the same nodes.
        if (!this.chart.getChartData().getUseSecondaryCategories()) {
            setSecondaryCategories(getCategories2());
        } else {
            addCategories(this.chart.getChartData().getSecondaryCategories(), getSecondaryCategories2(),
                    getChart());
        }

        setCategoryLevels(buildCategoryLevels(getCategories2()));
        setSecondaryCategoryLevels(buildCategoryLevels(getSecondaryCategories2()));

        // From here on the category fields hold only leaf nodes, in tree order; the upper depths
        // stay reachable through the level arrays and node children. getLeafCategories always
        // returns a new list, so even a shared tree yields two distinct lists, and the padding
        // below changes each side separately.
        setCategories(getLeafCategories(getCategories2()));
        setSecondaryCategories(getLeafCategories(getSecondaryCategories2()));

        // Pad the categories with empty entries so that every series point has a category
        if ((primaryAxis != null) && (primaryAxis.getAxis() != null)) {
            // Padding applies only when the axis category type is not 1 and at least one category
            // exists. It grows the list until it is as long as the longest series on that side.
            // Example: 3 categories and series with 5 and 4 points give two empty nodes, for a
            // total of 5.
            if ((primaryAxis.getAxis().getCategoryAxisType() != 1) && (getCategories2().size() > 0)) {
                Iterator<?> primaryIterator = getPrimarySeries().iterator();
                try {
                    while (primaryIterator.hasNext()) {
                        ItemInfo2 i = (ItemInfo2) primaryIterator.next();
                        for (; i.getPoints().size() > getCategories2().size(); ) {
                            getCategories2().addItem(new CategoryTreeNode(null, ""));
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(primaryIterator, IDisposable.class)) {
                        ((IDisposable) primaryIterator).dispose();
                    }
                }
            }
        }

        if ((secondaryAxis != null) && (secondaryAxis.getAxis() != null)) {
            if ((secondaryAxis.getAxis().getCategoryAxisType() != 1) && (getSecondaryCategories2().size() > 0)) {
                Iterator<?> secondaryIterator = getSecondarySeries().iterator();
                try {
                    while (secondaryIterator.hasNext()) {
                        ItemInfo2 i = (ItemInfo2) secondaryIterator.next();
                        for (; i.getPoints().size() > getSecondaryCategories2().size(); ) {
                            getSecondaryCategories2().addItem(new CategoryTreeNode(null, ""));
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(secondaryIterator, IDisposable.class)) {
                        ((IDisposable) secondaryIterator).dispose();
                    }
                }
            }
        }

        // Log scaling is applied per side, using that side's series, its first series (null when
        // the side is empty) and its axis pair. ut() on the chart decides whether this happens at
        // all.
        if (!getChart().ut()) {
            ChartScaleUtil.applyLogScale(getPrimarySeries(), getFirstPrimarySeries(), primaryAxis, primaryCrossAxis);
            ChartScaleUtil.applyLogScale(getSecondarySeries(), getFirstSecondarySeries(), secondaryAxis, secondaryCrossAxis);
        }

        // All four axes are checked; a null renderer or a renderer without an axis is ignored
        // inside adjustCategoryAxisType.
        adjustCategoryAxisType(getPrimaryAxis());
        adjustCategoryAxisType(getSecondaryAxis());
        adjustCategoryAxisType(getPrimaryCrossAxis());
        adjustCategoryAxisType(getSecondaryCrossAxis());
    }

    /**
     * Creates axis renderers for one side from the kind of the first series in the list; an empty
     * list creates nothing. Axis type codes follow the fields: primaryAxis always gets 0,
     * secondaryAxis 1, primaryCrossAxis 2 and secondaryCrossAxis 3.
     */
    private void initAxes(Chart chart, List<ItemInfo2> series, boolean secondary) {
        if (series.size() == 0) {
            return;
        }

        // Only the first series decides the kind, so later series in the same list do not change
        // which axes are created.
        int chartKind = ChartTypeCharacterizer.w9(series.get_Item((int) 0).getSeries().getType());
        switch (chartKind) {
            case 0:
            {
                // Kind 0 builds renderers without an Axis object. The secondary pair is created on
                // both calls, so the secondary call replaces the pair made by the primary call.
                if (!secondary) {
                    primaryAxis = new AxisRenderer2(null, this, 0);
                    primaryCrossAxis = new AxisRenderer2(null, this, 2);
                }

                secondaryAxis = new AxisRenderer2(null, this, 1);
                secondaryCrossAxis = new AxisRenderer2(null, this, 3);
            }
            break;
            case 1:
            {
                // Kinds 1 and 7 create only a primary pair; a secondary call leaves the secondary
                // axes null.
                if (!secondary) {
                    primaryAxis = new AxisRenderer2((Axis) chart.getAxes().getVerticalAxis(), this, 0);
                    primaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getHorizontalAxis(), this, 2);
                }
            }
            break;
            case 2:
            case 3:
            case 5:
            case 6:
            {
                // Kinds 2, 3, 5 and 6 take the horizontal axis as the main axis and the vertical
                // axis as the cross axis, on both sides.
                if (!secondary) {
                    primaryAxis = new AxisRenderer2((Axis) chart.getAxes().getHorizontalAxis(), this, 0);
                    primaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getVerticalAxis(), this, 2);
                }

                secondaryAxis = new AxisRenderer2((Axis) chart.getAxes().getSecondaryHorizontalAxis(), this, 1);
                secondaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getSecondaryVerticalAxis(), this, 3);
            }
            break;
            case 4:
            {
                // Kind 4 swaps the roles: the vertical axis is the main axis and the horizontal
                // axis is the cross axis.
                if (!secondary) {
                    primaryAxis = new AxisRenderer2((Axis) chart.getAxes().getVerticalAxis(), this, 0);
                    primaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getHorizontalAxis(), this, 2);
                }

                secondaryAxis = new AxisRenderer2((Axis) chart.getAxes().getSecondaryVerticalAxis(), this, 1);
                secondaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getSecondaryHorizontalAxis(), this, 3);
            }
            break;
            case 7:
            {
                if (!secondary) {
                    primaryAxis = new AxisRenderer2((Axis) chart.getAxes().getHorizontalAxis(), this, 0);
                    primaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getVerticalAxis(), this, 2);
                }
            }
            break;
            case 8:
            {
                // Kind 8 ignores the secondary flag and always sets primaryAxis and
                // secondaryCrossAxis, leaving the other two untouched.
                primaryAxis = new AxisRenderer2((Axis) chart.getAxes().getHorizontalAxis(), this, 0);
                secondaryCrossAxis = new AxisRenderer2((Axis) chart.getAxes().getSecondaryVerticalAxis(), this, 3);
            }
            break;
            default:
                // Any kind code outside 0 to 8 aborts construction with an exception.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
    }

    /**
     * Acts only on axes whose category axis type is 1, and may switch them to type 0 based on the
     * category values of the matching side. Null values are skipped during the scan.
     */
    private void adjustCategoryAxisType(AxisRenderer2 renderer) {
        if ((renderer != null) && (renderer.getAxis() != null)) {
            if ((renderer.getAxis() != null) && (renderer.getAxis().getCategoryAxisType() == 1)) {
                // Axis types 0 and 2 read the primary categories; any other axis type reads the
                // secondary categories.
                List<CategoryTreeNode> categories = (renderer.getAxisType() == 0) || (renderer.getAxisType() == 2) ? getCategories2() : getSecondaryCategories2();

                // The scan stops at the first decisive value. A Double keeps type 1; a non-empty
                // String switches to 0. Example: values null, "", "Q1" give type 0, while values
                // null, 2.5, "A" keep type 1 because the Double is met first.
                for (int i = 0; i < categories.size(); i++) {
                    if (TypeHelper.isInstance2(categories.get_Item((int) i).getValue(), Double.class)) {
                        return;
                    }
                    if (TypeHelper.isInstance2(categories.get_Item((int) i).getValue(), String.class)) {
                        if (!StringHelper.isNullOrEmpty((String) categories.get_Item((int) i).getValue())) {
                            renderer.getAxis().setCategoryAxisType(0);
                            return;
                        }
                    }
                }
            }

            return;
        }
    }

    /**
     * After construction this holds leaf nodes only, padded with empty nodes where series have
     * more points than categories.
     */
    private List<CategoryTreeNode> categories;

    public final List<CategoryTreeNode> getCategories2() {
        return categories;
    }

    public final void setCategories(List<CategoryTreeNode> value) {
        categories = value;
    }

    private List<CategoryTreeNode> secondaryCategories;

    public final List<CategoryTreeNode> getSecondaryCategories2() {
        return secondaryCategories;
    }

    public final void setSecondaryCategories(List<CategoryTreeNode> value) {
        secondaryCategories = value;
    }

    /**
     * Only ever set, to an empty list by the constructor, and it has no getter here.
     */
    private List<CategoryTreeNode> seriesCategories;

    public final void setSeriesCategories(List<CategoryTreeNode> value) {
        seriesCategories = value;
    }

    /**
     * Index i holds every node at tree depth i in tree order; the leaf depth is excluded. The
     * array is null when the tree has one depth or none.
     */
    private List<CategoryTreeNode>[] categoryLevels;

    final List<CategoryTreeNode>[] getCategoryLevels() {
        return categoryLevels;
    }

    final void setCategoryLevels(List<CategoryTreeNode>[] value) {
        categoryLevels = value;
    }

    private List<CategoryTreeNode>[] secondaryCategoryLevels;

    final List<CategoryTreeNode>[] getSecondaryCategoryLevels() {
        return secondaryCategoryLevels;
    }

    final void setSecondaryCategoryLevels(List<CategoryTreeNode>[] value) {
        secondaryCategoryLevels = value;
    }

    /**
     * Fills targetCats from cats; a null collection leaves it unchanged.
     */
    static void addCategories(IChartCategoryCollection cats, List<CategoryTreeNode> targetCats, Chart chart) {
        if (cats == null) {
            return;
        }

        // Cell-based categories use the flat path unless the data source type is 2; everything
        // else goes through the grouping-level path.
        if ((cats.getUseCells()) && (((ChartData) chart.getChartData()).ky().getSourceType() != 2)) {
            addFlatCategories((ChartCategoryCollection) cats, targetCats);
        } else {
            addGroupedCategories(cats, targetCats, chart);
        }
    }

    /**
     * Builds nodes from a cell-based collection. The level count of the first category decides
     * whether one node is made per category or one range node per run of equal top-level values.
     */
    private static void addFlatCategories(ChartCategoryCollection cats, List<CategoryTreeNode> targetCats) {
        if (cats.size() == 0) {
            return;
        }

        int groupingLevelIdx = ((ChartCategory) cats.get_Item((int) 0)).ky().getLevelCount();

        if (groupingLevelIdx == 0) {
            for (int i = 0; i < cats.size(); i++) {
                // A category whose w9() is null becomes an empty-string node marked as root.
                if (((ChartCategory) cats.get_Item((int) i)).w9() == null) {
                    CategoryTreeNode item = new CategoryTreeNode(null, "");
                    targetCats.addItem(item);
                    item.setRoot(true);
                } else {
                    targetCats.addItem(new CategoryTreeNode(null,
                            ((ChartCategory) cats.get_Item((int) i)).w9()));
                }
            }
        } else {
            // The top grouping level is levelCount - 1, and range nodes are built with the level
            // below it.
            int seriesLevel = groupingLevelIdx - 1;
            Object prevVal = ((ChartCategory) cats.get_Item((int) 0)).ky().getLevelValue(seriesLevel);

            int startIndex = 0;

            // Start a new node whenever the value on the top grouping level changes
            for (int index = 0; index < cats.size(); index++) {
                Object nextVal = ((ChartCategory) cats.get_Item((int) index)).ky().getLevelValue(seriesLevel);

                if ((nextVal != null) && ((prevVal == null) || !StringHelper.isEqual(prevVal.toString(), nextVal.toString())) && !"".equals(nextVal.toString())) {
                    // Each node covers the half-open index range [startIndex, index). Example: top
                    // values A, A, B, B, B give a node [0,2) when B appears at index 2, and the
                    // final node [2,5) after the loop. Null or empty values never start a run, so
                    // they join the run before them.
                    CategoryTreeNode node = new CategoryTreeNode(cats, null, seriesLevel - 1, startIndex, index);
                    targetCats.addItem(node);
                    startIndex = index;
                    prevVal = nextVal;
                }
            }

            // The last run is always closed here, so a non-empty collection yields at least one
            // node.
            CategoryTreeNode node = new CategoryTreeNode(cats, null, seriesLevel - 1, startIndex, cats.size());
            targetCats.addItem(node);
        }
    }

    /**
     * Builds a tree from grouping levels. Example with two levels and rows (2020, Q1), (null, Q2),
     * (2021, Q1): 2020 becomes a top node with child Q1, the null outer value is skipped so Q2
     * also joins 2020, and 2021 starts a new top node with its own Q1 child.
     */
    private static void addGroupedCategories(IChartCategoryCollection cats, List<CategoryTreeNode> targetCats, Chart chart) {
        // levels[d] holds the most recent node at depth d, where depth 0 is the top. It is the
        // parent for the next node one depth below.
        CategoryTreeNode[] levels = new CategoryTreeNode[cats.getGroupingLevelCount()];
        for (int i = 0; i < cats.size(); i++) {
            for (int j = cats.getGroupingLevelCount() - 1; j >= 0; j--) {
                // The loop walks grouping-level indices downwards, so the highest index becomes
                // depth 0 and index 0 becomes the leaf depth.
                int reverseJ = cats.getGroupingLevelCount() - 1 - j;
                Object currVal = null;
                String text = null;

                // Without grouping levels, the category's own value, plus its cell text when it
                // uses a cell, is taken at each depth the loop visits.
                if (cats.get_Item((int) i).getGroupingLevels() == null) {
                    ChartCategory c = (ChartCategory) cats.get_Item((int) i);
                    currVal = c.getValue();
                    if (c.getUseCell()) {
                        text = ((ChartDataCell) c.getAsCell()).w9(true);
                    }
                } else {
                    ChartDataCell cell = (ChartDataCell) ((ChartCategory) cats.get_Item((int) i)).getGroupingLevels().get_Item((int) j);
                    if (cell != null) {
                        currVal = cell.getValue();
                        text = cell.w9(true);
                    } else {
                        // A missing cell at some depth creates no node and leaves levels unchanged
                        // for that depth.
                        continue;
                    }
                }

                // Merge repeated group values for chart types 74 and 75, and skip empty non-leaf values
                if ((((chart.getChartData().getSeries().get_Item((int) 0).getType() == 74) || (chart.getChartData().getSeries().get_Item((int) 0).getType() == 75)) && (levels[reverseJ] != null)) && (levels[reverseJ].getValue() == currVal) && (reverseJ != cats.getGroupingLevelCount() - 1)) {
                    // For types 74 and 75, a non-leaf value that is the same object as the current
                    // node's value (compared with ==) is merged. The following leaves then attach
                    // to the existing node.
                    continue;
                } else if ((levels[reverseJ] != null) && (currVal == null) && (reverseJ != cats.getGroupingLevelCount() - 1)) {
                    continue;
                }

                CategoryTreeNode node;
                // Depth 0 nodes go straight into targetCats; a null top value is stored as an
                // empty string, but the node is still marked root below.
                if (reverseJ == 0) {
                    Object name = currVal;
                    if (name == null) {
                        name = (Object) "";
                    }

                    node = new CategoryTreeNode(null, name);
                    targetCats.addItem(node);
                } else {
                    // A node below the top needs a parent at the depth above. When none exists
                    // yet, construction fails with an InvalidOperationException naming the value.
                    if (levels[reverseJ - 1] == null) {
                        throw new InvalidOperationException(StringHelper.concat(new Object[]{
                                "Possibly the grouping level value has been used in place of category value: ",
                                currVal, "."}));
                    }

                    node = new CategoryTreeNode(levels[reverseJ - 1], currVal);
                    levels[reverseJ - 1].getChildren().addItem(node);
                }

                node.setText(text);

                if (currVal == null) {
                    node.setRoot(true);
                }
                // Clearing this depth and every deeper one means a new parent never receives
                // children through stale deeper nodes from the previous group.
                for (int k = reverseJ; k < cats.getGroupingLevelCount(); k++) {
                    levels[k] = null;
                }

                levels[reverseJ] = node;
            }
        }
    }

    /**
     * Must run before render or getRenderer. Labels are rendered unless the render params are a
     * TextRenderer.
     */
    final void initRenderer() {
        boolean renderLabels = false;

        if (!TypeHelper.isInstance2(getRenderParams(), TextRenderer.class)) {
            renderLabels = true;
        }

        float resolution = 1.0F;

        if (!getChart().getRotation3D().getRightAngleAxes()) {
            // With right-angle axes the resolution stays 1; otherwise charts up to 400 high use 2.
            // Example: height 300 gives 2.0, and height 500 gives 1.0.
            resolution = getChart().getHeight() <= 400.0F ? 2.0F : 1.0F;
        }

        renderer = new ShapeRenderer7(this, resolution, renderLabels);
    }

    public final void render() {
        // Uses the field directly, so initRenderer must have run first; getRenderer reports the
        // same missing-renderer case with an InvalidOperationException.
        renderer.reset();
    }

    final ShapeRenderer7 getRenderer() {
        if (renderer == null) {
            throw new InvalidOperationException("3D Renderer for Charts is not initialized");
        }
        return renderer;
    }

    final LegendEntryBuilder getLegendLayout() {
        return legendLayout;
    }

    final ChartSeriesBuilder getDataTableLayout() {
        return dataTableLayout;
    }

    final ChartTitleBox getTitleLayout() {
        return titleLayout;
    }

    final Chart getChart() {
        return chart;
    }

    final List<ItemInfo2> getAllSeries() {
        return allSeries;
    }

    final List<ItemInfo2> getPrimarySeries() {
        return primarySeries;
    }

    final List<ItemInfo2> getSecondarySeries() {
        return secondarySeries;
    }

    /**
     * Returns null for an empty side; the constructor passes this to the log-scale step.
     */
    final ItemInfo2 getFirstPrimarySeries() {
        return (primarySeries.size() > 0) ? primarySeries.get_Item(0) : null;
    }

    final ItemInfo2 getFirstSecondarySeries() {
        return (secondarySeries.size() > 0) ? secondarySeries.get_Item(0) : null;
    }

    final AxisRenderer2 getPrimaryAxis() {
        return primaryAxis;
    }

    final AxisRenderer2 getSecondaryAxis() {
        return secondaryAxis;
    }

    final AxisRenderer2 getPrimaryCrossAxis() {
        return primaryCrossAxis;
    }

    final AxisRenderer2 getSecondaryCrossAxis() {
        return secondaryCrossAxis;
    }

    final AxisRenderer2 getSeriesAxis2() {
        return seriesAxis;
    }

    private boolean reversed;

    final boolean isReversed() {
        return reversed;
    }

    final void setReversed(boolean value) {
        reversed = value;
    }

    /**
     * Both default sizes are fixed at 100, independent of the chart.
     */
    public final int getDefaultWidth() {
        return 100;
    }

    public final int getDefaultHeight() {
        return 100;
    }

    private float depth;

    final float getDepth() {
        return depth;
    }

    final void setDepth(float value) {
        depth = value;
    }

    public final float getWidth41() {
        return getChart().getWidth();
    }

    public final float getHeight27() {
        return getChart().getHeight();
    }

    public final float getX4() {
        return chart.getX();
    }

    public final float getY4() {
        return chart.getY();
    }

    private RenderContext3 renderParams;

    public final RenderContext3 getRenderParams() {
        return renderParams;
    }

    public final void setRenderParams(RenderContext3 value) {
        renderParams = value;
    }

    private SlideRenderContext lighting;

    public final SlideRenderContext getLighting() {
        return lighting;
    }

    public final void setLighting(SlideRenderContext value) {
        lighting = value;
    }

    /**
     * Returns the largest point count among the given series, or 0 for an empty list.
     */
    static int getMaxCategoryLevelCount(List<ItemInfo2> allSeries) {
        int maxLevels = 0;

        Iterator<?> seriesIterator = allSeries.iterator();
        try {
            while (seriesIterator.hasNext()) {
                ItemInfo2 info = (ItemInfo2) seriesIterator.next();
                if (info.getPoints().size() > maxLevels) {
                    maxLevels = info.getPoints().size();
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(seriesIterator, IDisposable.class)) {
                ((IDisposable) seriesIterator).dispose();
            }
        }

        return maxLevels;
    }

    /**
     * Moves bounds[0] in place so that it lies inside the chart rectangle; other array elements
     * are not touched. The left and top edges are fixed first, then the right and bottom edges, so
     * a rectangle larger than the chart ends up aligned to the right or bottom edge.
     */
    final void clampBounds(RectangleF2[] bounds) {
        if (bounds[0].getX() < getX4()) {
            bounds[0].setX(getX4());
        }

        if (bounds[0].getY() < getY4()) {
            bounds[0].setY(getY4());
        }

        // Example: chart x 0 and width 100, bounds x 80 and width 50. The right edge is 130, which
        // is past 100, so x becomes 50.
        if (bounds[0].getRight() > getX4() + getWidth41()) {
            bounds[0].setX(getX4() + getWidth41() - bounds[0].getWidth());
        }

        if (bounds[0].getBottom() > getY4() + getHeight27()) {
            bounds[0].setY(getY4() + getHeight27() - bounds[0].getHeight());
        }
    }

    /**
     * Returns one list per non-leaf depth, or null when the tree has one depth or none. Example: a
     * depth of 3 gives two lists, for the top and middle depths.
     */
    final List<CategoryTreeNode>[] buildCategoryLevels(List<CategoryTreeNode> categories) {
        List<CategoryTreeNode>[] levels = null;
        int treeDepth = getLevelCount(categories);
        if (treeDepth > 1) {
            levels = new List[treeDepth - 1];
            for (int i = 0; i < treeDepth - 1; i++) {
                levels[i] = new List<>();
                collectLevel(categories, i, 0, levels[i]);
            }
        }

        return levels;
    }

    /**
     * Collects the nodes at the deepest depth found by getLevelCount. An empty input gives a level
     * of -1, and collectLevel then loops over nothing, so the result is an empty list.
     */
    static List<CategoryTreeNode> getLeafCategories(List<CategoryTreeNode> categories) {
        List<CategoryTreeNode> leafCats = null;
        leafCats = new List<>();
        collectLevel(categories, getLevelCount(categories) - 1, 0, leafCats);
        return leafCats;
    }

    // Depth of the category tree, following the first child on each level
    private static int getLevelCount(List<CategoryTreeNode> categories) {
        if (categories.size() == 0) {
            return 0;
        }

        int count = 1;
        CategoryTreeNode node = categories.get_Item(0);

        // Only the first node's chain of first children is followed, so a branch shorter than that
        // chain contributes no nodes at the deepest depth.
        for (; node.getChildren().size() > 0; node = (CategoryTreeNode) node.getChildren().get_Item(0)) {
            count++;
        }

        return count;
    }

    /**
     * Walks the tree depth-first from left to right and appends every node found at
     * levelToCollect, keeping tree order.
     */
    private static void collectLevel(List<CategoryTreeNode> categories, int levelToCollect, int currentLevel, List<CategoryTreeNode> result) {
        if (levelToCollect == currentLevel) {
            for (int index = 0; index < categories.size(); index++) {
                result.addItem(categories.get_Item(index));
            }
        } else {
            for (int index = 0; index < categories.size(); index++) {
                collectLevel(categories.get_Item(index).getChildren(), levelToCollect, currentLevel + 1,
                        result);
            }
        }
    }

    /**
     * Returns 0 for unsupported charts. Bar chart types are limited to 0 to 44, so a rotation of
     * 60 returns 44; other types pass the value through.
     */
    final int getRotationX2() {
        if (!ChartCheck.isUnsupported(chart)) {
            if (ChartTypeCharacterizer.isChartTypeBar(chart.getType())) {
                if (chart.getRotation3D().getRotationX() < 0) {
                    return 0;
                }

                if (chart.getRotation3D().getRotationX() > 44) {
                    return 44;
                }
            }

            return chart.getRotation3D().getRotationX();
        }

        return 0;
    }

    /**
     * The Y rotation is masked to its low 16 bits, which gives 0 to 65535. For bar chart types it
     * is further capped at 44, and unsupported charts return 0.
     */
    final int getRotationY2() {
        if (!ChartCheck.isUnsupported(chart)) {
            if (ChartTypeCharacterizer.isChartTypeBar(chart.getType())) {
                if ((chart.getRotation3D().getRotationY() & 0xFFFF) < 0) {
                    return 0;
                }

                if ((chart.getRotation3D().getRotationY() & 0xFFFF) > 44) {
                    return 44;
                }
            }

            return chart.getRotation3D().getRotationY() & 0xFFFF;
        }

        return 0;
    }

    /**
     * The constructor stores a ChartWallRenderer here, a FloorRenderer in backWall and a
     * ChartWallPainter in floor, so each of those is assignable to ChartWallRenderContext.
     */
    private ChartWallRenderContext sideWall;

    final ChartWallRenderContext getSideWall() {
        return sideWall;
    }

    final void setSideWall(ChartWallRenderContext value) {
        sideWall = value;
    }

    private ChartWallRenderContext backWall;

    final ChartWallRenderContext getBackWall() {
        return backWall;
    }

    final void setBackWall(ChartWallRenderContext value) {
        backWall = value;
    }

    private ChartWallRenderContext seriesWall;

    final ChartWallRenderContext getSeriesWall() {
        return seriesWall;
    }

    final void setSeriesWall(ChartWallRenderContext value) {
        seriesWall = value;
    }

    private ChartWallRenderContext floor;

    final ChartWallRenderContext getFloor() {
        return floor;
    }

    final void setFloor(ChartWallRenderContext value) {
        floor = value;
    }

    /**
     * With right-angle axes this returns the series wall bounds. The series wall exists only for
     * 3D chart types and is null otherwise. Without right-angle axes it returns a new rectangle
     * covering the whole chart.
     */
    final RectangleF2 getBounds() {
        if (getChart().getRotation3D().getRightAngleAxes()) {
            return getSeriesWall().getBounds();
        } else {
            return new RectangleF2(getChart().getX(), getChart().getY(),
                    getChart().getWidth(), getChart().getHeight());
        }
    }

    final void refreshWalls() {
        // Redraws only the outer frame; the individual wall objects are not drawn here.
        drawWallFrame();
    }

    /**
     * Draws the chart outline with line format and effects but no fill. A rounded-corner chart
     * uses the rounded path, otherwise a copy of the chart rectangle is used.
     */
    final void drawBackground() {
        RectangleF2 rect = new RectangleF2(chart.getX(), chart.getY(), chart.getWidth(),
                chart.getHeight());

        if (getChart().hasRoundedCorners()) {
            Color2 cBackgroundColor = Color2.ArgbConstants.create();
            ShapeLineRenderer.drawWithBuffer(cBackgroundColor, Color2.ArgbConstants.create(), this, createRoundedPath(),
                    (LineFormat) chart.getLineFormat(), null, chart.getEffectFormat());
        } else {
            ShapeLineRenderer.drawLineAndEffects(Color2.ArgbConstants.create(), Color2.ArgbConstants.create(), this, rect.copyRect(), (LineFormat) chart.getLineFormat(), null, chart.getEffectFormat());
        }
    }

    /**
     * Unlike drawBackground, this passes the fill format and the style-dependent wall colour. Each
     * call receives its own copy of the colour and rectangle.
     */
    final void drawWallFrame() {
        if (getChart().hasRoundedCorners()) {
            Color2 cBackgroundColor = Color2.ArgbConstants.create();
            ShapeLineRenderer.drawWithBuffer(cBackgroundColor, getWallStyle().copy(), this, createRoundedPath(), (LineFormat) chart.getLineFormat(), (FillFormat) chart.getFillFormat(), chart.getEffectFormat());
        } else {
            RectangleF2 rect = new RectangleF2(chart.getX(), chart.getY(), chart.getWidth(),
                    chart.getHeight());
            Color2 cBackgroundColor = Color2.ArgbConstants.create();
            // For square corners, effects are drawn first and then line and effects over them. The
            // rounded branch uses a single buffered call instead.
            ShapeLineRenderer.drawEffects(Color2.ArgbConstants.create(), getWallStyle().copy(), this, rect.copyRect(), (LineFormat) chart.getLineFormat(), (FillFormat) chart.getFillFormat(), chart.getEffectFormat());

            ShapeLineRenderer.drawLineAndEffects(cBackgroundColor, getWallStyle().copy(), this, rect.copyRect(), (LineFormat) chart.getLineFormat(), (FillFormat) chart.getFillFormat(), chart.getEffectFormat());
        }
    }

    /**
     * Starts from a default colour and overwrites it only for style numbers whose value plus one
     * falls in 33 to 40 or 41 to 48. Example: style 35 gives 36, so w9((byte) 1) is applied.
     */
    private Color2 getWallStyle() {
        Color2 themeColor = Color2.ArgbConstants.create();

        if ((chart.getStyle() + 1 >= 33) && (chart.getStyle() + 1 <= 40)) {
            chart.w9((byte) 1).applyTo(themeColor);
        } else if ((chart.getStyle() + 1 >= 41) && (chart.getStyle() + 1 <= 48)) {
            chart.w9((byte) 0).applyTo(themeColor);
        }

        return themeColor;
    }

    /**
     * Traces the chart rectangle clockwise from the top edge with a fixed corner radius of 13.
     * Each corner arc sits in a 26 by 26 box. Example: for a chart at the origin 200 wide, the
     * top-right arc box starts at x 174 and sweeps from 270 to 360 degrees.
     */
    final GraphicsPath2 createRoundedPath() {
        float x = chart.getX();
        float y = chart.getY();
        float width = chart.getWidth();
        float height = chart.getHeight();
        float radius = 13.0F;

        GraphicsPath2 path = new GraphicsPath2();

        path.addLine(x + radius, y, x + width - radius * 2, y);
        path.addArc(x + width - radius * 2, y, radius * 2, radius * 2, 270F, 90F);
        path.addLine(x + width, y + radius, x + width, y + height - radius * 2);
        path.addArc(x + width - radius * 2, y + height - radius * 2, radius * 2, radius * 2, 0F,
                90F);
        path.addLine(x + width - radius * 2, y + height, x + radius, y + height);
        path.addArc(x, y + height - radius * 2, radius * 2, radius * 2, 90F, 90F);
        path.addLine(x, y + height - radius * 2, x, y + radius);
        path.addArc(x, y, radius * 2, radius * 2, 180F, 90F);
        path.closePath();

        return path;
    }
/**
 * Set only by the constructor, after the early return for charts without series, so it stays null
 * for those charts.
 */
public ChartStyleApplier plotArea;
}
