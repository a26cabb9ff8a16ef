/*
 * Describes outline-style to the ExpressionParser base through a ten-entry keyword table of line
 * styles, with none as the default and a fixed index of 191.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

	public class OutlineStyleProperty extends ExpressionParser
	{
		/**
		 * This table is filled once at class load and shared by all instances. getKeywords returns
		 * this same object, so any change to it would be seen by every outline-style parser.
		 */
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			// Each text key maps to a constant of the same name in CssValues.Constants, and the
			// table holds no aliases.
			keywords.put("none", CssValues.Constants.noneKeyword);
			keywords.put("hidden", CssValues.Constants.hiddenKeyword);
			keywords.put("dotted", CssValues.Constants.dottedKeyword);
			keywords.put("dashed", CssValues.Constants.dashedKeyword);
			keywords.put("solid", CssValues.Constants.solidKeyword);
			keywords.put("double", CssValues.Constants.doubleKeyword);
			keywords.put("groove", CssValues.Constants.grooveKeyword);
			keywords.put("ridge", CssValues.Constants.ridgeKeyword);
			keywords.put("inset", CssValues.Constants.insetKeyword);
			keywords.put("outset", CssValues.Constants.outsetKeyword);
		}

		@Override
		public String getName()
		{
			return "outline-style";
		}

		@Override
		public int getIndex()
		{
			return 191;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// The default is noneKeyword, the same token that the table maps none to.
			return CssValues.Constants.noneKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}
	}
