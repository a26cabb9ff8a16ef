/*
 * Declares the two polygon fill modes as short constants, 1 and 2, and registers their names with
 * the Enum registry when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Contains Poly Fill mode constants.
 */
public final class WmfPolyFillMode extends Enum {
    /**
     * WmfPenStyle also has a field named Alternate, with value 8. Qualifying the name with its
     * class avoids picking the wrong one.
     */
    public static final short Alternate = 0x0001;
    public static final short Winding = 0x0002;

    private static final class PolyFillModeConstants extends SimpleEnum {
        PolyFillModeConstants() {
            super(WmfPolyFillMode.class, Short.class);

            addConstant("Alternate", Alternate);
            addConstant("Winding", Winding);
        }
    }

    static {
        Enum.register(new PolyFillModeConstants());
    }

    private WmfPolyFillMode() { }
}
