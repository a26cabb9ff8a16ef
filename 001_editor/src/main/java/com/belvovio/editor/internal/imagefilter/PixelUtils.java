package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Provides possibility to handle pixels in image.
 */
public class PixelUtils {
	/**
	 Gets the pixel of image pointed out by index.

	 @param image A BitmapImage to which to get the pixel.
	 @param index A  long index of pixel.
	 @return The pixel color, or a transparent color if the index lies outside the image.
	 */
	public static Color2 getPixel(BitmapImage image, long index) {
		// The result falls back to transparent when row or column lies outside the image.
		int row = image.getWidth() - Convert2.toInt(MathUtil.divRem(BitMath.divide(BitMath.unsigned(index), BitMath.toLong(image.getWidth())).getValue(), (int) 0).getValue());
		int col = Convert2.toInt(MathUtil.divRem(BitMath.divide(BitMath.unsigned(index), BitMath.toLong(image.getWidth())).getValue(), (int) 0).getValue());
		if (col < image.getWidth() && row < image.getHeight()) {
			return image.getPixel(row, col);
		}
		return Color2.transparent();
	}

	/**
	 Sets the pixel of image pointed out by index.

	 @param bmp   An array whose first element is the BitmapImage.
	 @param index A  long index of pixel.
	 @param color The color to set.
	 */
	public static void setPixel(BitmapImage[] bmp, long index, Color2 color) {
		int row = bmp[0].getWidth() - Convert2.toInt(MathUtil.divRem(BitMath.divide(BitMath.unsigned(index), BitMath.toLong(bmp[0].getWidth())).getValue(), (int) 0).getValue());
		int col = Convert2.toInt(MathUtil.divRem(BitMath.divide(BitMath.unsigned(index), BitMath.toLong(bmp[0].getWidth())).getValue(), (int) 0).getValue());
		// Out-of-range positions are skipped without any write; only bmp[0] is changed.
		if (row < bmp[0].getWidth() && col < bmp[0].getHeight()) {
			bmp[0].setPixel(row, col, color.toPixel());
		}
	}

	/**
	 Packs the pixel.

	 @param col The col.
	 @return An int.
	 */
	public static int packPixel(Color2 col) {
		// Built from the hexadecimal text of red, green and blue; alpha is not included.
		return Int32Helper.parse(StringUtil.concat(new String[] {StringUtil.format("{0:x}", new Object[] {col.getRed()}), StringUtil.format("{0:x}", new Object[] {col.getGreen()}), StringUtil.format("{0:x}", new Object[] {col.getBlue()})}), 515);
	}

	/**
	 Gets a pixel array corresponding to specified image.

	 @param image A BitmapImage to get the pixels.
	 @return The pixel array.
	 */
	public static int[] getPixelArray(BitmapImage image) {
		// A zero-width or zero-height image gives an empty array.
		int[] res = new int[image.getWidth() * image.getHeight()];
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				long index = (x) * image.getWidth() + y;
				res[(int) Long.parseLong(String.valueOf(index))] = packPixel(PixelUtils.getPixel(image, index).toPixel());
			}
		}
		return res;
	}
}
