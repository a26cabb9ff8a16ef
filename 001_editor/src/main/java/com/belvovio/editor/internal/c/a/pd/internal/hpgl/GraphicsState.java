/*
 * Holds the mutable drawing state that a plotter-style command interpreter reads and changes: pen
 * colors and widths, the selected fill, page geometry and scaling, rotation, label and text
 * positions, and clip data. Subclasses supply text output, movement, stroking and the font helper.
 * This base builds the page-to-device matrix in recomputeTransform from fields that computeLayout,
 * setStrokeColor, setPaintInfo and updatePaintInfo fill in. updateScale carries a change of the
 * origin/extent rectangle over to pen widths, hatch spacing and label font size. Many setters
 * clear cachedClipPath, so a stored clip path survives only while geometry and pen state stay
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.color2.WhiteStartPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PaintMode;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.UnpackedRasterWriter;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * G is the element type of objectList and of current; S is the element type of symbolList.
 */
public abstract class GraphicsState<G, S> implements GraphicsContext2 {

    // Constants
    private static final float DEFAULT_SCALE_X = 0.070866145f;
    private static final float DEFAULT_SCALE_Y = 0.070866145f;
    private static final float DEFAULT_WIDTH_PERCENT = 0.1f;
    private static final float PERCENT = 100f;
    /**
     * paperRotation value for which applyRotationTo leaves a brush's clipped and stroked flags
     * untouched.
     */
    private static final int DEFAULT_MODE = 252;
    private static final int MODE_240 = 240;
    private static final int MODE_90 = 90;
    /**
     * Pattern id that makes setState restore the cached clip path instead of installing the new
     * pattern.
     */
    private static final int SPECIAL_PATTERN_ID = 99;
    private static final int STRAIGHT_ANGLE = 180;

    // Fields
    float centerX;
    /**
     * Pivot for the rotation in recomputeTransform, set from the logical page by setOrientation.
     */
    float centerY;
    float halfSpan;
    private PclComposer2 composer;
    protected int orientation = 0;
    protected Rectangle2D clipRect;
    protected Rectangle2D pageArea;
    protected Point2D.Float origin;
    protected Point2D.Float extent;
    protected Point2D.Float bottomLeft;
    protected Point2D.Float topRight;
    protected Rectangle2D clipBounds;
    protected Matrix2 transform = new Matrix2();
    protected G current;
    protected ColorSettings pageState;
    protected GradientSettings scaleMode;
    protected ColorState penContext;
    protected SolidBrush2 defaultFill = new SolidBrush2();
    /**
     * currentFill and activeFill start out as the same default solid brush object.
     */
    protected PatternBase currentFill = defaultFill;
    protected PatternBase activeFill = defaultFill;
    protected int drawMode = 0;
    protected int strokePen = 0;
    /**
     * Raster fills keyed by id, filled by drawImage and looked up by setFillType for the raster
     * fill type.
     */
    protected Map<Integer, RasterPattern> rasterPatterns = new HashMap<Integer, RasterPattern>();
    protected Point2D.Float currentPosition = new Point2D.Float(0f, 0f);
    protected DashPattern clipPath;
    /**
     * Copy of clipPath that setState can restore; any setter that changes geometry, pen width or
     * text mode sets it to null.
     */
    protected DashPattern cachedClipPath;
    protected StrokeStyle lineAttributes = new StrokeStyle();
    protected Font2 primaryFont;
    protected Font2 secondaryFont;
    protected boolean penDown = true;
    protected char symbolChar;
    protected List<G> objectList = new ArrayList<G>();
    protected List<S> symbolList = new ArrayList<S>();
    protected Point2D.Float labelPosition;
    protected Point2D.Float labelAnchor;
    protected TextLayout2<? extends GraphicsState> labelRenderer;
    protected Point2D.Float labelOffset;
    /**
     * The value -1 marks page and source sizes as unset; computeLayout skips source scaling while
     * a source size is still -1.
     */
    protected float pageWidth = -1f;
    protected float pageHeight = -1f;
    protected float sourceWidth = -1f;
    protected float sourceHeight = -1f;
    protected float scaleX = DEFAULT_SCALE_X;
    protected float scaleY = DEFAULT_SCALE_Y;
    /**
     * Extra fit factors on top of scaleX/scaleY; 1 means no fit. setPaintInfo and updatePaintInfo
     * change them, and setStrokeAdjust(false) puts them back to 1.
     */
    protected float fitScaleX = 1f;
    protected float fitScaleY = 1f;
    protected int rotation = 0;
    protected boolean pathOpen = false;
    protected boolean closePending = false;
    protected boolean symbolMode = false;
    protected boolean clipEnabled = false;
    protected boolean fillEnabled = false;
    protected boolean transformed = false;
    protected boolean fitEnabled = false;
    /**
     * Read by applyRotationTo only while autoRotate is false.
     */
    protected int paperRotation = DEFAULT_MODE;
    protected boolean autoRotate = true;

