/*
 * Describes a path gradient fill: a figure whose colors run from a center color to surround
 * colors, shaped by a blend curve or by interpolation colors, plus a wrap mode and a transform
 * kept by TransformablePaint. Both kinds of constructor validate the figure in updatePath. That
 * method also resets chosen parts of the state and, on construction, sets the center to the
 * average of the flattened points. Setters copy values into the fields, and most call
 * updatePathState again to re-check the path and reset dependent state. Rendering is handed to
 * PaintContextFactory, which reads this brush.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.paint2.PaintContextFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public final class PathGradientBrush2 extends TransformablePaint {
    private Color2 centerColor;
    private PointF2 centerPoint;
    private PointF2 focusPoint;
    /**
     * Blend factors (y values) at relative positions (x values); replaced by a single factor 1 at
     * position 0 whenever updatePath resets it.
     */
    private CoordinateArrays blend;
    /**
     * Focus position and peak blend factor last given to setFocusScale; both start at 1.
     */
    private float focus;
    private float scale;
    private ColorGradient interpolationColors;
    private Color2[] surroundColors;
    /**
     * Bounds of the fill path, refreshed by every updatePath call.
     */
    private RectangleF2 pathTypes;
    private int wrapModeValue;
    private GraphicsPath2 path;
    private boolean useGammaCorrection;
    /**
     * True once setGammaCorrection has run, whatever value it stored.
     */
    private boolean gammaSet;
    /**
     * usesInterpolation makes getBlend return null and keeps getInterpolationColors from replacing
     * the stored gradient; usesBlend is set by setBlend and cleared by setInterpolationColors.
     */
    private boolean usesInterpolation;
    private boolean usesBlend;

    /**
     * Copies the caller's path with deepClone, so later changes to it don't reach the brush; a
     * null path reaches updatePath as null and raises ArgumentNullException there. Unlike the
     * point-array constructor, this one resets the center color to transparent rather than black.
     */
    public PathGradientBrush2(GraphicsPath2 path) {
        this.centerColor = new Color2();
        this.centerPoint = new PointF2();
        this.focusPoint = new PointF2();
        this.pathTypes = new RectangleF2();
        this.wrapModeValue = 4;
        this.useGammaCorrection = false;
        this.gammaSet = false;
        this.focus = 1.0F;
        this.scale = 1.0F;
        this.usesInterpolation = false;
        this.usesBlend = false;
        this.updatePath(path != null ? (GraphicsPath2) path.deepClone() : null, 4, true, true, true, true, false);
    }

    public PathGradientBrush2(PointF2[] points) {
        // Uses wrap mode 4, the same value every constructor starts from.
        this(points, 4);
    }

    public PathGradientBrush2(PointF2[] points, int wrapMode) {
        this.centerColor = new Color2();
        this.centerPoint = new PointF2();
        this.focusPoint = new PointF2();
        this.pathTypes = new RectangleF2();
        this.wrapModeValue = 4;
        this.useGammaCorrection = false;
        this.gammaSet = false;
        this.focus = 1.0F;
        this.scale = 1.0F;
        this.usesInterpolation = false;
        this.usesBlend = false;
        if (points == null) {
            throw new ArgumentNullException("Argument \'points\' cannot be null");
        } else if (points.length < 2) {
            throw new OutOfMemoryException("Gradient points count must be 2 or more");
        } else {
            // The points become one figure of connected line segments; updatePathState then resets
            // every dependent part and sets a black center color.
            GraphicsPath2 graphicsPath2 = new GraphicsPath2();
            graphicsPath2.addLines(points);
            this.updatePathState(graphicsPath2, wrapMode, true, true, true, true);
        }
    }

    /**
     * Shorthand for updatePath with black as the reset center color; every setter that revalidates
     * goes through here.
     */
    private void updatePathState(GraphicsPath2 fillPath, int wrapMode, boolean resetSurroundColors, boolean resetCenterPoint, boolean resetBlend, boolean resetInterpolationColors) {
        this.updatePath(fillPath, wrapMode, resetSurroundColors, resetCenterPoint, resetBlend, resetInterpolationColors, true);
    }

    /**
     * Validates the null path, then empty bounds, then the wrap mode, and changes fields only
     * after all three pass, so a failing call leaves the brush as it was. Each reset flag restores
     * one part of the state to its default.
     */
    private void updatePath(GraphicsPath2 fillPath, int wrapMode, boolean resetSurroundColors, boolean resetCenterPoint, boolean resetBlend, boolean resetInterpolationColors, boolean useBlackInsteadOfTransparent) {
        if (fillPath == null) {
            throw new ArgumentNullException("Argument path cannot be null");
        } else if (fillPath.getBounds().isEmpty()) {
            throw new OutOfMemoryException("Argument path cannot be empty");
        } else if (!EnumHelper.isDefined(WrapMode.class, wrapMode)) {
            throw new InvalidEnumArgumentException("Argument value [" + wrapMode + "] is invalid for Enum type \'wrapMode\'");
        } else {
            this.path = fillPath;
            this.wrapModeValue = wrapMode;
            this.pathTypes = fillPath.getBounds();
            if (resetInterpolationColors) {
                // The reset gradient holds a single entry built from ARGB value 0 at position 0.
                this.interpolationColors = new ColorGradient(1);
                this.interpolationColors.getColors()[0] = Color2.fromArgb(0);
                this.interpolationColors.getPositions()[0] = 0.0F;
            }

            if (resetBlend) {
                // The default blend is a single factor 1 at position 0, locked right away.
                this.blend = new CoordinateArrays(1);
                this.blend.assignYValues(new float[]{1.0F});
                this.blend.assignXValues(new float[]{0.0F});
                this.blend.lock();
            }

            if (resetSurroundColors) {
                if (useBlackInsteadOfTransparent) {
                    // The color is written into the existing Color2 instance, so a reference
                    // handed out by getCenterColor sees the new value.
                    Color2.getBlack().copyTo(this.centerColor);
                } else {
                    Color2.getTransparent().copyTo(this.centerColor);
                }

                // Surround colors shrink to one transparent entry.
                this.surroundColors = new Color2[]{Color2.getTransparent()};
            }

            // Flattening works on a clone, so the stored path keeps its curves; the flattened
            // points serve only the center average.
            GraphicsPath2 flattened = (GraphicsPath2) fillPath.deepClone();
            flattened.flatten();
            PointF2[] points = flattened.getPoints();
            if (resetCenterPoint) {
                // The center point becomes the average of the flattened path points.
                for (int i = 0; i < points.length; ++i) {
                    // Sums onto the current centerPoint, which is zero only on a fresh brush; only
                    // the constructors pass resetCenterPoint as true.
                    this.centerPoint.setX(this.centerPoint.getX() + points[i].getX());
                    this.centerPoint.setY(this.centerPoint.getY() + points[i].getY());
                }

                // For points (0,0), (4,0) and (4,2), the sums 8 and 2 divided by 3 give a center
                // of about (2.67, 0.67).
                this.centerPoint.setX(this.centerPoint.getX() / points.length);
                this.centerPoint.setY(this.centerPoint.getY() / points.length);
            }
        }
    }

    @Override
    public Paint getPaint() {
        return this;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // A new factory is built on each call and handed this brush, so it sees the current state.
        return (new PaintContextFactory(this)).createPaintContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        // 1 and 3 are Transparency.OPAQUE and Transparency.TRANSLUCENT.
        return this.isOpaque() ? 1 : 3;
    }

    public GraphicsPath2 getPath() {
        // Returns a deep copy, so callers cannot alter the stored path.
        return (GraphicsPath2) this.path.deepClone();
    }

    public CoordinateArrays getBlend() {
        // In interpolation mode there is no blend to report.
        if (this.usesInterpolation) {
            return null;
        } else {
            // Lazily supplies a factor of 1 at position 0 when no blend is stored; unlike the
            // reset in updatePath, this one is not locked.
            if (this.blend == null) {
                float[] yValues = new float[]{1.0F};
                float[] xValues = new float[]{0.0F};
                CoordinateArrays arr = new CoordinateArrays();
                arr.assignYValues(yValues);
                arr.assignXValues(xValues);
                this.blend = arr;
            }

            return this.blend;
        }
    }

    public void setBlend(CoordinateArrays blendArrays) {
        // Both arrays must have the same length. When there is more than one entry, positions must
        // start at 0 and end at 1: positions {0, 0.5, 1} pass, while {0.1, 1} throws
        // ArgumentException. A single entry may sit at any position.
        if (blendArrays == null) {
            throw new NullReferenceException("The blend value cannot be null");
        } else if (blendArrays.getXValues().length != blendArrays.getYValues().length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        } else if (blendArrays.getXValues().length > 1 && (blendArrays.getXValues()[0] != 0.0F || blendArrays.getXValues()[blendArrays.getXValues().length - 1] != 1.0F)) {
            throw new ArgumentException("Parameter's value is invalid");
        } else {
            this.blend = blendArrays;
            this.blend.lock();
            this.usesBlend = true;
        }
    }

    public Color2 getCenterColor() {
        // Returns the stored instance, not a copy.
        return this.centerColor;
    }

    public void setCenterColor(Color2 value) {
        value.copyTo(this.centerColor);
        // The revalidation discards interpolation colors, leaving the single reset entry.
        this.updatePathState(this.path, this.wrapModeValue, false, false, false, true);
    }

    public PointF2 getCenterPoint() {
        return this.centerPoint;
    }

    public void setCenterPoint(PointF2 value) {
        value.copyTo(this.centerPoint);
        // With every reset flag false, the path is only re-checked and its bounds refreshed.
        this.updatePathState(this.path, this.wrapModeValue, false, false, false, false);
    }

    public PointF2 getFocusPoint() {
        return this.focusPoint;
    }

    public void setFocusPoint(PointF2 point) {
        // Stored without revalidation.
        point.copyTo(this.focusPoint);
    }

    public ColorGradient getInterpolationColors() {
        // Outside interpolation mode, the stored gradient is replaced by one black entry at
        // position 0 before it is returned, so the entry written by updatePath is never what
        // callers see.
        if (!this.usesInterpolation) {
            float[] yValues = new float[]{0.0F};
            ColorGradient arrays = new ColorGradient();
            arrays.setColors(new Color2[]{Color2.getBlack()});
            arrays.setPositions(yValues);
            this.interpolationColors = arrays;
        }

        return this.interpolationColors;
    }

    public void setInterpolationColors(ColorGradient interpolationColors) {
        // The mode flags change before the null check, so they are already switched when the
        // NullPointerException is thrown.
        this.usesInterpolation = true;
        this.usesBlend = false;
        if (interpolationColors == null) {
            throw new NullPointerException("The InterpolationColors value cannot be null");
        } else {
            this.interpolationColors = interpolationColors;
            // The gradient is kept by reference, and the blend is reset to its default.
            this.updatePathState(this.path, this.wrapModeValue, false, false, true, false);
        }
    }

    public Color2[] getSurroundColors() {
        // A null array yields a fresh single transparent entry; otherwise each element is copied,
        // so callers cannot change the stored colors.
        if (this.surroundColors == null) {
            return new Color2[]{Color2.getTransparent()};
        } else {
            Color2[] colors = new Color2[this.surroundColors.length];

            for (int i = 0; i < this.surroundColors.length; ++i) {
                colors[i] = this.surroundColors[i].copy();
            }

            return colors;
        }
    }

    public void setSurroundColors(Color2[] surroundColors) {
        // Rejects null, then empty, then more colors than the path has points, before storing
        // copies; afterwards interpolation colors are reset.
        if (surroundColors == null) {
            throw new NullReferenceException("Argument value cannot be null");
        } else if (surroundColors.length == 0) {
            throw new ArgumentException("Argument value cannot be empty");
        } else if (surroundColors.length > this.path.getPointCount()) {
            throw new ArgumentException("Parameter is not valid");
        } else {
            List<Color2> list = new List<>(surroundColors.length);
            // Index of the first color in the trailing run of transparent colors.
            int trailingStart = surroundColors.length;

            for (int i = 0; i < surroundColors.length; ++i) {
                if (surroundColors[i].isTransparent()) {
                    // Only the first transparent color of a run is recorded, and an opaque color
                    // resets the marker, so only a run lasting to the end counts.
                    if (trailingStart == surroundColors.length) {
                        trailingStart = i;
                    }
                } else {
                    trailingStart = surroundColors.length;
                }

                list.addItem(surroundColors[i].copy());
            }

            // Drops the trailing transparent run except its first entry: [red, transparent,
            // transparent, transparent] gives trailingStart 1 and removes indices 3 and 2, leaving
            // [red, transparent]; [red, transparent, blue] removes nothing.
            for (int i = surroundColors.length - 1; i >= trailingStart + 1; --i) {
                list.remove(i);
            }

            this.surroundColors = (Color2[]) list.toArray(new Color2[list.size()]);
            this.updatePathState(this.path, this.wrapModeValue, false, false, false, true);
        }
    }

    public Matrix2 getTransformMatrix() {
        return this.getTransform();
    }

    public void setTransformMatrix(Matrix2 value) {
        this.setTransform12(value);
    }

    public int getWrapMode() {
        return this.wrapModeValue;
    }

    public void setWrapMode(int value) {
        // Only values registered for WrapMode are accepted; unlike updatePath, nothing else is
        // reset.
        if (!EnumHelper.isDefined(WrapMode.class, value)) {
            throw new InvalidEnumArgumentException("The value of argument 'value' is invalid for Enum type 'WrapMode'");
        } else {
            this.wrapModeValue = value;
        }
    }

    public void multiplyTransform(Matrix2 matrix) {
        super.prependTransform(matrix);
    }

    public void multiplyTransform(Matrix2 matrix, int order) {
        super.concatTransform(matrix, order);
    }

    public void scaleTransform(float sx, int order) {
        super.rotate(sx, order);
    }

    private void setGammaCorrection(boolean gammaCorrection) {
        this.useGammaCorrection = gammaCorrection;
        this.gammaSet = true;
    }

    public void setFocusScale(float xScale, float yScale) {
        // Both arguments must lie in 0 to 1 inclusive. On success, gamma correction is turned off
        // and blend and interpolation colors are reset; buildBlendFactors then replaces the blend
        // and sets usesBlend through setBlend.
        if (xScale > 1.0F | xScale < 0.0F) {
            throw new ArgumentException("Parameter 'focus' is not valid");
        } else if (yScale > 1.0F | yScale < 0.0F) {
            throw new ArgumentException("Parameter 'scale' is not valid");
        } else {
            this.setGammaCorrection(false);
            this.focus = xScale;
            this.scale = yScale;
            this.updatePathState(this.path, this.wrapModeValue, false, false, true, true);
            this.buildBlendFactors(xScale, yScale);
        }
    }

    // Builds a bell-shaped blend that peaks at the focus position.
    private void buildBlendFactors(float xScale, float yScale) {
        this.focus = xScale;
        this.scale = yScale;
        // A focus strictly between 0 and 1 needs a rising half of 256 entries (indices 0 to 255)
        // plus a falling half of 255 more (256 to 510); at 0 or 1 only one half is built, in 256
        // entries.
        int length = xScale != 0.0F && xScale != 1.0F ? 511 : 256;
        float[] blend = new float[length];
        float[] positions = new float[length];
        float sigma = 2.0F;
        // Focus 0 puts the peak yScale at position 0, and the curve falls to 0 at position 1,
        // filling indices 1 to 254 between.
        if (xScale == 0.0F) {
            positions[0] = xScale;
            blend[0] = yScale;
            this.fillSkewedCurve(positions, blend, 0, xScale, yScale, sigma);
            positions[length - 1] = 1.0F;
            blend[length - 1] = 0.0F;
        } else if (xScale == 1.0F) {
            positions[0] = 0.0F;
            blend[0] = 0.0F;
            this.fillBellCurve(positions, blend, xScale, yScale, sigma);
            positions[length - 1] = xScale;
            blend[length - 1] = yScale;
        } else {
            // Otherwise the rising half ends at index 255 with the peak at the focus, and the
            // falling half continues from offset 255, filling indices 256 to 509.
            positions[0] = 0.0F;
            blend[0] = 0.0F;
            this.fillBellCurve(positions, blend, xScale, yScale, sigma);
            positions[255] = xScale;
            blend[255] = yScale;
            this.fillSkewedCurve(positions, blend, 255, xScale, yScale, sigma);
            positions[length - 1] = 1.0F;
            blend[length - 1] = 0.0F;
        }

        CoordinateArrays blendArrays = new CoordinateArrays();
        blendArrays.setYValues(blend);
        blendArrays.setXValues(positions);
        // setBlend requires positions to begin at 0 and end at 1, which all three branches ensure.
        this.setBlend(blendArrays);
    }

    private void fillBellCurve(float[] positions, float[] blend, float xScale, float yScale, float sigma) {
        // Fills indices 1 to 254 with a normal CDF centered at xScale/2 with spread xScale/4,
        // rescaled to read 0 at position 0 and yScale at xScale. Positions advance by xScale/255,
        // about 0.00196 for focus 0.5.
        float sigma1 = xScale / (2.0F * sigma);
        float mu = xScale / 2.0F;
        float step = xScale / 255.0F;
        float min = 0.5F * (1.0F + this.approximateErf(0.0F, sigma1, mu));
        float max = 0.5F * (1.0F + this.approximateErf(xScale, sigma1, mu));
        // threshold is the CDF's rise across the half; dividing by it stretches that rise to
        // exactly yScale.
        float threshold = max - min;
        float position = step;

        for (int i = 1; i < 255; ++i) {
            positions[i] = position;
            float source = 0.5F * (1.0F + this.approximateErf(position, sigma1, mu));
            blend[i] = yScale / threshold * (source - min);
            position += step;
        }

    }

    private void fillSkewedCurve(float[] positions, float[] blend, int offset, float start, float yScale, float sigma) {
        // Mirror of fillBellCurve over the span from start to 1: one minus the normal CDF centered
        // at the span's midpoint, rescaled to fall from yScale at start toward 0 at 1, written
        // from index offset+1 on.
        float sigma1 = (1.0F - start) / (2.0F * sigma);
        float mu = (1.0F + start) / 2.0F;
        float step = (1.0F - start) / 255.0F;
        float min = 0.5F * (1.0F - this.approximateErf(1.0F, sigma1, mu));
        float max = 0.5F * (1.0F - this.approximateErf(start, sigma1, mu));
        float threshold = max - min;
        float position = start + step;

        for (int i = 1; i < 255; ++i) {
            positions[i + offset] = position;
            float source = 0.5F * (1.0F - this.approximateErf(position, sigma1, mu));
            blend[i + offset] = yScale / threshold * (source - min);
            position += step;
        }

    }

    // Truncated power series of the error function.
    float approximateErf(float x, float sigma, float mu) {
        float coef = (float) (2.0D / Math.sqrt(3.141592653589793D));
        // Standardizes x. At either end of a half, the distance from mu is twice the spread, so
        // the argument is about ±1.414, that is √2.
        float pX = (float) ((x - mu) / sigma / Math.sqrt(2.0D));
        // Sums six alternating terms with odd powers up to 11, scaled by 2/√π.
        return coef * (float) (pX - Math.pow(pX, 3.0D) / 3.0D + Math.pow(pX, 5.0D) / 10.0D - Math.pow(pX, 7.0D) / 42.0D + Math.pow(pX, 9.0D) / 216.0D - Math.pow(pX, 11.0D) / 1420.0D);
    }

    public void translateTransform(float dx, float dy, int order) {
        super.translate(dx, dy, order);
    }

    @Override
    public Object deepClone() {
        // Starts from copyPaint's result, then gives the target its own path, gradient arrays,
        // blend arrays, center point, center color and bounds.
        PathGradientBrush2 target = (PathGradientBrush2) this.copyPaint();
        if (target.surroundColors != null) {
            ArrayHelper2.copy(target.surroundColors, 0, target.surroundColors, 0, target.surroundColors.length);
        }

        if (target.path != null) {
            target.path = (GraphicsPath2) target.path.deepClone();
        }

        if (this.interpolationColors != null) {
            target.interpolationColors = new ColorGradient();
            if (this.interpolationColors.getColors() != null) {
                // Array clone copies references only, so the Color2 elements themselves are
                // shared.
                target.interpolationColors.setColors((Color2[]) this.interpolationColors.getColors().clone());
            }

            if (this.interpolationColors.getPositions() != null) {
                target.interpolationColors.setPositions(this.interpolationColors.getPositions().clone());
            }
        }

        if (this.blend != null) {
            target.blend = new CoordinateArrays();
            if (this.blend.getYValues() != null) {
                target.blend.assignYValues(this.blend.getYValues().clone());
            }

            if (this.blend.getXValues() != null) {
                target.blend.assignXValues(this.blend.getXValues().clone());
            }

            // The lock state is carried over, so the copy's blend is locked exactly when the
            // source's is.
            target.blend.locked = this.blend.locked;
        }

        target.centerPoint = this.centerPoint.copy();
        target.centerColor = this.centerColor.copy();
        target.pathTypes = this.pathTypes.copyRect();
        target.useGammaCorrection = this.useGammaCorrection;
        target.gammaSet = this.gammaSet;
        target.scale = this.scale;
        target.focus = this.focus;
        target.usesInterpolation = this.usesInterpolation;
        target.usesBlend = this.usesBlend;
        target.focusPoint = this.focusPoint;
        target.wrapModeValue = this.wrapModeValue;
        return target;
    }
}
