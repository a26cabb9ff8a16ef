/*
 * Chooses the next parse state from the current character. A slash, or for special targets also a
 * backslash, leads to authority or scheme states. Any other character copies the base URL's
 * username, password, host and port into the target and continues in pathState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;

@DocReference(value = "T:Aspose.Html.URL.BasicUrlParser.States.RelativeSlashState")
@ApiType
public class RelativeSlashState extends UrlParseState {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.URL.BasicUrlParser.States.RelativeSlashState.Process(BasicUrlParser,InputReader)")
	public void handle(UrlParser parser, TextCursor reader) {

		// For special targets a backslash is accepted like '/', but it still produces the message.
		if (parser.getTarget().isSpecial() && AsciiCharClass.isEither(reader.currentChar(), '/', '\\')) {
			if (reader.currentChar() == '\\') {
				parser.appendText("Unexpected symbol during url parsing.");
			}

			parser.setAction(specialAuthorityIgnoreSlashesState);
		} else if (reader.currentChar() == '/') {
			// Non-special targets accept only '/' in this branch.
			parser.setAction(schemeNone);
		} else {
			// This branch dereferences getBase(), so a base URL must be present.
			parser.getTarget().setUsername(parser.getBase().getUsername());
			parser.getTarget().setPassword(parser.getBase().getPassword());
			parser.getTarget().host = parser.getBase().host;
			parser.getTarget().port = parser.getBase().port;
			parser.setAction(pathState);
			// Stepping back one character lets pathState read the current character again instead
			// of skipping it.
			reader.movePrevious();
		}
	}
}
