/*
 * Two WidthKind instances wrap codes 0 and 1, and the class is registered once both are assigned.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class WidthKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<WidthKind> {

    public static final int code0 = 0;

    public static final WidthKind item0 = new WidthKind(code0);

    public static final int code1 = 1;

    public static final WidthKind item1 = new WidthKind(code1);
    static {
        // The block follows item1, so both WidthKind instances already exist when registration
        // runs.
        registerType(WidthKind.class);
    }
    protected WidthKind() {
    }

    protected WidthKind(int value) {
        super(value);
    }

}
