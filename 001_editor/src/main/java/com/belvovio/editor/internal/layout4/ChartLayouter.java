/*
 * Lays out a chart shape: it draws the chart area, shrinks inner margins for titles, axes and the
 * legend, builds the plot, arranges title and axis items around it, and then scales, positions and
 * converts each child shape. The static layout entry point creates an instance, drives doLayout
 * and returns the context's current item marked complete. The left, top, right and bottom fields
 * are insets that ChartLayoutAdjuster changes through the setters, and getBounds turns them into a
 * fresh rectangle on each call, so layout objects built later see smaller bounds. When all three
 * FE layout checks hold, those document settings are switched off for the run and restored
 * afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.core.api.document.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.ArrayList;
import java.util.Iterator;

final class ChartLayouter {
    /**
     * Margin added around the data bounds in adjustForAxes; 1.5 is converted with
     * MapUtil.toPoints.
     */
    float padding = MapUtil.toPoints(1.5);
    private FormattingProperties textStyle;
    private ShapeBase shape;
    private ChartImpl chart;
    private DrawingContext context;
    /**
     * Legend layout; rebuildPlotIfNeeded may replace it before doLayout commits it.
     */
    private LegendLayout plotLayout;
    private ParagraphLayoutBuilder2 axisLayout;
    /**
     * Title and axis layouts in setup order; applyTransforms arranges each against the final
     * bounds.
     */
    private ArrayList<AxisLayoutBase> axisItems = new ArrayList<AxisLayoutBase>();
    private ChartLayoutAdjuster layoutBuilder;
    /**
     * Insets from the chart edges, starting at zero and changed by ChartLayoutAdjuster through the
     * setters.
     */
    private float left;
    private float right;
    private float top;
    private float bottom;


    private ChartLayouter(ShapeBase shape, DrawingContext context) {
        this.shape = shape;
        this.chart = MapUtil.castTo(shape.getShapeBinding(), ChartImpl.class);
        this.context = context;
        // The adjuster keeps a reference back to this instance so it can read and write the
        // insets.
        this.layoutBuilder = new ChartLayoutAdjuster(this);
    }

    /**
     * Returns the item that was current before setupLayout pushed the plot result, because
     * doLayout pops that result again.
     */
    static ShapeElement2 layout(ShapeBase shape, DrawingContext context) throws Exception {
        ChartLayouter layouter = new ChartLayouter(shape, context);

        Document doc = context.getSettings().getDocument().detach(true);
        // Checked once, so the finally block restores exactly the settings that were switched off,
        // even when doLayout throws.
        boolean usesFELayout = usesFELayout(doc);

        try {
            if (usesFELayout) {
                disableFELayout(doc);
            }
            layouter.doLayout();
        } finally {
            if (usesFELayout) {
                enableFELayout(doc);
            }
        }

        context.currentItem().setComplete(true);
        return context.currentItem();
    }


    ///  Layout Methods
    private void doLayout() throws Exception {
        initItems();
        layoutChartArea();
        setupLayout();
        ShapeResult plotResult = axisLayout.build();
        rebuildPlotIfNeeded();
        plotLayout.commit();
        applyTransforms(plotResult);
        layoutChildShapes();
        context.popItem();
    }

    private void rebuildPlotIfNeeded() throws Exception {
        // When the first group is hidden, the legend is recreated from the plot bounds it already
        // computed instead of the chart bounds.
        if (chart.getParent().getChartGroups().hasHiddenFirstGroup()) {
            plotLayout = new LegendLayout(chart, context, plotLayout.getPlotBounds());
        }
    }

    /**
     * Resets each non-empty chart group before any measuring starts.
     */
    private void initItems() {
        for (ChartModel2 item : getChartGroups().getNonEmptyGroups()) {
            item.reset();
        }
    }

    private void setupLayout() throws Exception {
        ShapeResult result = new ShapeResult();
        // The columns take the bounds before expandAllSides and the title, legend and axes change
        // the insets.
        result.setColumns(ColumnCollection.create(getBounds()));
        context.addItem(result);
        layoutBuilder.expandAllSides();
        addVisibleItem(chart.getParent());
        plotLayout = createLegend();
        layoutAxes();
        // Built last, so it gets the bounds left after the title, legend and axes have taken their
        // margins.
        axisLayout = new ParagraphLayoutBuilder2(chart.getParent(), context, getBounds());
    }

    /**
     * For each child shape, turns its marks and flags into two chart-space points and scales its
     * live transform to the box between them. It then positions the shape, gives its text default
     * styles, converts it into the current item, and restores the transform.
     */
    private void layoutChildShapes() throws Exception {
        LayoutState2 state = new LayoutState2(context.getSettings());
        Iterator iterator = shape.getChildNodes(0, false).iterator();
        while (iterator.hasNext()) {
            ShapeBase node = (ShapeBase) iterator.next();

            // The marks' x and y are multiplied by the chart width and height packed in
            // context.getScale(), the same totals computeWidth and computeHeight use; a mark x of
            // 0.25 on a 400-wide chart gives 100.
            long position = PointFactory.packPoint(Float.intBitsToFloat((int) node.getLayoutMarks()) * Float.intBitsToFloat((int) context.getScale()), PointFactory.getY(node.getLayoutMarks()) * UnitConverter.toUnits(context.getScale()));
            long offset = computeOffset(node);

            ShapeTransform3 xform = node.getShapeBinding().getFillFormat();
            // When the rotation counts as vertical, the stored width and height are swapped so
            // they match the on-screen box.
            boolean isVertical = ChartRenderHelper.isVerticalAngle(xform.getRotation().getDegrees());
            float originalWidth = (isVertical) ? (float) xform.getHeight() : (float) xform.getWidth();
            float originalHeight = (isVertical) ? (float) xform.getWidth() : (float) xform.getHeight();
            // The target box is the absolute span between the two points, so the order of the two
            // corners does not matter.
            float width = Math.abs(Float.intBitsToFloat((int) offset) - Float.intBitsToFloat((int) position));
            float height = Math.abs(PointFactory.getY(offset) - PointFactory.getY(position));
            // A zero-size box leaves the shape unconverted and its transform untouched.
            if (NumberUtil.isZero(width) && NumberUtil.isZero(height)) {
                continue;
            }

            // A zero original extent keeps a factor of 1 and avoids dividing by zero; otherwise a
            // 200-wide shape in a 100-wide box gets 0.5.
            double scaleX = (NumberUtil.isZero(originalWidth)) ? 1.0 : width / originalWidth;
            double scaleY = (NumberUtil.isZero(originalHeight)) ? 1.0 : height / originalHeight;

            // The copy is taken before the live transform is scaled and moved, so the shape can be
            // put back after conversion.
            ShapeTransform3 transform = xform.copy();
            xform.setWidth(xform.getWidth() * scaleX);
            xform.setHeight(xform.getHeight() * scaleY);

            positionShape(xform, position, isVertical);
            layoutShape(node);

            NodeConverter converter = NodeTypeChecker.createConverter(node);
            context.currentItem().setResult(converter.convert(state));

            // restore the transform the shape had before rendering
            node.getShapeBinding().copyTo(transform);
        }
    }

    /**
     * Translates by the gap between the target point and the current corner, so that corner lands
     * on position. For vertical shapes the corner comes from the rotated bounds given by
     * MapUtil.scaleRect; otherwise it is the transform's offset. Offset (10, 20) with position
     * (50, 60) shifts by (40, 40).
     */
    private static void positionShape(ShapeTransform3 transform, long position, boolean isVertical) {
        RectF lbounds = MapUtil.scaleRect(transform.getBounds(), (float) transform.getRotation().getDegrees());
        float xoffset = (isVertical) ? Float.intBitsToFloat((int) position) - lbounds.getX() : Float.intBitsToFloat((int) position) - (float) transform.getOffsetX();
        transform.translate(xoffset, (isVertical) ? PointFactory.getY(position) - lbounds.getY() : PointFactory.getY(position) - (float) transform.getOffsetY());
    }

    /**
     * Group index 0 returns the flags unchanged; any other index scales them by the chart size,
     * the same way the marks are scaled.
     */
    private long computeOffset(ShapeBase shape) {
        if (shape.getGroupIndex() == 0) {
            return shape.getLayoutFlags();
        }
        return PointFactory.packPoint(Float.intBitsToFloat((int) shape.getLayoutFlags()) * Float.intBitsToFloat((int) context.getScale()), PointFactory.getY(shape.getLayoutFlags()) * UnitConverter.toUnits(context.getScale()));
    }

    /**
     * A DmlShape gets default styles on its geometry body and a group is walked; null and other
     * bindings are left alone.
     */
    private void layoutShape(ShapeBase shape) throws Exception {
        if (shape == null) {
            return;
        }
        DmlShape dmlShape = MapUtil.castTo(shape.getShapeBinding(), DmlShape.class);
        if (dmlShape != null) {
            applyLabelStyles(dmlShape.getGeometry());
            return;
        }
        GroupShapeNode groupShape = MapUtil.castTo(shape.getShapeBinding(), GroupShapeNode.class);
        if (groupShape != null) {
            layoutGroup(shape);
        }
    }

    /**
     * Recurses depth first through nested groups, styling each group's own body and the geometry
     * of each DmlShape child.
     */
    private void layoutGroup(ShapeBase shape) throws Exception {
        applyLabelStyles(((GroupShapeNode) shape.getShapeBinding()).getFillFormat3());
        Iterator iterator = shape.getChildNodes(0, false).iterator();
        while (iterator.hasNext()) {
            ShapeBase child = (ShapeBase) iterator.next();
            if (child.getShapeBinding() instanceof GroupShapeNode) {
                layoutGroup(child);
            }
            if (child.getShapeBinding() instanceof DmlShape) {
                applyLabelStyles(((DmlShape) child.getShapeBinding()).getGeometry());
            }
        }
    }

    /**
     * Sets the cached default text style as the defaults of each paragraph's character style
     * source; a null body is skipped.
     */
    private void applyLabelStyles(BodyHolder body) throws Exception {
        if (body == null) {
            return;
        }
        for (ElementSequence paragraph : body.getContext().getElements()) {
            paragraph.getCharProps().getStyleSource().setDefaults(getDefaultTextStyle());
        }
    }

    /**
     * A hidden model adds nothing and changes no insets. A visible one advances the adjuster,
     * builds a title box, lets it take axis-title and legend margins, and adds it to axisItems.
     */
    private void addVisibleItem(ChartAxisModel model) throws Exception {
        if (!model.isVisible()) {
            return;
        }
        layoutBuilder.advanceByUnit();
        TitleLayoutBox layout = new TitleLayoutBox(model, context, getBounds());
        layoutBuilder.adjustForAxisTitle(layout, false);
        layoutBuilder.adjustForLegend(layout);
        ListUtil.add(axisItems, layout);
    }

    /**
     * Numeric axes come first, then the rest. Each axis adds its own title layout before its
     * display-unit layout, and that order holds in axisItems and in how the insets shrink.
     */
    private void layoutAxes() throws Exception {
        ArrayList<ChartAxis> list = new ArrayList();
        ListUtil.addAll(list, collectAxes(true));
        ListUtil.addAll(list, collectAxes(false));
        for (ChartAxis axis : list) {
            layoutAxis(axis, false);
            layoutAxis(axis, true);
        }
    }

    private void layoutAxis(ChartAxis axis, boolean primary) throws Exception {
        // The primary pass works on the display unit rather than the axis, and only that pass can
        // be inside.
        ChartAxisModel model = (primary) ? axis.getDisplayUnit() : axis;
        boolean inside = primary && axis.getDisplayUnit().isInsideAxis();
        if (!model.isVisible()) {
            return;
        }
        // The title position moves the insets only when the plot options are not the default.
        if (!getChartGroups().isPlotOptionsDefault()) {
            layoutBuilder.adjustForPosition(model.getTitlePosition(), inside);
        }

        AxisLayoutBase layout = (primary) ? new ChartTitleLayout(axis.getDisplayUnit(), context, getBounds()) : new ShapeTitleLayout(axis, context, getBounds());

        layoutBuilder.adjustForAxisTitle(layout, inside);
        ListUtil.add(axisItems, layout);
    }

    /**
     * Returns axes of one kind with hidden ones in front. Each hidden axis is inserted at index 0,
     * so visible axes keep their order and hidden ones reverse: A visible, B hidden and C hidden
     * give C, B, A.
     */
    private ArrayList<ChartAxis> collectAxes(boolean isNumeric) {
        ArrayList<ChartAxis> list = new ArrayList<ChartAxis>();
        for (ChartAxis axis : getChartGroups().getAxes()) {
            if (axis.isNumericAxis() == isNumeric) {
                if (axis.getHidden()) {
                    list.add(0, axis);
                    continue;
                }
                ListUtil.add(list, axis);
            }
        }
        return list;
    }

    /**
     * Chooses the bounds that each title and axis item is arranged against. With default plot
     * options the target is the axis layout's full bounds, and the data bounds come from the built
     * result, widened by adjustForAxes when there are axes. Otherwise the content bounds and the
     * current chart bounds are used.
     */
    private void applyTransforms(ShapeResult result) throws Exception {
        RectF targetBounds = (getChartGroups().isPlotOptionsDefault()) ? axisLayout.getBounds() : axisLayout.getContentBounds();
        BoundsCalculator layout = new BoundsCalculator();
        RectF newBounds = layout.computeBounds((ShapeElement2) result);
        RectF dataBounds = (getChartGroups().isPlotOptionsDefault()) ? (getChartGroups().hasAxes()) ? adjustForAxes(newBounds) : newBounds : getBounds();
        for (AxisLayoutBase titleLayout : axisItems) {
            titleLayout.arrange(dataBounds, targetBounds);
        }
    }

    /**
     * Widens the measured bounds by padding on both sides and takes the vertical span from the
     * axis layout, grown by room for the labels of visible non-numeric axes.
     */
    private RectF adjustForAxes(RectF _bounds) throws Exception {
        float top = 0;
        float bottom = 0;
        for (ChartAxis axis : getChartGroups().getAxes()) {
            if (axis.isNumericAxis() || axis.getHidden()) {
                continue;
            }
            // Crossing position 3 without labels on the crossing side reserves the label ascent
            // plus offset both above and below.
            if (axis.getCrossingPosition() == 3 && !axis.isLabelOnCrossingSide()) {
                float labelHeight = axis.getTextMetrics().getAscentPoints() + axis.getLabelOffsetPoints();
                top += labelHeight;
                bottom += labelHeight;
                continue;
            }
            // Crossing position 0 with labels on the crossing side reserves a line plus offset
            // only below.
            if (axis.getCrossingPosition() == 0 && axis.isLabelOnCrossingSide()) {
                bottom += axis.getLineSpacing() + axis.getLabelOffsetPoints();
            }
        }
        float x = _bounds.getX() - padding;
        float width = _bounds.getWidth() + 2 * padding;
        float y = axisLayout.getBounds().getY() - top;
        float height = axisLayout.getBounds().getHeight() + bottom + padding;
        // A span shorter than the measured bounds gives way to the measured top and height plus
        // padding; an axis height of 200 with 12 below gives 212 plus padding, which a measured
        // height of 250 replaces with 250 plus padding.
        if (height < _bounds.getHeight()) {
            y = _bounds.getY();
            height = _bounds.getHeight() + padding;
        }
        return new RectF(x, y, width, height);
    }

    /**
     * Margins are adjusted from a legend laid out with its stored geometry removed. The geometry
     * is then put back, the legend is rebuilt inside the narrowed bounds, and that second instance
     * is returned.
     */
    private LegendLayout createLegend() throws Exception {
        BoxGeometry legendGeometry = null;
        if (chart.getParent().getLegend() != null && chart.getParent().getLegend().getGeometry() != null) {
            legendGeometry = chart.getParent().getLegend().getGeometry();
            chart.getParent().getLegend().setGeometry((BoxGeometry) null);
        }
        LegendLayout legend = new LegendLayout(chart, context, getBounds());
        layoutBuilder.adjustForDataLabel(legend);

        if (legendGeometry != null) {
            chart.getParent().getLegend().setGeometry(legendGeometry);
            legend = new LegendLayout(chart, context, getBounds());
        }

        return legend;
    }

    ///  Layout Functions
    private void layoutChartArea() throws Exception {
        ShapeNode frame;
        ChartRenderHelper.renderPointWithEffects(frame = buildFrame(getBounds()), chart.getFillOutline(), null, context.getMetrics().getResolution(), 0);
        context.currentItem().setResult(frame);
    }

    /**
     * Without the frame flag this is a plain rectangle. Otherwise it is a closed path of four
     * 90-degree arcs, clockwise from the top-left, each inside a radius-by-radius box at its
     * corner, with the closing joining them by straight edges.
     */
    private ShapeNode buildFrame(RectF _bounds) {
        if (!chart.getHasFrame()) {
            return ShapeNode.ofRect(_bounds);
        }

        // The corner box is capped by the height and width, so no corner box is larger than the
        // frame.
        float radius = Math.min(254000.0F, _bounds.getHeight());
        radius = Math.min(radius, _bounds.getWidth());

        ShapeNode frame = new ShapeNode();
        Path2 path = new Path2();
        ListUtil.add(frame.getPath().getPaths(), path);

        ArcPath topLeft = new ArcPath(new RectF(_bounds.getLeft(), _bounds.getTop(), radius, radius), 180.0, 90.0);
        ArcPath topRight = new ArcPath(new RectF(_bounds.getRight() - radius, _bounds.getTop(), radius, radius), 270.0, 90.0);
        ArcPath bottomRight = new ArcPath(new RectF(_bounds.getRight() - radius, _bounds.getBottom() - radius, radius, radius), 0.0, 90.0);
        ArcPath bottomLeft = new ArcPath(new RectF(_bounds.getLeft(), _bounds.getBottom() - radius, radius, radius), 90.0, 90.0);
        path.addShape(topLeft);
        path.addShape(topRight);
        path.addShape(bottomRight);
        path.addShape(bottomLeft);
        path.setClosed(true);
        return frame;
    }

    /**
     * True only when the compatibility flag, the enabled default font and layout style 131075 hold
     * together.
     */
    private static boolean usesFELayout(Document doc) {
        if (doc.getCompatibilityOptions().getUseFELayout() && doc.getStyles().getStyleSheet().getDefaultFont().isEnabled() && doc.getStyles().getStyleSheet().getLayoutStyle() == 131075) {
            return true;
        }
        return false;
    }

    /**
     * Pairs with enableFELayout, which puts back the style value and flag that usesFELayout
     * checked.
     */
    private static void disableFELayout(Document doc) {
        doc.getStyles().getStyleSheet().setLayoutStyle(131076);
        doc.getCompatibilityOptions().setUseFELayout(false);
    }

    private static void enableFELayout(Document doc) {
        doc.getStyles().getStyleSheet().setLayoutStyle(131075);
        doc.getCompatibilityOptions().setUseFELayout(true);
    }

    ///  Accessors
    private RectF getBounds() {
        // A new rectangle on each call, so each caller captures the margins as they are at that
        // moment.
        return new RectF(left, top, computeWidth(), computeHeight());
    }

    final DrawingContext getContext() {
        return context;
    }

    final float getTop() {
        return top;
    }

    final void setTop(float value) {
        top = value;
    }

    final float getLeft() {
        return left;
    }

    final void setLeft(float value) {
        left = value;
    }

    final float getRight() {
        return right;
    }

    final void setRight(float value) {
        right = value;
    }

    final float getBottom() {
        return bottom;
    }

    final void setBottom(float value) {
        bottom = value;
    }

    private float computeWidth() {
        float totalWidth = Float.intBitsToFloat((int) context.getScale());
        // Insets larger than the total clamp the width to 0; a total of 500 with insets 20 and 30
        // gives 450.
        return Math.max(totalWidth - (left + right), 0);
    }

    private float computeHeight() {
        // The total height comes from context.getScale() through UnitConverter, matching how marks
        // are scaled in y.
        float totalHeight = UnitConverter.toUnits(context.getScale());
        return Math.max(totalHeight - (top + bottom), 0);
    }

    /**
     * Built once and cached. The ASCII font name comes from the theme provider and the fill from a
     * theme color, and later calls return the same object.
     */
    private FormattingProperties getDefaultTextStyle() throws Exception {
        if (textStyle == null) {
            textStyle = new FormattingProperties();
            textStyle.setAsciiFont(new RunProperties3());
            textStyle.getAsciiFont().setStyleName(context.getSettings().getThemeProvider().getFontName(131073));
            if (!StringUtils.isNullOrEmpty(textStyle.getAsciiFont().getStyleName())) {
                textStyle.getAsciiFont().setStyleName("Calibri");
            }
            textStyle.setFill(new ShadingReference(context.getSettings().getThemeProvider().getThemeColor(12)));
        }

        return textStyle;
    }

    final ChartGroupCollection getChartGroups() {
        return chart.getParent().getChartGroups();
    }


}
