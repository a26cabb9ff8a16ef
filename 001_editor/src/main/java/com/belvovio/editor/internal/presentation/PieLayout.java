/*
 * Lays out a 3D pie chart: it turns values into pie segments sized from the layout rectangle, the
 * explosion factors and a wall-depth ratio, orders them for painting, renders them, and places
 * data labels with leader lines. layoutFromSeries reads rotation, explosion and label settings
 * from a chart series, builds the sectors array and sortedIndexes through layoutSlices, then may
 * rescale the segments with fitTo. Rendering and labelling both work on that sectors array, so
 * layoutSlices must run before them and before dispose. The size helpers all read width, height,
 * startAngle and radiusFactors, so changing any of these fields changes every segment on the next
 * layout.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.StringFormat;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.presentation.internal.metrics.NamedColors;

/**
    Represents a pie chart view.
*/
class PieLayout implements IDisposable
{
    /** Left X coordinate of the bounding rectangle, in pixels. */
    protected float originX;
    
    /** Y coordinate of the bounding rectangle, in pixels. */
    protected float originY;
    
    /** Width of the bounding rectangle, in pixels. */
    protected float width;
    
    /** Height of the bounding rectangle, in pixels. */
    protected float height;
    
    /**
        Relative depth of the pie wall.
        If the wall is flat, it is 0.
    */
    protected float startAngle = 0.0f;
    
    /** Angle of rotation of the pie, in degrees. */
    protected float rotation = 0.0f;
    
    /** The segments of the pie view. */
    protected PieSegment[] sectors;
    
    /** The list of indexes of the original segments, rearranged as they appear in {@link #sectors}. */
    protected List<Integer> sortedIndexes = new List<Integer>();
    
    /**
        Numeric values of the pie segments,
        by their original index.
    */
    protected double[] values = new double[0];
    
    /** The {@link ChartDataPointView} objects associated with this layout. */
    protected List<ChartDataPointView> labels = null;
    
    /** The colors of the segments, used in turn. */
    protected Color[] styles;
    
    /** The text values of the segments */
    protected String[] texts;
    
    /** The font of the labels. */
    protected EditorFont format;
    
    /** The default style of segments, if they have no style specified. */
    protected Color defaultStyle = NamedColors.getLightGray().copyColor();
    
    /** Scaling factors of the segment' offsets from the center. */
    protected float[] radiusFactors = new float[] { 0.0f };
    
    /** Shadow mode passed to the segments. */
    protected int shadowMode = 1;
    
    /** Explosion factor passed to the segments. */
    protected float explosionFactor = 1.0f;
    
    /** Light mode passed to the segments. */
    protected int lightMode = 0;
    
    /** Whether the segments are scaled to fill the bounding rectangle. */
    protected boolean autoRotate = true;
    
    /** Index of the highlighted segment. */
    protected int highlightIndex = -1;
    
    /**
     * Set once disposeSectors has run, so later dispose calls skip the segments.
     */
    private boolean disposed = false;
    
    /**
     * Leaves sectors, styles and texts null; a subclass must assign them before layoutSlices,
     * arrangeLabels or dispose, which read them directly.
     */
    protected PieLayout() {
    }
    
    /**
        Initializes a new instance of the PieLayout class.
        
        @param originX Left X coordinate.
        @param originY Y coordinate.
        @param width Pie rectangle width.
        @param height Pie rectangle height.
        @param values Values of the pie slices.
        @param styles Colors of the segments.
        @param startAngle Relative depth of the pie wall.
        @param texts Texts associated with segments.
        @param labels Labels associated with each value.
    */
    public PieLayout(float originX, float originY, float width, float height, double[] values, Color[] styles, float startAngle, String[] texts, List<ChartDataPointView> labels)
    {
        // All setup goes through initialize, which stores the given arrays and list by reference,
        // so later changes the caller makes to values, styles or texts show up in the next
        // layoutSlices.
        initialize(originX, originY, width, height, values, styles, startAngle, texts, labels);
    }
    

    /**
     * Only assigns fields; no segments are built here, so sectors stays null until layoutSlices
     * runs. layoutSlices reads values and texts by the same index, so texts needs at least as many
     * entries as values, and styles must hold at least one color.
     */
    private void initialize(float originX, float originY, float width, float height, double[] values, Color[] styles, float startAngle, String[] texts, List<ChartDataPointView> labels)
    {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
        this.values = values;
        this.styles = styles;
        this.startAngle = startAngle;
        this.texts = texts;
        this.labels = labels;
    }
    
    /**
     * Releases the segments.
     */
    @Override
    public final void dispose()
    {
        // Disposal goes through the once-only guard in disposeSectors; keepAlive keeps this object
        // reachable until the segments are released.
        disposeSectors(true);
        GC2.keepAlive(this);
    }
    
    /**
     * Releases the segments once.
     * @param disposing whether the segments are disposed
     */
    protected void disposeSectors(boolean disposing)
    {
        // The flag makes repeat calls no-ops. sectors must already exist, because the loop walks
        // it without a null check; when disposing is false, only the flag is set and no segment is
        // touched.
        if (!disposed)
        {
            if (disposing)
                for (PieSegment se : sectors)
                    se.dispose();
            
            disposed = true;
        }
    }
    
    public final void setFormat(EditorFont value)
    {
        format = value;
    }
    
    public final void applyStyle(Color value)
    {
        // Writes into the existing defaultStyle instance through copyColorTo rather than
        // reassigning the field to the caller's object.
        value.copyColorTo(defaultStyle);
    }
    
    public final void setRadiusFactors(float[] value)
    {
        // The array is kept as given. layoutSlices reads factor i for segment i and repeats the
        // last entry for any later segments, so the array must hold at least one element.
        radiusFactors = value;
    }
    
    public final void setRotation(float value)
    {
        // Java's float remainder keeps the sign of the dividend, so negative results are shifted
        // up by 360: 370 gives 10, and -90 stays -90 and then becomes 270. This keeps rotation in
        // [0, 360).
        rotation = value % 360;
        if (rotation < 0)
            rotation += 360;
    }
    
