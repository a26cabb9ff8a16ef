package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, with well-known value, like ~=, |=, ^=, $=, *=, ||, <!--, and -->
// </summary>
public final class FixedMultiCharToken implements CssToken
{
    // <summary>
    // Initializes a new instance of the <see cref="FixedMultiCharToken"/> class.
    // </summary>
    // <param name="origin">The origin.</param>
    // <param name="type">CSS token type.</param>
    public FixedMultiCharToken(TextSpan origin, int type)
    {
        // token types from IncludeMatchToken to ColumnToken, CdoToken and CdcToken
        switch(type)
        {
            // Accepted codes are 13–18, 20 and 21. Code 19, the whitespace token, lies inside that
            // range but is left out, so it throws like any other code.
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
            {
                // The origin is stored without a null or length check.
                _type = type; this.origin = origin; return;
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
    public final String getValue()
    {
        // This switch lists the same codes as the constructor; for example, 15 yields '^=' and 20
        // yields '<!--'. The default case stays unreachable only while both lists match.
        switch (_type)
        {
            case 13:
            {
                return "~=";
            }

            case 14:
            {
                return "|=";
            }

            case 15:
            {
                return "^=";
            }

            case 16:
            {
                return "$=";
            }

            case 17:
            {
                return "*=";
            }

            case 18:
            {
                return "||";
            }

            case 20:
            {
                return "<!--";
            }

            case 21:
            {
                return "-->";
            }

            default:
            {
                throw new InvalidOperationException(
                    StringExtensions.format("Internal error - FixedMultiCharToken instance was initialized with invalid token type '{0}'",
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
        return getValue();
    }
}
