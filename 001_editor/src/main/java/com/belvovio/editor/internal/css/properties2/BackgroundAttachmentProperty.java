/*
 * Describes the background-attachment property to the ExpressionParser base through a two-entry
 * keyword table for fixed and scroll, with scroll as the default and a fixed index of 18.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class BackgroundAttachmentProperty extends ExpressionParser
	{
		/**
		 * This table is shared by every instance and filled once when the class loads. getKeywords
		 * returns this same table rather than a copy.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("fixed", CssValues.Constants.fixedKeyword);
			keywords.put("scroll", CssValues.Constants.scrollKeyword);
		}

		@Override
		public String getName()
		{
			return "background-attachment";
		}

		@Override
		public int getIndex()
		{
			return 18;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			return CssValues.Constants.scrollKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
