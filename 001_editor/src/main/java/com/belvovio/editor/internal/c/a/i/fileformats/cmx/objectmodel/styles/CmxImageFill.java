/*
 * Describes an image-based fill: raster images, a procedure, tile offsets, a pattern size, an
 * offset type and two flags, each stored in a field with a plain getter and setter. The images
 * array and procedure are held by reference, so callers share them. equals compares every field,
 * floats through Float.compare and the images element by element, and hashCode mixes the same ten
 * fields in declaration order.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;

public class CmxImageFill {
    /**
     * Returned and replaced as the same array reference, with no copy, so edits to the array
     * through getImages change this fill.
     */
    private CmxRasterImage[] images;
    private CmxProcedure procedure;
    private float tileOffsetX;
    private float tileOffsetY;
    private float rcpOffset;
    private int offsetType;
    private float patternWidth;
    private float patternHeight;
    private boolean relative;
    private boolean rotate180;

    public final CmxRasterImage[] getImages() {
        return images;
    }

    public final void setImages(CmxRasterImage[] value) {
        images = value;
    }

    public final CmxProcedure getProcedure() {
        return procedure;
    }

    public final void setProcedure(CmxProcedure value) {
        procedure = value;
    }

    public final float getTileOffsetX() {
        return tileOffsetX;
    }

    public final void setTileOffsetX(float value) {
        tileOffsetX = value;
    }

    public final float getTileOffsetY() {
        return tileOffsetY;
    }

    public final void setTileOffsetY(float value) {
        tileOffsetY = value;
    }

    public final float getRcpOffset() {
        return rcpOffset;
    }

    public final void setRcpOffset(float value) {
        rcpOffset = value;
    }

    public final int getOffsetType() {
        return offsetType;
    }

    public final void setOffsetType(int value) {
        offsetType = value;
    }

    public final float getPatternWidth() {
        return patternWidth;
    }

    public final void setPatternWidth(float value) {
        patternWidth = value;
    }

    public final float getPatternHeight() {
        return patternHeight;
    }

    public final void setPatternHeight(float value) {
        patternHeight = value;
    }

    public final boolean isRelative() {
        return relative;
    }

    public final void setRelative(boolean value) {
        relative = value;
    }

    public final boolean getRotate180() {
        return rotate180;
    }

    public final void setRotate180(boolean value) {
        rotate180 = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CmxImageFill)) return false;

        CmxImageFill that = (CmxImageFill) obj;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==;
        // with ==, a fill holding NaN would not equal itself.
        if (Float.compare(that.tileOffsetX, tileOffsetX) != 0) return false;
        if (Float.compare(that.tileOffsetY, tileOffsetY) != 0) return false;
        if (Float.compare(that.rcpOffset, rcpOffset) != 0) return false;
        if (offsetType != that.offsetType) return false;
        if (Float.compare(that.patternWidth, patternWidth) != 0) return false;
        if (Float.compare(that.patternHeight, patternHeight) != 0) return false;
        if (relative != that.relative) return false;
        if (rotate180 != that.rotate180) return false;
        // Two null arrays count as equal; otherwise the lengths must match and each pair of
        // CmxRasterImage elements must be equal.
        if (!java.util.Arrays.equals(images, that.images)) return false;
        if (!ReferenceHelper.areEqual(procedure, that.procedure)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The null check gives 0 for a missing array; each later line is (397 * result) ^
        // fieldHash because multiplication binds tighter than XOR.
        int result = ((images != null) ? java.util.Arrays.hashCode(images) : 0);
        result = 397 * result ^ ((procedure != null) ? procedure.hashCode() : 0);
        result = 397 * result ^ SingleHelper.hashCode(tileOffsetX);
        result = 397 * result ^ SingleHelper.hashCode(tileOffsetY);
        result = 397 * result ^ SingleHelper.hashCode(rcpOffset);
        // offsetType is mixed in as its raw int, while the floats go through SingleHelper.hashCode
        // and the booleans through BooleanHelper.toInt32.
        result = 397 * result ^ offsetType;
        result = 397 * result ^ SingleHelper.hashCode(patternWidth);
        result = 397 * result ^ SingleHelper.hashCode(patternHeight);
        result = 397 * result ^ BooleanHelper.toInt32(relative);
        result = 397 * result ^ BooleanHelper.toInt32(rotate180);
        return result;
    }
}
