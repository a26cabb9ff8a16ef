/*
 * Splits text into maximal runs of characters of the same class: text, blanks (space or tab) or
 * line breaks (CR or LF). setText restarts at the beginning, and each nextToken call reads the
 * next run into token and tokenType until the text is used up.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class WhitespaceTokenizer implements Tokenizer
{
    private String text;
    private int index;
    private String token;

    private int tokenStart;
    private int tokenType;

    public void setText(String text)
    {
        if (text == null)
        {
            // Null becomes empty text, so nextToken then returns false at once.
            text = StringUtil.EMPTY;
        }
        this.text = text;
        this.index = 0;
        this.tokenStart = 0;
    }

    public boolean nextToken()
    {
        if (index >= text.length())
        {
            return false;
        }
        beginToken();
        scanToken();
        return true;
    }

    @Override
    public String toString()
    {
        return getToken();
    }

    private static boolean isNewline(char c)
    {
        return c == '\n' || c == '\r';
    }

    private static boolean isBlank(char c)
    {
        return c == ' ' || c == '\t';
    }

    // 0 = text, 1 = blank, 2 = line break
    private static int charType(char c)
    {
        if (isBlank(c))
        {
            return 1;
        }
        if (isNewline(c))
        {
            return 2;
        }
        return 0;
    }

    private void scanToken()
    {
        while (index < text.length())
        {
            char c = text.charAt(index);
            // The first character always matches the type beginToken set, so each call advances at
            // least one character; e.g. "ab \t\r\nc" yields "ab" (0), " \t" (1), "\r\n" (2) and
            // "c" (0).
            if (charType(c) != getTokenType())
            {
                extractToken();
                return;
            }
            index++;
        }
        // Reaching the end of the text still extracts the final run.
        extractToken();
    }

    private void extractToken()
    {
        // index is one past the run's end, so index - tokenStart is the run's length.
        token = StringUtil.substring(text, tokenStart, index - tokenStart);
    }

    private void beginToken()
    {
        tokenStart = index;
        char firstChar = text.charAt(index);
        tokenType = charType(firstChar);
    }

    public String getToken()
    {
        return token;
    }

    public int getTokenType()
    {
        return tokenType;
    }
}
