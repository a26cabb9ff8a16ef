/*
 * Two BorderKind instances wrap codes 0 and 1, and the class is registered after both of them
 * exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class BorderKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<BorderKind> {

    public static final int code0 = 0;

    public static final BorderKind item0 = new BorderKind(code0);

    public static final int code1 = 1;

    public static final BorderKind item1 = new BorderKind(code1);
    static {
        // The block sits below both item fields, so neither of them is still null when
        // registration runs.
        registerType(BorderKind.class);
    }
    protected BorderKind() {
    }

    protected BorderKind(int value) {
        super(value);
    }

}
