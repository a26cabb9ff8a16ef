/*
 * Parses font-size-adjust through the PrimaryValueParser base and then narrows the result. A token
 * with code 1 and flags other than 21 that converts to CssLength must carry unit 1, or an
 * invalid-value error is raised.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

	public class FontSizeAdjustProperty extends PrimaryValueParser
	{
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			// This is the only entry, and its token is noneKeyword, the same constant that
			// getDefaultValue returns.
			keywords.put("auto", CssValues.Constants.noneKeyword);
		}

		@Override
		public String getName()
		{
			return "font-size-adjust";
		}

		@Override
		public int getIndex()
		{
			return 117;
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
			Token token = super.parse(value, resolver);

			// Tokens with another code, or with flags equal to 21, skip the unit check and are
			// returned unchanged.
			if (token.getCode() == 1 && ((PropertyValue)token).getFlags() != 21)
			{
				// A null result skips the check, so only tokens that convert to CssLength are
				// inspected.
				CssLength length = TypeHelper.asType(token, CssLength.class);

				if (length != null)
				{
					if (length.getUnit() != 1)
					{
						// For example, a length with unit 1 is kept, while a length with any other
						// unit throws an error carrying its describe() text.
						throw CssValueHelper.invalidPropertyValueError(length.describe());
					}
				}
			}

			return token;
		}
	}
