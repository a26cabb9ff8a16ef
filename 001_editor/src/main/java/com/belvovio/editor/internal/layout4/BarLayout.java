/*
 * Lays out and draws the bar series of a BarChartModel, choosing between two traversals by the
 * chart's integer property 12. Values 1 and 2 walk series in stored order and pile each point onto
 * the end coordinate left by the previous series for that category. Other values walk series in
 * getSeriesIndex order, each from one shared base coordinate. Both traversals first set barWidth,
 * then send each kept point either to a flat bar or to a stacked bar, whose rectangle goes through
 * a per-series WarpEffectApplier and is drawn as faces built from QuadBounds. Positions travel as
 * packed long points, read with Float.intBitsToFloat on the low 32 bits for one coordinate and
 * with PointFactory.toFloat for the other, and each segment ends with a ChartOperation handed to
 * applyOperation.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class BarLayout extends ChartSeriesRenderer2
{
    /**
     * The same object that was passed to super, viewed as a BarChartModel; every type, direction
     * and axis test reads it.
     */
    private BarChartModel axisBinding;
    /**
     * Recomputed by measureGlyph at the start of each traversal and read by computeBarRect and
     * computeSegmentX, so no segment may be laid out before one of the traversals has set it.
     */
    private float barWidth;
    /**
     * Holds one applier per series.getIndex() for the life of this layout; see getOrCreateWarp.
     */
    private IntKeyMap<WarpEffectApplier> warpCache = new IntKeyMap<>();
    // Packed points: the low 32 bits hold x as float bits.
    private long[] segmentCenters;
    /**
     * Refreshed on every stacked segment of a linear type, and used by setBoundsRatio as the
     * reflection centre.
     */
    private long lastCenter = 0L;
    
    public BarLayout(ChartModel2 model) {
        super(model);
        // The cast throws ClassCastException unless the model is also a BarChartModel.
        axisBinding = ((BarChartModel)model);
    }
    
    @Override
    protected final void renderBody(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        // Slot 6 is the current item while the series are drawn, so plain segments reach it
        // through context.currentItem(); the popItem after the switch pairs with this push on both
        // branches.
        context.pushItem(context.getSlot(6));
        
        switch (axisBinding.getChartProperties().getIntProperty12()) {
            case 1:
            case 2:
                renderLinearSeries(graphics, context);
                break;
            default:
                renderSeries(graphics, context);
                break;
        }
        
        context.popItem();
        getHelper().render(graphics, context);
        TrendlineBuilder.build(axisBinding, graphics, context);
    }
    
    /**
     * Returns the offset of series seriesIndex within a slot of seriesCount bars, pulled toward
     * the middle by the overlap percent.
     */
    static float computeBarOffset(float barWidth, int seriesCount, int seriesIndex, int overlap, boolean useReverseOrder) {
        float base = useReverseOrder ? (barWidth * seriesCount - barWidth * (seriesIndex + 1)) : (barWidth * seriesIndex);
        int direction = useReverseOrder ? 1 : -1;
        // With barWidth 10 and 3 series, overlap 0 gives 0, 10 and 20, and overlap 50 gives 5, 10
        // and 15. At overlap 100 every series gets 10, which is barWidth*(seriesCount-1)/2.
        // Reverse order mirrors the base to 20, 10 and 0 at overlap 0, and still collapses to 10
        // at overlap 100.
        return base + (direction * barWidth * (seriesIndex - (seriesCount - 1) / 2.0f)) * (overlap / 100.0f);
    }
    
    private void renderSeries(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        // When the chart is stacked and property 12 is 3, barWidth is measured for a single slot;
        // every other case reserves one slot per series.
        int seriesCount = axisBinding.isStacked() && axisBinding.getChartProperties().getIntProperty12() == 3 ? 1 : axisBinding.getSeries().getCount();
        barWidth = graphics.measureGlyph(seriesCount, axisBinding.getGapWidth(), axisBinding.getOverlap());
        
        // The base end shared by every bar in this traversal; missing values resolve to it as
        // well.
        long baseCoord = graphics.getCurrentPosition();
        graphics.getTransform();
        
        for (int i = 0; i < axisBinding.getSeries().getCount(); i++) {
            // Series are visited in the model's drawing order, but i, not seriesOrder, is what
            // travels on as the segment position.
            int seriesOrder = axisBinding.getSeriesIndex(i);
            ChartSeries series = (ChartSeries)axisBinding.getSeries().get(seriesOrder);
            
            for (int j = 0; j < series.getPointCount(); j++) {
                ComparableValue xValue = series.getXValues().getValueForIndex(j);
                ComparableValue yValue = series.getYValues().getValueForIndex(j);
                
                // For unstacked charts, a y value that the secondary axis says to skip is treated
                // like a missing one, so resolveCoordinate returns baseCoord and the bar has zero
                // length.
                if (!axisBinding.isStacked() && yValue != null && ChartRenderHelper.shouldSkipAxisValue(axisBinding.getSecondaryAxis(), yValue.getValue())) {
                    yValue = null;
                }
                
                // Stacked charts drop missing values entirely. Unstacked charts still emit the
                // zero-length segment, so each of their points still reaches applyOperation.
                if (!axisBinding.isStacked() || yValue != null) {
                    long coord = resolveCoordinate(xValue, yValue, baseCoord, graphics);
                    renderSegment(graphics, context, j, i, baseCoord, coord, series);
                }
            }
        }
    }
    
    private static long resolveCoordinate(ComparableValue xValue, ComparableValue yValue, long defaultCoord, GraphicsContext2 graphics) throws Exception {
        boolean hasValues = xValue != null && yValue != null;
        // If either value is null, the segment collapses onto defaultCoord instead of being
        // hit-tested.
        return hasValues ? graphics.hitTestPoint(xValue.getValue(), yValue.getValue()) : defaultCoord;
    }
    
    private void renderSegment(GraphicsContext2 graphics, DrawingContext context, int pointIndex, int seriesPosition, long leftCoord, long rightCoord, ChartSeries series) throws Exception {
        int totalSeries = axisBinding.getSeries().getCount();
        
        // Both branches receive the full series count as their first argument. The stacked branch
        // also receives the drawing position, which it uses as the warp group for non-clustered
        // types.
        if (axisBinding.isStacked()) {
            renderStackedSegment(totalSeries, pointIndex, seriesPosition, leftCoord, rightCoord, series, graphics, context);
        } else {
            renderPlainSegment(totalSeries, pointIndex, leftCoord, rightCoord, series, context);
        }
    }
    
    private void renderLinearSeries(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        // In this path any stacked chart measures a single slot, because the segments of one
        // category pile onto each other through the height arrays.
        int seriesCount = axisBinding.isStacked() ? 1 : axisBinding.getSeries().getCount();
        barWidth = graphics.measureGlyph(seriesCount, axisBinding.getGapWidth(), axisBinding.getOverlap());
        
        // Negative values pile onto negativeHeights and all others onto positiveHeights, and both
        // arrays start at the same coordinate.
        long[] positiveHeights = createInitialCoords(axisBinding, graphics);
        long[] negativeHeights = createInitialCoords(axisBinding, graphics);
        graphics.getTransform();
        
        for (int i = 0; i < axisBinding.getSeries().getCount(); i++) {
            ChartSeries series = axisBinding.getSeries().get(i);
            
            for (int j = 0; j < series.getPointCount(); j++) {
                ComparableValue xValue = series.getXValues().getValueForIndex(j);
                ComparableValue yValue = series.getYValues().getValueForIndex(j);
                
                // Visibility is decided by the x value and the y fallback value for index j, not
                // by yValue.
                if (!isHidden(xValue, series.getYValues().getFallbackSource().getFallbackValue(j))) {
                    double depth = axisBinding.isStacked() ? 
                        Math.min(axisBinding.getSecondaryAxis().getScaling().getMinValue(), yValue.getValue()) : 
                        yValue.getValue();
                    long coord = graphics.hitTestPoint(xValue.getValue(), depth);
                    // The sign of y, not of depth, picks which array the segment starts from and
                    // updates.
                    long[] heights = (yValue.getValue() < 0.0) ? negativeHeights : positiveHeights;
                    renderLinearSegment(graphics, context, seriesCount, j, heights, coord, series);
                    // Storing coord makes the next series start where this one ended. With start
                    // 200, a first series reaching 150 and a second reaching 120, the second bar
                    // runs from 150 to 120. j must stay below getCategoryCount() or the array
                    // index throws.
                    heights[j] = coord;
                }
            }
        }
    }
    
    private boolean isHidden(ComparableValue xValue, ComparableValue yValue) throws Exception {
        boolean isEmpty = ComparableValue.isNaNValue(xValue) || ComparableValue.isNaNValue(yValue);
        // isEmpty short-circuits this test, so getValue is not called when isNaNValue flags either
        // value. Otherwise a point is hidden when the primary axis maximum exceeds its x value.
        boolean outOfBounds = isEmpty || axisBinding.getPrimaryAxis().getScaling().getMaxValue() > xValue.getValue();
        return isEmpty || outOfBounds;
    }
    
    private void renderLinearSegment(GraphicsContext2 graphics, DrawingContext context, int seriesIndex, int pointIndex, long[] heightArray, long coord, ChartSeries series) throws Exception {
        if (axisBinding.isStacked()) {
            // Seriesposition 0 is passed, so for non-clustered types every series shares warp
            // group 0 on its first creation.
            renderStackedSegment(seriesIndex, pointIndex, 0, heightArray[pointIndex], coord, series, graphics, context);
        } else {
            renderPlainSegment(seriesIndex, pointIndex, heightArray[pointIndex], coord, series, context);
        }
    }
    
    private static long[] createInitialCoords(BarChartModel axisBinding, GraphicsContext2 graphics) throws Exception {
        // One entry per category, indexed by the point index j in renderLinearSeries.
        long[] heights = new long[axisBinding.getCategoryCount()];
        double minDepth = axisBinding.getSecondaryAxis().getScaling().getMinValue();
        double maxDepth = axisBinding.getSecondaryAxis().getScaling().getMaxValue();
        // An axis lying wholly below zero starts at its minimum, or at 0 if the minimum is
        // positive; otherwise it starts at its maximum. For example, min -50 and max -10 give -50,
        // and min 0 and max 100 give 100.
        double effectiveDepth = (maxDepth < 0.0) ? 
            (minDepth > 0.0 ? 0.0 : minDepth) : 
            maxDepth;
        // Every category starts at this one coordinate, hit-tested at the primary axis maximum and
        // that depth.
        long startCoord = graphics.hitTestPoint(axisBinding.getPrimaryAxis().getScaling().getMaxValue(), effectiveDepth);
        
        for (int i = 0; i < heights.length; i++) {
            heights[i] = startCoord;
        }
        
        return heights;
    }
    
    private void renderPlainSegment(int seriesPosition, int pointIndex, long leftCoord, long rightCoord, ChartSeries series, DrawingContext context) throws Exception {
        // Here totalSeries holds this series' index in the collection, and seriesPosition holds
        // the slot count from the caller; computeBarRect takes them in (count, index) order.
        int totalSeries = axisBinding.getSeries().indexOf(series);
        RectF rect = computeBarRect(seriesPosition, totalSeries, leftCoord, rightCoord);
        
        // A bar whose two ends coincide along the value axis is not drawn: x is compared when
        // horizontal and the PointFactory.toFloat coordinate otherwise. The ChartOperation below
        // is still applied.
        boolean isEmptyBar = isHorizontal() ?
            NumberUtil.areEqual(Float.intBitsToFloat((int)leftCoord), Float.intBitsToFloat((int)rightCoord)) :
            NumberUtil.areEqual(PointFactory.toFloat(leftCoord), PointFactory.toFloat(rightCoord));
        
        if (!isEmptyBar) {
            ShapeNode shape = ShapeNode.create(rect);
            ChartDataPoint dataPoint = series.getDataPoint(pointIndex);
            ChartRenderHelper.renderDataPoint(shape, context.currentItem(), dataPoint, 
                context.getMetrics().getScale(), series.getIndex());
        }
        
        // The label point is the centre of the bar's slot at its value end, from computeSegmentX.
        long labelPoint = computeSegmentX(seriesPosition, totalSeries, rightCoord);
        applyOperation(ChartOperation.create(getContext(), pointIndex, series, rect, 
            leftCoord, rightCoord, labelPoint));
    }
    
    private void renderStackedSegment(int totalSeries, int pointIndex, int seriesPosition, long leftCoord, long rightCoord, ChartSeries series, GraphicsContext2 graphics, DrawingContext context) throws Exception {
        // Property 12 value 0 keeps warp group 0 and spreads series across totalSeries slots by
        // their collection index. Other values give each bar one full-width slot at index 0, and
        // use seriesPosition as the warp group.
        int groupIndex = isClusteredType() ? 0 : seriesPosition;
        int stackDepth = isClusteredType() ? totalSeries : 1;
        int seriesIndex = isClusteredType() ? axisBinding.getSeries().indexOf(series) : 0;
        
        // The group index matters only the first time a series is seen; later calls for that
        // series get the cached applier unchanged.
        WarpEffectApplier warpEffect = getOrCreateWarp(graphics, series, context, groupIndex);
        RectF originalRect = computeBarRect(stackDepth, seriesIndex, leftCoord, rightCoord);
        // The unwarped rectangle goes through the primary transform, and the result goes through
        // the secondary transform; the quads built below join matching edges of these two
        // rectangles.
        RectF warpedRect = warpEffect.transformPrimaryRect(originalRect);
        RectF mappedRect = warpEffect.transformSecondaryRect(warpedRect);
        
        // The sign comes from the unwarped rectangle: computeBarRect gives a negative height
        // (vertical) or width (horizontal) when the value end lies past the base in the positive
        // direction.
        boolean isNegative = isHorizontal() ? (originalRect.getWidth() < 0.0F) : (originalRect.getHeight() < 0.0F);
        
        // Each of the three branches adds one ShapeResult before drawing, and the popItem after
        // the shape switch follows it on every path.
        if (isLinearType() && !isNegative) {
            context.addItem(new ShapeResult());
        } else {
            if (!isPercentType() && (!isNegative || isClusteredType())) {
                // For example, pointIndex 2 with seriesIndex 1 inserts at 2 + 3 * 1 = 5, while
                // seriesIndex 0 inserts at pointIndex. Negative non-clustered bars and property 12
                // value 3 insert at 0 instead.
                context.insertItem(pointIndex + (pointIndex + 1) * seriesIndex, new ShapeResult());
            } else {
                context.insertItem(0, new ShapeResult());
            }
        }
        
        // segmentCenters is built once per layout from the series totals, while lastCenter is
        // refreshed from the current position each time; setBoundsRatio reads both for linear
        // types.
        if (isLinearType()) {
            initSegmentCenters(graphics, warpEffect);
            initLastCenter(graphics, warpEffect);
        }
        
        // Shape 6 defers to chart property 16. Values 1 and 2 draw midpoint pairs after
        // setBoundsRatio, and 3 draws the pairs without it. Values 4 and 5 draw quads after
        // setBoundsRatio, and anything else draws plain quads.
        int effectiveType = (series.getShape() == 6) ? getFallbackChartType() : series.getShape();
        
        switch (effectiveType) {
            case 1:
            case 2:
                drawBarShapeAltFlagged(warpedRect, mappedRect, warpEffect, pointIndex, isNegative);
                break;
            case 3:
                drawBarShapeAlt(warpedRect, mappedRect, warpEffect, pointIndex);
                break;
            case 4:
            case 5:
                drawBarShapeFlagged(warpedRect, mappedRect, warpEffect, pointIndex, isNegative);
                break;
            default:
                drawBarShape(warpedRect, mappedRect, warpEffect, pointIndex);
                break;
        }
        
        context.popItem();
        
        // The label point is computed in unwarped space from the same slot as originalRect and
        // then mapped. The left and right coordinates passed on are mapped by the primary
        // transform too.
        long warpedX = computeSegmentX(stackDepth, seriesIndex, rightCoord);
        long remappedX = warpEffect.mapPrimary(warpedX);
        applyOperation(ChartOperation.create(getContext(), pointIndex, series, warpedRect, 
            warpEffect.mapPrimary(leftCoord), warpEffect.mapPrimary(rightCoord), remappedX));
    }
    
    /**
     * Callers pass the primary-warped rectangle as originalRect and the secondary-mapped one as
     * rect, so each quad joins the matching edges of the two.
     */
    private void drawBarShape(RectF originalRect, RectF rect, WarpEffectApplier warpEffect, int pointIndex) throws Exception {
        QuadBounds topBounds = createSecondaryQuad(rect, originalRect);
        QuadBounds bottomBounds = createPrimaryQuad(rect, originalRect);
        drawQuadSegment(bottomBounds, topBounds, warpEffect, pointIndex);
    }
    
    private void drawBarShapeFlagged(RectF originalRect, RectF rect, WarpEffectApplier warpEffect, int pointIndex, boolean isNegative) throws Exception {
        QuadBounds bottomBounds = createPrimaryQuad(rect, originalRect);
        QuadBounds topBounds = createSecondaryQuad(rect, originalRect);
        setBoundsRatio(pointIndex, isNegative, bottomBounds, topBounds);
        drawQuadSegment(bottomBounds, topBounds, warpEffect, pointIndex);
    }
    
    private void drawBarShapeAlt(RectF originalRect, RectF rect, WarpEffectApplier warpEffect, int pointIndex) throws Exception {
        QuadBounds bottomBounds = createPrimaryQuad(rect, originalRect);
        QuadBounds topBounds = createSecondaryQuad(rect, originalRect);
        drawQuadPairs(bottomBounds, topBounds, warpEffect, pointIndex);
    }
    
    private void drawBarShapeAltFlagged(RectF originalRect, RectF rect, WarpEffectApplier warpEffect, int pointIndex, boolean isNegative) throws Exception {
        QuadBounds bottomBounds = createPrimaryQuad(rect, originalRect);
        QuadBounds topBounds = createSecondaryQuad(rect, originalRect);
        setBoundsRatio(pointIndex, isNegative, bottomBounds, topBounds);
        drawQuadPairs(bottomBounds, topBounds, warpEffect, pointIndex);
    }
    
    private void setBoundsRatio(int pointIndex, boolean isNegative, QuadBounds bottomBounds, QuadBounds topBounds) {
        // Non-linear types shrink one quad to zero and keep the other. For a positive bar, source
        // is the first quad's centre and reflection the second's, giving ratio 0 for the second
        // quad and 1 for the first; a negative bar swaps these. Linear types measure each centre
        // against lastCenter relative to segmentCenters[pointIndex]: with reflection 0, source 100
        // and centres 40 and 60, the ratios are 0.4 and 0.6.
        long sourceCenter = isLinearType() ? segmentCenters[pointIndex] : (isNegative ? topBounds.getCenter() : bottomBounds.getCenter());
        long reflectionCenter = isLinearType() ? lastCenter : (isNegative ? bottomBounds.getCenter() : topBounds.getCenter());
        
        // Horizontal bars compare the low-bits coordinate; vertical bars compare the
        // PointFactory.toFloat coordinate.
        float horizontalRatio = isHorizontal() ? 
            (Float.intBitsToFloat((int)topBounds.getCenter()) - Float.intBitsToFloat((int)reflectionCenter)) / 
            (Float.intBitsToFloat((int)sourceCenter) - Float.intBitsToFloat((int)reflectionCenter)) : 
            (PointFactory.toFloat(topBounds.getCenter()) - PointFactory.toFloat(reflectionCenter)) / 
            (PointFactory.toFloat(sourceCenter) - PointFactory.toFloat(reflectionCenter));
            
        float verticalRatio = isHorizontal() ? 
            (Float.intBitsToFloat((int)bottomBounds.getCenter()) - Float.intBitsToFloat((int)reflectionCenter)) / 
            (Float.intBitsToFloat((int)sourceCenter) - Float.intBitsToFloat((int)reflectionCenter)) : 
            (PointFactory.toFloat(bottomBounds.getCenter()) - PointFactory.toFloat(reflectionCenter)) / 
            (PointFactory.toFloat(sourceCenter) - PointFactory.toFloat(reflectionCenter));
            
        topBounds.scale(horizontalRatio);
        bottomBounds.scale(verticalRatio);
    }
    
    /**
     * Joins the right edges (horizontal) or the top edges (vertical) of the two rectangles; the
     * corner order differs between the two orientations.
     */
    private QuadBounds createPrimaryQuad(RectF rect, RectF originalRect) {
        return isHorizontal() ? 
            new QuadBounds(PointFactory.create(originalRect.getRight(), originalRect.getTop()), 
                PointFactory.create(originalRect.getRight(), originalRect.getBottom()), 
                PointFactory.create(rect.getRight(), rect.getBottom()), 
                PointFactory.create(rect.getRight(), rect.getTop())) : 
            new QuadBounds(PointFactory.create(rect.getLeft(), rect.getTop()), 
                PointFactory.create(originalRect.getLeft(), originalRect.getTop()), 
                PointFactory.create(originalRect.getRight(), originalRect.getTop()), 
                PointFactory.create(rect.getRight(), rect.getTop()));
    }
    
    /**
     * Built the same way from the left edges (horizontal) or the bottom edges (vertical).
     */
    private QuadBounds createSecondaryQuad(RectF rect, RectF originalRect) {
        return isHorizontal() ? 
            new QuadBounds(PointFactory.create(originalRect.getLeft(), originalRect.getTop()), 
                PointFactory.create(originalRect.getLeft(), originalRect.getBottom()), 
                PointFactory.create(rect.getLeft(), rect.getBottom()), 
                PointFactory.create(rect.getLeft(), rect.getTop())) : 
            new QuadBounds(PointFactory.create(rect.getLeft(), rect.getBottom()), 
                PointFactory.create(originalRect.getLeft(), originalRect.getBottom()), 
                PointFactory.create(originalRect.getRight(), originalRect.getBottom()), 
                PointFactory.create(rect.getRight(), rect.getBottom()));
    }
    
    private void drawQuadSegment(QuadBounds bottomBounds, QuadBounds topBounds, WarpEffectApplier warpEffect, int pointIndex) throws Exception {
        // Each array takes two corners from the first quad, then the same two corners from the
        // second quad in reverse order.
        long[] leftPoints = isHorizontal() ? 
            new long[] { bottomBounds.getBottomLeft(), bottomBounds.getTopLeft(), topBounds.getTopLeft(), topBounds.getBottomLeft() } : 
            new long[] { bottomBounds.getTopRight(), bottomBounds.getTopLeft(), topBounds.getTopLeft(), topBounds.getTopRight() };
            
        long[] middlePoints = isHorizontal() ? 
            new long[] { bottomBounds.getBottomRight(), bottomBounds.getTopRight(), topBounds.getTopRight(), topBounds.getBottomRight() } : 
            new long[] { bottomBounds.getBottomRight(), bottomBounds.getBottomLeft(), topBounds.getBottomLeft(), topBounds.getBottomRight() };
            
        long[] rightPoints = isHorizontal() ? 
            new long[] { bottomBounds.getTopRight(), bottomBounds.getTopLeft(), topBounds.getTopLeft(), topBounds.getTopRight() } : 
            new long[] { bottomBounds.getBottomRight(), bottomBounds.getTopRight(), topBounds.getTopRight(), topBounds.getBottomRight() };
        
        boolean useLeftPoints = isHorizontal() ? 
            (Float.intBitsToFloat((int)bottomBounds.getTopLeft()) < Float.intBitsToFloat((int)bottomBounds.getBottomLeft())) || (Float.intBitsToFloat((int)topBounds.getTopLeft()) < Float.intBitsToFloat((int)topBounds.getBottomLeft())) : 
            (PointFactory.toFloat(bottomBounds.getTopLeft()) < PointFactory.toFloat(bottomBounds.getTopRight())) || (PointFactory.toFloat(topBounds.getTopLeft()) < PointFactory.toFloat(topBounds.getTopRight()));
            
        // If either quad's top-left precedes its comparison corner, the first quad is warped here,
        // otherwise the second; only this call passes true.
        warpEffect.applyWarp(useLeftPoints ? bottomBounds.toArray() : topBounds.toArray(), true, pointIndex, 50.0F);
        
        boolean useMiddlePoints = isHorizontal() ? 
            (PointFactory.toFloat(bottomBounds.getTopLeft()) > PointFactory.toFloat(bottomBounds.getBottomLeft())) || (PointFactory.toFloat(topBounds.getTopLeft()) > PointFactory.toFloat(topBounds.getBottomLeft())) : 
            (Float.intBitsToFloat((int)bottomBounds.getTopLeft()) < Float.intBitsToFloat((int)bottomBounds.getTopRight())) || (Float.intBitsToFloat((int)topBounds.getTopLeft()) < Float.intBitsToFloat((int)topBounds.getTopRight()));
            
        // The middle call chooses leftPoints or middlePoints by a second corner comparison, and
        // the rightPoints face follows every time.
        warpEffect.applyWarp(useMiddlePoints ? leftPoints : middlePoints, false, pointIndex, 25.0F);
        warpEffect.applyWarp(rightPoints, false, pointIndex, 100.0F);
    }
    
    private void drawQuadPairs(QuadBounds bottomBounds, QuadBounds topBounds, WarpEffectApplier warpEffect, int pointIndex) throws Exception {
        // Each quad is reduced to a RectF of midpoints, and both go to mapSecondaryRect together
        // with the orientation.
        RectF bottomMidpoints = bottomBounds.getMidpoints();
        RectF topMidpoints = topBounds.getMidpoints();
        warpEffect.mapSecondaryRect(bottomMidpoints, topMidpoints, pointIndex, isHorizontal());
        
        boolean needsRotation = isHorizontal() ? 
            (Float.intBitsToFloat((int)bottomBounds.getTopLeft()) < Float.intBitsToFloat((int)bottomBounds.getBottomLeft())) || (Float.intBitsToFloat((int)topBounds.getTopLeft()) < Float.intBitsToFloat((int)topBounds.getBottomLeft())) : 
            (PointFactory.toFloat(bottomBounds.getTopLeft()) < PointFactory.toFloat(bottomBounds.getTopRight())) || (PointFactory.toFloat(topBounds.getTopLeft()) < PointFactory.toFloat(topBounds.getTopRight()));
            
        // The rotation uses the first quad's midpoints under the same corner test that
        // drawQuadSegment uses for its first warp, and the second quad's midpoints otherwise.
        warpEffect.applyRotation(needsRotation ? bottomMidpoints : topMidpoints, pointIndex);
    }
    
    private long computeSegmentX(int groupIndex, int seriesPosition, long anchorPoint) {
        float gap = computeBarOffset(barWidth, groupIndex, seriesPosition, 
            axisBinding.getOverlap(), axisBinding.getPrimaryAxis().getReverseOrder());
            
        // Take a vertical bar with anchor x 100, barWidth 10, groupIndex 3 and overlap 0. Series 1
        // has gap 10, so x = 100 - 15 + 10 + 5 = 100, and series 0 and 2 land at 90 and 110.
        // Horizontal bars mirror this on the other coordinate, putting series 0 at +10 and series
        // 2 at -10 from the anchor.
        float x = isHorizontal() ? Float.intBitsToFloat((int)anchorPoint) : 
            Float.intBitsToFloat((int)anchorPoint) - barWidth * groupIndex / 2.0F + gap + barWidth / 2.0F;
            
        float y = isHorizontal() ? 
            PointFactory.toFloat(anchorPoint) + barWidth * groupIndex / 2.0F - barWidth - gap + barWidth / 2.0F : 
            PointFactory.toFloat(anchorPoint);
            
        return PointFactory.create(x, y);
    }
    
    private RectF computeBarRect(int groupIndex, int seriesPosition, long leftCoord, long rightCoord) {
        float gap = computeBarOffset(barWidth, groupIndex, seriesPosition, 
            axisBinding.getOverlap(), axisBinding.getPrimaryAxis().getReverseOrder());
            
        // With the same numbers, a vertical series 1 starts at 100 - 15 + 10 = 95 with width 10,
        // spanning 95 to 105 around the centre that computeSegmentX returns.
        float left = isHorizontal() ? Float.intBitsToFloat((int)leftCoord) : Float.intBitsToFloat((int)rightCoord) - barWidth * groupIndex / 2.0F;
        float top = isHorizontal() ? 
            PointFactory.toFloat(rightCoord) + barWidth * groupIndex / 2.0F - barWidth : 
            PointFactory.toFloat(leftCoord);
            
        float adjustedLeft = isHorizontal() ? left : left + gap;
        // Vertically, the top is the value end from rightCoord and the height runs to leftCoord.
        // Horizontally, the cross-axis top is rightCoord's coordinate + 15 - 10 - gap in the
        // example above.
        float adjustedTop = isHorizontal() ? top - gap : PointFactory.toFloat(rightCoord);
        
        float diff = isHorizontal() ? (Float.intBitsToFloat((int)rightCoord) - Float.intBitsToFloat((int)leftCoord)) : barWidth;
        float height = isHorizontal() ? barWidth : (PointFactory.toFloat(leftCoord) - PointFactory.toFloat(rightCoord));
        
        return new RectF(adjustedLeft, adjustedTop, diff, height);
    }
    
    private void initSegmentCenters(GraphicsContext2 graphics, WarpEffectApplier warpEffect) throws Exception {
        // Built once per BarLayout; later calls return at once, so later segments reuse these
        // centres and the mapping of the applier passed on the first call.
        if (segmentCenters != null) return;
        
        double[] totals = ChartRenderHelper.getAbsoluteSeriesTotals(axisBinding);
        segmentCenters = new long[totals.length];
        
        ChartSeries firstSeries = axisBinding.getSeries().get(0);
        
        for (int i = 0; i < totals.length; i++) {
            ComparableValue xValue = firstSeries.getXValues().getValueForIndex(i);
            // NaN categories are skipped and keep the value 0L.
            if (ComparableValue.isNaNValue(xValue)) continue;
            
            // Property 12 value 1 puts every centre at depth 1.0; other values use the category's
            // absolute total.
            double depth = (axisBinding.getChartProperties().getIntProperty12() == 1) ? 1.0 : totals[i];
            long center = warpEffect.mapPrimary(graphics.hitTestPoint(xValue.getValue(), depth));
            long mappedSecondary = warpEffect.mapSecondary(center);
            
            // Each centre is the midpoint between the primary-mapped point and its secondary
            // mapping, on both coordinates.
            segmentCenters[i] = PointFactory.create(
                (Float.intBitsToFloat((int)center) + Float.intBitsToFloat((int)mappedSecondary)) / 2.0F, 
                (PointFactory.toFloat(center) + PointFactory.toFloat(mappedSecondary)) / 2.0F);
        }
    }
    
    private void initLastCenter(GraphicsContext2 graphics, WarpEffectApplier warpEffect) throws Exception {
        // Uses the same midpoint rule, starting from the graphics context's current position, and
        // is recomputed on every call.
        long center = warpEffect.mapPrimary(graphics.getCurrentPosition());
        long mappedSecondary = warpEffect.mapSecondary(center);
        
        lastCenter = PointFactory.create(
            (Float.intBitsToFloat((int)center) + Float.intBitsToFloat((int)mappedSecondary)) / 2.0F, 
            (PointFactory.toFloat(center) + PointFactory.toFloat(mappedSecondary)) / 2.0F);
    }
    
    private WarpEffectApplier getOrCreateWarp(GraphicsContext2 graphics, ChartSeries series, DrawingContext context, int seriesPosition) {
        // Keyed by series.getIndex(), so graphics, context and position are captured only when a
        // series is first seen.
        WarpEffectApplier warpEffect = warpCache.get(series.getIndex());
        if (warpEffect == null) {
            warpEffect = new WarpEffectApplier(graphics, series, context, seriesPosition, getLabelOffset());
            warpCache.set(series.getIndex(), warpEffect);
        }
        return warpEffect;
    }
    
    /**
     * Property 12 drives both the traversal and the stacking: 1 and 2 take renderLinearSeries, 0
     * clusters stacked bars, and 3 narrows renderSeries to one slot when stacked.
     */
    private boolean isLinearType() {
        return axisBinding.getChartProperties().getIntProperty12() == 1 || 
               axisBinding.getChartProperties().getIntProperty12() == 2;
    }
    
    private boolean isClusteredType() {
        return axisBinding.getChartProperties().getIntProperty12() == 0;
    }
    
    private boolean isPercentType() {
        return axisBinding.getChartProperties().getIntProperty12() == 3;
    }
    
    /**
     * In direction 0 the value axis reads the low-bits coordinate, and bars take barWidth as their
     * height.
     */
    private boolean isHorizontal() {
        return axisBinding.getBarDirection() == 0;
    }
    
    private int getFallbackChartType() {
        // Unboxing throws NullPointerException if the property is null, and the cast throws
        // ClassCastException if it is not an Integer; getLabelOffset below behaves the same way.
        return (Integer) axisBinding.getChartProperties().getProperty(16);
    }
    
    private int getLabelOffset() {
        return (Integer) axisBinding.getChartProperties().getProperty(10);
    }
}
