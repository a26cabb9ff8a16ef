package com.belvovio.editor.internal.layout4;

import java.io.ByteArrayOutputStream;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.IntStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

class RtfReader {

	private DataStream input;
	private TextToken token = new TextToken();
	private TextToken paramBuffer = new TextToken();
	private IntStack groups = new IntStack();
	private int unicodeSkip = 1;
	private int skipRemaining;
	private boolean skipping;
	/**
	 * Set by beginTextRun so the next readToken first rewinds over the bytes it read ahead.
	 */
	private boolean pendingUnread;
	/**
	 * True when the last control word was followed by CR LF.
	 */
	private boolean newlineSeen;
	private int tokenStart;

	private static final KeywordTable unicodeControls = new KeywordTable("\\uc", "\\u");

	protected RtfReader(DataStream input) {
		this.input = input;
	}

	void readDestination() throws Exception {
		readToken();
		if (token.isName()) {
			// Case 0 sets the skip count from the token's number; case 1 drops the tokens that
			// follow.
			switch (unicodeControls.indexOf(token.getName())) {
			case 0:
				unicodeSkip = token.parseInt();
				break;
			case 1:
				readSkippedGroup();
				break;
			}
		}
	}

	/**
	 * Reads raw bytes and counts brace depth, ignoring braces that follow an unpaired backslash.
	 * With depth 1, the input "a{b}c}" goes to depth 2, then 1, then 0 at the last '}', which
	 * closes the group.
	 */
	final void skipGroup(int depth) throws Exception {
		boolean running = true;
		boolean escaped = false;
		int count = 0;
		while (running) {
			int ch = input.readByte();
			count++;
			switch (ch) {
			case -1:
				token.resetTo(5);
				if (count > 0)
					running = false;
				break;
			case '\\':
				// A second backslash cancels the escape
				escaped = !escaped;
				break;
			case '{':
				if (!escaped)
					depth++;
				escaped = false;
				break;
			case '}':
				if (!escaped)
					depth--;
				escaped = false;
				if (depth == 0) {
					closeGroup();
					running = false;
				}
				break;
			default:
				escaped = false;
				break;
			}
		}
	}

	private void readSkippedGroup() throws Exception {
		if (unicodeSkip <= 0)
			return;
		TextToken savedToken = token;
		token = paramBuffer;
		enterSkipMode();
		// Ends when decrementSkip reaches 0, or when a brace or the end of stream calls
		// exitSkipMode.
		while (skipRemaining > 0)
			readToken();
		exitSkipMode();
		token = savedToken;
	}

	private void readToken() throws Exception {
		flushPendingUnread();
		while (true) {
			int ch = input.readByte();
			switch (ch) {
			case -1:
				token.resetTo(5);
				exitSkipMode();
				return;
			case '\r':
			case '\n':
				continue;
			case '\\':
				readEscape();
				return;
			case '{':
				openGroup();
				return;
			case '}':
				closeGroup();
				return;
			default:
				// Pushes the byte back so it is read again as part of a word or a text run.
				unreadChar();
				if (newlineSeen && token.isFlag())
					beginTextRun();
				else
					readGroupText();
				return;
			}
		}
	}

	// Moves the stream back over the part of the token read ahead by beginTextRun
	private void flushPendingUnread() throws Exception {
		if (pendingUnread && token.isFlag()) {
			// Steps back over the read-ahead bytes plus one: a length of 5 with tokenStart 0 moves
			// back 6 bytes.
			input.setPosition(input.getPosition() - (token.getLength() - tokenStart) - 1);
			token.setFlag(false);
		}
		pendingUnread = false;
	}

	private void beginTextRun() throws Exception {
		token.clear();
		tokenStart = token.getLength();
		readControlWord(input.readByte());
		pendingUnread = true;
	}

	private void readEscape() throws Exception {
		int ch = input.readByte();
		switch (ch) {
		case -1:
			token.resetTo(5);
			exitSkipMode();
			return;
		case '\r':
		case '\n':
			// A backslash before a line break is written as \par and counts as one skipped unit.
			token.writeString("\\par");
			decrementSkip();
			return;
		case '*':
		case '-':
		case ':':
		case '\\':
		case '_':
		case '{':
		case '|':
		case '}':
		case '~':
			writeEscapedChar(ch);
			return;
		case '\'':
			// Pushes back the quote and the backslash so readGroupText decodes the hex escape as
			// text.
			unreadChar();
			unreadChar();
			readGroupText();
			return;
		default:
			readControlSymbol(ch);
			return;
		}
	}

	private void openGroup() throws Exception {
		if (skipping) {
			exitSkipMode();
			unreadChar();
			return;
		}

		token.resetTo(2);
		groups.push(unicodeSkip);
	}

