package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/// <summary>
/// JSON writer.
/// </summary>
class JsonWriter {

	private String indent;
	
	private boolean quoteNames;
	private boolean pretty;
	private TextWriter out;

	/// <summary>
	/// Initializes a new instance of the <see cref="JsonWriter"/> class.
	/// </summary>
	/// <param name="writer">The writer.</param>
	/// <param name="indent">The indent.</param>
	/// <param name="quoteNames">if set to <c>true</c> [quote names].</param>
	JsonWriter(TextWriter writer, String indent, boolean quoteNames) {
		this.indent = indent;
		// A null or empty indent gives compact output with no newlines.
		this.pretty = !StringHelper.isNullOrEmpty(indent);
		this.out = writer;
		this.quoteNames = quoteNames;
	}

	/// <summary>
	/// Escape string using JSON string escape rules and wrap it in quotes
	/// </summary>
	/// <param name="message">Incoming message</param>
	/// <returns>Escaped message</returns>
	static String escapeJson(String message) {

		// The extra two characters hold the quotes; escapes grow the buffer as needed.
		StringBuilder sb = new StringBuilder(message.length() + 2);
		sb.append("\"");
		char[] chars = message.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '\\':
				sb.append('\\');
				sb.append(chars[i]);
				break;
			// JSON allows an escaped slash. Of the control characters, only these four are
			// escaped, and every other character is copied unchanged.
			case '/':
				sb.append('\\');
				sb.append(chars[i]);
				break;
			case '"':
				sb.append('\\');
				sb.append(chars[i]);
				break;
			case '\b':
				sb.append('\\');
				sb.append('b');
				break;
			case '\t':
				sb.append('\\');
				sb.append('t');
				break;
			case '\n':
				sb.append('\\');
				sb.append('n');
				break;
			case '\r':
				sb.append('\\');
				sb.append('r');
				break;
			default:
				sb.append(chars[i]);
			}
		}
		sb.append("\"");

		return sb.toString();
	}

	void writeValue(IndexedValue2 token, String nestedLevel) throws Exception {

		// Index codes with no case write nothing.
		switch (token.getIndex()) {
		
		case 5: // JsonObject
			writeObject((JsonObject) token, nestedLevel);
			break;
			
		case 6: // JsonArray
			writeArray((JsonArray) token, nestedLevel);
			break;

		case 2: // JsonNumber
			out.write(NumberFormatter.format(((JsonNumber) token).value));
			break;

		case 3: // Typed text value
			TypedTextValue msg = (TypedTextValue) token;
			// Text already marked as quoted is written verbatim, so it must already be a complete
			// JSON string literal.
			out.write(msg.quoted ? msg.text : escapeJson(msg.text));
			break;

		case 1: // BooleanLiteral
			out.write(((BooleanConstant) token).value ? "true" : "false");
			break;
		}
	}

	/**
	 * Writes the object.
	 * 
	 * @param obj
	 *            The object.
	 * @param nestedLevel
	 *            The nested level.
	 */
	private void writeObject(JsonObject obj, String nestedLevel) throws Exception {
		out.write('{');
		for (int i = 0; i < obj.entries.size(); i++) {
			if (this.pretty) {
				out.writeLine();
				out.write(nestedLevel);
			}

			JsonMember member = (JsonMember) obj.entries.get(i);
			String memberName = member.name;

			// Names are wrapped in quotes but not escaped.
			if (this.quoteNames)
				memberName = "\"" + memberName + "\"";

			out.write(memberName);
			out.write(':');
			// In compact mode, null is passed down as the nested level; in pretty mode, each level
			// adds one indent.
			this.writeValue(member.value, (this.pretty ? this.indent + nestedLevel : null));

			if (i != obj.entries.size() - 1)
				out.write(',');
		}

		// An empty object still gets a newline before the closing brace when pretty.
		if (this.pretty) {
			out.writeLine();
			out.write(nestedLevel);
		}

		out.write('}');
	}

	/**
	 * Writes the array.
	 * 
	 * @param arr
	 *            The arr.
	 * @param nestedLevel
	 *            The nested level.
	 */
	private void writeArray(JsonArray arr, String nestedLevel) throws Exception {
		out.write('[');

		// Array items stay on one line; only the closing bracket moves to a new line.
		for (int i = 0; i < arr.items.size(); i++) {
			this.writeValue((IndexedValue2) arr.items.get(i), (this.pretty ? this.indent + nestedLevel : null));

			if (i != arr.items.size() - 1)
				out.write(',');
		}

		if (this.pretty) {
			out.writeLine();
			out.write(nestedLevel);
		}

		out.write(']');
	}

}
