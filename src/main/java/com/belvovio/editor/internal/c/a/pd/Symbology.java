/*
 * Lists the three barcode symbologies as int codes, PDF417 0, QRCode 1 and DataMatrix 2, and
 * registers the same name and code pairs with EnumBase in the static block.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The available symbologies supported in the engine.
 */

public final class Symbology extends EnumBase {
    public static final int PDF417 = 0;
    public static final int QRCode = 1;
    public static final int DataMatrix = 2;
    static {
            EnumBase.register(new EnumBase.EnumRegistration(Symbology.class, Integer.class) {
            {addValue("PDF417",  0L);
addValue("QRCode",  1L);
addValue("DataMatrix",  2L);
            }});
    }

    private Symbology(){}

}
