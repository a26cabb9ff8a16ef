/*
 * Copies a locked 64-bits-per-pixel buffer, eight bytes per pixel read as four little-endian
 * 16-bit words, into the bitmap's image. When the formats match, the words go straight into the
 * image's data buffer. Otherwise each pixel is reduced to 8-bit ARGB and written with setRGB. Both
 * loops add lockedBufferTail after each row to skip that row's padding.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Unlock64bppArgb extends BitsUnlocker
{
	public Unlock64bppArgb(Bitmap dstBitmap, LockParams lockParams, BitmapData targetBitmapData)
	{
		super(dstBitmap, lockParams, targetBitmapData);
	}

	@Override
	protected void unlockWhenPixelFormatIsSame()
	{
		DataBuffer dataBuffer = getSrcImageDataBuffer();
		byte[] src = getLockedBytes();
		int dstIdx = calcSrcDataBufferStartInd();
		int dstIdxSummand = calcSrcDataBufferNextRowIndSummand();

		for(int y=0, srcIdx = 0;
			y < lockHeight;
			y++, srcIdx+=lockedBufferTail, dstIdx+=dstIdxSummand)
		{
			for(int x=0;
				x < lockWidth;
				x++, srcIdx+=8)
			{
				// The three colour words are stored in reverse of their byte order, followed by
				// the word from bytes 6-7, so dstIdx advances four elements per pixel.
				int r = (src[srcIdx+1] & 0xff)<<8	| (src[srcIdx] & 0xff);
				int g = (src[srcIdx+3] & 0xff)<<8	| (src[srcIdx+2] & 0xff);
				int b = (src[srcIdx+5] & 0xff)<<8	| (src[srcIdx+4] & 0xff);
				int a = (src[srcIdx+7] & 0xff)<<8	| (src[srcIdx+6] & 0xff);

				dataBuffer.setElem(dstIdx++, b);
				dataBuffer.setElem(dstIdx++, g);
				dataBuffer.setElem(dstIdx++, r);
				dataBuffer.setElem(dstIdx++, a);
			}
		}
	}

	@Override
	protected void unlockWhenPixelFormatIsDifferent()
	{
		BufferedImage srcImage = getSrcImage();
		byte[] src = getLockedBytes();

		for(int y=0, srcIdx = 0;
			y < lockHeight;
			y++, srcIdx+=lockedBufferTail)
		{
			for(int x=0;
				x < lockWidth;
				x++, srcIdx+=8)
			{
				int b = JavaImageHelper.as8BitColorComponent((src[srcIdx+1] & 0xff)<<8	| (src[srcIdx] & 0xff));
				int g = JavaImageHelper.as8BitColorComponent((src[srcIdx+3] & 0xff)<<8	| (src[srcIdx+2] & 0xff));
				int r = JavaImageHelper.as8BitColorComponent((src[srcIdx+5] & 0xff)<<8	| (src[srcIdx+4] & 0xff));
				int a = alpha(src, srcIdx);

				int colorInt = 0;
				colorInt |= (b&0xff);
				colorInt |= (g&0xff)<<8;
				colorInt |= (r&0xff)<<16;
				// The component from bytes 0-1 becomes the lowest byte of the packed pixel and the
				// one from bytes 4-5 becomes bits 16-23.
				colorInt |= (a)<<24;

				srcImage.setRGB(lockX+x, lockY+y, colorInt);
			}
		}
	}

	/**
	 * Computes D = high*255 + low and keeps D>>5 while that fits a byte. For example, high 0x10
	 * and low 0 give 4080>>5 = 127. Above 255, the value comes from as8BitColorComponent(D)
	 * instead.
	 */
	private int alpha(byte[] src, int srcIdx)
	{
		int a = src[srcIdx+6] & 0xff;
		int D = (src[srcIdx+7] & 0xff) * 255 + a;

		return (D>>5) > 0xFF ? (JavaImageHelper.as8BitColorComponent(D) & 0xFF) : ((D>>5) & 0xFF);
	}
}
