/*
 * Lays out a split pie chart. The primary series' points are divided between a main pie and a
 * secondary shape, which is a second pie when the split type is 1 and a stacked bar otherwise.
 * renderBody runs the steps in order: partitionPoints splits the points, computeLayoutBounds
 * places both shapes on one line, the slices or bar boxes are drawn, and placeSlice joins the
 * shapes with two connector lines. Points travel as packed longs, with the X float bits in the low
 * 32 bits and Y read through PointFactory.unpackY.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefPointF;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class PieSeriesLayout extends PieChartRenderer {
  /**
   * The constructor's model viewed through PageSetupProperties; its getters supply the split rule,
   * threshold, spacing and size percentages read below.
   */
  private PageSetupProperties seriesOptions;

  public PieSeriesLayout(ChartModel2 model) {
    super(model);

    this.seriesOptions = (PageSetupProperties) model;
  }

  @Override
  protected final void renderBody(GraphicsContext2 graphics, DrawingContext context)
      throws Exception {
    // Slot 4 becomes the current item, so the connector lines added by drawConnector land in it;
    // it is popped at the end.
    context.pushItem(context.getSlot(4));

    if (getPrimarySeries() == null)
      return;

    ComparableValue[] allPoints = getPrimarySeries().getYValues().getWrapper().getItems();

    Ref largePoints, smallPoints;
    partitionPoints(allPoints, largePoints = new Ref(null), smallPoints = new Ref(null));

    Ref largeBounds, smallBounds;
    computeLayoutBounds(graphics, largeBounds = new Ref(null), smallBounds = new Ref(null));

    PieSliceRenderer sliceRenderer = new PieSliceRenderer(getPrimarySeries(), context);

    // Half the sweep of the last main-set entry, which is the summary slice whenever any point was
    // split off. It is the start angle for both pies and the half-width of the connector arc in
    // placeSlice.
    double pieRadius = getSliceRadius((ComparableValue[]) largePoints.get(), (RectF) largeBounds.get());

    // Draw exploded slices
    drawExplodedSlices(
        (ComparableValue[]) largePoints.get(), (RectF) largeBounds.get(),
        pieRadius, context.getScale(), sliceRenderer, graphics.getBaseTransform());
    if (isPieOfPie())
      drawExplodedSlices(
          (ComparableValue[]) smallPoints.get(), (RectF) smallBounds.get(),
          pieRadius, context.getScale(), sliceRenderer, graphics.getBaseTransform());
    else
      drawSliceLabels((ComparableValue[]) smallPoints.get(), (RectF) smallBounds.get(), context);
    placeSlice(pieRadius, (RectF) largeBounds.get(), (RectF) smallBounds.get(), context);

    context.popItem();
  }

  /**
   * Draws the connector lines a0–b0 and a1–b1. Below a half-sweep of 90 they start at the ends of
   * the summary slice's arc. From 90 on they start at the narrower pie's top and bottom middle, or
   * at the bar's left corners. They end either at tangent points from computeArcIntersections or
   * at fixed corner or middle points.
   */
  private void placeSlice(double pieRadius, RectF largeBounds, RectF smallBounds, DrawingContext context)
      throws Exception {
    long a0, a1, b0, b1;

    // Example: a summary slice sweeping 120 gives a half-sweep of 60, so the arc starts at -60 and
    // sweeps 120, centred on angle 0.
    if (pieRadius < 90) {
      // Determine slice connector starting point
      ArcPath sliceArc = new ArcPath(largeBounds, -pieRadius, pieRadius * 2);
      a0 = sliceArc.getStartPoint();
      a1 = sliceArc.getEndPoint();

      // Find intersection points in the second pie
      if (isPieOfPie()) {
        RefPointF refPointF, refPointFA;
        computeArcIntersections(smallBounds, a0, a1,
            refPointF = new RefPointF(0L), refPointFA = new RefPointF(0L));
        b0 = refPointF.get();
        b1 = refPointFA.get();
      } else {
        // Connect to the left corners of the bar
        b0 = PointFactory.pack(
            smallBounds.getLeft(), smallBounds.getTop());
        b1 = PointFactory.pack(
            smallBounds.getLeft(), smallBounds.getBottom());
      }
    } else if (isPieOfPie()) {
      // Take points from the smaller pie
      RectF arcSlice =
          (largeBounds.getWidth() > smallBounds.getWidth()) ? smallBounds : largeBounds;
      RectF arc =
          (largeBounds.getWidth() > smallBounds.getWidth()) ? largeBounds : smallBounds;

      a0 = PointFactory.pack((arcSlice.getLeft() + arcSlice.getRight()) / 2, arcSlice.getTop());
      a1 = PointFactory.pack((arcSlice.getLeft() + arcSlice.getRight()) / 2, arcSlice.getBottom());

      RefPointF refPointF, refPointFA;
      computeArcIntersections(arc, a0, a1,
          refPointF = new RefPointF(0L), refPointFA = new RefPointF(0L));
      b0 = refPointF.get();
      b1 = refPointFA.get();
    } else {
      // Start from the left corners of the bar
      a0 = PointFactory.pack(smallBounds.getLeft(), smallBounds.getTop());
      a1 = PointFactory.pack(smallBounds.getLeft(), smallBounds.getBottom());

      if (largeBounds.getWidth() > smallBounds.getWidth()) {
        RefPointF refPointF, refPointFA;
        computeArcIntersections(largeBounds, a0, a1,
            refPointF = new RefPointF(0L), refPointFA = new RefPointF(0L));
        b0 = refPointF.get();
        b1 = refPointFA.get();
      } else {
        // Otherwise connect to the top and bottom middle of the pie
        b0 = PointFactory.pack((largeBounds.getLeft() + largeBounds.getRight()) / 2,
            largeBounds.getTop());
        b1 = PointFactory.pack((largeBounds.getLeft() + largeBounds.getRight()) / 2,
            largeBounds.getBottom());
      }
    }

    drawConnector(a0, b0, context);
    drawConnector(a1, b1, context);
  }

  /**
   * For each outside point, finds where a line from that point touches the circle in circleBounds,
   * whose radius is half the height. It does this by intersecting that circle with a circle around
   * the point whose radius is the tangent length. Example: a point 5 from the centre of a radius-3
   * circle has tangent length 4. The length computed for firstPoint is reused for secondPoint, so
   * both points must lie equally far from the centre.
   */
  private static void computeArcIntersections(
      RectF circleBounds, long firstPoint, long secondPoint, RefPointF refPointF, RefPointF refPointFA) {
    // Center of the pie
    long circleCenter = PointFactory.pack((circleBounds.getLeft() + circleBounds.getRight()) / 2,
        (circleBounds.getTop() + circleBounds.getBottom()) / 2);

    // Squaring the inner root just gives back the squared distance, so this is sqrt(d² − R²); a
    // point inside the circle makes it NaN.
    double firstPointDelta =
        Math.sqrt(
            Math.pow(
                Math.sqrt(Math.pow(Float.intBitsToFloat((int) firstPoint) - Float.intBitsToFloat((int) circleCenter), 2)
                    + Math.pow(PointFactory.unpackY(firstPoint) - PointFactory.unpackY(circleCenter), 2)),
                2)
                - Math.pow(circleBounds.getHeight() / 2, 2));

    // For a point outside the circle t² + R² = d², so t + R ≥ d and |t − R| ≤ d, and
    // circleIntersections returns two points rather than the empty array.
    long[] intersectionPoints =
        circleIntersections(
            firstPoint, firstPointDelta,
            circleCenter, circleBounds.getHeight() / 2);
    long[] arcPoints =
        circleIntersections(
            secondPoint, firstPointDelta,
            circleCenter, circleBounds.getHeight() / 2);

    // 2 intersection points will be detected; keep the upper one for the first point and the lower one for the second
    refPointF.set((PointFactory.unpackY(intersectionPoints[0]) < PointFactory.unpackY(intersectionPoints[1])) ? intersectionPoints[0] : intersectionPoints[1]);
    refPointFA.set((PointFactory.unpackY(arcPoints[0]) > PointFactory.unpackY(arcPoints[1])) ? arcPoints[0] : arcPoints[1]);
  }

  /**
   * Builds a straight line between the two packed points, styles it with the series borders and
   * the outline style, and appends it to the current item.
   */
  private void drawConnector(long a0, long b0, DrawingContext context)
      throws Exception {
    ShapeNode sliceConnector = ShapeNode.create(a0, b0);
    ChartRenderHelper.renderSeriesShape(
        sliceConnector, seriesOptions.getBorders(), null,
        context.getMetrics().getOutlineStyle(), 0);

    context.currentItem().add(sliceConnector);
  }

  // Computes the bounds of the main pie and of the secondary pie or bar
  private void computeLayoutBounds(GraphicsContext2 graphics, Ref<RectF> bigPieBounds,
                                   Ref<RectF> smallPieBounds) throws Exception {
    // Initial radius of the main pie
    float bigRadius = applyExplosion(graphics.getLineWidth());
    // Spacing and secondary size are percentages of the main radius: with bigRadius 100, settings
    // of 50 and 75 give spacing 50 and smallRadius 75.
    float pieSpacing = (seriesOptions.getLineNumberStart() / 100.0F) * bigRadius;
    float smallRadius = (seriesOptions.getColumnCount() / 100.0F) * bigRadius;

    if (!isPieOfPie()) {
      pieSpacing /= 2;
    }

    // Width of the whole row; with those numbers and a second pie, 200 + 100 + 75 = 375.
    float minWidth = bigRadius * 2 + pieSpacing * 2 + smallRadius;

    // Apply upper limit
    float sizeFactor = graphics.getLeftMargin() / minWidth;

    if (!isPieOfPie()) {
      sizeFactor = Math.min(sizeFactor, graphics.getRightMargin() / (pieSpacing * 4));
    }

    // If the sum of radii is greater than available width, scale everything down
    if (sizeFactor < 1) {
      // Scaling only shrinks. Continuing the example, a left margin of 300 gives a factor of 0.8,
      // so bigRadius becomes 80, spacing 40 and width 300.
      bigRadius *= sizeFactor;
      pieSpacing *= sizeFactor;
      minWidth *= sizeFactor;
    }

    // Compute bounds
    long pos = graphics.getCurrentPosition();

    // The row is centred in getBaseTransform().getHeight(), with both centres at the current
    // position's Y. A height of 500 puts the main centre at 80 + (500 − 300) / 2 = 180.
    long bigCircleCenter = PointFactory.pack(
        bigRadius + (graphics.getBaseTransform().getHeight() - minWidth) / 2,
        PointFactory.unpackY(pos));
    float offset = isPieOfPie() ? pieSpacing : pieSpacing * 2;
    // The secondary centre lies the offset in from the row's right end: (500 + 300) / 2 − 40 = 360
    // for a second pie; the bar uses twice the spacing.
    long smallCircleCenter = PointFactory.pack(
        -offset + (graphics.getBaseTransform().getHeight() + minWidth) / 2,
        PointFactory.unpackY(pos));

    bigPieBounds.set(squareBoundsAt(bigCircleCenter, bigRadius));
    smallPieBounds.set(
        boundsAt(smallCircleCenter, offset, pieSpacing));
  }

  /**
   * Two passes of isSmallSlice on the same inputs make the counted sizes match the filled entries.
   * With six points of which two are small, the main array gets five slots: four points plus a
   * final entry holding the small points' sum. With none small, the main set keeps every point and
   * the small set gets one zero-valued entry.
   */
  private void partitionPoints(
      ComparableValue[] points, Ref<ComparableValue[]> largePoints, Ref<ComparableValue[]> smallPoints) {
    double total = sumValues(points);
    int smallPointCount = 0;

    for (int index = 0; index < points.length; index++)
      if (isSmallSlice(points, index, total))
        smallPointCount++;

    // If no point goes to the subset, keep all points in the first pie and reserve one placeholder in the subset
    if (smallPointCount == 0) {
      largePoints.set(new ComparableValue[points.length]);
      smallPoints.set(new ComparableValue[1]);
    } else {
      // Reserve a slice for subset
      largePoints.set(new ComparableValue[points.length - smallPointCount + 1]);
      smallPoints.set(new ComparableValue[smallPointCount]);
    }

    int bigPieSlice = 0;
    int smallPieSlice = 0;

    for (int index = 0; index < points.length; index++) {
      if (isSmallSlice(points, index, total)) {
        smallPoints.get()[smallPieSlice] = points[index];
        smallPieSlice++;
      } else {
        largePoints.get()[bigPieSlice] = points[index];
        bigPieSlice++;
      }
    }

    if (smallPointCount == 0) {
      // Create a fake slice in the subset
      smallPoints.get()[0] = new FormattedNumber(points.length, 0, null);
    } else {
      // Use the last slot in the big pie as subset summary
      largePoints.get()[largePoints.get().length - 1] =
          new FormattedNumber(points.length, sumValues(smallPoints.get()), null);
    }
  }

  /**
   * Picks the split rule from getPageStart. Rule 1 takes points whose index is listed in
   * getColumnWidths. Rule 2 takes points below getGutter percent of the total, so a value of 3 out
   * of 60 is 5 percent and counts as small under a threshold of 10. Rule 4 compares the raw value
   * with getGutter. Any other value takes the trailing points.
   */
  private boolean isSmallSlice(ComparableValue[] points, int index, double total) {
    switch (seriesOptions.getPageStart()) {
      case 1:
        return ArrayUtil.contains(seriesOptions.getColumnWidths(), points[index].getIndex());
      case 2:
        return (points[index].getValue() / total) * 100 < seriesOptions.getGutter();
      case 4:
        return (points[index].getValue() < seriesOptions.getGutter());
      default:
        return index >= (points.length - getSmallSliceCount(points.length));
    }
  }

  /**
   * A NaN gutter gives 2 for more than three points, else 1; otherwise the gutter is truncated.
   * Five points with a NaN gutter make indices 3 and 4 small.
   */
  private int getSmallSliceCount(int totalCount) {
    return Double.isNaN(seriesOptions.getGutter()) ? (totalCount > 3 ? 2 : 1) :
        (int) seriesOptions.getGutter();
  }

  /**
   * Draws one pie's sectors and advances nextSliceAngle by each sweep, so slices follow each
   * other. The loop indexes points by angle position, so it relies on one angle per point. An
   * empty set draws nothing.
   */
  private void drawExplodedSlices(ComparableValue[] supplementaryPoints, RectF supplementaryBounds,
                                  double nextSliceAngle, long skewTransform, PieSliceRenderer sliceRenderer,
                                  RectF clipBounds)
      throws Exception {
    if (supplementaryPoints.length == 0)
      return;

    float originalRadius = supplementaryBounds.getHeight() / 2;

    double totalValue = sumValues(supplementaryPoints);

    // Create a data series from the given points only
    ChartSeries supplementarySeries = buildSeries(supplementaryPoints);

    double[] sliceAngles = computeSliceAngles(
        nextSliceAngle, supplementaryPoints, totalValue, supplementaryBounds);

    for (int i = 0; i < sliceAngles.length; i++) {
      int pointIndex = supplementaryPoints[i].getIndex();
      ChartDataPoint point = getPrimarySeries().getDataPoint(pointIndex);

      // Compute slice bounding rect
      Matrix3 textMatrix =
          sliceOffset(
              nextSliceAngle, sliceAngles[i],
              originalRadius, point.getExplosion(), supplementaryBounds, skewTransform, clipBounds);
      RectF sliceBounds = textMatrix.transformRect(supplementaryBounds);

      // Draw slice
      if (!NumberUtil.isNonFinite(sliceAngles[i]))
        sliceRenderer.drawSector(
            nextSliceAngle, sliceAngles[i],
            sliceBounds, RectF.empty(), pointIndex);

      // Create marker
      RectF centerPlacement =
          new RectF(MapUtil.packCenter(sliceBounds), 0L);

      addOperation(
          ChartOperation.create(
              getContext(), pointIndex, supplementarySeries,
              sliceBounds, centerPlacement, 0.0F, nextSliceAngle, sliceAngles[i]));

      nextSliceAngle += sliceAngles[i];
    }
  }

  /**
   * Copies the primary series and gives it a new Y PointSeries of the same value type holding only
   * these points. An X value of type 0 at a point's index gets the label "Other". The length
   * becomes the highest index plus one, so indices 2 and 7 give 8.
   */
  private ChartSeries buildSeries(ComparableValue[] points) {
    ChartSeries supplementarySeries = getPrimarySeries().copy();
    supplementarySeries.getYValues().setValue(
        new PointSeries(getPrimarySeries().getYValues().getValueType()));

    int highestPointIndex = 0;
    for (ComparableValue point : points) {
      supplementarySeries.getYValues().getRawValue().addPoint(point);
      highestPointIndex = Math.max(highestPointIndex, point.getIndex());

      if (supplementarySeries.getXValues().getValueForIndex(point.getIndex()).getValueType() == 0)
        supplementarySeries.getXValues().getRawValue().addPoint(
            new LabelMarker(point.getIndex(), "Other"));
    }

    supplementarySeries.getYValues().getRawValue().setLength(highestPointIndex + 1);

    return supplementarySeries;
  }

  /**
   * Draws the bar. Each box's height is the point's share of the total scaled by the bar's width,
   * with NaN counting as 0, and the boxes stack from the bar's top. With width 40, total 20 and
   * values 5 and 15, the heights are 10 and 30, and the second box starts at an offset of 10. Each
   * box gets fill, effects and a marker.
   */
  private void drawSliceLabels(ComparableValue[] points, RectF smallBarBounds, DrawingContext context)
      throws Exception {
    double total = sumValues(points);
    float[] sliceProportions = new float[points.length];

    double factor = smallBarBounds.getWidth() / total;
    for (int index = 0; index < points.length; index++)
      sliceProportions[index] =
          (float) ((ComparableValue.isNaNValue(points[index]) ? 0 : points[index].getValue()) * factor);

    // Draw boxes for each point
    float bottom = smallBarBounds.getTop();
    for (int i = 0; i < sliceProportions.length; i++) {
      int pointIndex = points[i].getIndex();
      ChartDataPoint point = getPrimarySeries().getDataPoint(pointIndex);

      RectF slicePlacement =
          RectF.fromLTRB(
              smallBarBounds.getLeft(), bottom + sliceProportions[i],
              smallBarBounds.getRight(), bottom);

      // Fill rect, apply all effects
      ShapeNode bar = ShapeNode.ofRect(slicePlacement);
      ChartRenderHelper.renderPointWithEffects(
          bar, context.currentItem(), point, context.getMetrics().getFillStyle(), pointIndex);

      // Create marker
      long sliceCenter = MapUtil.packCenter(slicePlacement);
      long sliceEnd = PointFactory.pack(Float.intBitsToFloat((int) sliceCenter), slicePlacement.getBottom());
      long sliceStart = PointFactory.pack(Float.intBitsToFloat((int) sliceCenter), slicePlacement.getTop());
      addOperation(
          ChartOperation.create(
              getContext(), pointIndex, getPrimarySeries(),
              slicePlacement, sliceEnd, sliceStart, sliceCenter));

      bottom += sliceProportions[i];
    }
  }

  /**
   * Skips NaN points and prefers an attached FormattedNumber over the raw value; an empty array
   * sums to 0.
   */
  private static double sumValues(ComparableValue[] points) {
    double sum = 0;

    for (ComparableValue point : points)
      if (!ComparableValue.isNaNValue(point)) {
        FormattedNumber formattedNumber = MapUtil.findAttr(point, FormattedNumber.class);
        sum +=
            (formattedNumber != null ? formattedNumber.getValue() : point.getValue());
      }

    return sum;
  }

  /**
   * Runs computeSliceAngles from angle 0 and halves the last sweep; the sum is narrowed to float
   * first.
   */
  private static double getSliceRadius(ComparableValue[] points, RectF chartRect) {
    double[] sliceAngles = computeSliceAngles(0.0, points, (float) sumValues(points), chartRect);
    return sliceAngles[sliceAngles.length - 1] / 2;
  }

  /**
   * Intersects two circles. space is the distance between the centres, a is the distance from the
   * first centre to the chord's midpoint, and the half-chord is laid off at right angles to the
   * line joining the centres. Centres (0,0) and (5,0) with radii 4 and 3 give a = 3.2 and
   * half-chord 2.4, so the points are (3.2, 2.4) then (3.2, −2.4).
   */
  private static long[] circleIntersections(
      long firstCenter, double firstPointDelta, long secondPointCenter, double secondPointRadius) {
    double space = Math.sqrt(Math.pow(Float.intBitsToFloat((int) secondPointCenter) - Float.intBitsToFloat((int) firstCenter), 2)
        + Math.pow(PointFactory.unpackY(secondPointCenter) - PointFactory.unpackY(firstCenter), 2));

    // Circles too far apart do not intersect
    if (space > (firstPointDelta + secondPointRadius))
      return new long[0];

    // One circle lies inside the other
    if (space < Math.abs((firstPointDelta - secondPointRadius)))
      return new long[0];

    double a = (Math.pow(firstPointDelta, 2) - Math.pow(secondPointRadius, 2)
        + Math.pow(space, 2)) / (2 * space);

    double intersectionMiddleX = Float.intBitsToFloat((int) firstCenter) +
        (a * (Float.intBitsToFloat((int) secondPointCenter) - Float.intBitsToFloat((int) firstCenter))) / space;
    double intersectionMiddleY = PointFactory.unpackY(firstCenter) +
        (a * (PointFactory.unpackY(secondPointCenter) - PointFactory.unpackY(firstCenter))) / space;

    double intersectionDistance = Math.sqrt(Math.pow(firstPointDelta, 2) - Math.pow(a, 2));

    double intersectionRatio = intersectionDistance / space;

    long[] points =
        new long[2];
    points[0] = PointFactory.pack(
        (float) (intersectionMiddleX + (-(PointFactory.unpackY(secondPointCenter) - PointFactory.unpackY(firstCenter))) * intersectionRatio),
        (float) (intersectionMiddleY + ((Float.intBitsToFloat((int) secondPointCenter) - Float.intBitsToFloat((int) firstCenter))) * intersectionRatio));

    points[1] = PointFactory.pack(
        (float) (intersectionMiddleX - (-(PointFactory.unpackY(secondPointCenter) - PointFactory.unpackY(firstCenter))) * intersectionRatio),
        (float) (intersectionMiddleY - ((Float.intBitsToFloat((int) secondPointCenter) - Float.intBitsToFloat((int) firstCenter))) * intersectionRatio));

    return points;
  }

  /**
   * Split type 1 selects a second pie; any other value takes the bar branches.
   */
  private boolean isPieOfPie() {
    return seriesOptions.getPieOptions().getSplitType() == 1;
  }

}
