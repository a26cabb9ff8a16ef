/*
 * Describes table-layout to the ExpressionParser base through a keyword table for auto and fixed,
 * with auto as the default and a fixed index of 238.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class TableLayoutProperty extends ExpressionParser
	{
		/**
		 * This table is filled once when the class loads and is shared by every instance through
		 * getKeywords.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("auto", CssValues.Constants.autoKeyword);
			keywords.put("fixed", CssValues.Constants.fixedKeyword);
		}

		@Override
		public String getName()
		{
			return "table-layout";
		}

		@Override
		public int getIndex()
		{
			return 238;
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
