/*
 * Describes page-break-before to the ExpressionParser base through a five-entry keyword table of
 * auto, always, avoid, left and right, with auto as the default and a fixed index of 204.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class PageBreakBeforeProperty extends ExpressionParser
	{
		/**
		 * This table is built once when the class loads and is shared by every instance through
		 * getKeywords.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("auto", CssValues.Constants.autoKeyword);
			keywords.put("always", CssValues.Constants.alwaysKeyword);
			keywords.put("avoid", CssValues.Constants.avoidKeyword);
			keywords.put("left", CssValues.Constants.leftKeyword);
			keywords.put("right", CssValues.Constants.rightKeyword);
		}

		@Override
		public String getName()
		{
			return "page-break-before";
		}

		@Override
		public int getIndex()
		{
			return 204;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// The default is autoKeyword, which is also the value the table maps auto to.
			return CssValues.Constants.autoKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
