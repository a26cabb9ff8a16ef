/*
 * White balance mode codes, auto 0 and manual 1, kept as int constants; the static block registers
 * their names with the shared Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifWhiteBalance extends Enum {

    /**
     * Auto
     */
    public static final int Auto = 0;
    /**
     * Manual
     */
    public static final int Manual = 1;

    static {
        Enum.register(new ConstantTable());
    }

    /**
     * Private, so the class is never instantiated; it only carries constants.
     */
    private ExifWhiteBalance() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifWhiteBalance.class, Integer.class);
            addConstant("Auto", Auto);
            addConstant("Manual", Manual);
        }
    }
}
