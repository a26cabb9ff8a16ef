/*
 * Caches named properties under a double key built from a string and a glyph, name or boolean
 * value, so repeated lookups with equal inputs return the same PropertyBase instead of a new one.
 * lookup derives the key, reads the entry held by the FontCache base cache if one exists, and
 * otherwise creates and stores a NamedProperty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;

public class DoubleKeyCache extends FontCache.BaseCache<Double, PropertyBase> {

	private static final int MAX_ENTRIES = 50000;

	public DoubleKeyCache(FontCache fontCache) {
		super(fontCache);
	}

	private double hashWithFloat(String text, float flt) {
		// A null text yields Double.MAX_VALUE, so every null key shares one entry.
		if (text == null) {
			return Double.MAX_VALUE;
		}
		return (double) text.hashCode() * Float.valueOf(flt).hashCode();
	}

	private double hashWithText(String text, String str) {
		if (text == null || str == null) {
			return Double.MAX_VALUE;
		}
		if ("".equals(str)) {
			return text.hashCode() * Float.MAX_VALUE - 1.0F;
		}
		return text.hashCode() * str.hashCode();
	}

	/**
	 * Reports the dictionary as full at 50000 entries or more; what that triggers is decided in
	 * the base cache.
	 */
	@Override
	protected boolean isFull(SynchronizedDictionary<Double, PropertyBase> collection) {
		return collection.size() >= MAX_ENTRIES;
	}

	public PropertyBase lookup(String key, Object o) {

		PropertyBase value = null;
		Double hash;
		// Glyph properties are keyed by their float value, and names and booleans by their string
		// form; any other object returns null without touching the cache.
		GlyphProperty glyphProperty = TypeHelper.tryCast(o, GlyphProperty.class);
		if (glyphProperty != null) {
			hash = hashWithFloat(key, glyphProperty.toFloat());
		}
		else {
			PdfName name = TypeHelper.tryCast(o, PdfName.class);
			if (name != null) {
				hash = hashWithText(key, name.toString());
			}
			else {
				PdfBoolean bool = TypeHelper.tryCast(o, PdfBoolean.class);
				if (bool == null) {
					return null;
				}
				hash = hashWithText(key, bool.toString());
			}
		}
		if (super.getEntries().containsKey(hash)) {
			// tryGetValue hands the value back through this one-element array.
			PropertyBase[] out = new PropertyBase[] { null };
			super.tryGetValue(hash, out);
			value = out[0];
		}
		else {
			value = new NamedProperty(key, o);
			super.put(hash, value);
		}

		return value;
	}
}