    /**
     * Rebuilds pens, palette, fonts, scales, patterns and lists, but leaves origin, extent,
     * rotation, fit factors and clip data as they are. composer must already be set, because the
     * fonts come from its font manager.
     */
    private void initState() {

        defaultFill = new SolidBrush2();
        currentFill = defaultFill;

        // Create pen
        WhiteStartPalette startPalette = new WhiteStartPalette();
        // The same palette instance backs both the pen state and the page color settings, so a
        // change made through one is seen by the other.
        this.penContext = new ColorState(startPalette);

        this.pageState = new ColorSettings(1);
        this.pageState.setPalette(startPalette);
        this.currentPosition = new Point2D.Float(0f, 0f);
        this.lineAttributes = new StrokeStyle();

        // Create font
        this.primaryFont =
                new Font2(this.composer.getFontManager().createFont("Courier New", 11.5f, 0));
        this.secondaryFont =
                new Font2(this.composer.getFontManager().createFont("Courier New", 11.5f, 0));

        this.scaleX = DEFAULT_SCALE_X;
        this.scaleY = DEFAULT_SCALE_Y;

        this.rasterPatterns = new HashMap<Integer, RasterPattern>();

        // Replaces the initial ArrayList fields with GenericList instances, so list contents do
        // not survive a reset.
        this.symbolList = new GenericList<S>();
        this.objectList = new GenericList<G>();
    }

    public GraphicsState(final PclComposer2 composer) {

        // Must be assigned before initState runs, since initState dereferences composer.
        this.composer = composer;
        this.initState();
        this.primaryFont =
                new Font2(composer.getFontManager().createFont("Courier New", 11.5f, 0));
        this.secondaryFont =
                new Font2(composer.getFontManager().createFont("Courier New", 11.5f, 0));
        DashPattern.resetPatterns();
    }

    public void reset() {
        // recomputeTransform and setState dereference labelPosition, so it must be non-null before
        // either runs; reset puts it at (0, 0).
        this.labelPosition = new Point2D.Float(0f, 0f);
        this.initState();
    }

    public void setDash(boolean visible, float[] pattern) {
        // Only the visibility flag is stored, in the same clipEnabled field that isSmooth and
        // setSmooth use.
        this.clipEnabled = visible;
    }

    public void setDashArray(float[] pattern) {

    }

    public abstract void showText(String text);

    public abstract void moveTo(float x, float y);

    public abstract void strokePath();

    /**
     * Returns one of the two stored fonts without creating anything; true selects the primary
     * font, false the secondary one.
     */
    public Font2 createFont(boolean pen) {

        if (pen) {
            return this.primaryFont;
        } else {
            return this.secondaryFont;
        }
    }

    public void setFont(Font2 font, boolean primary) {

        if (primary) {
            this.primaryFont = font;
        } else {
            this.secondaryFont = font;
        }
    }

    public void closePath() {
        // closePath sets penDown and fillPath clears it. isClipping reports it, and updateScale
        // uses it to choose which font to resize.
        this.penDown = true;
    }

    public void fillPath() {
        this.penDown = false;
    }

    public boolean isClipping() {
        return this.penDown;
    }

    public abstract FontHelper getFontHelper();

    /**
     * Values above 1 force scaleY to -1, replacing any earlier vertical scale, and computeLayout
     * switches to the flipped page layout for them.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation > 1) {
            this.scaleY = -1f;
        }
        final float left = composer.getPageSettings().getLogicalPage().getLeft();
        final float right = composer.getPageSettings().getLogicalPage().getRight();
        // Example: with a logical page from left 0 to right 600, halfSpan is 300, centerX is 0 and
        // centerY is -300.
        this.halfSpan = Math.abs(right - left) / 2f;
        this.centerX = left / 2f;
        this.centerY = -right / 2f;
    }

    public List<G> getObjectBuffer() {
        return this.objectList;
    }

    public void endPath() {

        // Discards collected symbols. The flags then read as open path, no pending close, until
        // beginText sets closePending or endText clears pathOpen.
        this.symbolList.clear();
        this.pathOpen = true;
        this.closePending = false;
    }

    public void beginText() {
        this.closePending = true;
    }

    public void endText() {
        this.pathOpen = false;
    }

    public void showChar(char ch) {

        // showChar switches symbol mode on and remembers the character; flush switches it off
        // without clearing the character.
        this.symbolMode = true;
        this.symbolChar = ch;
    }

    public void flush() {
        this.symbolMode = false;
    }

    public void setColor(boolean hasColor, FillRule mode) {
    }

    public void drawLine(float x, float y, boolean paint, boolean segment) {
    }

    public void drawCurve(float width, float height, float radius, boolean paint) {
    }

    public void lineTo(float x, float y) {
    }

    public void drawRect(float x, float y, float width, float height, boolean paint) {
    }

    public void drawBezier(float startX, float startY, float endX, float endY, float y2, boolean paint) {
    }

    public void setColorArray(float[] components, boolean hasColor) {
    }

    /**
     * Requires labelOffset to be set, because both corner points are offset from it. Scales are
     * multiplied, not assigned, so each call compounds them; for example, pageWidth 800 with
     * sourceWidth 400 doubles scaleX every time.
     */
    protected void computeLayout() {

        if (sourceWidth != -1) {
            scaleX *= pageWidth / sourceWidth;
        }
        if (sourceHeight != -1) {
            scaleY *= pageHeight / sourceHeight;
        }

        // The device y axis points down, so bottomLeft sits pageHeight below the label offset and
        // topRight sits at the offset's y.
        bottomLeft = new Point2D.Float(labelOffset.x, labelOffset.y + pageHeight);
        topRight = new Point2D.Float(labelOffset.x + pageWidth, labelOffset.y);
        if (orientation < 2) {
            // origin and extent are created only when missing, so values already set through
            // setStrokeColor survive a recompute.
            if (origin == null) {
                origin = new Point2D.Float(0, 0);
            }
            if (extent == null) {
                extent = new Point2D.Float(pageWidth, pageHeight);
            }
            // pageArea is in plotter units, which is why the point sizes are divided by the
            // scales.
            pageArea = new Rectangle2D.Float(0, 0, pageWidth / scaleX, pageHeight / scaleY);
        } else {
            if (origin == null) {
                origin = new Point2D.Float(0f, pageHeight);
            }
            if (extent == null) {
                extent = new Point2D.Float(pageWidth, 0);
            }
            // In the flipped orientation the area starts at the page height and has zero height.
            pageArea = new Rectangle2D.Float(0, pageHeight / scaleY, pageWidth / scaleX, 0);
        }
    }

