package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Describes a token parser for error messages: where its last scan started and how long its
 * content is. The text follows the parser's type name, so it starts with a space.
 */
class ParserDescriber
{
    public String describe(TokenParser parser)
    {
        return StringExtensions.format(" (started at byte {0} of {1})",
                new Object[]{parser.position, parser.text == null ? 0 : parser.text.length});
    }
}
