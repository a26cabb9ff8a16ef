package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientPathBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * <p>
 * Encapsulates a pen which can draw lines and curves.
 */
@Attribute2()
public class Pen2 extends DrawingObject
{

    /**
     * The brush.
     */
    private Brush2 brush;

    /**
     * The width
     */
    private float width;

    /**
     * The startCap
     */
    private int startCap;

    /**
     * The endCap
     */
    private int endCap;

    /**
     * The dashCap
     */
    private int dashCap;

    /**
     * The lineJoin
     */
    private int lineJoin;

    /**
     * The customStartCap
     */
    private CustomLineCap2 customStartCap;

    /**
     * The customEndCap
     */
    private CustomLineCap2 customEndCap;

    /**
     * The miterLimit
     */
    private float miterLimit = 10;

    /**
     * The alignment
     */
    private int alignment;

    /**
     * The transform
     */
    private Matrix2 transform = new Matrix2();

    /**
     * The dashStyle
     */
    private int dashStyle;

    /**
     * The dash offset.
     */
    private float dashOffset;

    /**
     * Custom dash pattern.
     */
    private float[] dashPattern = null;

    /**
     * Compound array
     */
    private float[] compoundArray = new float[] { 1 };

    /**
     * Initializes a new instance of the {@link Pen2} class.
     *
     * @param color A {@link Color2} that represents the color of this {@link Pen2}.
     */
    public Pen2(Color2 color) 
    {
        // Delegates with a width of 1, so a pen built from a color alone draws one-unit lines.
        this(color, 1);
    }

    /**
     * Initializes a new instance of the {@link Pen2} class.
     *
     * @param color A {@link Color2} that represents the color of this {@link Pen2}.
     * @param width A value that indicates the width of this {@link Pen2}.
     */
    public Pen2(Color2 color, float width) 
    {
        // Wrapping the color in a SolidBrushWriter is what lets getColor and setColor work on this
        // pen; pens built from any other brush throw there.
        this(new SolidBrushWriter(color), width);
    }

    /**
     * Initializes a new instance of the {@link Pen2} class.
     *
     * @param brush A brush object that represents the brush of this {@link Pen2}.
     */
    public Pen2(Brush2 brush) 
    {
        this(brush, 1);
    }

    /**
     * Initializes a new instance of the {@link Pen2} class.
     *
     * @param brush A brush object that represents the brush of this {@link Pen2}.
     * @param width A value that indicates the width of this {@link Pen2}.
     */
    public Pen2(Brush2 brush, float width) 
    {
        // The brush is stored by reference without a null check, so later changes to that brush
        // object show up in this pen.
        this.brush = brush;
        this.width = width;
    }

    /**
     * Gets the width of this {@link Pen2}.
     *
     */
    public float getWidth() 
    {
        return this.width;
    }

    /**
     * Sets the width of this {@link Pen2}.
     *
     * @param value
     *            The width.
     */
    public void setWidth(float value) 
    {
        this.width = value;
    }

    /**
     * Gets the start cap.
     *
     */
    public int getStartCap() 
    {
        return startCap;
    }

    /**
     * Sets the start cap.
     *
     * @param value
     *            The start cap.
     */
    public void setStartCap(int value) 
    {
        startCap = value;
    }

    /**
     * Gets the end cap.
     *
     */
    public int getEndCap() 
    {
        return endCap;
    }

    /**
     * Sets the end cap.
     *
     * @param value
     *            The end cap.
     */
    public void setEndCap(int value) 
    {
        endCap = value;
    }

    /**
     * Gets the dash cap.
     *
     */
    public int getDashCap() 
    {
        return dashCap;
    }

    /**
     * Sets the dash cap.
     *
     * @param value
     *            The dash cap.
     */
    public void setDashCap(int value) 
    {
        dashCap = value;
    }

    /**
     * Gets the line join.
     *
     */
    public int getLineJoin() 
    {
        return lineJoin;
    }

    /**
     * Sets the line join.
     *
     * @param value
     *            The line join.
     */
    public void setLineJoin(int value) 
    {
        lineJoin = value;
    }

