/*
 * Three FillKind instances wrap codes 0 to 2, and the class is registered after they are all
 * created.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class FillKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<FillKind> {

    public static final int code0 = 0;

    public static final FillKind item0 = new FillKind(code0);

    public static final int code1 = 1;

    public static final FillKind item1 = new FillKind(code1);

    public static final int code2 = 2;

    public static final FillKind item2 = new FillKind(code2);
    static {
        // The call is placed after item2, so all three instances are assigned before the class is
        // registered.
        registerType(FillKind.class);
    }
    protected FillKind() {
    }

    protected FillKind(int value) {
        super(value);
    }

}
