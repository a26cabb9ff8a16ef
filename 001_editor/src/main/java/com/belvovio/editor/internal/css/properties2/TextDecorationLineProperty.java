/*
 * Parses text-decoration-line as a list. Each term in the getOperand chain is parsed on its own by
 * the ExpressionParser base, and the results are collected in order into a ShapeCollection. The
 * five-entry keyword table lists none, underline, overline, line-through and blink.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

	public class TextDecorationLineProperty extends ExpressionParser
	{
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("none", CssValues.Constants.noneKeyword);
			keywords.put("underline", CssValues.Constants.underlineKeyword);
			keywords.put("overline", CssValues.Constants.overlineKeyword);
			keywords.put("line-through", CssValues.Constants.lineThroughKeyword);
			keywords.put("blink", CssValues.Constants.blinkKeyword);
		}

		@Override
		public String getName()
		{
			return "text-decoration-line";
		}

		@Override
		public int getIndex()
		{
			return 246;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// Builds a new collection on each call, wrapping noneKeyword as a one-item list so the
			// default has the same shape that parse returns.
			return new ShapeCollection(CssValues.Constants.noneKeyword);
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}

		@Override
		public Token parse(CssTerm value, StyleResolver resolver)
		{
			ShapeCollection items = new ShapeCollection();

			// This is a do-while, so the first term is parsed before any null check, and value
			// must be non-null on entry.
			do
			{
				// For a chain of underline then overline, two calls run and the collection ends up
				// with two items in that order.
				Token token = super.parse(value, resolver);
				items.addItem(token);
				value = value.getOperand();
			} while (value != null);

			return items;
		}
	}
