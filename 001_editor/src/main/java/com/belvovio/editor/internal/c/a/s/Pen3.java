/*
 * Blends two bitmaps pixel by pixel using a weight passed on each call, then draws the source
 * bitmap onto a render context. accept stores the weight in a field before blending, because the
 * per-pixel callback given to PixelOps.blendImages reads that field instead of receiving the
 * weight as an argument. The static blendPixel does the per-channel arithmetic.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.drawing6.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pixels2.PixelOps;

class Pen3 implements ValueCallback
{
	private final RasterBitmap source;
	private final RasterBitmap target;
	private float value;

	public Pen3(RasterBitmap source, RasterBitmap target)
	{
		this.source = source;
		this.target = target;
	}

	@Override
	public final void accept(float value, RenderContext2 destination)
	{
		this.value = value;
		PixelOps.blendImages(source, target, new BinaryDelegate<Integer, Integer, Integer>()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Export.FramesStream.TransitionEffects.FadeWithAlphaEffect.GetPixel(int,int)";
			}

			@Override
			public Integer invoke(Integer pixel1, Integer pixel2)
			{
				return blendPixel(pixel1.intValue(), pixel2.intValue());
			}
		});
		// Runs only after blendImages returns, and draws the source bitmap at the context's
		// origin.
		destination.fillImageOffset(source, 0, 0);
	}

	private int blendPixel(int pixel1, int pixel2)
	{
		return blendPixel(pixel1, pixel2, this.value);
	}

	// Interpolates every channel linearly between the two pixels by the given weight.
	static int blendPixel(int pixel1, int pixel2, float alpha)
	{
		Color2 c1 = Color2.fromArgb(pixel1);
		c1 = c1.copy();
		Color2 c2 = Color2.fromArgb(pixel2);
		c2 = c2.copy();

		Color2 dst = new Color2();
		float malpha = 1.0F - alpha;
		// Each channel is c1*(1-alpha)+c2*alpha, read as 0 to 255 through the 0xFF mask. For alpha
		// 0.25, reds of 200 and 40 give 150+10 = 160. Alpha 0 yields pixel1's channels and alpha 1
		// yields pixel2's.
		dst.alpha = TypeHelper.toByte(Float.valueOf((c1.alpha & 0xFF) * malpha + (c2.alpha & 0xFF) * alpha), 13);
		dst.red = TypeHelper.toByte(Float.valueOf((c1.red & 0xFF) * malpha + (c2.red & 0xFF) * alpha), 13);
		dst.green = TypeHelper.toByte(Float.valueOf((c1.green & 0xFF) * malpha + (c2.green & 0xFF) * alpha), 13);
		dst.blue = TypeHelper.toByte(Float.valueOf((c1.blue & 0xFF) * malpha + (c2.blue & 0xFF) * alpha), 13);
		return dst.toArgb();
	}
}
