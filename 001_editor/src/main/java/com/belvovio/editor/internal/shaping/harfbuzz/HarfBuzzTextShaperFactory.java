/*
 * Creates HarfBuzz text shapers from a font path or from font bytes. It also exposes a shared
 * factory that wraps a new instance in BasicTextShaperCache, built once when the class is
 * initialized.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.layout4.BasicTextShaperCache;
import com.belvovio.editor.internal.layout4.ITextShaper;
import com.belvovio.editor.internal.layout4.ITextShaperFactory;

public class HarfBuzzTextShaperFactory implements ITextShaperFactory
{
	/**
	 * Set in the static initializer, so getInstance returns the same cached factory on every call.
	 */
	private static ITextShaperFactory INSTANCE = create();

	@Override
	public ITextShaper getTextShaper(String fontPath, int id)
	{
		if (fontPath == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: fontPath");

		// Each call builds a new shaper that loads the font from the given path.
		return new HarfBuzzTextShaper(fontPath, id);
	}

	@Override
	public ITextShaper getTextShaper(String fontId, byte[] fontBlob, int id)
	{
		if (fontId == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: fontId");
		if (fontId == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: fontBlob");

		return new HarfBuzzTextShaper(fontBlob, id);
	}

	public static ITextShaperFactory create()
	{
		return new BasicTextShaperCache(new HarfBuzzTextShaperFactory());
	}

	/**
	 * Default cached instance.
	 */
	public static ITextShaperFactory getInstance()
	{
		return INSTANCE;
	}
}
