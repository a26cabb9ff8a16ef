package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

/*
Scanning helpers for the grammar of mail header values (RFC 2822 / RFC 2045).
*/
class DateTimeStringifier
{
    // RFC 2045 tspecials: characters that end a token
    private static final String TOKEN_SPECIALS = "()<>@,;:\\\"/[]?=";

    private static boolean isTokenChar(char c)
    {
        return c > ' ' && c < 127 && TOKEN_SPECIALS.indexOf(c) < 0;
    }

    /*
    Skips folding white space and (nested) comments from offset[0] on.
    Returns true if a character other than those is left, false at the end of the value.
    */
    static boolean tryScan(String value, int[] offset, boolean allowUnicode)
    {
        int comments = 0;
        for (; offset[0] < value.length(); offset[0]++)
        {
            char c = value.charAt(offset[0]);
            if (c > 127 && !allowUnicode)
            {
                throw new FormatException("An invalid character was found in header value.");
            }
            else if (c == '\\' && comments > 0)
            {
                offset[0]++;
            }
            else if (c == '(')
            {
                comments++;
            }
            else if (c == ')')
            {
                comments--;
            }
            else if (c != ' ' && c != '\t' && comments == 0)
            {
                return true;
            }

            if (comments < 0)
            {
                throw new FormatException("An invalid character was found in header value.");
            }
        }
        return false;
    }

    /*
    Reads a token from offset[0] on and leaves offset[0] after it.
    */
    static String readToken(String value, int[] offset, TextBuilder2 builder)
    {
        int start = offset[0];
        for (; offset[0] < value.length(); offset[0]++)
        {
            char c = value.charAt(offset[0]);
            if (c > 127)
            {
                throw new FormatException("An invalid character was found in header value.");
            }
            if (!isTokenChar(c))
            {
                break;
            }
        }
        if (start == offset[0] && offset[0] < value.length())
        {
            throw new FormatException("An invalid character was found in header value.");
        }
        String token = value.substring(start, offset[0]);
        if (builder != null)
        {
            builder.append(token);
        }
        return token;
    }
}
