/*
 * Defines three integer constants, 0 to 2, for animation frame disposal, and registers the same
 * names and values with the Enum base through a nested registrar that runs once in the static
 * initializer.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class AnimationDisposalMethods extends Enum {
    public static final int PRESERVE = 0;
    public static final int BACKGROUND = 1;
    public static final int PREVIOUS = 2;

    static {
        register(new ConstantRegistrar());
    }

    private AnimationDisposalMethods() {
    }

    /**
     * The registrar restates the names and values rather than reading the int fields, so the two
     * must be changed together.
     */
    private static final class ConstantRegistrar extends SimpleEnum {
        ConstantRegistrar() {
            super(AnimationDisposalMethods.class, java.lang.Integer.class);
            addConstant("Preserve", 0L);
            addConstant("Background", 1L);
            addConstant("Previous", 2L);
        }
    }
}