    /**
     * The order of steps matters: rotation and explosion factors must be set before layoutSlices
     * reads them, and sectors must exist before getBounds reads sectors[0].
     */
    final void layoutFromSeries(ChartSeriesAdapter series)
    {
        List<ChartDataPointView> points = series.getPoints();
        // Only the low 16 bits of the Y rotation are used, shifted by -90 degrees: a Y rotation of
        // 0 gives -90, which setRotation turns into a start angle of 270.
        setRotation(((series.getChart().getChartModel().getRotation3D().getRotationY() & 0xFFFF) - 90));
        
        // One factor per point, converted from percent to a fraction: an explosion of 25 becomes
        // 0.25, which getMaxRadiusFactor and getOffsetForAngle then use.
        float[] radiuses = new float[points.size()];
        
        for (int i = 0; i < points.size(); i++)
        {
            radiuses[i] = points.get_Item(i).getExplosion2() / 100f;
        }
        setRadiusFactors(radiuses);
        
        // Font and color come only from the first point's data label, so the series must hold at
        // least one point.
        DataLabelFormatter labelFormatter = ((ChartDataPointView) series.getPoints().get_Item(0)).getDataLabel();
        setFormat(labelFormatter.getFont());
        applyStyle(labelFormatter.getColor().copyColor());
        
        layoutSlices();
        // When autoRotate is set, fitTo maps the union of the segments' outer bounds back onto the
        // layout rectangle.
        if (autoRotate)
        {
            RectangleF rectF = this.getBounds();
            fitTo(rectF.copyRect());
        }
    }
    
    /**
        Refreshes and renders the segments.
    */
    public final void arrangeLabels()
    {
        // Every segment's outline is updated first. Only a pie with a wall (startAngle above 0)
        // goes through the angle-ordered rendering in resolveEdgeOverlaps; a flat pie goes
        // straight to redrawSectors.
        refreshSectors();
        if (startAngle > 0)
            resolveEdgeOverlaps();
        redrawSectors();
    }
    
    /**
     * Measures, places and lays out one data label per named segment and draws leader lines. It
     * reads sectors, so layoutSlices must have run, and it writes positions into the label formats
     * and through DataLabelBuilder.
     */
    public void placeLabels(ChartLayout layout)
    {
        StringFormat stringFormat = new StringFormat();
        stringFormat.setAlignment(1);
        stringFormat.setLineAlignment(1);
        // The total of all values turns each point's absolute value into a fraction of the pie for
        // the label measurement and layout.
        double sum = 0;
        for (double val : values)
            sum += val;
        // Walks sectors in painting order, not value order; each label is tied back to its point
        // through the segment's data point and that point's index in its series.
        for (PieSegment sect : sectors)
        {
            // A segment gets no label if its name, taken from texts in layoutSlices, is empty; a
            // null slot is skipped too.
            if (sect == null || sect.getName().length() < 1)
                continue;
            
            ChartDataPointView dataPoint = sect.getEffect();
            ChartSeriesAdapter series = dataPoint.getSeries();
            int origIndex = series.getPoints().indexOf(dataPoint);
            
            // The label format is read from the layout's first series at the point's index, not
            // from the segment's own series, so that series must have at least origIndex + 1
            // points.
            DataLabelFormatter labelFormat = ((ChartDataPointView) ((ChartSeriesAdapter) layout.getAllSeries().get_Item(0)).getPoints().get_Item(origIndex)).getDataLabel();
            // Skip labels that are neither visible nor have text
            boolean isVisible = labelFormat.getLabelModel().isVisible();
            if (isVisible || !"".equals(labelFormat.getTextFrame().getText()))
            {
                // With a zero total, every label falls back to a fraction of 0.01; otherwise a
                // point worth 30 out of a total of 120 gives 0.25.
                double percage = 0.01;
                if (sum != 0)
                    percage = MathHelper.abs(dataPoint.getValue12()) / sum;
                
                float boxRatio = 0.175f;
                if (labelFormat.getLabelModel().getDataLabelFormat().getFormat().getLine().getFillFormat().getFillType() == 0 && labelFormat.getLabelModel().getDataLabelFormat().getFormat().getLine().getFillFormat().getFillType() == -1)
                    boxRatio = 0.2f;
                
                // The label box may be at most boxRatio of the layout width wide (for example
                // 0.175 × 400 = 70 units) and as tall as the layout.
                float width = layout.getWidth41() * boxRatio;
                float height = layout.getHeight27();
                SizeF size = DataLabelBuilder.measureDataLabel(layout.getAllSeries(), series.getIndex(), dataPoint.getIndex(), percage, width, height, 0, layout).copySize();
                
                RectangleF.EMPTY.copyRect();
                float middleRadius0 = 0f;
                PointF anchor = PointF.EMPTY.copyPoint();
                float anchorX, anchorY;
                float[] middleRadius;
                // Each case picks a point at some ratio along the segment's radius through
                // getPointOnRadius. That call also writes back a value that the adjust helpers
                // treat as the segment's middle angle in degrees. The anchor ends up as the
                // label's top-left corner.
                switch (labelFormat.getPosition())
                {
                    // Position 2 centers the label on the point at a quarter of the radius by
                    // moving it half its width left and half its height up.
                    case 2:
                        {
                            float aRatio = 0.25f;
                            middleRadius = new float[] { middleRadius0 };
                            sect.getPointOnRadius(aRatio, middleRadius).copyPointTo(anchor);
                            middleRadius0 = middleRadius[0];
                            anchor.setX(anchor.getX() - size.getWidth() / 2.0f);
                            anchor.setY(anchor.getY() - size.getHeight() / 2.0f);
                            break;
                        }
                    // Position 4 starts at ratio 0.485 and lets adjustLabelY move the box
                    // according to the middle angle.
                    case 4:
                        {
                            float aRatio = 0.485f;
                            middleRadius = new float[] { middleRadius0 };
                            sect.getPointOnRadius(aRatio, middleRadius).copyPointTo(anchor);
                            middleRadius0 = middleRadius[0];
                            PointF[] tmpPoint = new PointF[] { anchor };
                            adjustLabelY(sect, tmpPoint, middleRadius0, size.copySize());
                            tmpPoint[0].copyPointTo(anchor);
                            break;
                        }
                    // Position 6 starts at ratio 0.5 and lets adjustLabelX move the box according
                    // to the middle angle.
                    case 6:
                        {
                            float aRatio = 0.5f;
                            middleRadius = new float[] { middleRadius0 };
                            sect.getPointOnRadius(aRatio, middleRadius).copyPointTo(anchor);
                            middleRadius0 = middleRadius[0];
                            PointF[] tmpPoint = new PointF[] { anchor };
                            adjustLabelX(sect, tmpPoint, middleRadius0, size.copySize());
                            tmpPoint[0].copyPointTo(anchor);
                            break;
                        }
                    default:
                        {
                            // Best fit
                            float aRatio = 0.47f;
                            // Best fit first tries the same inner placement as position 4 with
                            // ratio 0.47. It keeps that placement when overlapsAny finds no
                            // visible part of the box in the layout area outside this segment.
                            middleRadius = new float[] { middleRadius0 };
                            sect.getPointOnRadius(aRatio, middleRadius).copyPointTo(anchor);
                            middleRadius0 = middleRadius[0];
                            PointF[] tmpPoint = new PointF[] { anchor };
                            adjustLabelY(sect, tmpPoint, middleRadius0, size.copySize());
                            tmpPoint[0].copyPointTo(anchor);
                            RectangleF bounds = new RectangleF(anchor.copyPoint(), size.copySize());
                            if (overlapsAny(sect, bounds))
                                break;
                            // Otherwise the label moves to ratio 0.5 and is placed with
                            // adjustLabelX, as for position 6.
                            aRatio = 0.5f;
                            middleRadius[0] = middleRadius0;
                            sect.getPointOnRadius(aRatio, middleRadius).copyPointTo(anchor);
                            middleRadius0 = middleRadius[0];
                            tmpPoint[0] = anchor;
                            adjustLabelX(sect, tmpPoint, middleRadius0, size.copySize());
                            tmpPoint[0].copyPointTo(anchor);
                            // The box is snapped and mapped through the layout's transform, and
                            // its top-left location is stored in the label's layout position
                            // before any manual offset is applied.
                            bounds = new RectangleF(LabelCoordinates.snap(anchor.getX()), LabelCoordinates.snap(anchor.getY()), LabelCoordinates.snap(size.getWidth()), LabelCoordinates.snap(size.getHeight()));
                            RectangleF[] boundsRef = new RectangleF[] { bounds };
                            layout.transformRect(boundsRef);
                            boundsRef[0].copyRectTo(bounds);
                            LabelCoordinates.at(Rectangle2.fromRectangleF(bounds.copyRect()).getLocation()).assign(labelFormat.layoutInfo.position);
                            // When the label model's X is not NaN, its offsets count as fractions
                            // of the layout width and height added to the anchor; otherwise the
                            // transformed box corner is used.
                            anchorX = !SingleUtils.isNaN(labelFormat.getLabelModel().getX()) ? labelFormat.getLabelModel().getX() * layout.getWidth41() + anchor.getX() : bounds.getX();
                            anchorY = !SingleUtils.isNaN(labelFormat.getLabelModel().getX()) ? labelFormat.getLabelModel().getY() * layout.getHeight27() + anchor.getY() : bounds.getY();
                            anchor = new PointF(anchorX, anchorY);
                            break;
                        }
                }
                
                // This is the final box for every position, mapped through the layout transform
                // before DataLabelBuilder lays out the label there.
                RectangleF bounds2 = new RectangleF(anchor.copyPoint(), size.copySize());
                RectangleF[] bounds2Ref = new RectangleF[] { bounds2 };
                layout.transformRect(bounds2Ref);
                bounds2Ref[0].copyRectTo(bounds2);
                DataLabelBuilder.layoutDataLabel(series.getIndex(), dataPoint.getIndex(), percage, bounds2.copyRect(), 0, layout);
                
                // checking whether the series should have a line
                if (dataPoint.getSeries().isAvailable() && !labelFormat.hidesLeaderLine())
                {
                    // The leader line aims at the point halfway along the radius, not at the label
                    // anchor.
                    float leaderAnchorRatio = 0.5f;
                    float[] middleRadius1 = new float[] { middleRadius0 };
                    PointF leaderAnchor = sect.getPointOnRadius(leaderAnchorRatio, middleRadius1).copyPoint();
                    float leaderAnchorMiddleRadius = middleRadius1[0];
                    // Middle angles from 5 to 175 have a positive sine, which getOffsetForAngle
                    // maps to a downward offset, so the target moves down by the wall depth onto
                    // the lower face.
                    if (leaderAnchorMiddleRadius >= 5 && leaderAnchorMiddleRadius <= 175)
                        leaderAnchor.setY(leaderAnchor.getY() + sect.getDepth());
                    
                    // line connecting the label and its associated pie segment
                    placeLeaderLine(sect, dataPoint.getSeries(), bounds2.copyRect(), leaderAnchor.copyPoint());
                }
            }
        }
    }
    
