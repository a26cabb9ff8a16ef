/*
 * Holds the data of one image object: two rectangles, a transformation matrix, an integer type, an
 * array of raster images and a flag, each with a getter and setter, and implements ICmxObjectSpec.
 * The bounding box is copied on every read and write, while the crop box is one final instance
 * that the setter overwrites in place, so only the crop box is shared with callers. The matrix and
 * image array are stored by reference. equals and hashCode both use all six fields.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ValueFormatter;

/**
 * Represents specifications of the basic image object.
 */
public class CmxImageSpec implements ICmxObjectSpec {
    /**
     * Replaced by a fresh clone in setBoundBox, so callers never hold this instance; passing null
     * to the setter throws NullPointerException from the Clone call.
     */
    private RectangleF boundBox = new RectangleF();
    /**
     * Final, so setCropBox cannot rebind it and instead has CloneTo write the argument into it;
     * getCropBox returns this same object, not a copy.
     */
    private final RectangleF cropBox = new RectangleF();
    private Matrix matrix;
    private int imageType;

    /**
     * Stored and returned as the same array by setImages, getImages and toArray, so element
     * changes through any of them are seen by all.
     */
    private CmxRasterImage[] images;
    private boolean cmx3Image;

    /**
     * Gets a copy of the bounding box of the image object.
     */
    public final RectangleF getBoundBox() {
        return boundBox.Clone();
    }

    public final void setBoundBox(RectangleF value) {
        boundBox = value.Clone();
    }

    /**
     * Gets the crop box of the image object.
     */
    public final RectangleF getCropBox() {
        return cropBox;
    }

    public final void setCropBox(RectangleF value) {
        value.CloneTo(cropBox);
    }

    /**
     * Gets the transformation matrix associated with the basic image object.
     */
    public final Matrix getMatrix() {
        return matrix;
    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    /**
     * Returns the image type.
     */
    public final int getImageType() {
        return imageType;
    }

    public final void setImageType(int value) {
        imageType = value;
    }

    /**
     * Returns the embedded raster images.
     */
    public final CmxRasterImage[] getImages() {
        return images;
    }

    public final void setImages(CmxRasterImage[] value) {
        images = value;
    }

    public final boolean isCmx3Image() {
        return cmx3Image;
    }

    public final void setCmx3Image(boolean value) {
        cmx3Image = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    /**
     * Gets the embedded raster images as an array.
     *
     * @return An array of the embedded raster images.
     */
    public CmxRasterImage[] toArray() {
        return images;
    }

    //region System.Object
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CmxImageSpec)) return false;

        CmxImageSpec that = (CmxImageSpec) o;

        if (!(imageType == that.imageType)) return false;
        if (cmx3Image != that.cmx3Image) return false;
        if (!ReferenceHelper.areEqual(boundBox, that.boundBox)) return false;
        if (!ReferenceHelper.areEqual(cropBox, that.cropBox)) return false;
        if (!ReferenceHelper.areEqual(matrix, that.matrix)) return false;
        // Arrays.equals treats two null arrays as equal and otherwise compares lengths and then
        // each element with equals.
        if (!java.util.Arrays.equals(images, that.images)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so each step is (397 * result) ^ nextHash; here
        // the seed is the bounding box hash times 397, XORed with the crop box hash.
        int result = 397 * getBoundBox().hashCode() ^ cropBox.hashCode();
        result = 397 * result ^ ((matrix != null) ? matrix.hashCode() : 0);
        result = 397 * result ^ ValueFormatter.hashValue(imageType);
        result = 397 * result ^ ((images != null) ? java.util.Arrays.hashCode(images) : 0);
        result = 397 * result ^ BooleanHelper.toInt32(cmx3Image);

        return result;
    }
    //endregion
}
