/*
 * Integer codes for how a GIF frame is disposed, with a table registered with Enum that pairs each
 * code from 0 to 4 with its name.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Disposal method.
 */
public final class DisposalMethod extends Enum {
    /**
     * No disposal specified.
     */
    public static final int None = 0;
    /**
     * Leave graphic in place.
     */
    public static final int Preserve = 1;
    /**
     * Restore the background color.
     */
    public static final int Restore = 2;
    /**
     * Restore the previous graphic.
     */
    public static final int Previuos = 3;
    /**
     * Not supported value.
     */
    public static final int Undefined = 4;
    
    /**
     * The private constructor keeps the class from being instantiated; only its constants are
     * used.
     */
    private DisposalMethod() {
    }
    
    static {
        Enum.register(new DisposalMethodTable());
    }
    
    /**
     * Each addConstant call pairs a name with the value of the field of the same name, so the two
     * must be changed together.
     */
    private static final class DisposalMethodTable extends Enum.SimpleEnum {
        DisposalMethodTable() {
            super(DisposalMethod.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Preserve", 1L);
            addConstant("Restore", 2L);
            addConstant("Previuos", 3L);
            addConstant("Undefined", 4L);
        }
    }
}
