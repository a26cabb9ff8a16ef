/*
 * Lists three hotkey prefix modes as int constants 0 to 2 and registers them by name with
 * Enum.register as a simple enum of Integer on class load.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class HotkeyPrefix extends Enum {
    public static final int none = 0;
    public static final int show = 1;
    public static final int hide = 2;

    private HotkeyPrefix() {
    }

    static {
        // The numbers here repeat the field values, so a change to one needs the same change to
        // the other.
        Enum.register(new Enum.SimpleEnum(HotkeyPrefix.class, Integer.class) {
            {
                this.addConstant("HotkeyPrefixNone", 0L);
                this.addConstant("HotkeyPrefixShow", 1L);
                this.addConstant("HotkeyPrefixHide", 2L);
            }
        });
    }
}
