package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.PlatformInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Converter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class RelativeStartState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		// Uses the base when it is not relative, or when a relative base is followed by '#'.
		if (parser.getBase() != null && (!parser.getBase().relative || cursor.currentChar() == '#'))
		{
			// A relative base with '#' copies scheme kind, path (as new builders) and query,
			// starts an empty fragment and marks the target relative.
			if (parser.getBase().relative && cursor.currentChar() == '#')
			{
				parser.getTarget().schemeKind = parser.getBase().schemeKind;
				parser.getTarget().path = parser.getBase().path.convertAll(
						new Converter2<ManagedStringBuilder, ManagedStringBuilder>()
						{
							@Override
							public ManagedStringBuilder convert(ManagedStringBuilder v)
							{
								return new ManagedStringBuilder(v.toString());
							}
						});
				parser.getTarget().query = parser.getBase().query;
				parser.getTarget().fragment = StringUtil.EMPTY;
				parser.getTarget().relative = true;
				parser.setAction(Disposable);
			}
			else
			{
				if (parser.getBase().schemeKind.isEqualTo(DomConstants.Schemes.SPECIAL))
					parser.setAction(fileState);
				else
					parser.setAction(relativeState);
				
				// Steps back so fileState or relativeState reads this character again.
				cursor.movePrevious();
			}
		}
		else
		{
			// Without a base url, a leading '/' is accepted on platforms 1 and 2
			if ((PlatformInfo.getPlatform() == 1 || PlatformInfo.getPlatform() == 2) && parser.getBase() == null && cursor.currentChar() == '/')
			{
				// The '/' is consumed here, so fileState starts after it.
				cursor.skip();
				parser.setAction(fileState);
			}
			else
			{
				// Also reached for a relative base not followed by '#', even when a '/' comes
				// next.
				String message = "Unexpected symbol during url parsing.";
				parser.reportError(message);
				
				parser.reset();
			}
		}
	}
}
