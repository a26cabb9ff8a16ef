/*
 * Defines font pitch, family and style values as int bit flags and registers them through the
 * FlaggedEnum definition. Each registered name matches its field.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation()
public final class FontFlags
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private FontFlags() {
    }

    /**
     * Pitch and family values sit in the low bits 1, 2, 16 and 32. The style values sit in bits 24
     * and 25, which are 16777216 and 33554432.
     */
    public static final int None = 0;
    public static final int FixedPitch = 1;
    public static final int VariablePitch = 2;
    public static final int Roman = 16;
    public static final int Swiss = 32;
    public static final int Italic = 16777216;
    public static final int Bold = 33554432;
    /**
     * BoldItalic is not a bit of its own but the sum 16777216 + 33554432 = 50331648, which is
     * Italic and Bold together. A bitwise test for Italic alone therefore also matches a
     * BoldItalic value.
     */
    public static final int BoldItalic = 50331648;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum {
        public Definition() {
            super(FontFlags.class, Integer.class);

            addConstant("None", 0L);
            addConstant("FixedPitch", 1L);
            addConstant("VariablePitch", 2L);
            addConstant("Roman", 16L);
            addConstant("Swiss", 32L);
            addConstant("Italic", 16777216L);
            addConstant("Bold", 33554432L);
            addConstant("BoldItalic", 50331648L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
