package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * Base of the PDF font objects (CidFont, Type3Font, and through FontEncoding Type0Font and
 * TrueTypeFont): holds the font's indirect reference and dictionary, the loaded font program and the
 * embedded/subset and substitution state, and a cache of computed metrics; answers what the font
 * dictionary alone decides.
 */
public abstract class FontBase
{
	private EngineImageRef reference;
	private PdfDictionary dictionary;
	private FontProgram fontProgram;
	private boolean embedded;
	private boolean subset;
	private boolean substituted;
	private PdfName resourceName;
	/**
	 * Metrics computed once per font (keyed by name, e.g. "EngineDescent"); cleared by invalidate().
	 */
	protected final Dictionary2<String, Object> metricCache = new Dictionary2<String, Object>();

	protected FontBase(EngineImageRef reference)
	{
		this.reference = reference;
		if (reference != null)
		{
			this.dictionary = reference.asDictionary();
		}
	}

	protected FontBase(PdfDictionary dictionary)
	{
		this.dictionary = dictionary;
	}

	/**
	 * Reads the font from its reference: the dictionary it points at becomes the font dictionary,
	 * then the subclass hook init runs.
	 */
	protected void initialize()
	{
		if (this.reference != null && this.reference.asDictionary() != null)
		{
			this.dictionary = this.reference.asDictionary();
		}

		init(this.reference);
	}

	/**
	 * Hook for the subclasses, run by initialize() with the font's reference.
	 */
	public void init(EngineImageRef binding)
	{
	}

	public PdfDictionary getDictionary()
	{
		return this.dictionary;
	}

	public void setDictionary(PdfDictionary value)
	{
		this.dictionary = value;
	}

	public int getObjectNumber()
	{
		return this.reference == null ? 0 : this.reference.getObjectNumber();
	}

	public EngineImageRef getObjectReference()
	{
		return this.reference;
	}

	public PdfObject getPdfObject()
	{
		return this.dictionary;
	}

	/**
	 * The BaseFont entry, or null when the dictionary has none.
	 */
	public PdfName getNameObject()
	{
		PdfObject value = entry("BaseFont");
		return value == null ? null : value.asName();
	}

	public boolean hasName()
	{
		return getNameObject() != null;
	}

	/**
	 * The BaseFont name without its subset tag ("ABCDEF+"), or null.
	 */
	public String getFontName()
	{
		PdfName name = getNameObject();
		if (name == null)
		{
			return null;
		}

		String tag = getSubsetTag();
		return tag == null ? name.getName() : name.getName().substring(tag.length() + 1);
	}

	/**
	 * The six capital letters before the '+' of a subset font's BaseFont name, or null.
	 */
	public String getSubsetTag()
	{
		PdfName name = getNameObject();
		if (name == null || name.getName() == null || name.getName().length() < 7 || name.getName().charAt(6) != '+')
		{
			return null;
		}

		for (int i = 0; i < 6; i++)
		{
			char c = name.getName().charAt(i);
			if (c < 'A' || c > 'Z')
			{
				return null;
			}
		}

		return name.getName().substring(0, 6);
	}

	public PdfName getSubtype()
	{
		PdfObject value = entry("Subtype");
		return value == null ? null : value.asName();
	}

	public boolean isSubset()
	{
		return this.subset;
	}

	public void setSubset(boolean value)
	{
		this.subset = value;
	}

	public boolean isEmbedded()
	{
		return this.embedded;
	}

	public void setEmbedded(boolean value)
	{
		this.embedded = value;
	}

	/**
	 * True when the font stands in for another (a substitute was chosen for it).
	 */
	public boolean isSubstituted()
	{
		return this.substituted;
	}

	public void setSubstitute(boolean value)
	{
		this.substituted = value;
	}

	/**
	 * False here; Type3Font answers true.
	 */
	public boolean isType3()
	{
		return false;
	}

	/**
	 * The name the font goes by in the resources (the key under /Font).
	 */
	public PdfName getResourceName()
	{
		return this.resourceName;
	}

	public void setResourceName(PdfName value)
	{
		this.resourceName = value;
	}

	/**
	 * Forgets the metrics computed so far; they are computed again on the next request.
	 */
	public void invalidate()
	{
		this.metricCache.clear();
	}

	public FontProgram getFontProgram()
	{
		return this.fontProgram;
	}

	public void setFontProgram(FontProgram value)
	{
		this.fontProgram = value;
	}

	public boolean isLoaded()
	{
		return this.fontProgram != null;
	}

	/**
	 * Drops the loaded font program; it is loaded again on the next request.
	 */
	public void release()
	{
		this.fontProgram = null;
	}

	/**
	 * Width of the descriptor's FontBBox (its xMax, glyph space of 1000 units) at the given size;
	 * 0 when there is no bounding box.
	 */
	public double getScaledWidth(double fontSize)
	{
		return fontBBoxValue(2) / 1000.0 * fontSize;
	}

	/**
	 * The descriptor's FontBBox yMin (glyph space of 1000 units) at the given size; 0 when there is
	 * no bounding box.
	 */
	public double getScaledHeight(double fontSize)
	{
		return fontBBoxValue(1) / 1000.0 * fontSize;
	}

	/**
	 * The font's /FontDescriptor dictionary, or null when the font has none.
	 */
	public GlyphMap getFontDescriptor()
	{
		PdfObject descriptor = entry("FontDescriptor");
		return descriptor == null || descriptor.asDictionary() == null ? null : new DescriptorDictionary(descriptor.asDictionary());
	}

	private double fontBBoxValue(int index)
	{
		PdfObject descriptor = entry("FontDescriptor");
		if (descriptor == null || descriptor.asDictionary() == null)
		{
			return 0.0;
		}

		PdfObject box = descriptor.asDictionary().get("FontBBox");
		if (box == null || box.resolve().asArray() == null || box.resolve().asArray().size() <= index)
		{
			return 0.0;
		}

		PdfObject value = box.resolve().asArray().getItem(index).resolve();
		return value.asNumber() == null ? 0.0 : value.asNumber().toDouble();
	}

	private PdfObject entry(String key)
	{
		if (this.dictionary == null || !this.dictionary.containsKey(key))
		{
			return null;
		}

		PdfObject value = this.dictionary.get(key);
		return value == null ? null : value.resolve();
	}
}
