/*
 * Parses counter-increment and counter-reset values from a component value reader. Both public
 * methods read one simple value: none, inherit, initial and unset map to constants, a length gives
 * null, and any other keyword is stepped back and handed to parseCounterList, which builds the
 * list of CustomIdent entries or returns null on any token it does not accept.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterIncrement;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterReset;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CustomIdent;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/** 
 Helper class for counter-reset and counter-increment parsing.
*/
public class CountersRecognizer
{
	/** 
	 Try parse the counter increment value.
	 
	 @param reader The component value reader.
	 
	 @return The value or null, if parsing fails.
	 */
	public static CounterIncrement tryParseCounterIncrement(ComponentValueReader reader)
	{
		CssValue value = CssRuleParser.consumeSimpleValue(reader);

		if (value == null)
		{
			return null;
		}

		switch (value.getType())
		{
			case 0: // Keyword

				// Only none is reserved here; any other keyword, such as a counter name, is taken
				// as the start of a counter list.
				if (StringExtensions.equals("none", value.getKeyword(), (short) 5))
				{
					return CounterIncrement.NONE;
				}

				// The reader is moved back one value so that parseCounterList reads the keyword
				// just consumed as the first counter name instead of skipping it.
				reader.rewind(1);

				List<CustomIdent> entities = parseCounterList(reader);

				// A null list rejects the whole declaration; entries parsed before the bad token
				// are discarded rather than returned.
				if (entities == null)
				{
					return null;
				}

				return CounterIncrement.ofEntities(entities);

			case 1: // Length
				// A length can never begin a counter list, so it fails here without consulting
				// parseCounterList.
				return null;
			case 2: // Inherit
				return CounterIncrement.INHERIT;
			case 3: // Initial
				return CounterIncrement.INITIAL;
			case 4: // Unset
				return CounterIncrement.UNSET;
			default:
				throw new InvalidOperationException(StringExtensions.format(
					"Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'",
					ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xff,
					"CountersRecognizer.TryParseCounterIncrement"));
		}
	}

	/** 
	 Try parse the counter reset value.
	 
	 @param reader The component value reader.
	 
	 @return The value or null, if parsing fails.
	 */
	public static CounterReset tryParseCounterReset(ComponentValueReader reader)
	{
		CssValue value = CssRuleParser.consumeSimpleValue(reader);

		if (value == null)
		{
			return null;
		}

		switch (value.getType())
		{
			case 0: // Keyword

				if (StringExtensions.equals("none", value.getKeyword(), (short) 5))
				{
					return CounterReset.NONE;
				}

				reader.rewind(1);

				List<CustomIdent> entities = parseCounterList(reader);

				if (entities == null)
				{
					return null;
				}

				return CounterReset.ofEntities(entities);

			case 1: // Length
				return null;

			case 2: // Inherit
				return CounterReset.INHERIT;

			case 3: // Initial
				return CounterReset.INITIAL;

			case 4: // Unset
				return CounterReset.UNSET;

			default:
				throw new InvalidOperationException(StringExtensions.format(
					"Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'",
					ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xff,
					"CountersRecognizer.TryParseCounterReset"));
		}
	}

	/**
	 * Reads tokens until an end token of type 23 or 31, treating each identifier as a counter name
	 * and a following integer as its value; whitespace is skipped, and content types 1 and 2 or
	 * any other token type return null. For example, a 2 b c followed by the end gives the entries
	 * (a, 2), (b) and (c).
	 */
	private static List<CustomIdent> parseCounterList(ComponentValueReader reader)
	{
		List<CustomIdent> entities = new List<CustomIdent>();
		// ownerReceived is true while an identifier waits for an optional number, and owner holds
		// that identifier's text.
		boolean ownerReceived = false;
		String owner = null;

		while (true)
		{
			ComponentValue value = reader.next();

			switch (value.getContentType())
			{
				case 1:
				{
					return null;
				}
				case 2:
				{
					return null;
				}
				default:
				{
					// Only preserved tokens are accepted
					CssToken token = value.getPreservedToken();

					switch (token.getType())
					{
						case 19: // whitespace
							continue;
						case 9: // number
							NumberToken number = (NumberToken)token;

							if (number.getNumber().getType() == 1)
							{
								// Not acceptable number in the counter list
								return null;
							}

							// A number with no pending identifier, for example a list starting
							// with 3, or a 1 2, returns null.
							if (!ownerReceived)
							{
								// Owner is expected before the number value
								return null;
							}

							ownerReceived = false;
							entities.addItem(new CustomIdent(owner, number.getNumber().getInteger()));
							owner = null;
							continue;
						case 0: // identifier
							IdentToken ident = (IdentToken)token;

							if (ownerReceived == false)
							{
								owner = ident.getValue();
								ownerReceived = true;
								continue;
							}

							// A second identifier with no number in between closes the pending one
							// without a number; ownerReceived stays true because the new
							// identifier is now pending.
							CustomIdent entity = new CustomIdent(owner);
							owner = ident.getValue();
							entities.addItem(entity);
							continue;
						case 23:
						case 31:
							// End of the list; a token of type 23 is put back for the caller

							if (owner != null)
							{
								entities.addItem(new CustomIdent(owner));
							}

							if (token.getType() == 23)
							{
								// Only type 23 is put back for the caller to read; a type 31 token
								// stays consumed.
								reader.rewind(1);
							}

							return entities;

						default:
							return null;
					}
				}
			}
		}
	}
}
