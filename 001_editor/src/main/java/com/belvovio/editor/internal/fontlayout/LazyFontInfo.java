package com.belvovio.editor.internal.fontlayout;

import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * Flags, size and family are each computed on first request and kept. Later changes to the node's
 * style are not picked up.
 */
public class LazyFontInfo
{
	private StyledNode document;
	private Nullable<Integer> cachedFlags;
	private Nullable<Float> cachedSize;
	private String cachedFamily;

	public LazyFontInfo(StyledNode docNode)
	{
		cachedFlags = new Nullable<>();
		cachedSize = new Nullable<>();
		this.document = docNode;
	}

	/***
	 * Gets several light style properties of the font as bit flags:
	 * 0 - bold
	 * 1 - italic
	 * 2 - underline
	 * 3 - strikethrough
	 */
	public final int getFlags()
	{
		// A Nullable with no value marks the flags as not yet computed.
		if (Nullable.areEqual(cachedFlags, null))
		{
			// Each getter builds its own FontInfo2, so the style properties are read separately
			// for each cached value.
			FontInfo2 info = new FontInfo2(document);
			cachedFlags = new Nullable<Integer>(Integer.valueOf(info.getStyleFlags()));
		}
		return cachedFlags.getValue();
	}

	/***
	 * Gets the size of the font.
	 * @return Size of the font.
	 */
	public final float getSize()
	{
		if (Nullable.areEqual(cachedSize, null))
		{
			FontInfo2 info = new FontInfo2(document);
			cachedSize = new Nullable<Float>(Float.valueOf(info.getFontSize()));
		}
		return cachedSize.getValue();
	}

	/***
	 * Gets the family name of the font.
	 * @return Family name of the font.
	 */
	public final String getFamily()
	{
		if (cachedFamily == null)
		{
			FontInfo2 info = new FontInfo2(document);
			cachedFamily = info.getFontFamily();
		}
		return cachedFamily;
	}
}
