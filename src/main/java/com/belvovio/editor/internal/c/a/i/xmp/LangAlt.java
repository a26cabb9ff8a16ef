/*
 * Builds an rdf:Alt XML fragment from a map of language tags to values, writing one rdf:li element
 * with an xml:lang attribute per entry. Values are escaped once when they are added, and
 * getXmlValue writes the entries in the map's key order.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.bundled.lib.graphics.internal.markup.XmlEscaper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

public class LangAlt implements IXmlValue
{
	private static final String DEFAULT_LANGUAGE = "x-default";
	private static final boolean HAS_DEFAULT = false;

	protected Dictionary<String, String> languages = new Dictionary<String, String>();

	/**
	 * Seeds the map with the x-default entry, so the given value is written as the alternative for
	 * no particular language.
	 */
	public LangAlt(String defaultValue)
	{
		this();
		addLanguage(DEFAULT_LANGUAGE, defaultValue);
	}

	public LangAlt()
	{

	}

	/**
	 * A second call with the same language goes through set_Item, which leaves a single entry for
	 * that tag.
	 */
	public void addLanguage(String language, String langValue)
	{
		setLanguageValue(language, XmlEscaper.escape(langValue, false));
	}

	@Override
	public String toString()
	{
		return getXmlValue();
	}

	@Override
	public String getXmlValue()
	{
		TextBuilder sb = new TextBuilder();
		sb.append("<rdf:Alt>");

		Iterator<String> keyEnumerator = languages.getKeys().iterator();
		try
		{
			while (keyEnumerator.hasNext())
			{
				String key = keyEnumerator.next();
				sb.append(formatLangItem(key));
			}
		}
		finally
		{
			if (Operators.is(keyEnumerator, IDisposable.class))
			{
				((IDisposable)keyEnumerator).dispose();
			}
		}


		sb.appendFormat("</{0}>", new Object[]{"rdf:Alt"});
		return sb.toString();
	}

	private String getLanguageValue(String lang)
	{
		String[] out = new String[1];
		// The out array stays at null for a tag that is not in the map, so the method returns null
		// in that case.
		languages.tryGetValue(lang, out);
		return out[0];
	}

	private void setLanguageValue(String lang, String langValue)
	{
		languages.set_Item(lang, langValue);
	}

	private String formatLangItem(String lang)
	{
		// For tag en and a plain value Hi this gives <rdf:li xml:lang="en">Hi</rdf:li>.
		return StringHelper.format("<{0} xml:lang=\"{1}\">{2}</{0}>", new Object[]{"rdf:li", lang, getLanguageValue(lang)});
	}
}
