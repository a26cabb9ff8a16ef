/*
 * Stores glyph rectangles keyed by each rectangle's left value and resolves a character code to a
 * rectangle. findGlyph does the keyed lookup and can retry with the code moved into or out of the
 * private-use range. The other lookups fall back through getFallbackGlyph, which prefers the set
 * default glyph, then the space glyph, then a default built from the first stored glyph and cached
 * for later calls. An empty cache with no default makes the fallbacks throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class GlyphCache
{
	private final Dictionary<Integer, IntRect> glyphsByCode;
	private IntRect defaultGlyph;

	/**
	 * When true, a miss in findGlyph is retried once with the private-use mapping of the code.
	 */
	private boolean fallbackEnabled;
	public GlyphCache(boolean fallbackEnabled)
	{
		this.glyphsByCode = new Dictionary<>();

		this.fallbackEnabled = fallbackEnabled;
	}


	/**
	 * Returns null rather than a fallback glyph when neither the code nor its mapped form is
	 * stored.
	 */
	public final IntRect findGlyph(int code)
	{
		IntRect[] rects = {null};
		boolean got = glyphsByCode.tryGetValue(code, rects);
		IntRect rect = rects[0];
		if (got)
		{
			return rect;
		}
		else if (fallbackEnabled)
		{
			boolean isPrivateUse = FontSymbolUtils.isPrivateUse(code);
			rects[0] = rect;
			// A private-use code is tried in its mapped-out form, and any other code in its
			// private-use form, so one stored glyph can serve both forms.
			glyphsByCode.tryGetValue(isPrivateUse
					? (int) FontSymbolUtils.fromPrivateUse(code)
					: (int) FontSymbolUtils.toPrivateUse(code), rects);
			rect = rects[0];
			return rect;
		}
		return null;
	}

	public final int getGlyphCount()
	{
		return glyphsByCode.size();
	}

	/**
	 * A glyph with the same left value as a stored one replaces it, so getGlyphCount counts
	 * distinct left values.
	 */
	public final void addGlyph(IntRect glyph)
	{
		glyphsByCode.set_Item(glyph.getLeft(), glyph);
	}


	public final IntRect getDefaultGlyph()
	{
		return defaultGlyph;
	}

	public final void setDefaultGlyph(IntRect defaultGlyph)
	{
		this.defaultGlyph = defaultGlyph;
	}


	public final IntRect getGlyphOrDefault(int code)
	{
		IntRect glyph = findGlyph(code);
		if (glyph != null)
		{
			return glyph;
		}

		return getFallbackGlyph();
	}

	/**
	 * Does a linear scan of all stored glyphs, comparing getTop with id. The first match in
	 * iteration order wins.
	 */
	public final IntRect findGlyphById(int id)
	{
		Iterator<IntRect> $enum = glyphsByCode.getValues().iterator();
		try
		{
			while ($enum.hasNext())
			{
				IntRect glyph = ($enum.next());
				if (glyph.getTop() == id)
				{
					return glyph;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator($enum, IDisposable.class))
				(($enum) instanceof IDisposable
						? (IDisposable)($enum) : null).dispose();
		}

		return getFallbackGlyph();
	}

	public final IntRect findGlyphByChar(int ch)
	{
		Iterator<IntRect> $enum = glyphsByCode.getValues().iterator();
		try
		{
			while ($enum.hasNext())
			{
				IntRect glyph = ($enum.next());
				// The cast keeps only the low 16 bits of ch, so a code above 0xFFFF is compared as
				// its truncated value.
				if (glyph.getTop() == (char) ch)
				{
					return glyph;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator($enum, IDisposable.class))
				(($enum) instanceof IDisposable
						? (IDisposable)($enum) : null).dispose();
		}

		return getFallbackGlyph();
	}
	private IntRect getFallbackGlyph()
	{
		if (defaultGlyph != null)
		{
			return defaultGlyph;
		}

		// Goes through findGlyph, so with fallback enabled the private-use form of the space can
		// also match.
		IntRect space = findGlyph(' ');
		if (space != null)
		{
			return space;
		}

		IGenericEnumerator<IntRect> $enum =
				glyphsByCode.getValues().iterator();
		IntRect first = $enum.hasNext() ? $enum.next() : null;
		if (first != null)
		{
			// The built glyph is cached in defaultGlyph, so later fallbacks return it at once.
			defaultGlyph =
					new IntRect(50, 0, first.getRight(), first.getBottom());

			return defaultGlyph;
		}

		throw new InvalidOperationException("Cannot find a glyph for this character code.");
	}
}
