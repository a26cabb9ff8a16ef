/*
 * Color model for black and white pixels held as one byte per element: a stored 0 reads as black
 * (0 in red, green and blue), any other value as white (255), and alpha always reads 255.
 * getDataElements goes the other way. It averages the red, green and blue of a packed int and
 * stores 1 when the mean exceeds HALF_THRESHOLD, else 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

public class BinaryColorModel extends ColorModel {

    private static final byte BLACK_BYTE = (byte) 0;
    private static final byte WHITE_BYTE = (byte) 1;
    private static final int BLACK_INT = 0;
    private static final int WHITE_INT = 255;
    private static final int HALF_THRESHOLD = 127;

    public BinaryColorModel() {
        super(
                1,
                new int[]{1, 1, 1, 1},
                ColorSpace.getInstance(1000),
                false,
                false,
                0x3 & 1,
                0);
    }

    @Override
    public boolean isCompatibleRaster(Raster raster) {
        return true;
    }

    @Override
    public int getRed(int pixel) {
        return toChannelValue(pixel);
    }

    @Override
    public int getGreen(int pixel) {
        return toChannelValue(pixel);
    }

    @Override
    public int getBlue(int pixel) {
        return toChannelValue(pixel);
    }

    @Override
    public int getAlpha(int pixel) {
        return WHITE_INT;
    }

    @Override
    public int getAlpha(Object inData) {
        return WHITE_INT;
    }

    @Override
    public int getRed(Object inData) {
        return toChannelValue(inData);
    }

    @Override
    public int getGreen(Object inData) {
        return toChannelValue(inData);
    }

    @Override
    public int getBlue(Object inData) {
        return toChannelValue(inData);
    }

    private int toChannelValue(int pixel) {
        return pixel == BLACK_INT ? BLACK_INT : WHITE_INT;
    }

    private int toChannelValue(Object pixel) {
        // Expects a byte[] and reads element 0; the byte widens to int, so any nonzero byte,
        // negative ones included, maps to white.
        return toChannelValue(((byte[]) pixel)[0]);
    }

    @Override
    public Object getDataElements(int inColorValue, Object inDataObject) {
        // Reuses the caller's array when given, otherwise allocates one byte; the alpha bits of
        // inColorValue are ignored.
        byte[] data = (inDataObject == null) ? new byte[1] : (byte[]) inDataObject;
        data[0] = calculateAverageIntensity(inColorValue) > HALF_THRESHOLD ? WHITE_BYTE : BLACK_BYTE;
        return data;
    }

    private float calculateAverageIntensity(int inColorValue) {
        int r = (inColorValue >> 16) & 0xFF;
        int g = (inColorValue >> 8) & 0xFF;
        int b = inColorValue & 0xFF;
        // Float mean of the three channels: 0x808080 gives 128, above 127, so white; 0x7F7F7F
        // gives exactly 127 and stays black.
        return (r + g + b) / 3f;
    }
}
