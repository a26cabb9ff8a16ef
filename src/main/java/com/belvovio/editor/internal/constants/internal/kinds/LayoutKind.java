/*
 * Three LayoutKind instances wrap codes 0, 1 and 2, and the class is registered after they are
 * built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class LayoutKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<LayoutKind> {

    public static final int code0 = 0;

    public static final LayoutKind item0 = new LayoutKind(code0);

    public static final int code1 = 1;

    public static final LayoutKind item1 = new LayoutKind(code1);

    public static final int code2 = 2;

    public static final LayoutKind item2 = new LayoutKind(code2);
    static {
        registerType(LayoutKind.class);
    }
    /**
     * The class is final, so this protected constructor can be reached only from within this
     * package.
     */
    protected LayoutKind() {
    }

    protected LayoutKind(int value) {
        super(value);
    }

}
