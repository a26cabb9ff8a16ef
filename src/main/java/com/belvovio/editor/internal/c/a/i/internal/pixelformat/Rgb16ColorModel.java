/*
 * Color model for opaque sRGB pixels stored as three interleaved unsigned 16-bit samples, 48 bits
 * per pixel. getDataElements widens each 8-bit channel of a packed RGB int with
 * BitmapCropper.scaleUp, and the array-based getters narrow a sample back to 8 bits with
 * BitmapCropper.scaleDown. ImageTypes and BufferedImageFactory2 build matching sample models and
 * rasters from bandCount and bandOffsets, so changing them changes those layouts too.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapCropper;

import java.awt.image.ColorModel;

/**
 * This is implementation of Rgb16 color model
 *
 */
public class Rgb16ColorModel extends ColorModel {

    public static final int bandCount = 3;

    public static final int[] bandOffsets = new int[]{0, 1, 2};

    public Rgb16ColorModel() {
        super(16 * bandCount, new int[]{16, 16, 16, 0}, java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_sRGB),
            false, false, java.awt.Transparency.OPAQUE, java.awt.image.DataBuffer.TYPE_USHORT);
    }

    @Override
    public java.awt.image.WritableRaster createCompatibleWritableRaster(int w, int h) {
        // Each pixel takes three consecutive ushort elements with no row padding. For w=4, h=2 the
        // buffer holds 24 elements, and pixel (1,1) starts at element 1*12+1*3 = 15.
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
        // Checks only the class and the band count, not the sample data type.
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
        // The model is opaque, so alpha is reported as 255 for any pixel.
        return 0xFF;
    }

    @Override
    public int getAlpha(Object inData) {
        return 0xFF;
    }

    @Override
    public int getRed(Object inData) {
        // Masking with 0xFFFF turns the signed short into 0..65535 before scaling, so a stored -1
        // becomes 65535; the final & 0xFF keeps the result in 0..255.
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
    public Object getDataElements(int rgb, Object pixel) {
        // A caller-supplied array is filled in place and must be a short[] of at least three
        // elements.
        short[] pixelInternal
            = (pixel == null) ? (new short[bandCount]) : (short[]) pixel;
        // The alpha byte of rgb is never read, since the model stores no alpha.
        byte red = (byte) ((rgb >> 16) & 0xFF);
        byte green = (byte) ((rgb >> 8) & 0xFF);
        byte blue = (byte) (rgb & 0xFF);
        pixelInternal[0] = expandToShort(red);
        pixelInternal[1] = expandToShort(green);
        pixelInternal[2] = expandToShort(blue);
        return pixelInternal;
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
