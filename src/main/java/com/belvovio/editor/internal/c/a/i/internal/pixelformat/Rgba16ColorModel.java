package com.belvovio.editor.internal.c.a.i.internal.pixelformat;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapCropper;

import java.awt.image.ColorModel;

/**
 * This is implementation of Rgba16 color model
 *
 */
public class Rgba16ColorModel extends ColorModel {

    public static final int bandCount = 4;

    public static final int[] bandOffsets = new int[]{0, 1, 2, 3};

    public Rgba16ColorModel() {
        this(false);
    }

    protected Rgba16ColorModel(boolean isAlphaPremultiplied) {
        // Declares an alpha channel but reports OPAQUE transparency. The premultiplied flag is
        // passed through from subclasses.
        super(16 * bandCount, new int[]{16, 16, 16, 16},
            java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_sRGB),
            true, isAlphaPremultiplied,
            java.awt.Transparency.OPAQUE, java.awt.image.DataBuffer.TYPE_USHORT);
    }

    @Override
    public java.awt.image.WritableRaster createCompatibleWritableRaster(int w, int h) {
        return java.awt.image.Raster.createWritableRaster(
            new java.awt.image.PixelInterleavedSampleModel(
                java.awt.image.DataBuffer.TYPE_USHORT, w, h, bandCount, bandCount * w, bandOffsets),
            new java.awt.image.DataBufferUShort(w * h * bandCount), null);
    }

    @Override
    public boolean isCompatibleRaster(java.awt.image.Raster raster) {
        return true;
    }

    @Override
    public boolean isCompatibleSampleModel(java.awt.image.SampleModel sm) {
        return sm instanceof java.awt.image.PixelInterleavedSampleModel && sm.getNumBands() == bandCount;
    }

    @Override
    public int getRed(int pixelValue) {
        return 0;
    }

    @Override
    public int getGreen(int pixelValue) {
        return 0;
    }

    @Override
    public int getBlue(int pixelValue) {
        return 0;
    }

    @Override
    public int getAlpha(int pixelValue) {
        // A packed int cannot carry four 16-bit samples, so alpha is always 255 here.
        return 0xFF;
    }

    @Override
    public int getAlpha(Object inData) {
        // The alpha band is decoded with toEightBitChannel, the counterpart of encodeChannel, not
        // by plain 16-bit scaling.
        return alphaFromShort(((short[]) inData)[3]);
    }

    @Override
    public int getRed(Object inData) {
        return BitmapCropper.scaleDown(((short[]) inData)[0] & 0xFFFF) & 0xFF;
    }

    @Override
    public int getGreen(Object inData) {
        return BitmapCropper.scaleDown(((short[]) inData)[1] & 0xFFFF) & 0xFF;
    }

    @Override
    public int getBlue(Object inData) {
        return BitmapCropper.scaleDown(((short[]) inData)[2] & 0xFFFF) & 0xFF;
    }

    @Override
    public Object getDataElements(int rgba, Object pixel) {
        short[] pixelInternal = (pixel == null) ? (new short[bandCount]) : (short[]) pixel;
        byte ag = (byte) ((rgba >> 24) & 0xFF);
        byte rg = (byte) ((rgba >> 16) & 0xFF);
        byte gg = (byte) ((rgba >> 8) & 0xFF);
        byte bg = (byte) (rgba & 0xFF);
        pixelInternal[0] = expandToShort(rg);
        pixelInternal[1] = expandToShort(gg);
        pixelInternal[2] = expandToShort(bg);
        // Color channels are scaled to 16 bits, but alpha is encoded so that getAlpha returns the
        // same 8-bit value that was written.
        pixelInternal[3] = encodeChannel(ag);
        return pixelInternal;
    }

    @Override
    public java.awt.image.WritableRaster getAlphaRaster(java.awt.image.WritableRaster raster) {
        int x = raster.getMinX();
        int y = raster.getMinY();
        // The last band is taken as alpha. The child shares data with the given raster, so writes
        // go through to it.
        int[] band = new int[]{raster.getNumBands() - 1};
        return raster.createWritableChild(x, y, raster.getWidth(), raster.getHeight(), x, y, band);
    }

    /**
     * Converts 16-bit alpha channel into 8-bit value.
     *
     * @param hiByte The high byte of the alpha channel.
     * @param lowByte The low byte of the alpha channel.
     * @return The representation of the 16-bit alpha channel as 8-bit value.
     */
    private int toEightBitChannel(byte hiByte, byte lowByte) {
        // Uses base 255 to match encodeChannel. For example, alpha 200 was stored as hi 25, lo 25,
        // which gives 6400, and 6400 >> 5 is 200.
        int value = (hiByte & 0xFF) * 0xFF + (lowByte & 0xFF);
        int result = 0;
        // Values of 8192 or more cannot come from encodeChannel, so they fall back to scaleTo8Bit.
        if ((value >> 0x05) > 0xFF) {
            result = BitmapCropper.scaleDown(value) & 0xFF;
        } else {
            result = (value >> 0x05) & 0xFF;
        }
        return result;
    }

    /**
     * Returns the same value as {@link #getAlpha(Object)} method but
     * <code>pixel</code> param is a <code>short</code> value instead of an
     * array.
     *
     * @param alpha The alpha channel of the pixel.
     * @return The correct 8-bit value of alpha channel from possible 16-bit one
     * as integer.
     */
    private int alphaFromShort(short alpha) {
        return toEightBitChannel((byte) ((alpha >> 8) & 0xFF), (byte) (alpha & 0xFF));
    }

    /**
     * Encodes 8-bit alpha channel into short.
     *
     * @param alpha The 8-bit alpha channel.
     * @return The encoded into short alpha channel.
     */
    private short encodeChannel(byte alpha) {
        int alpha16 = (alpha & 0xFF) << 5;
        // The high byte is alpha * 32 / 255 (0..32) and the low byte is the remainder. For
        // example, 255 gives 8160, stored as 0x2000.
        return (short) (((alpha16 / 0xFF) & 0xFF) << 8 | ((alpha16 % 0xFF) & 0xFF));
    }

    /**
     * @param hi The high byte.
     * @param lo The low byte.
     * @return The correct 8-bit value from possible 16-bit one which is
     * represented by <code>hi</code> and <code>lo</code> parameters as
     * integer.
     */
    private int unpackChannel(byte hi, byte lo) {
        return BitmapCropper.scaleDown((hi & 0xFF) << 8 | (lo & 0xFF)) & 0xFF;
    }

    /**
     * Expands the given 8-bit channel value to short.
     *
     * @param value The 8-bit channel value.
     * @return The channel value expanded to short.
     */
    private short expandToShort(byte value) {
        return (short) (BitmapCropper.scaleUp(value) & 0xFFFF);
    }

}
