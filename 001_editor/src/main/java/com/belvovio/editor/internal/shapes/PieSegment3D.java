/*
 * Models one slice of a 3D pie: an elliptical top face in bounds, a bottom copy shifted by depth
 * in y, and the bands and flat faces between them. Constructors store the caller's parametric
 * angles, and initialize then derives, in this order, the polar angles used by arcs and angle
 * tests, the shade brushes, the top and bottom key points, and the start and end faces;
 * setGeometry repeats that work. paint draws the 180–360 band, then the two faces, then the 0–180
 * band, and buildPath forms each band from the cached angles and points. splitAt, the mid-point
 * methods and getBoundingBox read the same cached state, and dispose frees the pen, brushes and
 * faces once.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.core.charts.shapes.platform.system.FormatSource;
import com.belvovio.editor.internal.core.charts.shapes.platform.system.ResourceTracker;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.charts.shapes.platform.system.graphics.paint.GradientBrush;
import com.belvovio.editor.internal.core.charts.shapes.platform.system.graphics.paint.GradientStopList;
import com.belvovio.editor.internal.core.charts.shapes.rendering.content.Canvas;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Holds two angle forms side by side: rawStartAngle and rawSweepAngle are the parametric angles
 * the caller passed, used to place points with pointOnArc, while startAngle and sweepAngle are
 * their polar equivalents, used for pies, arcs and every angle test in painting and bounds.
 */
class PieSegment3D implements FormatSource {
    /**
     * Rectangle of the top ellipse; the bottom ellipse is the same rectangle moved by depth along
     * y.
     */
    protected RectF bounds;
    protected float depth;
    /**
     * Polar start angle in [0, 360), from toAngleX of the raw start; start plus sweep can exceed
     * 360, which is why several tests also check 450, 540 and 630.
     */
    protected float startAngle;
    protected float sweepAngle;
    
    private float rawStartAngle;
    private float rawSweepAngle;
    private Color fillColor;
    /**
     * Values 0, 1 and 2 select the shade brushes built in initBrushes.
     */
    private int shadeStyle;
    private int alpha;
    
    protected Brush2 baseBrush;
    protected Brush2 highlightBrush;
    protected Brush2 leftShadeBrush;
    protected Brush2 rightShadeBrush;
    protected Brush2 sideBrush;
    /**
     * Outline pen, built from the alpha-resolved colour with width 2, or replaced by the format's
     * line pen when a format is passed to the constructor.
     */
    protected Canvas pen;
    
    /**
     * Set by initialize: each Bottom point is its top counterpart moved by depth in y, and the
     * start and end points lie on the top ellipse at the raw angles.
     */
    protected PointF2 center;
    protected PointF2 centerBottom;
    protected PointF2 startPoint;
    protected PointF2 startPointBottom;
    protected PointF2 endPoint;
    protected PointF2 endPointBottom;
    
    /**
     * Flat faces from the center to the start or end point and down to their bottom copies; a
     * split half holds QuadrilateralPath.EMPTY for the face at the cut.
     */
    protected QuadrilateralPath startFace;
    protected QuadrilateralPath endFace;
    
    private String name;
    private boolean disposed;
    
    /**
     * Degrees subtracted from both angles that drive shade style 2 in initBrushes.
     */
    private static float angleMargin = 20.0f;
    private DrawingObject format;
    
    /**
     * Defaults for the chaining constructors: empty faces, empty colour, and null brushes and pen
     * until the public constructor and initialize fill them in.
     */
    protected PieSegment3D() {
        this.fillColor = Color.getEmpty();
        this.disposed = false;
        this.format = null;
        this.startFace = QuadrilateralPath.EMPTY;
        this.endFace = QuadrilateralPath.EMPTY;
        this.shadeStyle = 0;
        this.alpha = 0;
        this.sideBrush = null;
        this.rightShadeBrush = null;
        this.leftShadeBrush = null;
        this.highlightBrush = null;
        this.baseBrush = null;
        this.pen = null;
    }

