package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.drawing.support.TextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Tokenizes PostScript text read from a character reader.
 */
public class PostScriptLexer {

	public static final char COMMENT_CHAR = '%';

	public static final String DELIMITER_OPENERS = "({<";

	public static final int LOOKAHEAD = 2;

	private static final String DOUBLE_FORWARD_SLASH = "//";

	private static final String ASCII85_START = "<~";

	private static final String ASCII85_END = "~>";

	private static final String DICT_START = "<<";

	private static final String DICT_END = ">>";

	private final CharReader charReader;

	public PostScriptLexer(CharReader charReader) {
		if (charReader == null) {
			throw new ArgumentNullException("charReader");
		}
		this.charReader = charReader;
	}

	public PostScriptLexer(String data) {
		this(new CharReader(data));
	}

	/**
	 * Gets the next token as a text.
	 */
	public final boolean nextToken(String[] token) {
		// The output is reset first, so every false return leaves the default value in token[0].
		token[0] = (String) TypeHelper.createDefault(String.class);

		skipWhitespaceAndComments();

		// return false if at the end of stream.
		char[] ch = new char[1];
		if (!charReader.tryReadChar(ch)) {
			return false;
		}

		char charAt0 = ch[0];

		// Handle delimated array objects.
		if (charAt0 == '[' || charAt0 == ']') {
			token[0] = Char2.toString(charAt0);
			// tryReadChar only looks at the next character. This call is what consumes the
			// bracket.
			charReader.readChars(1);
			return true; // Nothing more to do.
		}

		// Get look ahead string.
		String[] str1 = new String[1];
		// Peeks two characters. Near the end of the input this can fail, and the single-character
		// paths below still run.
		boolean lookAheadRead = charReader.tryReadString(LOOKAHEAD, str1);

		String lookAheadString = str1[0];

		// "//", "<~" and "<<" must be tested before the opener check below. Otherwise "<~" and
		// "<<" would be read as nested '<' text.
		if (lookAheadRead) {
			// Handle comments.
			if (DOUBLE_FORWARD_SLASH.equals(lookAheadString)) {
				return readLineComment(token);
			}

			// Handle binary data.
			if (ASCII85_START.equals(lookAheadString)) {
				return readAscii85(token);
			}

			// Handle delimiters.
			if (DICT_START.equals(lookAheadString) || DICT_END.equals(lookAheadString)) {
				token[0] = charReader.readChars(LOOKAHEAD);
				return true;
			}
		}

		// readNested reads the bracketed text that starts with '(', '{' or '<'.
		if (StringUtils.contains(DELIMITER_OPENERS, Char2.toString(charAt0))) {
			return charReader.readNested(charAt0, token);
		}

		// if it is not the handled issue anymore, read regular chars
		token[0] = charReader.readWhileIndexed(new ColorOps.ChannelMapper<Integer, Character, Boolean>() {

			@Override
			public Boolean map(Integer index, Character ch) {
				return isRegularChar(index, ch);
			}
		});

		// False signals that no token text could be read.
		return !StringUtils.isNullOrEmpty(token[0]);
	}

	/**
	 * Reads the hex string.
	 *
	 * @param result "The result of hex string as byte array."
	 * @return True if it was well-formed hex string or False if not; in both cases
	 *         it outputs the result.
	 */
	public final boolean readHexString(byte[] result) {
		String hex = charReader.readCharsWhile(LOOKAHEAD, new ColorOps.PredicateFunction<Character, Boolean>() {

			@Override
			public Boolean apply(Character c) {
				return ErrorFactory.isHexDigit(c);
			}
		});

		// Fewer than two hex digits, at end of input or before a non-hex character, yield 0 and
		// false. Two digits such as "4F" make one byte.
		if (hex.length() < LOOKAHEAD) {
			result[0] = 0;
			return false;
		}

		result[0] = TextUtil.parseHexByte(hex);
		return true;
	}

	public final boolean readName(String[] name) {
		name[0] = readWord();
		return name[0] != null;
	}

	public final boolean readChars(int count, String[] chars) {
		chars[0] = charReader.readChars(count);
		// False when the input ended before count characters were available.
		return chars[0].length() == count;
	}

	public final boolean readChar(char[] ch) {
		return charReader.readChar(ch);
	}

	public final String readLine() {
		return charReader.readRemaining();
	}

	private static boolean isRegularChar(int index, char c) {
	    // It is regular character only if it is not white space and not a delimiter.
	    return !Char2.isWhiteSpace(c)
				&& !StringUtils.contains(DELIMITER_OPENERS, Char2.toString(c))
	            // The slash might be the start of a name only the first character. So [/Test/Test] are two names.
	            && (index == 0 || (c != '/'))
	            // Array delimiters does not count as regular as well.
	            && c != '[' && c != ']';
	}

	private boolean readLineComment(String[] token) {
		// Consumes the two slashes, reads the following token and prefixes it with "//". So
		// "//name" comes back as one token that TokenValues.stripComment recognizes. If nothing
		// follows the slashes, it returns false.
		charReader.readChars(LOOKAHEAD);

		if (!nextToken(token)) {
			return false;
		}

		token[0] = StringUtils.concat(new String[] { DOUBLE_FORWARD_SLASH, token[0] });
		return true;
	}

	private boolean readAscii85(String[] token) {
		token[0] = (String) TypeHelper.createDefault(String.class);

		charReader.readChars(LOOKAHEAD);
		TextBuilder2 sb = new TextBuilder2();

		while (true) {
			String[] str1 = new String[1];
			// Reaching the end of the input before "~>" fails the whole token.
			if (!charReader.tryReadString(LOOKAHEAD, str1)) {
				return false;
			}

			String possibleEnd = str1[0];
			if (ASCII85_END.equals(possibleEnd)) {
				charReader.readChars(LOOKAHEAD);
				break;
			}

			char[] ch = new char[1];
			if (!charReader.readChar(ch)) {
				break;
			}

			char asciiChar = ch[0];
			sb.append(asciiChar);
		}

		// The markers are put back so that the decoders in TokenValues.extractValue can recognize
		// the token.
		token[0] = StringUtils.concat(new Object[] { ASCII85_START, sb, ASCII85_END });
		return true;
	}

	private void skipWhitespaceAndComments() {
		// skip every token that is whitescpace or [comment; whitespace]
		while (true) {
			charReader.skipWhitespace();
			char[] ch = new char[1];
			// The '%' is only peeked. readWord then consumes it together with the rest of that
			// whitespace-delimited word, and the loop repeats for any further comment.
			if (charReader.tryReadChar(ch) && ch[0] == COMMENT_CHAR) {
				readWord(); // Read comment token.
			} else {
				return;
			}
		}
	}

	private String readWord() {
		// Skip all whitespace prefixing a token.
		charReader.readWhile(new ColorOps.PredicateFunction<Character, Boolean>() {

			@Override
			public Boolean apply(Character ch) {
				return Char2.isWhiteSpace(ch);
			}
		});

		String name = charReader.readUntil(new ColorOps.PredicateFunction<Character, Boolean>() {

			@Override
			public Boolean apply(Character ch) {
				return Char2.isWhiteSpace(ch);
			}
		});

		// Skip all whitespace at end of word.
		charReader.readWhile(new ColorOps.PredicateFunction<Character, Boolean>() {

			@Override
			public Boolean apply(Character ch) {
				return Char2.isWhiteSpace(ch);
			}
		});

		return name;
	}
}
