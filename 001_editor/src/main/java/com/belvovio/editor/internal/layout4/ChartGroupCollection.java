/*
 * Holds a chart's groups, axes, plot-area formatting and a combined series list, and sizes plot
 * areas for layout. Axes live in both a list and an id map, which addAxis, removeAxis and
 * clearAxes update together. Series live inside their groups, while getAllSeries builds a sorted
 * combined list on demand and addSeries and removeSeries keep it in step. computeLayout shrinks a
 * box for square or 3D groups using rotation angles from the owning chart model, with
 * computeSeriesSpacing and its helpers choosing a height factor. copy builds a copy whose groups
 * and axes point back at the copy.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implementing Cloneable lets memberwiseClone call clone, which copy builds on.
 */
final class ChartGroupCollection extends ExtensionHolder implements Cloneable {
    private ChartModel chartContext;
    private ArrayList<ChartModel2> chartGroups = new ArrayList<>();
    /**
     * Cache of the groups that are not empty, filled on the first getNonEmptyGroups call.
     */
    private ArrayList<ChartModel2> nonEmptyGroups;
    /**
     * Id lookup over the same axes held in axes; both must be changed together.
     */
    private IntKeyMap<ChartAxis> axesById = new IntKeyMap<>();
    private ArrayList<ChartAxis> axes = new ArrayList<>();
    private FormatProperties plotArea;
    private BoxGeometry plotOptions;
    private ShapeAppearanceImpl formatting;
    private StyleProperties2 legendFormat;
    private ExtensionList<ShapeProperties5> textProperties;
    /**
     * Union of every group's series sorted by index; null means it has not been built yet.
     */
    private ArrayList<ChartSeries> allSeries;

    ChartGroupCollection(ChartModel _chartModel) {
        this.chartContext = _chartModel;
    }

    final void addWarning(int id, String message) {
        chartContext.addWarning(id, message);
    }

    final void addAxis(ChartAxis axis) {
        // Claims the axis for this collection, then registers it in both the list and the id map.
        axis.setChartSpace(this);
        ListUtil.add(axes, axis);
        axesById.set(axis.getAxisId(), axis);
    }

    final void removeAxis(int axisId) {
        ChartAxis axis;
        // Unknown ids are ignored, leaving both the list and the map unchanged.
        if ((axis = axesById.get(axisId)) == null) {
            return;
        }

        axesById.remove(axisId);
        axes.remove(axis);
    }

    final void clearAxes() {
        axes.clear();
        axesById.clear();
    }

    final void addChartGroup(ChartModel2 group) {
        // The group's parent is set to this collection before it is appended.
        group.setParent(this);
        ListUtil.add(chartGroups, group);
    }

    final ChartAxis getAxis(int axisId) {
        return axesById.get(axisId);
    }

    // Returns the axis with the given id, or another axis crossing the requested one when the found axis does not.
    final ChartAxis findAxis(int axisId, int axisPos) {
        ChartAxis a;
        // The list is searched only when the axis at axisPos exists but crosses some other axis.
        // The first axis crossing axisId wins, and if none does, the axis at axisPos is returned
        // anyway. A missing axis yields null.
        if ((a = getAxis(axisPos)) != null &&
            a.getCrossAxisId() != axisId) {
            for (ChartAxis item : axes) {
                ChartAxis _item;
                if ((_item = item).getCrossAxisId() == axisId) {
                    return _item;
                }
            }
        }

        return a;
    }

