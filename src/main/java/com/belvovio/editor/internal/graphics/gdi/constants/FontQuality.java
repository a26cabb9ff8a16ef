/*
 * Defines six font quality levels, 0 through 5, as byte constants and registers a descriptor with
 * their mixed-case names under the Byte value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontQuality extends EnumBase {
    /**
     * Default font quality.
     */
    public static final byte DEFAULT = 0;
    /**
     * Draft font quality.
     */
    public static final byte DRAFT = 1;
    /**
     * Proof font quality.
     */
    public static final byte PROOF = 2;
    /**
     * Non-antialiased font quality.
     */
    public static final byte NONANTIALIASED = 3;
    /**
     * Antialiased font quality.
     */
    public static final byte ANTIALIASED = 4;
    /**
     * ClearType font quality.
     */
    public static final byte CLEARTYPE = 5;

    static {
        // Runs when the class is initialized. The fields are compile-time constants, so code that
        // only reads one of them, such as FontQuality.CLEARTYPE, gets the value 5 inlined and does
        // not trigger this registration.
        EnumBase.register(new FontQualityDescriptor());
    }

    private FontQuality() {
    }

    private static final class FontQualityDescriptor extends EnumBase.ConstantEnumBuilder {
        FontQualityDescriptor() {
            super(FontQuality.class, Byte.class);
            addConstant("Default", 0L);
            addConstant("Draft", 1L);
            addConstant("Proof", 2L);
            addConstant("Nonantialiased", 3L);
            addConstant("Antialiased", 4L);
            addConstant("Cleartype", 5L);
        }
    }
}