    /**
     * Gets the custom start cap.
     *
     */
    public CustomLineCap2 getCustomStartCap() 
    {
        return customStartCap;
    }

    /**
     * Sets the custom start cap.
     *
     * @param value
     *            The custom start cap.
     */
    public void setCustomStartCap(CustomLineCap2 value) 
    {
        customStartCap = value;
    }

    /**
     * Gets the custom end cap.
     *
     */
    public CustomLineCap2 getCustomEndCap() 
    {
        return customEndCap;
    }

    /**
     * Sets the custom end cap.
     *
     * @param value
     *            The custom end cap.
     */
    public void setCustomEndCap(CustomLineCap2 value) 
    {
        customEndCap = value;
    }

    /**
     * Gets the miter limit.
     *
     */
    public float getMiterLimit() 
    {
        return miterLimit;
    }

    /**
     * Sets the miter limit.
     *
     * @param value
     *            The miter limit.
     */
    public void setMiterLimit(float value) 
    {
        miterLimit = value;
    }

    /**
     * Gets the alignment.
     *
     */
    public int getAlignment() 
    {
        return alignment;
    }

    /**
     * Sets the alignment.
     *
     * @param value
     *            The alignment.
     */
    public void setAlignment(int value) 
    {
        alignment = value;
    }

    /**
     * Gets the transform.
     *
     */
    public Matrix2 getTransform() 
    {
        // Returns the pen's own matrix, not a copy, so changing the result changes the pen.
        return transform;
    }

    /**
     * Sets the transform.
     *
     * @param value
     *            The transform.
     */
    public void setTransform(Matrix2 value) 
    {
        // Null is rejected because resetTransform and the multiply, translate, scale and rotate
        // methods all call into this matrix.
        if (value == null)
            throw new ArgumentNullException("value");
        // The matrix is kept by reference, so later changes the caller makes to it also change
        // this pen's transform.
        transform = value;
    }

    /**
     * Gets the type of pen.
     *
     */
    public int getPenType() 
    {
        // The checks run in this order and the first match wins. A brush that passes more than one
        // check gets the code of the earlier one, so reordering them changes the result.
        if (TypeHelper.isInstance(brush, PathGradientBrush2.class))
            return 1;
        if (TypeHelper.isInstance(brush, LinearGradientBase.class))
            return 4;
        if (TypeHelper.isInstance(brush, GradientPathBase.class))
            return 3;
        if (TypeHelper.isInstance(brush, TextureBrush2.class))
            return 2;
        // Any other brush, including a solid one, gives 0.
        return 0;
    }

    /**
     * Gets the color of this {@link Pen2}.
     *
     */
    public Color2 getColor() 
    {

        // Only a SolidBrushWriter brush has a single color to report; every other brush type
        // throws instead of returning a guess.
        SolidBrushWriter solidBrush = TypeHelper.tryCast(brush, SolidBrushWriter.class);
        if (solidBrush != null) {
            return solidBrush.getColor();
        } else {
            throw new NotImplementedException("The Pen color can be determined for SolidBrush only.");
        }
    }

    /**
     * Sets the color of this {@link Pen2}.
     *
     * @param value
     *            The color.
     */
    public void setColor(Color2 value) 
    {

        SolidBrushWriter solidBrush = TypeHelper.tryCast(brush, SolidBrushWriter.class);
        if (solidBrush != null) {
            // Changes the color on the shared brush object itself, so any other pen holding the
            // same brush changes color too.
            solidBrush.setColor(value);
        } else {
            throw new NotImplementedException("The Pen color can be changed for SolidBrush only.");
        }
    }

    /**
     * Gets the brush.
     *
     */
    public Brush2 getBrush() 
    {
        return brush;
    }

    /**
     * Sets the brush.
     *
     * @param value
     *            The brush.
     */
    public void setBrush(Brush2 value) 
    {
        brush = value;
    }

    /**
     * Gets the dash style.
     *
     * @return The dash style.
     */
    public int getDashStyle() 
    {
        return this.dashStyle;
    }

