package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85text.Ascii85StringDecoder;
import com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85text.HexStringDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.IntParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Extracts/normalizes the logical value carried by a PostScript token
 * record. Pure: stateless.
 */
public final class TokenValues {

	private static final String DOUBLE_FORWARD_SLASH = "//";
	private static final String FORWARD_SLASH = "/";
	private static final String NUMBER_SIGN = "#";

	/**
	 * Returns the value of a string token: the output of the first decoder
	 * that accepts the token, otherwise the text without its first and last
	 * character.
	 */
	public static String extractValue(String token) {
		if (StringUtils.isNullOrEmpty(token)) {
			throw new ArgumentException("token");
		}

		String[] value = new String[1];

		// The Ascii85 decoder is tried before the hex decoder. value[0] is used only when one of
		// them reports success.
		if (Ascii85StringDecoder.tryDecode(token, value)
				|| HexStringDecoder.tryDecode(token, value)) {
			return value[0];
		}

		// remove the delimiters.
		return StringUtils.substring(token, 1, token.length() - 2);
	}

	/**
	 * Removes a leading "//" or "/" from a token. {@code isLineComment} tells
	 * whether the token started with "//", {@code isPlain} whether it did not
	 * start with "/" at all (then the token is returned unchanged).
	 */
	public static String stripComment(String token, boolean[] isLineComment, boolean[] isPlain) {
		if (StringUtils.isNullOrEmpty(token)) {
			throw new ArgumentException("token");
		}

		isLineComment[0] = StringUtils.startsWith(token, DOUBLE_FORWARD_SLASH);
		isPlain[0] = !StringUtils.startsWith(token, FORWARD_SLASH);

		int startIndex = isLineComment[0] ? 2 : isPlain[0] ? 0 : 1;
		// Worked values: "//abc" gives "abc" with isLineComment true. "/abc" gives "abc". "abc"
		// comes back unchanged with isPlain true. Both arrays need at least one element.
		return isPlain[0] ? token : StringUtils.substring(token, startIndex, token.length() - startIndex);
	}

	public static double parseNumber(String token) {
		if (StringUtils.isNullOrEmpty(token)) {
			throw new ArgumentException("token");
		}

		// Double.parseDouble ignores culture and throws NumberFormatException for text that is not
		// a Java double literal.
		return Double.parseDouble(token);
	}

	/**
	 * Splits a radix number of the form {@code base#digits} into the base and
	 * the digits.
	 */
	public static void splitRadix(String token, int[] radix, String[] radixString) {
		if (StringUtils.isNullOrEmpty(token)) {
			throw new ArgumentException("token");
		}

		// Example: "16#FF" gives radixPos 2, radix 16 and digits "FF".
		int radixPos = StringUtils.indexOf(token, NUMBER_SIGN);
		radix[0] = IntParser.parseIntWithProvider(StringUtils.substring(token, 0, radixPos), CultureInfo2.getInvariant());
		radixString[0] = StringUtils.substring(token, radixPos + 1, token.length() - 1 - radixPos);
	}

	/**
	 * Removes the first and the last character of the token.
	 */
	public static String unwrapDelimiters(String token) {
		if (StringUtils.isNullOrEmpty(token)) {
			throw new ArgumentException("token");
		}

		// Example: "(abc)" gives "abc". Any kind of delimiter is removed, not just parentheses.
		return StringUtils.substring(token, 1, token.length() - 2);
	}

	private TokenValues() {
	}
}
