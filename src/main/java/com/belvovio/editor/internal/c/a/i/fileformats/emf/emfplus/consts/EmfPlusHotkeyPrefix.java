/*
 * Defines the three EMF+ hotkey prefix codes, 0 to 2, and registers them by name through
 * Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Hotkey prefixes
 */
public final class EmfPlusHotkeyPrefix extends Enum {

    /**
     * No prefix
     */
    public static final int HotkeyPrefixNone = 0x00000000;

    /**
     * Show the prefix
     */
    public static final int HotkeyPrefixShow = 0x00000001;

    /**
     * Hide the prefix
     */
    public static final int HotkeyPrefixHide = 0x00000002;

    private EmfPlusHotkeyPrefix() {
    }

    /**
     * Pairs each code with its field name under Integer.class. Zero is a real value here,
     * HotkeyPrefixNone, and not a marker for an unset field.
     */
    private static final class HotkeyPrefixValues extends SimpleEnum {
        HotkeyPrefixValues() {
            super(EmfPlusHotkeyPrefix.class, Integer.class);
            this.addConstant("HotkeyPrefixNone", HotkeyPrefixNone);
            this.addConstant("HotkeyPrefixShow", HotkeyPrefixShow);
            this.addConstant("HotkeyPrefixHide", HotkeyPrefixHide);
        }
    }

    static {
        Enum.register(new HotkeyPrefixValues());
    }
}
