/*
 * A streaming, event-driven XML reader. parse stores the source and handler, then calls parseNode
 * until the input ends; each parseNode call reads one construct (text, start tag, end tag,
 * processing instruction, CDATA or comment) and reports it to the handler. Character data gathers
 * in textBuffer across calls and is emitted by flushText just before the next markup or at the
 * end. elementStack checks that end tags match, and spaceStack keeps xml:space in step with it.
 * read() tracks line and column for error messages, and reset() clears all state only after a
 * successful parse.
 */
package com.belvovio.editor.internal.c.a.s.internal.xml;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmlReader2 {

	/**
	 * Marker type handed to startElement; it declares no members.
	 */
	public static interface Attributes {

	}

	/**
	 * XML event handler.
	 */
	public static interface XmlHandler {
		/**
		 * Called at the very start of the document.
		 */
		void startDocument(XmlReader2 reader);

		/**
		 * Called when document is successfully parsed. Error shall not call this
		 * method.
		 */
		void endDocument(XmlReader2 reader);

		/**
		 * Called after a start tag and its attributes are read.
		 * 
		 * @param tagName
		 *            Tag name.
		 * @param attrs
		 *            Tag attributes.
		 */
		void startElement(String tagName, Attributes attrs);

		/**
		 * Called after an end tag, or right after startElement for an empty
		 * element tag.
		 * 
		 * @param tagName
		 *            Tag name.
		 */
		void endElement(String tagName);

		/**
		 * Called when processing instruction markup occurs.
		 * 
		 * @param target
		 *            Processing instruction name.
		 * @param data
		 *            Content of processing instruction.
		 */
		void processingInstruction(String target, String data);

		/**
		 * Called when character data is encountered. If there are contiguous
		 * whitespace characters, they are reported through
		 * {@link #whitespace(String)} method.
		 * 
		 * @param text
		 *            Character data.
		 */
		void characters(String text);

		/**
		 * Reports ignorable whitespace characters. For mixed content (that includes
		 * characters), this method is not called and they are reported with
		 * {@link #characters(String)} method.
		 * 
		 * @param ws
		 *            Whitespace characters.
		 */
		void whitespace(String ws);
	}

	/**
	 * The name at index i pairs with the value at index i, because add appends to both lists. One
	 * instance is reused for every start tag and is cleared right after startElement returns.
	 */
	private static class AttributeList implements Attributes {

		private List<String> names;
		private List<String> values;

		AttributeList() {
			names = new List<String>();
			values = new List<String>();
		}

		void clear() {
			names.clear();
			values.clear();
		}

		void add(String name, String value) {
			names.addItem(name);
			values.addItem(value);
		}
	}

	private XmlHandler handler;

	private TextReader2 source;

	/**
	 * Both stacks are pushed on each non-empty start tag and popped on its end tag, so their sizes
	 * stay equal.
	 */
	private Stack elementStack = new Stack();
	private Stack spaceStack = new Stack();

	/**
	 * Last xml:space value read; an end tag restores it from the parent's saved entry, or null at
	 * top level.
	 */
	private String xmlSpace;

	/**
	 * Shared by text, attribute values, references and CDATA. flushText runs before each tag, so
	 * pending text never mixes into attribute values.
	 */
	private TextBuilder2 textBuffer = new TextBuilder2(200);

	private char[] nameBuffer = new char[30];

	/**
	 * True while the buffered text is only whitespace; flushText uses it to choose whitespace() or
	 * characters().
	 */
	private boolean whitespaceText;

	private AttributeList attributes = new AttributeList();

	private int line = 1;

	private int column;

	private boolean newLine;

	private RuntimeException error(String message) {
		return new XmlException2(message, line, column);
	}

	private RuntimeException unexpectedEndOfStream() {
		String[] names = new String[elementStack.size()];
		elementStack.copyTo(names, 0);
		return error(StringHelper.format("Unexpected end of stream. Element stack content is {0}",
				new Object[] { StringHelper.join(",", names) }));
	}

	/**
	 * '-' and '.' may not start a name, ':' and '_' may appear anywhere, and other characters are
	 * decided by their Unicode category.
	 */
	private boolean isNameChar(char c, boolean first) {
		switch (c) {
		case '-':
		case '.':
			return !first;

		case ':':
		case '_':
			return true;
		}

		// These extra characters are checked only for code values above 256.
		if (c > 256) {
			switch (c) {
			case /* Armenian */
			0x0559:
			/* Arabic */
			case 0x06E5:
			case 0x06E6:
				return true;
			}

			if (0x2BB <= c && c <= 0x2C1)
				return true;
		}

		switch (CharHelper.getUnicodeCategory(c)) {
		case 0:
		case 1:
		case 2:
		case 4:
			return true;

		case 3:
		case 5:
		case 6:
		case 7:
		case 8:
			return !first;

		case 9:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Only the four XML whitespace characters count here.
	 */
	private boolean isWhitespace(int c) {
		switch (c) {
		case 0x20:
		case 0x9:
		case 0xA:
		case 0xD:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Skips whitespace.
	 */
	public void skipWhitespace() {
		skipWhitespace(false);
	}

	/**
	 * The whitespace is kept in textBuffer, not dropped. If text other than '<' or end of input
	 * follows, the run belongs to mixed content and stops being reported as whitespace.
	 */
	private void skipTextWhitespace() {
		while (isWhitespace(peek()))
			textBuffer.append((char) read());

		if (peek() != '<' && peek() >= 0)
			whitespaceText = false;
	}

	/**
	 * Skips whitespace.
	 * 
	 * @param isRequired
	 *            Indicates whether whitespace is mandatory or not. In some
	 *            parts of XML markup such as between attributes, at least one
	 *            whitespace is required.
	 */
	public void skipWhitespace(boolean isRequired) {

		while (true) {
			switch (peek()) {
			case 0xA:
			case 0xD:
			case 0x9:
			case 0x20:
				read();

				// One whitespace character is enough to satisfy the requirement; the rest are
				// optional.
				if (isRequired)
					isRequired = false;

				continue;
			}

			if (isRequired)
				throw error("Whitespace is expected.");

			break;
		}
	}

	/**
	 * Negative at end of input; callers test for less than zero.
	 */
	private int peek() {
		return source.peek();
	}

	private int read() {
		int c = source.read();

		if (c == '\n')
			newLine = true;

		if (newLine) {
			line++;
			newLine = false;
			column = 1;
		} else {
			column++;
		}
		return c;
	}

	/**
	 * Expects given character. If it is not matched, an exception is thrown.
	 */
	public void expect(int c) {
		int n = read();

		if (n < 0)
			throw unexpectedEndOfStream();

		if (n != c)
			throw error(StringHelper.format("Expected '{0}' but got {1}", new Object[] { (char) c, (char) n }));
	}

	/**
	 * The marker is consumed but left out of the result. With isText, '&' references are expanded
	 * into the buffer, and the buffer is emptied before returning.
	 */
	private String readUntil(char marker, boolean isText) {
		while (true) {
			if (peek() < 0)
				throw unexpectedEndOfStream();

			char c = (char) read();

			if (c == marker) {
				String s = textBuffer.toString();
				textBuffer.setLength(0);
				return s;
			}

			if (isText && c == '&') {
				readReference();
				continue;
			}

			textBuffer.append(c);
		}
	}

	/**
	 * Reads normal markup name.
	 */
	public String readName() {
		int length = 0;

		// Only the first character is checked with first=true. For example, "-a" fails, while
		// "a-b" reads as one name.
		if (peek() < 0 || !isNameChar((char) peek(), true))
			throw error("XML name start character is expected.");

		for (int c = peek(); c >= 0 && isNameChar((char) c, false); c = peek()) {
			// Doubles when full: the 31st character grows the buffer from 30 to 60.
			if (length == nameBuffer.length) {
				char[] newBuffer = new char[length * 2];
				ArrayHelper2.copy(nameBuffer, 0, newBuffer, 0, length);
				nameBuffer = newBuffer;
			}

			nameBuffer[length++] = (char) c;
			read();
		}

		if (length == 0)
			throw error("Valid XML name is expected.");

		return StringHelper.fromChars(nameBuffer, 0, length);
	}

	/**
	 * Parses document.
	 * 
	 * @param reader
	 *            Text stream from which the XML document is read.
	 * @param handler
	 *            XML event handler
	 */
	public void parse(TextReader2 reader, XmlHandler handler) {
		this.source = reader;
		this.handler = handler;
		this.handler.startDocument(this);

		while (peek() >= 0)
			parseNode();

		// Trailing text after the last tag is reported before open elements are checked.
		flushText();

		// Any element still open at end of input is an error naming the innermost one.
		if (elementStack.size() > 0)
			throw error(StringHelper.format("Insufficient close tag: {0}", new Object[] { elementStack.peek() }));

		this.handler.endDocument(this);
		reset();
	}

	private void reset() {
		line = 1;
		column = 0;
		handler = null;
		source = null;
		elementStack.clear();
		spaceStack.clear();
		attributes.clear();
		textBuffer.setLength(0);
		xmlSpace = null;
		whitespaceText = false;
	}

	/**
	 * Reads single node from source and handles it.
	 */
	public void parseNode() {
		// Whitespace marks the text as whitespace-only only when nothing is buffered yet.
		if (isWhitespace(peek())) {
			if (textBuffer.length() == 0) {
				whitespaceText = true;
			}
			skipTextWhitespace();
		}

		if (peek() != '<') {
			readText();
			return;
		}

		// Consumes '<', then dispatches on the next character.
		read();

		switch (peek()) {
		default:
			flushText();
			String name = readName();

			// readAttribute requires whitespace before each attribute and consumes whitespace
			// before '>' or '/', which ends the loop.
			while (peek() != '>' && peek() != '/')
				readAttribute(attributes);

			handler.startElement(name, attributes);
			attributes.clear();
			skipWhitespace();

			// For "<br/>", startElement and endElement are called back to back and nothing is
			// pushed.
			if (peek() == '/') {
				read();
				handler.endElement(name);
			} else {
				elementStack.push(name);
				spaceStack.push(xmlSpace);
			}

			expect('>');
			break;

		// "<?xml version=\"1.0\"?>" gives target "xml" and data "version=\"1.0\"". A '?' that is
		// not followed by '>' is put back into the data, and "<?pi?>" gives empty data.
		case '?':
			flushText();
			read();
			name = readName();
			skipWhitespace();
			String value = StringHelper.EMPTY;

			if (peek() != '?')
				do {
					value = StringHelper.concat(value, readUntil('?', false));

					if (peek() == '>')
						break;

					value = StringHelper.concat(value, "?");

				} while (true);
			else
				read();

			handler.processingInstruction(name, value);
			expect('>');
			break;

		case '/':
			flushText();

			// A close tag with no open element raises the end-of-stream error.
			if (elementStack.size() == 0)
				throw unexpectedEndOfStream();

			read();
			name = readName();
			skipWhitespace();
			String expected = (String) elementStack.pop();
			spaceStack.pop();

			if (spaceStack.size() > 0)
				xmlSpace = (String) spaceStack.peek();
			else
				xmlSpace = null;

			// Both stacks are already popped when this check runs.
			if (!StringHelper.areEqual(name, expected)) {
				throw error(StringHelper.format("End tag mismatch: expected {0} but found {1}",
						new Object[] { expected, name }));
			}

			handler.endElement(name);
			expect('>');
			break;

		case '!':
			read();

			if (peek() == '[') {
				read();

				// readName stops at '[', so "<![CDATA[" reads the name CDATA, and expect consumes
				// the second '['.
				if (!("CDATA").equals(readName()))
					throw error("Invalid declaration markup");

				expect('[');
				readCData();
			} else if (peek() == '-') {
				readComment();
			} else {
				if (!("DOCTYPE").equals(readName()))
					throw error("Invalid declaration markup.");

				throw error("This parser does not support document type.");
			}

			break;
		}
	}

	private void flushText() {
		if (textBuffer.length() == 0)
			return;

		if (whitespaceText)
			handler.whitespace(textBuffer.toString());
		else
			handler.characters(textBuffer.toString());

		textBuffer.setLength(0);
		whitespaceText = false;
	}

	private void readText() {
		whitespaceText = false;

		while (true) {
			switch (peek()) {
			case -1:
			case '<':
				return;

			case '&':
				read();
				readReference();
				break;

			default:
				textBuffer.append((char) read());
				break;
			}
		}
	}

	/**
	 * Called after '&' is consumed. The ';' after a numeric reference is optional, while a named
	 * reference must end with ';' and be one of the five names in entities.
	 */
	private void readReference() {
		if (peek() == '#') {
			read();
			textBuffer.append((char) readCharReference());

			if (peek() == ';')
				read();
		} else {
			String name = readName();
			expect(';');

			switch (entities.indexOf(name)) {
			case 0:
				textBuffer.append('&');
				break;

			case 1:
				textBuffer.append('\"');
				break;

			case 2:
				textBuffer.append('\'');
				break;

			case 3:
				textBuffer.append('<');
				break;

			case 4:
				textBuffer.append('>');
				break;

			default:
				throw error("General non-predefined entity reference is not supported in this parser.");
			}
		}
	}

	/**
	 * The order of these names matches the case numbers in readReference.
	 */
	private static final NameIndex entities = new NameIndex("amp", "quot", "apos", "lt", "gt");

	/**
	 * "x41" gives 0x41 = 65 and "65" gives 65. Reading stops at the first non-digit, and no digits
	 * give 0.
	 */
	private int readCharReference() {
		int n = 0;

		if (peek() == 'x') {
			read();
			for (int c = peek(); c >= 0; c = peek()) {
				if (0x30 <= c && c <= 0x39)
					n = (n << 4) + c - 0x30;
				else if (0x41 <= c && c <= 0x46)
					n = (n << 4) + c - 0x41 + 10;
				else if (0x61 <= c && c <= 0x66)
					n = (n << 4) + c - 0x61 + 10;
				else
					break;

				read();
			}
		} else {
			for (int c = peek(); c >= 0 && (0x30 <= c && c <= 0x39); c = peek()) {
				n = n * 10 + c - 0x30;
				read();
			}
		}

		return n;
	}

	/**
	 * Accepts name="v" or name='v', with whitespace allowed around '='. If the tag end follows the
	 * whitespace, nothing is read.
	 */
	private void readAttribute(AttributeList attributes) {
		skipWhitespace(true);

		if (peek() == '/' || peek() == '>')
			return;

		String name = readName();
		skipWhitespace();
		expect('=');
		skipWhitespace();

		String value;
		switch (read()) {
		case '\'':
			value = readUntil('\'', true);
			break;

		case '\"':
			value = readUntil('\"', true);
			break;

		default:
			throw error("Invalid attribute value markup.");
		}

		if ("xml:space".equals(name))
			xmlSpace = value;

		attributes.add(name, value);
	}

	/**
	 * count holds the run of ']' just read. For "a]]]>": a is appended, count reaches 3, then '>'
	 * appends 3-2 = 1 ']', giving "a]". The content is added to textBuffer, so it joins the
	 * adjacent text in one handler call.
	 */
	private void readCData() {
		for (int count = 0;;) {
			if (peek() < 0)
				throw unexpectedEndOfStream();

			char c = (char) read();

			if (c == ']') {
				count++;
				continue;
			}

			if (c == '>' && count > 1) {
				for (int i = count; i > 2; --i)
					textBuffer.append(']');
				return;
			}

			for (int i = 0; i < count; i++)
				textBuffer.append(']');

			textBuffer.append(c);
			count = 0;
		}
	}

	/**
	 * "<!" is already consumed and '-' peeked. After "--" opens the comment, the first "--" inside
	 * must be followed by '>'.
	 */
	private void readComment() {
		expect('-');
		expect('-');
		while (true) {
			int c = read();

			if (c < 0)
				throw unexpectedEndOfStream();

			// The second read runs only after a '-', so "-x" consumes both characters.
			if (c == '-' && read() == '-')
				break;
		}

		if (read() != '>')
			throw error("'--' is not allowed inside comment markup.");
	}
}
