/*
 * Parses the value of an align-items declaration from a component-value reader into an
 * AlignItemsValue, adding a CssError and returning null on any problem. parseValue reads a first
 * Ident and either accepts it as a complete keyword or treats "first"/"last" and "safe"/"unsafe"
 * as prefixes that need a second Ident. Every successful path ends in parseEnd, which only accepts
 * EOF or a Semicolon after the value. matchSelfPosition maps an Ident's text to a self-position
 * code and is shared by the bare and prefixed forms. Whitespace is skipped before each read, and a
 * Semicolon that ends or cuts off the value is rewound so it stays unread.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItemsValue;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// Content type 0 is a preserved token; token type 0 is an Ident token, token type 23 a Semicolon token.
public class AlignItemsParser
{
	/**
	 * Returns a value only when everything up to EOF or a Semicolon forms one valid align-items
	 * value; each failing path adds exactly one error before returning null. On failure the
	 * offending component stays consumed, except a Semicolon, which is rewound.
	 */
	public static AlignItemsValue parseValue(final ComponentValueReader reader, final ErrorList errors)
	{
		// Skipping whitespace first lets isEof and next see the first real component.
		reader.consumeWhitespace();
		
		// With no component to point at, the error is reported against the reader's whole span.
		if (reader.isEof())
		{
			errors.addError(new CssError(reader.getSpan(),
				"Value of 'align-items' declaration is truncated and contains nothing"));
			return null;
		}
		else
		{
			final ComponentValue cv = reader.next();
			// A Semicolon as the very first component means the value is empty; rewinding one step
			// leaves it for whatever handles the end of the declaration.
			if (cv.getContentType() == 0 &&
				cv.getPreservedToken().getType() == 23)
			{
				reader.rewind(1);
				errors.addError(new CssError(cv.getLocation(),
					"Value of 'align-items' declaration is completely empty"));
				return null;
			}
			else
			{
				// The entity name in the message comes from ContentType.getNames() indexed by the
				// content type.
				if (cv.getContentType() != 0)
				{
					errors.addError(new CssError(cv.getLocation(),
						StringExtensions.format("Only Preserved tokens are expecting, while actually is entity '{0}' with value '{1}'",
							ComponentValue.ContentType.getNames().get(cv.getContentType()), cv.toString())));
					return null;
				}
				else
				{
					// The Semicolon case was already handled above, so this catches every other
					// preserved token type; its name comes from TokenType.getTypeNames().
					if (cv.getPreservedToken().getType() != 0)
					{
						errors.addError(new CssError(cv.getLocation(),
							StringExtensions.format("Only Ident token is expecting, while actually is '{0}' with value '{1}''",
								TokenType.getTypeNames().get(cv.getPreservedToken().getType()),
								cv.getPreservedToken().toString())));
						return null;
					}
					else
					{
						// The cast relies on the type-0 check just above.
						final String value = ((IdentToken)cv.getPreservedToken()).getValue();
						AlignItemsValue mainValue = null;
						// Tests run in a fixed order: the five single keywords, then the bare
						// baseline form, then the self-position texts; the first match wins.
						if (StringExtensions.equals(AlignItemsValue.FIRST_SINGLE_KEYWORD.getValue(), value, (short)5))
							mainValue = AlignItemsValue.FIRST_SINGLE_KEYWORD;
						else if (StringExtensions.equals(AlignItemsValue.SECOND_SINGLE_KEYWORD.getValue(), value, (short)5))
							mainValue = AlignItemsValue.SECOND_SINGLE_KEYWORD;
						else if (StringExtensions.equals(AlignItemsValue.THIRD_SINGLE_KEYWORD.getValue(), value, (short)5))
							mainValue = AlignItemsValue.THIRD_SINGLE_KEYWORD;
						else if (StringExtensions.equals(AlignItemsValue.FOURTH_SINGLE_KEYWORD.getValue(), value, (short)5))
							mainValue = AlignItemsValue.FOURTH_SINGLE_KEYWORD;
						else if (StringExtensions.equals(AlignItemsValue.FIFTH_SINGLE_KEYWORD.getValue(), value, (short)5))
							mainValue = AlignItemsValue.FIFTH_SINGLE_KEYWORD;
						else if (StringExtensions.equals(AlignItemsValue.baseline((byte)0).getValue(), value, (short)5))
							mainValue = AlignItemsValue.baseline((byte)0);
						else
						{
							// A bare self-position keyword gets selfPosition with a first argument
							// of 0; the prefixed path below uses 1 or 2 instead.
							final Byte selfPosition = matchSelfPosition(value);
							if (selfPosition != null)
								mainValue = AlignItemsValue.selfPosition((byte)0, selfPosition);
						}
						
						// A matched keyword needs no second token, so only the trailing part is
						// checked.
						if (mainValue != null)
							return parseEnd(reader, value, mainValue, errors);
						
						// Example: for "first baseline;" the text "first" matches nothing above,
						// so this branch reads the next Ident. That Ident must equal
						// baseline(0).getValue(), and the result is baseline(1).
						if (StringExtensions.equals("first", value, (short)5) || StringExtensions.equals("last", value, (short)5))
						{
							reader.consumeWhitespace();
							
							if (reader.isEof())
							{
								errors.addError(new CssError(reader.getSpan(),
									StringExtensions.format("After valid keyword '{0}' there is expecting a Preserved token with 'baseline' value, but actually declaration is truncated right after this keyword",
										value)));
								return null;
							}
							else
							{
								final ComponentValue cvBaseLine = reader.next();
								if (cvBaseLine.getContentType() != 0)
								{
									errors.addError(new CssError(cvBaseLine.getLocation(),
										StringExtensions.format("After valid keyword '{0}' there is expecting a Preserved token with 'baseline' value, but actually is entity '{1}' with value '{2}'",
											value, ComponentValue.ContentType.getNames().get(cvBaseLine.getContentType()),
											cvBaseLine.toString())));
									return null;
								}
								else
								{
									// A Semicolon here means the prefix was left dangling; it is
									// rewound after the error is added, while other wrong
									// components stay consumed.
									if (cvBaseLine.getPreservedToken().getType() == 23)
									{
										errors.addError(new CssError(cvBaseLine.getLocation(),
											StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with 'baseline' value, but actually is Semicolon token",
												value)));
										reader.rewind(1);
										return null;
									}
									else
									{
										if (cvBaseLine.getPreservedToken().getType() != 0)
										{
											errors.addError(new CssError(cvBaseLine.getLocation(),
												StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with 'baseline' value, but actually is token of type '{1}' with value '{2}'",
													value, TokenType.getTypeNames().get(cvBaseLine.getPreservedToken().getType()),
													cvBaseLine.getPreservedToken().toString())));
											return null;
										}
										else
										{
											final String valueBaseLine = ((IdentToken)cvBaseLine.getPreservedToken()).getValue();
											// Only the exact baseline text is accepted after
											// "first" or "last"; any other Ident is an error.
											if (!StringExtensions.equals(AlignItemsValue.baseline((byte)0).getValue(), valueBaseLine, (short)5))
											{
												errors.addError(new CssError(cvBaseLine.getLocation(),
													StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with 'baseline' value, but actually is Ident token with value '{1}'",
														value, valueBaseLine)));
												return null;
											}
											else
											{
												// Only "first" or "last" can reach this point, so
												// anything that is not "first" is "last" and maps to
												// baseline(2). parseEnd gets the second Ident's
												// text, so its error messages name that keyword.
												final AlignItemsValue mainValueBaseLine =
													StringExtensions.equals("first", value, (short)5)?
													AlignItemsValue.baseline((byte)1) : AlignItemsValue.baseline((byte)2);
												return parseEnd(reader, valueBaseLine, mainValueBaseLine, errors);
											}
										}
									}
								}
							}
						}
						else
						{
							// "safe" and "unsafe" must be followed by one of the seven
							// self-position texts that matchSelfPosition recognises.
							if (StringExtensions.equals("safe", value, (short)5) || StringExtensions.equals("unsafe", value, (short)5))
							{
								reader.consumeWhitespace();
								
								if (reader.isEof())
								{
									errors.addError(new CssError(reader.getSpan(),
										StringExtensions.format("After valid keyword '{0}' there is expecting a Preserved token with one of self-position value, but actually declaration is truncated right after this keyword",
											value)));
									return null;
								}
								else
								{
									final ComponentValue cvSelfPos = reader.next();
									if (cvSelfPos.getContentType() != 0)
									{
										errors.addError(new CssError(cvSelfPos.getLocation(),
											StringExtensions.format("After valid keyword '{0}' there is expecting a Preserved token with one of self-position value, but actually is entity '{1}' with value '{2}'",
												value, ComponentValue.ContentType.getNames().get(cvSelfPos.getContentType()),
												cvSelfPos.toString())));
										return null;
									}
									else
									{
										if (cvSelfPos.getPreservedToken().getType() == 23)
										{
											errors.addError(new CssError(cvSelfPos.getLocation(),
												StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with one of self-position value, but actually is Semicolon token",
													value)));
											reader.rewind(1);
											return null;
										}
										else
										{
											if (cvSelfPos.getPreservedToken().getType() != 0)
											{
												errors.addError(new CssError(cvSelfPos.getLocation(),
													StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with one of self-position value, but actually is token of type '{1}' with value '{2}'",
														value, TokenType.getTypeNames().get(cvSelfPos.getPreservedToken().getType()),
														cvSelfPos.getPreservedToken().toString())));
												return null;
											}
											else
											{
												final String valueSelfPos = ((IdentToken)cvSelfPos.getPreservedToken()).getValue();
												// This is the same matcher the bare path uses, so
												// the prefixed and bare forms accept the same seven
												// texts.
												final Byte selfPos = matchSelfPosition(valueSelfPos);
												if (selfPos == null)
												{
													errors.addError(new CssError(cvSelfPos.getPreservedToken().getOrigin(),
														StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with one of self-position value, but actually is Ident token with value '{1}'",
															value, valueSelfPos)));
													return null;
												}
												else
												{
													// "safe" gives a first argument of 1, and "unsafe"
													// (the only other way to reach this point) gives 2.
													// The matched code is passed through unchanged, so a
													// second Ident matching code 3 gives selfPosition(1,
													// 3) after "safe".
													final AlignItemsValue mainValueSelfPos =
														StringExtensions.equals("safe", value, (short)5)?
														AlignItemsValue.selfPosition((byte)1, selfPos) : AlignItemsValue.selfPosition((byte)2, selfPos);
													return parseEnd(reader, valueSelfPos, mainValueSelfPos, errors);
												}
											}
										}
									}
								}
							}
							else
							{
								// The first Ident is neither a complete keyword nor a known
								// prefix.
								errors.addError(new CssError(cv.getLocation(),
									StringExtensions.format("Value '{0}' of 1st Ident token is invalid", value)));
								return null;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Accepts the already-built mainValue only if nothing but whitespace and then EOF or a
	 * Semicolon follows. keywordOnEnd is used only in the error message.
	 */
	private static AlignItemsValue parseEnd(final ComponentValueReader reader, final String keywordOnEnd,
		final AlignItemsValue mainValue, final ErrorList errors)
	{
		reader.consumeWhitespace();
		
		if (reader.isEof())
		{
			return mainValue;
		}
		else
		{
			final ComponentValue cv = reader.next();
			// The terminating Semicolon is rewound so that it stays unread, matching how
			// parseValue treats a leading Semicolon.
			if (cv.getContentType() == 0 &&
				cv.getPreservedToken().getType() == 23)
			{
				reader.rewind(1);
				return mainValue;
			}
			else
			{
				// Any other component, including a second keyword, is rejected; the whole result
				// is discarded even though mainValue itself was valid.
				errors.addError(new CssError(cv.getLocation(),
					StringExtensions.format("After valid keyword '{0}' a Preserved Semicolon token or EOF is expecting, while actually is entity '{1}' with value '{2}'",
						keywordOnEnd, ComponentValue.ContentType.getNames().get(cv.getContentType()), cv.toString())));
				return null;
			}
		}
	}
	
	/**
	 * Tries codes 0 through 6 in order and returns the first code whose selfPosition(0, code) text
	 * equals value, or null if none match. For example, a value equal to selfPosition(0,
	 * 4).getValue() returns 4.
	 */
	private static Byte matchSelfPosition(final String value)
	{
		Byte result = null;
		if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)0).getValue(), value, (short)5))
			result = (byte)0;
		else if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)1).getValue(), value, (short)5))
			result = (byte)1;
		else if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)2).getValue(), value, (short)5))
			result = (byte)2;
		else if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)3).getValue(), value, (short)5))
			result = (byte)3;
		else if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)4).getValue(), value, (short)5))
			result = (byte)4;
		else if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)5).getValue(), value, (short)5))
			result = (byte)5;
		else if (StringExtensions.equals(AlignItemsValue.selfPosition((byte)0, (byte)6).getValue(), value, (short)5))
			result = (byte)6;
		// The boxed Byte lets callers tell "no match" (null) apart from code 0.
		return result;
	}
}
