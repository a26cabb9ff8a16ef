package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/** 
 Parser to retrieve a single text token from a list of tokens.
*/
final class SingleTextParser
{
    private ArrayList<RtfToken> tokens;

    private int position;

    private RtfToken current;

    private SingleTextParser(ArrayList<RtfToken> list)
    {
        tokens = list;
    }

    /**
	 * Parses the specified list of raw data tokens.
	 *
	 * @param list The list of tokens to process.
	 * @return The text, or {@code null} if the tokens do not hold a single non-empty text.
	 */
    static String parse(ArrayList<RtfToken> list)
    {
        SingleTextParser parser = new SingleTextParser(list);
        return parser.parseText();
    }

    /**
	 * Parses and returns the text.
	 *
	 * @return The text, or {@code null} if the tokens do not hold a single non-empty text.
	 */
    private String parseText()
    {
        position = 0;

        if (tokens == null || position >= tokens.size())
        {
            return null;
        }

        current = position < tokens.size() ? tokens.get(position) : RtfToken.endMarker;

        skipIfBlank();

        // Contents should be nothing but a single string token
        if (current.getType() != 0 /* Text */)
        {
            return null;
        }

        String ret = ((TextToken2) current).getText();

        // No empty text
        if (ret.length() == 0)
        {
            return null;
        }

        // Should be end after the string
        advance();
        skipIfBlank();
        if (!current.isEnd())
        {
            return null;
        }

        return ret;
    }

    /**
	 * Advances past the current token if it is a group start.
	 *
	 */
    private void skipIfBlank()
    {
        if (current.isGroupStart())
        {
            advance();
        }
    }

    /**
	 * Advances to the next token.
	 *
	 */
    private void advance()
    {
        if (position < tokens.size())
        {
            position++;
            current = position < tokens.size() ? tokens.get(position) : RtfToken.endMarker;
        }
    }
}
