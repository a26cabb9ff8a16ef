/*
 * Declares integer constants for four font subtypes and registers each name with its value through
 * a Registrant when the class is initialised.
 */
package com.belvovio.editor.internal.pdf.writer;

public final class FontSubtype extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    public static final int Type0_CompositeCID_FontType0_TopDICT = 0;
    public static final int Type0_CompositeCID_FontType0_OpenType = 1;
    public static final int Type0_CompositeCID_FontType2 = 2;
    public static final int SimpleTrueType = 3;

    /**
     * Private, so the type serves only as a holder of constants.
     */
    private FontSubtype()
    {
    }

    /**
     * Static registrant of the enumeration
     */
    private static final class Registrant extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        Registrant()
        {
            super(FontSubtype.class,Integer.class);

            // These names and values must be kept matching the int constants above by hand.
            addConstant("Type0_CompositeCID_FontType0_TopDICT", 0L);
            addConstant("Type0_CompositeCID_FontType0_OpenType", 1L);
            addConstant("Type0_CompositeCID_FontType2", 2L);
            addConstant("SimpleTrueType", 3L);
        }
    }

    static
    {
        // Registers the enum members
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Registrant());
    }

}
