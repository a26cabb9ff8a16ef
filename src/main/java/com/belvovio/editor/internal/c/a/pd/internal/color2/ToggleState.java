/*
 * Two-valued on/off setting; fromName needs the exact mixed-case names Disable or Enable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

/**
 * Enabled or disabled state
 *
 */
public enum ToggleState {

    Disable, Enable;

    public static ToggleState[] getAll() {
        return values().clone();
    }

    public static ToggleState fromName(String name) {
        return Enum.valueOf(ToggleState.class, name);
    }
}
