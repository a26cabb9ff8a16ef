package com.belvovio.editor.internal.c.a.i.internal.tiffenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * CCITT fax algorithm specific variable length huffman codes.
 */
public final class CcittCode extends Enum {
    /**
     * Empty code
     */
    public static final byte nullCode = 0;
    /**
     * Pass mode code
     */
    public static final byte passCode = 1;
    /**
     * Horizontal mode code
     */
    public static final byte horizCode = 2;
    /**
     * Vertical mode code 0
     */
    public static final byte v0Code = 3;
    /**
     * Vertical mode code R1, R2, R3
     */
    public static final byte vrCode = 4;
    /**
     * Vertical mode code L1, L2, L3
     */
    public static final byte vlCode = 5;
    /**
     * Special extended code
     */
    public static final byte extCode = 6;
    /**
     * Terminal white code
     */
    public static final byte termWhiteCode = 7;
    /**
     * Terminal black code
     */
    public static final byte termBlackCode = 8;
    /**
     * MakeUp white code
     */
    public static final byte makeUpWhiteCode = 9;
    /**
     * MakeUp black code
     */
    public static final byte makeUpBlackCode = 10;
    /**
     * Common MakeUp code
     */
    public static final byte makeUpCode = 11;
    /**
     * EOL code
     */
    public static final byte eolCode = 12;

    static {
        // Registering in the static initializer makes the names below available as soon as the
        // class loads.
        Enum.register(new CcittCodeRegistrar());
    }

    /**
     * The class only holds constants, so it is never instantiated.
     */
    private CcittCode() {
    }

    /**
     * Each name maps to the same number as its byte field above; changing a field value without
     * changing the matching constant here breaks name lookup for that code.
     */
    private static final class CcittCodeRegistrar extends Enum.SimpleEnum {
        CcittCodeRegistrar() {
            // The constants are registered with Byte as their underlying type, matching the byte
            // fields.
            super(CcittCode.class, Byte.class);
            addConstant("Null", (long) 0);
            addConstant("Pass", (long) 1);
            addConstant("Horiz", (long) 2);
            addConstant("V0", (long) 3);
            addConstant("VR", (long) 4);
            addConstant("VL", (long) 5);
            addConstant("Ext", (long) 6);
            addConstant("TermW", (long) 7);
            addConstant("TermB", (long) 8);
            addConstant("MakeUpW", (long) 9);
            addConstant("MakeUpB", (long) 10);
            addConstant("MakeUp", (long) 11);
            addConstant("EOL", (long) 12);
        }
    }
}
