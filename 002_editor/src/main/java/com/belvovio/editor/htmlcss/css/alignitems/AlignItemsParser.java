/*
 * Parses the value of an align-items declaration from a component stream into an AlignItemsValue,
 * adding each problem to the supplied error collection and returning null instead of throwing.
 * parseAlignItems reads one Ident keyword and takes one of three paths: a one-word value (a fixed
 * keyword, plain baseline or a self-position), a safe/unsafe prefix followed by a self-position,
 * or a first/last prefix followed by baseline. Every successful path ends in expectEndOfValue, so
 * nothing but the end of the value may follow. getSelfPositionIndex gives the index for
 * AlignItemsValue.getSelfPosition, and the one-word and prefixed self-positions both use it. The
 * stream is consumed as parsing goes, and a semicolon that ends the value is rewound so the caller
 * still sees it.
 */
package com.belvovio.editor.htmlcss.css.alignitems;

import com.belvovio.editor.htmlcss.css.parser.CssComponent;
import com.belvovio.editor.htmlcss.css.parser.CssComponentStream;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.TokenTypes;
import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItemsValue;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.CssErrorCollection;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Holds no state: every member is static, and the stream and error collection are passed in on
 * each call.
 */
public class AlignItemsParser
{
	// Entity type 0 is a preserved token; token type 0 is an Ident, token type 23 is a Semicolon.
	public static AlignItemsValue parseAlignItems(CssComponentStream stream, CssErrorCollection error)
	{
		// Leading whitespace is dropped first, so EOF here means the value has no components at
		// all, as with "align-items:" at the end of input.
		stream.skipWhitespaceCount();
		if (stream.isEof())
		{
			error.add(new CssError(stream.getSourceSpan(), "Value of 'align-items' declaration is truncated and contains nothing"));
			return null;
		}
		CssComponent c1 = stream.read();
		// A semicolon as the very first component means the value is empty, as in "align-items:
		// ;".
		if ((c1.getEntityType() == 0) && (c1.getToken().getType() == 23))
		{
			// The semicolon is pushed back rather than consumed, leaving it for the code that ends
			// the declaration; each later semicolon check does the same.
			stream.rewind(1);
			error.add(new CssError(c1.getSourceSpan(), "Value of 'align-items' declaration is completely empty"));
			return null;
		}
		// Only bare tokens can start a valid value; any other entity is reported under the name
		// that EntityTypes gives its type.
		if (c1.getEntityType() != 0)
		{
			error.add(new CssError(c1.getSourceSpan(),
					com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("Only Preserved tokens are expecting, while actually is entity '{0}' with value '{1}'",
							new Object[] { CssComponent.EntityTypes.getEntityNames().get(Integer.valueOf(c1.getEntityType())), c1.toString() })));
			return null;
		}
		if (c1.getToken().getType() != 0)
		{
			error.add(new CssError(c1.getSourceSpan(),
					com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("Only Ident token is expecting, while actually is '{0}' with value '{1}''",
							new Object[] { TokenTypes.getTypeNames().get(Integer.valueOf(c1.getToken().getType())), c1.getToken().toString() })));
			return null;
		}
		// The cast depends on the two checks above, because only a bare token of type 0 gets this
		// far.
		String kw = ((IdentToken) c1.getToken()).getValue();
		AlignItemsValue result = null;
		// The one-word keywords are tried in a fixed order, and the first match wins. Every
		// keyword comparison in this class calls StringExtensions.equals with the same mode 5.
		if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.START.getValue(), kw, (short)5))
		{
			result = AlignItemsValue.START;
		}
		else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.END.getValue(), kw, (short)5))
		{
			result = AlignItemsValue.END;
		}
		else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.CENTER.getValue(), kw, (short)5))
		{
			result = AlignItemsValue.CENTER;
		}
		else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.STRETCH.getValue(), kw, (short)5))
		{
			result = AlignItemsValue.STRETCH;
		}
		else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.FLEX_START.getValue(), kw, (short)5))
		{
			result = AlignItemsValue.FLEX_START;
		}
		else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getBaseline(0).getValue(), kw, (short)5))
		{
			// getBaseline(0) is used for bare baseline; the first and last prefixes further down
			// use 1 and 2.
			result = AlignItemsValue.getBaseline(0);
		}
		else
		{
			// If no fixed keyword matched, the word may still be a self-position keyword. A match
			// builds getSelfPosition(0, index), the form with no prefix.
			Byte selfPosIndex = getSelfPositionIndex(kw);
			if (selfPosIndex != null) {
				result = AlignItemsValue.getSelfPosition(0, selfPosIndex.byteValue());
			}
		}
		// A non-null result means a one-word value. The rest of the method handles only the
		// two-word forms.
		if (result != null) {
			return expectEndOfValue(stream, kw, result, error);
		}
		// Words other than first and last land here: safe or unsafe starts a two-word
		// self-position, and any other word is an invalid first keyword.
		if ((!com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("first", kw, (short)5)) && (!com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("last", kw, (short)5)))
		{
			if ((com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("safe", kw, (short)5)) || (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("unsafe", kw, (short)5)))
			{
				// Whitespace between the prefix and its self-position is skipped. EOF here means
				// the value stopped right after the prefix, as in "align-items: safe".
				stream.skipWhitespaceCount();
				if (stream.isEof())
				{
					error.add(new CssError(stream.getSourceSpan(), com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
							"After valid keyword '{0}' there is expecting a Preserved token with one of self-position value, but actually declaration is truncated right after this keyword", new Object[] { kw })));
					return null;
				}
				CssComponent c2 = stream.read();
				if (c2.getEntityType() != 0)
				{
					error.add(new CssError(c2.getSourceSpan(),
							com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting a Preserved token with one of self-position value, but actually is entity '{1}' with value '{2}'",
									new Object[] { kw, CssComponent.EntityTypes.getEntityNames().get(Integer.valueOf(c2.getEntityType())), c2.toString() })));
					return null;
				}
				// A semicolon right after the prefix is reported and pushed back, so "safe;" fails
				// without swallowing the declaration terminator.
				if (c2.getToken().getType() == 23)
				{
					error.add(new CssError(c2.getSourceSpan(), com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
							"After valid keyword '{0}' there is expecting an Ident token with one of self-position value, but actually is Semicolon token", new Object[] { kw })));
					stream.rewind(1);
					return null;
				}
				if (c2.getToken().getType() != 0)
				{
					error.add(new CssError(c2.getSourceSpan(),
							com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with one of self-position value, but actually is token of type '{1}' with value '{2}'",
									new Object[] { kw, TokenTypes.getTypeNames().get(Integer.valueOf(c2.getToken().getType())), c2.getToken().toString() })));
					return null;
				}
				String kw2 = ((IdentToken) c2.getToken()).getValue();
				Byte selfPositionIndex2 = getSelfPositionIndex(kw2);
				if (selfPositionIndex2 == null)
				{
					error.add(new CssError(c2.getToken().getSourceSpan(),
							com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with one of self-position value, but actually is Ident token with value '{1}'",
									new Object[] { kw, kw2 })));
					return null;
				}
				// The prefix sets the first argument: safe gives 1 and unsafe gives 2. The index
				// comes from the second word, so safe followed by the keyword at index 2 yields
				// getSelfPosition(1, 2).
				if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("safe", kw, (short)5)) {
					result = AlignItemsValue.getSelfPosition(1, selfPositionIndex2.byteValue());
				} else {
					result = AlignItemsValue.getSelfPosition(2, selfPositionIndex2.byteValue());
				}
				// The end check is passed kw2, the last keyword read, so its error message names
				// the word just before the unexpected component.
				return expectEndOfValue(stream, kw2, result, error);
			}
			// Reached when the first Ident is neither a one-word value nor one of first, last,
			// safe or unsafe. The stream is left positioned after that Ident.
			error.add(new CssError(c1.getSourceSpan(), com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("Value '{0}' of 1st Ident token is invalid", new Object[] { kw })));
			return null;
		}
		// From here on kw is first or last, and only the baseline keyword may follow it.
		stream.skipWhitespaceCount();
		if (stream.isEof())
		{
			error.add(new CssError(stream.getSourceSpan(), com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
					"After valid keyword '{0}' there is expecting a Preserved token with 'baseline' value, but actually declaration is truncated right after this keyword", new Object[] { kw })));
			return null;
		}
		CssComponent c2 = stream.read();
		if (c2.getEntityType() != 0)
		{
			error.add(new CssError(c2.getSourceSpan(),
					com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting a Preserved token with 'baseline' value, but actually is entity '{1}' with value '{2}'",
							new Object[] { kw, CssComponent.EntityTypes.getEntityNames().get(Integer.valueOf(c2.getEntityType())), c2.toString() })));
			return null;
		}
		if (c2.getToken().getType() == 23)
		{
			error.add(new CssError(c2.getSourceSpan(),
					com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with 'baseline' value, but actually is Semicolon token", new Object[] { kw })));
			stream.rewind(1);
			return null;
		}
		if (c2.getToken().getType() != 0)
		{
			error.add(new CssError(c2.getSourceSpan(),
					com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with 'baseline' value, but actually is token of type '{1}' with value '{2}'",
							new Object[] { kw, TokenTypes.getTypeNames().get(Integer.valueOf(c2.getToken().getType())), c2.getToken().toString() })));
			return null;
		}
		String kw2 = ((IdentToken) c2.getToken()).getValue();
		// Any other Ident after first or last is rejected, so "first center" fails here.
		if (!com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getBaseline(0).getValue(), kw2, (short)5))
		{
			error.add(new CssError(c2.getSourceSpan(),
					com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' there is expecting an Ident token with 'baseline' value, but actually is Ident token with value '{1}'",
							new Object[] { kw, kw2 })));
			return null;
		}
		// Only first or last can reach this point, so the else branch means last and gives
		// getBaseline(2).
		if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("first", kw, (short)5)) {
			result = AlignItemsValue.getBaseline(1);
		} else {
			result = AlignItemsValue.getBaseline(2);
		}
		return expectEndOfValue(stream, kw2, result, error);
	}

	// Accepts only EOF or a semicolon (which is pushed back) after the parsed value.
	private static AlignItemsValue expectEndOfValue(CssComponentStream stream, String kw, AlignItemsValue result, CssErrorCollection error)
	{
		// Trailing whitespace is skipped, so "center   " still ends at EOF and succeeds.
		stream.skipWhitespaceCount();
		if (stream.isEof()) {
			return result;
		}
		CssComponent c3 = stream.read();
		if ((c3.getEntityType() == 0) && (c3.getToken().getType() == 23))
		{
			stream.rewind(1);
			return result;
		}
		// Any other component, even a second valid keyword as in "center start", fails the whole
		// value with null and discards the result already found. This component is consumed, not
		// rewound.
		error.add(new CssError(c3.getSourceSpan(), com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format("After valid keyword '{0}' a Preserved Semicolon token or EOF is expecting, while actually is entity '{1}' with value '{2}'",
				new Object[] { kw, CssComponent.EntityTypes.getEntityNames().get(Integer.valueOf(c3.getEntityType())), c3.toString() })));

		return null;
	}

	/**
	 * Checks kw against getSelfPosition(0, i).getValue() for i from 0 to 6 in order and returns
	 * the first matching i as a boxed Byte. It returns null when nothing matches, and callers
	 * treat that null as "not a self-position".
	 */
	private static Byte getSelfPositionIndex(String kw)
	{
		Byte selfPosIndex = null;
		if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 0).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)0);
		} else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 1).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)1);
		} else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 2).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)2);
		} else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 3).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)3);
		} else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 4).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)4);
		} else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 5).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)5);
		} else if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(AlignItemsValue.getSelfPosition(0, 6).getValue(), kw, (short)5)) {
			selfPosIndex = Byte.valueOf((byte)6);
		}
		return selfPosIndex;
	}
}
