/*
 * Lays out and paints one series of a pie-style chart as PieSegment3D slices, and places its data
 * labels and leader lines. loadFromSeries, or a constructor followed by layoutSlices, sets values,
 * explosions and start angle. layoutSlices then turns each value into a slice whose sweep is its
 * share of 360 degrees, pushes it out by its explosion and gives it a color. It also reorders the
 * slices so the one crossing 270 degrees comes first, and labelIndexes records each slice's value
 * index. paint draws faces, then whole slices in an angle-based order when holeRatio is above
 * zero, then a paintWithAlpha pass; paintLabels positions and draws each label. Slices exist only
 * after layoutSlices, and paint, paintLabels, getBounds and fitToBounds all read them.
 */
package com.belvovio.editor.internal.office.rendering.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.office.rendering.shapes.drawing.core.ArrayUtil;
import com.belvovio.editor.internal.office.rendering.shapes.drawing.core.FormatSource;
import com.belvovio.editor.internal.office.rendering.shapes.drawing.core.GarbageCollector;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.office.rendering.shapes.imaging.content.Canvas;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;

/**
 * Holds the layout box, data and styling of one series; slices stays unset until layoutSlices
 * runs, and every paint and bounds method walks that array.
 */
class PieSeries implements FormatSource {
    protected float left;
    protected float top;
    protected float width;
    protected float height;
    /**
     * Raw data values, one slice per entry; their sum is the 360-degree total, so a zero sum gives
     * every slice zero sweep.
     */
    protected double[] values;
    /**
     * Fraction of the unexploded pie height used as the hole radius and taken off the pie height
     * in getPieSize; when it is zero, paint skips drawSlices.
     */
    protected float holeRatio = (float) 0;
    /**
     * Angle in degrees where the first slice starts, kept in [0, 360) by setStartAngle.
     */
    protected float startAngle = (float) 0.0;
    /**
     * Slices in painting order, not value order: layoutSlices moves the slice crossing 270
     * degrees, and those after it, to the front.
     */
    protected PieSegment3D[] slices;
    /**
     * Parallel to slices: entry k is the index into values of slices[k].
     */
    protected ArrayList labelIndexes = new ArrayList();
    /**
     * Per-value format objects; item i becomes the format of slice i when present, and paintLabels
     * reads the chart model from it.
     */
    protected ShapeList labels = null;
    /**
     * Cycled by value index, so with the twelve defaults the thirteenth value reuses the first
     * color.
     */
    protected Color[] colors = new Color[]{Color.getRed(), Color.getGreen(), Color.getBlue(), Color.getYellow(), Color.getPurple(), Color.getOlive(), Color.getNavy(), Color.getAqua(), Color.getLime(), Color.getMaroon(), Color.getTeal(), Color.getFuchsia()};
    /**
     * Label text per value, indexed like values.
     */
    protected String[] texts;
    protected Border2 lineStyle;
    protected Color lineColor = SystemColors.defaultColor;
    /**
     * Explosion fraction per value; layoutSlices reuses the last entry for any later value, so the
     * default single zero leaves every slice in place.
     */
    protected float[] explosions = new float[]{0};
    /**
     * segments, radiusScale and colorOffset are passed unchanged to every slice layoutSlices
     * creates.
     */
    protected int segments = 1;
    protected float radiusScale = (float) 1.0;
    protected int colorOffset = 0;
    /**
     * When true, loadFromSeries rescales the laid-out slices to the layout box.
     */
    protected boolean autoFit = false;
    protected int highlightIndex = -1; // No highlight by default
    /**
     * Set by the first releaseSlices call, so slices are disposed at most once whether cleanup
     * starts from dispose or finalize.
     */
    private boolean disposed = false;

    /**
     * Starts with an empty values array, so sums over values give zero rather than failing.
     */
    protected PieSeries() {
        values = new double[0];
    }

    /**
     * Stores the layout box and values only; no slices exist until layoutSlices runs.
     */
    public PieSeries(float left, float top, float width, float height, double[] values) {
        this();
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.setValues(values);
    }

    public PieSeries(float left, float top, float width, float height, double[] values, float holeRatio) {
        this(left, top, width, height, values);
        this.holeRatio = holeRatio;
    }

    /**
     * Each longer constructor delegates to the next shorter one and then sets one more field, so
     * colors, texts and labels replace their defaults in turn.
     */
    public PieSeries(float left, float top, float width, float height, double[] values, Color[] colors, float holeRatio) {
        this(left, top, width, height, values, holeRatio);
        this.colors = colors;
    }

    public PieSeries(float left, float top, float width, float height, double[] values, Color[] colors, float holeRatio, String[] texts) {
        this(left, top, width, height, values, colors, holeRatio);
        this.texts = texts;
    }

    public PieSeries(float left, float top, float width, float height, double[] values, Color[] colors, float holeRatio, String[] texts, ShapeList labels) {
        this(left, top, width, height, values, colors, holeRatio, texts);
        this.labels = labels;
    }

    @Override
    protected void finalize() throws Exception {
        this.releaseSlices(false);
    }

    @Override
    public void dispose() {
        this.releaseSlices(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * disposing is true only when called from dispose; the finalizer path just sets the flag, and
     * any later call of either kind does nothing.
     */
    protected void releaseSlices(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                for (PieSegment3D slice : slices) {
                    ((PieSegment3D) slice).dispose();
                }
            }

            disposed = true;
        }
    }

