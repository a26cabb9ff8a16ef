/*
 * Opaque sRGB color model with one bit per pixel. A stored byte of 0 reads as black and any other
 * value as white, and alpha is always 255. getDataElements maps a packed RGB int back to 0 or 1 by
 * its average brightness.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

public class BinaryColorModel extends ColorModel {
	
	private static final byte BLACK_VALUE = 0x00;
	private static final byte WHITE_VALUE = 0x01;
	private static final int MIN_GRAY = 0x00;
	private static final int MAX_GRAY = 0xFF;
	/**
	 * (0 + 255) / 2 is 127 in integer math, so white needs an average strictly above 127.
	 */
	private static final int THRESHOLD = (MIN_GRAY + MAX_GRAY) / 2;
	
	public BinaryColorModel() {
		super(1, new int[] { 1, 1, 1, 1 }, ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
				OPAQUE, DataBuffer.TYPE_BYTE);
	}

	@Override
	public boolean isCompatibleRaster(Raster raster) {
		return true;
	}

	@Override
	public int getRed(int pixel) {
		return toBinaryGray(pixel);
	}

	@Override
	public int getGreen(int pixel) {
		return toBinaryGray(pixel);
	}

	@Override
	public int getBlue(int pixel) {
		return toBinaryGray(pixel);
	}

	@Override
	public int getAlpha(int pixel) {
		return MAX_GRAY;
	}
	
	@Override
	public int getAlpha(Object inData) {
		return MAX_GRAY;
	}

	@Override
	public int getRed(Object inData) {
		return toBinaryGrayPixel(inData);
	}

	@Override
	public int getGreen(Object inData) {
		return toBinaryGrayPixel(inData);
	}

	@Override
	public int getBlue(Object inData) {
		return toBinaryGrayPixel(inData);
	}
	
	private int toBinaryGray(int pixel) {
		return pixel == BLACK_VALUE ? MIN_GRAY : MAX_GRAY;
	}
	
	private int toBinaryGrayPixel(Object inData) {
		// Reads only the first element, and inData must be a byte[] or the cast throws
		// ClassCastException.
		return toBinaryGray(((byte[]) inData)[0]);
	}

	/**
	 * Returns the one-byte data element of the pixel: white if its average
	 * brightness is above the threshold, otherwise black.
	 */
	@Override
	public Object getDataElements(int pixel, Object outData) {
		// Reuses the caller's array when one is given; null gets a new one-byte array.
		byte[] arr = outData == null ? new byte[1] : (byte[]) outData;
		// For example, 0x808080 averages 128 and stores 1, while 0x7F7F7F averages 127 and stores
		// 0; the alpha byte is masked off and ignored.
		arr[0] = averageBrightness(pixel) > THRESHOLD ? WHITE_VALUE : BLACK_VALUE;
		return arr;
	}

	/**
	 * Gets average brightness of RGB color.
	 */
	private float averageBrightness(int pixel) {
		return (((pixel >> 16) & 0xff) + ((pixel >> 8) & 0xff) + (pixel & 0xff)) / 3f;
	}
}
