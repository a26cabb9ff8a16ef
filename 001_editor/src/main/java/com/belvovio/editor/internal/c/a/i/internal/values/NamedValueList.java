/*
 * Builds an ordered list from a CssValueList in which each term becomes either a VoiceGender
 * keyword or plain text. The outer constructor walks the list once. The nested KeywordOrText holds
 * one entry, with one of its two fields set, and its toString renders that entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.constants.internal.kinds.VoiceGender;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

import java.util.Iterator;

public class NamedValueList extends StyleValue
{
	public static NamedValueList create(CssValue node)
	{
		return new NamedValueList(node);
	}

	public IGenericList<KeywordOrText> getValues()
	{
		return values;
	}

	private NamedValueList(CssValue node)
	{
		super(node);
		values = new List<KeywordOrText>();
		Iterator iterator = TypeHelper.cast(node, CssValueList.class).iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each entry is cast to CssProperty, so a list that holds any other value kind
				// throws ClassCastException. The three voice keywords are matched by identity, and
				// any other term keeps its label as text.
				CssProperty item = (CssProperty) iterator.next();
				if (item == Keywords.maleVoice)
					values.addItem(KeywordOrText.ofKeyword(VoiceGender.MALE));
				else if (item == Keywords.femaleVoice)
					values.addItem(KeywordOrText.ofKeyword(VoiceGender.FEMALE));
				else if (item == Keywords.childVoice)
					values.addItem(KeywordOrText.ofKeyword(VoiceGender.CHILD));
				else
					values.addItem(KeywordOrText.ofText(item.getLabel()));
			}
		}
		finally
		{
			// Disposal runs even when a cast or a lookup above throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private final IGenericList<KeywordOrText> values;

	/**
	 * Created only through ofText and ofKeyword. ofText leaves keyword null, and toString relies
	 * on that to choose the text branch.
	 */
	public static class KeywordOrText
	{
		public VoiceGender getKeyword()
		{
			return keyword;
		}

		public String getText()
		{
			return text;
		}

		private KeywordOrText(String text)
		{
			keyword = null;
			this.text = text;
		}

		private KeywordOrText(VoiceGender keyword)
		{
			this.keyword = null;
			this.keyword = keyword;
		}

		static KeywordOrText ofText(String text)
		{
			return new KeywordOrText(text);
		}

		static KeywordOrText ofKeyword(VoiceGender keyword)
		{
			return new KeywordOrText(keyword);
		}

		public String toString()
		{
			TextBuilder2 sb = new TextBuilder2();
			// A null keyword marks a text entry, which is formatted through appendFormat with the
			// text as its only argument; keyword entries use the format of the registered
			// VoiceGender handler.
			if (keyword == null)
				sb.appendFormat("'{0}'", new Object[]{text});
			else
				sb.append((String) HandlerRegistry.getValueHandler(VoiceGender.class).format(keyword));
			return sb.toString();
		}

		private VoiceGender keyword;
		private String text;
	}
}
