package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;

/**
 * Classifies a raw token text into one of the PostScript token
 * categories. Pure: stateless; each call depends only on its argument.
 */
public final class TokenClassifier {

	private static final String DICT_START = "<<";
	/**
	 * Matches base#digits such as "16#FF". The base is not range-checked here.
	 */
	private static final String RADIX_NUMBER_RE = "^\\w+#\\w+$";

	/**
	 * Classifies a token; returns one of the {@link TokenType} constants.
	 */
	public static int classify(String token) {
		// A null or empty token is rejected with ArgumentException rather than classified as a
		// name.
		if (StringUtils.isNullOrEmpty(token)) {
			throw new ArgumentException("token");
		}

		// The first check that matches wins, so the order matters. Delimited text never reaches
		// number parsing, and a radix token is only tried after number parsing has failed.
		if (isStringStart(token)) {
			return TokenType.STRING;
		}
		if (isNumber(token)) {
			return TokenType.NUMBER;
		}
		if (isRadixNumber(token)) {
			return TokenType.RADIX_NUMBER;
		}
		if (isProcedure(token)) {
			return TokenType.PROCEDURE;
		}

		return TokenType.NAME;
	}

	// ---- private helpers ----

	private static boolean isStringStart(String token) {
		// "<<" opens a dictionary, not a string
		if (DICT_START.equals(token))
		{
			// "<<" then matches none of the later checks and is classified as NAME.
			return false;
		}
		char firstChar = token.charAt(0);
		return firstChar == '(' || (firstChar == '<');
	}

	private static boolean isNumber(String token) {
		double[] temp = new double[1];
		return DoubleUtils.tryParse(token, 511, CultureInfo2.getInvariant(), temp);
	}

	private static boolean isRadixNumber(String token) {
		return PatternMatcher.isMatch(token, RADIX_NUMBER_RE);
	}

	private static boolean isProcedure(String token) {
		return token.charAt(0) == '{';
	}

	private TokenClassifier() {
	}
}
