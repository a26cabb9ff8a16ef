package com.belvovio.editor.internal.c.a.i.internal.tokens;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * <code>PostScript</code> Token Type.
 */
public final class TokenType extends Enum {

    /**
     * Represents a generic <code>PostScript</code> token string.
     */
    public static final byte STRING = 0;

    /**
     * Represents a generic <code>PostScript</code> token number.
     */
    public static final byte NUMBER = 1;

    /**
     * Represents a generic <code>PostScript</code> token of special number format.
     */
    public static final byte RADIX_NUMBER = 2;

    /**
     * Represents a generic <code>PostScript</code> token procedure.
     */
    public static final byte PROCEDURE = 3;

    /**
     * Represents a generic <code>PostScript</code> name.
     */
    public static final byte NAME = 4;

    static {
        // Registration runs when the class is initialized and ties each display name to its byte
        // value. A constant added above needs its own addConstant call here.
        Enum.register(new TokenTypeValues());
    }

    /**
     * Holds constants only; never instantiated.
     */
    private TokenType() {
    }

    private static final class TokenTypeValues extends Enum.SimpleEnum {
        public TokenTypeValues() {
            super(TokenType.class, Byte.class);
            addConstant("String", STRING);
            addConstant("Number", NUMBER);
            addConstant("RadixNumber", RADIX_NUMBER);
            addConstant("Procedure", PROCEDURE);
            addConstant("Name", NAME);
        }
    }
}
