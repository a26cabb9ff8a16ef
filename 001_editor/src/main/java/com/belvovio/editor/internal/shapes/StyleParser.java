/*
 * Parses declaration text of the form name: value; into Declaration records collected in a
 * RecordList. setText must be called before parseDeclarations. parseDeclarations alternates
 * readProperty and readValue over the shared text and position cursor, and it stores each complete
 * pair through addDeclaration. The list is never cleared, so repeated parses on one instance add
 * to the same results.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex.match.Pattern2;

class StyleParser
{
    private String text;
    private int position;
    private RecordList declarations;

    StyleParser()
    {
        declarations = new RecordList();
    }

    public ArrayList getDeclarations()
    {
        return declarations.getItems();
    }

    private boolean isWhitespace(char c)
    {
        // Only tab, newline and carriage return count here; spaces are removed later by trim.
        return "\t\n\r".indexOf(c) != -1;
    }

    private void skipWhitespace()
    {
        while (!isAtEnd())
        {
            if (!isWhitespace(peekChar()))
            {
                break;
            }
            position++;
        }
    }

    private boolean isAtEnd()
    {
        return position >= text.length();
    }

    /**
     * Each &quot; is removed first. A declaration is kept only when both name and value are
     * non-empty.
     */
    public ArrayList parseDeclarations()
    {
        text = StringHelper.replace(text, "&quot;", "");
        String text = "";
        String text2 = "";
        Pattern2 newlineRegex = new Pattern2("\\n");

        while (!isAtEnd())
        {
            text = readProperty();
            text2 = readValue();
            // The inner loop ends at the first pair with an empty name or value, and that pair is
            // dropped; the outer loop then resumes from the current position until the text ends.
            while (!text.equals("") && !text2.equals(""))
            {
                if (newlineRegex.matches(text2))
                {
                    // A value that contains newlines is rejoined with spaces.
                    text2 = SizeResolver.joinParts(newlineRegex.replace(text2), ' ');
                }
                addDeclaration(text, text2);
                text = readProperty();
                text2 = readValue();
            }
        }
        return getDeclarations();
    }

    public String readProperty()
    {
        StringBuilder stringBuilder = new StringBuilder();
        skipWhitespace();

        while (!isAtEnd())
        {
            if (peekChar() == ':')
            {
                position++;
                break;
            }

            if (peekChar() == ';')
            {
                // A segment with no colon before ';' rewinds to its start so that readValue
                // consumes it along with the ';'. For abc; read from 0, position goes back to 0,
                // readValue yields abc, and the pair is then dropped because the name is empty.
                position -= HexParser.asString(stringBuilder).trim().length();
                return "";
            }

            stringBuilder.append(peekChar());
            position++;
        }
        skipWhitespace();
        return HexParser.asString(stringBuilder).trim();
    }

    public String readValue()
    {
        StringBuilder stringBuilder = new StringBuilder();
        skipWhitespace();
        while (!isAtEnd())
        {
            // Text between single quotes is kept as it is, ';' included, and the value ends right
            // after the closing quote: a'b;c' gives ab;c.
            if (peekChar() == '\'')
            {
                position++;
                char c = peekChar();
                while (true)
                {
                    if (c != '\'')
                    {
                        stringBuilder.append(c);
                        position++;
                        c = peekChar();
                        // peekAt returns '\0' past the end, which ends an unclosed quote.
                        if (c != 0)
                        {
                            continue;
                        }
                    }
                    break;
                }
                position++;
                break;
            }

            if (peekChar() == ';')
            {
                position++;
                break;
            }

            stringBuilder.append(peekChar());
            position++;
        }
        return HexParser.asString(stringBuilder).trim();
    }

    public void addDeclaration(String name, String value)
    {
        Declaration declaration = new Declaration(name, value);
        declarations.addItem(declaration);
    }

    private char peekChar()
    {
        return peekAt(0);
    }

    private char peekAt(int offset)
    {
        if (position + offset < text.length())
        {
            return text.charAt(position + offset);
        }
        return '\0';
    }

    public void setText(String text)
    {
        if (text.startsWith("'") && text.endsWith("'"))
        {
            // One pair of surrounding single quotes is stripped: 'a:b' becomes a:b.
            this.text = text.substring(1, 1 + (text.length() - 2));
        }
        else
        {
            this.text = text;
        }
    }
}