    protected void recomputeTransform() {
        // Inverting the current matrix maps the label points back to plotter units. The new matrix
        // then maps them forward again, so they keep their plotter position when scaling or
        // rotation changes. A singular matrix, such as one with a zero scale, ends in a
        // RuntimeException.
        AffineTransform affineTransform = new AffineTransform(this.transform.getM11(), this.transform.getM12(),
                this.transform.getM21(), this.transform.getM22(), this.transform.getDx(), this.transform.getDy());
        try {
            affineTransform.invert();
        } catch (NoninvertibleTransformException e) {
            throw new RuntimeException(e);
        }
        Point2D.Float result = new Point2D.Float();
        affineTransform.transform(labelPosition, result);
        labelPosition = result;
        if (this.labelAnchor != null) {
            result = new Point2D.Float();
            affineTransform.transform(labelAnchor, result);
            labelAnchor = result;
        }
        float originX = origin.x;
        float originY = origin.y;
        // With a scaling clip rectangle, a negative minimum shifts the origin so that the negative
        // user range stays on the page. Example: minX -100, scaleX 0.5 and fitScaleX 1 add 50 to
        // originX.
        if (clipRect != null) {
            if (clipRect.getMinX() < 0) {
                originX -= (float) clipRect.getMinX() * scaleX * fitScaleX;
            }
            if (clipRect.getMinY() < 0) {
                originY -= (float) clipRect.getMinY() * scaleY * fitScaleY;
            }
        } else {
            // Without a clip rectangle, a negative origin is clamped to 0 on that axis.
            if (origin.x < 0) {
                originX = 0;
            }
            if (origin.y < 0) {
                originY = 0;
            }
        }

        float translateX = bottomLeft.x + originX;
        float translateY = bottomLeft.y - originY;

        float scalingX = scaleX * fitScaleX;
        // The negative y scale flips plotter y (up) into device y (down), matching the
        // bottomLeft.y - originY translation.
        float scalingY = -scaleY * fitScaleY;

        Matrix2 matrix = new Matrix2();
        final PointF2 centralPoint;
        centralPoint = new PointF2(this.centerX, this.centerY);
        // Rotation is taken about (centerX, centerY) and combined with the translation and then
        // the scale. The order of the multiply calls fixes how the three combine, so reordering
        // them moves every mapped point.
        matrix.rotateAt(-this.rotation, centralPoint);
        Matrix2 transTranslate = new Matrix2();
        transTranslate.translate(translateX, translateY);
        matrix.multiply(transTranslate, 1);

        Matrix2 scaling = new Matrix2();
        scaling.scale(scalingX, scalingY);
        matrix.multiply(scaling);

        labelPosition = PointF2.toAwtPoint(matrix.transformPoint(new PointF2(labelPosition.x, labelPosition.y)));
        if (labelAnchor != null) {
            labelAnchor = PointF2.toAwtPoint(matrix.transformPoint(new PointF2(labelAnchor.x, labelAnchor.y)));
        }
        // The new matrix becomes the base that the next call inverts.
        this.transform = matrix;
    }

    /**
     * Sets the drawing area from origin and extent, either as page percentages (percent true) or
     * as plotter units converted to points. One pair moves the origin and keeps the old size; two
     * pairs set both corners. origin and extent must already exist when values are given, because
     * they are changed in place.
     */
    public void setStrokeColor(float[] value, boolean percent) {

        if (this.orientation < -1) {
            return;
        }

        // Line length and bounds are captured before the change, so updateScale can scale pens,
        // spacing and fonts by old-versus-new ratios.
        float defPen = this.getLineLength();
        Rectangle2D defLengthms = this.getClipBounds();

        // Null resets the area to the whole page.
        if (value == null) {
            this.origin = new Point2D.Float(0, 0);
            this.extent = new Point2D.Float(this.pageWidth, this.pageHeight);
        } else if (value.length >= 2) {

            float w = extent.x - origin.x;
            float h = extent.y - origin.y;

            // Example: page 1000 x 800, previous size 500 x 400, value {10, 20} gives origin (100,
            // 160) and extent (600, 560).
            if (percent) {

                origin.x = this.pageWidth * value[0] / PERCENT;
                origin.y = this.pageHeight * value[1] / PERCENT;

                if (value.length > 2) {
                    extent.x = this.pageWidth * value[2] / PERCENT;
                    extent.y = this.pageHeight * value[3] / PERCENT;
                } else {
                    extent.x = origin.x + w;
                    extent.y = origin.y + h;
                }
            } else {

                origin.x = PCLCalculator.pluToPoints(value[0]);
                origin.y = PCLCalculator.pluToPoints(value[1]);

                if (value.length > 2) {
                    extent.x = PCLCalculator.pluToPoints(value[2]);
                    extent.y = PCLCalculator.pluToPoints(value[3]);
                } else {
                    extent.x = origin.x + w;
                    extent.y = origin.y + h;
                }
            }
        } else {
            // An array with fewer than two values changes nothing and does not reach updateScale.
            return;
        }

        this.cachedClipPath = null;
        this.updateScale(defPen, defLengthms);
    }

