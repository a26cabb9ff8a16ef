/*
 * Defines the two Toggle constants OFF (code 0) and ON (code 1) on EnumBase and registers the
 * class in the static block once both exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Toggle extends EnumBase<Toggle> {
    public static final int OFF_CODE = 0;
    public static final Toggle OFF;
    public static final int ON_CODE = 1;
    public static final Toggle ON;

    static {
        OFF = new Toggle(OFF_CODE);
        ON = new Toggle(ON_CODE);

        registerType(Toggle.class);
    }

    public Toggle() {
        super();
    }

    protected Toggle(int value) {
        super(value);
    }
}
