/*
 * Parses the quotes property from the first term of a chain. A run of type-36 terms becomes a
 * ShapeCollection of keyword values, a type-35 term must be a table keyword, and a type-12 term
 * yields a shared constant. Any other starting type is rejected.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

	public class QuotesProperty extends ListValueParser
	{
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("none", CssValues.Constants.noneKeyword);
		}

		@Override
		public String getName()
		{
			return "quotes";
		}

		@Override
		public int getIndex()
		{
			return 216;
		}

		@Override
		public boolean isEmpty()
		{
			return true;
		}

		@Override
		public Token getDefaultValue()
		{
			return CssValues.Constants.noneKeyword;
		}

		@Override
		public StringDictionary2<Token> getKeywords()
		{
			return keywords;
		}

		@Override
		public Token parse(CssTerm value, StyleResolver resolver)
		{
			Token token;

			// value must be non-null here, because its type is read before any check.
			switch (value.getType())
			{
				case 36:
					ShapeCollection items = new ShapeCollection();

					while (value != null)
					{
						// Each term's text becomes a KeywordValue through fromText, kept in source
						// order.
						items.addItem(KeywordValue.fromText(value.getStringValue()));
						value = value.getOperand();

						if (value != null)
						{
							// Every later term in the chain must also be type 36, and one term of
							// another type aborts the whole parse.
							if (value.getType() != 36)
							{
								throw unexpectedTermError(value.getType());
							}
						}
					}

					// Quotes come in open/close pairs
					if (items.getCount() % 2 == 1)
					{
						// With three strings the count is 3, so the error names the third string,
						// the one left without a partner.
						throw unpairedValueError(items.getItem(items.getCount() - 1).describe());
					}

					token = items;

					break;
				case 35:
					// The lookup uses the text as written, and none is the only key in the table.
					token = getKeywords().get(value.getStringValue());

					if (token == null)
					{
						throw unknownKeywordError(value.getStringValue());
					}

					break;
				case 12:
					token = CssValues.Constants.factory;
					break;
				default:
					throw unexpectedTermError(value.getType());
			}

			return token;
		}
	}
