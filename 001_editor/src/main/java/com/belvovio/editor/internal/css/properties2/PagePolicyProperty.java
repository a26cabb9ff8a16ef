/*
 * Describes page-policy to the ExpressionParser base through a keyword table for start, first and
 * last, with start as the default and a fixed index of 206.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class PagePolicyProperty extends ExpressionParser
	{
		/**
		 * This table is filled once at class load and shared by all instances. getKeywords returns
		 * this same object.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("start", CssValues.Constants.startKeyword);
			keywords.put("first", CssValues.Constants.firstKeyword);
			keywords.put("last", CssValues.Constants.lastKeyword);
		}

		@Override
		public String getName()
		{
			return "page-policy";
		}

		@Override
		public int getIndex()
		{
			return 206;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// The default is startKeyword, the same token that the table maps start to.
			return CssValues.Constants.startKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