	private void closeGroup() throws Exception {
		if (skipping) {
			exitSkipMode();
			unreadChar();
			return;
		}

		token.resetTo(3);
		// An unmatched '}' on an empty stack leaves unicodeSkip unchanged.
		if (groups.getCount() > 0)
			unicodeSkip = groups.pop();
	}

	private void writeEscapedChar(int ch) throws Exception {
		token.resetTo(1);
		token.writeByte('\\');
		token.writeByte(ch);
		decrementSkip();
	}

	private void readControlSymbol(int ch) throws Exception {
		token.resetTo(1);
		token.writeByte('\\');
		readControlWord(ch);
	}

	private void readControlWord(int ch) throws Exception {
		for (; StringUtils.isLetter(ch); ch = input.readByte())
			token.writeByte(ch);
		int length = token.getLength();
		// A minus sign after the letters is kept as part of the parameter.
		if (ch == '-') {
			token.writeByte(ch);
			ch = input.readByte();
		}
		newlineSeen = false;
		if (ch == '\r') {
			// Remember whether CR is followed by LF
			int next = input.readByte();
			if (next == '\n')
				newlineSeen = true;
			unreadChar();
		}
		int prev = ch;
		// A dot is written only when a digit follows it: "12..5" gives "12.5", while in "3. " the
		// dot is left in the stream.
		for (; StringUtils.isDigit(ch) || (char) ch == '.'; ch = input.readByte()) {
			if ((char) ch != '.') {
				if ((char) prev == '.')
					token.writeByte('.');
				token.writeByte(ch);
			}
			prev = ch;
		}
		if ((char) prev == '.') {
			unreadChar();
			ch = '.';
		}
		// A single space ends the word and is consumed; any other byte is pushed back.
		if (ch != ' ' && ch != -1)
			unreadChar();
		token.setOffset(token.getLength() - length);
		// For \binN, the next N bytes are raw data.
		if ("\\bin".equals(token.getName())) {
			readBinaryData();
		}
		decrementSkip();
	}

	private void readBinaryData() throws Exception {
		int count = token.parseInt();
		// The buffer grows with the data actually present in the stream
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// Stops early at end of stream, and a count of zero or less gives an empty array.
		for (int i = 0; i < count; i++) {
			int b = input.readByte();
			if (b == -1)
				break;
			data.write(b);
		}
		token.setBytes(data.toByteArray());
	}

	private void readGroupText() throws Exception {
		token.resetTo(4);
		// While skipping, stops as soon as the skip count runs out.
		while (!skipping || skipRemaining > 0) {
			int ch = input.readByte();
			switch (ch) {
			case -1:
				exitSkipMode();
				return;
			case '\r':
			case '\n':
				continue;
			case '\\':
				int ch1 = input.readByte();
				switch (ch1) {
				case -1:
					exitSkipMode();
					return;
				case '\'':
					// An end-of-stream -1 cast to char is not a hex digit.
					char hi = (char) input.readByte();
					char lo = (char) input.readByte();
					int decoded = decodeHexPair(hi, lo);
					token.writeByte(decoded);
					decrementSkip();
					continue;
				case '\\':
				case '{':
				case '}':
					// An escaped \, { or } is kept as a literal and ends the run without counting
					// as a skipped unit.
					token.writeByte(ch1);
					return;
				default:
					// For any other control word, both bytes are pushed back so the next readToken
					// sees the backslash.
					unreadChar();
					unreadChar();
					return;
				}
			case '{':
			case '}':
				unreadChar();
				return;
			default:
				token.writeByte(ch);
				decrementSkip();
				continue;
			}
		}
	}

	private static int decodeHexPair(char hi, char lo) {
		int decoded;
		if (StringUtils.isHexDigit(hi) && StringUtils.isHexDigit(lo)) {
			// For example, "41" gives 0x41.
			decoded = StringUtils.hexValue(hi) << 4 | StringUtils.hexValue(lo);
		} else {
			// Bad digits count as 0. "g1" gives 1, a control byte, so it becomes '_'; "7z" gives
			// 0x70 and is kept.
			decoded = (decodeHexDigit(hi) << 4) | decodeHexDigit(lo);
			if (decoded < 0x20 && decoded != '\n' && decoded != '\r')
				decoded = '_';
		}
		return decoded;
	}

	private static int decodeHexDigit(char digit) {
		if (StringUtils.isHexDigit(digit))
			return StringUtils.hexValue(digit);
		return 0;
	}

	private void enterSkipMode() {
		skipRemaining = unicodeSkip;
		skipping = true;
	}

	private void exitSkipMode() {
		skipRemaining = 0;
		skipping = false;
	}

	private void decrementSkip() {
		// Also runs outside skip mode; enterSkipMode resets the count before it matters.
		skipRemaining--;
	}

	private void unreadChar() throws Exception {
		input.setPosition(input.getPosition() - 1);
	}

	TextToken getToken() {
		return token;
	}

	final DataStream getInput() {
		return input;
	}
}