    /**
     * Sets the dash style.
     *
     * @param value
     *            The dash style.
     */
    public void setDashStyle(int value) 
    {
        this.dashStyle = value;
    }

    /**
     * Gets the dash offset.
     *
     * @return The dash offset.
     */
    public float getDashOffset() 
    {
        return this.dashOffset;
    }

    /**
     * Sets the dash offset.
     *
     * @param value
     *            the dashOffset to set
     */
    public void setDashOffset(float value) 
    {
        this.dashOffset = value;
    }

    /**
     * Gets the dash pattern.
     *
     * @return the dashPattern
     */
    public float[] getDashPattern() 
    {
        return this.dashPattern;
    }

    /**
     * Sets the dash pattern.
     *
     * @param value
     *            An array of custom dash values to set.
     */
    public void setDashPattern(float[] value) 
    {
        // Both null and an empty array are refused. Until the first successful call,
        // getDashPattern still returns null.
        if (value == null)
            throw new ArgumentNullException("value");
        if (value.length == 0)
            throw new ArgumentException("The dash pattern value should not be empty.");
        // The array is kept by reference, so editing it afterwards changes the pattern this pen
        // uses.
        this.dashPattern = value;
    }

    /**
     * Gets the compound array.
     *
     * @return the compoundArray
     */
    public float[] getCompoundArray() 
    {
        return this.compoundArray;
    }

    /**
     * Sets the compound array.
     *
     * @param value
     *            the compoundArray to set
     */
    public void setCompoundArray(float[] value) 
    {
        // Unlike setDashPattern, this setter has no checks, and the array is stored by reference.
        // The default is the one-element array {1}.
        this.compoundArray = value;
    }

    /**
     * Sets the line cap.
     *
     * @param startCap
     *            The start cap.
     * @param endCap
     *            The end cap.
     * @param dashCap
     *            The dash cap.
     */
    public void setLineCap(int startCap, int endCap, int dashCap) 
    {
        // Sets all three caps in one call. It does not touch customStartCap or customEndCap.
        this.startCap = startCap;
        this.endCap = endCap;
        this.dashCap = dashCap;
    }

    /**
     * <p>
     * Resets the transform.
     * </p>
     *
     */
    public void resetTransform() 
    {
        this.transform.reset();
    }

    /**
     * Multiplies the transform.
     *
     * @param matrix
     *            The matrix.
     */
    public void multiplyTransform(Matrix2 matrix)
    {
        transform.multiply(matrix);
    }

    /**
     * Multiplies the transform.
     *
     * @param matrix
     *            The matrix.
     * @param order
     *            The order.
     */
    public void multiplyTransform(Matrix2 matrix, int order) 
    {
        transform.multiply(matrix, order);
    }

    /**
     * Translates the transform.
     *
     * @param dx
     *            The dx.
     * @param dy
     *            The dy.
     */
    public void translateTransform(float dx, float dy) 
    {
        transform.translate(dx, dy);
    }

    /**
     * Translates the transform.
     *
     * @param dx
     *            The dx.
     * @param dy
     *            The dy.
     * @param order
     *            The order.
     */
    public void translateTransform(float dx, float dy, int order) 
    {
        transform.translate(dx, dy, order);
    }

    /**
     * Scales the transform.
     *
     * @param sx
     *            The sx.
     * @param sy
     *            The sy.
     */
    public void scaleTransform(float sx, float sy) 
    {
        transform.scale(sx, sy);
    }

    /**
     * Scales the transform.
     *
     * @param sx
     *            The sx.
     * @param sy
     *            The sy.
     * @param order
     *            The order.
     */
    public void scaleTransform(float sx, float sy, int order) 
    {
        transform.scale(sx, sy, order);
    }

    /**
     * Rotates the transform.
     *
     * @param angle
     *            The angle.
     */
    public void rotateTransform(float angle) 
    {
        transform.rotate(angle);
    }

    /**
     * Rotates the transform.
     *
     * @param angle
     *            The angle.
     * @param order
     *            The order.
     */
    public void rotateTransform(float angle, int order) 
    {
        transform.rotate(angle, order);
    }
}
