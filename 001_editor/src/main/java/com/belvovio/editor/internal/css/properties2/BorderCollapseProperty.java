/*
 * Describes the border-collapse property to the ExpressionParser base through a keyword table for
 * collapse and separate, with separate as the default and a fixed index of 39.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class BorderCollapseProperty extends ExpressionParser
	{
		/**
		 * This table is filled once at class load and shared by all instances through getKeywords.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("collapse", CssValues.Constants.collapseKeyword);
			keywords.put("separate", CssValues.Constants.separateKeyword);
		}

		@Override
		public String getName()
		{
			return "border-collapse";
		}

		@Override
		public int getIndex()
		{
			return 39;
		}

		@Override
		public boolean isEmpty()
		{
			// Returns true here, while most properties in this package return false.
			return true;
		}

		@Override
		public Token getDefaultValue()
		{
			return CssValues.Constants.separateKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
