/*
 * Describes drop-initial-size to the PrimaryValueParser base, with auto as its only keyword, auto
 * as the default, and a fixed index of 98.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class DropInitialSizeProperty extends PrimaryValueParser
	{
		/**
		 * This single-entry table is built once at class load and shared by all instances.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("auto", CssValues.Constants.autoKeyword);
		}

		@Override
		public String getName()
		{
			return "drop-initial-size";
		}

		@Override
		public int getIndex()
		{
			return 98;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			return CssValues.Constants.autoKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
