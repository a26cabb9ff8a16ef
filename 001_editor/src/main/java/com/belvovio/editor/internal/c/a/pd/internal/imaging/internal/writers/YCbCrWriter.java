/*
 * Splits a rectangle's packed pixels into three byte planes (luma, blue-difference and
 * red-difference), one byte per pixel each. It returns them as channels in Y, Cb, Cr order for the
 * base writer to decode and write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

public class YCbCrWriter extends ImageWriterBase
{
	public YCbCrWriter(Stream2 stream, RasterImage4 image, RenderContext2 context)
	{
		super(stream, image, context);
	}

	@Override
	protected ObjectList<byte[]> getChannels(Rectangle2 rect)
	{
		int[] data = getPixels(rect);

		// Each plane holds one byte per pixel of the rectangle, so a 4x3 rectangle gives three
		// 12-byte arrays; data is expected to hold that many packed values.
		int size = rect.getWidth() * rect.getHeight();
		byte[] y = new byte[size];
		byte[] cb = new byte[size];
		byte[] cr = new byte[size];

		// One-element arrays serve as output slots that convertPixel fills; they are cleared to
		// zero before each pixel.
		byte[] yValue = new byte[] { 0 };
		byte[] cbValue = new byte[] { 0 };
		byte[] crValue = new byte[] { 0 };
		for (int i = 0; i < data.length; i++)
		{
			yValue[0] = cbValue[0] = crValue[0] = 0;
			convertPixel(data[i], yValue, cbValue, crValue);
			y[i] = yValue[0];
			cb[i] = cbValue[0];
			cr[i] = crValue[0];
		}

		ObjectList<byte[]> channels = new ObjectList<byte[]>(3);
		channels.addItem(y);
		channels.addItem(cb);
		channels.addItem(cr);

		return channels;
	}

	private static void convertPixel(int bgraValue, byte[] y, byte[] cb, byte[] cr)
	{
		// The top byte is ignored. Masking with 0xFF again after the byte cast turns a signed
		// value such as -56 back into 200 before weighting.
		byte r = (byte)((bgraValue >> 16) & 0xFF);
		byte g = (byte)((bgraValue >> 8) & 0xFF);
		byte b = (byte)(bgraValue & 0xFF);

		// For white, 0xFFFFFFFF, the weights give Y = 255, and both Cb and Cr come out as 0 + 128
		// = 128 because each colour-difference row of weights sums to zero.
		y[0] = TypeHelper.toByte(0.299 * (r & 0xFF) + 0.587 * (g & 0xFF) + 0.114 * (b & 0xFF));
		cb[0] = TypeHelper.toByte(-0.1687 * (r & 0xFF) - 0.3313 * (g & 0xFF) + 0.5 * (b & 0xFF) + 128);
		cr[0] = TypeHelper.toByte(0.5 * (r & 0xFF) - 0.4187 * (g & 0xFF) - 0.0813 * (b & 0xFF) + 128);
	}
}
