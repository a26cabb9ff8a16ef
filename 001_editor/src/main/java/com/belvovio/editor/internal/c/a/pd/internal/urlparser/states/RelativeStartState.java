/*
 * Decides how a URL without its own scheme continues from a base URL. With a base whose path is
 * not opaque, the cursor steps back. The host start state then takes over for a file base, and
 * fileSlashState for any other base. With an opaque-path base only '#' is allowed: the target
 * copies the base's scheme, path, query and opaque flag, and starts an empty fragment. Without a
 * usable base, anything that the platform check below does not accept is reported and resets the
 * parser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.util.PlatformDetector;
import com.belvovio.editor.internal.c.a.ms.System.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class RelativeStartState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (parser.getBase() != null && (!parser.getBase().hasOpaquePath || cursor.currentChar() == '#'))
		{
			if (parser.getBase().hasOpaquePath && cursor.currentChar() == '#')
			{
				parser.getTarget().scheme = parser.getBase().scheme;
				// Segments are rebuilt into new builders, so the target's opaque path does not
				// share builders with the base.
				parser.getTarget().pathSegments = new GenericList<ManagedStringBuilder>(parser.getBase().pathSegments.convertAll(
						new Converter<ManagedStringBuilder, ManagedStringBuilder>()
						{
							@Override
							public ManagedStringBuilder invoke(ManagedStringBuilder v)
							{
								return new ManagedStringBuilder(v.toString());
							}
						}));
				parser.getTarget().query = parser.getBase().query;
				parser.getTarget().fragment = StringUtil.EMPTY;
				parser.getTarget().hasOpaquePath = true;
				parser.setAction(fragmentState);
			}
			else
			{
				if (parser.getBase().scheme.equalsScheme(DomConstants.SchemeNames.FILE))
					parser.setAction(hostStartState);
				else
					parser.setAction(fileSlashState);
				
				// Step back so the chosen state reads this character again.
				cursor.movePrevious();
			}
		}
		else
		{
			// Without a base url, a leading '/' is accepted on platforms 1 and 2
			if ((PlatformDetector.getPlatform() == 1 || PlatformDetector.getPlatform() == 2) && parser.getBase() == null && cursor.currentChar() == '/')
			{
				// The '/' is consumed here (the parse loop moves past it), so the file state starts
				// after it.
				parser.setAction(hostStartState);
			}
			else
			{
				// Reached with no base on other platforms or without a leading '/', or with an
				// opaque-path base and a character other than '#'.
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
				
				parser.reset();
			}
		}
	}
}
