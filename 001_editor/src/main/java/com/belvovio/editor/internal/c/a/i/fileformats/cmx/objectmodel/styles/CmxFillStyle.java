/*
 * Groups the settings of one fill: an integer fill type, two colors, a gradient, an image fill and
 * a transform matrix, each held by reference behind a getter and setter. equals and hashCode
 * compare and mix all six fields, so two fill styles match only when their nested color, gradient
 * and image fill objects are equal too. toString hands the whole object to ObjectStringifier.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

public class CmxFillStyle {
    /**
     * Compared with != in equals and used unchanged as the starting value of hashCode.
     */
    private int fillType;
    private CmxColor color1;
    private CmxColor color2;
    private CmxGradient gradient;
    private CmxImageFill imageFill;
    private Matrix transform;

    public final int getFillType() {
        return fillType;
    }

    public final void setFillType(int value) {
        fillType = value;
    }

    public final CmxColor getColor1() {
        return color1;
    }

    public final void setColor1(CmxColor value) {
        color1 = value;
    }

    public final CmxColor getColor2() {
        return color2;
    }

    public final void setColor2(CmxColor value) {
        color2 = value;
    }

    public final CmxGradient getGradient() {
        return gradient;
    }

    public final void setGradient(CmxGradient value) {
        gradient = value;
    }

    public final CmxImageFill getImageFill() {
        return imageFill;
    }

    public final void setImageFill(CmxImageFill value) {
        imageFill = value;
    }

    public final Matrix getTransform() {
        return transform;
    }

    public final void setTransform(Matrix value) {
        transform = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CmxFillStyle)) return false;

        CmxFillStyle that = (CmxFillStyle) o;

        if (fillType != that.fillType) return false;
        // Equality of the nested objects goes through ReferenceHelper.areEqual, so it depends on
        // the equals of CmxColor, CmxGradient, CmxImageFill and Matrix.
        if (!ReferenceHelper.areEqual(color1, that.color1)) return false;
        if (!ReferenceHelper.areEqual(color2, that.color2)) return false;
        if (!ReferenceHelper.areEqual(gradient, that.gradient)) return false;
        if (!ReferenceHelper.areEqual(imageFill, that.imageFill)) return false;
        if (!ReferenceHelper.areEqual(transform, that.transform)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each later step is (397 * result) ^ fieldHash, and a null field adds 0. For example,
        // with fillType 1 and color1 hashing to 5, the second step gives 397 ^ 5 = 392.
        int result = fillType;
        result = 397 * result ^ ((color1 != null) ? color1.hashCode() : 0);
        result = 397 * result ^ ((color2 != null) ? color2.hashCode() : 0);
        result = 397 * result ^ ((gradient != null) ? gradient.hashCode() : 0);
        result = 397 * result ^ ((imageFill != null) ? imageFill.hashCode() : 0);
        result = 397 * result ^ ((transform != null) ? transform.hashCode() : 0);

        return result;
    }
}