    final ChartGroupCollection copy() {
        // Starts as a shallow field copy; the fields below are then replaced with copies.
        ChartGroupCollection clone = ((ChartGroupCollection) memberwiseClone());
        if (this.plotArea != null) {
            clone.plotArea = this.plotArea.copy();
        }

        if (this.plotOptions != null) {
            clone.plotOptions = this.plotOptions.copy();
        }

        if (this.formatting != null) {
            clone.formatting = this.formatting.copy();
        }

        if (this.chartGroups != null) {
            ArrayList<ChartModel2> newGroups = new ArrayList<>();
            for (ChartModel2 group : chartGroups) {
                ChartModel2 _group;
                ChartModel2 cloneGroup = (_group = group).copy();
                // Copied groups are re-parented to the clone rather than left pointing at this
                // instance.
                cloneGroup.setParent(clone);
                ListUtil.add(newGroups, cloneGroup);
            }
            clone.chartGroups = newGroups;
        }

        if (this.legendFormat != null) {
            clone.legendFormat = this.legendFormat.copy();
        }

        clone.textProperties = this.cloneExtensions(this.textProperties);
        // New containers are needed because the shallow copy still refers to this instance's axis
        // list and map.
        clone.axes = new ArrayList<>(axes.size());
        clone.axesById = new IntKeyMap<>();
        for (ChartAxis axis : axes) {
            ChartAxis _axis;
            ChartAxis cloneAxis = (_axis = axis).deepCopy();
            clone.addAxis(cloneAxis);
            // Re-link the copied axis to the copy of its chart group.
            int groupIndex = chartGroups.indexOf(_axis.getChartModel());
            // indexOf searches the original groups, so the same position in clone.chartGroups
            // holds the matching copy. An axis whose group is not among the groups gets null.
            cloneAxis.setChartModel(groupIndex < 0 ? null : clone.chartGroups.get(groupIndex));
        }

        clone.setExtensions(this.copyExtensions());
        // Makes the clone rebuild its combined series list from its own groups.
        clone.allSeries = null;
        return clone;
    }

    final RectF computeLayout(ChartModel2 group, RectF boxBounds, DrawingContext context, boolean widthEnabled) {
        RectF layout;
        // Square plot: each side is two thirds of the shorter edge, so a 300 x 120 box gives an 80
        // x 80 plot at the box origin.
        if (group.hasSquarePlotArea()) {
            float side = (Math.min(boxBounds.getWidth(), boxBounds.getHeight()) * 2) / 3F;
            return new RectF(boxBounds.getX(), boxBounds.getY(), side, side);
        }

        if (group.is3D()) {
            float cellWidth;
            float defaultWidth;
            // One category's size along the width (or along the height when widthEnabled is
            // false), plus two margins; it feeds the bar width used for the depth projection.
            float catSize = (cellWidth = (widthEnabled ? boxBounds.getWidth() : boxBounds.getHeight()) / group.getCategoryCount()) + 2.0F * context.getMetrics().margin;
            defaultWidth = ChartRenderHelper.computeBarWidth(group, catSize, chartContext.getTextProperties().getDepth());
            // Horizontal and vertical projected depth are the bar width times the sines of the X
            // and Y rotations.
            float padding = defaultWidth * ((float) Math.sin(NumberUtil.toRadians(chartContext.getTextProperties().getRotationX())));
            float seriesGap = (defaultWidth *
                               ((float) Math.sin(NumberUtil.toRadians(chartContext.getTextProperties().getRotationY()))));

            int spanStyle = group.getLayoutOptions().getSpanStyle();
            // Unstacked groups, except type 11 with span style 0, scale both offsets by the series
            // count. That count is reduced by one for combined or hidden groups.
            if (!(group.isStacked()) && (group.getChartType() != 11 || spanStyle != 0)) {
                int seriesCount = group.getSeries().getCount() - (!group.isCombined() && !group.isHidden() ? 0 : 1);
                padding = padding * (float) seriesCount;
                seriesGap = seriesGap * (float) seriesCount;
            }

            // Shrink the plot so that the projected depth fits inside the box.
            float usableFraction = boxBounds.getHeight() / (boxBounds.getHeight() + Math.abs(seriesGap));
            // Height: a box height of 200 and a seriesGap of 50 give usableFraction 0.8, so the
            // height is 160 times the spacing factor.
            float gapRatio = (boxBounds.getHeight() * usableFraction) * computeSeriesSpacing(group, usableFraction);
            // Width is scaled by w/(w+|padding|), so a width of 400 with padding 100 gives 320.
            float widthRatio = boxBounds.getWidth() * (boxBounds.getWidth() / (boxBounds.getWidth() + Math.abs(padding)));
            layout = new RectF(boxBounds.getX(), boxBounds.getY(), widthRatio, gapRatio);
        } else {
            // Flat, non-square groups use the box unchanged.
            layout = boxBounds;
        }

        return layout;
    }

