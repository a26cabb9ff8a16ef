/*
 * Four ViewKind instances wrap codes 0 to 3, and the class is registered after all of them are
 * created.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class ViewKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ViewKind> {

    public static final int code0 = 0;

    public static final ViewKind item0 = new ViewKind(code0);

    public static final int code1 = 1;

    public static final ViewKind item1 = new ViewKind(code1);

    public static final int code2 = 2;

    public static final ViewKind item2 = new ViewKind(code2);

    public static final int code3 = 3;

    public static final ViewKind item3 = new ViewKind(code3);
    static {
        // Textual initialization order places this call after item3, so all four instances exist.
        registerType(ViewKind.class);
    }
    /**
     * The class is final, so only code in this package can use this protected constructor.
     */
    protected ViewKind() {
    }

    protected ViewKind(int value) {
        super(value);
    }

}
