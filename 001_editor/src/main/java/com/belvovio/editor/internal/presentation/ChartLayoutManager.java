/*
 * Lays out a chart's title, legend, axes, plotted series and frame inside this element's area. The
 * constructor creates child elements only when the layout holds series, and each later pass checks
 * the same condition first, so the null children are never touched. onStateChanged sizes the
 * children in a fixed order: title and legend first, then the axes from the space they leave, then
 * the series group from the axes' size and margins, and finally the frame over the whole area.
 * onPositionChanged repeats the same bounds math only to move offsets and mark children dirty,
 * while manual layouts are read through measureElement, which scales stored fractions by the
 * current size.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Chart layout manager
 */
class ChartLayoutManager extends ChartElementLayout2 {
    /**
     * Child elements built in the constructor; title and legend stay null when the chart lacks
     * them, and all five stay null when the layout has no series.
     */
    private ChartTitleElement title;
    private LegendLayout legend;
    private ShapeNode plotArea;
    private AxesLayout axes;
    private RecalculationGuard frame;

    /**
     * Spacing placed between the title, the legend, the plot area and this element's edges.
     */
    int gap = 6;

    /**
     * Margin that insetBounds removes from each side of the automatic plot area; lowered to 6 for
     * chart type 74 here and for series type 75 in applyPosition, and never raised again.
     */
    private int padding = 12;

    public ChartLayoutManager(ChartLayout layout) {
        super(layout);
        // if layout doesn't have series to process - skip layout calculations
        if (layout.getPrimarySeries().size() == 0 && layout.getSecondarySeries().size() == 0) {
            return;
        }
        if (layout.getChart().hasTitle()) {
            title = new ChartTitleElement(layout);
            addChild(title);
        }
        if (layout.getChart().hasLegend()) {
            legend = new LegendLayout(layout);
            addChild(legend);
        }

        // Axes are created before the series group because the group is built around them, and
        // later bounds read their size, margins and insets.
        axes = new AxesLayout(this);
        addChild(axes);

        plotArea = new ChartSeriesLayoutGroup(layout, axes);
        addChild(plotArea);
        frame = new RecalculationGuard(layout);
        addChild(frame);
        if (layout.getChart().getType() == 74)
            padding = 6;
    }

    @Override
    protected void onStateChanged(SizeF2 newSize) {
        // if layout doesn't have any series skip state change
        if (clearFlags().getPrimarySeries().size() == 0 && clearFlags().getSecondarySeries().size() == 0)
            return;

        if (title != null) {
            LayoutBounds2 titleBounds = titleBounds(newSize);
            title.applyState(titleBounds);
        }
        if (legend != null) {
            ElementSize legendBounds = computeLegendBounds(newSize);
            legend.applyState(legendBounds);
        }

        // The axes must be sized before beginApply runs, since its automatic branch takes the plot
        // area size from axes.getSize() and its manual branches read axis widths and insets.
        LayoutBounds2 plotAreaBounds = applyPosition(newSize);

        axes.applyState(plotAreaBounds);

        LayoutBounds2 secondPlotAreaBounds = beginApply(newSize);

        plotArea.applyState(secondPlotAreaBounds);

        // The frame spans this whole element, not the plot area.
        frame.applyState(new SizeF2(getWidth30(), getHeight18()));
    }