    public Rectangle2D getClipBounds() {
        // Width and height are extent minus origin, so they are negative when the extent lies
        // below or left of the origin, as in the flipped orientation.
        return new Rectangle2D.Float(this.origin.x, this.origin.y, this.extent.x - this.origin.x, this.extent.y - this.origin.y);
    }

    public void setDashPattern(float[] dashPattern) {
        // Null selects a copy of the whole pageArea. Otherwise the four values are read as x1, y1,
        // x2, y2 and clipped to pageArea, for example {0, 0, 100, 50} gives a 100 x 50 rectangle
        // at the origin. The cast relies on pageArea having been created as a Rectangle2D.Float by
        // computeLayout.
        if (dashPattern == null) {
            this.clipBounds = (Rectangle2D.Float) this.pageArea.clone();
        } else {
            this.clipBounds = new Rectangle2D.Float(dashPattern[0], dashPattern[1], dashPattern[2] - dashPattern[0], dashPattern[3] - dashPattern[1]);
            this.clipBounds = this.clipBounds.createIntersection(this.pageArea);
        }
    }

    public Rectangle2D getBounds() {
        return this.clipBounds;
    }

    public void setClipRect(Rectangle2D currentPath) {
        this.clipBounds = currentPath;
    }

    public G getCurrent() {
        return this.current;
    }

    public void setCurrent(G current) {
        this.current = current;
    }

    public ColorState getColorState() {
        // Each call rebinds the pen state to the current page palette, so a palette adopted
        // through setPaint reaches the pens.
        if (this.penContext != null) {
            this.penContext.setColorSpace(this.pageState.getPalette());
        }
        return this.penContext;
    }

    public void setColorState(ColorState state) {
        this.penContext = state;
    }

    public void setLineStyle(float width, int pen, boolean percent) {

        float lineWidth;

        // A given width is either a percentage of the line length (when the pen state is enabled)
        // or millimeters converted to points; for example, enabled, width 0.5 and line length 1000
        // give 5.
        if (!percent) {
            if (this.penContext.isEnabled()) {
                lineWidth = width * this.getLineLength() / PERCENT;
            } else {
                lineWidth = PCLCalculator.millimetersToPoints(width);
            }
        } else {
            // When percent is true the width argument is not read and a default width is chosen
            // instead.
            if (this.penContext.isEnabled()) {
                lineWidth = DEFAULT_WIDTH_PERCENT * this.getLineLength() / PERCENT;
            } else {
                lineWidth = ColorState.DEFAULT_WIDTH;
            }
        }

        // Pen -1 sets the default width for all pens; any other value sets that single pen.
        if (pen == -1) {
            this.penContext.setDefaultValue(lineWidth);
        } else {
            this.penContext.setValue(lineWidth, pen);
        }

        // Set line attributes for pattern brush
        if ((this.currentFill instanceof PatternBrush) && (pen != 0)) {
            ((PatternBrush) this.currentFill).setLineWidth(lineWidth);
        }

        // The width change makes the stored clip path stale.
        this.cachedClipPath = null;
    }

    public PatternBase getCurrentFill() {
        return this.currentFill;
    }

