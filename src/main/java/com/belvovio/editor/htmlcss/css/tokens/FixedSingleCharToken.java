package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, with well-known value, like : , ; , , , [ , ] , ( , ) , { , and } .
// </summary>
public final class FixedSingleCharToken implements CssToken
{
    // <summary>
    // Initializes a new instance of the <see cref="FixedSingleCharToken"/> class.
    // </summary>
    // <param name="origin">The origin.</param>
    // <param name="type">CSS token type.</param>
    public FixedSingleCharToken(TextSpan origin, int type)
    {
        // token types from ColonToken to ClosingCurlyBracketToken
        switch(type)
        {
            // Codes 22–30 map in order to ':', ';', ',', '[', ']', '(', ')', '{' and '}'; any
            // other code throws.
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            {
                // The type is set before the origin checks, but a null or multi-character origin
                // still throws, so no instance is created.
                _type = type;

                if (origin == null)
                {
                    throw new NullPointerException("origin");
                }

                if (origin.getLength() != 1)
                {
                    throw new ArgumentException("Origin length should be exactly 1", "origin");
                }

                this.origin = origin; return;
            }

            default:
            {
                throw new InvalidEnumArgumentException("type", type, ObjectExtensions.getType(TokenType.class));
            }

        }
    }

	private final TextSpan origin; // TextSpan

    // <inheritdoc/>
	public final TextSpan getOrigin()
    {
        return origin;
    }

    private final int _type;
    // <inheritdoc/>
	public final int getType()
    {
        return _type;
    }

    // <summary>
    // Gets the CSS token value.
    // </summary>
    // <value>
    // The CSS is dependent on the original token type.
    // </value>
    public final char getChar()
    {
        // Keep this switch in step with the constructor; its default case is unreachable only
        // while both list the same codes.
        switch (_type)
        {
            case 22:
                return ':';
            // Code 23, the semicolon, is the code TabSizeParser tests to find the end of a
            // declaration value.
            case 23:
                return ';';
            case 24:
                return ',';
            case 25:
                return '[';
            case 26:
                return ']';
            case 27:
                return '(';
            case 28:
                return ')';
            case 29:
                return '{';
            case 30:
                return '}';

            default:
            {
                throw new InvalidOperationException(
                    StringExtensions.format("Internal error - FixedSingleCharToken instance was initialized with invalid token type '{0}'",
                                             TokenType.getTypeNames().get(_type)));
            }
        }
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return com.belvovio.editor.internal.c.a.ms.System.Char.toString(getChar());
    }
}
