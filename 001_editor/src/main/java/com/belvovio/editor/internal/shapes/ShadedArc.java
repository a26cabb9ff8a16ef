/*
 * Models one pie slice drawn as a raised, shaded elliptical wedge with a flat top, a curved side
 * wall of height depth, and two flat cut faces. Each constructor stores the requested base angles
 * and colors, then calls configure, which maps the angles through the bounds' width/height ratio,
 * builds the brushes for the shading mode, computes rim and center points on the top and bottom
 * ellipses, and builds the cut faces. paint draws the upper-half wall, then the two cut faces in
 * an order picked from the start angle, then the lower-half wall. The walls are drawn through the
 * DataPoint2 renderer's fill and line. split and rotatedCopy derive new slices, and dispose
 * releases the canvas, brushes and faces once.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.core.charts.rendering.paint.Canvas;
import com.belvovio.editor.internal.engine.core.charts.runtime.system.FloatUtil;
import com.belvovio.editor.internal.engine.core.charts.runtime.system.FormatSource;
import com.belvovio.editor.internal.engine.core.charts.runtime.system.GcUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.core.charts.runtime.system.drawing.drawing2d.GradientBrush;
import com.belvovio.editor.internal.engine.core.charts.runtime.system.drawing.drawing2d.GradientStopList;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Keeps two sets of angles: base angles as given by the caller, and drawing angles (startAngle,
 * sweepAngle) derived from them for the ellipse in bounds; rim points use the former, paths and
 * shading decisions the latter.
 */
class ShadedArc implements FormatSource {
    /**
     * Zero unless set; split sets it to the parent's drawing sweep, and buildSegments,
     * buildSegmentsWithShading and buildFrontPath read it, with 360 marking halves of a full
     * ellipse.
     */
    private float rotation;
    /**
     * Set on the halves returned by split; drawSegment then passes an extra front path to the
     * renderer's fill.
     */
    boolean split = false;
    boolean outline = false;
    protected RectF bounds;
    protected float depth;
    /**
     * Drawing angles in degrees produced by configure; startAngle lies in [0, 360), and start plus
     * sweep may pass 360, which the segment builders test for.
     */
    protected float startAngle;
    protected float sweepAngle;
    /**
     * Angles exactly as passed to the constructor; configure derives the drawing angles and the
     * rim points from these, and rotatedCopy reuses them.
     */
    private float baseStartAngle;
    private float baseSweepAngle;
    private Color fillColor = Color.getEmpty();
    private int shadingMode = 0;
    private int blendMode = 0;
    /**
     * Created by setupFill on each configure; in modes 0 and 1 the three inner/outer fields hold
     * one shared brush object.
     */
    protected Brush2 startShade = null;
    protected Brush2 highlight = null;
    protected Brush2 innerStartShade = null;
    protected Brush2 innerEndShade = null;
    protected Brush2 outerShade = null;
    protected Canvas painter = null;
    protected PointF2 center;
    protected PointF2 centerBottom;
    protected PointF2 startPoint;
    protected PointF2 startPointBottom;
    protected PointF2 endPoint;
    protected PointF2 endPointBottom;
    /**
     * Shared QuadShape.INSTANCE until buildShadows replaces a face with a built quad.
     */
    protected QuadShape startFace = QuadShape.INSTANCE;
    protected QuadShape endFace = QuadShape.INSTANCE;
    private String name;
    private boolean disposed = false;
    /**
     * Degrees subtracted from the wall angles that pick the mode 2 side shading.
     */
    private static float highlightOffset = 20.0F;
    /**
     * Optional; when null, drawSegment and both applyEdgeEffects methods draw nothing.
     */
    private DataPoint2 renderer = null;

    protected ShadedArc() {
    }

    /**
     * Fields read by configure (base angles, fill color, shading mode) are set first, because
     * configure's call to setupFill and its point math depend on them.
     */
    public ShadedArc(float left, float top, float width, float height, float depth, float startAngle, float sweepAngle, Color fillColor, int shadingMode, int blendMode) {
        this();
        this.baseStartAngle = startAngle;
        this.baseSweepAngle = sweepAngle;
        this.fillColor = fillColor;
        this.shadingMode = shadingMode;
        this.blendMode = blendMode;
        // The canvas color comes from resolveColor applied to the blend mode and fill color, not
        // from the raw fill color.
        Color pallete = ColorTransforms2.resolveColor(blendMode, fillColor);
        this.painter = new Canvas(pallete);
        this.painter.setStyle(2);
        this.configure(left, top, width, height, depth);
    }

