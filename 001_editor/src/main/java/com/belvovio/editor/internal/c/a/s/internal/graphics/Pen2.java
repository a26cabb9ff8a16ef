package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * <summary>
 * Defines an object used to draw lines and curves. This class cannot be inherited.
 * </summary>.
 */
public final class Pen2 implements IDisposable, DeepCloneable, java.awt.Stroke, Cloneable
{
    /**
     * Patterns are in multiples of the pen's effective width. With width 2, the dash pattern
     * becomes {6, 2}. These arrays are shared by every pen that selects the style.
     */
    static float[] dotPattern = new float[] { 1, 1 };

    static float[] dashPattern = new float[] { 3, 1 };
    static float[] dashDotPattern = new float[] { 3, 1, 1, 1 };
    static float[] dashDotDotPattern = new float[] { 3, 1, 1, 1, 1, 1 };
    /**
     * Empty means no compound bands, so isDashed is false.
     */
    private float[] compoundArray = new float[0];

    /**
     * <summary>
     * Whether this pen may be changed.
     * </summary>.
     */
    boolean mutable = true;

    /**
     * <summary>
     * The brush that gets effectively used by the Pen
     * </summary>.
     */
    private TransformablePaint brush;

    /**
     * <summary>
     * The current dash style.
     * </summary>.
     */
    private int dashStyle;

    /**
     * <summary>
     * The current start cap style.
     * </summary>.
     */
    private int startCap;

    /**
     * <summary>
     * The current end cap style.
     * </summary>.
     */
    private int endCap;

    /**
     * <summary>
     * The current dash cap style.
     * </summary>.
     */
    private int dashCap;

    /**
     * <summary>
     * The current custom start cap.
     * </summary>.
     */
    GraphicsPath3 customStartCap;

    /**
     * <summary>
     * The current custom end cap.
     * </summary>.
     */
    GraphicsPath3 customEndCap;

    /**
     * <summary>
     * The current line join style.
     * </summary>.
     */
    private int lineJoin;

    /**
     * <summary>
     * Stroke alignment.
     * </summary>.
     */
    private int alignment;

    /**
     * <summary>
     * Holds the transformation matrix for the Pen.
     * </summary>.
     */
    private Matrix2 transform;

    /**
     * <summary>
     * The pen width.
     * </summary>.
     */
    private float width;

    /**
     * <summary>
     * The current dash offset.
     * </summary>.
     */
    private float dashOffset;

