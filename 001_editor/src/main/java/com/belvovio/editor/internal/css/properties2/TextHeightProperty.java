/*
 * Describes text-height to the ExpressionParser base through a four-entry keyword table of auto,
 * font-size, text-size and max-size, with auto as the default and a fixed index of 253.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class TextHeightProperty extends ExpressionParser
	{
		/**
		 * This table is built once at class load and shared by all instances. getKeywords returns
		 * this same object.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("auto", CssValues.Constants.autoKeyword);
			keywords.put("font-size", CssValues.Constants.fontSizeKeyword);
			keywords.put("text-size", CssValues.Constants.textSizeKeyword);
			keywords.put("max-size", CssValues.Constants.maxSizeKeyword);
		}

		@Override
		public String getName()
		{
			return "text-height";
		}

		@Override
		public int getIndex()
		{
			return 253;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// The default is autoKeyword, the same token that the table maps auto to.
			return CssValues.Constants.autoKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