    @Override
    protected void onPositionChanged(SizeF2 newPosition) {
        // if layout doesn't have any series skip position change
        if (clearFlags().getPrimarySeries().size() == 0 && clearFlags().getSecondarySeries().size() == 0)
            return;

        if (title != null) {
            LayoutBounds2 titleBounds = titleBounds(newPosition);
            title.setOffsetX(titleBounds.getX());
            title.setOffsetY(titleBounds.getY());
            title.markDirty();
        }

        if (legend != null) {
            ElementSize legendBounds = computeLegendBounds(newPosition);
            legend.setOffsetX(legendBounds.getX());
            legend.setOffsetY(legendBounds.getY());
            legend.markDirty();
        }

        // The same flag as in beginApply decides whether the axes are placed first and the plot
        // area derived from them, or the reverse.
        if (TypeHelper.asType(clearFlags().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            LayoutBounds2 plotAreaBounds = applyPosition(newPosition);
            LayoutBounds2 axesSize = axes.computeAxesBounds(plotAreaBounds);
            axes.setOffsetX(axesSize.getX());
            axes.setOffsetY(axesSize.getY());
            // the plot area offset follows the axes offset
            plotArea.setOffsetX(axes.getOffsetX() + axes.getMargin(1));
            plotArea.setOffsetY(axes.getOffsetY() + axes.getMargin(3));
            // With a secondary axes layout present, its offset replaces the two margins as the
            // plot area's shift inside the axes.
            if (axes.getSecondary() != null) {
                plotArea.setOffsetX(axes.getOffsetX() + axes.getSecondary().getOffsetX());
                plotArea.setOffsetY(axes.getOffsetY() + axes.getSecondary().getOffsetY());
            }
        } else {
            // manual layout: the plot area position is given, the axes are placed around it
            LayoutBounds2 plotAreaBounds = beginApply(newPosition);
            plotArea.setOffsetX(plotAreaBounds.getX());
            plotArea.setOffsetY(plotAreaBounds.getY());
            axes.setOffsetX(plotArea.getOffsetX() - axes.getMargin(1));
            axes.setOffsetY(plotArea.getOffsetY() - axes.getMargin(3));
        }
        // Only offsets change in this pass; marking the children dirty lets them redraw at the new
        // place without a new size pass.
        axes.markDirty();
        plotArea.markDirty();

        frame.markDirty();
    }

    /**
     * Returns the title box; a title whose width or height is still 0 gets 80% of the width or 46%
     * of the height as its default size.
     */
    private LayoutBounds2 titleBounds(SizeF2 state) {
        PointF2 position = new PointF2();
        SizeF size = new SizeF();
        PointF2[] positionRef = {position};
        SizeF[] sizeRef = {size};
        measureElement(clearFlags().getChart().getChartTitle(), positionRef, sizeRef);
        // measureElement replaces the array slots with new objects, so the results are copied back
        // into the locals before use.
        positionRef[0].copyTo(position);
        sizeRef[0].assignTo(size);

        float width = title.getWidth30() == 0 ? state.getWidth() * 0.8f : title.getWidth30();
        float height = title.getHeight18() == 0 ? state.getHeight() * 0.46f : title.getHeight18();
        // The default applies only when both coordinates are NaN; example: state width 400 and a
        // title width of 0 give width 320 and x = (400 - 320) / 2 = 40.
        if (SingleUtils.isNaN(position.getX()) && SingleUtils.isNaN(position.getY())) {
            // default title position: centered horizontally, one gap from the top
            position = new PointF2((state.getWidth() - width) / 2, gap);
        }
        // Pulls the title back so that its current width ends at this element's right edge.
        if (position.getX() + title.getWidth30() > getWidth30()) {
            position.setX(getWidth30() - title.getWidth30());
        }
        return new LayoutBounds2(width, height, position.getX(), position.getY());
    }

    private ElementSize computeLegendBounds(SizeF2 state) {
        ILegend legend1 = clearFlags().getChart().getLegend();

        PointF2 position = new PointF2();
        SizeF size = new SizeF();
        PointF2[] positionRef = {position};
        SizeF[] sizeRef = {size};
        measureElement(legend1, positionRef, sizeRef);
        positionRef[0].copyTo(position);
        sizeRef[0].assignTo(size);

        float width, height, x, y;
        // Example for position 2 with no title, state 600x400 and a 100x80 legend: width 210, x =
        // 600 - 100 - 6 = 494, y = 6, height = 388, then y += (388 - 80) / 2, giving 160.
        if (legend.isEffectivelyVisible()) {
            width = state.getWidth() * 0.35f;
            x = legend1.getPosition() == 1 ? gap : state.getWidth() - legend.getWidth30() - gap;
            y = gap + (title != null && !title.getDescendantsSorted() ? title.getHeight18() + gap : 0);
            height = state.getHeight() - y - gap;
            // Positions other than 4 center the legend in the space below the title; position 4
            // stays at the top and moves down one more gap when the legend is taller than a third
            // of that space.
            if (legend1.getPosition() != 4) {
                y += (height - legend.getHeight18()) / 2;
            } else {
                if (legend.getHeight18() > height / 3) {
                    y += gap;
                }
            }
        } else {
            // Not effectively visible: the legend is centered horizontally and sits one gap above
            // the bottom for position 0, otherwise one gap below the title.
            height = state.getHeight() * 0.6666f;
            if (title != null && !title.getDescendantsSorted()) {
                height -= title.getHeight18();
            }
            width = state.getWidth() * 0.9f;
            x = (state.getWidth() - legend.getWidth30()) / 2;
            if (legend1.getPosition() == 0) {
                y = state.getHeight() - gap - legend.getHeight18();
            } else {
                y = gap + (title != null && !title.getDescendantsSorted() ? title.getHeight18() + gap : 0);
            }
        }
        // A stored manual position overrides the computed x (plus 1) and y and is clamped so the
        // measured size stays inside this element; width and height keep their computed values.
        if (!SingleUtils.isNaN(position.getX()) && !SingleUtils.isNaN(position.getY())) {
            x = position.getX() + 1;
            y = position.getY();
            if (x + size.getWidth() > getWidth30())
                x = getWidth30() - size.getWidth();
            if (y + size.getHeight() > getHeight18())
                y = getHeight18() - size.getHeight();
        }
        return new ElementSize(width, height, x, y, size.getRotation());
    }

    /**
     * Returns the bounds for the series group, which lies inside the axes.
     */
    final LayoutBounds2 beginApply(SizeF2 state) {
        if (!TypeHelper.asType(clearFlags().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            PointF2 position = new PointF2();
            SizeF size = new SizeF();
            PointF2[] positionRef = {position};
            SizeF[] sizeRef = {size};
            measureElement(clearFlags().getChart().getPlotArea(), positionRef, sizeRef);
            positionRef[0].copyTo(position);
            sizeRef[0].assignTo(size);
            // Manual values are used only when the measured size matches SizeF.FACTORY and both
            // coordinates are set; every other case falls back to applyPosition.
            if (SizeF.matches(size, SizeF.FACTORY)) {
                if (!SingleUtils.isNaN(position.getX()) && !SingleUtils.isNaN(position.getY())) {
                    // Layout target type 0 takes the width from the left axis and the height from
                    // the top axis when those exist, else the measured size.
                    if (clearFlags().getChart().getPlotArea().getLayoutTargetType() == 0) {
                        float plotAreaWidth = axes.getLeftAxis() == null ? size.getWidth() : axes.getLeftAxis().getWidth30();
                        float plotAreaHeight = axes.getTopAxis() == null ? size.getHeight() : axes.getTopAxis().getHeight18();

                        return new LayoutBounds2(plotAreaWidth, plotAreaHeight, position.getX(), position.getY());
                    } else {
                        // Otherwise the axes insets are cut away; example: 300x200 at (50,40) with
                        // insets 1=20, 2=10, 3=15, 0=25 gives 270x160 at (70,55).
                        size.setWidth(size.getWidth() - axes.getInset(1) - axes.getInset(2));
                        size.setHeight(size.getHeight() - axes.getInset(3) - axes.getInset(0));
                        position.setX(position.getX() + axes.getInset(1));
                        position.setY(position.getY() + axes.getInset(3));
                        return new LayoutBounds2(size.getWidth(), size.getHeight(), position.getX(), position.getY());
                    }
                } else {
                    return applyPosition(state);
                }
            } else {
                return applyPosition(state);
            }
        } else {
            // Automatic case: the axes size set by axes.applyState, placed at the applyPosition
            // origin shifted by margins 1 and 3; the variables width and heigth hold those x and y
            // values.
            LayoutBounds2 bounds = applyPosition(state);
            SizeF2 axesSize = axes.getSize();
            float width = bounds.getX() + axes.getMargin(1);
            float heigth = bounds.getY() + axes.getMargin(3);
            return new LayoutBounds2(axesSize.getWidth(), axesSize.getHeight(), width, heigth);
        }
    }

    /**
     * Returns the space for the axes: manual bounds only for target type 1 with a set position,
     * otherwise the full state minus title strip, legend strip and padding.
     */
    final LayoutBounds2 applyPosition(SizeF2 state) {
        if (!TypeHelper.asType(clearFlags().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated() && clearFlags().getChart().getPlotArea().getLayoutTargetType() == 1) {
            PointF2 position = new PointF2();
            SizeF size = new SizeF();
            PointF2[] positionRef = {position};
            SizeF[] sizeRef = {size};
            measureElement(clearFlags().getChart().getPlotArea(), positionRef, sizeRef);
            positionRef[0].copyTo(position);
            sizeRef[0].assignTo(size);
            if (SizeF.matches(size, SizeF.FACTORY)) {
                if (!SingleUtils.isNaN(position.getX()) && !SingleUtils.isNaN(position.getY())) {
                    return new LayoutBounds2(size.getWidth(), size.getHeight(), position.getX(), position.getY());
                }
            }
        }
        float positionX = 0, positionY = 0;
        float width = state.getWidth();
        float height = state.getHeight();

        // Reads the first series through getAllSeries; its type 75 lowers the padding for this and
        // every later pass.
        if (((ItemInfo2) clearFlags().getAllSeries().get_Item(0)).getSeries().getType() == 75)
            padding = 6;

        // A title reserves a strip of its height plus one gap at the top.
        if (title != null && !title.getDescendantsSorted()) {
            positionY = title.getHeight18() + gap;
            height -= positionY;
        }

        if (legend != null && !legend.getDescendantsSorted()) {
            // Positions 3 and 0 take a strip from the top or bottom, 1 and 2 from the left or
            // right, each as the legend size plus one gap.
            switch (legend.getPosition()) {
                case 3:
                    positionY += legend.getHeight18() + gap;
                    height -= legend.getHeight18() + gap;
                    break;
                case 0:
                    height -= legend.getHeight18() + gap;
                    break;
                case 1:
                    positionX += legend.getWidth30() + gap;
                    width -= legend.getWidth30() + gap;
                    break;
                case 2:
                    width -= legend.getWidth30() + gap;
                    break;
                case 4:
                    width -= legend.getWidth30() + gap;
                    // Position 4 also shifts the area down by the legend height when it is under a
                    // third of the remaining height, otherwise by one gap.
                    float topShift = legend.getHeight18() < height / 3 ? legend.getHeight18() : gap;
                    positionY += topShift;
                    height -= topShift;
                    break;
            }
        }
        // Example: state 600x400, title height 30, legend at position 2 with width 100 gives
        // 494x364 at (0,36), then padding 12 gives 470x340 at (12,48).
        LayoutBounds2 bounds = new LayoutBounds2(width, height, positionX, positionY);
        bounds = insetBounds(bounds);
        return bounds;
    }

    // Converts the element's relative layout into absolute position and size; unset values stay NaN / empty.
    final void measureElement(ILayoutable element, PointF2[] stubPosition, SizeF[] stubSize) {
        // Slots start unset, so a missing layout shows to callers as NaN coordinates or the
        // factory size.
        stubPosition[0] = new PointF2(Float.NaN, Float.NaN);
        SizeF.FACTORY.assignTo(stubSize[0]);
        float x = element.getX();
        float y = element.getY();
        float w = element.getWidth();
        float h = element.getHeight();
        float width = getWidth30();
        float height = getHeight18();
        // Stored values are fractions of this element; example: x = 0.25 on a 400-wide element
        // gives 100.
        if (!SingleUtils.isNaN(x) && !SingleUtils.isNaN(y))
            stubPosition[0] = new PointF2(x * width, y * height);

        if (!SingleUtils.isNaN(w) && !SingleUtils.isNaN(h))
            stubSize[0] = new SizeF(w * width, h * height);
        // For a plot area with target type 0, the box is pushed back inside the right and bottom
        // edges.
        if (TypeHelper.isInstance2(element, IChartPlotArea.class) && clearFlags().getChart().getPlotArea().getLayoutTargetType() == 0) {
            // Example: x = 0.8 and w = 0.3 on width 500 give 400 and 150, an overflow of 50, so x
            // becomes 350.
            if (stubPosition[0].getX() + stubSize[0].getWidth() > width)
                stubPosition[0].setX(stubPosition[0].getX() - ((stubPosition[0].getX() + stubSize[0].getWidth()) - width));

            if (stubPosition[0].getY() + stubSize[0].getHeight() > height)
                stubPosition[0].setY(stubPosition[0].getY() - ((stubPosition[0].getY() + stubSize[0].getHeight()) - height));

            // If pushing back moved it past the left or top edge, it is pinned at 0 and stretched
            // to the full width or height.
            if (stubPosition[0].getX() < 0) {
                stubPosition[0].setX(0);
                stubSize[0].setWidth(width);
            }

            if (stubPosition[0].getY() < 0) {
                stubPosition[0].setY(0);
                stubSize[0].setHeight(height);
            }

            // The axes arranger may adjust the clamped slots further in place.
            axes.getArranger().arrange(stubPosition, stubSize);
        }
    }

    /**
     * Shrinks by padding on each side; example: 494x364 at (0,36) with padding 12 becomes 470x340
     * at (12,48).
     */
    private LayoutBounds2 insetBounds(LayoutBounds2 bounds) {
        return new LayoutBounds2(bounds.getWidth() - padding * 2,
                bounds.getHeight() - padding * 2,
                bounds.getX() + padding,
                bounds.getY() + padding);
    }

    /**
     * The cast holds because the constructor builds plotArea as a ChartSeriesLayoutGroup; the
     * result is null when the layout had no series.
     */
    final ChartSeriesLayoutGroup getSeriesLayoutGroup() {
        return (ChartSeriesLayoutGroup) plotArea;
    }
}
