/*
 * Picks a face for a font name from a set of candidate faces, each stored with its style flags.
 * Faces are added with add. findMatch first looks for a face whose flags and name both match;
 * unless strict, it then relaxes the requested flags, and finally falls back to any face.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class FontCandidateSet
{
	private final String fontName;
	/**
	 * Maps each added face to the style flags it reported when added; adding the same face key
	 * again overwrites its flags instead of adding an entry.
	 */
	private final Dictionary<FontFace, Integer> keyFlags;

	public FontCandidateSet(String fontName)
	{
		this.fontName = fontName;
		this.keyFlags = new Dictionary<FontFace, Integer>();
	}

	public final int size()
	{
		return this.keyFlags.size();
	}

	public final void add(FontFace font)
	{
		this.keyFlags.set_Item(font, font.getStyle());
	}

	/**
	 * Each non-strict step clears one bit from the original styleFlags, not from the previous
	 * attempt, and ignores the name. Example with styleFlags 6: the steps search for flags 2, 6,
	 * 4, 6 and then 0. Because 6 has no 8 bit, the second step retries 6 with any name.
	 */
	public final FontFace findMatch(int styleFlags, boolean strict)
	{
		FontFace[] matchingKey = {null};
		boolean result = this.findByFlagsAndName(styleFlags, this.fontName, matchingKey);
		if (result)
		{
			return matchingKey[0];
		}

		if (strict)
		{
			return null;
		}

		// each attempt clears a single bit of the requested style
		result = this.findByFlags(styleFlags & ~4, matchingKey);
		if (result)
		{
			return matchingKey[0];
		}

		result = this.findByFlags(styleFlags & ~8, matchingKey);
		if (result)
		{
			return matchingKey[0];
		}

		result = this.findByFlags(styleFlags & ~2, matchingKey);
		if (result)
		{
			return matchingKey[0];
		}

		result = this.findByFlags(styleFlags & ~1, matchingKey);
		if (result)
		{
			return matchingKey[0];
		}

		result = this.findByFlags(0, matchingKey);
		if (result)
		{
			return matchingKey[0];
		}

		// if everything failed: just get the first font from the dictionary.
		Iterator<FontFace> iterator = this.keyFlags.getKeys().iterator();
		try
		{
			if (!iterator.hasNext())
			{
				return null;
			}
			
			return iterator.next();
		}
		finally
		{
			if (Operators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	private final boolean findByFlags(int styleFlags, FontFace[] key)
	{
		for (KeyValuePair<FontFace, Integer> pair : this.keyFlags)
		{
			if (pair.getValue() == styleFlags)
			{
				key[0] = pair.getKey();
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first match in the dictionary's iteration order; the name comparison is
	 * case-sensitive.
	 */
	private final boolean findByFlagsAndName(int styleFlags, String fontName, FontFace[] key)
	{
		for (KeyValuePair<FontFace, Integer> pair : this.keyFlags)
		{
			if (pair.getValue() == styleFlags && pair.getKey().getName().equals(fontName))
			{
				key[0] = pair.getKey();
				return true;
			}
		}

		return false;
	}
}
