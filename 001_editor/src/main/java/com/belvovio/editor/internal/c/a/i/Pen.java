/*
 * Holds the settings for stroking lines: a brush plus width, start, end and dash caps, line join,
 * miter limit, alignment, dash style, offset and pattern, a compound array and a transform matrix.
 * Every constructor ends in the (Brush, float) one, and the Color constructors wrap the color in a
 * new SolidBrush with a default width of 1. The color accessors work only while the brush is a
 * SolidBrush. The transform helpers change the held Matrix in place. equals and hashCode both
 * cover every stroke field.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.util.Arrays;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * Defines an object used to draw lines and curves.
 */
@SerializableAttribute
public class Pen extends TransparencySupporter {
    private Brush brush;
    private float width;
    private int startCap;
    private int endCap;
    private int dashCap;
    private int lineJoin;
    private CustomLineCap customStartCap;
    private CustomLineCap customEndCap;
    /**
     * Miter limit starts at 10 rather than the zero default the other numeric fields get.
     */
    private float miterLimit = 10f;
    private int alignment;
    /**
     * Each pen starts with its own new Matrix, so the transform helpers never touch another pen's
     * matrix until setTransform installs a shared one.
     */
    private Matrix transform = new Matrix();
    private int dashStyle;
    private float dashOffset;
    /**
     * Stays null until setDashPattern is called, and that setter never stores null or an empty
     * array, so once set it cannot go back to null.
     */
    private float[] dashPattern = null;
    /**
     * Defaults to the one-element array {1}; setCompoundArray accepts any value, including null,
     * which hashCode handles by hashing it as 0.
     */
    private float[] compoundArray = new float[]{1};


    public Pen(Color color) {
        this(color, 1f);
    }
    public Pen(Color color, float width) {
        this(new SolidBrush(color), width);
        
    }
    public Pen(Brush brush) {
        this(brush, 1f);        
    }

    public Pen(Brush brush, float width) {
        // The brush reference is stored as given, with no null check here or in setBrush.
        this.brush = brush;
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public int getStartCap() {
        return startCap;
    }

    public void setStartCap(int value) {
        startCap = value;
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int value) {
        endCap = value;
    }

    public int getDashCap() {
        return dashCap;
    }

    public void setDashCap(int value) {
        dashCap = value;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        lineJoin = value;
    }

    public CustomLineCap getCustomStartCap() {
        return customStartCap;
    }

    public void setCustomStartCap(CustomLineCap value) {
        customStartCap = value;
    }

    public CustomLineCap getCustomEndCap() {
        return customEndCap;
    }

    public void setCustomEndCap(CustomLineCap value) {
        customEndCap = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        // Null is rejected so the transform helpers below can call the matrix without a null
        // check; the given matrix is stored by reference, so later helper calls change the
        // caller's object too.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        transform = value;
    }


    public int getPenType() {
        // The checks run in order and the first match wins; any brush that matches none of the
        // four classes, a SolidBrush included, is reported as SolidColor.
        if (TypeHelper.isInstanceOf(brush, HatchBrush.class)) {
            return PenType.HatchFill;
        }
        if (TypeHelper.isInstanceOf(brush, LinearGradientBrushBase.class)) {
            return PenType.LinearGradient;
        }
        if (TypeHelper.isInstanceOf(brush, PathGradientBrushBase.class)) {
            return PenType.PathGradient;
        }
        if (TypeHelper.isInstanceOf(brush, TextureBrush.class)) {
            return PenType.TextureFill;
        }
        return PenType.SolidColor;
    }

    public Color getColor() {
        // asType yields null when the brush is not a SolidBrush, which the null test turns into
        // NotImplementedException for hatch, gradient or texture brushes.
        SolidBrush solidBrush = TypeHelper.asType(brush, SolidBrush.class);
        if (solidBrush != null) {
            return solidBrush.getColor();
        }
        throw new NotImplementedException("The Pen color can be determined for SolidBrush only.");
    }

    public void setColor(Color value) {
        SolidBrush solidBrush = TypeHelper.asType(brush, SolidBrush.class);
        if (solidBrush != null) {
            // Changes the color on the brush object itself, so any other pen or caller holding the
            // same SolidBrush sees the new color as well.
            solidBrush.setColor(value);
        } else {
            throw new NotImplementedException("The Pen color can be changed for SolidBrush only.");
        }
    }

    public Brush getBrush() {
        return brush;
    }

    public void setBrush(Brush value) {
        brush = value;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(int value) {
        dashStyle = value;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float value) {
        dashOffset = value;
    }

    /**
     * Returns the stored array itself, so edits to it change this pen's pattern and its equals and
     * hashCode result.
     */
    public float[] getDashPattern() {
        return dashPattern;
    }

    public void setDashPattern(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            if (value.length == 0) {
                throw new ArgumentException("The dash pattern value should not be empty.");
            }

            dashPattern = value;
        }
    }

    public float[] getCompoundArray() {
        return compoundArray;
    }

    public void setCompoundArray(float[] value) {
        compoundArray = value;
    }

    /**
     * Sets the three standard caps in one call and leaves customStartCap and customEndCap
     * unchanged.
     */
    public void setLineCap(int startCap, int endCap, int dashCap) {
        this.startCap = startCap;
        this.endCap = endCap;
        this.dashCap = dashCap;
    }

    public void resetTransform() {
        transform.reset();
    }

    public void multiplyTransform(Matrix matrix) {
        transform.multiply(matrix);
    }

    /**
     * The order code is passed straight through to Matrix; the overloads without it leave the
     * order to the Matrix default.
     */
    public void multiplyTransform(Matrix matrix, int order) {
        transform.multiply(matrix, order);
    }

    public void translateTransform(float d1, float d2) {
        transform.translate(d1, d2);
    }

    public void translateTransform(float d1, float d2, int order) {
        transform.translate(d1, d2, order);
    }

    public void scaleTransform(float d1, float d2) {
        transform.scale(d1, d2);
    }

    public void scaleTransform(float d1, float d2, int order) {
        transform.scale(d1, d2, order);
    }

    public void rotateTransform(float angle) {
        transform.rotate(angle);
    }

    public void rotateTransform(float angle, int order) {
        transform.rotate(angle, order);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Pen)) {
            return false;
        }

