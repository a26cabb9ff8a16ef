/*
 * Adds an outline or glow-like edge to a rendered shape by drawing it as raster images and merging
 * them. The first split group is rendered as a background at 200 DPI and as a foreground that is
 * outlined and encoded at a pixel size derived from the property value. blendImages keeps the
 * lower byte of the two at each position, and the merged image replaces the group inside a new
 * result. Bitmaps and streams are disposed in finally blocks, so they are released even when
 * rendering throws.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.OutlineEffect;
import com.belvovio.editor.internal.support.internal.PixelBuffer;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ImageEffectProcessor extends DrawingRenderer
{
	private DoubleValueProperty source;

	public ImageEffectProcessor(DoubleValueProperty grow, RenderContext3 context)
	{
		super(context);
		this.source = grow;
	}

	@Override
	public final ShapeResult prepareContext(ShapeResult result) throws Exception
	{
		// Nothing to do for a negligible value.
		if (NumberUtil.isZero(source.getValue()))
			return result;

		ShapeResult[] groups = NodeSplitter.split(result, 32768);
		byte[] backBytes = renderWithDpi(groups[0], 200.0f, ColorValue2.BACKGROUND);
		// When the background cannot be rendered, the original result is kept instead of a partial
		// effect.
		if (backBytes == null)
			return result;

		byte[] foreBytes = renderForeground(groups[0]);

		byte[] outlineBytes = blendImages(backBytes, foreBytes, false);

		RectF bounds = getGraphics().measure((ShapeElement2) groups[0]);
		GlyphBox box = new GlyphBox(bounds.getWidth(), bounds.getHeight(), outlineBytes);

		// The returned result holds the merged bitmap sized to the first group's measured bounds,
		// plus the second group unchanged if the split produced one.
		ShapeResult filter = new ShapeResult();
		filter.addItem(box);
		if (groups[1] != null)
			filter.addItem(groups[1]);
		return filter;
	}

	/**
	 * Three paths: with the extra flag set, the default rendering is post-processed at the value's
	 * pixel size; otherwise rendering mode 0 uses 48 DPI and any other mode uses 96 DPI.
	 */
	private byte[] renderForeground(ShapeResult results) throws Exception
	{
		if (getContext().isExtraFlag())
		{
			byte[] content = renderDefault(results);

			byte[] result = StyleResolver2.processImageBytes(content, toPixels(source.getValue()),
					ColorValue2.NEUTRAL, isDmlRenderingDisabled());
			return result;
		}

		if (getContext().getDmlEffectsRenderingMode() == 0)
		{
			return renderImage(results, 48.0f);
		}

		return renderImage(results, 96.0f);
	}

	private byte[] renderImage(ShapeResult results, float dpi) throws Exception
	{
		ShapeResult visitor = ScopeStackVisitor.collect(results, (float) source.getValue(), false);

		// The value is scaled from 96 DPI to the chosen resolution, so at 48 DPI it is halved
		// before the conversion to pixels.
		int subPixels = toPixels(source.getValue() * (dpi / 96.0f));
		// The fallback applies only below 96 DPI; at 96 DPI a small pixel count is kept as it is.
		if (subPixels <= 2 && !NumberUtil.areClose(dpi, 96.0f))
		{
			// Too few pixels at the reduced resolution, so fall back to 96 DPI.
			dpi = 96.0f;
			subPixels = toPixels(source.getValue());
		}

		byte[] content = renderWithDpi(visitor, dpi, ColorValue2.FOREGROUND);

		Bitmap2 bitmap = new Bitmap2(content);
		try
		{
			bitmap.applyEffect(new OutlineEffect(ColorValue2.FOREGROUND, 0));

			BitmapEncoder encoder = new BitmapEncoder(bitmap);
			encoder.encode(subPixels, false, true);
			return encoder.getImageBytes();
		}
		finally
		{
			bitmap.dispose();
		}
	}

	/**
	 * Both images must decode; the foreground is stretched onto a bitmap the size of the
	 * background so the two pixel buffers line up byte for byte.
	 */
	static byte[] blendImages(byte[] backBytes, byte[] foreBytes, boolean inverted) throws Exception
	{
		Bitmap2 background = new Bitmap2(backBytes);
		try
		{
			Bitmap2 shaded = new Bitmap2(background.getWidth(), background.getHeight());
			try
			{
				Bitmap2 foreground = new Bitmap2(foreBytes);
				try
				{
					foreground.drawInto(new CellRange(0, 0, foreground.getWidth(), foreground.getHeight()),
							shaded, new CellRange(0, 0, shaded.getWidth(), shaded.getHeight()));
				}
				finally
				{
					foreground.dispose();
				}

				PixelBuffer fore = shaded.lockPixels();
				PixelBuffer back = background.lockPixels();
				for (int i = 0, count = fore.length(); i < count; i++)
				{
					// Keep the smaller of the two byte values.
					byte a = inverted ? (byte) (255 - (fore.getByte(i) & 0xFF)) : fore.getByte(i);
					int b = back.getByte(i) & 0xFF;

					// For example, a background byte of 200 against a foreground byte of 120
					// becomes 120, while a background byte of 100 stays 100.
					if (b > (a & 0xFF))
						back.setByte(i, a);
				}
			}
			finally
			{
				shaded.dispose();
			}

			ByteStream2 stream = new ByteStream2();
			try
			{
				// The merged pixels are written back from the background bitmap, since the loop
				// changed its buffer in place.
				background.saveTo(stream, 6);

				return MapUtil.toByteArray(stream);
			}
			finally
			{
				stream.close();
			}
		}
		finally
		{
			background.dispose();
		}
	}
}
