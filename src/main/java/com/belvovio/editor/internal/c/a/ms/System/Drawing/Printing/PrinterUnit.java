package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

/**
 * Specifies the unit of measurement to be used when retrieving or setting various printer settings.
 *
 * <p>
 * The sizes of drawn or printed items are largely dependent on the resolution of the screen or printer
 * device context. The {@code PrinterUnit} enumeration is used to specify the unit of measurement
 * used when retrieving or setting various printer settings, such as those that represent the height or
 * width of a printed page.</p>
 */
public final class PrinterUnit extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * Specifies the device unit as 1/100 of an inch.
     */
    public static final int Display = 0;
    /**
     * Specifies the thousandths of an inch.
     */
    public static final int ThousandthsOfAnInch = 1;
    /**
     * Specifies the hundredths of a millimeter.
     */
    public static final int HundredthsOfAMillimeter = 2;
    /**
     * Specifies the tenths of a millimeter.
     */
    public static final int TenthsOfAMillimeter = 3;

    static {
        // Registers each name with its value in the shared Enum registry. The constants are added
        // in alphabetical order, not value order, and a new unit must be added here as well as to
        // PrinterUnitConvert.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(PrinterUnit.class, Integer.class) {
            {
                addConstant("Display", Display);
                addConstant("HundredthsOfAMillimeter", HundredthsOfAMillimeter);
                addConstant("TenthsOfAMillimeter", TenthsOfAMillimeter);
                addConstant("ThousandthsOfAnInch", ThousandthsOfAnInch);
            }
        });
    }
}
