/*
 * Handles one character of a URL's authority part. On '@' it records an error and percent-encodes
 * the buffered text into the target's username, or into its password after the first ':'. Ordinary
 * characters go to the parser's tokenizer to be buffered. At end of input, '/', '?', '#', or '\\'
 * for special URLs, the cursor rewinds to the start of the buffered text and the host state takes
 * over. The exception is when an '@' was seen and nothing followed it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class AuthorityState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		String message;
		final UrlEncoder.CodePointFilter userinfoEncodeFilter;
		TextCursor remaining;
		ManagedStringBuilder buffer;
		String result;
		
		if (cursor.currentChar() == '@')
		{
			message = "Unexpected symbol during url parsing.";
			
			parser.appendText(message);
			
			// The stopped flag marks an earlier '@'. That earlier '@' is kept as '%40' in front of
			// the new text.
			if (parser.isStopped())
				parser.prepend("%40");
			
			parser.setStopped(true);
			
			userinfoEncodeFilter = new UrlEncoder.CodePointFilter()
			{
				@Override
				public boolean accepts(int codePoint)
				{
					return UrlEncoder.isUserinfoEncodeSet(codePoint);
				}
			};
			
			buffer = new ManagedStringBuilder(parser.getTarget().getUsername());
			remaining = new TextCursor(parser.toText());
			// Starts after the first character of the copied buffer, so that character never
			// reaches the userinfo.
			remaining.moveNext();
			
			// The first ':' splits the buffered text into two parts
			while (!remaining.isAtEnd())
			{
				// The absolute flag records that the splitting ':' was already seen. With
				// "user:pa:ss", username gets "user" and the password gets "pa", the second ':'
				// passed through the encoder, then "ss".
				if (remaining.currentChar() == ':' && !parser.isAbsolute())
				{
					parser.setAbsolute(true);
					parser.getTarget().setUsername(buffer.toString());
					
					// Appends continue from the existing password, just as the username builder
					// started from the existing username.
					buffer = new ManagedStringBuilder(parser.getTarget().getPassword());
				}
				else
				{
					result = new UrlEncoder().encodeCodePoint(remaining.currentChar(), userinfoEncodeFilter);
					buffer.append(result);
				}
				
				remaining.moveNext();
			}
			
			if (parser.isAbsolute())
				parser.getTarget().setPassword(buffer.toString());
			else
				parser.getTarget().setUsername(buffer.toString());
			
			// Clearing the buffer keeps userinfo text out of the host that is read next.
			parser.clearBuffer();
		}
		else if ((!cursor.isAtEnd() && cursor.currentChar() != '/' ) && (cursor.currentChar() != '?' && cursor.currentChar() != '#' && (!(parser.getTarget().isSpecial() && cursor.currentChar() == '\\'))))
		{
			parser.runTokenizer(cursor);
		}
		else
		{
			// An '@' followed directly by the end of the authority is an error and resets the
			// parse.
			if (parser.isStopped() && parser.isEmpty())
			{
				message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
				
				parser.reset();
			}
			else
			{
				// Rewinds over the whole buffer plus one; with buffer "abc" this rewinds 4
				// positions, so the host state re-reads "abc" from its start.
				cursor.rewindChars(parser.toText().length() + 1);
				
				parser.clearBuffer();
				parser.setAction(urlHostState);
			}
		}
	}
}
