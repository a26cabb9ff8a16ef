/*
 * Declares bit-flag constants and, when the class initializes, registers them as a flagged enum
 * with the Enum registry under display names, with the values widened to long. The private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation
final class SubsetFlags extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Each value is a distinct single bit, so flags combine with | and test with &; the last is
     * bit 28.
     */
    public static final int SUBSET = 1;
    public static final int TT_COMPRESSED = 4;
    public static final int FAIL_IF_VARIATIONS_SIMULATED = 16;
    public static final int EMBED_EUDC = 32;
    public static final int VALIDATION_N_TESTS = 64;
    public static final int WEB_OBJECT = 128;
    public static final int XOR_ENCRYPT_DATA = 0x10000000;

    static 
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(SubsetFlags.class, Integer.class)
        {
            {
                addConstant("Subset", (long)SUBSET);
                addConstant("TTCompressed", (long)TT_COMPRESSED);
                addConstant("FailIfVariationsImulated", (long)FAIL_IF_VARIATIONS_SIMULATED);
                addConstant("EmbedEUDC", (long)EMBED_EUDC);
                addConstant("ValidationNTests", (long)VALIDATION_N_TESTS);
                addConstant("WebObject", (long)WEB_OBJECT);
                addConstant("XorEncryptData", (long)XOR_ENCRYPT_DATA);
            }
        });
    }

    private SubsetFlags()
    {
    }
}