    /**
     * With a renderer, the painter built by the chained constructor, including its dash width, is
     * replaced by a canvas created from the renderer's line over the bounds rectangle.
     */
    public ShadedArc(float left, float top, float width, float height, float depth, float startAngle, float sweepAngle, Color fillColor, int shadingMode, int blendMode, float dashWeight, DataPoint2 renderer) {
        this(left, top, width, height, depth, startAngle, sweepAngle, fillColor, shadingMode, blendMode, dashWeight);
        this.renderer = renderer;
        if (renderer != null) {
            RectF canvasBounds = new RectF(left, top, width, height);
            GeometryPath path = new GeometryPath();
            path.addRectangle(canvasBounds);
            double currentScale = renderer.getLine().getScale().getValue();
            // a scale above 1 and up to 2 is replaced by 0.5 while the canvas is created
            if (currentScale > 1.0D && currentScale <= 2.0D) {
                renderer.getLine().getScale().setValue(0.5D);
            }

            this.painter = renderer.getLine().createCanvas(path);
            // Puts back the scale read before the temporary change, so the renderer's line keeps
            // its own scale after construction.
            renderer.getLine().getScale().setValue(currentScale);
        }

    }

    public ShadedArc(RectF bounds, float depth, float startAngle, float sweepAngle, Color fillColor, int shadingMode, int blendMode, float dashWeight, DataPoint2 renderer) {
        this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), depth, startAngle, sweepAngle, fillColor, shadingMode, blendMode, dashWeight, renderer);
    }

    /**
     * Sets the pen width on the painter after the base constructor has created it.
     */
    public ShadedArc(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color fillColor, int shadingMode, int blendMode, float dashWeight) {
        this(x, y, width, height, depth, startAngle, sweepAngle, fillColor, shadingMode, blendMode);
        this.painter.setWidth(dashWeight);
    }

    @Override
    protected void finalize() throws Exception {
        // Passing false only marks the object disposed; nothing it holds is released from the
        // finalizer.
        this.releaseResources(false);
    }

    @Override
    public void dispose() {
        // Finalization is suppressed once resources have been released here, so finalize no longer
        // runs for this object.
        this.releaseResources(true);
        GcUtil.suppressFinalize(this);
    }

    /**
     * The disposed flag makes repeated calls do nothing; only a call with disposing true releases
     * the painter, the five brushes and both faces.
     */
    protected void releaseResources(boolean disposing) {
        if (!this.disposed) {
            if (disposing) {
                this.painter.dispose();
                this.disposeBrushes();
                this.startFace.dispose();
                this.endFace.dispose();
            }

            this.disposed = true;
        }

    }

    /**
     * The copy takes the current drawing angles as its base angles, so its configure maps them
     * again through the bounds ratio.
     */
    public Object duplicate() {
        return new ShadedArc(this.getBounds(), this.getDepth(), this.getStartAngle(), this.getSweepAngle(), this.fillColor, this.shadingMode, this.blendMode, this.painter.getWidth(), this.renderer);
    }

    /**
     * Rotates by adding to the base start angle and keeps the base sweep, e.g. base 30 and 60 with
     * rotate 90 give a copy based on 120 and 60.
     */
    public ShadedArc rotatedCopy(float rotate) {
        return new ShadedArc(this.getBounds(), this.getDepth(), this.baseStartAngle + rotate, this.baseSweepAngle, this.fillColor, this.shadingMode, this.blendMode, this.painter.getWidth(), this.renderer);
    }

    public float getStartAngle() {
        return this.startAngle;
    }

    public float getSweepAngle() {
        return this.sweepAngle;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float value) {
        this.rotation = value;
    }

    /**
     * Wraps the end past 360, e.g. start 300 and sweep 90 give 30.
     */
    public float getEndAngle() {
        return (this.startAngle + this.sweepAngle) % 360.0F;
    }

    float getBaseStartAngle() {
        return this.baseStartAngle;
    }

    float getBaseSweepAngle() {
        return this.baseSweepAngle;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns a point on an ellipse around center whose semi-axes are the full bounds width and
     * height times scale, so 0.5 reaches the rim; the direction is written to angle[0] as an out
     * value in [0, 360).
     */
    public PointF2 pointAt(float scale, float[] angle) {
        PointF2.getEmpty();
        PointF2 result;
        float xCoord;
        float yCoord;
        // Wide slices use the mapped start plus half the sweep; narrower ones aim through the
        // chord midpoint instead.
        if (this.getSweepAngle() >= 180.0F) {
            angle[0] = this.toAngleY(this.getStartAngle()) + this.getSweepAngle() / 2.0F;
            result = this.pointOnEllipse(this.center.getX(), this.center.getY(), this.bounds.getWidth() * scale, this.bounds.getHeight() * scale, angle[0]);
        } else {
            // Example on a 100x100 bounds with start 0 and sweep 90: start (100,50), end (50,100),
            // midpoint (75,75), atan2 gives 45, and scale 0.5 yields about (85.4, 85.4).
            xCoord = (this.startPoint.getX() + this.endPoint.getX()) / 2.0F;
            yCoord = (this.startPoint.getY() + this.endPoint.getY()) / 2.0F;
            angle[0] = this.toAngleY((float)(Math.atan2((double)(yCoord - this.center.getY()), (double)(xCoord - this.center.getX())) * 180.0D / 3.141592653589793D));
            result = this.pointOnEllipse(this.center.getX(), this.center.getY(), this.bounds.getWidth() * scale, this.bounds.getHeight() * scale, angle[0]);
        }

        // Normalized after the point is built; the point is unaffected because cosine and sine
        // repeat every 360.
        angle[0] %= 360.0F;
        if (angle[0] < 0.0F) {
            angle[0] += 360.0F;
        }

        return result;
    }

    RectF getBounds() {
        return this.bounds;
    }

    float getDepth() {
        return this.depth;
    }

    /**
     * The upper wall goes first and the lower wall last; for start angles strictly between 90 and
     * 270 the end face is drawn before the start face, otherwise after it.
     */
    void paint(DrawingCanvas graphics) throws Exception {
        this.paintInnerShade(graphics);
        if (this.getStartAngle() > 90.0F && this.getStartAngle() < 270.0F) {
            this.paintBack(graphics);
            this.paintFront(graphics);
        } else {
            this.paintFront(graphics);
            this.paintBack(graphics);
        }

        this.paintOuterShade(graphics);
    }

    /**
     * Returns one copy when the split angle equals the start or end angle, otherwise two halves
     * meeting at splitAngle.
     */
    ShadedArc[] split(float splitAngle) {
        if (this.getStartAngle() != splitAngle && this.getEndAngle() != splitAngle) {
            this.toAngleX(splitAngle);
            // toAngleY undoes toAngleX, so each half's constructor maps these values back to the
            // parent's drawing angles.
            float firstArcStart = this.toAngleY(this.getStartAngle());
            float firstArcSweep = (splitAngle - firstArcStart + 360.0F) % 360.0F;
            ShadedArc firstArc = new ShadedArc(this.getBounds(), this.getDepth(), firstArcStart, firstArcSweep, this.fillColor, this.shadingMode, this.blendMode, this.painter.getWidth(), this.renderer);
            // Halves record the parent sweep as their rotation; 360 tells buildSegments to outline
            // top and bottom rims separately.
            firstArc.setRotation(this.getSweepAngle());
            firstArc.split = true;
            // Halves of a full ellipse get no cut faces; otherwise the first half keeps only its
            // start face and the second only its end face, so no face is built at the split line.
            if (this.getSweepAngle() == 360.0F) {
                firstArc.buildShadows(false, false);
            } else {
                firstArc.buildShadows(true, false);
            }

            float secondArcEnd = this.toAngleY(this.getEndAngle());
            // Example on a circle: start 30, end 200, split 90 give halves 30..90 (sweep 60) and
            // 90..200 (sweep 110).
            float secondArcSweep = secondArcEnd - splitAngle;
            ShadedArc secondArc = new ShadedArc(this.getBounds(), this.getDepth(), splitAngle, secondArcSweep, this.fillColor, this.shadingMode, this.blendMode, this.painter.getWidth(), this.renderer);
            secondArc.setRotation(this.getSweepAngle());
            secondArc.split = true;
            if (this.getSweepAngle() == 360.0F) {
                secondArc.buildShadows(false, false);
            } else {
                secondArc.buildShadows(false, true);
            }

            return new ShadedArc[]{firstArc, secondArc};
        } else {
            // The split angle lies on an existing edge, so nothing is divided.
            return new ShadedArc[]{(ShadedArc)this.duplicate()};
        }
    }

    /**
     * Runs configure again with new geometry; base angles, colors and mode are kept, and brushes
     * and faces are rebuilt.
     */
    void initialize(float x, float y, float width, float height, float z) {
        this.configure(x, y, width, height, z);
    }

    /**
     * The factor depends on the start angle: 0.9 at 90 falling to 0.5 at 180, 0.5 at 180 falling
     * to 0.3 at 270, 0.9 at 270 falling to 0.5 at 360, and 0.5 at 0 falling to 0.3 at 90; e.g. 135
     * gives 0.7.
     */
    void paintFront(DrawingCanvas graphics) throws Exception {
        if (this.startFace != null) {
            float factor = 0.5F;
            // Start faces in [90, 270] use innerStartShade; the rest use startShade.
            if (this.getStartAngle() >= 90.0F && this.getStartAngle() <= 270.0F) {
                if (this.getStartAngle() < 180.0F) {
                    factor = 0.9F - (this.getStartAngle() - 90.0F) / 90.0F * 0.39999998F;
                } else {
                    factor = 0.5F - (this.getStartAngle() - 180.0F) / 90.0F * 0.19999999F;
                }

                this.startFace.drawOutline(graphics, this.painter, this.innerStartShade, this.renderer, factor);
            } else {
                // Example: start 300 gives 0.9 - (30/90) * 0.4, about 0.767.
                if (this.getStartAngle() > 270.0F) {
                    factor = 0.9F - (this.getStartAngle() - 270.0F) / 90.0F * 0.39999998F;
                } else {
                    factor = 0.5F - this.getStartAngle() / 90.0F * 0.19999999F;
                }

                this.startFace.drawOutline(graphics, this.painter, this.startShade, this.renderer, factor);
            }
        }

    }

    /**
     * Uses the same factor curve as paintFront on the end angle, but with the brushes swapped:
     * startShade inside [90, 270] and innerEndShade elsewhere.
     */
    void paintBack(DrawingCanvas graphics) throws Exception {
        if (this.endFace != null) {
            float factor = 0.5F;
            if (this.getEndAngle() >= 90.0F && this.getEndAngle() <= 270.0F) {
                if (this.getEndAngle() < 180.0F) {
                    factor = 0.9F - (this.getEndAngle() - 90.0F) / 90.0F * 0.39999998F;
                } else {
                    factor = 0.5F - (this.getEndAngle() - 180.0F) / 90.0F * 0.19999999F;
                }

                // Example: end 200 gives 0.5 - (20/90) * 0.2, about 0.456.
                this.endFace.drawOutline(graphics, this.painter, this.startShade, this.renderer, factor);
            } else {
                if (this.getEndAngle() > 270.0F) {
                    factor = 0.9F - (this.getEndAngle() - 270.0F) / 90.0F * 0.39999998F;
                } else {
                    factor = 0.5F - this.getEndAngle() / 90.0F * 0.19999999F;
                }

                this.endFace.drawOutline(graphics, this.painter, this.innerEndShade, this.renderer, factor);
            }
        }

    }

    /**
     * Each segment passes its two angle values and two points in the order getFrontSegments built
     * them; the second angle is an end angle, not a length.
     */
    void paintOuterShade(DrawingCanvas graphics) throws Exception {
        for (PathSegment segment : this.getFrontSegments()) {
            this.drawSegment(graphics, this.painter, this.outerShade, segment.getOriginX(), segment.getOriginY(), segment.getStartPoint(), segment.getEndPoint());
        }

    }

    /**
     * The upper-half wall is shaded with startShade, the same brush as the slice top.
     */
    void paintInnerShade(DrawingCanvas graphics) throws Exception {
        for (PathSegment segment : this.getBackSegments()) {
            this.drawSegment(graphics, this.painter, this.startShade, segment.getOriginX(), segment.getOriginY(), segment.getStartPoint(), segment.getEndPoint());
        }

    }

    /**
     * With a renderer, fills the pie shape, then outlines it; a full 360 sweep is outlined as a
     * bare arc so no radius lines to the center appear.
     */
    void applyEdgeEffects(DrawingCanvas arcLayer) throws Exception {
        Brush2 top = this.startShade;
        Canvas topLayer = this.painter;
        if (this.renderer != null) {
            GeometryPath path = new GeometryPath();
            path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            this.renderer.getFill().fill(path);
        }

        if (this.renderer != null) {
            GeometryPath path = new GeometryPath();
            // Same arc-or-pie choice as the fill-then-outline sequence above.
            if (this.sweepAngle == 360.0F) {
                path.addArc(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            } else {
                path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            }

            this.renderer.getLine().draw(path);
        }

    }

    /**
     * Same fill and outline as applyEdgeEffects, but the brush for the pie is obtained before
     * filling so it can be used when no outline is drawn.
     */
    void applyEdgeEffectsChecked(DrawingCanvas arcLayer) throws Exception {
        Brush2 top = this.startShade;
        Canvas topLayer = this.painter;
        Brush2 backup = null;
        if (this.renderer != null) {
            GeometryPath path = new GeometryPath();
            path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            // Taken before fill so it reflects the same path that is filled next.
            backup = this.renderer.getFill().createBrush(path);
            this.renderer.getFill().fill(path);
        }

        if (this.renderer != null) {
            GeometryPath path = new GeometryPath();
            if (this.sweepAngle == 360.0F) {
                path.addArc(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            } else {
                path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            }

            Canvas front = this.renderer.getLine().createCanvas(path);
            // the outline is drawn only when its color is not fully transparent
            if (front.getColor().getA() != 0) {
                this.renderer.getLine().draw(path);
            } else if (backup != null) {
                // The canvas wraps the kept brush with width 1.0 and is released at once.
                Canvas layer2 = new Canvas(backup, 1.0F);
                if (layer2 != null) {
                    layer2.release();
                }
            }
        }

    }

    /**
     * Starts from a zero-size rectangle at the start point and passes it through BoundsClamper
     * once for each axis direction the arc covers, then once for each of the six center and rim
     * points.
     */
    RectF buildClipPath() {
        RectF clipping = new RectF(this.startPoint.getX(), this.startPoint.getY(), 0.0F, 0.0F);
        // Covers 0 degrees when it starts there or its end reaches 360; e.g. start 300 with sweep
        // 100 ends at 400.
        if (this.startAngle == 0.0F || this.startAngle + this.sweepAngle >= 360.0F) {
            RectF[] box = new RectF[]{clipping};
            BoundsClamper.clampX(box, this.bounds.getRight());
            clipping = box[0];
        }

        // Each test checks both the plain crossing and the same crossing one turn later, e.g.
        // start 60 with sweep 60 covers 90, and start 300 with sweep 160 reaches 460, which is
        // past 450.
        if (this.startAngle <= 90.0F && this.startAngle + this.sweepAngle >= 90.0F || this.startAngle + this.sweepAngle >= 450.0F) {
            RectF[] box = new RectF[]{clipping};
            BoundsClamper.clampY(box, this.bounds.getBottom() + this.getDepth());
            clipping = box[0];
        }

        if (this.startAngle <= 180.0F && this.startAngle + this.sweepAngle >= 180.0F || this.startAngle + this.sweepAngle >= 540.0F) {
            RectF[] box = new RectF[]{clipping};
            BoundsClamper.clampX(box, this.bounds.getLeft());
            clipping = box[0];
        }

        if (this.startAngle <= 270.0F && this.startAngle + this.sweepAngle >= 270.0F || this.startAngle + this.sweepAngle >= 630.0F) {
            RectF[] box = new RectF[]{clipping};
            BoundsClamper.clampY(box, this.bounds.getTop());
            clipping = box[0];
        }

        // BoundsClamper takes the rectangle in a one-element array and leaves its result in
        // box[0], which is read back after each call.
        RectF[] box = new RectF[]{clipping};
        BoundsClamper.clampToBounds(box, this.center);
        box[0] = box[0];
        BoundsClamper.clampToBounds(box, this.centerBottom);
        box[0] = box[0];
        BoundsClamper.clampToBounds(box, this.startPoint);
        box[0] = box[0];
        BoundsClamper.clampToBounds(box, this.startPointBottom);
        box[0] = box[0];
        BoundsClamper.clampToBounds(box, this.endPoint);
        box[0] = box[0];
        BoundsClamper.clampToBounds(box, this.endPointBottom);
        return box[0];
    }

    DataPoint2 getRenderer() {
        return this.renderer;
    }

    /**
     * startShade is the plain color and highlight is tinted by +0.3; the other three brushes
     * depend on fillMode, and modes other than 0, 1 and 2 leave them unset.
     */
    protected void setupFill(Color color, int fillMode) {
        this.startShade = new SolidBrush2(color);
        this.highlight = new SolidBrush2(ColorUtils.adjustTint(color, 0.3F));
        double nonOverlap;
        Color darkColor;
        switch (fillMode) {
            case 0:
                // Halves each channel, e.g. (200,100,51) becomes (100,50,25).
                darkColor = Color.fromArgb((color.getR() & 255) / 2, (color.getG() & 255) / 2, (color.getB() & 255) / 2);
                SolidBrush2 darkBrush = new SolidBrush2(darkColor);
                this.outerShade = darkBrush;
                this.innerEndShade = darkBrush;
                this.innerStartShade = darkBrush;
                break;
            case 1:
                // All three wall and face brushes share one brush with the color tinted by -0.3.
                SolidBrush2 blackBrush = new SolidBrush2(ColorUtils.adjustTint(color, -0.3F));
                this.outerShade = blackBrush;
                this.innerEndShade = blackBrush;
                this.innerStartShade = blackBrush;
                break;
            case 2:
                // Reads the drawing angles, so configure must set them before calling setupFill;
                // e.g. start 30 gives 30 - 180 - 20 = -170, which is raised to 190.
                nonOverlap = this.startAngle - 180.0F - highlightOffset;
                if (nonOverlap < 0.0D) {
                    nonOverlap += 360.0D;
                }

                this.innerStartShade = this.shadeAt(color, nonOverlap);
                // Only negative values are wrapped; results past 360 are left as is, which shadeAt
                // accepts because cosine repeats every 360.
                nonOverlap = this.startAngle + this.sweepAngle - highlightOffset;
                if (nonOverlap < 0.0D) {
                    nonOverlap += 360.0D;
                }

                this.innerEndShade = this.shadeAt(color, nonOverlap);
                // The outer wall gets a gradient over the bounds instead of a solid shade.
                this.outerShade = this.createEdgeGradient(color);
        }

    }

    /**
     * Closes all five brush fields.
     */
    protected void disposeBrushes() {
        this.startShade.close();
        this.innerStartShade.close();
        this.innerEndShade.close();
        this.outerShade.close();
        this.highlight.close();
    }

    /**
     * Darkness is 0.3 * (1 - 0.8 * cos(angle)), from 0.06 at 0 to 0.54 at 180; e.g. 190 gives
     * about 0.536, so the tint is -0.536.
     */
    protected Brush2 shadeAt(Color color, double angle) {
        float darker = (float)(0.3F * (1.0D - 0.8D * Math.cos(angle * 3.141592653589793D / 180.0D)));
        return new SolidBrush2(ColorUtils.adjustTint(color, -darker));
    }

    /**
     * Stops run from the color tinted by -0.15 at 0, through the plain color at 0.1, to the color
     * tinted by -0.3 at 1.
     */
    protected Brush2 createEdgeGradient(Color color) {
        Color pallete = ColorUtils.adjustTint(color, -0.15F);
        Color darkenPallet = ColorUtils.adjustTint(color, -0.3F);
        GradientStopList list = new GradientStopList();
        list.setColors(new Color[]{pallete, color, darkenPallet});
        list.setPositions(new float[]{0.0F, 0.1F, 1.0F});
        GradientBrush brush = new GradientBrush(this.bounds, Color.getBlue(), Color.getWhite(), 0);
        brush.setColorStops(list);
        return brush;
    }

    /**
     * startAngle and sweepAngle are a begin and an end angle, and origin and start are the rim
     * points at those angles; nothing is drawn without a renderer or when RenderFilter.isSkipped
     * reports it.
     */
    protected void drawSegment(DrawingCanvas dc, Canvas graphics, Brush2 brush, float startAngle, float sweepAngle, PointF2 origin, PointF2 start) throws Exception {
        if (this.renderer != null) {
            if (RenderFilter.isSkipped(this.renderer)) {
                return;
            }

            // buildSegmentsWithShading returns its transparency list through this one-element
            // array, with one factor per returned path at the same index.
            ArrayList[] transparencies = new ArrayList[]{null};
            List paths = this.buildSegmentsWithShading(startAngle, sweepAngle, origin, start, transparencies);
            ArrayList transparency = transparencies[0];

            for (int i = 0; i < paths.size(); ++i) {
                GeometryPath path = (GeometryPath)paths.get(i);
                float factor = (Float)transparency.get(i);
                // Halves from split also pass a front path from buildFrontPath along with the
                // fill.
                if (this.split) {
                    GeometryPath front = this.buildFrontPath(startAngle, sweepAngle, origin, start);
                    this.renderer.getFill().fill(path, factor, front);
                } else {
                    this.renderer.getFill().fill(path, factor);
                }
            }

            // The outlines are built separately from the filled shapes, and their split into
            // pieces depends on the rotation value.
            for (GeometryPath path : (ArrayList<GeometryPath>)this.buildSegments(startAngle, sweepAngle, origin, start, this.getRotation())) {
                this.renderer.getLine().draw(path);
            }
        }

    }

    // maps an angle through the width/height ratio of the bounds, result in [0, 360)
    protected float toAngleX(float angle) {
        // Example on a 200x100 bounds: 45 gives x about 141.4 and y about 70.7, and atan2 gives
        // about 26.57.
        double x = this.bounds.getWidth() * Math.cos(angle * 3.141592653589793D / 180.0D);
        double y = this.bounds.getHeight() * Math.sin(angle * 3.141592653589793D / 180.0D);
        float arc = (float)(Math.atan2(y, x) * 180.0D / 3.141592653589793D);
        if (arc < 0.0F) {
            arc += 360.0F;
        }

        return arc;
    }

    // inverse mapping of toAngleX, result in [0, 360)
    protected float toAngleY(float angle) {
        // Swaps the width and height roles of toAngleX, e.g. 26.57 on a 200x100 bounds gives 45
        // again.
        double x = this.bounds.getHeight() * Math.cos(angle * 3.141592653589793D / 180.0D);
        double y = this.bounds.getWidth() * Math.sin(angle * 3.141592653589793D / 180.0D);
        float arc = (float)(Math.atan2(y, x) * 180.0D / 3.141592653589793D);
        if (arc < 0.0F) {
            arc += 360.0F;
        }

        return arc;
    }

    /**
     * The axis values are semi-axes measured from (x, y); configure passes half the width and
     * height.
     */
    protected PointF2 pointOnEllipse(float x, float y, float xAxisWidth, float yAxisWidth, float angle) {
        return new PointF2(x + (float)(xAxisWidth * Math.cos(angle * 3.141592653589793D / 180.0D)), y + (float)(yAxisWidth * Math.sin(angle * 3.141592653589793D / 180.0D)));
    }

    /**
     * Each call replaces bounds, depth, drawing angles, brushes, rim points and both faces.
     */
    private void configure(float left, float top, float width, float height, float depth) {
        this.bounds = new RectF(left, top, width, height);
        this.depth = depth;
        this.startAngle = this.toAngleX(this.baseStartAngle);
        this.sweepAngle = this.baseSweepAngle;
        // A base sweep that is a multiple of 180 is kept, so 360 stays 360 rather than becoming 0;
        // any other sweep becomes the mapped end minus the mapped start, e.g. base 45 and 90 on a
        // 200x100 bounds give 26.57 and 153.43 - 26.57 = 126.87.
        if (this.sweepAngle % 180.0F != 0.0F) {
            this.sweepAngle = this.toAngleX(this.baseStartAngle + this.baseSweepAngle) - this.startAngle;
        }

        // Wraps when the mapped end falls before the mapped start across 0.
        if (this.sweepAngle < 0.0F) {
            this.sweepAngle += 360.0F;
        }

        // Brushes are built after the drawing angles because mode 2 reads them.
        this.setupFill(this.fillColor, this.shadingMode);
        float hcenter = left + width / 2.0F;
        float vcenter = top + height / 2.0F;
        this.center = new PointF2(hcenter, vcenter);
        this.centerBottom = new PointF2(hcenter, vcenter + depth);
        // Rim points come from the base angles on the half-size ellipse; the bottom copies sit
        // depth lower in y.
        this.startPoint = this.pointOnEllipse(hcenter, vcenter, width / 2.0F, height / 2.0F, this.baseStartAngle);
        this.startPointBottom = new PointF2(this.startPoint.getX(), this.startPoint.getY() + depth);
        this.endPoint = this.pointOnEllipse(hcenter, vcenter, width / 2.0F, height / 2.0F, this.baseStartAngle + this.baseSweepAngle);
        this.endPointBottom = new PointF2(this.endPoint.getX(), this.endPoint.getY() + depth);
        this.updateShadows();
    }

    private void updateShadows() {
        this.buildShadows(true, true);
    }

    /**
     * Each face is a quad from center to rim point, down to the rim point's bottom copy, and back
     * to centerBottom; the last argument is false only for a sweep of exactly 180, and a face that
     * is not built becomes the shared INSTANCE.
     */
    private void buildShadows(boolean front, boolean back) {
        if (front) {
            this.startFace = new QuadShape(this.center, this.startPoint, this.startPointBottom, this.centerBottom, this.sweepAngle != 180.0F);
        } else {
            this.startFace = QuadShape.INSTANCE;
        }

        if (back) {
            this.endFace = new QuadShape(this.center, this.endPoint, this.endPointBottom, this.centerBottom, this.sweepAngle != 180.0F);
        } else {
            this.endFace = QuadShape.INSTANCE;
        }

    }

    // side parts of the arc lying in the lower half (0..180 degrees)
    private PathSegment[] getFrontSegments() {
        List<PathSegment> front = new ArrayList();
        // Skipped when the sweep is 0 or the arc lies wholly within 180..360.
        if ((double)this.sweepAngle != 0.0D && (!(this.startAngle >= 180.0F) || !(this.startAngle + this.sweepAngle <= 360.0F))) {
            if (this.getStartAngle() < 180.0F) {
                float origin = this.startAngle;
                PointF2 start = new PointF2(this.startPoint.getX(), this.startPoint.getY());
                float sweep = this.getEndAngle();
                PointF2 end = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                // Clips at 180 and moves the end to the left edge at center height, e.g. start 100
                // and sweep 150 give 100..180.
                if (this.startAngle + this.sweepAngle > 180.0F) {
                    sweep = 180.0F;
                    end.setX(this.bounds.getX());
                    end.setY(this.center.getY());
                }

                ListUtil.add(front, new PathSegment(origin, sweep, start, end));
            }

            // Arcs passing 360 get a second piece from 0 at the right edge to the end angle,
            // capped at 180, e.g. start 300 and sweep 120 give 0..60.
            if (this.startAngle + this.sweepAngle > 360.0F) {
                float origin = 0.0F;
                PointF2 start = new PointF2(this.bounds.getRight(), this.center.getY());
                float sweep = this.getEndAngle();
                PointF2 end = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                if (sweep > 180.0F) {
                    sweep = 180.0F;
                    end.setX(this.bounds.getLeft());
                    end.setY(this.center.getY());
                }

                ListUtil.add(front, new PathSegment(origin, sweep, start, end));
            }
        }

        return (PathSegment[])ListUtil.toArray(front, PathSegment.class);
    }

    // side parts of the arc lying in the upper half (180..360 degrees)
    private PathSegment[] getBackSegments() {
        List<PathSegment> back = new ArrayList();
        // Needs a nonzero sweep, an end past 180, and an arc not wholly within 0..180.
        if ((double)this.sweepAngle != 0.0D && (!(this.startAngle >= 0.0F) || !(this.startAngle + this.sweepAngle <= 180.0F)) && this.startAngle + this.sweepAngle > 180.0F) {
            float origin = this.startAngle;
            PointF2 start = new PointF2(this.startPoint.getX(), this.startPoint.getY());
            float sweep = this.startAngle + this.sweepAngle;
            PointF2 end = new PointF2(this.endPoint.getX(), this.endPoint.getY());
            // Clamps the piece to 180..360, moving the points to the left and right edges at
            // center height, e.g. start 100 and sweep 150 give 180..250.
            if (origin < 180.0F) {
                origin = 180.0F;
                start.setX(this.bounds.getLeft());
                start.setY(this.center.getY());
            }

            if (sweep > 360.0F) {
                sweep = 360.0F;
                end.setX(this.bounds.getRight());
                end.setY(this.center.getY());
            }

            ListUtil.add(back, new PathSegment(origin, sweep, start, end));
            // An arc ending past 540 gets a second upper piece, e.g. start 200 and sweep 350 give
            // 200..360 and then 180..190.
            if (this.startAngle < 360.0F && this.startAngle + this.sweepAngle > 540.0F) {
                origin = 180.0F;
                start = new PointF2(this.bounds.getLeft(), this.center.getY());
                sweep = this.getEndAngle();
                end = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                ListUtil.add(back, new PathSegment(origin, sweep, start, end));
            }
        }

        return (PathSegment[])ListUtil.toArray(back, PathSegment.class);
    }

    /**
     * The top arc runs from startAngle over the rotation value, and the lower arc, shifted down by
     * depth, starts at the second angle and runs back by the same amount.
     */
    private GeometryPath buildFrontPath(float startAngle, float sweepAngle, PointF2 startPoint, PointF2 endPoint) {
        GeometryPath shadow = new GeometryPath();
        shadow.addArc(this.bounds, startAngle, this.getRotation());
        shadow.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), sweepAngle, -this.getRotation());
        return shadow;
    }

    /**
     * Closed wall outline: top arc from the begin angle to the end angle, line down at the end
     * point, lower arc back, and line up at the start point.
     */
    private GeometryPath buildBackPath(float startAngle, float sweepAngle, PointF2 startPoint, PointF2 endPoint) {
        GeometryPath shadow = new GeometryPath();
        shadow.addArc(this.bounds, startAngle, sweepAngle - startAngle);
        shadow.addLine(endPoint.getX() + 1.0E-4F, endPoint.getY(), endPoint.getX(), endPoint.getY() + this.depth);
        shadow.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), sweepAngle, startAngle - sweepAngle);
        shadow.addLine(startPoint.getX() + 1.0E-4F, startPoint.getY() + this.depth, startPoint.getX(), startPoint.getY());
        shadow.closeFigure();
        return shadow;
    }

    /**
     * Returns one closed wall path and puts its fill factor in transparency[0] at the same index.
     */
    private List buildSegmentsWithShading(float startAngle, float sweepAngle, PointF2 startPoint, PointF2 endPoint, ArrayList[] transparency) {
        transparency[0] = new ArrayList();
        float fogLevel = 0.5F;
        List<GeometryPath> paths = new ArrayList();
        // The midpoint between the begin and end angles, e.g. 0 and 90 give 45.
        float centerAngle = startAngle + (sweepAngle - startAngle) / 2.0F;
        // The factor rises above 0.5 only for midpoints in 0..180, a rotation under 360 and a
        // renderer whose settings level is below 50; e.g. 45 gives 0.5 + 0.25 * 0.5 = 0.625.
        if (centerAngle >= 0.0F && centerAngle <= 180.0F && this.getRotation() < 360.0F && this.getRenderer() != null && this.getRenderer().getSettings().getLevel() < 50) {
            fogLevel = 0.5F + centerAngle / 180.0F * 0.5F;
        }

        GeometryPath backPath = this.buildBackPath(startAngle, sweepAngle, startPoint, endPoint);
        ListUtil.add(transparency[0], fogLevel);
        ListUtil.add(paths, backPath);
        return paths;
    }

    /**
     * subAngle is the rotation value; anything but 360 gives one unclosed wall outline like
     * buildBackPath's.
     */
    private ArrayList buildSegments(float startAngle, float sweepAngle, PointF2 startPoint, PointF2 endPoint, float subAngle) {
        ArrayList<GeometryPath> paths = new ArrayList();
        GeometryPath segment;
        // Halves of a full ellipse are outlined as separate top and bottom arcs, and their
        // vertical edges are added only in the checks below.
        if (subAngle != 360.0F) {
            segment = new GeometryPath();
            segment.addArc(this.bounds, startAngle, sweepAngle - startAngle);
            segment.addLine(endPoint.getX(), endPoint.getY(), endPoint.getX(), endPoint.getY() + this.depth);
            segment.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), sweepAngle, startAngle - sweepAngle);
            segment.addLine(startPoint.getX(), startPoint.getY() + this.depth, startPoint.getX(), startPoint.getY());
            ListUtil.add(paths, segment);
        } else {
            // The top arc starts at the begin angle, and the lower arc starts at the end angle and
            // runs back, so both cover the same span.
            segment = new GeometryPath();
            segment.addArc(this.bounds, startAngle, sweepAngle - startAngle);
            ListUtil.add(paths, segment);
            segment = new GeometryPath();
            segment.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), sweepAngle, startAngle - sweepAngle);
            ListUtil.add(paths, segment);
            // An edge is drawn only when the angle, after FloatUtil.round with 1 and truncation to
            // int, is a multiple of 180, e.g. 180 draws it and 90 does not.
            if ((int)FloatUtil.round(startAngle, 1) % 180 == 0) {
                segment = new GeometryPath();
                segment.addLine(startPoint.getX(), startPoint.getY() + this.depth, startPoint.getX(), startPoint.getY());
                ListUtil.add(paths, segment);
            }

            if ((int)FloatUtil.round(sweepAngle, 1) % 180 == 0) {
                segment = new GeometryPath();
                segment.addLine(endPoint.getX(), endPoint.getY(), endPoint.getX(), endPoint.getY() + this.depth);
                ListUtil.add(paths, segment);
            }
        }

        return paths;
    }
}
