/*
 * Reads a URL scheme character by character and, at the ':' that ends it, stores the scheme and
 * picks the next state from the scheme kind, the base URL and the next character. With a mode set,
 * the scheme changes only when the checks on well-known schemes, credentials, port and file host
 * pass, and parsing then stops through markDone. Any other character either reports a message and
 * resets the parser under a mode, or rewinds the reader and restarts in relativeStartState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostType;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.URL.BasicUrlParser.States.SchemeState")
@ApiType
public class SchemeState extends UrlParseState {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.URL.BasicUrlParser.States.SchemeState.Process(BasicUrlParser,InputReader)")
	public void handle(UrlParser parser, TextCursor reader) {
		// Only letters and '+', '-', '.' go to runTokenizer with true; digits fail isAsciiLetter
		// and reach the last branch.
		if (AsciiCharClass.isAsciiLetter(reader.currentChar()) || AsciiCharClass.isAnyOf(reader.currentChar(), '+', '-', '.')) {
			parser.runTokenizer(reader, true);
		} else if (reader.currentChar() == ':') {
			if (null != parser.getMode()) {
				// Refuse scheme changes that would switch between special and non-special schemes.
				if (parser.getTarget().scheme.isWellKnown() && !UriScheme.forScheme(parser.toText()).isWellKnown()) {
					parser.markDone();
					return;
				}

				if (!parser.getTarget().scheme.isWellKnown() && UriScheme.forScheme(parser.toText()).isWellKnown()) {
					parser.markDone();
					return;
				}

				// hasOpaqueFlag is true only when the target has a port.
				boolean hasOpaqueFlag = parser.getTarget().port != null;

				// Credentials or a port prevent switching to "file". The comparison
				// ignores case.
				if ((parser.getTarget().hasCredentials() || hasOpaqueFlag)

						&& Strings.equalsIgnoreCase(parser.toText(), "file")) {
					parser.markDone();
					return;
				}

				// A target that is already file and has no host, or an empty host, keeps its
				// scheme.
				if (parser.getTarget().scheme.equalsScheme(DomConstants.SchemeNames.FILE)
						&& (null == parser.getTarget().host || parser.getTarget().host.typeCode() == HostType.EMPTY_HOST)) {
					parser.markDone();
					return;
				}
			} else if (parser.toText().length() == 1 && AsciiCharClass.isAsciiLetter(parser.toText().charAt(0))) {
				parser.clearBuffer();
				reader.reset();
				parser.setPendingSlashes(true);
				parser.setAction(hostStartState);
				return;
			}

			parser.getTarget().scheme = UriScheme.forScheme(parser.toText());
			parser.clearBuffer();

			// Under a mode the new scheme is stored and parsing ends here, before any state
			// change.
			if (null != parser.getMode()) {
				parser.markDone();
				return;
			} else if (parser.getTarget().scheme.equalsScheme(DomConstants.SchemeNames.FILE)) {
				// A missing '/' after the colon is logged, but parsing still moves to FILE.
				if (!reader.peekIs('/')) {
					parser.appendText("Unexpected symbol during url parsing.");
				}

				parser.setAction(hostStartState);
			} else if (parser.getTarget().isSpecial() && null != parser.getBase()
					&& parser.getBase().scheme.equals(parser.getTarget().scheme)) {
				parser.setAction(specialAuthorityState);
			} else if (parser.getTarget().isSpecial()) {
				parser.setAction(schemeSlashState);
			} else if (reader.peekIs('/')) {
				// moveNext skips the '/' that peekIs found, so the next state starts after it.
				parser.setAction(specialAuthoritySlashesState);
				reader.moveNext();
			} else {
				// A non-special scheme with no following '/' gets an opaque path whose single
				// segment starts empty.
				parser.getTarget().hasOpaquePath = true;
				parser.getTarget().pathSegments.addItem(new ManagedStringBuilder());
				parser.setAction(schemeStart);
			}
		} else {
			// A character that cannot belong to a scheme: under a mode the parser is reset after
			// the message. Otherwise the buffer is dropped and reset() rewinds the reader so
			// relativeStartState parses the input again.
			if (null != parser.getMode()) {
				parser.appendText("Unexpected symbol during url parsing.");
				parser.reset();
				return;
			}

			parser.clearBuffer();
			parser.setAction(relativeStartState);
			reader.reset();
		}
	}
}