    final void addSeries(ChartSeries series) {
        // Index and order are each one past the largest found in any group.
        series.setIndex(maxSeriesIndex() + 1);
        series.setOrder(maxSeriesKey() + 1);
        // The series is appended only to a cache that is already built; otherwise getAllSeries
        // collects it later from its group.
        if (allSeries != null) {
            ListUtil.add(allSeries, series);
        }
        series.getChartModel().getSeries().addAndRegister(series);
    }

    final void removeSeries(int seriesIndex) {
        // seriesIndex is a position in the combined, index-sorted list; getAllSeries builds that
        // list before it is edited.
        ChartSeries series = getAllSeries().get(seriesIndex);
        allSeries.remove(seriesIndex);
        series.getChartModel().getSeries().remove(series);
    }

    final void clearSeries() {
        // The cache is emptied rather than discarded, along with each group's own series.
        if (allSeries != null) {
            allSeries.clear();
        }
        for (ChartModel2 group : chartGroups) {
            ChartModel2 _group;
            (_group = group).getSeries().clear();
        }
    }

    /**
     * Picks the height factor for a 3D plot from the largest point count among the group's series,
     * the group's axis, its visibility and its chart type.
     */
    private float computeSeriesSpacing(ChartModel2 group, float boxHeightFraction) {
        int maxPointCount = 0;

        if (!(group.isEmpty())) {
            for (ChartSeries series : group.getSeries()) {
                if (maxPointCount < series.getPointCount())
                    maxPointCount = series.getPointCount();
            }
        }

        // Single-point series use 1/(2·fraction), so a fraction of 0.8 gives 0.625.
        if (maxPointCount == 1)
            return (1 / (boxHeightFraction * 2));

        HasAxis axisHolder;
        // The group must implement HasAxis at this point; without an axis, or when hidden, the
        // height is left unscaled.
        if ((axisHolder = ((HasAxis) group)).getAxis() == null || group.isHidden()) {
            return 1;
        }

        // Type 1 always uses fixed factors; other types stay at 1 unless the Y rotation is
        // nonzero.
        if (group.getChartType() == 1)
            return defaultGapWidth(group, boxHeightFraction);
        else
            return this.computeGapWidth(group, boxHeightFraction, 1);
    }

    private float computeGapWidth(ChartModel2 group, float boxHeightFraction, float defaultWidth) {
        // Higher usable fractions get the smaller factor, and single-series groups have their own
        // pair of values.
        if (chartContext.getTextProperties().getRotationY() != 0) {
            if (group.getSeries().getCount() == 1) {
                defaultWidth = (boxHeightFraction < 0.85) ? 0.67f : 0.49f;
            } else {
                defaultWidth = (boxHeightFraction < 0.84) ? 0.86f : 0.55f;
            }
        }

        return defaultWidth;
    }

    private static float defaultGapWidth(ChartModel2 group, float boxHeightFraction) {
        // The result ignores rotation; for example, two series at a fraction of 0.9 give 0.55.
        if (group.getSeries().getCount() == 1)
            return (boxHeightFraction < 0.85) ? 0.67f : 0.45f;

        return (boxHeightFraction < 0.83) ? 0.85f : 0.55f;
    }

    final boolean isSingleGroup() {
        // True only when there is exactly one group and that group varies colors.
        if (chartGroups.size() == 1)
            return getFirstGroup().isVaryColors();

        return false;
    }

    final ArrayList<ChartModel2> getChartGroups() {
        return chartGroups;
    }

    final ArrayList<ChartSeries> getAllSeries() {
        if (allSeries == null) {
            allSeries = new ArrayList<>();
            for (ChartModel2 group : chartGroups) {
                // Series come from property 13 of each group's chart properties; sorting by index
                // gives one order across all groups.
                ListUtil.addAll(allSeries, (ArrayList<ChartSeries>) group.getChartProperties().getProperty(13));
            }

            Collections.sort(allSeries, new SeriesIndexComparator());
        }

        return allSeries;
    }

