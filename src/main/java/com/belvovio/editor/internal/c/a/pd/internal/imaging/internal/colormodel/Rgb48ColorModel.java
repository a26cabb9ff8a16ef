/*
 * Color model for pixels of three unsigned 16-bit samples, red, green and blue, with no alpha,
 * held in unsigned-short data. The Object-based accessors narrow each sample to 8 bits through
 * BitmapCropper.scaleDown. getDataElements widens each 8-bit channel of a packed int through
 * BitmapCropper.scaleUp. The int-based accessors return constants and do not read pixel data.
 * createCompatibleWritableRaster, isCompatibleSampleModel and BAND_OFFSETS describe the
 * interleaved layout that ImageTypeSpecifiers and BufferedImageFactory2 build on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapCropper;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

public class Rgb48ColorModel extends ColorModel {

    public static final int NUM_COMPONENTS = 3;

    public Rgb48ColorModel() {
        super(
                NUM_COMPONENTS * Short.SIZE,
                new int[]{Short.SIZE, Short.SIZE, Short.SIZE, 0},
                ColorSpace.getInstance(1000),
                false,
                false,
                0x3 & 1,
                DataBuffer.TYPE_USHORT);
    }

    @Override
    public WritableRaster createCompatibleWritableRaster(int width, int height) {
        // Interleaved layout with pixel stride 3 and scanline stride 3*width over width*height*3
        // shorts; a 10 by 2 image uses 60 elements.
        return Raster.createWritableRaster(
                new PixelInterleavedSampleModel(
                        DataBuffer.TYPE_USHORT,
                        width, height,
                        NUM_COMPONENTS,
                        NUM_COMPONENTS * width,
                        BAND_OFFSETS),
                new DataBufferUShort(width * height * NUM_COMPONENTS), null);
    }

    @Override
    public boolean isCompatibleRaster(Raster raster) {
        return true;
    }

    @Override
    public boolean isCompatibleSampleModel(SampleModel sampleModel) {
        // Only an interleaved sample model with exactly three bands passes, so a four-band RGBA
        // layout is rejected.
        return sampleModel instanceof PixelInterleavedSampleModel
                && sampleModel.getNumBands() == NUM_COMPONENTS;
    }

    @Override
    public int getRed(int pixel) {
        return 0;
    }

    @Override
    public int getGreen(int pixel) {
        return 0;
    }

    @Override
    public int getBlue(int pixel) {
        return 0;
    }

    @Override
    public int getAlpha(int pixel) {
        return 255;
    }

    @Override
    public int getAlpha(Object inData) {
        return 255;
    }

    @Override
    public int getRed(Object inData) {
        // Masking with 0xFFFF turns the signed short into its unsigned value before scaling, so a
        // stored -1 is treated as 65535; the final mask keeps the result in 0..255.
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
    public Object getDataElements(int inColorValue, Object inDataObject) {
        // Reuses the caller's array when given, otherwise allocates three shorts; the alpha byte
        // of inColorValue is dropped.
        short[] data = (inDataObject == null) ? new short[NUM_COMPONENTS] : (short[]) inDataObject;

        byte r = (byte) ((inColorValue >> 16) & 0xFF);
        byte g = (byte) ((inColorValue >> 8) & 0xFF);
        byte b = (byte) (inColorValue & 0xFF);
        data[0] = toSixteenBit(r);
        data[1] = toSixteenBit(g);
        data[2] = toSixteenBit(b);
        return data;
    }

    private short toSixteenBit(byte b) {
        return (short) (BitmapCropper.scaleUp(b) & 0xFFFF);
    }

    public static final int[] BAND_OFFSETS = {0, 1, 2};
}
