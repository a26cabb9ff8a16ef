/*
 * Holds the settings used to stroke lines and turns them into a java.awt Stroke. The settings are
 * a brush, a width, a dash style and pattern, start, end and dash caps, a line join, a miter
 * limit, a compound array and a pen transform. Most setters validate their integer codes and
 * refuse changes through checkModifiable once mutable is false. The getters for the brush,
 * transform, dash pattern and custom caps return values obtained through deepClone, copy or clone.
 * The create*Stroke methods, createStrokedShape and getStrokedShape all go through buildStroke,
 * which scales the dashes by the width, picks and possibly adjusts the pen transform, clamps the
 * width and hands everything to StrokeFactory. deepClone yields an editable pen, and withoutCaps
 * and withoutDashes build on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Class Pen2 defines an object used to draw lines and curves.
 */
public final class Pen2 implements DeepCloneable, Disposable, Stroke, Cloneable {
    /**
     * Dash and gap lengths in units of line width; buildStroke multiplies each entry by getWidth,
     * so dashPattern at width 2 becomes {6, 2}. applyDashStyle passes these same static arrays to
     * ArrayHolder for styles 1 to 4.
     */
    static float[] dotPattern = new float[] { 1.0f, 1.0f };
    static float[] dashPattern = new float[] { 3.0f, 1.0f };
    static float[] dashDotPattern = new float[] { 3.0f, 1.0f, 1.0f, 1.0f };
    static float[] dashDotDotPattern = new float[] { 3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
    private Brush2 brush;
    /**
     * Code from 0 to 5: 0 has no dashes, 1 to 4 select the static patterns above, and 5 uses the
     * user pattern in dashPatternData.
     */
    private int dashStyle;
    private int dashCap;
    private int startCap;
    private int endCap;
    /**
     * Set only through setCustomStartCap and setCustomEndCap, and reset to null by every accepted
     * setStartCap or setEndCap call.
     */
    Canvas customStartCap;
    Canvas customEndCap;
    private int lineJoin;
    private int alignment;
    /**
     * Starts empty, which isCompound reports as not compound.
     */
    private float[] compoundArray = new float[] {};

    /**
     * Created in the constructor and afterwards only written into (setTransform copies into it,
     * and multiply, rotate, scale and translate change it in place), so it is never reassigned.
     */
    private Matrix2 transform;
    /**
     * Raw width, which may be negative; getWidth clamps it at 0 while getWidthValue returns it
     * unchanged.
     */
    private float width;
    private float dashOffset;
    /**
     * Stays null until setDashStyle or setDashPattern runs, and getDashPattern throws while it is
     * null.
     */
    private ArrayHolder<float[]> dashPatternData;
    private float miterLimit;
    /**
     * Read by checkModifiable, the custom cap setters, setLineCaps and markDisposed; deepClone and
     * markDisposed(false) set it back to true.
     */
    boolean mutable = true;

    /**
     * Set by markDisposed and read only by setAlignment.
     */
    private boolean disposed = false;

    public Pen2(Brush2 brush) {
        this(brush, 1f);
    }

    public Pen2(Color2 color) {
        this(color, 1f);
    }

    public Pen2(Color2 color, float width) {
        this(new SolidBrush2(color), width);
    }

    /**
     * Stores the result of cloneBrush rather than the caller's object. All integer codes start at
     * 0 and the miter limit at 10. dashPatternData is left null, so getDashPattern throws on a
     * fresh pen until a dash style or pattern is set.
     */
    public Pen2(Brush2 brush, float width) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }

