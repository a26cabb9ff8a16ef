/*
 * Splits a transform string such as "translate(10, 5) rotate(45)" into tokens one at a time. The
 * constructor encodes the string as UTF-8, wraps it in a SeekableBuffer and calls initialize,
 * which skips a UTF-8 byte order mark and sets up a sentinel list node. getNextToken returns a
 * node queued after head if one is linked, and otherwise nextToken scans a fresh one: it skips
 * blanks, line breaks and ';' comments, records the token's position in a new LinkedNode, then
 * looks up the first character in tokenKinds and walks a chain of small state methods that append
 * characters and finally set node.index. The fields current, length, buffer, line, column and
 * offset are scanning state shared by all these methods, each of which reads current and moves it
 * forward.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

class TransformTokenizer
{
	/**
	 * Maps a first character code to nextToken's starting state: '0' to '9' start at 5, '-' at 2,
	 * 'r' at 7, 's' at 31, 't' at 19, '(' ')' ',' at 28 to 30, and 65536 at -1; any other
	 * character falls back to state 0.
	 */
	private static final Dictionary<Integer, Integer> tokenKinds = new Dictionary<Integer, Integer>(128);

	static
	{
		for (int i = 48; i <= 57; i++)
		{
			tokenKinds.set_Item(i, Integer.valueOf(5));
		}

		for (int i = 45; i <= 45; i++)
		{
			tokenKinds.set_Item(i, Integer.valueOf(2));
		}

		tokenKinds.set_Item(114, Integer.valueOf(7));
		tokenKinds.set_Item(115, Integer.valueOf(31));
		tokenKinds.set_Item(116, Integer.valueOf(19));
		tokenKinds.set_Item(40, Integer.valueOf(28));
		tokenKinds.set_Item(41, Integer.valueOf(29));
		tokenKinds.set_Item(44, Integer.valueOf(30));
		tokenKinds.set_Item(65536, Integer.valueOf(-1));
	}

	public TransformTokenizer(String value)
	{
		// Works on UTF-8 bytes, so a non-ASCII character arrives as several byte values and a
		// leading U+FEFF becomes the EF BB BF mark that initialize strips.
		byte[] bytes = TextEncodings.getUtf8().getBytes(value);
		this.reader = new SeekableBuffer(new MemoryStream2(bytes), false);
		this.initialize();
	}

	SeekableBuffer reader;
	/**
	 * Characters of the token being scanned; appendChar doubles it when full, e.g. from 128 to
	 * 256.
	 */
	private char[] buffer = new char[128];
	/**
	 * Starts as an empty sentinel; getNextToken returns head.next when one is linked and moves
	 * head and tail onto it.
	 */
	private LinkedNode head;
	private LinkedNode tail;
	/**
	 * Number of characters in buffer for the current token; nextToken resets it to 0 before each
	 * token.
	 */
	private int length;
	/**
	 * Reader position just before advance's last read, saved into each new token so rewindToToken
	 * can seek back to it.
	 */
	private int tokenStart;
	private int line;
	private int column;
	private int offset;
	/**
	 * Number of synthetic line feeds advance hands out before reading again; set by skipComment.
	 */
	private int pushback;
	private int current;
	private LinkedNode token;

	private void initialize()
	{
		this.tokenStart = -1;
		this.line = 1;
		this.column = 0;
		// Starting at -1 makes the first advance give offset 0.
		this.offset = -1;
		this.pushback = 0;
		this.advance();
		// A first byte 0xEF must be followed by 0xBB and 0xBF, the UTF-8 byte order mark, or
		// RenderException is thrown; after the mark the reader is wrapped in Utf8Reader, column
		// and offset are reset so the mark is not counted, and current moves to the first real
		// character.
		if (this.current == 239)
		{
			this.advance();
			int second = this.current;
			this.advance();
			int third = this.current;
			if (second != 187 || third != 191)
			{
				throw new RenderException(StringHelper.format("illegal byte order mark: EF {0,2:X} {1,2:X}", new Object[] {Integer.valueOf(second), Integer.valueOf(third)}));
			}

			this.reader = new Utf8Reader(this.reader);
			this.column = 0;
			this.offset = -1;
			this.advance();
		}

		// The sentinel keeps head and tail non-null, so getNextToken can test head.next without an
		// empty-list case.
		LinkedNode sentinel = new LinkedNode();
		this.head = sentinel;
		this.tail = this.head;
	}

	private void advance()
	{
		// Pending line feeds from skipComment come first and touch neither the reader nor the
		// position counters.
		if (this.pushback > 0)
		{
			this.current = 10;
			--this.pushback;
		}
		else
		{
			// The position before the read is kept so a token can later be re-read from its first
			// character.
			this.tokenStart = this.reader.getPosition();
			this.current = this.reader.read();
			++this.offset;
			++this.column;
			// a lone CR counts as a line break
			if (this.current == 13 && this.reader.peek() != 10)
			{
				this.current = 10;
			}

			// A CR followed by LF stays 13, and the LF after it bumps the line, so CRLF counts as
			// one line break.
			if (this.current == 10)
			{
				++this.line;
				this.column = 0;
			}

		}
	}

	private void appendChar()
	{
		// Grows before writing, so there is always room for the character about to be stored.
		if (this.length >= this.buffer.length)
		{
			char[] grown = new char[2 * this.buffer.length];
			ArrayHelper2.copy(ArrayHelper2.wrap(this.buffer), 0, ArrayHelper2.wrap(grown), 0, this.buffer.length);
			this.buffer = grown;
		}

		// At 65536 nothing is stored and the position stays put, so no token ever contains that
		// value.
		if (this.current != 65536)
		{
			this.buffer[this.length++] = (char) this.current;
			this.advance();
		}
	}

	// skips a ';' comment up to the end of the line
	private boolean skipComment()
	{
		// Since remaining starts at 1, the first line feed ends the comment.
		int remaining = 1;
		int savedStart = this.tokenStart;
		int savedLine = this.line;
		int savedColumn = this.column;
		int savedOffset = this.offset;

		while (true)
		{
			this.advance();
			if (this.current == 10)
			{
				--remaining;
				if (remaining == 0)
				{
					// pushback becomes the number of lines crossed, 1 here, and the following
					// advance turns it into a synthetic line feed that nextToken then skips as
					// whitespace.
					this.pushback = this.line - savedLine;
					this.advance();
					return true;
				}
			}
			else if (this.current == 65536)
			{
				break;
			}
		}

		// Hitting 65536 before a line feed returns false with current at 65536, so nextToken then
		// builds the index 0 token with empty text.
		return false;
	}

	private LinkedNode nextToken()
	{
		while (true)
		{
			// Space, tab, line feed and carriage return are skipped; other control characters
			// start a token.
			if (this.current != 32 && (this.current < 9 || this.current > 10) && this.current != 13)
			{
				if (this.current == 59 && this.skipComment())
				{
					return this.nextToken();
				}

				// kind stays 10 on every path from here, so emitToken labels the token 10 without
				// rewinding.
				int kind = 10;
				int start = this.tokenStart;
				// The node stores reader position in length, column in depth, line in flags and
				// offset in start; rewindToToken reads them back.
				this.token = new LinkedNode();
				this.token.length = this.tokenStart;
				this.token.depth = this.column;
				this.token.flags = this.line;
				this.token.start = this.offset;
				int state;
				// A character missing from the table uses state 0, giving a one-character token of
				// index 10, e.g. "x".
				if (tokenKinds.containsKey(this.current))
				{
					state = tokenKinds.get_Item(this.current).intValue();
				}
				else
				{
					state = 0;
				}

				this.length = 0;
				// The first character is consumed before any state method runs, so those methods
				// see the second character in current.
				this.appendChar();
				// Each state method appends current and moves to the next state, or stops by
				// setting node.index: 0 for 65536, 1 for a digit-led run such as "12.5" or "3px",
				// 2 rotate, 3 scale, 4 skewX, 5 skewY, 6 translate, 7 '(', 8 ')', 9 ',', and 10
				// for anything else.
				switch (state)
				{
					case -1:
						this.token.index = 0;
						break;
					case 0:
						this.emitToken(kind, start, this.token);
						break;
					case 1:
						this.readName(kind, start, this.token);
						break;
					case 2:
						this.readIntegerStart(kind, start, this.token);
						break;
					case 3:
						this.readIntegerDigits(kind, start, this.token);
						break;
					case 4:
						this.readFractionStart(kind, start, this.token);
						break;
					case 5:
						this.readNameOrDot(kind, start, this.token);
						break;
					case 6:
						this.readExponentStart(kind, start, this.token);
						break;
					case 7:
						this.matchRotateStep1(kind, start, this.token);
						break;
					case 8:
						this.matchRotateStep2(kind, start, this.token);
						break;
					case 9:
						this.matchRotateStep3(kind, start, this.token);
						break;
					case 10:
						this.matchRotateStep4(kind, start, this.token);
						break;
					case 11:
						this.matchRotateStep5(kind, start, this.token);
						break;
					case 12:
						this.markRotate(kind, start, this.token);
						break;
					case 13:
						this.matchScaleStep1(kind, start, this.token);
						break;
					case 14:
						this.matchScaleStep2(kind, start, this.token);
						break;
					case 15:
						this.matchScaleStep3(kind, start, this.token);
						break;
					case 16:
						this.markScale(kind, start, this.token);
						break;
					case 17:
						this.markSkewX(kind, start, this.token);
						break;
					case 18:
						this.markSkewY(kind, start, this.token);
						break;
					case 19:
						this.matchTranslateStep1(kind, start, this.token);
						break;
					case 20:
						this.matchTranslateStep2(kind, start, this.token);
						break;
					case 21:
						this.matchTranslateStep3(kind, start, this.token);
						break;
					case 22:
						this.matchTranslateStep4(kind, start, this.token);
						break;
					case 23:
						this.matchTranslateStep5(kind, start, this.token);
						break;
					case 24:
						this.matchTranslateStep6(kind, start, this.token);
						break;
					case 25:
						this.matchTranslateStep7(kind, start, this.token);
						break;
					case 26:
						this.matchTranslateStep8(kind, start, this.token);
						break;
					case 27:
						this.markTranslate(kind, start, this.token);
						break;
					case 28:
						this.markLeftParen(kind, start, this.token);
						break;
					case 29:
						this.markRightParen(kind, start, this.token);
						break;
					case 30:
						this.markComma(kind, start, this.token);
						break;
					case 31:
						this.matchScaleOrSkew(kind, start, this.token);
						break;
					case 32:
						this.matchSkewStep2(kind, start, this.token);
						break;
					case 33:
						this.matchSkewStep3(kind, start, this.token);
						break;
					case 34:
						this.matchSkewAxis(kind, start, this.token);
						break;
					default:
						break;
				}

				// The text is whatever was appended, so a keyword that stops short keeps its
				// prefix, e.g. "rot" followed by a space gives index 10 with text "rot".
				this.token.text = StringHelper.fromChars(this.buffer, 0, this.length);
				return this.token;
			}

			this.advance();
		}
	}

	private void emitToken(int kind, int start, LinkedNode node)
	{
		// A kind other than 10 sets length to start - node.length and re-reads that many
		// characters from the token start.
		if (kind != 10)
		{
			this.length = start - node.length;
			this.rewindToToken();
		}

		node.index = kind;
	}

	private void readName(int kind, int start, LinkedNode node)
	{
		int position = this.tokenStart;
		int nextKind = 1;
		// Accepts digits, ASCII letters and '-', recursing once per character, so a long run nests
		// one call per character.
		if (this.current >= 48 && this.current <= 57 || this.current >= 65 && this.current <= 90 || this.current >= 97 && this.current <= 122 || this.current == 45)
		{
			this.appendChar();
			this.readName(nextKind, position, node);
		}
		else
		{
			node.index = nextKind;
		}
	}

	private void readIntegerStart(int kind, int start, LinkedNode node)
	{
		// Further '-' signs are accepted after the first; "-3" ends in readIntegerDigits with
		// index 10, while "-3.5" goes through readFractionStart and gets index 1.
		if (this.current >= 48 && this.current <= 57)
		{
			this.appendChar();
			this.readIntegerDigits(kind, start, node);
		}
		else if (this.current == 45)
		{
			this.appendChar();
			this.readIntegerStart(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void readIntegerDigits(int kind, int start, LinkedNode node)
	{
		if (this.current >= 48 && this.current <= 57)
		{
			this.appendChar();
			this.readIntegerDigits(kind, start, node);
		}
		else if (this.current == 46)
		{
			this.appendChar();
			this.readFractionStart(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void readFractionStart(int kind, int start, LinkedNode node)
	{
		int position = this.tokenStart;
		int nextKind = 1;
		// After the '.', a letter moves to readName and a digit to readExponentStart; a '.'
		// followed by neither still ends with index 1, e.g. "3.".
		if (this.current >= 65 && this.current <= 90 || this.current >= 97 && this.current <= 122)
		{
			this.appendChar();
			this.readName(nextKind, position, node);
		}
		else if (this.current >= 48 && this.current <= 57)
		{
			this.appendChar();
			this.readExponentStart(nextKind, position, node);
		}
		else
		{
			node.index = nextKind;
		}
	}

	private void readNameOrDot(int kind, int start, LinkedNode node)
	{
		int position = this.tokenStart;
		int nextKind = 1;
		// Digits loop here, so "12" becomes index 1 with text "12", and a '.' after them continues
		// in readFractionStart.
		if (this.current >= 65 && this.current <= 90 || this.current >= 97 && this.current <= 122)
		{
			this.appendChar();
			this.readName(nextKind, position, node);
		}
		else if (this.current >= 48 && this.current <= 57)
		{
			this.appendChar();
			this.readNameOrDot(nextKind, position, node);
		}
		else if (this.current == 46)
		{
			this.appendChar();
			this.readFractionStart(nextKind, position, node);
		}
		else
		{
			node.index = nextKind;
		}
	}

	private void readExponentStart(int kind, int start, LinkedNode node)
	{
		int position = this.tokenStart;
		int nextKind = 1;
		// Keeps taking digits, and a letter after them moves to readName.
		if (this.current >= 65 && this.current <= 90 || this.current >= 97 && this.current <= 122)
		{
			this.appendChar();
			this.readName(nextKind, position, node);
		}
		else if (this.current >= 48 && this.current <= 57)
		{
			this.appendChar();
			this.readExponentStart(nextKind, position, node);
		}
		else
		{
			node.index = nextKind;
		}
	}

	/**
	 * Steps 1 to 5 each check one more letter of "rotate" after the 'r' taken by nextToken; any
	 * mismatch ends the token through emitToken as index 10 with the letters read so far.
	 */
	private void matchRotateStep1(int kind, int start, LinkedNode node)
	{
		if (this.current == 111)
		{
			this.appendChar();
			this.matchRotateStep2(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchRotateStep2(int kind, int start, LinkedNode node)
	{
		if (this.current == 116)
		{
			this.appendChar();
			this.matchRotateStep3(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchRotateStep3(int kind, int start, LinkedNode node)
	{
		if (this.current == 97)
		{
			this.appendChar();
			this.matchRotateStep4(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchRotateStep4(int kind, int start, LinkedNode node)
	{
		if (this.current == 116)
		{
			this.appendChar();
			this.matchRotateStep5(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchRotateStep5(int kind, int start, LinkedNode node)
	{
		if (this.current == 101)
		{
			this.appendChar();
			this.markRotate(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void markRotate(int kind, int start, LinkedNode node)
	{
		node.index = 2;
	}

	/**
	 * Continues "scale" after "sc", reached from matchScaleOrSkew: expects 'a', 'l' and 'e' in
	 * turn.
	 */
	private void matchScaleStep1(int kind, int start, LinkedNode node)
	{
		if (this.current == 97)
		{
			this.appendChar();
			this.matchScaleStep2(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchScaleStep2(int kind, int start, LinkedNode node)
	{
		if (this.current == 108)
		{
			this.appendChar();
			this.matchScaleStep3(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchScaleStep3(int kind, int start, LinkedNode node)
	{
		if (this.current == 101)
		{
			this.appendChar();
			this.markScale(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void markScale(int kind, int start, LinkedNode node)
	{
		node.index = 3;
	}

	private void markSkewX(int kind, int start, LinkedNode node)
	{
		node.index = 4;
	}

	private void markSkewY(int kind, int start, LinkedNode node)
	{
		node.index = 5;
	}

	/**
	 * Continues "translate" after the 't': the eight steps check r, a, n, s, l, a, t, e, and a
	 * mismatch ends the token as index 10.
	 */
	private void matchTranslateStep1(int kind, int start, LinkedNode node)
	{
		if (this.current == 114)
		{
			this.appendChar();
			this.matchTranslateStep2(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep2(int kind, int start, LinkedNode node)
	{
		if (this.current == 97)
		{
			this.appendChar();
			this.matchTranslateStep3(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep3(int kind, int start, LinkedNode node)
	{
		if (this.current == 110)
		{
			this.appendChar();
			this.matchTranslateStep4(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep4(int kind, int start, LinkedNode node)
	{
		if (this.current == 115)
		{
			this.appendChar();
			this.matchTranslateStep5(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep5(int kind, int start, LinkedNode node)
	{
		if (this.current == 108)
		{
			this.appendChar();
			this.matchTranslateStep6(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep6(int kind, int start, LinkedNode node)
	{
		if (this.current == 97)
		{
			this.appendChar();
			this.matchTranslateStep7(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep7(int kind, int start, LinkedNode node)
	{
		if (this.current == 116)
		{
			this.appendChar();
			this.matchTranslateStep8(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchTranslateStep8(int kind, int start, LinkedNode node)
	{
		if (this.current == 101)
		{
			this.appendChar();
			this.markTranslate(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void markTranslate(int kind, int start, LinkedNode node)
	{
		node.index = 6;
	}

	private void markLeftParen(int kind, int start, LinkedNode node)
	{
		node.index = 7;
	}

	private void markRightParen(int kind, int start, LinkedNode node)
	{
		node.index = 8;
	}

	private void markComma(int kind, int start, LinkedNode node)
	{
		node.index = 9;
	}

	/**
	 * Branch after 's': 'c' continues toward "scale", 'k' toward "skewX" or "skewY".
	 */
	private void matchScaleOrSkew(int kind, int start, LinkedNode node)
	{
		if (this.current == 99)
		{
			this.appendChar();
			this.matchScaleStep1(kind, start, node);
		}
		else if (this.current == 107)
		{
			this.appendChar();
			this.matchSkewStep2(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchSkewStep2(int kind, int start, LinkedNode node)
	{
		if (this.current == 101)
		{
			this.appendChar();
			this.matchSkewStep3(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void matchSkewStep3(int kind, int start, LinkedNode node)
	{
		if (this.current == 119)
		{
			this.appendChar();
			this.matchSkewAxis(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	/**
	 * Only uppercase 'X' or 'Y' completes a skew keyword; "skewx" gives index 10 with text "skew",
	 * and the 'x' starts the next token.
	 */
	private void matchSkewAxis(int kind, int start, LinkedNode node)
	{
		if (this.current == 88)
		{
			this.appendChar();
			this.markSkewX(kind, start, node);
		}
		else if (this.current == 89)
		{
			this.appendChar();
			this.markSkewY(kind, start, node);
		}
		else
		{
			this.emitToken(kind, start, node);
		}
	}

	private void rewindToToken()
	{
		// Seeks to the position saved in token.length, reads the token's first character, restores
		// line, column and offset, then advances length more times so current lands after those
		// characters.
		this.reader.seek(this.token.length);
		this.advance();
		this.line = this.token.flags;
		this.column = this.token.depth;
		this.offset = this.token.start;

		for (int i = 0; i < this.length; ++i)
		{
			this.advance();
		}

	}

	static
	{
		EMPTY = new NameIndex("");
	}

	public final LinkedNode getNextToken()
	{
		// With nothing linked after head, a token is scanned directly and not added to the list;
		// otherwise head moves onto the queued node and tail follows it.
		if (this.head.next == null)
		{
			return this.nextToken();
		}
		else
		{
			LinkedNode next = this.head.next;
			this.tail = next;
			this.head = next;
			return this.head;
		}
	}

	private static final NameIndex EMPTY;
}
