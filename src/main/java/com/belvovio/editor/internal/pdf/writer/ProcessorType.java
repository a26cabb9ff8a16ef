/*
 * Declares two integer constants and registers their names and values with the Enum base when the
 * class is initialised.
 */
package com.belvovio.editor.internal.pdf.writer;

public final class ProcessorType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    public static final int Validator = 0;
    public static final int Tron = 1;

    private ProcessorType()
    {
    }

    /**
     * Static registrant of the enumeration
     */
    private static final class Registrant extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        Registrant()
        {
            super(ProcessorType.class,Integer.class);

            // These entries must be kept matching the constants above by hand.
            addConstant("Validator", 0L);
            addConstant("Tron", 1L);
        }
    }

    static
    {
        // Registers the enum members
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Registrant());
    }

}