        this.brush = Pen2.cloneBrush(brush);
        this.width = width;
        this.dashStyle = 0;
        this.startCap = 0;
        this.dashCap = 0;
        this.endCap = 0;
        this.alignment = 0;
        this.lineJoin = 0;
        this.miterLimit = 10f;
        this.transform = new Matrix2();
    }

    /**
     * Style 0 installs an empty pattern. Style 5 leaves dashPatternData as it is, so a pattern set
     * earlier survives. Any code outside 0 to 5 throws, although setDashStyle already checks that
     * range.
     */
    private void applyDashStyle(int idx) {
        switch (idx) {
            case 0: {
                this.dashPatternData = new ArrayHolder<float[]>(new float[] {});
                break;
            }
            case 1: {
                this.dashPatternData = new ArrayHolder<float[]>(dashPattern);
                break;
            }
            case 2: {
                this.dashPatternData = new ArrayHolder<float[]>(dotPattern);
                break;
            }
            case 3: {
                this.dashPatternData = new ArrayHolder<float[]>(dashDotPattern);
                break;
            }
            case 4: {
                this.dashPatternData = new ArrayHolder<float[]>(dashDotDotPattern);
                break;
            }
            case 5: {
                break;
            }
            default:
                throw new RuntimeException();
        }
        dashStyle = idx;
    }

    public int getAlignment() {
        return this.alignment;
    }

    /**
     * Checks modifiability first, then the range 0 to 4, and only then whether the pen was
     * disposed.
     */
    public void setAlignment(int value) {
        this.checkModifiable();
        if (value < 0 || value > 4) {
            throw new InvalidEnumArgumentException("alignment value");
        }
        if (this.disposed) {
            throw new ArgumentException("Pen is already disposed");
        }
        this.alignment = value;
    }

    /**
     * Every call deep-clones the brush; getPenType calls this up to four times.
     */
    public Brush2 getBrush() {
        return (Brush2) this.brush.deepClone();
    }

    /**
     * Stores the caller's brush reference directly, unlike the constructor, which stores a clone.
     */
    public void setBrush(Brush2 value) {
        this.checkModifiable();
        if (value == null) {
            throw new ArgumentNullException("brush");
        }
        this.brush = value;
    }

    /**
     * SolidBrush2 goes through copy, while every other brush type goes through deepClone.
     */
    private static Brush2 cloneBrush(Brush2 brush) {
        if (brush instanceof SolidBrush2) {
            return ((SolidBrush2) brush).copy();
        } else if (brush instanceof HatchBrush2) {
            return (Brush2) ((HatchBrush2) brush).deepClone();
        } else {
            return (Brush2) brush.deepClone();
        }
    }

    /**
     * A solid brush gives its color and a hatch brush its foreground color; every other brush
     * type, such as a gradient or texture, reports black.
     */
    private static Color2 getBrushColor(Brush2 brush) {
        if (brush instanceof SolidBrush2) {
            return ((SolidBrush2) brush).getColor();
        } else if (brush instanceof HatchBrush2) {
            return ((HatchBrush2) brush).getForeColor();
        } else {
            return Color2.getBlack();
        }
    }

    public Color2 getColor() {
        return getBrushColor(brush);
    }

    /**
     * Replaces the whole brush with a new SolidBrush2, so any hatch, gradient or texture brush is
     * discarded.
     */
    public void setColor(Color2 value) {
        this.checkModifiable();
        this.brush = new SolidBrush2(value.copy());
    }

    boolean isCompound() {
        float[] data = this.getCompoundArray();
        // True only for an even length of at least 2 other than exactly {0, 1}; for example {0,
        // 0.3, 0.7, 1} is compound, while the empty default and {0, 1} are not.
        return (data != null)
            && (data.length > 1)
            && ((data.length % 2 != 1))
            && !((data.length == 2)
            && (data[0] == 0f)
            && (data[1] == 1f));
    }

    public float[] getCompoundArray() {
        return this.compoundArray;
    }

    /**
     * Does not consult mutable. Checks run in this order: null, then empty or odd length, then
     * alignment 1, then the values.
     */
    public void setCompoundArray(float[] value) {
        if (value == null) {
            throw new NullReferenceException();
        }

        if ((value.length == 0) || ((value.length % 2) == 1)) {
            throw new ArgumentException();
        }

        if (this.getAlignment() == 1) {
            throw new NotImplementedException();
        }

        // prev starts at 0, so a negative first entry is rejected and every later entry must be no
        // smaller than the one before it and at most 1; {0, 0.5, 0.4, 1} fails at 0.4.
        float prev = 0;
        for (float el : value) {
            if ((el < prev) || (el > 1f)) {
                throw new ArgumentException();
            }
            prev = el;
        }

        // The array is copied element by element, so later edits to the caller's array do not
        // reach the pen.
        this.compoundArray = new float[value.length];
        System.arraycopy(value, 0, this.compoundArray, 0, value.length);
    }

    private Canvas cloneCustomStartCap()
    {
        return customStartCap != null ? (Canvas) customStartCap.deepClone() : null;
    }

    private Canvas cloneCustomEndCap()
    {
        return customEndCap != null ? (Canvas) customEndCap.deepClone() : null;
    }

    /**
     * Throws when no custom end cap is set, whereas getCustomCaps returns null in that slot.
     */
    public Canvas getCustomEndCap()
    {
        if (customEndCap == null)
        {
            throw new ArgumentException("customEndCap member is null");
        }
        return this.cloneCustomEndCap();
    }

    public void setCustomEndCap(Canvas value)
    {
        if (value == null)
        {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }
        if (!mutable)
        {
            throw new ArgumentException("Pen object is immutable");
        }

        // setEndCap(255) resets customEndCap to null, so the clone has to be assigned after this
        // call; swapping the two lines would lose the new cap.
        this.setEndCap(255);
        this.customEndCap = (Canvas) value.deepClone();
    }

    public Canvas getCustomStartCap()
    {
        if (customStartCap == null)
        {
            throw new ArgumentException("customStartCap member is null");
        }
        return this.cloneCustomStartCap();
    }

    public void setCustomStartCap(Canvas value)
    {
        if (value == null)
        {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }

        if (!mutable)
        {
            throw new ArgumentException("Pen object is immutable");
        }
        // Same ordering as setCustomEndCap: setStartCap(255) resets customStartCap, so the clone
        // is stored afterwards.
        this.setStartCap(255);
        this.customStartCap = (Canvas) value.deepClone();
    }

    /**
     * Returns two entries, the start cap first and the end cap second, each null when unset,
     * instead of throwing as the single getters do.
     */
    public Canvas[] getCustomCaps()
    {
        return new Canvas[]
            {
            cloneCustomStartCap(), cloneCustomEndCap()
            };
    }

    public int getDashCap() {
        return this.dashCap;
    }

    public void setDashCap(int value) {
        // Only 0, 2 and 3 are accepted. The value is validated before modifiability is checked.
        if ((value != 0) && (value != 2) && (value != 3)) {
            throw new InvalidEnumArgumentException("DashCap value");
        }

        this.checkModifiable();
        this.dashCap = value;
    }

    public float getDashOffset() {
        return this.dashOffset;
    }

    public void setDashOffset(float value) {
        this.checkModifiable();
        this.dashOffset = value;
    }

    public float[] getDashPattern() {
        // Throws on a fresh pen, because dashPatternData stays null until a dash style or pattern
        // is set; otherwise it returns a clone of the stored array.
        if (this.dashPatternData == null) {
            throw new OutOfMemoryException("dashPattern");
        }

        return this.dashPatternData.value.clone();
    }

    public void setDashPattern(float[] value) {
        this.checkModifiable();
        // Every entry must be strictly positive, so {2, 0} is rejected. The style is then forced
        // to 5 without going through applyDashStyle.
        if ((value == null) || (value.length == 0)) {
            throw new ArgumentException("Argument 'value' is invalid");
        }
        for (float el : value) {
            if (el <= 0) {
                throw new ArgumentException("Parameter is invalid");
            }
        }

        this.dashStyle = 5;
        this.dashPatternData = new ArrayHolder<float[]>(value);
    }

    public int getDashStyle() {
        return this.dashStyle;
    }

    public void setDashStyle(int value) {
        if ((value < 0) || (value > 5)) {
            throw new InvalidEnumArgumentException("DashStyle value");
        }

        this.checkModifiable();
        applyDashStyle(value);
        // For style 5 with no usable pattern, {1} is installed; buildStroke treats a one-entry
        // pattern as no dashes.
        if ((value == 5) && ((this.dashPatternData == null) || (this.dashPatternData.value == null) || (this.dashPatternData.value.length == 0))) {
            this.dashPatternData = new ArrayHolder<float[]>(new float[] { 1 });
        }
    }

    public int getStartCap() {
        return this.startCap;
    }

    public void setStartCap(int value) {
        // Accepts only the listed codes; 255 is the code setCustomStartCap passes. Each accepted
        // value also resets customStartCap.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255:
                this.checkModifiable();
                this.customStartCap = null;
                this.startCap = value;
                break;

            default:
                throw new InvalidEnumArgumentException("StartCap value");
        }
    }

    public int getEndCap() {
        return this.endCap;
    }

    /**
     * Same accepted codes as setStartCap; each accepted value resets customEndCap.
     */
    public void setEndCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255:
                this.checkModifiable();
                this.customEndCap = null;
                this.endCap = value;
                break;
            default:
                throw new InvalidEnumArgumentException("EndCap value");
        }
    }

    public int getLineJoin() {
        return this.lineJoin;
    }

    public void setLineJoin(int value) {
        // Accepts 0 to 3. Validation happens before the modifiability check.
        if ((value < 0) || (value > 3)) {
            throw new InvalidEnumArgumentException("LineJoin");
        }

        this.checkModifiable();
        this.lineJoin = value;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    public void setMiterLimit(float value) {
        this.checkModifiable();
        // Values below 1 are raised to 1, so 0.5 becomes 1.
        this.miterLimit = Math.max(value, 1);
    }

    public int getPenType() {
        // Checks run in a fixed order and the first match wins: texture 2, hatch 1, BezierPatch 4,
        // linear gradient 3, and 0 for a solid or any other brush.
        if (this.getBrush() instanceof TextureBrush2) {
            return 2;
        }
        if (this.getBrush() instanceof HatchBrush2) {
            return 1;
        }
        if (this.getBrush() instanceof BezierPatch) {
            return 4;
        }
        if (this.getBrush() instanceof LinearGradientBrush2) {
            return 3;
        }
        return 0;
    }

    public Matrix2 getTransform() {
        return this.transform.copy();
    }

    /**
     * Copies the matrix into the existing transform, so the caller's matrix is not kept.
     * Non-invertible matrices are rejected.
     */
    public void setTransform(Matrix2 value) {
        this.checkModifiable();
        if (value == null) {
            throw new ArgumentNullException("Value of 'value' cannot be null");
        }

        if (!value.isInvertible()) {
            throw new ArgumentException("Matrix 'value' must be invertible");
        }

        value.copyTo(this.transform);
    }

    public float getWidthValue() {
        return width;
    }

    public float getWidth() {
        // A negative width reads as 0, for example -2 gives 0. buildStroke uses this clamped value
        // to scale the dash styles 1 to 4.
        return width < 0 ? 0 : width;
    }

    public void setWidth(float value) {
        this.checkModifiable();
        this.width = value;
    }

    /**
     * cloneObject makes a field-by-field copy, so the brush, compound array and custom cap
     * references are shared with the source. The transform is replaced with its copy and the dash
     * array with its clone. mutable is reset, so even a clone of a locked pen can be edited.
     */
    @Override
    public Object deepClone() {
        Pen2 res = (Pen2) cloneObject();
        if (res.transform != null) {
            res.transform = res.transform.copy();
        }

        if ((res.dashPatternData != null) && (res.dashPatternData.value != null)) {
            res.dashPatternData.value = res.dashPatternData.value.clone();
        }

        res.mutable = true;
        return res;
    }

    public Pen2 withoutCaps() {
        Pen2 res = (Pen2) this.deepClone();
        // The start and end sides are reset to code 0 when the code is 255 or a custom cap is
        // present; setEndCap(0) also resets customEndCap.
        if ((res.getEndCap() == 255) || (res.customEndCap != null)) {
            res.setEndCap(0);
            res.customEndCap = null;
        }

        if ((res.getStartCap() == 255) || (res.customStartCap != null)) {
            res.setStartCap(0);
            res.customStartCap = null;
        }

        return res;
    }

    public Pen2 withoutDashes() {
        Pen2 res = (Pen2) this.deepClone();
        // Only the compound array is cleared; the dash style and dash pattern are kept.
        res.compoundArray = new float[] {};
        return res;
    }

    /**
     * With disposing true on a locked pen this throws before marking anything. With disposing
     * false the pen is also made mutable again. dispose always passes true.
     */
    private void markDisposed(boolean disposing) {
        if (!this.mutable && disposing) {
            throw new ArgumentException(
                "You may not change this Pen because it does not belong to you.");
        }
        this.disposed = true;
        if (!disposing) {
            this.mutable = true;
        }
    }

    public void multiplyTransform(Matrix2 matrix) {
        multiplyTransformOrder(matrix, 0);
    }

    /**
     * The order is normalised before the null check, so 2 behaves like 1. Non-invertible matrices
     * are rejected.
     */
    public void multiplyTransformOrder(Matrix2 matrix, int order) {
        // Any order other than 0 is treated as 1
        order = (order == 0) ? 0 : 1;

        if (matrix == null) {
            throw new NullReferenceException("Value of 'matrix' cannot be null");
        }

        if (!matrix.isInvertible()) {
            throw new ArgumentException("Parameter is not valid", "matrix");
        }

        this.transform.multiply(matrix, order);
    }

    /**
     * This and the rotate, scale and translate methods below change the stored transform in place
     * through Matrix2, so they affect every stroke built afterwards.
     */
    public void resetTransform() {
        this.transform.reset();
    }

    public void rotate(float angle) {
        this.transform.rotate(angle);
    }

    public void rotateOrder(float angle, int order) {
        this.transform.rotate(angle, order);
    }

    public void scale(float sx, float sy) {
        this.transform.scale(sx, sy);
    }

    public void scaleOrder(float sx, float sy, int order) {
        this.transform.scale(sx, sy, order);
    }

    public void translate(float dx, float dy) {
        this.transform.translate(dx, dy);
    }

    public void translateOrder(float dx, float dy, int order) {
        this.transform.translate(dx, dy, order);
    }

    /**
     * Writes startCap and endCap directly, without the code check and without the custom cap reset
     * done by setStartCap and setEndCap. A dash cap other than 2 or 3 becomes 0, so 1 becomes 0.
     */
    public void setLineCaps(int startCap, int endCap, int dashCap) {
        if (!this.mutable) {
            throw new ArgumentException("Pen is not modifiable");
        }
        this.startCap = startCap;
        this.endCap = endCap;
        if ((dashCap == 2) || (dashCap == 3)) {
            this.setDashCap(dashCap);
        } else {
            this.setDashCap(0);
        }
    }

    private void checkModifiable() {
        if (!this.mutable) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
    }

    @Override
    public void dispose() {
        this.markDisposed(true);
    }

    /**
     * Computes |w² · det(pen) · det(device)| using the linear parts only; translation is ignored.
     * For width 2, a pen scaled by 3 on both axes (det 9) and a device scaled by 2 (det 4), the
     * result is 4 · 9 · 4 = 144.
     */
    double computeScaleFactor(AffineTransform pen2Device) {
        /**
         * Read the linear part of the pen transform
         */
        AffineTransform penTransform = this.transform.getTransform();

        double penM00 = penTransform.getScaleX();
        double penM01 = penTransform.getShearY();
        double penM10 = penTransform.getShearX();
        double penM11 = penTransform.getScaleY();

        /**
         * Read the linear part of the device transform
         */
        double devM00 = pen2Device.getScaleX();
        double devM01 = pen2Device.getShearY();
        double devM10 = pen2Device.getShearX();
        double devM11 = pen2Device.getScaleY();

        /**
         * Combine the pen determinant terms with the determinant of the device transform.
         */
        double penDiagonal = penM00 * penM11;
        double penAntiDiagonal = penM01 * penM10;
        double det_CTMPen = devM00 * devM11 - devM01 * devM10;

        double scaleFactor = getWidthValue() * getWidthValue() * (penDiagonal * det_CTMPen - penAntiDiagonal * det_CTMPen);
        scaleFactor = Math.abs(scaleFactor);

        return scaleFactor;
    }

    Stroke createStroke(AffineTransform pen2Device, int antialiasingHint) {
        // user2Dev is null, so no concatenation happens, and the pen2Device argument is passed on
        // as pen2Dev.
        return buildStroke(null, pen2Device, antialiasingHint, false, false, false, null);
    }

    Stroke createStrokeWithOptions(AffineTransform pen2Device, int antialiasingHint, GraphicsContext2 g2) {
        return buildStroke(null, pen2Device, antialiasingHint, false, false, true, g2);
    }

    /**
     * This method builds a stroke from a particular affine transform (world-to-device usually), a antialiasing hint and
     * the option to create stroke items.
     *
     * @param user2Dev
     *        The user to device transform
     * @param pen2Dev
     *        The pen to user transform
     * @param antialiasingHint
     *        Antialiasing hint. See RenderingHints.VALUE_ANTIALIAS_ON etc.
     * @param adjustTransform
     *        Whether to adjust the pen transform and use the default line join
     * @return the stroke
     */
    Stroke createTransformedStroke(AffineTransform user2Dev, AffineTransform pen2Dev, int antialiasingHint,
        boolean adjustTransform) {
        return buildStroke(user2Dev, pen2Dev, antialiasingHint, adjustTransform, false, true, null);
    }

    /**
     * This method builds a stroke from a particular affine transform (world-to-device usually), a antialiasing hint and
     * the option to create stroke items.
     *
     * @param user2Dev
     *        The user to device transform
     * @param pen2Dev
     *        The pen to user transform
     * @param antialiasingHint
     *        Antialiasing hint. See RenderingHints.VALUE_ANTIALIAS_ON etc.
     * @param adjustTransform
     *        Whether to adjust the pen transform and use the default line join
     * @return the stroke
     */
    Stroke createFlatStroke(AffineTransform user2Dev, AffineTransform pen2Dev, int antialiasingHint,
        boolean adjustTransform) {
        return buildStroke(user2Dev, pen2Dev, antialiasingHint, adjustTransform, false, false, null);
    }

    /**
     * This method builds a stroke from a particular affine transform (world-to-device usually), a antialiasing hint and
     * the option to create stroke items.
     *
     * @param user2Dev
     *        The user to device transform
     * @param pen2Dev
     *        The pen to user transform
     * @param antialiasingHint
     *        Antialiasing hint. See RenderingHints.VALUE_ANTIALIAS_ON etc.
     * @param adjustTransform
     *        Whether to adjust the pen transform and use the default line join
     * @param forceDisableCaps
     *        Whether to build the stroke without dash cap and graphics context, with a width of at least 1
     * @param forceRoundedCaps
     *        Whether to keep a non-negative stroke width below 1 instead of raising it to 1
     * @return the stroke
     */
    Stroke buildStroke(
        AffineTransform user2Dev,
        AffineTransform pen2Dev,
        int antialiasingHint,
        boolean adjustTransform,
        boolean forceDisableCaps,
        boolean forceRoundedCaps,
        GraphicsContext2 g2) {
        /**
         * Collect the dash information
         */
        float[] dashes = null;
        // Style 0 also forces the dash cap to 0. Styles 1 to 4 scale a static pattern by getWidth.
        // Style 5 uses the user pattern, and dashes stays null when no pattern was ever set.
        int dashCap = getDashCap();
        switch (getDashStyle()) {
            case 0:
                dashCap = 0;
                break;
            case 1:
                dashes = new float[dashPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dashPattern[i] * getWidth();
                }
                break;
            case 2:
                dashes = new float[dotPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dotPattern[i] * getWidth();
                }
                break;
            case 3:
                dashes = new float[dashDotPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dashDotPattern[i] * getWidth();
                }
                break;
            case 4:
                dashes = new float[dashDotDotPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dashDotDotPattern[i] * getWidth();
                }
                break;
            case 5:
                if (this.dashPatternData != null) {
                    // A single entry yields no dashes. An odd length is padded with a trailing
                    // zero gap, so {2, 1, 3} at width 2 gives {4, 2, 6, 0}.
                    if (this.dashPatternData.value.length == 1) {
                        dashes = null;
                    } else if (this.dashPatternData.value.length % 2 != 0) {
                        dashes = new float[this.dashPatternData.value.length + 1];
                        dashes[dashes.length - 1] = 0.0f;
                    } else {
                        dashes = new float[this.dashPatternData.value.length];
                    }

                    // The dash data must be scaled by the line width.
                    float t;
                    // The user pattern scales by at least 1, so at width 0.5 {2, 1} stays {2, 1}.
                    float lwidth = getWidthValue() < 1.0 ? 1.0f : getWidthValue();

                    // The pattern depends on the line width.
                    if (dashes != null) {
                        for (int i = 0, j = 0; i < this.dashPatternData.value.length; ++i) {
                            t = this.dashPatternData.value[i];
                            dashes[j++] = t * lwidth;
                        }
                    }
                }
        }
        // When the transform is adjusted, the join code is forced to 0.
        int lineJoin = adjustTransform ? 0 : getLineJoin();

        AffineTransform pen2Device = this.transform.getTransform();

        /**
         * Use the adjusted pen transform when requested
         */
        if (adjustTransform) {
            pen2Device = adjustTransform(this.transform).getTransform();
        }

        /**
         * Handle default user to device transforms
         */
        if ((user2Dev != null) && !user2Dev.isIdentity() && (getWidthValue() < 1.0f)) {
            // Only taken when the width is below 1 and user2Dev is not the identity. The clone is
            // concatenated, so the object returned by getTransform is left unchanged.
            pen2Device = (AffineTransform) pen2Device.clone();
            pen2Device.concatenate(user2Dev);
        }

        /**
         * Create a Stroke
         */
        Stroke productStroke = null;

        // Only getStrokedShape takes this branch. It floors the width at 1 and passes neither the
        // dash cap nor a graphics context.
        if (forceDisableCaps) {
            productStroke = StrokeFactory.createStroke(
                getWidthValue() >= 1.0 ? getWidthValue() : 1.0f,
                getStartCap(),
                getEndCap(),
                lineJoin,
                getMiterLimit(),
                dashes,
                getDashOffset(),
                pen2Device,
                pen2Dev,
                antialiasingHint);
        } else {
            // A width below one is raised to one unless forceRoundedCaps keeps a non-negative width.
            float deviceWidth = (getWidthValue() >= 1.0f || (forceRoundedCaps && getWidthValue() >= 0)) ? getWidthValue()
                : 1.0f;
            productStroke = StrokeFactory.createStroke(
                deviceWidth,
                getStartCap(),
                getEndCap(),
                lineJoin,
                getMiterLimit(),
                dashes,
                getDashOffset(),
                dashCap,
                pen2Device,
                pen2Dev,
                antialiasingHint,
                g2);
        }
        return productStroke;
    }

    /**
     * The method calculates the extra transform applied to fit standard rendering sizes and provide stroke width
     * stability.
     *
     * @param penTransform
     *        the pen transform
     * @return the adjusted pen transform
     */
    public Matrix2 adjustTransform(Matrix2 penTransform) {
        // The scale factors come from MatrixUtil2. A factor whose magnitude lies strictly between
        // 0 and 1 is replaced by 1/(factor · width), so a factor of 0.5 at width 4 becomes 0.5,
        // and 0.25 at width 2 becomes 2.
        float[] scaleAmounts = MatrixUtil2.getScaleFactors(penTransform);
        double xShift = scaleAmounts[0];
        double yShift = scaleAmounts[1];
        double xScale = Math.abs(xShift);
        double yScale = Math.abs(yShift);
        if ((xScale < 1.0) && (xScale > 0.0)) {
            xShift = 1 / (xShift * getWidthValue());
        }

        if ((yScale < 1.0) && (yScale > 0.0)) {
            yShift = 1 / (yShift * getWidthValue());
        }

        float[] elements = penTransform.getElements();
        // yShift goes into the first element and xShift into the fourth; the shear and translation
        // elements are copied from penTransform.
        return new Matrix2(
            (float) yShift,
            elements[1],
            elements[2],
            (float) xShift,
            elements[4],
            elements[5]);
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        // Implements Stroke through createStroke with a null device transform and hint 0, so the
        // dash cap is passed to StrokeFactory.
        return createStroke((AffineTransform) null, 0).createStrokedShape(shape);
    }

    public Shape getStrokedShape(Shape shape) {
        // Uses the forceDisableCaps path of buildStroke, which floors the width at 1 and passes no
        // dash cap.
        return buildStroke(null, null, 0, false, true, false, null).createStrokedShape(shape);
    }

    /**
     * clone works because the class implements Cloneable; the checked exception is rethrown as
     * IllegalStateException so callers need not declare it.
     */
    protected Object cloneObject()
    {
        try {
            return clone();
        } catch (java.lang.CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