    public double[] getValues() {
        return values;
    }

    public void setValues(double[] values) {
        this.values = values;
    }

    public ShapeList getLabels() {
        return labels;
    }

    public void setLineStyle(Border2 value) {
        lineStyle = value;
    }

    public void setLineColor(Color value) {
        lineColor = value;
    }

    public void setExplosions(float[] value) {
        explosions = value;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    /**
     * Java's % keeps the sign, so -90 stays -90 and becomes 270 after the correction, while 450
     * becomes 90.
     */
    public void setStartAngle(float value) {
        startAngle = value % 360;
        if (startAngle < 0) {
            startAngle += 360;
        }
    }

    /**
     * Returns the internal array in painting order; map positions back to values through
     * labelIndexes.
     */
    PieSegment3D[] getSlices() {
        return slices;
    }


    /**
     * Order matters: explosions and values must be set before layoutSlices reads them, and slices
     * must exist before getBounds. Explosion percentages become fractions, so 25 becomes 0.25.
     */
    void loadFromSeries(ChartSeries chartSeries) {
        ShapeList points = chartSeries.getPoints();

        // Shifts the first-slice angle by -90 degrees, so a first-slice angle of 0 becomes 270
        // after normalizing.
        setStartAngle(chartSeries.getChartGroup().getFirstSliceAngle() - 90);

        float[] explosions = new float[points.getCount()];
        for (int i = 0; i < points.getCount(); i++) {
            explosions[i] = points.getItem(i).getExplosion() / 100f;
        }
        this.setExplosions(explosions);
        DataLabelState dataLabelState = chartSeries.getDataLabels();
        this.setValues((dataLabelState.getSeriesData()).getValues());

        // The start angle from the label series data is set after the first-slice angle, and it is
        // the value layoutSlices uses.
        this.setStartAngle((dataLabelState.getSeriesData()).getStartAngle());
        this.layoutSlices();
        if (autoFit) {
            this.fitToBounds(this.getBounds());
        }
    }

    /**
     * Faces of every slice first, then whole slices in angle order only when holeRatio is above
     * zero, then the paintWithAlpha pass; layoutSlices must have run.
     */
    public void paint(DrawingCanvas graphics) throws Exception {
        this.drawBase(graphics);
        if (holeRatio > 0) {
            this.drawSlices(graphics);
        }

        this.drawOverlay(graphics);
    }

    /**
     * For each slice with label text, computes its share of the total and measures the label. It
     * then picks a position by the mode that getSize returns and draws the text. For mode 9 with
     * leader lines enabled, it also draws a connector back to the slice.
     */
    public void paintLabels(DrawingCanvas graphics, ChartSeries chartSeries) throws Exception //Labels
    {
        // Adjusts the points' percentages once per call, before any label is measured.
        PieChartRenderer.adjustPercentages(chartSeries.getPoints());
        //Set rendering hints
        RenderHints savedHints = new RenderHints();
        savedHints.setInterpolationMode(1);
        savedHints.setSmoothingMode(1);

        // The chart model comes from labels, so labels must be set before this method is called.
        ChartModel usedModel = labels.getWorkbook();

        // A zero total gives every label a percentage of 0 instead of a division by zero; values 1
        // and 3 give 0.25 and 0.75.
        double total = 0;
        for (double val : values) {
            total += val;
        }

        // Covers each slice's top arc and its depth-shifted copy; the center of its bounds is the
        // pie center used to nudge leader-line endpoints.
        GeometryPath pathData = computeBounds();
        RectF gfxBounds = PathBounds.getBounds(pathData);

        for (PieSegment3D slice : this.slices) {
            // Slices with no label text are skipped, so they get neither a label nor a leader
            // line.
            if (slice == null || slice.getX().length() < 1) {
                continue;
            }

            DrawingObject fmt = slice.getFormat();
            ChartSeries ds = fmt.getShape().getSeries();
            DataLabelState labelProps = fmt.getTextBox();
            double percentage;
            if (total == 0) {
                percentage = 0;
            } else {
                percentage = Math.abs(fmt.getValue()) / total;
            }

            // Factor taken from the model font size: 0.175 of it for compact text and 0.2
            // otherwise, so a size 10 font gives 1.75 or 2.0.
            float slicePercentage;
            if (usedModel.getChartOptions().isFlat()) {
                if (labelProps.getSeriesData().getTextStyle().isCompact()) {
                    slicePercentage = usedModel.getFontSize() * 0.175f;
                } else {
                    slicePercentage = usedModel.getFontSize() * 0.2f;
                }
            } else {
                if (labelProps.getSeriesData().getTextStyle().isCompact()) {
                    slicePercentage = usedModel.getFontSize() * 0.175f;
                } else {
                    slicePercentage = usedModel.getFontSize() * 0.2f;
                }
            }

            float spacing = usedModel.getLineSpacing();
            SizeF2 labelSize = PieChartRenderer.measureItem(graphics, usedModel.getFont(), ds.getNumberFormat(), fmt.getIndex(), percentage, slicePercentage, spacing, 0);
            RectF labelBounds = RectF.getEmpty();
            PointF2 labelPoint;
            float angle = 0;
            // receives the angle of the slice midpoint
            float[] angleOut;
            // getSize selects the placement mode: 9 offsets along the slice with elevation, 3 and
            // 1 use fixed radius fractions, and any other value uses the adjusted half-radius
            // point.
            switch (labelProps.getSize()) {
                case 9:

                    int percent = 0;
                    // Holds sin(elevation): 30 degrees gives 0.5 and 0 gives 0.
                    float angleCos = (float) Math.sin((usedModel.getElevation() * Math.PI) / 180);
                    if (!labelProps.getSeriesData().isDefaultOffset()) {
                        percent = labelProps.getSeriesData().getOffset();
                    }

                    float fixedExplosion = 0;
                    if (!labelProps.getSeriesData().isDefaultDistance()) {
                        // Distance divided by 500, half of which is added to the 0.5 radius
                        // fraction, so a distance of 100 places the point at 0.6.
                        fixedExplosion = labelProps.getSeriesData().getDistance() / 500f;
                    }

                    angleOut = new float[]{0};
                    // The single-element array receives the slice's mid angle from the call.
                    labelPoint = slice.getMidPointOffset(0.50f + fixedExplosion / 2, percent, angleOut);
                    angle = angleOut[0];
                    PointF2[] points = {labelPoint};
                    this.adjustLabelPoint(slice, points, angle, labelSize);
                    labelPoint = points[0];

                    // Works relative to the pie center, so the blend and the depth push below can
                    // use the sign of Y.
                    float centerX = this.getLeft() + (this.getWidth() / 2);
                    float centerY = this.getTop() + (this.getHeight() / 2);
                    labelPoint.setX(labelPoint.getX() - centerX);
                    labelPoint.setY(labelPoint.getY() - centerY);

                    // Reference position: the standard half-radius label point, also made
                    // center-relative.
                    PointF2 secondPosition = labelPoint(slice, labelSize);
                    secondPosition.setX(secondPosition.getX() - centerX);
                    secondPosition.setY(secondPosition.getY() - centerY);

                    // Blends X between the reference and the offset point by sin(elevation): at 30
                    // degrees the result lies halfway, at 0 it stays at the reference X. Y keeps
                    // the offset point's value.
                    labelPoint.setX(secondPosition.getX() + (labelPoint.getX() - secondPosition.getX()) * angleCos);

                    // For a negative distance on an unexploded slice, Y moves away from the center
                    // by depth times sin(elevation): up for labels above the center, down
                    // otherwise.
                    if (labelProps.getSeriesData().getDistance() < 0) {
                        if (explosions[slice.getFormat().getIndex()] == 0) {
                            if (labelPoint.getY() < 0) {
                                labelPoint.setY(labelPoint.getY() - (slice.getDepth() * angleCos));
                            } else {
                                labelPoint.setY(labelPoint.getY() + (slice.getDepth() * angleCos));
                            }
                        }
                    }

                    // Back to absolute coordinates.
                    labelPoint.setX(labelPoint.getX() + centerX);
                    labelPoint.setY(labelPoint.getY() + centerY);

                    break;
                case 3:
                    angleOut = new float[]{0};
                    // Point at half radius. In the right half (angle above 270 or below 90), X
                    // moves left by width times cos; for angles strictly between 0 and 180, Y
                    // moves up by height times sin. At 45 degrees both shifts are about 0.71 of
                    // the label size.
                    labelPoint = slice.getMidPoint(0.50f, angleOut);
                    angle = angleOut[0];

                    double angleRad = angle * Math.PI / 180;
                    if (angle > 270 || angle < 90) {
                        labelPoint.setX(labelPoint.getX() - (float) (labelSize.getWidth() * Math.cos(angleRad)));
                    }

                    if (angle > 0 && angle < 180) {
                        labelPoint.setY(labelPoint.getY() - (float) (labelSize.getHeight() * Math.sin(angleRad)));
                    }


                    break;
                case 1:
                    angleOut = new float[]{0};
                    // Quarter-radius point with the label box centered on it.
                    labelPoint = slice.getMidPoint(0.25f, angleOut);
                    angle = angleOut[0];
                    labelPoint.setX(labelPoint.getX() - labelSize.getWidth() / 2);
                    labelPoint.setY(labelPoint.getY() - labelSize.getHeight() / 2);


                    break;
                default:
                    angleOut = new float[]{0};
                    // Standard placement: half-radius midpoint moved by adjustLabelPoint, the same
                    // result labelPoint returns.
                    labelPoint = slice.getMidPoint(0.5f, angleOut);
                    angle = angleOut[0];
                    PointF2[] pointsss = {labelPoint};
                    this.adjustLabelPoint(slice, pointsss, angle, labelSize);
                    labelPoint = pointsss[0];

                    break;
            }

            labelBounds = new RectF(labelPoint, labelSize);
            PieChartRenderer.drawItem(graphics, usedModel, ds.getNumberFormat(), fmt.getIndex(), percentage, labelBounds, 0);
            // Leader lines are drawn only for mode 9 labels.
            if (fmt.getShape().getSeries().hasLeaderLines()) {
                if (labelProps.getSize() == 9) {
                    // The out array is seeded with the label angle and read back after
                    // getMidPoint, giving the slice angle tested below.
                    float[] sliceAngleOut = {angle};
                    PointF2 slicePoint = slice.getMidPoint(0.5f, sliceAngleOut);
                    float sliceAngle = sliceAngleOut[0];
                    // For angles 0 to 180, the anchor moves down by the slice depth, matching the
                    // push adjustLabelPoint gives labels in that range.
                    if (sliceAngle >= 0 && sliceAngle <= 180) {
                        slicePoint.setY(slicePoint.getY() + slice.getDepth());
                    }
                    this.drawLeaderLine(graphics, gfxBounds, slice, fmt.getShape().getSeries().getLeaderLines(), labelBounds, slicePoint);
                }
            }
        }
    }

    /**
     * Standard label position: the slice's half-radius midpoint shifted by adjustLabelPoint for
     * its angle; mode 9 uses it as the reference point.
     */
    private PointF2 labelPoint(PieSegment3D slice, SizeF2 labelSize) {
        float angleRad = 0;
        float[] angles = {angleRad};
        PointF2 point = slice.getMidPoint(0.5f, angles);
        angleRad = angles[0];
        PointF2[] points = {point};
        adjustLabelPoint(slice, points, angleRad, labelSize);

        return points[0];
    }

    /**
     * Moves point[0] in place so the label box sits beside the midpoint rather than over it. For X
     * there is no shift below 67.5 degrees or from 292.5 up, and a full label width to the left
     * from 112.5 to 247.5. The two 45-degree bands between ramp linearly, so both 90 and 270 shift
     * by half the width.
     */
    private void adjustLabelPoint(PieSegment3D slice, PointF2[] point, float angle, SizeF2 labelSize) {
        if (angle > 67.5 && angle < 112.5) {
            point[0].setX((float) (point[0].getX() - (angle - 67.5) * labelSize.getWidth() / 45));
        } else if (angle >= 112.5 && angle <= 247.5) {
            point[0].setX(point[0].getX() - labelSize.getWidth());
        } else if (angle > 247.5 && angle < 292.5) {
            point[0].setX((float) (point[0].getX() - labelSize.getWidth() + (angle - 247.5) * labelSize.getWidth() / 45));
        }

        // For Y, angles 0 to 180 add the slice depth. From 180 to 225 the upward shift ramps from
        // half to full height; it stays at full height from 225 to 315 and ramps back to half at
        // 360. For example, 200 degrees moves up by 65/90 of the height.
        if (angle >= 0 && angle <= 180) {
            point[0].setY(point[0].getY() + slice.getDepth());
        } else if (angle < 225 && angle > 180) {
            point[0].setY((float) (point[0].getY() - (angle - 135) * labelSize.getHeight() / 90));
        } else if (angle >= 225 && angle <= 315) {
            point[0].setY(point[0].getY() - labelSize.getHeight());
        } else if (angle > 315 && angle <= 360) {
            point[0].setY((float) (point[0].getY() - labelSize.getHeight() + (angle - 315) * labelSize.getHeight() / 90));
        }
    }

    /**
     * Draws a two-segment connector from a label edge midpoint, out by a short extension, to the
     * slice anchor. labelQuadrant picks which edge to try from where the label sits. A route is
     * drawn only when ConnectorRouteUtils accepts it and the extension does not pass the anchor,
     * and some positions try a second edge. colliders.get(0), cast to Canvas, is what drawPath
     * receives.
     */
    private void drawLeaderLine(DrawingCanvas graphics, RectF gfxBounds, PieSegment3D slice, ShapeContext shapeContext, RectF labelBounds, PointF2 slicePoint) {
        // An invisible leader-line style draws nothing and skips the route checks.
        if (!shapeContext.isVisible()) {
            return;
        }

        // Extension is 5% of half the slice width, so a slice 200 wide gives 5.
        float leaderLineExtension = (slice.getBounds().getWidth() / 2) * 0.05f;
        PointF2 pieCenter = new PointF2(gfxBounds.getX() + gfxBounds.getWidth() / 2, gfxBounds.getY() + gfxBounds.getHeight() / 2);
        // Copy of the anchor pushed one unit away from the pie center on each axis; it appears
        // only in the route being validated, while the drawn path ends at the exact anchor.
        PointF2 modifiedSlicePoint = MathUtils.copyOf(slicePoint);
        if (slicePoint.getX() < pieCenter.getX()) {
            modifiedSlicePoint.setX(modifiedSlicePoint.getX() - 1);
        } else {
            modifiedSlicePoint.setX(modifiedSlicePoint.getX() + 1);
        }

        if (slicePoint.getY() < pieCenter.getY()) {
            modifiedSlicePoint.setY(modifiedSlicePoint.getY() - 1);
        } else {
            modifiedSlicePoint.setY(modifiedSlicePoint.getY() + 1);
        }

        // Midpoints of the label's four edges, the possible start points of the connector.
        PointF2 midLeft = new PointF2(labelBounds.getLeft(), labelBounds.getTop() + labelBounds.getHeight() / 2);
        PointF2 midTop = new PointF2(labelBounds.getLeft() + labelBounds.getWidth() / 2, labelBounds.getTop());
        PointF2 midRight = new PointF2(labelBounds.getRight(), labelBounds.getTop() + labelBounds.getHeight() / 2);
        PointF2 midBottom = new PointF2(labelBounds.getLeft() + labelBounds.getWidth() / 2, labelBounds.getBottom());

        // Codes 1, 8 and 2 mean the label is left of the anchor (level, below, above); 5, 6 and 4
        // mean right of it; 7 and 3 mean horizontally overlapping and below or above. Code 0, a
        // label covering the anchor, matches no case and draws nothing.
        int position = labelQuadrant(slicePoint, labelBounds);
        ArrayList colliders = new ArrayList();
        PointF2.getEmpty();
        PointF2 extendedPoint;
        ArrayList route = new ArrayList();
        float invalidAngle = 0;
        switch (position) {
            // Label left and level: only the right edge is tried, and only if the extension stays
            // left of the anchor.
            case 1:
                extendedPoint = new PointF2(midRight.getX() + leaderLineExtension, midRight.getY());
                route.clear();
                ListUtil.add(route, midRight);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getX() <= slicePoint.getX()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midRight, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                }

                break;
            // Label left and below: right edge first, then the top edge if the anchor still lies
            // above the extended point.
            case 8:
                extendedPoint = new PointF2(midRight.getX() + leaderLineExtension, midRight.getY());
                route.clear();
                ListUtil.add(route, midRight);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getX() <= slicePoint.getX()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midRight, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                } else {
                    extendedPoint = new PointF2(midTop.getX(), midTop.getY() - leaderLineExtension);
                    route.clear();
                    ListUtil.add(route, midTop);
                    ListUtil.add(route, extendedPoint);
                    ListUtil.add(route, modifiedSlicePoint);
                    if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && (extendedPoint.getY() >= slicePoint.getY())) {
                        GeometryPath path = new GeometryPath();
                        path.addLine(midTop, extendedPoint);
                        path.addLine(extendedPoint, slicePoint);
                        graphics.drawPath(((Canvas) colliders.get(0)), path);
                        path.release();
                    }
                }

