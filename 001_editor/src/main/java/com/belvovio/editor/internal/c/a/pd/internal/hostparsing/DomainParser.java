/*
 * Checks and percent-encodes a host string in two passes over a TextCursor, and returns the result
 * as a Domain. The first pass only checks characters. A rejected input is reported once through
 * appendText and gets an empty Result before anything is encoded. The second pass builds the
 * output text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hostparsing;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;

public class DomainParser extends UrlNodeBase
{
    public DomainParser(ErrorService errorService)
    {
        super(errorService);
    }

    public DomainParser()
    {
    }

    public Result<HostAddress> parse(String input)
    {
        TextCursor cursor = new TextCursor(input);
        // The cursor has to be advanced once before currentChar gives the first character. The
        // same reset-then-moveNext pair is repeated before the second pass.
        cursor.moveNext();
        // forbidden host code points are rejected, except '%'
        while (!cursor.isAtEnd())
        {
            if (AsciiCharClass.isForbiddenHost(cursor.currentChar()) && cursor.currentChar() != 37)
            {
                appendText("Found forbidden host code point during host parsing");
                return new Result<HostAddress>();
            }

            cursor.moveNext();
        }

        ManagedStringBuilder result = new ManagedStringBuilder();
        cursor.reset();
        cursor.moveNext();
        while (!cursor.isAtEnd())
        {
            // Every character goes through encodeCodePoint with a filter based on
            // isNonAsciiOrControl, and the returned text is appended. A new encoder and filter are
            // built for each character. A '%' let through by the first pass is treated here like
            // any other character.
            result.append((new UrlEncoder()).encodeCodePoint(cursor.currentChar(), new UrlEncoder.CodePointFilter()
            {
                @Override
                public boolean accepts(int codePoint)
                {
                    return UrlEncoder.isNonAsciiOrControl(codePoint);
                }
            }));
            cursor.moveNext();
        }

        return new Result<HostAddress>(new Domain(result.toString(), 3));
    }
}
