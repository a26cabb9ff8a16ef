/*
 * Reads a font descriptor PdfDictionary afresh on each call. entry finds the key and calls
 * resolve() on its value, then number and stream convert the result with asNumber or asStream. A
 * null dictionary, an absent key or a null stored value all give null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * A font's /FontDescriptor dictionary read as a GlyphMap (FontBase.getFontDescriptor gives it):
 * the entries are read from the dictionary each time, so changes to it show at once.
 */
public class DescriptorDictionary implements GlyphMap
{
	private final PdfDictionary dictionary;

	public DescriptorDictionary(PdfDictionary dictionary)
	{
		this.dictionary = dictionary;
	}

	public PdfDictionary getDictionary()
	{
		return this.dictionary;
	}

	public int getFlags()
	{
		// An absent or null /Flags reads as 0, so every flag bit counts as clear.
		GlyphProperty flags = number("Flags");
		return flags == null ? 0 : flags.intValue();
	}

	public ContentStream getFontFile()
	{
		return stream("FontFile");
	}

	public ContentStream getFontFile2()
	{
		return stream("FontFile2");
	}

	public ContentStream getFontFile3()
	{
		return stream("FontFile3");
	}

	/**
	 * The /MissingWidth entry, or null.
	 */
	public GlyphProperty getDefaultWidth()
	{
		return number("MissingWidth");
	}

	public GlyphProperty getAscentObject()
	{
		return number("Ascent");
	}

	public GlyphProperty getDescentObject()
	{
		return number("Descent");
	}

	private GlyphProperty number(String key)
	{
		PdfObject value = entry(key);
		return value == null ? null : value.asNumber();
	}

	private ContentStream stream(String key)
	{
		PdfObject value = entry(key);
		return value == null ? null : value.asStream();
	}

	private PdfObject entry(String key)
	{
		// containsKey is tested first, so a missing key returns null without calling get.
		if (this.dictionary == null || !this.dictionary.containsKey(key))
		{
			return null;
		}

		PdfObject value = this.dictionary.get(key);
		return value == null ? null : value.resolve();
	}
}