    // Selects the current fill from a fill type, its value and its angle
    public void setFillType(int type, float value, float angle) {
        // Types below 3 get a fresh solid brush, not the shared defaultFill. A type matching no
        // branch keeps the previous fill but still gets the new color and origin below.
        if (type < 3) {
            this.currentFill = new SolidBrush2();
        } else if (type != FillPattern.HATCHING.getValue() && type != FillPattern.CROSS_HATCH.getValue()) {
            if (type == FillPattern.SHADING.getValue()) {
                this.currentFill = ShadingBrush.fromLevel((int) value);
            } else if (type == FillPattern.RASTER.getValue()) {
                RasterPattern rasterPattern = this.rasterPatterns.get((int) value);
                if (rasterPattern != null) {
                    // A raster pattern flagged as flipped by drawImage is replaced by the default
                    // fill.
                    if (rasterPattern.isFlipped()) {
                        this.currentFill = this.defaultFill;
                    } else {
                        this.currentFill = rasterPattern;
                    }
                } else {
                    this.currentFill = this.defaultFill;
                }
            } else if (type == FillPattern.PCL_CROSS_HATCH_PATTERN.getValue()) {
                this.currentFill = PclCrossHatchBrush.fromIndex((int) value);
            } else if (type == FillPattern.PCL_USER_DEFINED.getValue()) {
                RasterPattern userPattern = this.composer.getUserPatterns().getPattern((int) value);
                if (userPattern != null) {
                    this.currentFill = userPattern;
                } else {
                    this.currentFill = this.defaultFill;
                }
            }
        } else {
            boolean defaultSpacing = false;
            float spacing;
            // Only a positive value gives an explicit spacing, scaled into points; for example,
            // value 100 with scaleX 0.5 and fitScaleX 2 gives spacing 100. Zero or negative values
            // fall back to the default.
            if (!(value < 0) && value != 0) {
                spacing = value * this.scaleX * Math.abs(this.fitScaleX);
            } else {
                // Spacing defaults to one percent of the page diagonal
                spacing = this.getLineLength() / PERCENT;
                defaultSpacing = true;
            }
            if (type == FillPattern.HATCHING.getValue()) {
                // The current pen width is divided by the fit factor so that the later fit scaling
                // does not widen the hatch lines.
                this.currentFill = new HatchBrush(spacing, angle,
                        this.penContext.getWidth(this.penContext.getCurrentPen()) / Math.abs(this.fitScaleX));
            } else {
                this.currentFill = new CrossHatchBrush(spacing, angle,
                        this.penContext.getWidth(this.penContext.getCurrentPen()) / Math.abs(this.fitScaleX));
            }
            this.currentFill.setDefaultSpacing(defaultSpacing);
            // Records whether a scaling transform is active, taken from the transformed flag.
            this.currentFill.setScaled(this.transformed);
        }
        this.currentFill.setColor(this.getStrokeFor(this.penContext.getCurrentPen()));
        // The origin is a clone, so a later translate moves the current position without moving
        // this brush's pattern origin.
        this.currentFill.setOrigin((Point2D.Float) this.currentPosition.clone());
    }

    /**
     * Acts only when autoRotate is false and paperRotation differs from DEFAULT_MODE. Any such
     * value sets clipped, 90 also sets stroked, and 240 clears clipped again, so 240 ends with
     * neither flag set.
     */
    protected void applyRotationTo(PatternBase brush) {
        if (!this.autoRotate) {
            if (this.paperRotation != DEFAULT_MODE) {
                brush.setClipped(true);
                if (this.paperRotation == MODE_90) {
                    brush.setStroked(true);
                } else if (this.paperRotation == MODE_240) {
                    brush.setClipped(false);
                }
            }
        }
    }


    public void drawImage(int id, int width, int height, byte[] data) {

        RasterPattern rasterPattern;

        // Only id 1 with negative sizes or empty data takes this path: pattern 1 is created if
        // needed and marked flipped, so setFillType then falls back to the default fill. Any other
        // id goes to the unpack branch.
        if ((id == 1) && ((width < 0) || (height < 0) || (data == null) || (data.length == 0))) {

            rasterPattern = this.rasterPatterns.get(id);

            if (rasterPattern == null) {
                rasterPattern = new RasterPattern(FillPattern.RASTER, id);
                this.rasterPatterns.put(id, rasterPattern);
            }

            rasterPattern.setFlipped(true);
        } else {

            Object[] result = UnpackedRasterWriter.unpack(data, width, height);
            data = TypeHelper.castTo(result[0], byte[].class);
            int depth = TypeHelper.unboxTo(result[1], int.class);

            // Row count from byte length and depth; for example, 32 bytes at depth 16 give h = 16.
            int h = 8 * data.length / depth;

            rasterPattern = new RasterPattern(FillPattern.RASTER, id, h, depth, data);
            // A pattern already stored under the same id is replaced.
            this.rasterPatterns.put(id, rasterPattern);
        }
    }

    public Point2D.Float getCurrentPosition() {
        return this.currentPosition;
    }

    public void translate(float x, float y) {
        // Changes the shared currentPosition in place.
        this.currentPosition.x = x;
        this.currentPosition.y = y;
    }

    public boolean isAntiAlias() {
        // isAntiAlias and setAntiAlias read and write autoRotate, and getAlpha and setAlpha read
        // and write paperRotation; both feed applyRotationTo.
        return this.autoRotate;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.autoRotate = antiAlias;
    }

    public int getAlpha() {
        return this.paperRotation;
    }

    public void setAlpha(int alpha) {
        this.paperRotation = alpha;
    }

    public void setSize(int mode, int pen) {
        // Sets the drawMode and strokePen values that applyDrawMode reads; strokePen 0 means no
        // outline.
        this.drawMode = mode;
        this.strokePen = pen;
    }

    public int getDrawMode() {
        return this.drawMode;
    }

    public int getStrokePen() {
        return this.strokePen;
    }

