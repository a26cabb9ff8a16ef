/*
 * Describes a bitmap fill with a width, height and color depth, and turns it into a pattern-space
 * RgbColor carrying a RasterPatternFill with origin, angle, pattern color and clip flag. The
 * constructors fill in progressively more of the raster description. The bitmap array is held by
 * reference until copyTo or clone duplicates it. invertBitmap unpacks the bitmap to one value per
 * pixel, swaps 0 and 1, and packs the result again at this pattern's width and height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RasterPatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.UnpackedRasterWriter;

import java.util.Arrays;

public class RasterPattern extends PatternBase {
    protected int colorDepth;
    protected int width;
    protected int height;
    protected byte[] bitmap;
    protected boolean flipped;
    private boolean inverted = false;

    public RasterPattern(FillPattern type) {
        super(type);
    }

    public RasterPattern(FillPattern type, int colorDepth) {
        super(type);
        this.colorDepth = colorDepth;
    }

    public RasterPattern(FillPattern type, int colorDepth, int width, int height) {
        super(type);
        this.colorDepth = colorDepth;
        this.width = width;
        this.height = height;
    }

    public RasterPattern(FillPattern type, int colorDepth, int width, int height, byte[] bitmap) {
        super(type);
        this.colorDepth = colorDepth;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public RgbColor toPclPattern() {
        RgbColor colorValue = new RgbColor();
        colorValue.setColorSpace(ColorSpace2.Pattern);

        byte[] tempBitmap = bitmap;

        if (stroked)
            invertBitmap(bitmap);

        // The fill receives the same array this pattern holds, not a copy made here.
        RasterPatternFill value = new RasterPatternFill(width, height, bitmap);
        value.setOriginX(origin.x);
        value.setOriginY(origin.y);
        value.setAngle(angle);
        value.setPatternColor(pattern);
        value.setClipped(clipped);

        colorValue.setPattern(value);

        return colorValue;
    }

    public int getColorDepth() {
        return colorDepth;
    }

    public void setColorDepth(int colorDepth) {
        this.colorDepth = colorDepth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    // Returns a repacked copy of the bitmap with set and unset pixels swapped.
    protected byte[] invertBitmap(byte[] bitmap) {
        byte[] plainData = UnpackedRasterWriter.unpack(bitmap);
        byte[] invertedData = new byte[plainData.length];

        for(int i = 0; i < plainData.length; ++i) {
            // Only an unpacked value of exactly 1 becomes 0. Every other value, including 0,
            // becomes 1.
            invertedData[i] = plainData[i] == 1 ? (byte)0 : 1;
        }

        // Packing uses this pattern's width and height rather than anything taken from the
        // argument, so the argument must describe a raster of that size.
        return UnpackedRasterWriter.pack(invertedData, this.width, this.height);
    }

    /**
     * This overloads PatternBase.copyTo rather than overriding it. It runs the base copy first,
     * then copies the raster fields and clipped. The bitmap is duplicated so the two patterns
     * don't share pixel data.
     */
    public void copyTo(RasterPattern val) {
        super.copyTo(val);
        val.colorDepth = colorDepth;
        val.width = width;
        val.height = height;
        val.bitmap = bitmap == null ? null : Arrays.copyOf(bitmap, bitmap.length);
        val.flipped = flipped;
        val.clipped = clipped;
        val.inverted = inverted;
    }

    @Override
    public Object clone() {
        // Builds the new object from the type alone and lets copyTo fill in the rest. The result
        // is always a RasterPattern, whatever the runtime class of this object.
        RasterPattern val = new RasterPattern(type);
        copyTo(val);

        return val;
    }
}
