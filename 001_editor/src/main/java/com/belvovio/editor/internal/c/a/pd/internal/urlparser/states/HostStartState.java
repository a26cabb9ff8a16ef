/*
 * Sets the target's scheme to file on every call and decides how the rest of the URL is read. A
 * '/' or '\\' moves to the no-scheme state. Otherwise, with a file-scheme base URL, the target
 * takes the base's host and a fresh copy of its path segments. Depending on the character, it then
 * also takes the base query, an empty fragment or query, or a shortened path. Without such a base
 * the path state takes over. Every branch that switches to the path state steps the cursor back,
 * so that state reads the same character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.ms.System.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class HostStartState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		// The scheme is set to file on every entry, before any branch runs.
		parser.getTarget().scheme = UriScheme.forScheme(DomConstants.SchemeNames.FILE);
		
		// A backslash is accepted like '/' but recorded as an error.
		if (AsciiCharClass.isEither(cursor.currentChar(), '/', '\\'))
		{
			if (cursor.currentChar() == '\\')
			{
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
			}
			
			parser.setAction(noSchemeState);
		}
		else if (parser.getBase() != null && parser.getBase().scheme.equalsScheme(DomConstants.SchemeNames.FILE))
		{
			// Inherit parts of the base url depending on the current character
			
			switch (cursor.currentChar())
			{
				// For '#', the base's host, path and query are kept and an empty fragment is
				// started.
				case '#':
					
					parser.getTarget().host = parser.getBase().host;
					// Each segment is rebuilt from its text into a new builder, so later appends
					// to the target's path leave the base's segments unchanged.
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
					parser.setAction(fragmentState);
					break;
					
				// For '?', the host and path are kept but the query starts empty instead of
				// copying the base's.
				case '?':
					
					parser.getTarget().host = parser.getBase().host;
					parser.getTarget().pathSegments = new GenericList<ManagedStringBuilder>(parser.getBase().pathSegments.convertAll(
							new Converter<ManagedStringBuilder, ManagedStringBuilder>()
							{
								@Override
								public ManagedStringBuilder invoke(ManagedStringBuilder v)
								{
									return new ManagedStringBuilder(v.toString());
								}
							}));
					parser.getTarget().query = StringUtil.EMPTY;
					parser.setAction(queryState);
					break;
					
				// At end of input, host, path and query are copied and the state stays unchanged.
				case -1:
					
					parser.getTarget().host = parser.getBase().host;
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
					break;
					
				default:
					
					// The base path is inherited unless the input opens with a drive letter
					// followed by end of input or one of '/', '\\', '?', '#'. "C:/x" is therefore
					// reported and inherits nothing, while "C:x" or "ab" inherit the base path and
					// run shortenPath on it.
					if (cursor.remaining() == 0 || !AsciiCharClass.isDriveLetter(cursor.currentChar(), cursor.peekChar(1)) || cursor.remaining() > 1 && !AsciiCharClass.isAnyOf(cursor.peekChar(2), '/', '\\', '?', '#'))
					{
						parser.getTarget().host = parser.getBase().host;
						parser.getTarget().pathSegments = new GenericList<ManagedStringBuilder>(parser.getBase().pathSegments.convertAll(
								new Converter<ManagedStringBuilder, ManagedStringBuilder>()
								{
									@Override
									public ManagedStringBuilder invoke(ManagedStringBuilder v)
									{
										return new ManagedStringBuilder(v.toString());
									}
								}));
						parser.getTarget().shortenPath();
					}
					else
					{
						String message = "Unexpected symbol during url parsing.";
						parser.appendText(message);
					}
					
					parser.setAction(pathState);
					// Step back so the path state handles this same character.
					cursor.movePrevious();
					break;
			}
		}
		else
		{
			parser.setAction(pathState);
			cursor.movePrevious();
		}
	}
}