        Pen pen = (Pen) obj;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // Arrays.equals compares contents and counts two null arrays as equal. The fields
        // inherited from the superclass are not compared here.
        return Float.compare(pen.width, width) == 0 &&
                startCap == pen.startCap &&
                endCap == pen.endCap &&
                dashCap == pen.dashCap &&
                lineJoin == pen.lineJoin &&
                Float.compare(pen.miterLimit, miterLimit) == 0 &&
                alignment == pen.alignment &&
                dashStyle == pen.dashStyle &&
                Float.compare(pen.dashOffset, dashOffset) == 0 &&
                ReferenceHelper.areEqual(brush, pen.brush) &&
                ReferenceHelper.areEqual(customStartCap, pen.customStartCap) &&
                ReferenceHelper.areEqual(customEndCap, pen.customEndCap) &&
                ReferenceHelper.areEqual(transform, pen.transform) &&
                Arrays.equals(dashPattern, pen.dashPattern) &&
                Arrays.equals(compoundArray, pen.compoundArray);

    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash, then folds in each field as (397 * result) XOR
        // fieldHash, because * binds tighter than ^. For example, result 1 and a brush hash of 5
        // give 397 ^ 5 = 392. Overflow wraps silently in int arithmetic, and null references add
        // 0.
        int result = super.hashCode();
        result = 397 * result ^ ((brush != null) ? brush.hashCode() : 0);
        result = 397 * result ^ SingleHelper.hashCode(width);
        result = 397 * result ^ startCap;
        result = 397 * result ^ endCap;
        result = 397 * result ^ dashCap;
        result = 397 * result ^ lineJoin;
        result = 397 * result ^ ((customStartCap != null) ? customStartCap.hashCode() : 0);
        result = 397 * result ^ ((customEndCap != null) ? customEndCap.hashCode() : 0);
        result = 397 * result ^ SingleHelper.hashCode(miterLimit);
        result = 397 * result ^ alignment;
        result = 397 * result ^ ((transform != null) ? transform.hashCode() : 0);
        result = 397 * result ^ dashStyle;
        result = 397 * result ^ SingleHelper.hashCode(dashOffset);
        // Arrays.hashCode works on contents, matching the Arrays.equals test in equals.
        result = 397 * result ^ ((dashPattern != null) ? Arrays.hashCode(dashPattern) : 0);
        result = 397 * result ^ ((compoundArray != null) ? Arrays.hashCode(compoundArray) : 0);

        return result;
    }
}
