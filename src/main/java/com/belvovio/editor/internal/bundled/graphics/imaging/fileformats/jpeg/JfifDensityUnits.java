/*
 * Byte codes for the unit of JFIFData's X and Y density, registered with Enum under their names
 * with Byte as the value type.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Units for the xDensity and yDensity fields.
 */
public final class JfifDensityUnits extends Enum {

    public static final byte NoUnits = 0x00;
    public static final byte PixelsPerInch = 0x01;
    public static final byte PixelsPerCm = 0x02;

    private JfifDensityUnits() {
    }
    
    static {
        Enum.register(new JfifDensityUnitsTable());
    }
    
    /**
     * Names and values here must match the byte fields above.
     */
    private static final class JfifDensityUnitsTable extends SimpleEnum {
        JfifDensityUnitsTable() {
            super(JfifDensityUnits.class, Byte.class);
            addConstant("NoUnits", 0L);
            addConstant("PixelsPerInch", 1L);
            addConstant("PixelsPerCm", 2L);
        }
    }
}