    /**
     * Raw angles, colour and shade style are stored before initialize because it reads all of
     * them; the pen colour comes from ThemeTintHelper.resolveTint with alpha.
     */
    public PieSegment3D(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color color, int shadeStyle, int alpha) {
        this();
        this.rawStartAngle = startAngle;
        this.rawSweepAngle = sweepAngle;
        this.fillColor = color;
        this.shadeStyle = shadeStyle;
        this.alpha = alpha;
        Color effectiveColor = ThemeTintHelper.resolveTint(alpha, color);
        this.pen = new Canvas(effectiveColor);
        this.pen.setLineWidth(2);
        this.initialize(x, y, width, height, depth);
    }
    
    /**
     * Chains through the stroke-offset constructor, so geometry and brushes are built before the
     * format is stored; a non-null format then swaps the pen for one made from the format's line,
     * while a null format keeps the colour pen.
     */
    public PieSegment3D(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color color, int shadeStyle, int alpha, float strokeOffset, DrawingObject format) {
        this(x, y, width, height, depth, startAngle, sweepAngle, color, shadeStyle, alpha, strokeOffset);
        this.format = format;
        if (format != null) {
            this.pen = BorderPainter.createPen(format.getLine2());
        }
    }

    /**
     * The angles are taken as raw parametric angles, as in the other constructors.
     */
    public PieSegment3D(RectF bounds, float depth, float startAngle, float sweepAngle, Color color, int shadeStyle, int alpha) {
        this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), depth, startAngle, sweepAngle, color, shadeStyle, alpha);
    }

    /**
     * The offset is set on the pen just built by the chained constructor.
     */
    public PieSegment3D(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color color, int shadeStyle, int alpha, float strokeOffset) {
        this(x, y, width, height, depth, startAngle, sweepAngle, color, shadeStyle, alpha);
        this.pen.setStrokeOffset(strokeOffset);
    }

    /**
     * Marks the segment disposed without freeing the pen, brushes or faces.
     */
    @Override
    protected void finalize() throws Exception {
        this.release(false);
    }
    
    /**
     * Frees the owned resources first, then removes the instance from ResourceTracker.
     */
    @Override
    public void dispose() {
        this.release(true);
        ResourceTracker.release(this);
    }
    
    /**
     * The disposed flag makes a second call do nothing; only a true argument frees the pen,
     * brushes and faces, and the flag is set in both cases.
     */
    protected void release(boolean disposed) {
        if (!this.disposed) {
            if (disposed) {
                this.pen.dispose();
                this.disposeBrushes();
                this.startFace.dispose();
                this.endFace.dispose();
            }
            this.disposed = true;
        }
    }

    /**
     * The copy shares this format reference, but its pen comes from colour and alpha rather than
     * the format's line, and both of its faces are rebuilt even when this segment is a split half.
     */
    public Object copy() {
        PieSegment3D obj = new PieSegment3D(this.getBounds(), this.getDepth(), this.getStartAngle(), this.getSweepAngle(), this.fillColor, this.shadeStyle, this.alpha);
        obj.setFormat(this.getFormat());
        return obj;
    }

    public float getStartAngle() {
        return this.startAngle;
    }
    
    public float getSweepAngle() {
        return this.sweepAngle;
    }
    
    /**
     * Wraps start plus sweep into [0, 360): a start of 300 with a sweep of 100 gives 40, and a
     * sweep of 360 gives back the start angle.
     */
    public float getEndAngle() {
        return (this.startAngle + this.sweepAngle) % 360.0f;
    }
    
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * midAngle needs at least one element and receives the parametric angle of the returned point,
     * normalised to [0, 360). The radii are the full bounds width and height times factor, so a
     * factor of 0.5 lands on the top ellipse rim.
     */
    public PointF2 getMidPoint(float factor, float[] midAngle) {
        PointF2 value = PointF2.empty();
        // From 180 degrees up the chord midpoint cannot be used, since at exactly 180 it coincides
        // with the center, so half the polar sweep is added to the parametric start instead.
        if (this.getSweepAngle() >= 180.0f) {
            midAngle[0] = this.toAngleY(this.getStartAngle()) + this.getSweepAngle() / 2.0f;
            value = this.pointOnArc(this.center.getX(), this.center.getY(), this.bounds.getWidth() * factor, this.bounds.getHeight() * factor, midAngle[0]);
        }
        else {
            // Below 180 degrees the direction from the center to the midpoint of the start and end
            // points gives a polar angle, which toAngleY turns back into a parametric one for
            // pointOnArc.
            float x = (this.startPoint.getX() + this.endPoint.getX()) / 2.0f;
            float y = (this.startPoint.getY() + this.endPoint.getY()) / 2.0f;
            y -= this.center.getY();
            x -= this.center.getX();
            midAngle[0] = this.toAngleY((float)(Math.atan2(y, x) * 180.0 / 3.141592653589793));
            value = this.pointOnArc(this.center.getX(), this.center.getY(), this.bounds.getWidth() * factor, this.bounds.getHeight() * factor, midAngle[0]);
        }
        // Java's % keeps the sign of the dividend, so a negative remainder is lifted by 360.
        midAngle[0] %= 360.0f;
        if (midAngle[0] < 0.0f) {
            midAngle[0] += 360.0f;
        }
        return value;
    }

    /**
     * Works like getMidPoint, but offset degrees are added before the point is placed, so both the
     * returned point and midAngle include the shift.
     */
    public PointF2 getMidPointOffset(float factor, int offset, float[] midAngle) {
        PointF2 value = PointF2.empty();
        if (this.getSweepAngle() >= 180.0f) {
            midAngle[0] = this.toAngleY(this.getStartAngle()) + this.getSweepAngle() / 2.0f;
            midAngle[0] += (float)offset;
            value = this.pointOnArc(this.center.getX(), this.center.getY(), this.bounds.getWidth() * factor, this.bounds.getHeight() * factor, midAngle[0]);
        }
        else {
            float x = (this.startPoint.getX() + this.endPoint.getX()) / 2.0f;
            float y = (this.startPoint.getY() + this.endPoint.getY()) / 2.0f;
            y -= this.center.getY();
            x -= this.center.getX();
            midAngle[0] = this.toAngleY((float)(Math.atan2(y, x) * 180.0 / 3.141592653589793));
            midAngle[0] += (float)offset;
            value = this.pointOnArc(this.center.getX(), this.center.getY(), this.bounds.getWidth() * factor, this.bounds.getHeight() * factor, midAngle[0]);
        }
        midAngle[0] %= 360.0f;
        if (midAngle[0] < 0.0f) {
            midAngle[0] += 360.0f;
        }
        return value;
    }

    RectF getBounds() {
        return this.bounds;
    }
    
    float getDepth() {
        return this.depth;
    }
    
    /**
     * Later calls draw over earlier ones: the 180–360 band goes first, then the faces, and the
     * 0–180 band goes last. A start angle inside (90, 270) paints the end face before the start
     * face, so the start face lies over it.
     */
    void paint(DrawingCanvas canvas) throws Exception {
        this.paintTopEdges(canvas);
        if (this.getStartAngle() > 90.0f && this.getStartAngle() < 270.0f) {
            this.paintEndFace(canvas);
            this.paintStartFace(canvas);
        }
        else {
            this.paintStartFace(canvas);
            this.paintEndFace(canvas);
        }
        this.paintSideEdges(canvas);
    }
    
    /**
     * The split angle is used as a parametric angle. Example on a 200 by 100 ellipse with raw
     * start 45 and raw sweep 90 (polar start 26.57, sweep 126.87): splitAt(90) gives one half from
     * 45 sweeping 45 and a second half from 90 sweeping toAngleY(153.43) − 90 = 45.
     */
    PieSegment3D[] splitAt(float angle) {
        // An angle equal to the polar start or end angle yields a one-element array holding a
        // copy.
        if (this.getStartAngle() == angle || this.getEndAngle() == angle) {
            return new PieSegment3D[] { (PieSegment3D)this.copy() };
        }
        this.toAngleX(angle);
        // toAngleY undoes toAngleX and recovers the raw start in [0, 360); adding 360 before %
        // keeps the first sweep positive when the split angle is numerically below that start.
        float blockStart = this.toAngleY(this.getStartAngle());
        PieSegment3D s = new PieSegment3D(this.getBounds(), this.getDepth(), blockStart, (angle - blockStart + 360.0f) % 360.0f, this.fillColor, this.shadeStyle, this.alpha);
        s.setFormat(this.format);
        // Each half keeps only its outer face, the start face on the first half and the end face
        // on the second, so no face is drawn at the cut.
        s.setFaces(true, false);
        float sweep = this.toAngleY(this.getEndAngle()) - angle;
        PieSegment3D e = new PieSegment3D(this.getBounds(), this.getDepth(), angle, sweep, this.fillColor, this.shadeStyle, this.alpha);
        e.setFormat(this.format);
        e.setFaces(false, true);
        return new PieSegment3D[] { s, e };
    }
    
    /**
     * Recomputes angles, brushes, key points and both faces from the stored raw angles, so a split
     * half gets its missing face back.
     */
    void setGeometry(float x, float y, float width, float height, float depth) {
        this.initialize(x, y, width, height, depth);
    }
    
    /**
     * The start face uses the left shade brush when its polar angle lies inside (90, 270), and the
     * base brush otherwise.
     */
    void paintStartFace(DrawingCanvas canvas) throws Exception {
        if (this.startFace != null) {
            if (this.getStartAngle() > 90.0f && this.getStartAngle() < 270.0f) {
                this.startFace.draw(canvas, this.pen, this.leftShadeBrush, this.format);
            }
            else {
                this.startFace.draw(canvas, this.pen, this.baseBrush, this.format);
            }
        }
    }
    
    /**
     * Mirrors paintStartFace with the brushes swapped: an end angle inside (90, 270) takes the
     * base brush, and any other end angle takes the right shade brush.
     */
    void paintEndFace(DrawingCanvas canvas) throws Exception {
        if (this.endFace != null) {
            if (this.getEndAngle() > 90.0f && this.getEndAngle() < 270.0f) {
                this.endFace.draw(canvas, this.pen, this.baseBrush, this.format);
            }
            else {
                this.endFace.draw(canvas, this.pen, this.rightShadeBrush, this.format);
            }
        }
    }
    
    /**
     * Each side segment supplies its from and to angles and two top points; paintSegment closes
     * the band down to the bottom ellipse and fills it with sideBrush.
     */
    void paintSideEdges(DrawingCanvas canvas) throws Exception {
        for (PathSegment segment : this.getSideSegments()) {
            this.paintSegment(canvas, this.pen, this.sideBrush, segment.getOriginX(), segment.getOriginY(), segment.getStartPoint(), segment.getEndPoint());
        }
    }
    
    /**
     * Same band painting as paintSideEdges over the 180–360 range, filled with baseBrush.
     */
    void paintTopEdges(DrawingCanvas canvas) throws Exception {
        for (PathSegment segment : this.getTopSegments()) {
            this.paintSegment(canvas, this.pen, this.baseBrush, segment.getOriginX(), segment.getOriginY(), segment.getStartPoint(), segment.getEndPoint());
        }
    }
    
    /**
     * Pie on the bottom ellipse, shifted by depth; a gradient fill in the format replaces the base
     * brush with one fitted to the pie's bounds. Unlike paintSegment, this accepts a null format.
     */
    void paintFace(DrawingCanvas canvas) throws Exception {
        Brush2 actualBrush = this.baseBrush;
        Canvas actualPen = this.pen;
        GeometryPath path = new GeometryPath();
        path.addPie(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
        if (this.format != null && this.format.getFill3().isGradient()) {
            PathBounds rectangle = PathBounds.fromGeometry(path);
            actualBrush = GeometryUtil.createBrush(this.format.getFill3(), rectangle);
        }
        canvas.fill(actualBrush, path);
        canvas.stroke(actualPen, path);
    }
    
    /**
     * Pie on the top ellipse, with the same gradient rule as paintFace.
     */
    void paintWithAlpha(DrawingCanvas canvas) throws Exception {
        Brush2 actualBrush = this.baseBrush;
        Canvas actualPen = this.pen;
        GeometryPath path = new GeometryPath();
        path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
        if (this.format != null && this.format.getFill3().isGradient()) {
            PathBounds rectangle = PathBounds.fromGeometry(path);
            actualBrush = GeometryUtil.createBrush(this.format.getFill3(), rectangle);
        }
        canvas.fill(actualBrush, path);
        // A pen with zero alpha draws nothing, so the outline is drawn instead with a width-1 pen
        // made from the fill brush, which is closed in finally because it is created here.
        if (actualPen.getColor().getA() != 0) {
            canvas.stroke(actualPen, path);
        }
        else {
            Canvas strokePen = new Canvas(actualBrush, 1.0f);
            try {
                canvas.stroke(strokePen, path);
            }
            finally {
                if (strokePen != null) {
                    strokePen.close();
                }
            }
        }
    }
    
    /**
     * Grows a zero-size box at the start point. For each of 0, 90, 180 and 270 degrees that the
     * slice reaches, also checked one turn later at 360, 450, 540 and 630, the matching ellipse
     * extreme is applied, with depth added to the bottom one; then all six key points are applied.
     * Example: polar start 26.57 with sweep 126.87 reaches only 90, so the box extends to the
     * bounds bottom plus depth.
     */
    RectF getBoundingBox() {
        // the adjuster replaces the rectangle held in the single-element array
        RectF box = new RectF(this.startPoint.getX(), this.startPoint.getY(), 0.0f, 0.0f);
        if (this.startAngle == 0.0f || this.startAngle + this.sweepAngle >= 360.0f) {
            RectF[] ss = { box };
            ShapeBoundsAdjuster.adjustHorizontal(ss, this.bounds.getRight());
            box = ss[0];
        }
        if ((this.startAngle <= 90.0f && this.startAngle + this.sweepAngle >= 90.0f) || this.startAngle + this.sweepAngle >= 450.0f) {
            RectF[] ss = { box };
            ShapeBoundsAdjuster.adjustVertical(ss, this.bounds.getBottom() + this.getDepth());
            box = ss[0];
        }
        if ((this.startAngle <= 180.0f && this.startAngle + this.sweepAngle >= 180.0f) || this.startAngle + this.sweepAngle >= 540.0f) {
            RectF[] ss = { box };
            ShapeBoundsAdjuster.adjustHorizontal(ss, this.bounds.getLeft());
            box = ss[0];
        }
        if ((this.startAngle <= 270.0f && this.startAngle + this.sweepAngle >= 270.0f) || this.startAngle + this.sweepAngle >= 630.0f) {
            RectF[] ss = { box };
            ShapeBoundsAdjuster.adjustVertical(ss, this.bounds.getTop());
            box = ss[0];
        }
        RectF[] ss = { box };
        ShapeBoundsAdjuster.applyBounds(ss, this.center);
        ShapeBoundsAdjuster.applyBounds(ss, this.centerBottom);
        ShapeBoundsAdjuster.applyBounds(ss, this.startPoint);
        ShapeBoundsAdjuster.applyBounds(ss, this.startPointBottom);
        ShapeBoundsAdjuster.applyBounds(ss, this.endPoint);
        ShapeBoundsAdjuster.applyBounds(ss, this.endPointBottom);
        return ss[0];
    }
    
    DrawingObject getFormat() {
        return this.format;
    }
    
    void setFormat(DrawingObject value) {
        this.format = value;
    }
    
    /**
     * Needs bounds, startAngle and sweepAngle already set, since style 2 reads them. Style 0
     * halves each channel, so (200, 100, 50) becomes (100, 50, 25). Styles 0 and 1 place one
     * shared brush in the side field and both shade fields, and any other style does not set those
     * three fields.
     */
    protected void initBrushes(Color color, int shadeStyle) {
        this.baseBrush = new SolidBrush2(color);
        this.highlightBrush = new SolidBrush2(ColorTint.tint(color, 0.3f));
        switch (shadeStyle) {
            case 0: {
                Color darker = Color.fromArgb((color.getR() & 0xFF) / 2, (color.getG() & 0xFF) / 2, (color.getB() & 0xFF) / 2);
                this.rightShadeBrush = (this.leftShadeBrush = (this.sideBrush = new SolidBrush2(darker)));
                break;
            }
            case 1: {
                this.sideBrush = new SolidBrush2(ColorTint.tint(color, -0.3f));
                this.rightShadeBrush = (this.leftShadeBrush = this.sideBrush);
                break;
            }
            case 2: {
                // Style 2 shades each face by its angle: for start 26.57 the left angle is 26.57 −
                // 180 − 20 = −173.43, wrapped to 186.57. The right angle uses the polar end minus
                // the margin and is not wrapped past 360, which cos does not need.
                double leftShadeAngle = this.startAngle - 180.0f - PieSegment3D.angleMargin;
                if (leftShadeAngle < 0.0) {
                    leftShadeAngle += 360.0;
                }
                this.leftShadeBrush = this.createShadeBrush(color, leftShadeAngle);
                double rightShadeAngle = this.startAngle + this.sweepAngle - PieSegment3D.angleMargin;
                if (rightShadeAngle < 0.0) {
                    rightShadeAngle += 360.0;
                }
                this.rightShadeBrush = this.createShadeBrush(color, rightShadeAngle);
                this.sideBrush = this.createGradientBrush(color);
                break;
            }
        }
    }
    
    protected void disposeBrushes() {
        this.baseBrush.dispose();
        this.leftShadeBrush.dispose();
        this.rightShadeBrush.dispose();
        this.sideBrush.dispose();
        this.highlightBrush.dispose();
    }
    
    /**
     * The tint amount is −0.3·(1 − 0.8·cos angle), which runs from −0.06 at 0 degrees to −0.54 at
     * 180; at 186.57 degrees cos is about −0.993, giving about −0.538.
     */
    protected Brush2 createShadeBrush(Color color, double angle) {
        return new SolidBrush2(ColorTint.tint(color, -(float)(0.30000001192092896 * (1.0 - 0.8 * Math.cos(angle * 3.141592653589793 / 180.0)))));
    }
    
    /**
     * Stops over the bounds: a colour tinted by −0.15 at 0, the plain colour at 0.1 and a colour
     * tinted by −0.3 at 1.
     */
    protected Brush2 createGradientBrush(Color color) {
        GradientStopList stops = new GradientStopList();
        stops.setColors(new Color[] { ColorTint.tint(color, -0.15f), color, ColorTint.tint(color, -0.3f) });
        stops.setPositions(new float[] { 0.0f, 0.1f, 1.0f });
        GradientBrush brush = new GradientBrush(this.bounds, Color.getBlue(), Color.getWhite(), 0);
        brush.setStops(stops);
        return brush;
    }
    
    /**
     * fromAngle and toAngle are polar angles; a gradient brush is fitted to the band's own bounds.
     */
    protected void paintSegment(DrawingCanvas canvas, Canvas pen, Brush2 brush, float fromAngle, float toAngle, PointF2 startPoint, PointF2 endPoint) throws Exception {
        GeometryPath segment = this.buildPath(fromAngle, toAngle, startPoint, endPoint);
        Brush2 actualBrush = brush;
        if (this.format != null && this.format.getFill3().isGradient()) {
            PathBounds rectangle = PathBounds.fromGeometry(segment);
            actualBrush = GeometryUtil.createBrush(this.format.getFill3(), rectangle, 0.5f);
        }
        // These checks read format without a null test, so edges can be painted only once a format
        // is set; a fill type of 0 skips the fill, and an invisible line skips the stroke.
        if (this.format.getFill3().getFillType() != 0) {
            canvas.fill(actualBrush, segment);
        }
        if (this.format.getLine2().isVisible()) {
            canvas.stroke(pen, segment);
        }
    }
    
    /**
     * Maps a parametric angle to the polar angle of the same ellipse point, in [0, 360): on a 200
     * by 100 ellipse, 45 becomes atan2(70.7, 141.4) = 26.57. Angles on the axes, such as 0, 90 and
     * 180, come back unchanged.
     */
    protected float toAngleX(float angle) {
        double x = this.bounds.getWidth() * Math.cos(angle * 3.141592653589793 / 180.0);
        double y = this.bounds.getHeight() * Math.sin(angle * 3.141592653589793 / 180.0);
        angle = (float)(Math.atan2(y, x) * 180.0 / 3.141592653589793);
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }
    
    /**
     * Inverse of toAngleX, weighting cos by height and sin by width: 26.57 on a 200 by 100 ellipse
     * returns 45.
     */
    protected float toAngleY(float angle) {
        double x = this.bounds.getHeight() * Math.cos(angle * 3.141592653589793 / 180.0);
        double y = this.bounds.getWidth() * Math.sin(angle * 3.141592653589793 / 180.0);
        angle = (float)(Math.atan2(y, x) * 180.0 / 3.141592653589793);
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }
    
    /**
     * Point at a parametric angle on an ellipse centred at (x, y) whose half-axes are width and
     * height.
     */
    protected PointF2 pointOnArc(float x, float y, float width, float height, float angle) {
        float newX = x + (float)(width * Math.cos(angle * 3.141592653589793 / 180.0));
        float newY = y + (float)(height * Math.sin(angle * 3.141592653589793 / 180.0));
        return new PointF2(newX, newY);
    }
    
    /**
     * Bounds come first because toAngleX reads them. A raw sweep that is a multiple of 180 is
     * kept, since half and full turns map onto themselves. Any other sweep becomes polar end minus
     * polar start: raw 45 and 90 on a 200 by 100 ellipse give 153.43 − 26.57 = 126.87, and a
     * result below 0 is lifted by 360.
     */
    private void initialize(float x, float y, float width, float height, float depth) {
        this.bounds = new RectF(x, y, width, height);
        this.depth = depth;
        this.startAngle = this.toAngleX(this.rawStartAngle);
        this.sweepAngle = this.rawSweepAngle;
        if (this.sweepAngle % 180.0f != 0.0f) {
            this.sweepAngle = this.toAngleX(this.rawStartAngle + this.rawSweepAngle) - this.startAngle;
        }
        if (this.sweepAngle < 0.0f) {
            this.sweepAngle += 360.0f;
        }
        this.initBrushes(this.fillColor, this.shadeStyle);
        float centerX = x + width / 2.0f;
        float centerY = y + height / 2.0f;
        this.center = new PointF2(centerX, centerY);
        this.centerBottom = new PointF2(centerX, centerY + depth);
        // Points use the raw angles with half-width and half-height radii, so they land where the
        // polar-angle arcs reach the same ellipse.
        this.startPoint = this.pointOnArc(centerX, centerY, width / 2.0f, height / 2.0f, this.rawStartAngle);
        this.startPointBottom = new PointF2(this.startPoint.getX(), this.startPoint.getY() + depth);
        this.endPoint = this.pointOnArc(centerX, centerY, width / 2.0f, height / 2.0f, this.rawStartAngle + this.rawSweepAngle);
        this.endPointBottom = new PointF2(this.endPoint.getX(), this.endPoint.getY() + depth);
        this.updateFaces();
    }

    private void updateFaces() {
        this.setFaces(true, true);
    }

    /**
     * Each face runs center, outer point, outer bottom point, center bottom, and its last argument
     * is false only for a sweep of exactly 180; a false flag gives that side
     * QuadrilateralPath.EMPTY.
     */
    private void setFaces(boolean left, boolean right) {
        if (left) {
            this.startFace = new QuadrilateralPath(this.center, this.startPoint, this.startPointBottom, this.centerBottom, this.sweepAngle != 180.0f);
        }
        else {
            this.startFace = QuadrilateralPath.EMPTY;
        }
        if (right) {
            this.endFace = new QuadrilateralPath(this.center, this.endPoint, this.endPointBottom, this.centerBottom, this.sweepAngle != 180.0f);
        }
        else {
            this.endFace = QuadrilateralPath.EMPTY;
        }
    }
    
    /**
     * Covers the part of the slice in 0–180 degrees, and a slice lying inside 180–360 gets none. A
     * start below 180 gives a segment to the end, clipped at 180 at the left-middle point; an end
     * past 360 adds a segment from 0 at the right-middle point. Example: start 300 with sweep 100
     * gives one segment from 0 to 40.
     */
    private PathSegment[] getSideSegments() {
        ArrayList<PathSegment> segments = new ArrayList<PathSegment>();
        if (this.sweepAngle != 0.0f && (!(this.startAngle >= 180.0f) || !(this.startAngle + this.sweepAngle <= 360.0f))) {
            if (this.getStartAngle() < 180.0f) {
                float startAngle = this.startAngle;
                PointF2 startPoint = new PointF2(this.startPoint.getX(), this.startPoint.getY());
                float endAngle = this.getEndAngle();
                PointF2 endPoint = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                if (this.startAngle + this.sweepAngle > 180.0f) {
                    endAngle = 180.0f;
                    endPoint.setX(this.bounds.getX());
                    endPoint.setY(this.center.getY());
                }
                ListUtil.add(segments, new PathSegment(startAngle, endAngle, startPoint, endPoint));
            }
            if (this.startAngle + this.sweepAngle > 360.0f) {
                float startAngle2 = 0.0f;
                PointF2 startPoint2 = new PointF2(this.bounds.getRight(), this.center.getY());
                float endAngle2 = this.getEndAngle();
                PointF2 endPoint2 = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                if (endAngle2 > 180.0f) {
                    endAngle2 = 180.0f;
                    endPoint2.setX(this.bounds.getLeft());
                    endPoint2.setY(this.center.getY());
                }
                ListUtil.add(segments, new PathSegment(startAngle2, endAngle2, startPoint2, endPoint2));
            }
        }
        return (PathSegment[])ListUtil.toArray(segments, PathSegment.class);
    }
    
    /**
     * Covers the part of the slice in 180–360 degrees and is empty unless start plus sweep passes
     * 180. The main segment is clamped to 180 and 360 at the left-middle and right-middle points,
     * and a slice that ends past 540 adds a segment from 180 to the wrapped end. Example: start
     * 300 with sweep 100 gives one segment from 300 to 360.
     */
    private PathSegment[] getTopSegments() {
        ArrayList<PathSegment> segments = new ArrayList<PathSegment>();
        if (this.sweepAngle != 0.0f && (!(this.startAngle >= 0.0f) || !(this.startAngle + this.sweepAngle <= 180.0f)) && this.startAngle + this.sweepAngle > 180.0f) {
            float drawStart = this.startAngle;
            PointF2 startPoint = new PointF2(this.startPoint.getX(), this.startPoint.getY());
            float drawEnd = this.startAngle + this.sweepAngle;
            PointF2 endPoint = new PointF2(this.endPoint.getX(), this.endPoint.getY());
            if (drawStart < 180.0f) {
                drawStart = 180.0f;
                startPoint.setX(this.bounds.getLeft());
                startPoint.setY(this.center.getY());
            }
            if (drawEnd > 360.0f) {
                drawEnd = 360.0f;
                endPoint.setX(this.bounds.getRight());
                endPoint.setY(this.center.getY());
            }
            ListUtil.add(segments, new PathSegment(drawStart, drawEnd, startPoint, endPoint));
            if (this.startAngle < 360.0f && this.startAngle + this.sweepAngle > 540.0f) {
                float startAngle2 = 180.0f;
                PointF2 startPoint2 = new PointF2(this.bounds.getLeft(), this.center.getY());
                float endAngle2 = this.getEndAngle();
                PointF2 endPoint2 = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                ListUtil.add(segments, new PathSegment(startAngle2, endAngle2, startPoint2, endPoint2));
            }
        }
        return (PathSegment[])ListUtil.toArray(segments, PathSegment.class);
    }
    
    /**
     * Closed band: top arc from fromAngle to toAngle, a line down by depth at the end point, the
     * bottom arc back the other way, then a line up at the start point; the two points must lie on
     * the top ellipse at those angles for the outline to join.
     */
    private GeometryPath buildPath(float fromAngle, float toAngle, PointF2 startPoint, PointF2 endPoint) {
        GeometryPath path = new GeometryPath();
        path.addArc(this.bounds, fromAngle, toAngle - fromAngle);
        path.addLine(endPoint.getX(), endPoint.getY(), endPoint.getX(), endPoint.getY() + this.depth);
        path.addArcAt(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), toAngle, fromAngle - toAngle);
        path.addLine(startPoint.getX(), startPoint.getY() + this.depth, startPoint.getX(), startPoint.getY());
        path.close();
        return path;
    }
}
