/*
 * Recognizes the values of the CSS background longhands from a ComponentValueReader:
 * background-size and background-repeat from one or two simple values, and background-image from a
 * comma-separated list of url tokens and gradient functions. All three parsers consume from the
 * caller's reader. When they stop at a semicolon they rewind, so the caller still sees the end of
 * the declaration. The size and repeat parsers return null on an unrecognized value and report
 * nothing, while the image parser reports each problem to the ErrorList and can return a partial
 * result.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.tokens.UrlToken;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.gradient.Gradient;
import com.belvovio.editor.htmlcss.css.gradient.GradientParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// Simple value types: 0 = keyword, 1 = length, 2..4 = CSS-wide keywords.
// Content types: 0 = preserved token, 1 = simple block, 2 = function.
// Token types: 0 = ident, 6 = url, 23 = semicolon, 24 = comma.
// String comparisons use mode 5 (case-insensitive ordinal).
public class BackgroundRecognizer
{
	/**
	 * Reads one or two values, each a keyword or a length, and combines them; for example "auto
	 * 10px" gives ofHeight(10px), "10px auto" gives ofWidth(10px) and "auto" alone gives AUTO.
	 */
	public static BackgroundSize parseBackgroundSize(ComponentValueReader reader)
	{
		CssValue v1 = CssRuleParser.consumeSimpleValue(reader);
		// Null here means no simple value could be consumed at all.
		if (v1 == null)
			return null;

		// CSS-wide keywords return before any second value is read, so nothing after them is
		// checked.
		switch (v1.getType())
		{
			case 2:
				return BackgroundSize.INITIAL;
			case 3:
				return BackgroundSize.INHERIT;
			case 4:
				return BackgroundSize.UNSET;
		}

		Length l1 = new Length();
		boolean l1_auto = false;

		if (v1.getType() == 0)
		{
			if (StringExtensions.equals(v1.getKeyword(), "auto", (short)5))
			{
				l1_auto = true;
				// For auto, the length holds a unitless zero only as a placeholder; the l1_auto
				// flag is what the final combination actually tests.
				Length.UnitlessZero.CloneTo(l1);
			}
			else if (StringExtensions.equals(v1.getKeyword(), BackgroundSize.CONTAIN.getValue(), (short)5))
			{
				// contain and cover are accepted only as the first value and return without
				// looking at anything after them.
				return BackgroundSize.CONTAIN;
			}
			else if (StringExtensions.equals(v1.getKeyword(), BackgroundSize.COVER.getValue(), (short)5))
			{
				return BackgroundSize.COVER;
			}
			else
			{
				// Any other keyword makes the whole value invalid; no error is reported.
				return null;
			}
		}
		else if (v1.getType() == 1)
		{
			v1.getLength().CloneTo(l1);
		}
		else
		{
			// Types 2..4 have already returned, so any type other than keyword or length is
			// treated as an internal error.
			throw new InvalidOperationException(StringExtensions.format(
					"Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'",
					com.belvovio.editor.htmlcss.css.component.ComponentValue.ContentType.getNames()
							.get(Byte.valueOf(v1.getType())),
					Integer.valueOf(v1.getType() & 0xff), "BackgroundRecognizer.TryParseBackgroundSize"));
		}

		// Whitespace is skipped first so that a single value followed by spaces still counts as
		// reaching the declaration end.
		reader.consumeWhitespace();
		if (reader.isAtDeclarationEnd())
		{
			if (l1_auto)
				return BackgroundSize.AUTO;
			else
				return BackgroundSize.ofWidth(l1);
		}
		else
		{
			CssValue v2 = CssRuleParser.consumeSimpleValue(reader);

			// A CSS-wide keyword is valid only on its own, so in second position it invalidates
			// the value.
			if (v2.isCssWideKeyword())
				return null;

			Length l2 = new Length();
			boolean l2_auto = false;

			if (v2.getType() == 0)
			{
				if (StringExtensions.equals(v2.getKeyword(), "auto", (short)5))
				{
					l2_auto = true;
					Length.UnitlessZero.CloneTo(l2);
				}
				else if (StringExtensions.equals(v2.getKeyword(), BackgroundSize.CONTAIN.getValue(), (short)5))
				{
					// contain and cover, like any unknown keyword, are invalid as the second
					// value.
					return null;
				}
				else if (StringExtensions.equals(v2.getKeyword(), BackgroundSize.COVER.getValue(), (short)5))
				{
					return null;
				}
				else
				{
					return null;
				}
			}
			else if (v2.getType() == 1)
			{
				v2.getLength().CloneTo(l2);
			}
			else
			{
				throw new InvalidOperationException(StringExtensions.format(
						"Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'",
						com.belvovio.editor.htmlcss.css.component.ComponentValue.ContentType.getNames()
								.get(Byte.valueOf(v2.getType())),
						Integer.valueOf(v2.getType() & 0xff), "BackgroundRecognizer.TryParseBackgroundSize"));
			}

			// Truth table of the two auto flags: both auto gives AUTO, a single auto leaves only
			// the other axis set, and two lengths set both.
			if (l1_auto && l2_auto)
				return BackgroundSize.AUTO;
			else if (!l1_auto && l2_auto)
				return BackgroundSize.ofWidth(l1);
			else if (l1_auto && !l2_auto)
				return BackgroundSize.ofHeight(l2);
			else
				return BackgroundSize.of(l1, l2);
		}
	}

	/**
	 * repeat-x and repeat-y are single-keyword forms that return at once; otherwise one or two
	 * style keywords are read, for example "space round" gives of(1, 2) and "no-repeat" alone
	 * gives of(3, 3).
	 */
	public static BackgroundRepeat parseBackgroundRepeat(ComponentValueReader reader)
	{
		CssValue value = CssRuleParser.consumeSimpleValue(reader);
		if (value == null)
			return null;

		switch (value.getType())
		{
			case 0:
			{
				if (StringExtensions.equals(value.getKeyword(), "repeat-x", (short)5))
				{
					return BackgroundRepeat.REPEAT_X;
				}
				else if (StringExtensions
						.equals(value.getKeyword(), "repeat-y", (short)5))
				{
					return BackgroundRepeat.REPEAT_Y;
				}
				else
				{
					// toRepeatValue returns null for repeat-x and repeat-y, so those can never
					// appear as part of a two-keyword form.
					Byte s = toRepeatValue(value.getKeyword());
					if (s == null)
						return null;

					reader.consumeWhitespace();
					if (reader.isAtDeclarationEnd())
					{
						// A single style keyword applies to both axes.
						return BackgroundRepeat.of(s, s);
					}
					else
					{
						CssValue value2 = CssRuleParser.consumeSimpleValue(reader);
						// A CSS-wide keyword after a style keyword invalidates the value.
						if (value2.isCssWideKeyword())
							return null;

						switch (value2.getType())
						{
							case 0:
							{
								Byte s2 = toRepeatValue(value2.getKeyword());
								if (s2 == null)
									return null;

								return BackgroundRepeat.of(s, s2);
							}

							case 1:
								// A length is never valid for background-repeat, whether it comes
								// first or second.
								return null;

							default:
								throw new InvalidOperationException(StringExtensions.format(
										"Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'",
										com.belvovio.editor.htmlcss.css.component.ComponentValue.ContentType
												.getNames().get(Byte.valueOf(value.getType())),
										Integer.valueOf(value.getType() & 0xff),
										"BackgroundRecognizer.TryParseBackgroundRepeat"));
						}
					}
				}
			}

			case 1:
				return null;

			// The CSS-wide keywords map to their own constants only when they are the first value.
			case 2:
				return BackgroundRepeat.INITIAL;
			case 3:
				return BackgroundRepeat.INHERIT;
			case 4:
				return BackgroundRepeat.UNSET;

			default:
				throw new InvalidOperationException(StringExtensions.format(
						"Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'",
						com.belvovio.editor.htmlcss.css.component.ComponentValue.ContentType.getNames()
								.get(Byte.valueOf(value.getType())),
						Integer.valueOf(value.getType() & 0xff), "BackgroundRecognizer.TryParseBackgroundRepeat"));
		}

	}

	// Maps a single repeat keyword to its numeric style: repeat, space, round, no-repeat.
	private static Byte toRepeatValue(String s)
	{
		if (StringExtensions.equals(s, "repeat", (short)5))
		{
			return (byte)0;
		}
		else if (StringExtensions.equals(s, "space", (short)5))
		{
			return (byte)1;
		}
		else if (StringExtensions.equals(s, "round", (short)5))
		{
			return (byte)2;
		}
		else if (StringExtensions.equals(s, "no-repeat", (short)5))
		{
			return (byte)3;
		}
		else
		{
			// Unknown keywords give null, which the caller turns into an invalid value.
			return null;
		}
	}

	/**
	 * First looks at one component value to handle the empty value and the keywords, then rewinds
	 * and walks a list of url tokens and gradient functions separated by commas. Data URIs are
	 * loaded into images, other URLs are kept as names, and a result is returned only if it holds
	 * at least one image or name.
	 */
	public static BackgroundImageProperty parseBackgroundImage(ComponentValueReader reader, ErrorList errors)
	{
		reader.consumeWhitespace();
		// Null means the reader has nothing left, so the error is placed at the reader's span.
		ComponentValue v = reader.next();
		if (v == null)
		{
			errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
					"Value of 'background-image' CSS declaration is completely truncated"));
			return null;
		}

		if (v.getContentType() == 0)
		{
			com.belvovio.editor.htmlcss.css.tokens.CssToken t = v.getPreservedToken();
			if (t.getType() == 23)
			{
				errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(v.getLocation(),
						"Value of 'background-image' CSS declaration is empty"));
				// The semicolon is put back so the caller can see the end of the declaration.
				reader.rewind(1);
				return null;
			}
			else if (t.getType() == 0)
			{
				// Token type 0 is an ident, so the cast holds.
				String s = ((com.belvovio.editor.htmlcss.css.tokens.IdentToken)t).getValue();
				// none and the CSS-wide keywords are returned without checking whether anything
				// follows them.
				if (StringExtensions.equals("none", s, (short)5))
				{
					return BackgroundImageProperty.NONE;
				}
				else if (StringExtensions.equals("inherit", s, (short)5))
				{
					return BackgroundImageProperty.INHERIT;

				}
				else if (StringExtensions.equals("initial", s, (short)5))
				{
					return BackgroundImageProperty.INITIAL;

				}
				else if (StringExtensions.equals("unset", s, (short)5))
				{
					return BackgroundImageProperty.UNSET;

				}
				else
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(v.getLocation(),
							StringExtensions.format(
									"Value of 'background-image' CSS declaration contains unknown IdentToken '{0}'",
									s)));
					return null;
				}
			}
			else if (t.getType() == 6)
			{
				// url token: it is read again by the loop below
				;
			}
			else
			{
				errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(v.getLocation(),
						StringExtensions.format(
								"Value of 'background-image' CSS declaration contains token of unsupported type '{0}'",
								TokenType.getTypeNames().get(Integer.valueOf(t.getType())))));
				return null;
			}
		}
		// Reached only for url tokens, simple blocks and functions; rewinding lets the loop below
		// read that same value as the first list item.
		reader.rewind(1);

		BackgroundImageProperty r = new BackgroundImageProperty();
		while (true)
		{
			// Eof is checked before consuming, so the loop breaks to the final non-empty check
			// rather than reporting truncation.
			if (reader.isEof())
				break;

			reader.consumeWhitespace();
			v = reader.next();
			if (v == null)
			{
				// With at least one entry collected, truncation is reported but the partial list
				// is still returned.
				if (r.getImages().size() > 0 || r.getNames().size() > 0)
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
							StringExtensions.format(
									"Value of 'background-image' CSS declaration is unexpectedly truncated after {0} images",
									Integer.valueOf(r.getImages().size() + r.getNames().size()))));
					return r;
				}
				else
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
							"Value of 'background-image' CSS declaration is unexpectedly truncated and contains no valid images"));
					return null;
				}
			}

			// A semicolon right after a comma, as in "url(a.png), ;", ends the list; if entries
			// exist it returns them without reporting an error.
			if (v.getContentType() == 0
					&& v.getPreservedToken().getType() == 23)
			{
				reader.rewind(1);
				if (r.getImages().size() == 0 && r.getNames().size() == 0)
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
							"Value of 'background-image' CSS declaration is unexpectedly finished with semicolon token and contains no valid images"));
					return null;
				}
				else
				{
					return r;
				}
			}

			if (v.getContentType() == 0
					&& v.getPreservedToken().getType() == 6)
			{
				UrlToken ut = (UrlToken)v.getPreservedToken();
				String u = ut.getValue();
				// A blank URL is reported, nothing is added, and parsing goes on to the separator
				// check.
				if (TextUtils.isBlank(u))
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(ut.getOrigin(),
							"url() function contains no URL link"));
				}
				else if (StringExtensions.startsWith(u, "data:", (short)5))
				{
					// Each data URI is loaded with a newly generated GUID string as its second
					// argument.
					IImageResource img = ImageResourceLoader.loadFromDataUri(u,
							Guid2.newGuid().toString(), false);
					if (img == null)
					{
						errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(ut.getOrigin(),
								"url() function contains link, that stores base64-encoded image content, but this content is corrupted or invalid"));
					}
					r.getImages().addItem(img);
				}
				else
				{
					// Non-data URLs are not loaded here; they are kept as text in names.
					r.getNames().addItem(u);
				}
			}
			else
			{
				if (v.getContentType() == 1)
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(v.getLocation(),
							StringExtensions.format(
									"'Simple block' entity '{0}' is an invalid value of 'background-image' CSS declaration",
									v.toString())));
					// A simple block aborts the whole value with null and discards any entries
					// already collected.
					return null;
				}
				else if (v.getContentType() == 2)
				{
					com.belvovio.editor.htmlcss.css.component.FunctionNode f = v.getFunctionBlock();

					// errors is passed on, so GradientParser may add its own errors before the
					// summary error below.
					Gradient g = GradientParser.parse(f, errors);
					if (g != null)
					{
						r.getImages().addItem(g);
					}
					else
					{
						errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(
								f.getSourceSpan(),
								StringExtensions.format(
										"Value of 'background-image' CSS declaration contains a function '{0}', but it cannot be properly recognized as gradient",
										f.toString())));
					}
				}
				else
				{
					// Any other kind of value is reported and skipped, and the parse goes on to
					// the separator check.
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(v.getLocation(),
							StringExtensions.format(
									"Value of 'background-image' CSS declaration contains an unexpected token '{0}'",
									v.toString())));
				}
			}


			// After each item, only a comma or a semicolon may follow; the end of input is handled
			// as truncation, the same way as at the top of the loop.
			reader.consumeWhitespace();
			v = reader.next();
			if (v == null)
			{
				if (r.getImages().size() > 0 || r.getNames().size() > 0)
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
							StringExtensions.format(
									"Value of 'background-image' CSS declaration is unexpectedly truncated after {0} images",
									Integer.valueOf(r.getImages().size() + r.getNames().size()))));
					return r;
				}
				else
				{
					errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
							"Value of 'background-image' CSS declaration is unexpectedly truncated and contains no valid images"));
					return null;
				}
			}

			if (v.getContentType() == 0
					&& v.getPreservedToken().getType() == 23)
			{
				// The semicolon is put back for the caller, and the final check decides whether
				// the list is valid.
				reader.rewind(1);
				break;
			}

			if (v.getContentType() == 0
					&& v.getPreservedToken().getType() == 24)
			{
				// A comma starts the next item.
				reader.consumeWhitespace();
				continue;
			}

			// Any other separator invalidates the whole value, even if valid images were collected
			// before it.
			errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(v.getLocation(),
					StringExtensions.format(
							"Comma or semicolon was expected after one bg-image, but instead is '{0}' entity of '{1}' type",
							v.toString(),
							com.belvovio.editor.htmlcss.css.component.ComponentValue.ContentType.getNames()
									.get(Byte.valueOf(v.getContentType())))));
			return null;
		}

		// Reached through a semicolon or through eof; the list can still be empty when every item
		// was invalid, for example a single "url()".
		if (r.getImages().size() > 0 || r.getNames().size() > 0)
		{
			return r;
		}
		else
		{
			errors.addError(new com.belvovio.editor.htmlcss.errors.CssError(reader.getSpan(),
					"Semicolon was met and thus value of 'background-image' is ended, but there was no valid images"));
			return null;
		}
	}

}
