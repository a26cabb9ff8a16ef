/*
 * Holds the settings for stroking outlines: brush, width, dash style or pattern, caps, line join,
 * miter limit, compound array and a transform. It acts as a java.awt.Stroke by turning these
 * settings into a stroke through StrokeFactory. Setters validate their argument and call
 * checkMutable before storing. The getters for brush, custom caps, dash pattern and transform
 * return copies. Preset dash styles are kept as unit patterns and multiplied by the width only
 * when createStrokeInternal builds a stroke, while style 5 uses the caller's own pattern.
 * deepClone yields a mutable pen with its own transform and dash array.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MatrixDecomposition;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public final class Pen2 implements DeepCloneable, IDisposable, Stroke, Cloneable {

    private PaintBase brush;
    private int dashStyle;
    private int dashCap;
    /**
     * Starts empty, so isCompoundArray reports false until setCompoundArray stores a valid array.
     */
    private float[] compoundArray = new float[0];
    private int startCap;
    private int endCap;
    PathBrush customStartCap;
    PathBrush customEndCap;
    private int lineJoin;
    private int alignment;
    private Matrix2 transform;
    private float width;
    private float dashOffset;
    /**
     * Stays null until setDashStyle or setDashPattern assigns it, so getDashPattern throws on a
     * freshly constructed pen.
     */
    private ArrayHolder<float[]> dashData;
    private float miterLimit;
    /**
     * Checked by checkMutable in the setters and by disposeInternal; deepClone sets it back to
     * true on the copy.
     */
    boolean mutable = true;
    private boolean disposed = false;

    public Pen2(PaintBase brush) {
        this(brush, 1f);
    }

    public Pen2(Color32 color) {
        // The Color32 overload below duplicates the color again and wraps it in a SolidBrush2 with
        // the given width.
        this(color.duplicate(), 1f);
    }

    public Pen2(Color32 color, float width) {
        this(new SolidBrush2(color.duplicate()), width);
    }

    /**
     * Dash and gap lengths in units of pen width; createStrokeInternal multiplies each entry by
     * getEffectiveWidth, so width 2 turns the dash-dot pattern into {6, 2, 2, 2}.
     */
    static float[] dotPattern = new float[]{1f, 1f};
    static float[] dashPattern = new float[]{3f, 1f};
    static float[] dashDotPattern = new float[]{3f, 1f, 1f, 1f};
    static float[] dashDotDotPattern = new float[]{3f, 1f, 1f, 1f, 1f, 1f};
    /**
     * Maps a dash style to its unit pattern. Style 0 stores an empty pattern, style 4 continues
     * into the style 5 branch, which only breaks, and style 5 keeps whatever dashData already
     * holds. Values outside 0 to 5 throw, though setDashStyle rejects them before calling here.
     */
    private void applyDashStyle(int value) {
        switch(value) {
            case 0:
            {
                this.dashData = new ArrayHolder<float[]>(new float[0]);
                break;
            }
            case 1:
            {
                this.dashData = new ArrayHolder<float[]>(dashPattern);
            }
            break;
            case 2:
            {
                this.dashData = new ArrayHolder<float[]>(dotPattern);
            }
            break;
            case 3:
            {
                this.dashData = new ArrayHolder<float[]>(dashDotPattern);
            }
            break;
            case 4:
            {
                this.dashData = new ArrayHolder<float[]>(dashDotDotPattern);
            }
            case 5:
            {
                break;
            }

            default:
                throw new RuntimeException();
        }
        this.dashStyle = value;
    }


    public Pen2(PaintBase brush, float width) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }

        // Deep copy, so later changes to the caller's brush do not reach the pen.
        this.brush = copyBrush(brush);
        this.width = width;
        this.dashStyle = 0;
        this.endCap = 0;
        this.startCap = 0;
        this.dashCap = 0;
        this.alignment = 0;
        this.lineJoin = 0;
        // Defaults: solid line, cap, join, alignment and dash cap all 0, miter limit 10.
        this.miterLimit = 10f;
        this.transform = new Matrix2();
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        checkMutable();
        // Accepts 0 to 4; the range is checked before the disposed state.
        if (value < 0 || value > 4) {
            throw new InvalidEnumArgumentException("alignment value");
        }

        if (this.disposed) {
            throw new ArgumentException("Pen is already disposed");
        }

        this.alignment = value;
    }

    public PaintBase getBrush() {
        return (PaintBase) this.brush.deepClone();
    }

    /**
     * Brushes are stored as deep clones, so later changes to the caller's brush do not reach the
     * pen.
     */
    private static PaintBase copyBrush(PaintBase brush) {
        if (brush instanceof SolidBrush2) {
            return (PaintBase) ((SolidBrush2) brush).deepClone();
        }

        if (brush instanceof ColorPair) {
            return (PaintBase) ((ColorPair) brush).deepClone();
        }

        return (PaintBase) brush.deepClone();
    }

    /**
     * Solid brushes give their color and color pairs their fore color; any other brush type yields
     * a duplicate of Color32.EMPTY.
     */
    private static Color32 brushColor(PaintBase brush) {
        if (brush instanceof SolidBrush2) {
            return ((SolidBrush2) brush).getColor();
        }

        if (brush instanceof ColorPair) {
            return ((ColorPair) brush).getForeColor();
        }

        return Color32.EMPTY.duplicate();
    }

    public Color32 getColor() {
        return Pen2.brushColor(this.brush);
    }

    /**
     * True only for an even length of at least 2 that is not exactly {0, 1}, which counts as a
     * single full-width band.
     */
    boolean isCompoundArray() {
        float[] ca = this.getCompoundArray();
        if (ca == null || ca.length <= 1)
            return false;
        boolean odd = (ca.length % 2) == 1;
        if (odd)
            return false;
        if ((ca.length == 2) && (ca[0] == 0 && ca[1] == 1))
            return false;
        return true;
    }
    public float[] getCompoundArray()
    {
        return this.compoundArray;
    }

    public void setCompoundArray(float[] value)
    {
        if (value == null)
            throw new NullReferenceException();

        // The array must be non-empty with an even number of entries, and it is refused while
        // alignment is 1.
        if ((value.length == 0) || ((value.length % 2) == 1))
            throw new ArgumentException();

        if (this.getAlignment() == 1)
            throw new NotImplementedException();

        // Since last starts at 0, every entry must lie in 0 to 1 and none may be smaller than the
        // one before it: {0, 0.3, 0.6, 1} passes, {0.5, 0.2} throws.
        float last = 0;
        for (float arg : value) {
            if ((arg < last) || (arg > 1))
                throw new ArgumentException();
            last = arg;
        }

        // Stored in a fresh array, so later edits to the argument do not change the pen.
        this.compoundArray = new float[value.length];
        Array.copy(Array.wrap(value), 0, Array.wrap(this.compoundArray), 0, value.length);
    }

    private PathBrush copyCustomStartCap() {
        return this.customStartCap != null ? (PathBrush) this.customStartCap.deepClone() : null;
    }

    private PathBrush copyCustomEndCap() {
        return this.customEndCap != null ? (PathBrush) this.customEndCap.deepClone() : null;
    }

    /**
     * Throws when no custom end cap is set; otherwise returns a deep copy of the stored cap.
     */
    public PathBrush getCustomEndCap() {
        if (this.customEndCap == null)
            throw new ArgumentException("customEndCap member is null");

        return this.copyCustomEndCap();
    }

    public void setCustomEndCap(PathBrush value) {
        if (value == null) {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }

        if (!this.mutable) {
            throw new ArgumentException("Pen object is immutable");
        }

        // 255 selects the custom cap
        setEndCap(255);
        this.customEndCap = (PathBrush) value.deepClone();
    }

    public PathBrush getCustomStartCap() {
        if (this.customStartCap == null)
            throw new ArgumentException("customStartCap member is null");

        return this.copyCustomStartCap();
    }

    public void setCustomStartCap(PathBrush value) {
        if (value == null) {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }

        if (!this.mutable) {
            throw new ArgumentException("Pen object is immutable");
        }

        // 255 selects the custom cap
        this.setStartCap(255);
        this.customStartCap = (PathBrush) value.deepClone();
    }

    public int getDashCap() {
        return this.dashCap;
    }

    public void setDashCap(int value) {
        // Only 0, 2 and 3 are accepted; the value is checked before mutability.
        if (value != 0 && value != 2 && value != 3) {
            throw new InvalidEnumArgumentException("DashCap value");
        }
        this.checkMutable();
        this.dashCap = value;
    }

    public float getDashOffset() {
        return this.dashOffset;
    }

    public void setDashOffset(float value) {
        checkMutable();
        this.dashOffset = value;
    }

    public float[] getDashPattern() {
        if (this.dashData == null) {
            throw new OutOfMemoryException("dashPattern");
        }

        // A copy, so callers cannot alter the shared static preset arrays that dashData may hold.
        return (float[]) dashData.value.clone();
    }

    public void setDashPattern(float[] value) {
        this.checkMutable();
        if (value == null || value.length == 0) {
            throw new ArgumentException("Argument 'value' is invalid");
        }

        // Zero or negative lengths are rejected; setting a pattern always switches the style to 5.
        for (float element : value) {
            if (element <= 0) {
                throw new ArgumentException("Parameter is invalid");
            }
        }

        this.dashStyle = 5;
        this.dashData = new ArrayHolder<float[]>(value);
    }

    public int getDashStyle() {
        return this.dashStyle;
    }

    public void setDashStyle(int value) {
        if (value < 0 || value > 5) {
            throw new InvalidEnumArgumentException("DashStyle value");
        }

        checkMutable();
        applyDashStyle(value);
        // Style 5 with no pattern stored falls back to {1}, which createStrokeInternal turns into
        // no dash array at all, that is, a solid line.
        if ((value == 5) && ((dashData == null) || (dashData.value == null) || (dashData.value.length == 0)))
            dashData = new ArrayHolder<float[]>(new float[]{1f});

    }

    public int getStartCap() {
        return this.startCap;
    }

    /**
     * Every accepted value, including 255, clears the custom start cap.
     */
    public void setStartCap(int value) {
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
            case 255: {
                checkMutable();
                customStartCap = null;
                this.startCap = value;
                return;
            }
            default:
                throw new InvalidEnumArgumentException("StartCap value");
        }
    }

    public int getEndCap() {
        return this.endCap;
    }

    /**
     * Every accepted value, including 255, clears the custom end cap.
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
            case 255: {
                checkMutable();
                customEndCap = null;
                this.endCap = value;
                return;
            }
            default:
                throw new InvalidEnumArgumentException("EndCap value");
        }
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        if (value < 0 || value > 3) {
            throw new InvalidEnumArgumentException("LineJoin");
        }

        checkMutable();
        lineJoin = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        checkMutable();
        // Values below 1 are raised to 1, so 0.5 is stored as 1.
        miterLimit = value < 1 ? 1f : value;
    }

    public Matrix2 getTransform() {
        return this.transform.copy();
    }

    public void setTransform(Matrix2 value) {
        checkMutable();
        if (value == null) {
            throw new ArgumentNullException("Value of 'value' cannot be null");
        }

        // A singular matrix is refused before it is passed to applyTo.
        if (!value.isInvertible()) {
            throw new ArgumentException("Matrix 'value' must be invertible");
        }

        value.applyTo(this.transform);
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * Negative widths count as 0, so the preset dash patterns scale to zero lengths rather than
     * negative ones.
     */
    public float getEffectiveWidth() {
        return this.width < 0 ? 0f : this.width;
    }

    public void setWidth(float value) {
        checkMutable();
        this.width = value;
    }

    @Override
    public Object deepClone() {
        // Shallow copy through Object.clone. The transform and the dash array are then replaced by
        // copies, so the copy's later edits to them stay apart from this pen's.
        Pen2 result = (Pen2) this.cloneInternal();
        if (result.transform != null)
            result.transform = result.transform.copy();
        if ((result.dashData != null) && (result.dashData.value != null))
            result.dashData.value = (float[]) result.dashData.value.clone();
        result.mutable = true;
        return result;
    }

    @Override
    public void dispose() {
        this.disposeInternal(true);
    }

    private void disposeInternal(boolean disposing) {
        // Only the disposing call path refuses an immutable pen; the disposed flag is set in
        // either case.
        if (!this.mutable && disposing) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }

        this.disposed = true;
        if (!disposing) {
            this.mutable = true;
        }
    }

    private void checkMutable() {
        if (!this.mutable) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
    }

    Stroke createStroke(AffineTransform paintTransform, int paintMode) {
        // No dash transform and all flags off: the stored line join and transform are used as they
        // are.
        return this.createStrokeInternal(null, paintTransform, paintMode, false, false, false, null);
    }

    Stroke createStrokeInternal(AffineTransform dashTransform, AffineTransform paintTransform, int paintMode,
                                boolean disableTransform, boolean maintainMinWidth, boolean maintainEffectiveWidth,
                                Graphics2 targetContext) {
        float[] darr = null;
        int tempDashCap = getDashCap();

        // Preset styles 1 to 4 scale their unit pattern by the effective width. Style 0 also
        // forces the dash cap to 0, and any other value leaves the dash array null.
        switch (getDashStyle()) {
            case 0:
                tempDashCap = 0;
                break;
            case 1:
                darr = new float[dashPattern.length];
                for (int i = 0; i < darr.length; i++) {
                    darr[i] = dashPattern[i] * getEffectiveWidth();
                }
                break;
            case 2:
                darr = new float[dotPattern.length];
                for (int i = 0; i < darr.length; i++) {
                    darr[i] = dotPattern[i] * getEffectiveWidth();
                }
                break;
            case 3:
                darr = new float[dashDotPattern.length];
                for (int i = 0; i < darr.length; i++) {
                    darr[i] = dashDotPattern[i] * getEffectiveWidth();
                }
                break;
            case 4:
                darr = new float[dashDotDotPattern.length];
                for (int i = 0; i < darr.length; i++) {
                    darr[i] = dashDotDotPattern[i] * getEffectiveWidth();
                }
                break;

            case 5:
                if (dashData == null)
                    break;
                // A single-entry pattern gives no dash array, so the line is drawn solid. An odd
                // length gets a trailing 0 gap, so with width 2, {2, 1, 3} becomes {4, 2, 6, 0}.
                if (dashData.value.length == 1)
                    darr = null;
                else if (dashData.value.length % 2 != 0) {
                    darr = new float[dashData.value.length + 1];
                    darr[darr.length - 1] = 0;
                } else
                    darr = new float[dashData.value.length];

                // the custom pattern is scaled by the pen width, at least 1
                float scoef = getWidth() < 1 ? 1f : getWidth();
                for (int i = 0, j = 0; darr != null && i < dashData.value.length; i++, j++)
                    darr[j] = dashData.value[i] * scoef;
                break;
            default:
                break;
        }
        // With disableTransform the line join is forced to 0 and the pen transform passes through
        // adjustTransform.
        int t_lineJoin = disableTransform ? 0 : getLineJoin();
        Matrix2 transform = this.transform;
        if (disableTransform) {
            transform = adjustTransform(transform);
        }
        AffineTransform pTransform = transform.getTransform();
        // The dash transform is applied only to thin pens (width below 1). The clone keeps the
        // concatenation off the instance returned by transform.getTransform.
        if (dashTransform != null && !dashTransform.isIdentity() &&
                getWidth() < 1) {
            pTransform = (AffineTransform) pTransform.clone();
            pTransform.concatenate(dashTransform);
        }
        // With maintainMinWidth the width is at least 1. Otherwise a width below 1 becomes 1
        // unless maintainEffectiveWidth is set and the width is not negative: width 0.5 gives 0.5
        // with that flag and 1 without it.
        return maintainMinWidth ?
                StrokeFactory.createStroke(getWidth() >= 1 ? getWidth() : 1,
                        getStartCap(), getEndCap(), t_lineJoin, getMiterLimit(), darr, getDashOffset(), pTransform,
                        paintTransform, paintMode)
                : StrokeFactory.createStroke(!(getWidth() >= 1) && (!maintainEffectiveWidth || !(getWidth() >= 0)) ? 1 : getWidth(),
                getStartCap(), getEndCap(),
                t_lineJoin, getMiterLimit(), darr, getDashOffset(), tempDashCap, pTransform,
                paintTransform, paintMode, targetContext);
    }

    /**
     * Replaces scale factors between 0 and 1 by 1 / (width * scale).
     */
    public Matrix2 adjustTransform(Matrix2 matrix) {
        // The first two entries are the x and y scale factors. Only those with magnitude strictly
        // between 0 and 1 are changed: width 2 and scale 0.25 give 1 / (2 * 0.25) = 2, while scale
        // 0 or 1.5 stays as it is.
        float[] si = MatrixDecomposition.scaleFactors(matrix);
        double sX = si[0];
        double sY = si[1];
        double absScaleX = Math.abs(sX);
        double absScaleY = Math.abs(sY);
        sX = absScaleX < 1 && absScaleX > 0 ? (1 / (getWidth() * sX)) : sX;
        sY = absScaleY < 1 && absScaleY > 0 ? (1 / (getWidth() * sY)) : sY;
        float[] elems = matrix.getElements();
        return new Matrix2((float) sY, elems[1], elems[2], (float) sX, elems[4], elems[5]);
    }

    @Override
    public Shape createStrokedShape(Shape p) {
        // Uses no paint transform and paint mode 0.
        return this.createStroke(null, 0).
                createStrokedShape(p);
    }

    protected Object cloneInternal() {
        try {
            // The class implements Cloneable, so the catch only turns the checked exception into
            // an unchecked one.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
