/*
 * Describes line-stacking-ruby to the ExpressionParser base through a keyword table for
 * exclude-ruby and include-ruby, with exclude-ruby as the default and a fixed index of 155.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class LineStackingRubyProperty extends ExpressionParser
	{
		/**
		 * This table is filled once when the class loads and is shared by every instance through
		 * getKeywords.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("exclude-ruby", CssValues.Constants.excludeRubyKeyword);
			keywords.put("include-ruby", CssValues.Constants.includeRubyKeyword);
		}

		@Override
		public String getName()
		{
			return "line-stacking-ruby";
		}

		@Override
		public int getIndex()
		{
			return 155;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			return CssValues.Constants.excludeRubyKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
