package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.HtmlConstants;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.InputReader;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.UrlScheme;
import com.belvovio.editor.internal.c.a.pd.internal.url.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.url.UrlParserState;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.URL.BasicUrlParser.States.SchemeState")
@ApiType
public class SchemeState extends UrlParserState {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.URL.BasicUrlParser.States.SchemeState.Process(BasicUrlParser,InputReader)")
	public void process(UrlParser parser, InputReader reader) {
		if (CharUtils.isAsciiAlpha(reader.current()) || CharUtils.isAnyOf(reader.current(), '+', '-', '.')) {
			parser.append(reader, true);
		} else if (reader.current() == ':') {
			// A pending host puts the parser in override mode. Each return below leaves the
			// existing scheme unchanged.
			if (null != parser.getPendingHost()) {
				// Refuse scheme changes that would switch between special and non-special schemes.
				if (parser.getUrl().scheme.isSpecial() && !UrlScheme.of(parser.getBuffer()).isSpecial()) {
					return;
				}

				if (!parser.getUrl().scheme.isSpecial() && UrlScheme.of(parser.getBuffer()).isSpecial()) {
					return;
				}

				boolean hasOpaqueFlag = parser.getUrl().opaqueFlag.getValue();

				// Credentials or an opaque flag prevent switching to "file". The comparison
				// ignores case.
				if ((parser.getUrl().hasCredentials() || hasOpaqueFlag)

						&& Strings.equalsIgnoreCase(parser.getBuffer(), "file")) {
					return;
				}

				if (parser.getUrl().scheme.is(HtmlConstants.Schemes.FILE)
						&& (null == parser.getUrl().host || parser.getUrl().host.getType() == 4)) {
					return;
				}
			} else if (parser.getBuffer().length() == 1 && CharUtils.isWindowsDriveLetter(parser.getBuffer().charAt(0))) {
				parser.resetBuffer();
				reader.peek();
				parser.setPendingSlashes(true);
				parser.setState(FILE);
				return;
			}

			// The scheme is committed only after every override check has passed.
			parser.getUrl().scheme = UrlScheme.of(parser.getBuffer());
			parser.resetBuffer();

			// In override mode parsing stops here without any state change.
			if (null != parser.getPendingHost()) {
				return;
			} else if (parser.getUrl().scheme.is(HtmlConstants.Schemes.FILE)) {
				// One '/' is consumed if present. If it is missing, an error is logged but parsing
				// still moves to FILE.
				if (!reader.consumeIf('/')) {
					parser.logError("Unexpected symbol during url parsing.");
				}

				parser.setState(FILE);
			} else if (parser.getUrl().isSpecial() && null != parser.getBase()
					&& parser.getBase().scheme.is(parser.getUrl().scheme)) {
				parser.setState(SPECIAL_RELATIVE_OR_AUTHORITY);
			} else if (parser.getUrl().isSpecial()) {
				parser.setState(PATH_OR_AUTHORITY);
			} else if (reader.consumeIf('/')) {
				parser.setState(RELATIVE);
				reader.advance();
			} else {
				// Any other non-special scheme gets an opaque path that starts with one empty
				// segment.
				parser.getUrl().hasOpaquePath = true;
				parser.getUrl().path.addItem(new TextBuilder2());
				parser.setState(OPAQUE_PATH);
			}
		} else {
			// In override mode any non-scheme character ends parsing. Otherwise the buffer is
			// dropped and the input is parsed again as having no scheme.
			if (null != parser.getPendingHost()) {
				parser.logError("Unexpected symbol during url parsing.");
				parser.terminate();
				return;
			}

			parser.resetBuffer();
			parser.setState(NO_SCHEME);
			reader.peek();
		}
	}
}
