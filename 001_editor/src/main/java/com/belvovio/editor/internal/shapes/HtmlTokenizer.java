/*
 * Splits HTML read from a stream into tokens: nextTokenType classifies what follows, then the
 * caller consumes it with readText, readStartTag, readComment, skipComment or skipCData. Every
 * method shares the reader and the current field, which holds the last character read and tells
 * the next method where scanning stopped. The reader is created only by rewind, so rewind must run
 * before any read. close releases the source only when it is an in-memory copy.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.lib.cells.shapes.system.runtime.TextHelper;
import com.belvovio.editor.internal.lib.cells.shapes.system.runtime.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;

class HtmlTokenizer {
	 InputStreamSource source;
	 LineReader reader;
	 /**
	  * Each reader method leaves this on the delimiter where it stopped, such as '>' or '=', for
	  * the next call to test.
	  */
	 char current;

	private StringBuilder buffer = new StringBuilder();

	public char skipWhitespace() throws Exception {
		// Returns ' ' if input is already exhausted, and returns the last character read if only
		// whitespace remained.
		char ch = ' ';
		while (!atEnd()) {
			ch = readChar();
			if (!SizeResolver.isWhitespace(ch))
				break;

		}
		return ch;
	}

	private boolean atEnd() throws Exception {
		return reader.peek() == -1;

	}

	private char readChar() throws Exception {
		current = SizeResolver.toChar(reader.read());
		return current;
	}

	/**
	 * Reads one attribute name and lowercases ASCII capitals. On '=' it returns the name. On '>'
	 * it adds the name as a value-less attribute and returns null. A '/' marks the tag as
	 * self-closing (kind 2).
	 */
	public String readTagName(HtmlTag tag) throws Exception {
		StringBuilder sb = new StringBuilder();
		boolean noWhitespace = false;
		boolean inePrefix = false;

		if (this.current == '/') {
			tag.kind = 2;

			while (!atEnd()) {
				char c = readChar();
				if (c == '>') {
					current = c;
					break;
				}
			}
			return null;
		}

		// Codes 65 to 90 are 'A' to 'Z'; OR-ing with 0x20 lowercases them, so 'D' (0x44) becomes
		// 'd' (0x64).
		if (this.current >= 65 && this.current <= 90)
			sb.append((char) (this.current | 0x20));
		else if (!SizeResolver.isWhitespace(this.current))
			sb.append(this.current);

		while (!atEnd()) {
			char ch = readChar();
			switch (ch) {
			case ':':
				sb.append(':');
				if (noWhitespace) {
					noWhitespace = false;
				}
				inePrefix = true;
				break;
			case ' ':
			case '\r':
			case '\n':
			case '\t':
			case '\u00a0':
			case '\u0085':
			case '\u3000':
				// Whitespace right after ':' does not end the name, so "xml: lang" is read as the
				// single name "xml:lang".
				if (!inePrefix)
					noWhitespace = true;

			continue;
			case '/':
			
				inePrefix = false;
				tag.kind = 2;
				continue;
			case '=':
				current = ch;
				return TextHelper.toText(sb);
			case '>':
				current = ch;
				tag.addAttribute((TextHelper.toText(sb) ), "");
				return null;
			default: {
				inePrefix = false;
				// A name after whitespace starts a new attribute; the previous
				// name becomes a value-less attribute.
				if (noWhitespace) {
					tag.addAttribute((TextHelper.toText(sb) ), "");
					int i = 0 + sb.length();
					sb.delete(0, i);
					noWhitespace = false;
				}
				if (ch >= 65 && ch <= 90)
					sb.append((char) (ch | 0x20));
				else
					sb.append(ch);
			}
				break;
			}
		}

		return TextHelper.toText(sb).trim();
	}

	public String readAttributeValue(HtmlTag tag) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Without a leading '=' the result is empty. A quoted value runs to the matching quote. An
		// unquoted value stops at whitespace or '>', and any '"' inside it is stored as '\''.
		if (this.current == '=') {
			char ch = readChar();
			if (SizeResolver.isWhitespace(ch)) {
				ch = skipWhitespace();
			}
			if (ch == '\'' || ch == '"') {
				char quote = ch;
				while (!atEnd()) {
					ch = readChar();
					if (ch == quote)
						break;
					sb.append(ch);
				}
			} else {
				sb.append(ch);

				while (!atEnd()) {
					ch = readChar();

					switch (ch) {
					case ' ':
					case '\r':
					case '\n':
					case '\t':
					case '\u00a0':
					case '\u0085':
					case '\u3000':
						// Leaves current on the next non-whitespace character, so the caller's
						// loop can see a '>'.
						this.current = skipWhitespace();
						return TextHelper.toText(sb).trim();
					case '/':
						tag.kind = 2;
						continue;
					case '>':
						this.current = ch;
						return TextHelper.toText(sb).trim();
					case '"':
						sb.append('\'');
						break;
					default:
						sb.append(ch);
						break;
					}
				}
			}
			// After a quoted value, current moves past any whitespace onto the next meaningful
			// character.
			this.current = skipWhitespace();
		}
		return TextHelper.toText(sb).trim();
	}

	private Encoding encoding;
	private boolean ownsSource = false;

		public HtmlTokenizer(InputStreamSource source, Encoding encoding) throws Exception {
		this.source = source;
		if (this.source.canSeek()) {
			this.source.moveToStart();
		} else {
			// Copy a non-seekable source into memory so it can be rewound.
			ByteArrayOutput copy = new ByteArrayOutput();
			StreamCopier.copy(this.source, copy);
			copy.flush();
			copy.seek(0L, 0);
			// Marks the copy as the source that close must release.
			ownsSource = true;
			this.source = copy;
		}

		this.encoding = encoding;
	}

	void skipTo(char ch) throws Exception {
		if (this.current == ch)
			return;

		while (!atEnd()) {
			readChar();
			if (this.current == ch)
				break;
		}
	}

	void rewind() throws Exception {
		source.seek(0L, 0);
		this.reader = new LineReader(source, encoding);
	}

	void close() throws Exception {
		if (ownsSource)
			source.close();
	}

	String readAll() throws Exception {
		return reader.readRemaining();
	}

	/**
	 * Determines the type of the next token.
	 * 
	 * @return 0 at the end of input, 1 for a comment, 2 for CDATA, 3 for
	 *         character data, 4 for a tag and 5 for an empty "<>" tag.
	 */
	int nextTokenType() throws Exception {
		char ch = ' ';

		// When current is already '<', for example after readText, it is not read again, so the
		// tag is not lost.
		if (this.current != '<')
			this.current = readChar();

		if (!atEnd()) {
			if (this.current == '<') {
				char second = readChar();
				if (second == '>') {
					return 5;
				}
				// comment
				if (second == '!')

				{
					ch = readChar();
					if (ch == '-' && readChar() == '-')
						return 1;
				}

				// "<!-" followed by anything other than '-' falls through and returns 4, like an
				// ordinary tag.
				if (second == '!' && ch == '[')

					return 2;

			} else
				return 3;

			return 4;
		} else
			return 0;
	}

	/**
	 * chars must be lowercase, because input letters are lowercased before comparing. The method
	 * copies everything up to and including a '<' that is followed by chars; with removeTagName,
	 * that '<' and chars are deleted again.
	 */
	void readUntilEndTag(StringBuilder sb, char chars[], boolean removeTagName)
			throws Exception {

		while (reader.peek() != -1) {
			this.current = readChar();
			sb.append(this.current);
			if (this.current == '<') {
				boolean found = true;

				for (int i = 0; i < chars.length; i++) {
					this.current = readChar();
					sb.append(this.current);
					if (Character.isLetter(this.current)) {
						if ((this.current | 0x20) != chars[i]) {
							found = false;
							break;
						}
					} else if (this.current != chars[i]) {
						found = false;
						break;
					}
				}

				if (found) {
					if (removeTagName) {
						// For chars "/b" and sb "x</b", this deletes from 4-2-1=1 to 4, leaving
						// "x".
						sb.delete(
								(sb.length() - chars.length - 1),
								(sb.length() - chars.length - 1) + (chars.length + 1));
					}
					break;
				}
			}
		}
	}

	/**
	 * Uses the same matching as readUntilEndTag but copies nothing; current ends on the last
	 * matched character.
	 */
	void skipToTag(char chars[]) throws Exception {
		while (reader.peek() != -1) {
			this.current = readChar();
			if (this.current == '<') {
				boolean found = true;

				for (int i = 0; i < chars.length; i++) {
					this.current = readChar();
					if (Character.isLetter(this.current)) {
						if ((this.current | 0x20) != chars[i]) {
							found = false;
							break;
						}
					} else if (this.current != chars[i]) {
						found = false;
						break;
					}
				}

				if (found)
					break;
			}
		}
	}

	String readText() throws Exception {
		// A line break or '<' in current means there is no text here, so the method returns null.
		// Otherwise text runs up to the next '<', which stays in current.
		if (this.current == '\r' || this.current == '\n' || this.current == '<') {
			if (buffer.length() > 0) {
				int n = 0 + buffer.length();
				buffer.delete(0, n);
			}
			return null;
		}

		if (buffer.length() > 0) {
			int n = 0 + buffer.length();
			buffer.delete(0, n);
		}
		buffer.append(this.current);
		while (!atEnd()) {
			char ch = readChar();
			if (ch == '<') {
				this.current = ch;
				break;
			} else

				buffer.append(ch);
					}
		return TextHelper.toText(buffer);
	}

	private void readTagNameInto(HtmlTag tag, char ch, StringBuilder sb)
			throws Exception {
		// A leading '/' marks a closing tag (kind 1); a '/' later in the name marks a self-closing
		// tag (kind 2).
		tag.kind = ch == '/' ? 1 : 0;
		if (ch >= 65 && ch <= 90)
			sb.append((char) (ch | 0x20));
		else if (!SizeResolver.isWhitespace(ch) && ch != '/')
			sb.append(ch);

		while (!atEnd()) {
			ch = readChar();

			switch (ch) {
			case '>':
				this.current = ch;
			case ' ':
			case '\r':
			case '\n':
			case '\t':
			case '\u00a0':
			case '\u0085':
			case '\u3000':
				return;
			case '/':
				tag.kind = 2;
				continue;
			default:
				if (ch >= 65 && ch <= 90)
					sb.append((char) (ch | 0x20));
				else
					sb.append(ch);

				break;
			}
		}
	}

	/**
	 * Reads tag start into the HtmlTag. This method doesn't read start
	 * bracket.
	 * 
	 * @return HtmlTag object.
	 */
	HtmlTag readStartTag(HtmlTag tag, boolean strict) throws Exception {
		
		char ch = this.current;
		if (buffer.length() > 0) {
			int n = 0 + buffer.length();
			buffer.delete(0, n);
		}

		readTagNameInto(tag, ch, buffer);

		HtmlTag result = tag;
		result.setName(TextHelper.toText(buffer));
		// In strict mode, an opening tag with flag bit 0x100 is replaced by a new tag from
		// HtmlTag.create, and attributes then go to that object. Other tags have close() called on
		// them.
		if (strict && tag.kind == 0
				&& (tag.flags & 0x100) != 0)
			result = HtmlTag.create(tag.kind, tag.flags,
					tag.extra);
		else
			result.close();

		// If the tag is not closed yet, skip whitespace.
		if (this.current != '>') {
			this.current = skipWhitespace();

		}

		// Attributes are parsed only for opening tags whose flag for the current mode is set; for
		// all others, input is skipped to '>'.
		boolean readAttr = result.kind == 0
				&& (strict ? (tag.flags & 0x1000) != 0
						: (tag.flags & 0x10000) != 0);

		if (readAttr) {
			while (this.current != '>' && !atEnd()) {
				String name = readTagName(result);

				// readTagName has already added a value-less attribute here, so reading a value
				// would run past the tag.
				if (this.current == '>')
					break;

				String value = readAttributeValue(result);

				result.addAttribute(name, value);

			}
		} else {
			skipTo('>');
		}

		return result;
	}

	String readComment() throws Exception {

		if (buffer.length() > 0) {
			int n = 0 + buffer.length();
			buffer.delete(0, n);
		}

		while (!atEnd()) {
			char ch = readChar();

			buffer.append(ch);

			// A run of two or more '-' followed by '>' ends the comment and removes the last three
			// characters, so "a--->" yields "a-".
			if (ch == '-') {
				int length = 1;

				while (!atEnd()) {
					ch = readChar();

					buffer.append(ch);
					if (ch == '-')
						length++;
					else
						break;

				}
				if (length > 1 && ch == '>') {
					int s = buffer.length() - 3;
					buffer.delete(s, s + 3);
					break;
				}
			}
		}

		this.current = readChar();

		return TextHelper.toText(buffer);
	}

	/**
	 * Skips a comment up to its closing "-->".
	 */
	void skipComment() throws Exception {
		while (!atEnd()) {
			char ch = readChar();

			if (ch == '-') {
				int length = 1;
				while (!atEnd()) {
					ch = readChar();

					if (ch == '-')
						length++;
					else
						break;
				}

				if (length > 1 && ch == '>')
					break;
			}
		}

		this.current = readChar();
	}

	/**
	 * Skips a CDATA section up to its closing "]]>" or "]>".
	 */
	void skipCData() throws Exception {

		while (!atEnd()) {
			char ch = readChar();

			if (ch == ']') {
				ch = readChar();

				// Accepts "]>" or "]]>"; a ']' followed by anything else is consumed and scanning
				// continues.
				if (ch == '>' || ch == ']' && readChar() == '>')
					break;

			}
		}

		this.current = readChar();
	}
}
