/*
 * Maps the integer codes returned by CssToken.getType() to readable names. Error messages use
 * these names when reporting an unexpected token type, as TabSizeParser and the fixed single- and
 * multi-character tokens do. The codes run from 0 to 31 without gaps.
 */
package com.belvovio.editor.htmlcss.css.tokens;

import java.util.HashMap;
import java.util.Map;

// <summary>
// Defines the CSS token type
// </summary>
public final class TokenType extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
    /**
     * The constructor is private, so the class is never instantiated and only the static lookup is
     * used.
     */
    private TokenType()
    {
    }

    public static Map<Integer, String> getTypeNames()
    {
        // A new map is built and filled on every call, so a caller may change the result without
        // affecting other lookups. A code outside 0..31 gets null from get.
        Map<Integer, String> names = new HashMap<Integer, String>();
        names.put(0, "IdentToken");
        names.put(1, "FunctionToken");
        names.put(2, "AtKeywordToken");
        names.put(3, "HashToken");
        names.put(4, "StringToken");
        names.put(5, "BadStringToken");
        names.put(6, "UrlToken");
        names.put(7, "BadUrlToken");
        names.put(8, "DelimToken");
        names.put(9, "NumberToken");
        names.put(10, "PercentageToken");
        names.put(11, "DimensionToken");
        names.put(12, "UnicodeRangeToken");
        names.put(13, "IncludeMatchToken");
        names.put(14, "DashMatchToken");
        names.put(15, "PrefixMatchToken");
        names.put(16, "SuffixMatchToken");
        names.put(17, "SubstringMatchToken");
        names.put(18, "ColumnToken");
        names.put(19, "WhitespaceToken");
        names.put(20, "CdoToken");
        names.put(21, "CdcToken");
        names.put(22, "ColonToken");
        names.put(23, "SemicolonToken");
        names.put(24, "CommaToken");
        names.put(25, "OpeningSquareBracketToken");
        names.put(26, "ClosingSquareBracketToken");
        names.put(27, "OpeningRoundBracketToken");
        names.put(28, "ClosingRoundBracketToken");
        names.put(29, "OpeningCurlyBracketToken");
        names.put(30, "ClosingCurlyBracketToken");
        names.put(31, "EofToken");
        return names;
    }
}
