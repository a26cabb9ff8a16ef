/*
 * Four ShadingKind instances wrap codes 0 to 3, and the class is registered after all four are
 * created.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class ShadingKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ShadingKind> {

    public static final int code0 = 0;

    public static final ShadingKind item0 = new ShadingKind(code0);

    public static final int code1 = 1;

    public static final ShadingKind item1 = new ShadingKind(code1);

    public static final int code2 = 2;

    public static final ShadingKind item2 = new ShadingKind(code2);

    public static final int code3 = 3;

    public static final ShadingKind item3 = new ShadingKind(code3);
    static {
        // This block sits after item3, so every instance exists when registerType is called.
        registerType(ShadingKind.class);
    }
    /**
     * The class is final, so only code in this package can reach this protected constructor.
     */
    protected ShadingKind() {
    }

    protected ShadingKind(int value) {
        super(value);
    }

}
