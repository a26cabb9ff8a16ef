/*
 * Declares the two WMF version numbers as short constants, 0x0100 and 0x0300. Both sit well inside
 * the positive range of short. Their names are registered with the shared Enum registry through
 * the nested VersionConstants, whose Short value type matches the fields, when the class is
 * initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies wmf file version.
 */
public final class WmfMetafileVersion extends Enum {
    /*
     * WMF version 1.0.
     */
    public static final short METAVERSION100 = 0x0100;
    /*
     * WMF version 3.0.
     */
    public static final short METAVERSION300 = 0x0300;

    private static final class VersionConstants extends SimpleEnum {
        VersionConstants() {
            super(WmfMetafileVersion.class, Short.class);

            addConstant("METAVERSION100", METAVERSION100);
            addConstant("METAVERSION300", METAVERSION300);
        }
    }

    static {
        Enum.register(new VersionConstants());
    }

    private WmfMetafileVersion() { }
}