    /**
     * <summary>
     * The current dash pattern.
     * </summary>.
     */
    private com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]> dashPatternValues;

    /**
     * <summary>
     * The current miter limit.
     * </summary>.
     */
    private float miterLimit;

    /**
     * <summary>
     * True if this object was disposed.
     * </summary>.
     */
    private boolean disposed;

    /**
     * <summary>
     * Initializes a new instance of the Pen class with the specified Brush
     * </summary>.
     * 
     * @param brush
     *            - Brush that determines attributes of this Pen
     */
    public Pen2(TransformablePaint brush)
    {
        // Defaults the width to 1.
        this(brush, 1);
    }

    /**
     * <summary>
     * Initializes a new instance of the Pen class with the specified color.
     * </summary>.
     * 
     * @param color
     *            - Pen color
     */
    public Pen2(Color2 color)
    {
        this(new BitmapSurface(color), 1);
    }

    /**
     * <summary>
     * Initializes a new instance of the Pen class with the specified color and width
     * </summary>.
     * 
     * @param color
     *            - Pen color
     * @param width
     *            - Width of this Pen
     */
    public Pen2(Color2 color, float width)
    {
        this(new BitmapSurface(color), width);
    }

    /**
     * Instantiates a new pen2.
     * 
     * @param brush
     *            the brush
     * @param width
     *            the width
     */
    public Pen2(TransformablePaint brush, float width)
    {
        if (brush == null)
        {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }

        // A BitmapSurface is unwrapped to its paint, and any other brush is deep-cloned.
        this.brush = copyBrush(brush);
        this.width = width;
        // The style is assigned directly, so dashPatternValues stays null and getDashPattern
        // throws until a style or pattern is set.
        dashStyle = 0;
        startCap = 0;
        dashCap = 0;
        endCap = 0;
        alignment = 0;
        lineJoin = 0;
        miterLimit = 10;
        transform = new Matrix2();
    }

    /**
     * Apply dash style.
     * 
     * @param style
     *            the style
     */
    private void applyDashStyle(int style)
    {
        // Style 5 keeps whatever pattern is already boxed. Styles 1 to 4 box the shared static
        // arrays. Values outside 0..5 throw.
        switch (style)
        {
            case 0:
                dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(new float [0]);
                break;
            case 1:
                dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(dashPattern);
                break;
            case 2:
                dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(dotPattern);
                break;
            case 3:
                dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(dashDotPattern);
                break;
            case 4:
                dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(dashDotDotPattern);
                break;
            case 5:
                // pattern is user defined.
                break;
            default:
                throw new RuntimeException();
        }

        dashStyle = style;
    }

    /**
     * <summary>
     * Gets the alignment for this Pen.
     * </summary>.
     * 
     * @return The Alignment for this Pen
     */
    public int getAlignment()
    {
        return alignment;
    }

    /**
     * <summary>
     * Sets the alignment for this Pen.
     * </summary>.
     * 
     * @param value
     *            - The new Alignment for this Pen
     */
    public void setAlignment(int value)
    {
        checkMutable();

        // The mutability check runs first, then the range check. This is the only setter that
        // rejects a disposed pen.
        if (value < 0 || value > 4)
        {
            throw new InvalidEnumArgumentException("alignment value");
        }

        if (disposed)
        {
            throw new ArgumentException("Pen is already disposed");
        }

        this.alignment = value;
    }

    /**
     * <summary>
     * Gets a copy of the brush that determines the attributes of the pen.
     * </summary>.
     * 
     * @return The Brush for this Pen
     */
    public TransformablePaint getBrush()
    {
        // Every call deep-clones the brush.
        return (TransformablePaint) brush.deepClone();
    }

    /**
     * Copy brush.
     * 
     * @param src
     *            the src
     * @return the transformable paint
     */
    private static TransformablePaint copyBrush(TransformablePaint src)
    {
        if (src instanceof BitmapSurface)
        {
            return new BitmapSurface(((BitmapSurface) src).getColor());
        }

        if (src instanceof SymbolPaint)
        {
            return (TransformablePaint) ((SymbolPaint) src).deepClone();
        }

        return (TransformablePaint) src.deepClone();
    }

    /**
     * Extracts Color2.
     * 
     * @param src
     *            the src
     * @return the color2
     */
    private static Color2 extractPaint(TransformablePaint src)
    {
        // Only BitmapSurface and SymbolPaint carry a color. Any other brush reports the default
        // color.
        if (src instanceof BitmapSurface)
        {
            return ((BitmapSurface) src).getColor();
        }

        if (src instanceof SymbolPaint)
        {
            return ((SymbolPaint) src).getPrimary();
        }

        return Color2.getEmpty();
    }

    /**
     * <summary>
     * Gets the color of this Pen.
     * </summary>.
     * 
     * @return The Color2 for this Pen
     */
    public Color2 getPaint()
    {
        return extractPaint(brush);
    }

    /**
     * Sets the paint.
     * 
     * @param value
     *            the new paint
     */
    public void setPaint(Color2 value)
    {
        checkMutable();

        // Stored as a BitmapSurface without unwrapping, so getPaint reads the color back through
        // extractPaint.
        this.brush = new BitmapSurface(value);
    }

    /**
     * <summary>
     * Checks whether the compound array of this pen describes dashes.
     * </summary>.
     * 
     * @return Returns true if the compound array of this pen contains dashes
     */
    public boolean isDashed()
    {
        float[] array = getCompoundArray();

        // False for null, fewer than two entries, odd length, or the single full-width band {0,
        // 1}.
        if (array == null || array.length <= 1 || (array.length % 2 == 1) || (array.length == 2 && array[0] == 0 && array[1] == 1))
        {
            return false;
        }

        return true;
    }

    /**
     * <summary>
     * Gets the compound array of this Pen.
     * </summary>.
     * 
     * @return The compound line array
     */
    public float[] getCompoundArray()
    {
        return this.compoundArray;
    }

    /**
     * Sets the compound array.
     * 
     * @param value
     *            the new compound array
     */
    public void setCompoundArray(float[] value)
    {
        if (value == null)
        {
            throw new NullReferenceException();
        }

        // Entries come in pairs, for example {0, 0.3, 0.7, 1} for two bands.
        if (value.length == 0 || (value.length % 2 == 1))
        {
            throw new ArgumentException();
        }

        // inset alignment
        if (this.getAlignment() == 1)
        {
            throw new NotImplementedException();
        }
        float last = 0;
        for (float x : value)
        {
            // Values must be non-decreasing and within 0..1. The first is compared against 0, so
            // negatives are rejected.
            if (x < last || x > 1)
            {
                throw new ArgumentException();
            }

            last = x;
        }

        // Copied, so later changes to the caller's array do not reach the pen.
        this.compoundArray = new float[value.length];
        ArrayHelper2.copy(value, 0, this.compoundArray, 0, value.length);
    }

    /**
     * <summary>
     * Gets a copy of the custom end cap.
     * </summary>.
     * 
     * @return the custom end cap
     */
    public GraphicsPath3 getCustomEndCap()
    {
        // Throws instead of returning null, so the null branch of cloneCustomEndCap is never taken
        // from here.
        if (customEndCap == null)
        {
            throw new ArgumentException("customEndCap member is null");
        }

        return cloneCustomEndCap();
    }

    /**
     * <summary>
     * Sets the custom end cap.
     * </summary>.
     * 
     * @param value
     *            - The GraphicsPath used as the end cap
     */
    public void setCustomEndCap(GraphicsPath3 value)
    {
        checkMutable();

        if (value == null)
        {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }

        // custom cap
        setEndCap(255);

        // copy custom line cap from parameter's value.
        this.customEndCap = (GraphicsPath3) value.deepClone();
    }

    /**
     * <summary>
     * Gets a copy of the custom start cap.
     * </summary>.
     * 
     * @return the custom start cap
     */
    public GraphicsPath3 getCustomStartCap()
    {
        if (customStartCap == null)
        {
            throw new ArgumentException("customStartCap member is null");
        }

        return cloneCustomStartCap();
    }

    /**
     * <summary>
     * Sets the custom start cap.
     * </summary>.
     * 
     * @param value
     *            - The GraphicsPath used as the start cap
     */
    public void setCustomStartCap(GraphicsPath3 value)
    {
        checkMutable();

        if (value == null)
        {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }

        // custom cap
        setStartCap(255);

        // copy custom line cap from parameter's value.
        this.customStartCap = (GraphicsPath3) value.deepClone();
    }

    /**
     * <summary>
     * Clones start cap of this pen.
     * </summary>.
     * 
     * @return Clone of start cap or null
     */
    private GraphicsPath3 cloneCustomStartCap()
    {
        return customStartCap != null ? (GraphicsPath3) customStartCap.deepClone() : null;
    }

    /**
     * <summary>
     * Clones end cap of this pen.
     * </summary>.
     * 
     * @return Clone of end cap or null
     */
    private GraphicsPath3 cloneCustomEndCap()
    {
        return customEndCap != null ? (GraphicsPath3) customEndCap.deepClone() : null;
    }

    /**
     * <summary>
     * Gets the cap style used for dashes in this pen.
     * </summary>.
     * 
     * @return the dash cap
     */
    public int getDashCap()
    {
        return dashCap;
    }

    /**
     * <summary>
     * Sets the cap style used for dashes in this pen.
     * </summary>.
     * 
     * @param dashCap
     *            the new dash cap
     */
    public void setDashCap(int dashCap)
    {
        checkMutable();

        // Only 0, 2 and 3 are accepted.
        if (dashCap != 0 && dashCap != 2 && dashCap != 3)
        {
            throw new InvalidEnumArgumentException("DashCap value");
        }

        this.dashCap = dashCap;
    }

    /**
     * <summary>
     * Gets the dash offset.
     * </summary>.
     * 
     * @return Returns position where dash pattern starts.
     */
    public float getDashOffset()
    {
        return dashOffset;
    }

    /**
     * <summary>
     * Sets the dash offset.
     * </summary>.
     * 
     * @param dashOffset
     *            the new dash offset
     */
    public void setDashOffset(float dashOffset)
    {
        checkMutable();

        this.dashOffset = dashOffset;
    }

    /**
     * <summary>
     * Gets a copy of the dash pattern.
     * </summary>.
     * 
     * @return the dash pattern
     */
    public float[] getDashPattern()
    {
        // A pen whose dash style and pattern were never set has no pattern, and this throws.
        if (dashPatternValues == null)
        {
            throw new OutOfMemoryException("dashPattern");
        }

        return (float[]) dashPatternValues.value.clone();
    }

    /**
     * <summary>
     * Sets the dash pattern and switches the dash style to custom. The array is not copied.
     * </summary>.
     * 
     * @param value
     *            positive dash and gap lengths
     */
    public void setDashPattern(float[] value)
    {
        checkMutable();

        if (value == null || value.length == 0)
        {
            throw new ArgumentException("Argument 'value' is invalid");
        }

        // Every entry must be strictly positive. Zero or negative lengths are rejected.
        for (float pattern : value)
        {
            if (pattern <= 0)
            {
                throw new ArgumentException("Parameter is invalid");
            }
        }

        // The style is set directly because applyDashStyle would keep the old pattern for 5
        // anyway.
        dashStyle = 5;
        dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(value);
    }

    /**
     * <summary>
     * Gets the style used for dashed lines drawn with this Pen.
     * </summary>.
     * 
     * @return dash style used for dashes pattern
     */
    public int getDashStyle()
    {
        return dashStyle;
    }

    /**
     * Sets the dash style.
     * 
     * @param value
     *            the new dash style
     */
    public void setDashStyle(int value)
    {
        checkMutable();

        if (value < 0 || value > 5)
        {
            throw new InvalidEnumArgumentException("DashStyle value");
        }

        applyDashStyle(value);

        // Style 5 with no pattern gets {1}, which buildStroke draws as a solid line.
        if (value == 5)
        {
            if (dashPatternValues == null || dashPatternValues.value == null || dashPatternValues.value.length == 0)
                dashPatternValues = new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox<float[]>(new float[]
                {
                    1
                });
        }
    }

    /**
     * <summary>
     * Gets the cap style used at the beginning of lines drawn with this Pen.
     * </summary>.
     * 
     * @return the start cap
     */
    public int getStartCap()
    {
        return startCap;
    }

    /**
     * <summary>
     * Sets the cap style used at the beginning of lines drawn with this Pen.
     * </summary>.
     * 
     * @param value
     *            the new start cap
     */
    public void setStartCap(int value)
    {
        checkMutable();

        switch (value)
        {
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
                // Every accepted value clears the custom cap, including 255. Custom-cap setters
                // therefore call this before storing their path.
                customStartCap = null;
                break;
            default:
                throw new InvalidEnumArgumentException("StartCap value");
        }

        this.startCap = value;
    }

    /**
     * <summary>
     * Gets the cap style used at the end of lines drawn with this Pen.
     * </summary>.
     * 
     * @return the end cap
     */
    public int getEndCap()
    {
        return endCap;
    }

    /**
     * <summary>
     * Sets the cap style used at the end of lines drawn with this Pen.
     * </summary>.
     * 
     * @param value
     *            the new end cap
     */
    public void setEndCap(int value)
    {
        checkMutable();

        switch (value)
        {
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
                customEndCap = null;
                break;
            default:
                throw new InvalidEnumArgumentException("EndCap value");
        }

        endCap = value;
    }

    /**
     * <summary>
     * Gets the join style for the ends of two overlapping lines drawn with this Pen.
     * </summary>.
     * 
     * @return the line join
     */
    public int getLineJoin()
    {
        return lineJoin;
    }

    /**
     * <summary>
     * Sets the join style for the ends of two overlapping lines drawn with this Pen.
     * </summary>.
     * 
     * @param value
     *            A Value that specifies the join style
     */
    public void setLineJoin(int value)
    {
        checkMutable();

        if (value < 0 || value > 3)
            throw new InvalidEnumArgumentException("LineJoin");

        lineJoin = value;
    }

    /**
     * <summary>
     * Gets the limit of the thickness of the join on a mitered corner.
     * </summary>.
     * 
     * @return The limit of the thickness of the join on a mitered corner. The default is 10.0.
     */
    public float getMiterLimit()
    {
        return miterLimit;
    }

    /**
     * <summary>
     * Sets the limit of the thickness of the join on a mitered corner; values below 1 become 1.
     * </summary>.
     * 
     * @param value
     *            the new miter limit
     */
    public void setMiterLimit(float value)
    {
        checkMutable();

        // For example, 0.5 becomes 1.
        miterLimit = value < 1 ? 1 : value;
    }

    /**
     * <summary>
     * Gets the kind of this Pen, derived from the type of its brush.
     * </summary>.
     * 
     * @return the pen type
     */
    public int getPenType()
    {
        // Each test clones the brush again. When a brush matches more than one type, the order of
        // these tests decides the result.
        if (this.getBrush() instanceof TextureBrush2)
        {
            return 2;
        }

        if (this.getBrush() instanceof SymbolPaint)
        {
            return 1;
        }

        if (this.getBrush() instanceof GradientBrush)
        {
            return 4;
        }

        if (this.getBrush() instanceof PathGradientBrush2)
        {
            return 3;
        }

        return 0;
    }

    /**
     * <summary>
     * Gets a copy of the geometric transformation for this Pen.
     * </summary>.
     * 
     * @return The transform
     */
    public Matrix2 getTransform()
    {
        return transform.copy();
    }

    /**
     * <summary>
     * Copies the given geometric transformation into this Pen.
     * </summary>.
     * 
     * @param value
     *            the new transform
     */
    public void setTransform(Matrix2 value)
    {
        checkMutable();

        if (value == null)
        {
            throw new ArgumentNullException("Value of 'value' cannot be null");
        }

        if (!value.isInvertible())
        {
            throw new ArgumentException("Matrix 'value' must be invertible");
        }

        // Copied into the existing matrix, so later changes to value do not affect the pen.
        value.copyTo(this.transform);
    }

    /**
     * <summary>
     * Gets the width of this Pen.
     * </summary>.
     * 
     * @return The width of this Pen
     */
    public float getWidth()
    {
        return this.width;
    }

    /**
     * Gets the effective width.
     * 
     * @return the width, or 0 when it is negative
     */
    public float getEffectiveWidth()
    {
        // For example, width -3 yields 0, which turns predefined dash lengths into 0.
        if (this.width < 0)
        {
            return 0.0f;
        }

        return this.width;
    }

    /**
     * <summary>
     * Sets the width of this Pen.
     * </summary>.
     * 
     * @param width
     *            the new width
     */
    public void setWidth(float width)
    {
        this.checkMutable();

        this.width = width;
    }

    /**
     * <summary>
     * Creates a deep copy of this Pen
     * </summary>.
     * 
     * @return A copy of the current Pen
     */
    @Override
    public Object deepClone()
    {
        // Object.clone shares references, so the brush, custom caps and compound array stay shared
        // with the original. Only the transform and the dash array are replaced.
        Pen2 clone = (Pen2) this.shallowCopy();

        if (clone.transform != null)
        {
            clone.transform = clone.transform.copy();
        }

        if (clone.dashPatternValues != null && clone.dashPatternValues.value != null)
        {
            clone.dashPatternValues.value = (float[]) clone.dashPatternValues.value.clone();
        }

        // The clone is mutable even when the original is not.
        clone.mutable = true;

        return clone;
    }

    /**
     * Disposes object.
     */
    @Override
    public void dispose()
    {
        this.disposeInternal(true);
    }

    /**
     * <summary>
     * Releases the resources used by this Pen.
     * </summary>.
     * 
     * @param disposing
     *            if set to <c>true</c> [disposing]
     */
    private void disposeInternal(boolean disposing)
    {
        // An immutable pen cannot be disposed. The disposed flag is read only by setAlignment.
        if (!mutable && disposing)
        {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }

        disposed = true;

        if (!disposing)
            mutable = true;
    }

    /**
     * <summary>
     * Sets the start, end and dash caps.
     * </summary>.
     * 
     * @param startCap
     *            The start cap
     * @param endCap
     *            The end cap
     * @param dashCap
     *            The dash cap
     */
    public void setCaps(int startCap, int endCap, int dashCap)
    {
        checkMutable();
        // Unlike setStartCap and setEndCap, these caps are not validated and custom caps are not
        // cleared.
        this.startCap = startCap;
        this.endCap = endCap;

        // Any dash cap other than 2 or 3 becomes 0.
        if (dashCap == 2 || dashCap == 3)
        {
            this.setDashCap(dashCap);
        }
        else
        {
            this.setDashCap(0);
        }
    }

    /**
     * Check mutable.
     */
    private void checkMutable()
    {
        if (!this.mutable)
        {
            throw new ArgumentException("Pen object is immutable");
        }
    }

    @Override
    public Shape createStrokedShape(Shape shape)
    {
        // Uses no extra transform and a phase of 0.
        return this.createStroke(null, 0).createStrokedShape(shape);
    }

    /**
     * <summary>
     * Creates a shallow copy of this object.
     * </summary>.
     * 
     * @return A shallow copy of this object
     */
    protected Object shallowCopy()
    {
        try
        {
            // Pen2 implements Cloneable, so the catch is not expected to run.
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates stroke.
     * 
     * @param transform
     *            the prepress transform
     * @param phase
     *            the phase
     * @return the stroke
     */
    Stroke createStroke(AffineTransform transform, int phase)
    {
        return this.buildStroke(null, transform, phase, false, false, false, null);
    }

    /**
     * Builds stroke.
     * 
     * @param transform
     *            the transform concatenated to the pen transform for thin pens
     * @param prepressTransform
     *            the prepress transform
     * @param phase
     *            the phase
     * @param scForFixedWidth
     *            the sc for fixed width
     * @param antialias
     *            the antialias
     * @param clampAlpha
     *            the clamp alpha
     * @param group
     *            the group
     * @return the stroke
     */
    Stroke buildStroke(AffineTransform transform, AffineTransform prepressTransform, int phase, boolean scForFixedWidth, boolean antialias,
        boolean clampAlpha, RenderContext2 group)
    {
        float[] dashes = null;
        int localDashCap = this.getDashCap();
        switch (this.getDashStyle())
        {
            case 0:
                // A solid line has no dashes, so the dash cap is forced to 0.
                localDashCap = 0;
                break;
            case 1:
                dashes = new float[Pen2.dashPattern.length];
                for (int i = 0; i < dashes.length; i++)
                {
                    dashes[i] = Pen2.dashPattern[i] * this.getEffectiveWidth();
                }
                break;
            case 2:
                dashes = new float[Pen2.dotPattern.length];
                for (int i = 0; i < dashes.length; i++)
                {
                    dashes[i] = Pen2.dotPattern[i] * this.getEffectiveWidth();
                }
                break;
            case 3:
                dashes = new float[Pen2.dashDotPattern.length];
                for (int i = 0; i < dashes.length; i++)
                {
                    dashes[i] = Pen2.dashDotPattern[i] * this.getEffectiveWidth();
                }
                break;
            case 4:
                dashes = new float[Pen2.dashDotDotPattern.length];
                for (int i = 0; i < dashes.length; i++)
                {
                    dashes[i] = Pen2.dashDotDotPattern[i] * this.getEffectiveWidth();
                }
                break;
            case 5:
                if (this.dashPatternValues != null)
                {
                    // A single-entry pattern is drawn solid.
                    if (this.dashPatternValues.value.length == 1)
                    {
                        dashes = null;
                    }
                    else if (this.dashPatternValues.value.length % 2 != 0)
                    {
                        // An odd-length pattern gets a trailing zero gap, so {3, 1, 2} at width w
                        // becomes {3w, 1w, 2w, 0}. The loop fills only the first n entries.
                        dashes = new float[this.dashPatternValues.value.length + 1];
                        dashes[dashes.length - 1] = 0;
                    }
                    else
                    {
                        dashes = new float[this.dashPatternValues.value.length];
                    }

                    // Custom patterns scale by at least 1. With width 0.5, {2, 1} stays {2, 1},
                    // and with width 3 it becomes {6, 3}.
                    float width = this.getWidth() < 1 ? 1.0f : this.getWidth();

                    if (dashes != null)
                    {
                        for (int i = 0, j = 0; i < this.dashPatternValues.value.length; i++, j++)
                        {
                            dashes[j] = this.dashPatternValues.value[i] * width;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // A fixed-width stroke forces line join 0 and swaps in adjustTransform's matrix.
        int localLineJoin = scForFixedWidth ? 0 : this.getLineJoin();

        AffineTransform localTransform = this.transform.getAffineTransform();

        if (scForFixedWidth)
        {
            localTransform = this.adjustTransform(this.transform).getAffineTransform();
        }

        // The caller's transform is folded in only for pens thinner than 1. It is cloned first so
        // the instance returned by getAffineTransform is not altered.
        if (transform != null && !transform.isIdentity())
        {
            if (this.getWidth() < 1)
            {
                localTransform = (AffineTransform) localTransform.clone();
                localTransform.concatenate(transform);
            }
        }

        // The antialiased path uses a width of at least 1. Otherwise, a width below 1 becomes 1
        // unless clampAlpha is set and the width is at least 0. With clampAlpha, 0.4 stays 0.4 and
        // -2 becomes 1. Without it, 0.4 becomes 1.
        return antialias ? StrokeFactory.create(this.getWidth() >= 1 ? this.getWidth() : 1, this.getStartCap(),
            this.getEndCap(), localLineJoin,
            this.getMiterLimit(), dashes, this.getDashOffset(), localTransform, prepressTransform, phase)
            : StrokeFactory.create((!(this.getWidth() >= 1) && (!clampAlpha || !(this.getWidth() >= 0))) ? 1 : this.getWidth(),
                this.getStartCap(),
                this.getEndCap(), localLineJoin,
                this.getMiterLimit(), dashes, this.getDashOffset(), localDashCap, localTransform, prepressTransform, phase, group);
    }

    /**
     * Adjust transform.
     * 
     * @param v
     *            the v
     * @return the matrix2
     */
    public Matrix2 adjustTransform(Matrix2 v)
    {
        // Each scale factor with magnitude strictly between 0 and 1 is replaced by 1 / (width *
        // scale). With width 2, 0.25 becomes 2. Factors of 0 or magnitude 1 and above are kept.
        float[] dScale = TransformUtils.decomposeScale(v);
        double dsx = dScale[0], dsy = dScale[1];
        double adsx = Math.abs(dsx), adsy = Math.abs(dsy);
        if ((adsx < 1) && (adsx > 0))
        {
            dsx = 1 / (this.getWidth() * dsx);
        }
        if ((adsy < 1) && (adsy > 0))
        {
            dsy = 1 / (this.getWidth() * dsy);
        }

        float m[] = v.getElements();
        return new Matrix2((float) dsy, m[1], m[2], (float) dsx, m[4], m[5]);
    }

}
