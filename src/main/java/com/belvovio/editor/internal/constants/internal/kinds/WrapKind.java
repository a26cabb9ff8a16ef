/*
 * Two WrapKind instances wrap codes 0 and 1, and the class is registered after both have been
 * constructed.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class WrapKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<WrapKind> {

    public static final int code0 = 0;

    public static final WrapKind item0 = new WrapKind(code0);

    public static final int code1 = 1;

    public static final WrapKind item1 = new WrapKind(code1);
    static {
        // Placing this block last ensures both items are set before registerType receives the
        // class.
        registerType(WrapKind.class);
    }
    protected WrapKind() {
    }

    protected WrapKind(int value) {
        super(value);
    }

}
