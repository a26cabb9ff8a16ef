/*
 * Holds the settings for drawing outlines (brush, width, dash style or custom pattern, start, end
 * and dash caps, optional custom cap outlines, join, miter limit, alignment, compound array and a
 * Matrix2 transform) and turns them into a java.awt.Stroke through StrokeProvider. Most setters
 * validate their argument and call ensureModifiable, which throws once the package-level mutable
 * flag is false. Getters for the brush, custom caps, matrix and dash pattern return copies.
 * deepClone yields a mutable copy, which withoutCaps and withoutCompoundArray then edit.
 * createStrokeInternal does the stroke building; the createStroke overloads, createStrokedShape
 * and createOutline differ only in the flags they pass it.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.drawing3.HatchBrush2;
import com.belvovio.editor.internal.common.api.imaging.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing3.StrokeOutline;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class Pen2 implements DeepCloneable, IDisposable, Stroke, Cloneable {
    /**
     * Preset dash patterns in units of pen width; createStrokeInternal multiplies each entry by
     * getEffectiveWidth, so DASH_PATTERN at width 2 becomes {6, 2}.
     */
    static float[] DOT_PATTERN = {1, 1};
    static float[] DASH_PATTERN = {3, 1};
    static float[] DASH_DOT_PATTERN = {3, 1, 1, 1};
    static float[] DASH_DOT_DOT_PATTERN = {3, 1, 1, 1, 1, 1};
    /**
     * Ascending fractions in the range 0 to 1; it starts empty, which hasCompoundArray treats as
     * no compound array.
     */
    private float[] compoundArray = new float[0];
    /**
     * When false, ensureModifiable and the custom cap setters throw; deepClone always sets it back
     * to true on the copy.
     */
    boolean mutable = true;

    private Brush2 brush;

    private int dashStyle;
    private int dashCap;
    private int startCap;
    private int endCap;

    StrokeOutline customStartCap;
    StrokeOutline customEndCap;

    private int lineJoin;
    private int alignment;
    private Matrix2 matrix;
    private float width;
    private float dashOffset;
    /**
     * Null until setDashStyle or setDashPattern runs, because the constructor never calls
     * applyDashStyle; getDashPattern throws while it is null.
     */
    private ValueHolder<float[]> dashPattern;
    private float miterLimit;

    /**
     * Set by dispose; setAlignment is the only method that reads it.
     */
    private boolean disposed = false;

    public Pen2(Brush2 brush) {
        this(brush, 1);
    }

    public Pen2(Color2 color) {
        this(color, 1);
    }

    public Pen2(Color2 color, float width) {
        this(new SolidBrush2(color), width);
    }

    /**
     * Rejects a null brush and keeps the copy made by copyBrush, so later edits to the caller's
     * brush do not reach the pen. Every style code starts at 0, the miter limit at 10 and the
     * transform as a new Matrix2.
     */
    public Pen2(Brush2 brush, float width) {
        if (brush == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("Value of 'brush' cannot be null");
        }

        this.brush = copyBrush(brush);
        this.width = width;

        dashStyle = 0;
        startCap = 0;
        dashCap = 0;
        endCap = 0;

        alignment = 0;
        lineJoin = 0;
        miterLimit = 10;
        matrix = new Matrix2();
    }

    /**
     * Maps a dash style code to its preset pattern; code 5 keeps whatever custom pattern is
     * already held, and a code outside 0 to 5 throws before dashStyle changes. The presets are
     * stored as the shared static arrays, not copies.
     */
    private void applyDashStyle(int value) {
        switch (value) {
            case 0:
                dashPattern = new ValueHolder<float[]>(new float[0]);
                break;
            case 1:
                dashPattern = new ValueHolder<float[]>(DASH_PATTERN);
                break;
            case 2:
                dashPattern = new ValueHolder<float[]>(DOT_PATTERN);
                break;
            case 3:
                dashPattern = new ValueHolder<float[]>(DASH_DOT_PATTERN);
                break;
            case 4:
                dashPattern = new ValueHolder<float[]>(DASH_DOT_DOT_PATTERN);
                break;
            case 5:
                break;
            default:
                throw new RuntimeException();
        }
        dashStyle = value;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * Accepts 0 to 4; the mutability check runs first, then the range check, then the disposal
     * check.
     */
    public void setAlignment(int value) {
        ensureModifiable();
        if (value < 0 || value > 4) {
            throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("alignment value");
        }
        if (this.disposed) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException("Pen is already disposed");
        }
        alignment = value;
    }

    /**
     * Returns a deep clone, so changing the returned brush leaves the pen unaffected.
     */
    public Brush2 getBrush() {
        return (Brush2) brush.deepClone();
    }

    public void setBrush(Brush2 value) {
        ensureModifiable();
        if (value == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("brush");
        }
        brush = value;
    }

    /**
     * Solid brushes are copied with cloneBrush and pattern brushes with their own deepClone; any
     * other brush falls back to Brush2.deepClone.
     */
    private static Brush2 copyBrush(Brush2 value) {
        if (value instanceof SolidBrush2) {
            return ((SolidBrush2) value).cloneBrush();
        } else if (value instanceof PatternBrush) {
            return (Brush2) ((PatternBrush) value).deepClone();
        } else {
            return (Brush2) value.deepClone();
        }
    }

    /**
     * A solid brush gives its color and a pattern brush its fore color; any other brush type
     * yields Color2.getEmpty().
     */
    private static Color2 colorOf(Brush2 brush) {
        if (brush instanceof SolidBrush2) {
            return ((SolidBrush2) brush).getColor();
        } else if (brush instanceof PatternBrush) {
            return ((PatternBrush) brush).getForeColor();
        } else {
            return Color2.getEmpty();
        }
    }

    public Color2 getColor() {
        return Pen2.colorOf(this.brush);
    }

    /**
     * Replaces the whole brush with a new solid brush, so a pattern or other brush is discarded.
     */
    public void setColor(Color2 value) {
        ensureModifiable();
        this.brush = new SolidBrush2(value);
    }

    /**
     * True only for an even-length array with more than one entry that is not exactly {0, 1}; for
     * example {0, 0.3, 0.7, 1} gives true while the initial empty array and {0, 1} give false.
     */
    boolean hasCompoundArray() {
        float[] compArray = getCompoundArray();
        return compArray != null && compArray.length > 1 && compArray.length % 2 != 1
                && !(compArray.length == 2 && compArray[0] == 0 && compArray[1] == 1);
    }

    public float[] getCompoundArray() {
        return compoundArray;
    }

    /**
     * Requires a non-empty even-length array whose entries never drop and stay within 0 to 1: {0,
     * 0.4, 0.6, 1} passes, while {0.2, 0.1} fails at 0.1. Alignment 1 is rejected outright, and
     * the accepted array is copied before storing.
     */
    public void setCompoundArray(float[] value) {
        if (value == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException();
        }
        if (value.length == 0 || value.length % 2 == 1) {
            throw new ArgumentException();
        }
        if (getAlignment() == 1) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        } else {
            float min = 0f;
            for (float item : value) {
                if (item < min || item > 1.0f) {
                    throw new ArgumentException();
                }
                min = item;
            }
            compoundArray = new float[value.length];
            System.arraycopy(value, 0, compoundArray, 0, value.length);
        }
    }

    private StrokeOutline cloneCustomStartCap() {
        return this.customStartCap != null ? (StrokeOutline) this.customStartCap.deepClone() : null;
    }

    private StrokeOutline cloneCustomEndCap() {
        return this.customEndCap != null ? (StrokeOutline) this.customEndCap.deepClone() : null;
    }

    /**
     * Throws instead of returning null when no custom end cap is set; otherwise returns a deep
     * clone.
     */
    public StrokeOutline getCustomEndCap() {
        if (customEndCap == null) {
            throw new ArgumentException("customEndCap member is null");
        } else {
            return cloneCustomEndCap();
        }
    }

    /**
     * setEndCap(0xFF) must run first because it clears customEndCap; storing the clone afterwards
     * keeps it, whereas the reverse order would leave the custom cap null.
     */
    public void setCustomEndCap(StrokeOutline value) {
        if (value == null) {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }
        if (!mutable) {
            throw new ArgumentException("Pen object is immutable");
        }
        setEndCap(0xFF);
        customEndCap = (StrokeOutline) value.deepClone();
    }

    /**
     * Throws when no custom start cap is set; otherwise returns a deep clone.
     */
    public StrokeOutline getCustomStartCap() {
        if (customStartCap == null) {
            throw new ArgumentException("customStartCap member is null");
        } else {
            return cloneCustomStartCap();
        }
    }

    /**
     * setStartCap(0xFF) runs before the clone is stored because setStartCap clears customStartCap.
     */
    public void setCustomStartCap(StrokeOutline value) {
        if (value == null) {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }
        if (!mutable) {
            throw new ArgumentException("Pen object is immutable");
        }
        setStartCap(0xFF);
        customStartCap = (StrokeOutline) value.deepClone();
    }

    /**
     * Returns start then end cap as clones, with null in a slot that has no custom cap; unlike the
     * two getters it never throws.
     */
    public StrokeOutline[] getOutlines() {
        return new StrokeOutline[] { cloneCustomStartCap(), cloneCustomEndCap() };
    }

    public int getDashCap() {
        return dashCap;
    }

    /**
     * Only 0, 2 and 3 are accepted; the range check runs before the mutability check.
     */
    public void setDashCap(int value) {
        if (value != 0 && value != 2 && value != 3) {
            throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("DashCap value");
        }
        ensureModifiable();
        dashCap = value;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float value) {
        ensureModifiable();
        dashOffset = value;
    }

    /**
     * Returns a clone, so the shared preset arrays cannot be altered through it.
     */
    public float[] getDashPattern() {
        if (dashPattern == null) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException("dashPattern");
        }
        return dashPattern.value.clone();
    }

    /**
     * Every entry must be positive. Storing a pattern switches dashStyle to 5, which makes
     * createStrokeInternal read this custom pattern.
     */
    public void setDashPattern(float[] value) {
        ensureModifiable();
        if (value == null || value.length == 0) {
            throw new ArgumentException("Argument 'value' is invalid");
        }
        for (float f : value) {
            if (f <= 0) {
                throw new ArgumentException("Parameter is invalid");
            }
        }
        dashStyle = 5;
        dashPattern = new ValueHolder<float[]>(value);
    }

    public int getDashStyle() {
        return dashStyle;
    }

    /**
     * For code 5 an existing custom pattern is kept, and if none is held a single-entry {1} is
     * installed, which createStrokeInternal treats as no dashes.
     */
    public void setDashStyle(int value) {
        if (value < 0 || value > 5) {
            throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("DashStyle value");
        }
        ensureModifiable();
        this.applyDashStyle(value);
        if (value == 5) {
            if (dashPattern == null || dashPattern.value == null || dashPattern.value.length == 0) {
                dashPattern = new ValueHolder<float[]>(new float[] { 1 });
            }
        }
    }

    public int getStartCap() {
        return startCap;
    }

    /**
     * Any accepted code clears the custom start cap, which is why setCustomStartCap calls this
     * before storing its outline.
     */
    public void setStartCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 0x10:
            case 0x11:
            case 0x12:
            case 0x13:
            case 20:
            case 0xff:
            case 240:
                ensureModifiable();
                customStartCap = null;
                startCap = value;
                return;
            default:
                throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("StartCap value");
        }
    }

    public int getEndCap() {
        return endCap;
    }

    /**
     * Accepts the same codes as setStartCap, and any of them clears customEndCap.
     */
    public void setEndCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 0x10:
            case 0x11:
            case 0x12:
            case 0x13:
            case 20:
            case 0xff:
            case 240:
                ensureModifiable();
                customEndCap = null;
                endCap = value;
                return;
        }
        throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("EndCap value");
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        if (value < 0 || value > 3) {
            throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("LineJoin");
        }
        ensureModifiable();
        lineJoin = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    /**
     * Clamped to at least 1, so 0.5 is stored as 1.
     */
    public void setMiterLimit(float value) {
        ensureModifiable();
        miterLimit = Math.max(value, 1);
    }

    /**
     * Two distinct PatternBrush types are tested: the one in this package yields 2 and the
     * imported one yields 1. Each test calls getBrush and so inspects a fresh clone.
     */
    public int getPenType() {
        if (this.getBrush() instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) {
            return 2;
        } else if (this.getBrush() instanceof PatternBrush) {
            return 1;
        } else if (this.getBrush() instanceof HatchBrush2) {
            return 4;
        } else if (this.getBrush() instanceof BrushSpec) {
            return 3;
        } else {
            return 0;
        }
    }

    public Matrix2 getTransform() {
        return matrix.copy();
    }

    /**
     * Rejects null and non-invertible matrices, then copies the values into the pen's own matrix
     * rather than keeping the argument.
     */
    public void setTransform(Matrix2 value) {
        ensureModifiable();
        if (value == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("Value of 'value' cannot be null");
        }
        if (!value.isInvertible()) {
            throw new ArgumentException("Matrix 'value' must be invertible");
        }
        value.copyTo(matrix);
    }

    public float getWidth() {
        return width;
    }

    /**
     * Negative widths count as 0, so scaled preset dash entries are never negative.
     */
    public float getEffectiveWidth() {
        return width < 0 ? 0 : width;
    }

    public void setWidth(float value) {
        ensureModifiable();
        width = value;
    }

    /**
     * Object.clone gives a field-by-field copy; the matrix is then copied so transforms applied to
     * the copy do not move the original. The copy is mutable even when this pen is not.
     */
    @Override
    public Object deepClone() {
        Pen2 copy = (Pen2) cloneShallow();
        if (copy.matrix != null) {
            copy.matrix = copy.matrix.copy();
        }
        if (copy.dashPattern != null && copy.dashPattern.value != null) {
            copy.dashPattern.value = copy.dashPattern.value.clone();
        }
        copy.mutable = true;
        return copy;
    }

    /**
     * Works on a mutable copy, so setEndCap and setStartCap cannot throw here; a cap of 0xFF or a
     * custom cap is reset to 0.
     */
    public Pen2 withoutCaps() {
        Pen2 p = (Pen2) deepClone();
        if (p.getEndCap() == 0xff || (p.customEndCap != null)) {
            p.setEndCap(0);
            p.customEndCap = null;
        }
        if (p.getStartCap() == 0xff || (p.customStartCap != null)) {
            p.setStartCap(0);
            p.customStartCap = null;
        }
        return p;
    }

    /**
     * Clears the compound array on a copy, so hasCompoundArray returns false for it.
     */
    public Pen2 withoutCompoundArray() {
        Pen2 p = (Pen2) deepClone();
        p.compoundArray = new float[0];
        return p;
    }

    @Override
    public void dispose() {
        markDisposed(true);
    }

    /**
     * Disposing an immutable pen throws. dispose always passes true, so the branch that restores
     * mutability is never reached from it.
     */
    private void markDisposed(boolean isDisposing) {
        if (!mutable && isDisposing) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
        this.disposed = true;
        if (!isDisposing)
            this.mutable = true;
    }

    public void prependTransform(Matrix2 matrix) {
        applyTransform(matrix, 0);
    }

    /**
     * Any nonzero order is turned into 1 before Matrix2.multiply; the matrix must be non-null and
     * invertible.
     */
    public void applyTransform(Matrix2 matrix, int order) {
        if (order != 0)
            order = 1;
        if (matrix == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException("Value of 'matrix' cannot be null");
        }
        if (!matrix.isInvertible()) {
            throw new ArgumentException("Parameter is not valid", "matrix");
        }
        this.matrix.multiply(matrix, order);
    }

    public void resetTransform() {
        matrix.reset();
    }

    public void rotate(float angle) {
        matrix.rotate(angle);
    }

    public void rotate(float angle, int order) {
        matrix.rotate(angle, order);
    }

    public void scale(float sx, float sy) {
        matrix.scale(sx, sy);
    }

    public void scale(float sx, float sy, int order) {
        matrix.scale(sx, sy, order);
    }

    public void translate(float dx, float dy) {
        matrix.translate(dx, dy);
    }

    public void translate(float dx, float dy, int order) {
        matrix.translate(dx, dy, order);
    }

    /**
     * Stores the start and end caps directly, without the code check or custom-cap clearing done
     * by setStartCap and setEndCap; a dash cap other than 2 or 3 becomes 0.
     */
    public void setCaps(int startCap, int endCap, int dashCap) {
        if (!mutable) {
            throw new ArgumentException("Pen is not modifiable");
        }
        this.startCap = startCap;
        this.endCap = endCap;

        if (dashCap == 2 || dashCap == 3)
            setDashCap(dashCap);
        else
            setDashCap(0);
    }

    private void ensureModifiable() {
        if (!mutable) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
    }

    /**
     * Computes the absolute value of width squared times det(m1) times det(m2), where m1 is the
     * pen's transform. For width 2, an identity pen matrix and m2 scaling both axes by 3, the
     * result is 4 times 9, which is 36.
     */
    double computeScaleArea(AffineTransform m2) {
        AffineTransform m1 = matrix.getTransform();
        double m1m00 = m1.getScaleX(), m1m10 = m1.getShearY(), m1m01 = m1.getShearX(), m1m11 = m1.getScaleY();
        double m2m00 = m2.getScaleX(), m2m10 = m2.getShearY(), m2m01 = m2.getShearX(), m2m11 = m2.getScaleY();
        double dm2 = m2m00 * m2m11 - m2m10 * m2m01;
        return Math.abs(getWidth() * getWidth() * (m1m00 * m1m11 * dm2 - m1m10 * m1m01 * dm2));
    }

    /**
     * These overloads and createPlainStroke all delegate with filling false; only the Rasterizer
     * overload and the four-argument createStroke set minHairline, which lets widths between 0 and
     * 1 through.
     */
    Stroke createStroke(AffineTransform identity, int i) {
        return createStrokeInternal(null, identity, i, false, false, false, null);
    }

    Stroke createStroke(AffineTransform identity, int i, Rasterizer context) {
        return createStrokeInternal(null, identity, i, false, false, true, context);
    }

    Stroke createStroke(AffineTransform m, AffineTransform m2, int mode, boolean forceStroke) {
        return createStrokeInternal(m, m2, mode, forceStroke, false, true, null);
    }

    Stroke createPlainStroke(AffineTransform m, AffineTransform m2, int mode, boolean forceStroke) {
        return createStrokeInternal(m, m2, mode, forceStroke, false, false, null);
    }

    Stroke createStrokeInternal(AffineTransform m, AffineTransform m2, int mode, boolean forceStroke,
            boolean filling, boolean minHairline, Rasterizer renderContext) {
        float[] dashPattern = null;
        int dashCap = getDashCap();
        // Presets are scaled by the effective width, so DOT_PATTERN at width 3 becomes {3, 3};
        // style 0 has no pattern and forces dash cap 0.
        switch (getDashStyle()) {
            case 0:
                dashCap = 0;
                break;
            case 1:
                dashPattern = new float[DASH_PATTERN.length];
                for (int i = 0; i < dashPattern.length; i++)
                    dashPattern[i] = (DASH_PATTERN[i] * getEffectiveWidth());
                break;
            case 2:
                dashPattern = new float[DOT_PATTERN.length];
                for (int i = 0; i < dashPattern.length; i++)
                    dashPattern[i] = (DOT_PATTERN[i] * getEffectiveWidth());
                break;
            case 3:
                dashPattern = new float[DASH_DOT_PATTERN.length];
                for (int i = 0; i < dashPattern.length; i++)
                    dashPattern[i] = (DASH_DOT_PATTERN[i] * getEffectiveWidth());
                break;
            case 4:
                dashPattern = new float[DASH_DOT_DOT_PATTERN.length];
                for (int i = 0; i < dashPattern.length; i++)
                    dashPattern[i] = (DASH_DOT_DOT_PATTERN[i] * getEffectiveWidth());
                break;
            // A one-entry custom pattern yields null, meaning no dashes, and an odd length gets a
            // trailing 0 so entries come in pairs. Entries are scaled by the width raised to at
            // least 1, so {2, 1, 1} at width 0.5 becomes {2, 1, 1, 0}.
            case 5:
                if (this.dashPattern != null) {
                    if (this.dashPattern.value.length == 1) {
                        dashPattern = null;
                    } else if (this.dashPattern.value.length % 2 != 0) {
                        dashPattern = new float[this.dashPattern.value.length + 1];
                        dashPattern[dashPattern.length - 1] = 0;
                    } else {
                        dashPattern = new float[this.dashPattern.value.length];
                    }
                    float penWidth = getWidth() < 1.0 ? 1 : getWidth();
                    if (dashPattern != null) {
                        for (int i = 0, j = 0; i < this.dashPattern.value.length; i++, j++) {
                            dashPattern[j] = this.dashPattern.value[i] * penWidth;
                        }
                    }
                }
                break;
        }
        // With forceStroke, alignment is forced to 0 and the matrix from scaleAdjusted replaces
        // the pen's own.
        int alignment = forceStroke ? 0 : getAlignment();
        AffineTransform m3 = matrix.getTransform();
        if (forceStroke) {
            m3 = scaleAdjusted(matrix).getTransform();
        }
        // The extra transform m is folded in only for pens narrower than 1; the AffineTransform is
        // cloned first so the one taken from the pen's matrix is not changed in place.
        if (m != null) {
            if (!m.isIdentity() && getWidth() < 1.0f) {
                m3 = (AffineTransform) m3.clone();
                m3.concatenate(m);
            }
        }
        // The filling path, used by createOutline, raises widths below 1 to 1 and passes no dash
        // cap.
        if (filling) {
            return StrokeProvider.createStroke(getWidth() >= 1.0f ? getWidth() : 1.0f, getStartCap(),
                    getEndCap(), alignment, getMiterLimit(), dashPattern, getDashOffset(), m3, m2, mode);
        } else {
            // A width below 1 becomes 1 unless minHairline is set and the width is non-negative:
            // 0.5 stays 0.5 with minHairline, becomes 1 without it, and -1 always becomes 1.
            return StrokeProvider.createStroke(
                    !(getWidth() >= 1.0f) && (!minHairline || !(getWidth() >= 0.0f)) ? 1.0f : getWidth(),
                    getStartCap(), getEndCap(), alignment,
                    getMiterLimit(), dashPattern, getDashOffset(), dashCap, m3, m2, mode,
                    renderContext);
        }
    }

    /**
     * A scale factor whose magnitude lies strictly between 0 and 1 is replaced by 1 divided by
     * width times that factor, so width 2 and factor 0.25 give 2. Factors of 0 or of magnitude at
     * least 1 are kept, and elements 1, 2, 4 and 5 are copied from m.
     */
    public Matrix2 scaleAdjusted(Matrix2 m) {
        float[] scale = MatrixUtil2.getScaleFactors(m);
        double scaleX = scale[0];
        double scaleY = scale[1];
        double absScaleX = Math.abs(scaleX);
        double absScaleY = Math.abs(scaleY);
        if (absScaleX < 1.0 && absScaleX > 0.0)
            scaleX = 1.0 / (getWidth() * scaleX);
        if (absScaleY < 1.0 && absScaleY > 0.0)
            scaleY = 1.0 / (getWidth() * scaleY);
        float[] mArr = m.getElements();
        return new Matrix2((float) scaleY, mArr[1], mArr[2], (float) scaleX, mArr[4], mArr[5]);
    }

    /**
     * Implements java.awt.Stroke with a null transform and mode 0.
     */
    @Override
    public Shape createStrokedShape(Shape p) {
        return createStroke((AffineTransform) null, 0).createStrokedShape(p);
    }

    public Shape createOutline(Shape p) {
        return createStrokeInternal(null, null, 0, false, true, false, null).createStrokedShape(p);
    }

    /**
     * Pen2 implements Cloneable, so Object.clone succeeds here; the exception is wrapped only
     * because it is checked.
     */
    protected Object cloneShallow() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
