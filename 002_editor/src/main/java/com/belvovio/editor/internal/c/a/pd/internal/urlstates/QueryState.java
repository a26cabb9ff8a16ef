/*
 * Handles the query part of a URL parse. Characters go through runTokenizer until the input ends
 * or, with no mode set, a '#' appears. The parser's text (toText) is then encoded to bytes, each
 * byte is kept or percent-encoded, and the result is appended to the target's query. A '#' then
 * starts an empty fragment and passes control to fragmentState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.URL.BasicUrlParser.States.QueryState")
@ApiType
public class QueryState extends UrlParseState {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.URL.BasicUrlParser.States.QueryState.Process(BasicUrlParser,InputReader)")
	public void handle(UrlParser parser, TextCursor reader) {

		// A null mode lets '#' end the query. With a mode set, '#' goes down the else branch like
		// any other character.
		if (reader.isAtEnd() || (null == parser.getMode() && reader.currentChar() == '#')) {
			// UTF-8 replaces the parser's handler unless the target is special and its scheme is
			// neither http nor https; in that case the current handler does the encoding.
			if (!(parser.getTarget().isSpecial() && !parser.getTarget().scheme.equalsScheme(DomConstants.SchemeNames.HTTP)
					&& !parser.getTarget().scheme.equalsScheme(DomConstants.SchemeNames.HTTPS))) {
				parser.setHandler(Utf8Encoding.getInstance());
			}

			byte[] encodedBuffer = parser.getHandler().getBytes(parser.toText());

			// Printable ASCII except '"', '#', '<' and '>' is kept; everything else is percent-encoded.
			TextBuilder2 builder = new TextBuilder2(parser.getTarget().query);
			// Example: byte 0x41 is appended as 'A', while 0x20 and 0x23 go through
			// percentEncodeByte. The & 0xff maps Java's signed bytes to 0–255, so bytes of 0x80
			// and above fail the range test.
			for (byte b : encodedBuffer) {
				if ((b & 0xff) >= 0x21 && (b & 0xff) <= 0x7e && (b & 0xff) != 0x22 && (b & 0xff) != 0x23
						&& (b & 0xff) != 0x3c && (b & 0xff) != 0x3e) {
					builder.append((char) (b & 0xff));
				} else {
					builder.append(new UrlEncoder().percentEncodeByte(b));
				}
			}
			parser.getTarget().query = builder.toString();

			// The buffer is emptied once its text has been merged into the query.
			parser.clearBuffer();

			if (reader.currentChar() == '#') {
				parser.getTarget().fragment = Strings.EMPTY;
				parser.setAction(fragmentState);
			}
		} else {
			// A character outside isValidUrlChar, or a '%' not followed by two characters that
			// allInClassFrom(16, false, 2) accepts, only produces the message through appendText.
			// The character still reaches runTokenizer below.
			if (!AsciiCharClass.isValidUrlChar(reader.currentChar()) && reader.currentChar() != '%') {
				parser.appendText("Unexpected symbol during url parsing.");
			}

			if (reader.currentChar() == '%'

					&& !reader.allInClassFrom(16, false, 2)) {
				parser.appendText("Unexpected symbol during url parsing.");
			}

			parser.runTokenizer(reader);
		}
	}
}