    /**
     * Mode 0 and any unknown mode fill with the current pen color; mode 1 only outlines; mode 2
     * fills with the current fill pattern; mode 3 fills with the pattern and outlines. Where an
     * outline is possible, strokePen 0 drops it, and mode 1 with strokePen 0 leaves the run
     * invisible.
     */
    protected void applyDrawMode(Font2 run) {
        switch (this.drawMode) {
            case 0:
            default:
                run.setFill(this.getStrokeFor(this.penContext.getCurrentPen()));
                if (this.strokePen != 0) {
                    run.setStroke(this.getStrokeFor(this.strokePen));
                    run.setStrokeWidth(this.penContext.getWidth(this.strokePen));
                    run.setPaintMode(PaintMode.FILL_STROKE);
                } else {
                    run.setPaintMode(PaintMode.FILL);
                }
                break;

            case 1:
                if (this.strokePen != 0) {
                    run.setStroke(this.getStrokeFor(this.strokePen));
                    run.setStrokeWidth(this.penContext.getWidth(this.strokePen));
                    run.setPaintMode(PaintMode.STROKE);
                } else {
                    run.setPaintMode(PaintMode.INVISIBLE);
                }
                break;

            case 2:
                run.setFill(this.currentFill.toPclPattern());
                run.setPaintMode(PaintMode.FILL);
                break;

            case 3:
                run.setFill(this.currentFill.toPclPattern());
                if (this.strokePen != 0) {
                    run.setStroke(this.getStrokeFor(this.strokePen));
                    run.setStrokeWidth(this.penContext.getWidth(this.strokePen));
                    run.setPaintMode(PaintMode.FILL_STROKE);
                } else {
                    run.setPaintMode(PaintMode.FILL);
                }
        }
    }

    protected RgbColor getDefaultStroke() {
        return this.penContext.getColor(this.penContext.getCurrentPen());
    }

    protected RgbColor getStrokeFor(int pen) {
        return this.penContext.getColor(pen);
    }

    public DashPattern getState() {
        return this.clipPath;
    }

    /**
     * Example sequence: with a path set, calling with null clears the path, keeps a copy in the
     * cache and pins labelAnchor to the current label position. A later call with
     * SPECIAL_PATTERN_ID while the position is unchanged restores the cached copy. Any other
     * non-null pattern is installed directly and empties the cache.
     */
    public void setState(DashPattern currentPattern) {

        if (this.clipPath != null) {
            // The copy is dropped again below whenever currentPattern is non-null, because
            // clipPath is then not null and the else branch runs.
            this.cachedClipPath = (DashPattern) this.clipPath.clone();
        } else if (currentPattern == null || currentPattern.getPatternId() != SPECIAL_PATTERN_ID) {
            this.cachedClipPath = null;
        }

        if (currentPattern != null) {
            if (currentPattern.getPatternId() == SPECIAL_PATTERN_ID && (this.clipPath == null &&
                    this.labelPosition.equals(this.labelAnchor))) {
                if (this.cachedClipPath != null) {
                    this.clipPath = (DashPattern) this.cachedClipPath.clone();
                } else {
                    this.clipPath = null;
                }
            } else {
                this.clipPath = currentPattern;
                this.cachedClipPath = null;
            }
        } else {
            this.clipPath = null;
            // The anchor is a clone, so later changes to labelPosition are detected by the equals
            // check above.
            this.labelAnchor = (Point2D.Float) this.labelPosition.clone();
        }
    }

    public StrokeStyle getTextMode() {
        return this.lineAttributes;
    }

    public void setTextMode(StrokeStyle attributes) {
        this.lineAttributes = attributes;
        this.cachedClipPath = null;
    }

    public char getLastChar() {
        return this.symbolChar;
    }

    public void setLastChar(char lastChar) {
        this.symbolChar = lastChar;
    }

    public Point2D.Float getCurrentPoint() {
        return this.labelPosition;
    }

    public void setCurrentPoint(Point2D.Float currentPoint) {
        this.labelPosition = currentPoint;
    }

    public TextLayout2<? extends GraphicsState> getSegments() {
        return this.labelRenderer;
    }

    public Point2D.Float getTextPosition() {
        return this.labelOffset;
    }

    public void setTextOrigin(Point2D.Float currentPoint) {
        // Cloned so the caller's point is not aliased; computeLayout offsets both page corners
        // from this point.
        this.labelOffset = (Point2D.Float) currentPoint.clone();
    }

    /**
     * These accessor pairs map onto the layout fields: line width is pageWidth, font size is
     * pageHeight, char spacing is sourceWidth, word spacing is sourceHeight and render mode is
     * rotation.
     */
    public float getLineWidth() {
        return this.pageWidth;
    }

    public void setLineWidth(float extent) {
        this.pageWidth = extent;
    }

    public float getFontSize() {
        return this.pageHeight;
    }

    public void setFontSize(float fontSize) {
        this.pageHeight = fontSize;
    }

    public float getCharSpacing() {
        return this.sourceWidth;
    }

    public void setCharSpacing(float charSpacing) {
        this.sourceWidth = charSpacing;
    }

    public float getWordSpacing() {
        return this.sourceHeight;
    }

    public void setWordSpacing(float wordSpacing) {
        this.sourceHeight = wordSpacing;
    }

    public int getRenderMode() {
        return this.rotation;
    }

    public void setRenderMode(int mode) {
        // Only rotation angles that are multiples of 90 degrees are supported
        if (mode != 0 && mode % 90 != 0) {
            throw new IllegalArgumentException("Only angles that are multiples of 90 are supported in HPGL/2, but received " + mode);
        } else {
            this.rotation = mode;
            this.cachedClipPath = null;
        }
    }

