package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HostFactory;
import com.belvovio.editor.internal.html.dom.HtmlConstants;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.InputReader;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.PercentEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.url.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.url.UrlParserState;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.URL.BasicUrlParser.States.QueryState")
@ApiType
public class QueryState extends UrlParserState {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.URL.BasicUrlParser.States.QueryState.Process(BasicUrlParser,InputReader)")
	public void process(UrlParser parser, InputReader reader) {

		// The query ends at end of input, or at '#' when no host is pending. While a host is
		// pending, '#' is added to the query instead.
		if (reader.isEnd() || (null == parser.getPendingHost() && reader.current() == '#')) {
			if (!(parser.getUrl().isSpecial() && !parser.getUrl().scheme.is(HtmlConstants.Schemes.HTTP)
					&& !parser.getUrl().scheme.is(HtmlConstants.Schemes.HTTPS))) {
				parser.setHost(HostFactory.createEmpty());
			}

			// The buffer is encoded to bytes first and percent-encoding works byte by byte. A
			// character encoded as two bytes therefore becomes two separately encoded bytes.
			byte[] encodedBuffer = parser.getEncoding().encode(parser.getBuffer());

			// Printable ASCII except '"', '#', '<' and '>' is kept; everything else is percent-encoded.
			TextBuilder2 builder = new TextBuilder2(parser.getUrl().query);
			for (byte b : encodedBuffer) {
				// Java bytes are signed, so masking with 0xff maps 0x80 to 0xff onto 128 to 255.
				// Those values fall outside the kept range and are encoded.
				if ((b & 0xff) >= 0x21 && (b & 0xff) <= 0x7e && (b & 0xff) != 0x22 && (b & 0xff) != 0x23
						&& (b & 0xff) != 0x3c && (b & 0xff) != 0x3e) {
					builder.append((char) (b & 0xff));
				} else {
					builder.append(new PercentEncoder().encode(b));
				}
			}
			parser.getUrl().query = builder.toString();

			// The buffer is emptied so the next state does not start with query text.
			parser.resetBuffer();

			if (reader.current() == '#') {
				// The fragment starts as an empty string, not null, so a trailing "#" yields a
				// present but empty fragment.
				parser.getUrl().fragment = Strings.EMPTY;
				parser.setState(FRAGMENT);
			}
		} else {
			// Invalid characters are only logged. They are still appended and parsing continues.
			if (!CharUtils.isUrlCodePoint(reader.current()) && reader.current() != '%') {
				parser.logError("Unexpected symbol during url parsing.");
			}

			// A '%' that is not followed by two hex digits is reported but kept literally.
			if (reader.current() == '%'

					&& !reader.isHexDigits(16, false, 2)) {
				parser.logError("Unexpected symbol during url parsing.");
			}

			parser.append(reader);
		}
	}
}
