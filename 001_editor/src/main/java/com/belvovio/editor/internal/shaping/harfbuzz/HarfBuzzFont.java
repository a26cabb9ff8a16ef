package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.shaping.internal.ExceptionLogger;
import com.belvovio.editor.internal.shaping.internal.IDisposableResource;
import com.belvovio.editor.internal.shaping.internal.MapUtils;
import com.belvovio.editor.internal.shaping.internal.MutableInt;

/**
 * A helper class which provides methods to load fonts needed for using HarfBuzz library.
 */
public final class HarfBuzzFont implements IDisposableResource
{
	private boolean disposed = false;
	private long fontHandle;

	/**
	 * Wrapper method to load a font file into HarfBuzz font.
	 *
	 * @param fontPath The full path of the font to be loaded
	 * @return A valid font object, or null if font loading was not possible
	 */
	public static HarfBuzzFont loadFont(String fontPath, int id)
	{
		// Any failure, from reading the file or from fromBytes, is logged and yields null instead
		// of an exception.
		try
		{
			byte[] blob = MapUtils.getBytes(fontPath);
			return fromBytes(blob, id);
		}
		catch (Throwable ex)
		{
			ExceptionLogger.log(ex);
		}
		return null;
	}

	/**
	 * Throws RuntimeException when the native side returns a 0 handle.
	 */
	public static HarfBuzzFont fromBytes(byte[] blob, int id)
	{
		long fontHandle = HB.hb_font_create_from_data(blob, id);
		if (fontHandle == 0)
		{
			throw new RuntimeException("Font cannot be created");
		}

		HarfBuzzFont font = new HarfBuzzFont();
		font.fontHandle = fontHandle;
		return font;
	}

	/**
	 * Shape the text content of a Harfbuzz buffer.
	 */
	public final void shape(HarfBuzzBuffer buffer, FeatureInfo[] features)
	{
		// Native errors are logged, not rethrown, so the caller cannot tell whether the buffer was
		// shaped.
		try
		{
			HB.hb_shape(
				this.fontHandle,
				buffer.getBufferHandle(),
				features,
				(features == null || features.length <= 0 ? 0 : features.length));
		}
		catch (Throwable ex)
		{
			ExceptionLogger.log(ex);
		}
	}

	/**
	 * Adds the glyph origin for the given direction to the given coordinates.
	 */
	public final void addGlyphOrigin(int glyph, int direction, MutableInt x, MutableInt y)
	{
		// The native call returns new coordinates rather than changing x and y, so both are
		// written back.
		int[] ret = HB.hb_font_add_glyph_origin_for_direction(
			this.fontHandle,
			glyph,
			direction,
			x.get(),
			y.get());

		x.set(ret[0]);
		y.set(ret[1]);
	}

	@Override
	public final void dispose()
	{
		destroyFont();
	}

	/**
	 * A second call does nothing; the handle is destroyed at most once.
	 */
	private void destroyFont()
	{
		if (disposed)
			return;

		HB.hb_font_destroy(fontHandle);
		disposed = true;
	}
}