                break;
            // Label right and below: left edge first, then the top edge.
            case 6:
                extendedPoint = new PointF2(midLeft.getX() - leaderLineExtension, midLeft.getY());
                route.clear();
                ListUtil.add(route, midLeft);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getX() >= slicePoint.getX()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midLeft, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                } else {
                    extendedPoint = new PointF2(midTop.getX(), midTop.getY() - leaderLineExtension);
                    route.clear();
                    ListUtil.add(route, midTop);
                    ListUtil.add(route, extendedPoint);
                    ListUtil.add(route, modifiedSlicePoint);
                    if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getY() >= slicePoint.getY()) {
                        GeometryPath path = new GeometryPath();
                        path.addLine(midTop, extendedPoint);
                        path.addLine(extendedPoint, slicePoint);
                        graphics.drawPath(((Canvas) colliders.get(0)), path);
                        path.release();
                    }
                }

                break;
            // Label right and above: left edge first, then the bottom edge.
            case 4:
                extendedPoint = new PointF2(midLeft.getX() - leaderLineExtension, midLeft.getY());
                route.clear();
                ListUtil.add(route, midLeft);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getX() >= slicePoint.getX()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midLeft, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                } else {
                    extendedPoint = new PointF2(midBottom.getX(), midBottom.getY() + leaderLineExtension);
                    route.clear();
                    ListUtil.add(route, midBottom);
                    ListUtil.add(route, extendedPoint);
                    ListUtil.add(route, modifiedSlicePoint);
                    if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getY() <= slicePoint.getY()) {
                        GeometryPath path = new GeometryPath();
                        path.addLine(midBottom, extendedPoint);
                        path.addLine(extendedPoint, slicePoint);
                        graphics.drawPath(((Canvas) colliders.get(0)), path);
                        path.release();
                    }
                }

                break;
            // Label left and above: right edge first, then the bottom edge.
            case 2:
                extendedPoint = new PointF2(midRight.getX() + leaderLineExtension, midRight.getY());
                route.clear();
                ListUtil.add(route, midRight);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getX() <= slicePoint.getX()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midRight, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                } else {
                    extendedPoint = new PointF2(midBottom.getX(), midBottom.getY() + leaderLineExtension);
                    route.clear();
                    ListUtil.add(route, midBottom);
                    ListUtil.add(route, extendedPoint);
                    ListUtil.add(route, modifiedSlicePoint);
                    if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getY() <= slicePoint.getY()) {
                        GeometryPath path = new GeometryPath();
                        path.addLine(midBottom, extendedPoint);
                        path.addLine(extendedPoint, slicePoint);
                        graphics.drawPath(((Canvas) colliders.get(0)), path);
                        path.release();
                    }
                }

                break;
            // Label overlapping horizontally and below: only the top edge.
            case 7:
                extendedPoint = new PointF2(midTop.getX(), midTop.getY() - leaderLineExtension);
                route.clear();
                ListUtil.add(route, midTop);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && (extendedPoint.getY() >= slicePoint.getY())) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midTop, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                }

                break;
            // Label overlapping horizontally and above: only the bottom edge.
            case 3:
                extendedPoint = new PointF2(midBottom.getX(), midBottom.getY() + leaderLineExtension);
                route.clear();
                ListUtil.add(route, midBottom);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getY() <= slicePoint.getY()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midBottom, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                }

                break;
            // Label right and level: only the left edge.
            case 5:
                extendedPoint = new PointF2(midLeft.getX() - leaderLineExtension, midLeft.getY());
                route.clear();
                ListUtil.add(route, midLeft);
                ListUtil.add(route, extendedPoint);
                ListUtil.add(route, modifiedSlicePoint);
                if (ConnectorRouteUtils.validateBoxRouteWithShape(graphics, route, shapeContext, this.slices, colliders) && extendedPoint.getX() >= slicePoint.getX()) {
                    GeometryPath path = new GeometryPath();
                    path.addLine(midLeft, extendedPoint);
                    path.addLine(extendedPoint, slicePoint);
                    graphics.drawPath(((Canvas) colliders.get(0)), path);
                    path.release();
                }

                break;
        }

        // Disposes the Canvas the route check supplied, if there is one.
        if (colliders.size() > 0 && colliders.get(0) != null) {
            ((Canvas) colliders.get(0)).dispose();
        }

        Canvas image = null;
    }

    /**
     * Classifies the label box against the anchor with Y growing downward, so a bottom above the
     * anchor's Y means the label is above it. A box spanning x 10 to 50 and y 0 to 20 with the
     * anchor at (80, 30) is left and above, giving 2.
     */
    private int labelQuadrant(PointF2 slicePoint, RectF labelBounds) {
        int position = 0;
        if (labelBounds.getRight() < slicePoint.getX()) // label left of slice point
        {
            if (labelBounds.getBottom() < slicePoint.getY()) // above slice
            {
                position = 2;
            } else if (labelBounds.getTop() > slicePoint.getY()) // below slice
            {
                position = 8;
            } else // level with slice
            {
                position = 1;
            }
        } else if (labelBounds.getLeft() > slicePoint.getX()) // label right of slice point
        {
            if (labelBounds.getBottom() < slicePoint.getY()) // above slice
            {
                position = 4;
            } else if (labelBounds.getTop() > slicePoint.getY()) // below slice
            {
                position = 6;
            } else // level with slice
            {
                position = 5;
            }
        } else // label spans the slice point horizontally
        {
            if (labelBounds.getBottom() < slicePoint.getY()) {
                position = 3;
            } else if (labelBounds.getTop() > slicePoint.getY()) {
                position = 7;
            }
        }

        return position;
    }

    /**
     * Each slice adds its arc twice, at its own Y and shifted down by its depth, so the path also
     * covers the lower edge of the 3D side; slices must be laid out.
     */
    private GeometryPath computeBounds() {

        GeometryPath path = new GeometryPath();
        for (PieSegment3D slice : slices) {
            path.addArc(slice.getBounds().getX(), slice.getBounds().getY(), slice.getBounds().getWidth(),
                    slice.getBounds().getHeight(), slice.getStartAngle(), slice.getSweepAngle());

            path.addArc(slice.getBounds().getX(), slice.getBounds().getY() + slice.getDepth(), slice.getBounds().getWidth(),
                    slice.getBounds().getHeight(), slice.getStartAngle(), slice.getSweepAngle());
        }

        return path;
    }

    /**
     * Union of every slice's bounding box, seeded from slices[0], so at least one slice must
     * exist.
     */
    protected RectF getBounds() {
        RectF bounds = this.slices[0].getBoundingBox();
        for (int i = 1; i < this.slices.length; i++) {
            bounds = RectF.union(bounds, this.slices[i].getBoundingBox());
        }

        return bounds;
    }

    /**
     * Moves every slice by the offset between the bounds corner and the layout corner, and scales
     * each size and depth by layout size over bounds size. For example, layout width 200 and
     * bounds width 160 give xRatio 1.25.
     */
    protected void fitToBounds(RectF bounds) {
        float xRatio = this.width / bounds.getWidth();
        float yRatio = this.height / bounds.getHeight();
        float leftOffset = bounds.getX() - this.left;
        float topOffset = bounds.getY() - this.top;

        for (PieSegment3D slice : this.slices) {
            slice.setGeometry(
                    slice.getBounds().getX() - leftOffset,
                    slice.getBounds().getY() - topOffset,
                    slice.getBounds().getWidth() * xRatio,
                    slice.getBounds().getHeight() * yRatio,
                    slice.getDepth() * yRatio);
        }
    }

    /**
     * Largest explosion among the first min(explosions, values) entries; since it starts from 0,
     * negative entries never win and empty arrays give 0.
     */
    protected float getMaxExplosion() {
        float max = 0;
        for (int i = 0; i < explosions.length && i < values.length; i++) {
            if (explosions[i] > max) {
                max = explosions[i];
            }

        }

        return max;
    }

    /**
     * Shrinks the box so the most exploded slice still fits, then takes holeRatio off the height.
     * For example, 300 by 200 with max explosion 0.5 and holeRatio 0.25 gives 200 by 100.
     */
    protected SizeF2 getPieSize() {
        float maxExplosion = 1f + getMaxExplosion();
        float pieWidth = width / maxExplosion;
        float pieHeight = height / maxExplosion;
        pieHeight *= 1f - holeRatio;
        return new SizeF2(pieWidth, pieHeight);
    }

    /**
     * Extra room that explosion needs: pie size times the max explosion, 100 by 50 in the example
     * above.
     */
    protected SizeF2 getExplodedSize() {
        float maxExplosion = getMaxExplosion();
        float width = getPieSize().getWidth() * maxExplosion;
        float labelSettings = getPieSize().getHeight() * maxExplosion;

        return new SizeF2(width, labelSettings);
    }

    /**
     * Same example: 200 / 1.5 * 0.25 is about 33.3. layoutSlices passes this as each slice's depth
     * argument, so holeRatio 0 gives depth 0.
     */
    protected float getHoleRadius() {
        float maxExplosion = getMaxExplosion();
        float diameter = height / (1 + maxExplosion);
        return diameter * holeRatio;
    }

    /**
     * Builds slices from values in one pass: each sweep is a share of 360 degrees, each slice sits
     * inside the exploded margin and is pushed out along its mid angle, and colors cycle. The
     * result is stored in painting order, with labelIndexes kept parallel. texts needs an entry
     * for every value.
     */
    protected void layoutSlices() {
        double totalValue = 0;
        for (double itemVal : values) {
            totalValue += itemVal;
        }

        SizeF2 pieSize = this.getPieSize();
        SizeF2 exSize = this.getExplodedSize();
        int expLenm1 = explosions.length - 1;
        float maxExp = getMaxExplosion();
        ArrayList reIndexedSlices = new ArrayList();

        this.labelIndexes.clear();

        int colorIndex = 0;
        int reIndexCount = -1;
        int expIndex = 0;

        double angele = startAngle;
        for (int i = 0; i < values.length; i++) {
            // Values 1 and 3 give sweeps of 90 and 270. A zero total makes the division
            // non-finite, and the check below replaces that with 0.
            double sweepAngle = values[i] / totalValue * 360;
            if (totalValue == 0) {
                sweepAngle = 0.0f;
            }

            // Starts as the raw fraction and becomes the pixel offset from getOffset when
            // positive; at 0 the slice is not moved.
            float explodeX = explosions[expIndex];
            float explodeY = explosions[expIndex];
            if (explodeX > 0) {
                // The offset is taken at the slice's mid angle, so a slice from 0 to 90 is pushed
                // out at 45.
                SizeF2 exOffset = getOffset((float) (angele + (sweepAngle / 2)), explosions[expIndex]);
                explodeX = exOffset.getWidth();
                explodeY = exOffset.getHeight();
            }


            DrawingObject dObj = null;
            // Check if this slice should be highlighted
            PieSegment3D newSlice;
            // The highlighted slice differs only in color; both branches take the format from
            // labels when it has an item at this index, otherwise null.
            if (i == highlightIndex) {
                if (labels != null && i < labels.getCount()) {
                    dObj = labels.getItemAt(i);
                }
                // Every slice shares the same origin, left and top plus half the exploded size,
                // before its own offset is added.
                newSlice = createHighlightedSlice(left + exSize.getWidth() / 2 + explodeX, top + exSize.getHeight() / 2 + explodeY, pieSize.getWidth(), pieSize.getHeight(), this.getHoleRadius(), (float) (angele % 360), (float) sweepAngle, colors[colorIndex], colorOffset, segments, radiusScale, dObj);
            } else {
                if (labels != null && i < labels.getCount()) {
                    dObj = labels.getItemAt(i);
                }
                newSlice = createSlice(left + exSize.getWidth() / 2 + explodeX, top + exSize.getHeight() / 2 + explodeY, pieSize.getWidth(), pieSize.getHeight(), this.getHoleRadius(), (float) (angele % 360), (float) sweepAngle, colors[colorIndex], colorOffset, segments, radiusScale, dObj);
            }

            // Set label text
            newSlice.setX(texts[i]);

            // Once a slice crosses 270 degrees, it and the following slices go to the front of the list
            if (reIndexCount > -1 || ((angele <= 270) && (angele + sweepAngle > 270)) || ((angele >= 270) && (angele + sweepAngle > 270 + 360))) {
                // Once the crossing slice is found, reIndexCount stays above -1, so each later
                // slice goes right after the previous one at the front. For example, start 0 with
                // four 90-degree sweeps gives the order 270-360, 0-90, 90-180, 180-270.
                ++reIndexCount;
                reIndexedSlices.add(reIndexCount, newSlice);
                this.labelIndexes.add(reIndexCount, i);
            } else {
                // Slices before the crossing keep their order and end up after the front group.
                ListUtil.add(reIndexedSlices, newSlice);
                ListUtil.add(this.labelIndexes, i);
            }

            // The explosion index stops at the last entry instead of running past the array.
            if (expIndex < expLenm1) {
                ++expIndex;
            }

            // Wraps to the first color after the last one.
            ++colorIndex;
            if (colorIndex >= colors.length) {
                colorIndex = 0;
            }

            // Keeps the running angle at most 360 for the next slice; the start angle passed on is
            // reduced mod 360.
            angele += sweepAngle;
            if (angele > 360) {
                angele -= 360;
            }

        }

        // Copies the reordered list into the array that the paint and bounds methods walk.
        slices = new PieSegment3D[reIndexedSlices.size()];
        for (int i = 0; i < reIndexedSlices.size(); ++i) {
            ArrayUtil.set(slices, (PieSegment3D) reIndexedSlices.get(i), i);
        }
    }

    /**
     * Overridable hook that builds a normal slice, passing the format into the constructor.
     */
    protected PieSegment3D createSlice(float left, float top, float width, float height, float depth, float startAngle, float sweepAngle, Color color, int colorOffset, int segments, float radiusScale, DrawingObject format) {
        return new PieSegment3D(left, top, width, height, depth, startAngle % 360, sweepAngle, color, colorOffset, segments, radiusScale, format);
    }

    /**
     * Lightens the color with ColorTint at 0.3 and attaches the format after construction.
     */
    protected PieSegment3D createHighlightedSlice(float left, float top, float width, float height, float depth, float startAngle, float sweepAngle, Color color, int colorOffset, int segments, float radiusScale, DrawingObject format) {
        Color highlightColor = ColorTint.tint(color, 0.3f);

        PieSegment3D highlightedSlice = new PieSegment3D(left, top, width, height, depth, startAngle % 360, sweepAngle, highlightColor, colorOffset, segments, radiusScale);

        highlightedSlice.setFormat(format);

        return highlightedSlice;
    }

    /**
     * Converts an explosion fraction into an x/y shift along the angle: half the pie width or
     * height times the fraction, times cos or sin. For example, pie width 200, fraction 0.2 and
     * angle 0 give x 20, y 0; at 90 degrees the whole shift is a positive y.
     */
    protected SizeF2 getOffset(float angle, float placement) {
        if (placement == 0) {
            return SizeF2.empty();
        }

        float xSpa = (float) ((getPieSize().getWidth() * placement / 2) * Math.cos(angle * Math.PI / 180));
        float y = (float) ((getPieSize().getHeight() * placement / 2) * Math.sin(angle * Math.PI / 180));

        return new SizeF2(xSpa, y);
    }

    /**
     * Paints whole slices so that those nearer 90 degrees come later. The first slice, the one
     * layoutSlices put at the front, is split at 0 or 180 degrees when it spans far enough, and
     * that front part paints first. The rest are then taken from both ends of the list inward.
     */
    protected void drawSlices(DrawingCanvas graphics) throws Exception {
        ArrayList reIndexedSlices = new ArrayList();

        for (int i = 0; i < this.slices.length; i++) {
            ListUtil.add(reIndexedSlices, this.slices[i]);
        }

        PieSegment3D[] slices = null;
        // First split case: the slice starts in (90, 270] and ends past 450, so it is cut at 0
        // degrees; the first piece stays at the front and the second, if not empty, follows it.
        if ((this.slices[0].getStartAngle() > 90) && (this.slices[0].getStartAngle() <= 270) && (this.slices[0].getStartAngle() + this.slices[0].getSweepAngle() > 90 + 360)) {
            slices = ((PieSegment3D) reIndexedSlices.get(0)).splitAt(0);
            reIndexedSlices.set(0, slices[0]);
            if (slices[1].getSweepAngle() > 0) {
                reIndexedSlices.add(1, slices[1]);
            }
        } else if (((this.slices[0].getStartAngle() > 270) && (this.slices[0].getStartAngle() + this.slices[0].getSweepAngle() > 90 + 360)) || ((this.slices[0].getStartAngle() < 90) && (this.slices[0].getStartAngle() + this.slices[0].getSweepAngle() > 90 + 180))) {
            slices = ((PieSegment3D) reIndexedSlices.get(0)).splitAt(180);
            reIndexedSlices.set(0, slices[1]);
            if (slices[1].getSweepAngle() > 0) {
                ListUtil.add(reIndexedSlices, slices[0]);
            }
        }

        // This is the front segment
        ((PieSegment3D) reIndexedSlices.get(0)).paint(graphics);

        float backAngle;
        float frontAngle;
        PieSegment3D frontSegment;
        PieSegment3D backSegment;
        int frontIndex = 1;
        int backIndex = reIndexedSlices.size() - 1;


        // backAngle is how far a back-end slice's start lies past 90 degrees, and frontAngle how
        // far a front-end slice's end lies short of 90; values outside 0 to 180 count as 0. The
        // larger one paints first, and ties go to the front. A front end of 60 gives 30 and a back
        // start of 200 gives 110, so the back slice paints first.
        while (frontIndex < backIndex) {
            backSegment = (PieSegment3D) reIndexedSlices.get(backIndex);
            backAngle = backSegment.getStartAngle() - 90;
            if ((backAngle > 180) || (backAngle < 0)) {
                backAngle = 0;
            }

            frontSegment = (PieSegment3D) reIndexedSlices.get(frontIndex);
            frontAngle = (90 + 360 - frontSegment.getEndAngle()) % 360;
            if ((frontAngle > 180) || (frontAngle < 0)) {
                frontAngle = 0;
            }

            if (frontAngle >= backAngle) {
                frontSegment.paint(graphics);
                frontIndex++;
            } else if (frontAngle < backAngle) {
                backSegment.paint(graphics);
                backIndex--;
            }
        }

        ((PieSegment3D) reIndexedSlices.get(backIndex)).paint(graphics);
    }

    /**
     * Face pass over the slices in painting order, run before any whole-slice painting.
     */
    protected void drawBase(DrawingCanvas graphics) throws Exception {
        for (PieSegment3D slice : this.slices) {
            slice.paintFace(graphics);
        }
    }

    /**
     * Final paintWithAlpha pass over every slice, after faces and whole slices.
     */
    protected void drawOverlay(DrawingCanvas graphics) throws Exception {
        for (PieSegment3D slice : this.slices) {
            slice.paintWithAlpha(graphics);
        }
    }
}
