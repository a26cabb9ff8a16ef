/*
 * Defines two modes, uniform45 as 0 and uniform45Inv as 1, and registers them by upper-case name
 * when the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code Uniform45Mode} enumeration.
 */
public final class Uniform45Mode extends Enum 
{
    public static final int uniform45 = 0x0;

    public static final int uniform45Inv = 0x1;

    private Uniform45Mode() {}

    private final static class Uniform45ModeRegistry extends SimpleEnum
    {
        Uniform45ModeRegistry()
        {
            super(Uniform45Mode.class, Integer.class);
            addConstant("UNIFORM_45", 0x0L);
            addConstant("UNIFORM_45_INV", 0x1L);
        }
    }

    static
    {
        // Reading the int constants does not run this block, because they are compile-time
        // constants.
        register(new Uniform45ModeRegistry());
    }
}
