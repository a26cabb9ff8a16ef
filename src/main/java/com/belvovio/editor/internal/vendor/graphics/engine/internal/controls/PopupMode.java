package com.belvovio.editor.internal.vendor.graphics.engine.internal.controls;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines identifiers for the popup mode.
 */
public final class PopupMode extends Enum {
    /**
     * Represents popup controls that are displayed as a drop-down.
     */
    public static final int dropDown = 3;

    /**
     * Represents popup controls that are displayed in modal format.
     */
    public static final int modal = 2;

    /**
     * Unspecified popup mode.
     */
    public static final int none = 1;

    static {
        // Registers each constant under its display name so the Enum base can map between names
        // and these values; 0 has no name here.
        Enum.register(new Enum.SimpleEnum(PopupMode.class, Integer.class) {
            {
                addConstant("DropDown", dropDown);
                addConstant("Modal", modal);
                addConstant("None", none);
            }
        });
    }
}
