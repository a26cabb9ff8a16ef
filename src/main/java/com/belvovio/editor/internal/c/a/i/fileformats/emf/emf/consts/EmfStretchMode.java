package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The StretchMode enumeration defines bitblt stretching mode.
 * <b>0x00000001 - STRETCH_ANDSCANS</b> Performed the same as STRETCH_DELETESCANS.
 * <b>0x00000002 - STRETCH_ORSCANS</b> Performed the same as STRETCH_DELETESCANS.
 * <b>0x00000003 - STRETCH_DELETESCANS</b> Enables the deletion of the removed or excluded specified destination rectangle pixels.
 * <b>0x00000004 - STRETCH_HALFTONE</b> Removed or excluded rows and columns are the result of applying halftoning to the area being bitblt'ed.
 */
public final class EmfStretchMode extends Enum
{

    /**
     * Performed the same as STRETCH_DELETESCANS.
     */
    public static final int STRETCH_ANDSCANS = 0x00000001;
    /**
     * Performed the same as STRETCH_DELETESCANS.
     */
    public static final int STRETCH_ORSCANS = 0x00000002;
    /**
     * Enables the deletion of the removed or excluded specified destination rectangle pixels.
     */
    public static final int STRETCH_DELETESCANS = 0x00000003;
    /**
     * Removed or excluded rows and columns are the result of applying halftoning to the area being bitblt'ed.
     */
    public static final int STRETCH_HALFTONE = 0x00000004;

    /**
     * Registers the names and numbers of the public constants with the shared Enum support. Only
     * the pairs added here are registered, so a new constant above needs a matching line here.
     */
    private static final class StretchModeValues extends Enum.SimpleEnum
    {

        StretchModeValues()
        {
            // Integer.class matches the int type of the constants. Values are passed as long.
            super(EmfStretchMode.class, Integer.class);
            addConstant("STRETCH_ANDSCANS", 1L);

            addConstant("STRETCH_ORSCANS", 2L);

            addConstant("STRETCH_DELETESCANS", 3L);

            addConstant("STRETCH_HALFTONE", 4L);
        }
    }

    /**
     * Private constructor to prevent instantiation
     */
    private EmfStretchMode()
    {
    }

    /**
     * Reading a constant such as STRETCH_HALFTONE is inlined by the compiler and does not run this
     * block. Registration happens only when the class itself is initialized.
     */
    static
    {
        Enum.register(new StretchModeValues());
    }

}
