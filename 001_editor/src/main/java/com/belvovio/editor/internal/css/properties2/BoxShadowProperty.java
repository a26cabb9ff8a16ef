/*
 * Parses box-shadow values into one flat ShapeCollection by walking the term chain that getOperand
 * links, one term per step. Keyword terms are matched against a two-entry table, and unmatched
 * ones go to the parser the resolver holds at index 72. Commas are kept as items, and every other
 * term type goes to the PrimaryValueParser base. A type-12 term cuts the walk short and returns a
 * shared constant instead of a collection.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

	public class BoxShadowProperty extends PrimaryValueParser
	{
		private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
		static
		{
			keywords.put("none", CssValues.Constants.noneKeyword);
			keywords.put("inset", CssValues.Constants.insetKeyword);
		}

		@Override
		public String getName()
		{
			return "box-shadow";
		}

		@Override
		public int getIndex()
		{
			return 67;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public Token getDefaultValue()
		{
			// Builds a new one-item collection on each call, so no two callers get the same
			// default instance.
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
			// If value is null, the loop is skipped and this empty collection is returned.
			ShapeCollection shapes = new ShapeCollection();

			while (value != null)
			{
				switch (value.getType())
				{
					case 12:
						// Returns at once and drops any items already gathered from earlier terms.
						return CssValues.Constants.factory;
					case 35:
						// The lookup uses the normalized text. A type-35 term reading inset
						// becomes insetKeyword, and any other text is handed to the parser at
						// index 72.
						String ident = StringHelper.normalize(value.getStringValue());
						Token keyword = getKeywords().get(ident);

						if (keyword != null)
						{
							shapes.addItem(keyword);
						}
						else
						{
							Token length = resolver.getElementByIndex(72).parse(value, resolver);
							shapes.addItem(length);
						}

						break;
					case 0:
						// Keep the comma as a separator between shadows
						shapes.addItem(CssValues.Constants.commaKeyword);
						break;
					default:
						shapes.addItem(super.parse(value, resolver));
						break;
				}

				value = value.getOperand();
			}

			return shapes;
		}
	}
