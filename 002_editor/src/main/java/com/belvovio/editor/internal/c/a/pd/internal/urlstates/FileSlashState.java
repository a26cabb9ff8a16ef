package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.ms.System.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlRecord;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

/**
 * Relative state: input without a scheme, resolved against a base that is not a file URL. The
 * scheme always comes from the base; how much else does depends on the first character.
 */
public class FileSlashState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		parser.getTarget().scheme = parser.getBase().scheme;
		
		switch (cursor.currentChar())
		{
			// A slash brings its own authority or absolute path.
			case '/':
				parser.setAction(relativeSlashState);
				break;
				
			// An empty remainder gives the base URL without its fragment.
			case -1:
				copyBase(parser);
				parser.getTarget().query = parser.getBase().query;
				break;
				
			case '?':
				copyBase(parser);
				parser.getTarget().query = StringUtil.EMPTY;
				parser.setAction(queryState);
				break;
				
			case '#':
				copyBase(parser);
				parser.getTarget().query = parser.getBase().query;
				parser.getTarget().fragment = StringUtil.EMPTY;
				parser.setAction(fragmentState);
				break;
				
			default:
				// In special URLs a backslash counts as a slash, with an error.
				if (parser.getTarget().isSpecial() && cursor.currentChar() == '\\')
				{
					String message = "Unexpected symbol during url parsing.";
					parser.appendText(message);
					parser.setAction(relativeSlashState);
					break;
				}
				
				// The input replaces the base's last segment: base path a/b.html with input c
				// gives a/c.
				copyBase(parser);
				
				if (parser.getTarget().pathSegments.size() != 0)
					parser.getTarget().pathSegments.removeAt(parser.getTarget().pathSegments.size() - 1);
				
				// Steps back so pathState reads this character again.
				parser.setAction(pathState);
				cursor.movePrevious();
				break;
		}
	}
	
	/**
	 * Copies the base's credentials, host, port and path (as new builders) to the target.
	 */
	private static void copyBase(UrlParser parser)
	{
		UrlRecord base = parser.getBase();
		
		parser.getTarget().setUsername(base.getUsername());
		parser.getTarget().setPassword(base.getPassword());
		parser.getTarget().host = base.host;
		parser.getTarget().port = base.port;
		parser.getTarget().pathSegments = new GenericList<ManagedStringBuilder>(base.pathSegments.convertAll(
				new Converter<ManagedStringBuilder, ManagedStringBuilder>()
				{
					@Override
					public ManagedStringBuilder invoke(ManagedStringBuilder v)
					{
						return new ManagedStringBuilder(v.toString());
					}
				}));
	}
}