    final ArrayList<ChartModel2> getNonEmptyGroups() {
        // Filled on the first call and returned as is afterwards.
        if (nonEmptyGroups == null) {
            nonEmptyGroups = new ArrayList<>();

            for (ChartModel2 group : chartGroups) {
                ChartModel2 _group;
                if (!((_group = group).isEmpty())) {
                    ListUtil.add(nonEmptyGroups, _group);
                }
            }
        }

        return nonEmptyGroups;
    }

    final ChartModel2 getFirstGroup() {
        // Null when there are no groups, which hasHiddenFirstGroup checks before reading the
        // group.
        if (chartGroups.size() > 0)
            return chartGroups.get(0);

        return null;
    }

    final ChartModel getChartContext() {
        return chartContext;
    }

    final void setChartContext(ChartModel value) {
        chartContext = value;
    }

    final ArrayList<ChartAxis> getAxes() {
        return axes;
    }

    final FormatProperties getPlotArea() {
        return plotArea;
    }

    final void setPlotArea(FormatProperties value) {
        plotArea = value;
    }

    final BoxGeometry getPlotOptions() {
        return plotOptions;
    }

    final void setPlotOptions(BoxGeometry value) {
        plotOptions = value;
    }

    final ShapeAppearanceImpl getFormatting() {
        // Created on first access, so this getter never returns null.
        if (formatting == null) {
            formatting = new ShapeAppearanceImpl();
        }
        return formatting;
    }

    final boolean hasHiddenFirstGroup() {
        if (this.getFirstGroup() != null &&
            this.getFirstGroup().isHidden()) {
            return true;
        }

        return false;
    }

    final boolean hasVisibleGroups() {
        for (ChartModel2 group : chartGroups) {
            ChartModel2 _group;
            // A group counts as visible when it is non-empty, enabled and not chart type 12.
            if (!((_group = group).isEmpty()) && _group.isGroupEnabled() &&
                _group.getChartType() !=
                12) {
                return true;
            }
        }

        return false;
    }

    final boolean hasAxes() {
        if (this.axes.size() > 0)
            return true;

        return false;
    }

    final StyleProperties2 getLegendFormat() {
        return legendFormat;
    }

    final void setLegendFormat(StyleProperties2 value) {
        legendFormat = value;
    }

    final ExtensionList<ShapeProperties5> getTextProperties() {
        return textProperties;
    }

    final void setTextProperties(ExtensionList<ShapeProperties5> value) {
        textProperties = value;
    }

    private int maxSeriesIndex() {
        // Scans every group's series; returns -1 when none exist, so the first series added gets
        // 0.
        int i = -1;

        for (ChartModel2 group : chartGroups) {
            ChartModel2 _group;
            for (ChartSeries series : (_group = (((ChartModel2) group))).getSeries()) {
                if (i < series.getIndex())
                    i = series.getIndex();
            }
        }

        return i;
    }

    private int maxSeriesKey() {
        // Same scan as maxSeriesIndex, but over the order values.
        int i = -1;

        for (ChartModel2 group : chartGroups) {
            ChartModel2 _group;
            for (ChartSeries series : (_group = (((ChartModel2) group))).getSeries()) {
                if (i < series.getOrder())
                    i = series.getOrder();
            }
        }

        return i;
    }

    /**
     * Orders series by ascending index for getAllSeries.
     */
    static final class SeriesIndexComparator implements Comparator {
        private SeriesIndexComparator() {
        }

        private static int compareIndex(ChartSeries x, ChartSeries y) {
            int i = (x).getIndex();
            return (i - (y).getIndex());
        }

        @Override
        public final int compare(Object x, Object y) {
            {
                return compareIndex((ChartSeries) x, (ChartSeries) y);
            }
        }

    }

    final boolean isPlotOptionsDefault() {
        // A missing plotOptions counts as not default; only a set value with column span 0
        // qualifies.
        if (this.plotOptions != null && this.plotOptions.getColumnSpan() == 0) {
            return true;
        }

        return false;
    }

    private Object memberwiseClone() {
        try {
            // The class implements Cloneable, so the checked exception is wrapped here rather than
            // declared.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
