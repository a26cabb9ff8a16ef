/*
 * Token type codes held as int constants and registered with EnumBase under display names, so each
 * code can be mapped back to a name.
 */
package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The kinds of Token, as their type codes.
 */
public final class TokenKind extends EnumBase {
    public static final int START_TAG = 0;
    public static final int END_TAG = 1;
    public static final int CHARACTER = 2;
    public static final int COMMENT = 3;
    public static final int DOCTYPE = 4;
    public static final int END_OF_INPUT = 6;

    static {
        // The registered names are in mixed case rather than the field names, values are passed as
        // long, and code 5 has no constant.
        register(new EnumRegistration(TokenKind.class, Integer.class) {
            {
                addValue("StartTag", 0L);
                addValue("EndTag", 1L);
                addValue("Character", 2L);
                addValue("Comment", 3L);
                addValue("Doctype", 4L);
                addValue("EndOfInput", 6L);
            }
        });
    }
}
