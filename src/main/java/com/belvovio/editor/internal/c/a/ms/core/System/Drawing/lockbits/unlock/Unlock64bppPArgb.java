/*
 * Uses the same 64-bit buffer layout and the same-format copy as the ARGB unlocker, but the other
 * path treats the colour words as premultiplied. Each channel word is passed, together with alpha
 * bytes 6-7, to getColorFrom64PArgb. If that throws IllegalStateException, the channel falls back
 * to an 8-bit value divided back by the alpha from alpha().
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

public class Unlock64bppPArgb extends BitsUnlocker
{
	public Unlock64bppPArgb(Bitmap dstBitmap, LockParams lockParams, BitmapData targetBitmapData)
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

		for(int y = 0, srcIdx = 0;
			y < lockHeight;
			y++, srcIdx+=lockedBufferTail)
		{
			for(int x = 0;
				x < lockWidth;
				x++, srcIdx+=8)
			{
				int a = alpha(src, srcIdx);
				// alpha written to the image; taken from the converted red value unless a fallback is used
				int resultAlpha;
				int r, g, b;

				try
				{
					// Red uses bytes 4-5. Bits 8-15 of the result supply the alpha that is
					// written, and the low byte supplies red.
					int color = JavaImageHelper.getColorFrom64PArgb((src[srcIdx+7]<<24) | (src[srcIdx+6]<<16)
						| (src[srcIdx+5]<<8) | (src[srcIdx+4] & 0xff));
					resultAlpha = (color>>8) & 0xff;
					r = color & 0xff;
				}
				catch (IllegalStateException e)
				{
					// The fallback un-premultiplies: component 64 with alpha 128 gives 64*255/128
					// = 127. An alpha of 0 skips the division and keeps the value unchanged.
					resultAlpha = a;
					r = JavaImageHelper.as8BitColorComponent((src[srcIdx+5] & 0xff)<<8 | (src[srcIdx+4] & 0xff)) & 0xFF;
					if (a != 0)
					{
						r = r * 0xFF / a;
					}
				}

				try

				{
					g = JavaImageHelper.getColorFrom64PArgb((src[srcIdx+7]<<24) | (src[srcIdx+6]<<16)
						| (src[srcIdx+3]<<8) | (src[srcIdx+2] & 0xff)) & 0xff;
				}
				catch (IllegalStateException e)
				{
					// A failure in any channel replaces resultAlpha with alpha(), even when the
					// red conversion succeeded.
					resultAlpha = a;
					g = JavaImageHelper.as8BitColorComponent((src[srcIdx+3] & 0xff)<<8 | (src[srcIdx+2] & 0xff)) & 0xFF;
					if (a != 0)
					{
						g = g * 0xFF / a;
					}
				}

				try
				{
					b = JavaImageHelper.getColorFrom64PArgb((src[srcIdx+7]<<24) | (src[srcIdx+6]<<16)
						| (src[srcIdx+1]<<8) | (src[srcIdx] & 0xff)) & 0xff;
				}
				catch (IllegalStateException e)
				{
					resultAlpha = a;
					b = JavaImageHelper.as8BitColorComponent((src[srcIdx+1] & 0xff)<<8	| (src[srcIdx] & 0xff)) & 0xFF;
					if (a != 0)
					{
						b = b * 0xFF / a;
					}
				}

				// Green comes from bytes 2-3 and blue from bytes 0-1, so the buffer's first word
				// ends up as the lowest byte of the pixel.
				srcImage.setRGB(lockX+x, lockY+y, (resultAlpha<<24) | (r<<16) | (g<<8) | b);
			}
		}
	}

	/**
	 * Uses the same scaling as the ARGB unlocker: high 0x20 and low 0 give D = 8160, and 8160>>5 =
	 * 255, which still fits a byte.
	 */
	private int alpha(byte[] src, int srcIdx)
	{
		int a = src[srcIdx+6] & 0xff;
		int D = (src[srcIdx+7] & 0xff) * 255 + a;

		return (D>>5) > 0xFF ? (JavaImageHelper.as8BitColorComponent(D) & 0xFF) : ((D>>5) & 0xFF);
	}
}
