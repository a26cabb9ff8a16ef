package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.InputReader;
import com.belvovio.editor.internal.c.a.pd.internal.url.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.url.UrlParserState;

@DocReference(value = "T:Aspose.Html.URL.BasicUrlParser.States.RelativeSlashState")
@ApiType
public class RelativeSlashState extends UrlParserState {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.URL.BasicUrlParser.States.RelativeSlashState.Process(BasicUrlParser,InputReader)")
	public void process(UrlParser parser, InputReader reader) {

		// For special schemes a backslash counts as a slash. It is accepted but logged.
		if (parser.getUrl().isSpecial() && CharUtils.isEitherOf(reader.current(), '/', '\\')) {
			if (reader.current() == '\\') {
				parser.logError("Unexpected symbol during url parsing.");
			}

			// Special URLs go to the state that skips any further slashes before the authority.
			parser.setState(SPECIAL_AUTHORITY_IGNORE_SLASHES);
		} else if (reader.current() == '/') {
			parser.setState(AUTHORITY);
		} else {
			// With no slash, credentials and host are taken from the base URL and the rest is
			// parsed as a path.
			parser.getUrl().setUsername(parser.getBase().getUsername());
			parser.getUrl().setPassword(parser.getBase().getPassword());
			parser.getUrl().host = parser.getBase().host;
			parser.getBase().opaqueFlag.setValue(parser.getUrl().opaqueFlag);
			parser.setState(PATH);
			// Steps back so PATH processes the current character again.
			reader.back();
		}
	}
}