    public float getHorizontalScale() {
        return this.scaleX;
    }

    public void setHorizontalScale(float horizontalScale) {
        // Assigns scaleX directly; computeLayout later multiplies it by the page-to-source ratio.
        this.scaleX = horizontalScale;
    }

    public float getVerticalScale() {
        return this.scaleY;
    }

    public void setVerticalScale(float verticalScale) {
        this.scaleY = verticalScale;
    }

    public void setPaintInfo(GradientSettings paintInfo) {

        // Samples are read as {xMin, xMax, yMin, yMax}, the x range in the first two values and
        // the y range in the last two.
        float[] bbox = paintInfo.getSamples();

        if (bbox != null && bbox.length == 4) {
            if (paintInfo.getMode().equals(GradientMode.Anisotropic)) {
                // An empty x or y range leaves every field unchanged.
                if (bbox[0] == bbox[1] || bbox[2] == bbox[3])
                    return;
                float w = Math.abs(bbox[1] - bbox[0]);
                float h = Math.abs(bbox[3] - bbox[2]);

                // Stretches the user range to fill the area on each axis on its own. If w equals
                // the area's point width divided by DEFAULT_SCALE_X, fitScaleX is 1; halving w
                // doubles it.
                fitScaleX = (extent.x - origin.x) / DEFAULT_SCALE_X / w;
                fitScaleY = (extent.y - origin.y) / DEFAULT_SCALE_Y / h;

                this.clipRect = new Rectangle2D.Float(bbox[0], bbox[2], w, h);
            } else if (paintInfo.getMode().equals(GradientMode.PointFactor)) {

                // In point-factor mode the second and fourth samples are used directly as scale
                // factors.
                fitScaleX = bbox[1];
                fitScaleY = bbox[3];

                float w = (extent.x - origin.x) * bbox[1];
                float h = (origin.y - extent.y) * bbox[3];

                // The rectangle is placed so that it ends at bbox[2] rather than starting there.
                this.clipRect = new Rectangle2D.Float(bbox[0], bbox[2] - h, w, h);
            }

            // A mode that matches neither branch still stores the settings and sets transformed.
            scaleMode = (GradientSettings) paintInfo.clone();
            transformed = true;
        } else {
            return;
        }

        this.cachedClipPath = null;
    }

    /**
     * Isotropic variant: both axes get the factor of smaller magnitude, and the unused space on
     * the other axis is shared out by the offset percentage. The caller's settings object is
     * stored directly, not a copy.
     */
    public void updatePaintInfo(GradientSettings paintInfo) {

        float[] bbox = paintInfo.getSamples();

        if (bbox != null && bbox.length == 4) {
            float paperHoriz = paintInfo.getOffsetX();
            float paperVert = paintInfo.getOffsetY();

            float w = Math.abs(bbox[1] - bbox[0]);
            float h = Math.abs(bbox[3] - bbox[2]);

            fitScaleX = (extent.x - origin.x) / DEFAULT_SCALE_X / w;
            fitScaleY = (extent.y - origin.y) / DEFAULT_SCALE_Y / h;

            // Example: factors 2 (x) and 1 (y) take the else branch, so both become 1. The width
            // used is ww, and the leftover width times paperHoriz/100 moves origin.x, which
            // centers the drawing at 50. Ties also take the else branch.
            if (Math.abs(fitScaleX) < Math.abs(fitScaleY)) {
                fitScaleY = fitScaleX;

                float hh = h * fitScaleY * DEFAULT_SCALE_Y;
                float bv = (extent.y - origin.y - hh) * (paperVert / 100f);
                origin.y += bv;
                extent.y = origin.y + hh;

            } else {
                fitScaleX = fitScaleY;

                float ww = w * fitScaleY * DEFAULT_SCALE_X;
                float ph = (extent.x - origin.x - ww) * (paperHoriz / 100f);

                origin.x += ph;
                extent.x = origin.x + ww;
            }

            this.clipRect = new Rectangle2D.Float(bbox[0], bbox[2], w, h);

            scaleMode = paintInfo;
            transformed = true;

        } else {
            return;
        }

        this.cachedClipPath = null;
    }

    protected float getLineLength() {
        // Reference length taken from the origin and extent corners; line widths, default hatch
        // spacing and updateScale ratios are all based on it.
        return PCLCalculator.calculateLength(this.origin.x, this.extent.x, this.origin.y, this.extent.y);
    }

    public float getMiterLimit() {
        // The miter-limit and flatness accessors read and write fitScaleX and fitScaleY, and
        // stroke adjust reads and writes transformed.
        return this.fitScaleX;
    }

    public void setMiterLimit(float miterLimit) {
        this.fitScaleX = miterLimit;
    }

    public float getFlatness() {
        return this.fitScaleY;
    }

    public void setFlatness(float flatness) {
        this.fitScaleY = flatness;
    }

    public boolean isStrokeAdjust() {
        return this.transformed;
    }

    public void setStrokeAdjust(boolean strokeAdjust) {

        this.transformed = strokeAdjust;

        // Turning scaling off drops the settings and clip rectangle and sets the fit factors back
        // to 1, so recomputeTransform stops applying them.
        if (!strokeAdjust) {
            this.scaleMode = null;
            this.clipRect = null;

            this.fitScaleX = 1;
            this.fitScaleY = 1;
        }
    }

