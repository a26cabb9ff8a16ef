/*
 * Three NumberingKind instances wrap codes 0 to 2, and the class is registered once all three are
 * assigned.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class NumberingKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<NumberingKind> {

    public static final int code0 = 0;

    public static final NumberingKind item0 = new NumberingKind(code0);

    public static final int code1 = 1;

    public static final NumberingKind item1 = new NumberingKind(code1);

    public static final int code2 = 2;

    public static final NumberingKind item2 = new NumberingKind(code2);
    static {
        // Because this block is below the item fields, registerType runs after every NumberingKind
        // item exists.
        registerType(NumberingKind.class);
    }
    protected NumberingKind() {
    }

    protected NumberingKind(int value) {
        super(value);
    }

}
