/*
 * Three ColorKind instances wrap codes 0, 1 and 2, and the class is registered once all three
 * exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class ColorKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ColorKind> {

    public static final int code0 = 0;

    public static final ColorKind item0 = new ColorKind(code0);

    public static final int code1 = 1;

    public static final ColorKind item1 = new ColorKind(code1);

    public static final int code2 = 2;

    public static final ColorKind item2 = new ColorKind(code2);
    static {
        registerType(ColorKind.class);
    }
    /**
     * Being public, this constructor lets code outside the package create an instance without
     * giving a code.
     */
    public ColorKind() {
    }

    protected ColorKind(int value) {
        super(value);
    }

}
