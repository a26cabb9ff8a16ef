/*
 * Color model for four unsigned 16-bit samples per pixel, red, green, blue and alpha, in
 * unsigned-short data; it is unpremultiplied unless a subclass passes true to the protected
 * constructor. Color samples go through BitmapCropper.scaleUp and scaleDown as in Rgb48ColorModel.
 * Alpha has its own encoding: fromShortValue stores an 8-bit alpha a as a sample whose high byte
 * is (a << 5) / 255 and whose low byte is (a << 5) % 255, and fromShortBytes recombines them.
 * getAlphaRaster relies on alpha being the last band.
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

public class Rgba64ColorModel extends ColorModel {

    public static final int NUM_COMPONENTS = 4;

    public Rgba64ColorModel() {
        this(false);
    }

    protected Rgba64ColorModel(boolean isAlphaPremultiplied) {
        super(
                NUM_COMPONENTS * Short.SIZE,
                new int[]{Short.SIZE, Short.SIZE, Short.SIZE, Short.SIZE},
                ColorSpace.getInstance(1000),
                true,
                isAlphaPremultiplied,
                0x3 & 1,
                DataBuffer.TYPE_USHORT);
    }

    @Override
    public WritableRaster createCompatibleWritableRaster(int width, int height) {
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
        // Requires exactly four interleaved bands, which excludes the three-band Rgb48ColorModel
        // layout.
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
        // Alpha is read through the custom encoding, not through scaleDown directly.
        return fromShortChannel(((short[]) inData)[3]);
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
    public Object getDataElements(int inColorValue, Object inDataObject) {
        short[] data = (inDataObject == null) ? new short[NUM_COMPONENTS] : (short[]) inDataObject;

        byte a = (byte) ((inColorValue >> 24) & 0xFF);
        byte r = (byte) ((inColorValue >> 16) & 0xFF);
        byte g = (byte) ((inColorValue >> 8) & 0xFF);
        byte b = (byte) (inColorValue & 0xFF);
        data[0] = toSixteenBit(r);
        data[1] = toSixteenBit(g);
        data[2] = toSixteenBit(b);
        // Alpha comes from bits 24-31 of inColorValue and is stored with the custom encoding.
        data[3] = fromShortValue(a);
        return data;
    }

    @Override
    public WritableRaster getAlphaRaster(WritableRaster aRaster) {
        // The child keeps the parent's bounds and origin and selects only the last band, band 3
        // for this layout; it shares the parent's data buffer, so writing into it changes the
        // image's alpha.
        int xoffset = aRaster.getMinX();
        int yoffset = aRaster.getMinY();
        int[] bandmask = new int[1];
        bandmask[0] = aRaster.getNumBands() - 1;
        return aRaster.createWritableChild(
                xoffset,
                yoffset,
                aRaster.getWidth(),
                aRaster.getHeight(),
                xoffset,
                yoffset,
                bandmask);
    }

    // Alpha is stored as (value << 5) split into a base-255 high and low part.
    private int fromShortBytes(byte first, byte second) {
        // Example: a stored alpha of 100 has high byte 12 and low byte 140, so i = 12*255 + 140 =
        // 3200 and 3200 >> 5 = 100. A sample of 0xFFFF gives i = 65280 and i >> 5 = 2040, above
        // 255, so it goes through scaleDown instead.
        int i = ((first & 0xFF) * 255) + (second & 0xFF);
        int v = 0;

        if (i >> 5 > 255) {
            v = BitmapCropper.scaleDown(i) & 0xFF;
        } else {
            v = (i >> 5) & 0xFF;
        }
        return v;
    }

    private int fromShortChannel(short value) {
        return fromShortBytes(
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF));
    }

    private short fromShortValue(byte value) {
        int i = ((value & 0xFF) << 5);
        // Alpha 255 gives i = 8160, high byte 32 and low byte 0, so the stored sample is 0x2000;
        // this encoding never yields a high byte above 32.
        byte first = (byte) ((i / 255) & 0xFF);
        byte second = (byte) ((i % 255) & 0xFF);
        return (short) (((first & 0xFF) << 8) | (short) (second & 0xFF));
    }

    private int fromShortBytesSimple(byte first, byte second) {
        return BitmapCropper.scaleDown(((first & 0xFF) << 8) | (short) (second & 0xFF)) & 0xFF;
    }

    private short toSixteenBit(byte b) {
        return (short) (BitmapCropper.scaleUp(b) & 0xFFFF);
    }

    /**
     * Alpha is last, which is why getAlphaRaster selects band numBands-1.
     */
    public static final int[] BAND_OFFSETS = {0, 1, 2, 3};
}