    public boolean isOverprint() {
        return this.pathOpen;
    }

    public boolean isClosePending() {
        return this.closePending;
    }

    public void setOverprint(boolean overprint) {
        this.pathOpen = overprint;
    }

    public boolean isFillAdjust() {
        return this.symbolMode;
    }

    public void setFillAdjust(boolean fillAdjust) {
        this.symbolMode = fillAdjust;
    }

    public boolean isSmooth() {
        return this.clipEnabled;
    }

    public void setSmooth(boolean smooth) {
        this.clipEnabled = smooth;
        this.cachedClipPath = null;
    }

    public boolean isDashed() {
        return this.fillEnabled;
    }

    public void setDashed(boolean blackGeneration) {
        this.fillEnabled = blackGeneration;
    }

    public List<S> getSymbolList() {
        return this.symbolList;
    }

    public void setSymbolList(List<S> symbolList) {
        this.symbolList = symbolList;
    }

    public List<G> getObjectList() {
        return this.objectList;
    }

    public void setObjectList(List<G> objectList) {
        this.objectList = objectList;
    }

    public GradientSettings getScaleMode() {
        return this.scaleMode;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public ColorSettings getPaint() {
        return this.pageState;
    }

    public void setPaint(ColorSettings paint) {
        // Null or an equal object is ignored. Otherwise copyTo is called on the old state with the
        // new one, which is then adopted, so later palette reads come from the new object.
        if (paint != null && !paint.equals(this.pageState)) {
            this.pageState.copyTo(paint);
            this.pageState = paint;
        }
    }

    public PclComposer2 getComposer() {
        return this.composer;
    }

    /**
     * An odd-length array loses its last value so that the result holds whole pairs; for example,
     * length 5 becomes 4 and the input array is left unchanged.
     */
    protected float[] trimToEven(float[] positions) {
        if (positions.length % 2 > 0) {
            int newLength = positions.length / 2 * 2;
            float[] result = new float[newLength];
            System.arraycopy(positions, 0, result, 0, newLength);
            positions = result;
        }
        return positions;
    }

    // Angle in degrees
    protected float angleBetween(Point2D.Float startPoint, Point2D.Float endPoint) {
        final float f = 0;
        float angle = f;
        if (endPoint.x < startPoint.x && endPoint.y > startPoint.y) {
            angle = 90;
        } else if (endPoint.x < startPoint.x && endPoint.y == startPoint.y) {
            angle = STRAIGHT_ANGLE;
        } else if (endPoint.x < startPoint.x && endPoint.y < startPoint.y) {
            angle = 180;
        } else if (endPoint.x == startPoint.x && endPoint.y < startPoint.y) {
            angle = 180;
        } else if (endPoint.x > startPoint.x && endPoint.y < startPoint.y) {
            angle = 270;
        } else if (endPoint.x > startPoint.x && endPoint.y == startPoint.y) {
            angle = f;
        } else if (endPoint.x == startPoint.x && endPoint.y > startPoint.y) {
            angle = f;
        } else if (endPoint.x == startPoint.x && endPoint.y == startPoint.y) {
            return f;
        }
        return angle;
    }

    protected void updateScale(float defPen, Rectangle2D defLengthms) {

        // Ratio of new to old line length; for example, 2000 against 1000 doubles pen widths and
        // the hatch spacing of rotated or filled pattern brushes.
        final float scale = this.getLineLength() / defPen;

        // Correct pen width
        if (this.penContext.isEnabled()) {
            this.penContext.scale(scale);
        }

        // Correct pattern brush spacing
        if ((this.currentFill instanceof PatternBrush)) {
            if (this.currentFill.isRotated() || this.currentFill.isFilled()) {
                float updated = ((PatternBrush) this.currentFill).getSpacing2() * scale;
                ((PatternBrush) this.currentFill).setSpacing2(updated);
            }
        }

        if (this.labelRenderer != null) {
            labelRenderer.recomputeTransform();

            // The label font is rescaled only when the renderer has an ended path and its text
            // mode is on.
            if (labelRenderer.endPath() != null && labelRenderer.getTextMode()) {

                // Recompute font size
                double currentLength = this.getClipBounds().getHeight();
                double defaultLength = defLengthms.getHeight();

                // The local scaleX is the ratio of new to old area height and sizes the font that
                // penDown selects; the local scaleY below is the width ratio and sizes the
                // character spacing.
                final float scaleX = (float) (currentLength / defaultLength);

                float usedSize = this.createFont(this.penDown).getFontSize();
                float size = usedSize * scaleX;
                this.getFontHelper().setFontSize(size, this.isClipping());

                // Recompute char spacing
                currentLength = this.getClipBounds().getWidth();
                defaultLength = defLengthms.getWidth();
                final float scaleY = (float) (currentLength / defaultLength);
                float defSpacing = labelRenderer.getDefaultStroke();
                float charSpacing = defSpacing * scaleY;
                labelRenderer.setCharSpacing(charSpacing);
            }
        }
    }

    /**
     * Pivot used for rotation, as set by setOrientation.
     */
    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }
}
