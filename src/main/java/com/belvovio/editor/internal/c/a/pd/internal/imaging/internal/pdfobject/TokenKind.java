/*
 * Defines the token kinds as int constants 0 through 9 and registers their display names with
 * EnumBase. PdfToken.toString uses EnumBase.getName to turn a kind number back into one of these
 * names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TokenKind extends EnumBase {
    public static final int BINARY = 0;
    public static final int START_LIST = 1;
    public static final int END_LIST = 2;
    public static final int START_DICT = 3;
    public static final int END_DICT = 4;
    public static final int MAP_KEY = 5;
    public static final int WHITESPACE = 6;
    public static final int INTEGER = 7;
    public static final int DOUBLE = 8;
    public static final int BOOLEAN = 9;

    static {
        // Runs once when the class loads, so the names are registered before any name lookup
        // through this class.
        register(new TokenKindInfo());
    }

    /**
     * Private, so the class serves only as a holder of constants and is never instantiated.
     */
    private TokenKind() {
    }

    private static final class TokenKindInfo extends ConstantEnumBuilder {
        TokenKindInfo() {
            super(TokenKind.class, Integer.class);
            // Each name is paired with the same number as its constant above; adding a kind needs
            // both a constant and an addConstant line with matching values.
            this.addConstant("Binary", 0L);
            this.addConstant("StartList", 1L);
            this.addConstant("EndList", 2L);
            this.addConstant("StartDict", 3L);
            this.addConstant("EndDict", 4L);
            this.addConstant("MapKey", 5L);
            this.addConstant("Whitespace", 6L);
            this.addConstant("Integer", 7L);
            this.addConstant("Double", 8L);
            this.addConstant("Boolean", 9L);
        }
    }
}
