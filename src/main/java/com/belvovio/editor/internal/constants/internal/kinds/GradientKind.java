/*
 * Six GradientKind instances wrap codes 0 through 5 and are built in order, and then the class is
 * registered. The codes are compile-time constants that other classes compile into their own code.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class GradientKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<GradientKind> {

    public static final int code0 = 0;

    public static final GradientKind item0 = new GradientKind(code0);

    public static final int code1 = 1;

    public static final GradientKind item1 = new GradientKind(code1);

    public static final int code2 = 2;

    public static final GradientKind item2 = new GradientKind(code2);

    public static final int code3 = 3;

    public static final GradientKind item3 = new GradientKind(code3);

    public static final int code4 = 4;

    public static final GradientKind item4 = new GradientKind(code4);

    public static final int code5 = 5;

    public static final GradientKind item5 = new GradientKind(code5);
    static {
        // This block follows item5, so every instance already exists when registerType receives
        // the class.
        registerType(GradientKind.class);
    }
    public GradientKind() {
    }

    /**
     * Every item above is created through this constructor, which hands its code to EnumBase.
     */
    protected GradientKind(int value) {
        super(value);
    }

}
