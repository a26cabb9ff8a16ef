package com.belvovio.editor.internal.c.a.e.internal.colormodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapCropper;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

/**
 * Color model with 4 16-bit samples each for R, G, B, A channels.
 */
public class Rgba16ColorModel extends ColorModel {

    /**
     * Samples of each pixel are stored R, G, B, A at consecutive positions, in that order.
     */
    public static final int[] bandOffsets = new int[]{0, 1, 2, 3};

    public Rgba16ColorModel() {
        this(false);
    }

    /**
     * Create new color model with given premultiplied flag.
     *
     * @param isPremultiplied is alpha premultiplied.
     */
    protected Rgba16ColorModel(boolean isPremultiplied) {
        super(64, new int[]{16, 16, 16, 16},
                ColorSpace.getInstance(ColorSpace.CS_sRGB),
                true, isPremultiplied,
                Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
    }

    @Override
    public WritableRaster createCompatibleWritableRaster(int w, int h) {
        // Four ushort samples per pixel, so w=10, h=2 needs an 80-element buffer.
        int dataSize = w * h * 4;
        // Pixel stride 4 and scanline stride 4*w pack rows with no padding between them.
        SampleModel sampleModel = new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, w, h, 4, 4 * w, bandOffsets);
        DataBuffer dataBuffer = new DataBufferUShort(dataSize);
        return Raster.createWritableRaster(sampleModel, dataBuffer, null);
    }

    @Override
    public boolean isCompatibleRaster(Raster raster) {
        return true;
    }

    @Override
    public boolean isCompatibleSampleModel(SampleModel sm) {
        if (sm instanceof PixelInterleavedSampleModel) {
            // Any pixel-interleaved model with four bands is accepted; data type and band offsets
            // are not checked.
            if (sm.getNumBands() == 4) {
                return true;
            }
        }
        return false;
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
        // inData must be a short[] holding at least four samples.
        short[] pixel = (short[]) inData;
        return decodeShortSample(pixel[3]);
    }

    @Override
    public int getRed(Object inData) {
        short[] pixel = (short[]) inData;
        // Masking keeps the result in 0..255.
        return (BitmapCropper.scaleDown(pixel[0] & 0xffff) & 0xff);
    }

    @Override
    public int getGreen(Object inData) {
        short[] pixel = (short[]) inData;
        return (BitmapCropper.scaleDown(pixel[1] & 0xffff) & 0xff);
    }

    @Override
    public int getBlue(Object inData) {
        short[] pixel = (short[]) inData;
        return (BitmapCropper.scaleDown(pixel[2] & 0xffff) & 0xff);
    }

    @Override
    public Object getDataElements(int rgb, Object pixel) {
        short[] pixelShorts;
        // A null pixel gets a new array; otherwise the caller's array is filled in place and
        // returned.
        if (pixel == null) {
            pixelShorts = new short[4];
        } else {
            pixelShorts = (short[]) pixel;
        }
        // rgb uses the packed ARGB layout: alpha in bits 24-31, then red, green, blue.
        byte a = (byte) ((rgb >> 24) & 0xff);
        byte r = (byte) ((rgb >> 16) & 0xff);
        byte g = (byte) ((rgb >> 8) & 0xff);
        byte b = (byte) (rgb & 0xff);

        pixelShorts[0] = encodeShortSample(r);
        pixelShorts[1] = encodeShortSample(g);
        pixelShorts[2] = encodeShortSample(b);
        // Alpha is encoded with encodeSample so that decodeShortSample in getAlpha restores it:
        // a=200 gives 6400 = 25*255+25, stored as 0x1919, decoded back to 6400 >> 5 = 200.
        pixelShorts[3] = encodeSample(a);

        return pixelShorts;
    }


    @Override
    public WritableRaster getAlphaRaster(WritableRaster raster) {
        int x = raster.getMinX();
        int y = raster.getMinY();
        int[] bandIndices = new int[1];
        // Alpha is the last band; the child raster shares its data with the given raster.
        bandIndices[0] = raster.getNumBands() - 1;
        return raster.createWritableChild(x, y, raster.getWidth(), raster.getHeight(), x, y, bandIndices);
    }

    private int decodeSample(byte high, byte low) {
        int mergedValue = (high & 0xff) * 255 + (low & 0xff);
        // encodeSample never yields more than 255 after the shift, so only other stored values
        // take this branch.
        if ((mergedValue >> 5) > 255) {
            return (BitmapCropper.scaleDown(mergedValue) & 0xff);
        }
        return ((mergedValue >> 5) & 0xff);
    }

    private int decodeShortSample(short val) {
        return decodeSample((byte) ((val >> 8) & 0xff), (byte) (val & 0xff));
    }

    private short encodeSample(byte val) {
        // Splits val*32 into quotient and remainder by 255, which fit the high and low bytes.
        int mergedValue = (val & 0xff) << 5;
        return (short) ((((mergedValue / 255) & 0xff) << 8) | (mergedValue % 255) & 0xff);
    }

    private short encodeShortSample(byte val) {
        return (short) (BitmapCropper.scaleUp(val) & 0xffff);
    }
}