    /**
     * Turns an anchor at the segment into the label's top-left corner so the box lies beside it,
     * with shifts that change smoothly with the middle angle. Horizontally, the shift grows from 0
     * at 67.5 to a full width at 112.5 (at 90 it is 22.5 × w / 45 = w/2) and stays a full width up
     * to 247.5. Vertically, the box moves down by up to the wall depth between 0 and 180 (most at
     * 90) and up by half to a full label height between 180 and 360.
     */
    private void adjustLabelX(PieSegment sect, PointF[] tmpPoint, float middleRadius, SizeF size)
    {
        // The ranges below leave some exact angles out; at exactly 180, for example, no vertical
        // shift is applied.
        float middleAngle = middleRadius;
        // From 270 to 292.5 the horizontal shift shrinks again: at 270 it is w − 22.5 × w / 45 =
        // w/2, and at or below 67.5 or at 292.5 and above, the box is not moved sideways.
        if (middleAngle > 67.5 && middleAngle < 112.5)
            tmpPoint[0].setX((float)(tmpPoint[0].getX() - ((middleAngle - 67.5) * size.getWidth() / 45.0)));
        else if (middleAngle >= 112.5 && middleAngle <= 247.5)
            tmpPoint[0].setX(tmpPoint[0].getX() - size.getWidth());
        else if (middleAngle > 247.5 && middleAngle < 270)
        {
            double yRadius = sect.getSweepAngle();
            tmpPoint[0].setX((float)(tmpPoint[0].getX() - size.getWidth() + size.getWidth() / yRadius));
        }
        else if (middleAngle >= 270 && middleAngle < 292.5)
        {
            // the middle angle is between 270 and 292.5
            tmpPoint[0].setX((float)(tmpPoint[0].getX() - size.getWidth() + (middleAngle - 247.5) * size.getWidth() / 45.0));
        }
        
        // Vertical adjustments
        if (middleAngle >= 0 && middleAngle <= 90)
            tmpPoint[0].setY(tmpPoint[0].getY() + sect.getDepth() * (middleAngle / 90));
        else if (middleAngle > 90 && middleAngle < 180)
            tmpPoint[0].setY(tmpPoint[0].getY() + sect.getDepth() * (-(middleAngle - 180) / 90));
        else if (middleAngle < 225 && middleAngle > 180)
            tmpPoint[0].setY(tmpPoint[0].getY() - ((middleAngle - 135) * size.getHeight() / 90));
        else if (middleAngle >= 225 && middleAngle <= 315)
            tmpPoint[0].setY(tmpPoint[0].getY() - size.getHeight());
        else if (middleAngle > 315 && middleAngle <= 360)
            tmpPoint[0].setY(tmpPoint[0].getY() - size.getHeight() + ((middleAngle - 315) * size.getHeight() / 90));
    }
    
