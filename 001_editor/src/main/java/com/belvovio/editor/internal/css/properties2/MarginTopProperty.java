/*
 * Describes margin-top to the PrimaryValueParser base, with auto as its only keyword and a fixed
 * index of 166.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class MarginTopProperty extends PrimaryValueParser
	{
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			// This single-entry table is built once at class load and shared by all instances.
			keywords.put("auto", CssValues.Constants.autoKeyword);
		}

		@Override
		public String getName()
		{
			return "margin-top";
		}

		@Override
		public int getIndex()
		{
			return 166;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// The default is the length0 constant, not an entry of the keyword table.
			return CssValues.Constants.length0;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
