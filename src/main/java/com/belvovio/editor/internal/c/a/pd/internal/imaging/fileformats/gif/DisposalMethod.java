/*
 * Defines the GIF frame disposal choices as int constants from 0 to 4 and registers each name with
 * the Enum registry, so values and names can be converted either way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Implements internal gif specific enumeration.
 */
public final class DisposalMethod extends Enum
{
    /**
     * No disposal specified.
     */
    public static final int None = 0;
    /**
     * Do not dispose.
     */
    public static final int Preserve = 1;
    /**
     * Restore to background color.
     */
    public static final int Restore = 2;
    /**
     * Restore to previuos.
     */
    public static final int Previuos = 3;
    /**
     * Undefine
     */
    public static final int Undefined = 4;

    private DisposalMethod()
    {
        super();
    }

    static
    {
        // The names are registered exactly as the constants are spelled, including "Previuos", so
        // name lookups must use that spelling.
        Enum.register(new SimpleEnum(DisposalMethod.class, Integer.class)
        {
            {
                {
                    addConstant("None", 0L);
                    addConstant("Preserve", 1L);
                    addConstant("Restore", 2L);
                    addConstant("Previuos", 3L);
                    // Each registered value equals its int constant, so the two lists must change
                    // together.
                    addConstant("Undefined", 4L);
                }
            }
        });
    }
}