    /**
     * Like adjustLabelX, but places the box above or below the anchor rather than beside it.
     * Horizontally, the box is centered at 90 and 270 with a half-width shift, e.g. (112.5 − 90) ×
     * w / 45 = w/2. It is shifted a full width left up to 67.5 and from 292.5 on, and not shifted
     * between 112.5 and 247.5. Vertically, it is centered at 0 and 180, a full height above
     * between 22.5 and 157.5, and not moved between 202.5 and 337.5.
     */
    private void adjustLabelY(PieSegment sect, PointF[] tmpPoint, float middleRadius, SizeF size)
    {
        // Near 0 the vertical shift runs from half a height at 0 to a full height at 22.5 (0.5h +
        // 22.5h / 45 = h), so it joins the full-height band without a jump.
        float middleAngle = middleRadius;
        if (middleAngle > 67.5 && middleAngle < 112.5)
            tmpPoint[0].setX((float)(tmpPoint[0].getX() - ((112.5 - middleAngle) * size.getWidth() / 45.0)));
        else if (middleAngle > 247.5 && middleAngle < 292.5)
            tmpPoint[0].setX((float)(tmpPoint[0].getX() - ((middleAngle - 247.5) * size.getWidth() / 45.0)));
        else if (middleAngle <= 67.5 || middleAngle >= 292.5)
            tmpPoint[0].setX(tmpPoint[0].getX() - size.getWidth());
        
        // Vertical adjustments
        if (middleAngle < 22.5)
            tmpPoint[0].setY(tmpPoint[0].getY() - size.getHeight() / 2 - middleAngle * size.getHeight() / 45);
        else if (middleAngle > 337.5)
            tmpPoint[0].setY(tmpPoint[0].getY() - size.getHeight() / 2 + ((360 - middleAngle) * size.getHeight() / 45));
        else if (middleAngle > 157.5 && middleAngle < 202.5)
            tmpPoint[0].setY((float)(tmpPoint[0].getY() - ((202.5 - middleAngle) * size.getHeight() / 45.0)));
        else if (middleAngle <= 157.5 && middleAngle >= 22.5)
            tmpPoint[0].setY(tmpPoint[0].getY() - size.getHeight());
    }
    
    /**
     * Draws a leader line from the label box LPLF to leaderAnchor only when a test route stays
     * clear of the pie. labelQuadrant places the anchor in a region around the box, and that
     * region picks which sides to try. Each try builds a short stub from a side point, widens the
     * route with the line's stroke style and intersects it with the pie outline. If nothing is
     * left and the stub does not pass the anchor, the route is drawn again ending at the real
     * anchor; otherwise the next side is tried, or nothing is drawn.
     */
    private void placeLeaderLine(PieSegment sect, ChartSeriesAdapter series, RectangleF LPLF, PointF leaderAnchor)
    {
        // The outline of every segment's top and bottom faces, shared by all the collision tests
        // below.
        GraphicsPath pcPath = buildBounds();
        // The stub length is 5% of the segment's horizontal radius: a 200-wide ellipse gives 100 ×
        // 0.05 = 5.
        float length = (sect.getEllipseBounds().getWidth() / 2) * 0.05f;
        RectangleF boundingBox = ShapeBoundsConverter.toRectangle(pcPath).copyRect();
        PointF boundingBoxCenter = new PointF(boundingBox.getX() + boundingBox.getWidth() / 2, boundingBox.getY() + boundingBox.getHeight() / 2);
        // The test target is moved one unit away from the pie's bounding-box center on each axis;
        // the two-part routes are still drawn to leaderAnchor itself.
        PointF reallocatedPoint = leaderAnchor.copyPoint();
        if (leaderAnchor.getX() < boundingBoxCenter.getX())
            reallocatedPoint.setX(reallocatedPoint.getX() - 1);
        else
            reallocatedPoint.setX(reallocatedPoint.getX() + 1);
        if (leaderAnchor.getY() < boundingBoxCenter.getY())
            reallocatedPoint.setY(reallocatedPoint.getY() - 1);
        else
            reallocatedPoint.setY(reallocatedPoint.getY() + 1);
        
        // The attachment points sit one third along each side, not at the middle: for a box at
        // (10, 20) sized 60 × 30, the left point is (10, 30) and the top point is (30, 20).
        PointF leftMidSideLPLF = new PointF(LPLF.getLeft(), LPLF.getTop() + LPLF.getHeight() / 3);
        PointF topMidSideLPLF = new PointF(LPLF.getLeft() + LPLF.getWidth() / 3, LPLF.getTop());
        PointF rightMidSideLPLF = new PointF(LPLF.getRight(), LPLF.getTop() + LPLF.getHeight() / 3);
        PointF bottomMidSideLPLF = new PointF(LPLF.getLeft() + LPLF.getWidth() / 3, LPLF.getBottom());
        // Region codes run clockwise from 1 (right) to 8 (upper right); 0 means the anchor lies
        // inside the box, which falls to the default case and gets no line.
        int quadrant = labelQuadrant(leaderAnchor.copyPoint(), LPLF.copyRect());
        GraphicsPath shapePath = new GraphicsPath();
        // points to draw the leader line
        PointF P1 = null;
        PointF P2 = null;
        PointF unusedPoint = PointF.EMPTY.copyPoint();
        
        LineFormat lf = (LineFormat) TypeHelper.<DataLabelCollection>asType(series.getSeries().getLabels(), DataLabelCollection.class).ut().getLine();
        // The border color index is 1 for chart styles above 39 and 0 otherwise.
        Color borderColor = series.getChart().getChartModel().getStyleColor(series.getChart().getChartModel().getStyle() + 1 > 40 ? (byte)1 : (byte)0).copyColor();
        // This 1 × 1 raster context is passed only to isRegionEmpty for the region tests.
        RenderContext2 g = RenderContext2.fromImage(new RasterBitmap(1, 1));
        switch (quadrant)
        {
            // Anchor to the right, within the box height: the stub goes right from the right side
            // point, and the line is drawn only if the stub end does not pass the anchor (P2.x ≤
            // anchor x).
            case 1 :
                {
                    // path along the right side of the label
                    P1 = rightMidSideLPLF;
                    P2 = new PointF(P1.getX() + length, P1.getY());
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getX() <= leaderAnchor.getX())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor below and to the right: the right side is tried first, and the downward stub
            // from the bottom point only if the first route is blocked or passes the anchor.
            case 2 :
                {
                    // First try the right side of the label
                    P1 = rightMidSideLPLF;
                    P2 = new PointF(P1.getX() + length, P1.getY());
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getX() <= leaderAnchor.getX())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                        break;
                    }
                    // Then try the bottom side of the label
                    shapePath = new GraphicsPath();
                    P1 = bottomMidSideLPLF;
                    P2 = new PointF(bottomMidSideLPLF.getX(), bottomMidSideLPLF.getY() + length);
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path2Region = new ClipRegion(shapePath);
                    path2Region.intersectPath(pcPath);
                    if (MatrixBuilder.isRegionEmpty(path2Region, g) && P2.getY() <= leaderAnchor.getY())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor below, within the box width: a single vertical route from the moved anchor to
            // the height of the box's bottom edge, with no stub.
            case 3 :
                {
                    // vertical path down to the bottom side of the label
                    shapePath = new GraphicsPath();
                    shapePath.addLine(reallocatedPoint.copyPoint(), new PointF(reallocatedPoint.getX(), bottomMidSideLPLF.getY()));
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && unusedPoint.getY() <= leaderAnchor.getY())
                    {
                        shapePath = new GraphicsPath();
                        shapePath.addLine(reallocatedPoint.copyPoint(), new PointF(reallocatedPoint.getX(), bottomMidSideLPLF.getY()));
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor below and to the left: the left side is tried first with a stub going left,
            // then the bottom side.
            case 4 :
                {
                    // First try the left side of the label
                    shapePath = new GraphicsPath();
                    P1 = leftMidSideLPLF;
                    P2 = new PointF(P1.getX() - length, P1.getY());
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getX() >= leaderAnchor.getX())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                        break;
                    }
                    // Then try the bottom side of the label
                    shapePath = new GraphicsPath();
                    P1 = bottomMidSideLPLF;
                    P2 = new PointF(bottomMidSideLPLF.getX(), bottomMidSideLPLF.getY() + length);
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path2Region = new ClipRegion(shapePath);
                    path2Region.intersectPath(pcPath);
                    if (MatrixBuilder.isRegionEmpty(path2Region, g) && P2.getY() <= leaderAnchor.getY())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor to the left, within the box height: only the left stub is tried, and the line
            // is drawn when its end is not left of the anchor (P2.x ≥ anchor x).
            case 5 :
                {
                    // path along the left side of the label
                    shapePath = new GraphicsPath();
                    P1 = leftMidSideLPLF;
                    P2 = new PointF(P1.getX() - length, P1.getY());
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getX() >= leaderAnchor.getX())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor above and to the left: the left side is tried first, then an upward stub from
            // the top point, which is kept only if its end is not above the anchor (P2.y ≥ anchor
            // y).
            case 6 :
                {
                    // First try the left side of the label
                    shapePath = new GraphicsPath();
                    P1 = leftMidSideLPLF;
                    P2 = new PointF(P1.getX() - length, P1.getY());
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getX() >= leaderAnchor.getX())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                        break;
                    }
                    // Then try the top side of the label
                    shapePath = new GraphicsPath();
                    P1 = topMidSideLPLF;
                    P2 = new PointF(topMidSideLPLF.getX(), topMidSideLPLF.getY() - length);
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path2Region = new ClipRegion(shapePath);
                    path2Region.intersectPath(pcPath);
                    if (MatrixBuilder.isRegionEmpty(path2Region, g) && P2.getY() >= leaderAnchor.getY())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor above, within the box width: a single vertical route from the moved anchor to
            // the height of the top edge; P2, the end of an upward stub, is used only in the check
            // below.
            case 7 :
                {
                    // vertical path up to the top side of the label
                    shapePath = new GraphicsPath();
                    P2 = new PointF(topMidSideLPLF.getX(), topMidSideLPLF.getY() - length);
                    shapePath.addLine(reallocatedPoint.copyPoint(), new PointF(reallocatedPoint.getX(), topMidSideLPLF.getY()));
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getY() >= leaderAnchor.getY())
                    {
                        shapePath = new GraphicsPath();
                        shapePath.addLine(reallocatedPoint.copyPoint(), new PointF(reallocatedPoint.getX(), topMidSideLPLF.getY()));
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            // Anchor above and to the right: the right side is tried first, then the top side.
            case 8 :
                {
                    // First try the right side of the label
                    shapePath = new GraphicsPath();
                    P1 = rightMidSideLPLF;
                    P2 = new PointF(P1.getX() + length, P1.getY());
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path1Region = new ClipRegion(shapePath);
                    path1Region.intersectPath(pcPath);
                    // draw only if the path does not cross the pie
                    if (MatrixBuilder.isRegionEmpty(path1Region, g) && P2.getX() <= leaderAnchor.getX())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                        break;
                    }
                    // Then try the top side of the label
                    shapePath = new GraphicsPath();
                    P1 = topMidSideLPLF;
                    P2 = new PointF(topMidSideLPLF.getX(), topMidSideLPLF.getY() - length);
                    shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                    shapePath.addLine(P2.copyPoint(), reallocatedPoint.copyPoint());
                    MatrixBuilder.widenPath(shapePath, SenderPhoneWorkField.createStrokeStyle(borderColor.copyColor(), lf, series.getChart(), 1.0f));
                    ClipRegion path2Region = new ClipRegion(shapePath);
                    path2Region.intersectPath(pcPath);
                    if (MatrixBuilder.isRegionEmpty(path2Region, g) && P2.getY() >= leaderAnchor.getY())
                    {
                        // same starting and intermediate points
                        // different ending point
                        shapePath = new GraphicsPath();
                        shapePath.addLine(P1.copyPoint(), P2.copyPoint());
                        shapePath.addLine(P2.copyPoint(), leaderAnchor.copyPoint());
                        SenderPhoneWorkField.drawStroke(borderColor.copyColor(), Color.WHITE.copyColor(), series.getChart(), shapePath, lf, null, null);
                    }
                    break;
                }
            default:
                break;
        }
    }
    
    /**
     * Classifies the anchor against the box using strict comparisons, so an anchor exactly on an
     * edge counts as inside that band, and larger y counts as below. Example: for a box spanning x
     * 10–70 and y 20–50, the anchor (80, 60) is right and below, giving 2; (40, 10) is within the
     * width and above, giving 7; (40, 30) gives 0.
     */
    private int labelQuadrant(PointF anchor, RectangleF LPLF)
    {
        // classify the anchor into one of the regions around the label rectangle
        // check whether the anchor is on the right side, the left side or within the width of LPLF
        if (LPLF.getRight() < anchor.getX())
        {
            // check whether the anchor is below, above or within the height of LPLF
            if (LPLF.getBottom() < anchor.getY())
                return 2;
            else if (LPLF.getTop() > anchor.getY())
                return 8;
            else
                return 1;
        }
        else if (LPLF.getLeft() > anchor.getX())
        {
            // check whether the anchor is below, above or within the height of LPLF
            if (LPLF.getBottom() < anchor.getY())
                return 4;
            else if (LPLF.getTop() > anchor.getY())
                return 6;
            else
                return 5;
        }
        else
        {
            // check whether the anchor is below, above or within the height of LPLF
            if (LPLF.getBottom() < anchor.getY())
                return 3;
            else if (LPLF.getTop() > anchor.getY())
                return 7;
            else
                return 0;
        }
    }
    
    /**
     * Each segment adds two pie shapes with the same angles: its top face, and that face moved
     * down by the wall depth. sectors must already be built.
     */
    private GraphicsPath buildBounds()
    {
        GraphicsPath pcPath = new GraphicsPath();
        for (PieSegment sect : sectors)
        {
            pcPath.addPie(sect.getEllipseBounds().getX(), sect.getEllipseBounds().getY(), sect.getEllipseBounds().getWidth(), sect.getEllipseBounds().getHeight(), sect.getStartAngle(), sect.getSweepAngle());
            pcPath.addPie(sect.getEllipseBounds().getX(), sect.getEllipseBounds().getY() + sect.getDepth(), sect.getEllipseBounds().getWidth(), sect.getEllipseBounds().getHeight(), sect.getStartAngle(), sect.getSweepAngle());
        }
        return pcPath;
    }
    
    /**
     * Takes the layout rectangle minus this segment's top-face pie, keeps only what falls inside
     * the label box, and returns true when that leftover is empty or thinner than one unit in
     * width or height. So true means the box lies within the segment or outside the layout
     * rectangle, and best fit then keeps its inner position.
     */
    private boolean overlapsAny(PieSegment sect, RectangleF bounds)
    {
        // returns false when a visible part of the label lies in the layout area outside the segment
        RectangleF LPLF = new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        GraphicsPath pcBounds = new GraphicsPath();
        pcBounds.addRectanglePath(new RectangleF(originX, originY, width, height));
        GraphicsPath segPath = new GraphicsPath();
        segPath.addPie(sect.getEllipseBounds().getX(), sect.getEllipseBounds().getY(), sect.getEllipseBounds().getWidth(), sect.getEllipseBounds().getHeight(), sect.getStartAngle(), sect.getSweepAngle());
        ClipRegion PCLPLF = new ClipRegion(pcBounds);
        PCLPLF.exclude(segPath);
        
        // A 1 × 1 raster context supplies the graphics argument for the region's isEmpty and
        // getBounds queries.
        RenderContext2 g = RenderContext2.fromImage(new RasterBitmap(1, 1));
        PCLPLF.intersectRect(LPLF.copyRect());
        if (!PCLPLF.isEmpty(g) && !(PCLPLF.getBounds(g).getWidth() < 1) && !(PCLPLF.getBounds(g).getHeight() < 1))
            return false;
        return true;
    }
    
    /**
        Returns the actual bounding box of the view.
    */
    protected final RectangleF getBounds()
    {
        // Starts from the first segment, so at least one segment must exist; an empty sectors
        // array throws ArrayIndexOutOfBoundsException here.
        RectangleF bounds = sectors[0].getOuterBounds().copyRect();
        for (int i = 1; i < sectors.length; i++)
        {
            PieSegment s = sectors[i];
            bounds = RectangleF.union(bounds.copyRect(), s.getOuterBounds().copyRect());
        }
        return bounds.copyRect();
    }
    
    /**
        Positions and scales the image inside the specified boundaries.
    */
    protected final void fitTo(RectangleF targetBounds)
    {
        // Sizes are scaled by the ratio of layout size to target size, and positions are only
        // translated by the target's offset from the layout origin. For a layout 200 wide at x 0
        // and bounds 250 wide at x 10, widths shrink by 0.8 and every left edge moves 10 to the
        // left.
        final float scaleX = this.width / targetBounds.getWidth();
        final float scaleY = this.height / targetBounds.getHeight();
        
        final float correctionX = targetBounds.getX() - this.originX;
        final float correctionY = targetBounds.getY() - this.originY;
        
        for (PieSegment s : sectors)
        {
            float newX = s.getEllipseBounds().getX() - correctionX;
            float newY = s.getEllipseBounds().getY() - correctionY;
            
            // Also apply scale to the width and height of segments.
            float newWidth = s.getEllipseBounds().getWidth() * scaleX;
            float newHeight = s.getEllipseBounds().getHeight() * scaleY;
            
            // Correct initial wall depth
            float newDepth = s.getDepth() * scaleY;
            // setGeometry receives the moved corner, the scaled size and the depth scaled by the
            // vertical factor, all at once.
            s.setGeometry(newX, newY, newWidth, newHeight, newDepth);
        }
    }
    
    /**
        Shorthand to get the max value in the radiusFactors array.
    */
    protected final float getMaxRadiusFactor()
    {
        // Starts at 0, so negative factors never lower the result, and only the first
        // min(radiusFactors.length, values.length) entries count: factors {0.1, 0.4, 0.9} with two
        // values give 0.4.
        float max = 0;
        for (int i = 0; i < radiusFactors.length && i < values.length; i++)
        {
            float f = radiusFactors[i];
            if (f > max)
                max = f;
        }
        return max;
    }
    
    /**
     * Gets pie 3D segment size.
     */
    protected final SizeF getSliceSize()
    {
        // The face leaves room for the largest explosion and, vertically, for the wall. Width 300,
        // height 200, a largest factor of 0.5 and a wall ratio of 0.2 give 300 / 1.5 = 200 by 200
        // / 1.5 × 0.8 ≈ 106.7.
        float explodeMultiplier = 1 + getMaxRadiusFactor();
        float sliceWidth = this.width / explodeMultiplier;
        float sliceHeight = this.height / explodeMultiplier * (1 - startAngle);
        return new SizeF(sliceWidth, sliceHeight);
    }
    
    /**
     * Gets the extra size taken by the exploded segments.
     */
    protected final SizeF getInnerSize()
    {
        // The slice size times the largest factor; with the numbers above this gives 100 by about
        // 53.3, and the slice width plus the inner width fills the layout width (200 + 100 = 300).
        float hole = getMaxRadiusFactor();
        float innerWidth = getSliceSize().getWidth() * hole;
        float innerHeight = getSliceSize().getHeight() * hole;
        return new SizeF(innerWidth, innerHeight);
    }
    
    /**
        Gets the value of the pie wall depth.
    */
    protected final float getOffset()
    {
        // The wall depth is the startAngle share of the height left after the explosion room: 200
        // / 1.5 × 0.2 ≈ 26.7 with the numbers above; a flat pie (0) has no wall.
        return this.height / (1 + getMaxRadiusFactor()) * startAngle;
    }
    
    /**
        Creates the segments of the view and orders them for painting.
    */
    protected void layoutSlices()
    {
        // The total must be nonzero: each sweep is value / sum × 360, and a zero total gives NaN
        // or infinite sweeps under Java double division.
        double sum = 0;
        for (double d : values)
            sum += d;
        // Every segment gets the same face size; only its corner moves, by half the inner size
        // plus its own explosion offset.
        SizeF baseSize = getSliceSize().copySize();
        SizeF innerSize = getInnerSize().copySize();
        
        // pie segments in painting order
        List<PieSegment> toCorrect = new List<PieSegment>();
        
        float yRadius;
        float xRadius;
        
        double currentAngle;
        double currentSweep;
        int radiusFactorIndex;
        
        currentAngle = rotation;
        radiusFactorIndex = 0;
        int colorIdx = 0;
        
        // The last valid index of the radiusFactors array
        int rfi = radiusFactors.length - 1;
        
        // Stays -1 until the first segment crossing 270 degrees is met; after that it is the slot
        // for the next front insertion.
        int posInSectors = -1;
        sortedIndexes.clear();
        
        // Walks values in their original order. Colors cycle through styles, and explosion factors
        // advance to the last entry and then repeat it: factors {0.1, 0.2} with four values give
        // 0.1, 0.2, 0.2, 0.2.
        for (int i = 0; i < this.values.length; i++)
        {
            currentSweep = this.values[i] / sum * 360;
            PieSegment sect = null;
            
            // Both offsets first hold the raw factor. When the factor is not above 0, that raw
            // value is used as the offset, which is 0 for a zero factor.
            xRadius = radiusFactors[radiusFactorIndex];
            yRadius = radiusFactors[radiusFactorIndex];
            if (xRadius > 0)
            {
                // Offset an exploded segment along its middle angle
                SizeF radiusDelta = getOffsetForAngle((float)(currentAngle + (currentSweep / 2)), radiusFactors[radiusFactorIndex]).copySize();
                xRadius = radiusDelta.getWidth();
                yRadius = radiusDelta.getHeight();
            }
            
            // The highlighted segment gets its color through adjustBrightness and no data point;
            // highlightIndex starts at -1 and i starts at 0, so no segment is highlighted unless
            // the field is changed.
            if (i == this.highlightIndex)
            {
                // The wall depth from getOffset goes in the fifth argument and the running angle
                // mod 360 in the sixth; the factories pass both on in that order to PieSegment.
                sect = createSectorWithShadow(originX + innerSize.getWidth() / 2 + xRadius, originY + innerSize.getHeight() / 2 + yRadius, baseSize.getWidth(), baseSize.getHeight(), getOffset(), (float)(currentAngle % 360), (float)currentSweep, styles[colorIdx].copyColor(), lightMode, shadowMode, explosionFactor);
            }
            else
            {
                // A point is attached only when labels exists and has an entry at this index;
                // otherwise the segment gets null.
                ChartDataPointView point = labels != null && i < labels.size() ? labels.get_Item(i) : null;
                
                sect = createSector(originX + innerSize.getWidth() / 2 + xRadius, originY + innerSize.getHeight() / 2 + yRadius, baseSize.getWidth(), baseSize.getHeight(), getOffset(), (float)(currentAngle % 360), (float)currentSweep, styles[colorIdx].copyColor(), lightMode, shadowMode, explosionFactor, point);
            }
            // texts[i] becomes the segment's name, which placeLabels checks to decide whether the
            // segment gets a label.
            sect.setName(texts[i]);
            
            // The first segment whose span covers 270 degrees, or wraps past it again at 630, goes
            // to the front, and each later segment is inserted right after the previous one;
            // earlier segments follow them. Four equal values from rotation 0 span 0–90, 90–180,
            // 180–270 and 270–360. Only the last crosses 270, so the order becomes 3, 0, 1, 2, and
            // sortedIndexes records the same.
            if (posInSectors > -1 || currentAngle <= 270 && currentAngle + currentSweep > 270 || currentAngle >= 270 && currentAngle + currentSweep > 630)
            {
                // From the segment crossing 270 degrees on, segments go to the front of the order
                posInSectors++;
                toCorrect.insertItem(posInSectors, sect);
                sortedIndexes.insertItem(posInSectors, i);
            }
            else
            {
                toCorrect.addItem(sect);
                sortedIndexes.addItem(i);
            }
            
            if (radiusFactorIndex < rfi)
                radiusFactorIndex++;
            
            colorIdx++;
            if (colorIdx >= styles.length)
                colorIdx = 0;
            currentAngle += currentSweep;
            // Wraps only when strictly above 360, so an angle of exactly 360 is kept; the mod 360
            // applied when the next segment is created turns it into 0.
            if (currentAngle > 360)
                currentAngle -= 360;
        }
        
        // Built from the painting order, so sectors[k] holds the value at index sortedIndexes[k].
        sectors = toCorrect.toArray(new PieSegment[0]);
    }
    
    /**
     * Builds the highlighted segment with the color from adjustBrightness(color, 0.3) and no data
     * point; the sixth argument is reduced mod 360 before it reaches PieSegment.
     */
    protected PieSegment createSectorWithShadow(float x, float y, float width, float height, float startAngle, float wallDepth, float sweepAngle, Color color, int lightMode, int shadowMode, float explosionFactor)
    {
        Color darkerColor = ColorTransform.adjustBrightness(color.copyColor(), 0.3f).copyColor();
        return new PieSegment(x, y, width, height, startAngle, wallDepth % 360, sweepAngle, darkerColor.copyColor(), lightMode, shadowMode, explosionFactor);
    }
    
    /**
     * Like createSectorWithShadow, but keeps the given color and also passes the data point to
     * PieSegment.
     */
    protected PieSegment createSector(float x, float y, float width, float height, float startAngle, float wallDepth, float sweepAngle, Color color, int lightMode, int shadowMode, float explosionFactor, ChartDataPointView point)
    {
        return new PieSegment(x, y, width, height, startAngle, wallDepth % 360, sweepAngle, color.copyColor(), lightMode, shadowMode, explosionFactor, point);
    }
    
    /**
     * Returns SizeF.EMPTY for a zero factor. Otherwise the offset is half the slice size times the
     * factor, with cos giving x and sin giving y: a slice width of 200, a factor of 0.5 and an
     * angle of 0 give (50, 0). For factors from 0 up to the largest, this never exceeds half the
     * inner size, so an exploded segment stays inside the room that getInnerSize reserves.
     */
    protected final SizeF getOffsetForAngle(float angle, float factor)
    {
        if (factor == 0)
            return SizeF.EMPTY;
        float xRadius = (float)(getSliceSize().getWidth() * factor / 2 * MathHelper.cos(angle * 3.141592653589793 / 180.0));
        float yRadius = (float)(getSliceSize().getHeight() * factor / 2 * MathHelper.sin(angle * 3.141592653589793 / 180.0));
        return new SizeF(xRadius, yRadius);
    }
    
    /**
        Renders the sectors in an order that keeps their walls from interlocking.
    */
    protected final void resolveEdgeOverlaps()
    {
        // Renders the segments in an order chosen from their angles. The front segment from
        // layoutSlices is split when it spans too far. If it starts in (90, 270] and ends past
        // 450, it goes through split(0) and its second piece is inserted right after it. If it
        // starts past 270 and ends past 450, or starts below 90 and ends past 270, it goes through
        // split(180); the second piece then leads and the first is appended at the end.
        List<PieSegment> sectorList = new List<PieSegment>();
        sectorList.addRange(ArrayHelper2.toEnumerable(sectors));
        
        PieSegment replacement = null;
        PieSegment min;
        PieSegment max;
        float startVerticalMetric, endVerticalMetric;
        if (sectors[0].getStartAngle() > 90 && sectors[0].getStartAngle() <= 270 && sectors[0].getStartAngle() + sectors[0].getSweepAngle() > 450)
        {
            replacement = sectorList.get_Item(0);
            PieSegment[] pieces = replacement.split(0);
            // Replace
            sectorList.set_Item(0, pieces[0]);
            // Insert the second part only if it has a visible sweep.
            if (pieces[1].getSweepAngle() > 0)
            {
                sectorList.insertItem(1, pieces[1]);
            }
        }
        else if (sectors[0].getStartAngle() > 270 && sectors[0].getStartAngle() + sectors[0].getSweepAngle() > 450 || sectors[0].getStartAngle() < 90 && sectors[0].getStartAngle() + sectors[0].getSweepAngle() > 270)
        {
            replacement = sectorList.get_Item(0);
            PieSegment[] pieces = replacement.split(180);
            // Replace
            sectorList.set_Item(0, pieces[1]);
            // Append the first part only if the second part has a visible sweep.
            if (pieces[1].getSweepAngle() > 0)
            {
                sectorList.addItem(pieces[0]);
            }
        }
        // The front segment, split or not, is rendered before any other.
        sectorList.get_Item(0).render();
        
        // Two cursors close in from both ends. Each step renders and consumes either the sector at
        // l or the one at h, so the loop stops when they meet, and that last sector is rendered
        // afterwards.
        int h = sectorList.size() - 1;
        for (int l = 1; l < h; )
        {
            max = sectorList.get_Item(h);
            // The metric for the sector at h is its start angle minus 90 when that lies in 0–180,
            // else 0; for example, a start of 200 gives 110.
            startVerticalMetric = max.getStartAngle() - 90;
            // If the start angle is outside of the 1st and 2nd quadrants, we don't account for it.
            if (startVerticalMetric > 180 || startVerticalMetric < 0)
                startVerticalMetric = 0;
            min = sectorList.get_Item(l);
            // The metric for the sector at l is (450 − end angle) mod 360 when it lies in 0–180,
            // else 0. An end angle of 400 gives 50, while 120 gives 330 and so 0. With metrics 50
            // and 110, the sector at h is rendered first.
            endVerticalMetric = (450 - min.getEndAngle()) % 360;
            // If the end angle is outside of the 1st and 2nd quadrants, we don't account for it.
            if (endVerticalMetric > 180 || endVerticalMetric < 0)
                endVerticalMetric = 0;
            // Render the lower-indexed sector while its metric is not smaller.
            if (endVerticalMetric >= startVerticalMetric)
            {
                min.render();
                l++;
                continue;
            }
            // Else, render the higher-indexed sector.
            else if (endVerticalMetric < startVerticalMetric)
            {
                max.render();
                h--;
                continue;
            }
        }
        // Render the remaining sector
        sectorList.get_Item(h).render();
    }
    
    /**
     * Calls updateOutline on each segment in painting order; arrangeLabels runs this before any
     * rendering.
     */
    protected final void refreshSectors()
    {
        for (PieSegment sect : sectors)
        {
            sect.updateOutline();
        }
    }
    
    /**
     * Calls refreshOutline on each segment, as the last step of arrangeLabels after rendering.
     */
    protected final void redrawSectors()
    {
        for (PieSegment sect : sectors)
        {
            sect.refreshOutline();
        }
    }
}
