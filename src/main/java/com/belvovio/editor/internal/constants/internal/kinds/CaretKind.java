/*
 * Six CaretKind instances wrap the contiguous codes 0 to 5, and the class is registered after the
 * last one is built. Each codeN is a compile-time constant, so other classes copy its value in
 * when they are compiled and must be recompiled if it changes.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

/**
 * Caret kind values.
 */
public final class CaretKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<CaretKind> {

    public static final int code0 = 0;

    public static final CaretKind item0 = new CaretKind(code0);

    public static final int code1 = 1;

    public static final CaretKind item1 = new CaretKind(code1);

    public static final int code2 = 2;

    public static final CaretKind item2 = new CaretKind(code2);

    public static final int code3 = 3;

    public static final CaretKind item3 = new CaretKind(code3);

    public static final int code4 = 4;

    public static final CaretKind item4 = new CaretKind(code4);

    public static final int code5 = 5;

    public static final CaretKind item5 = new CaretKind(code5);
    static {
        // This runs once, when the class is initialized, and only after all six items have been
        // constructed.
        registerType(CaretKind.class);
    }
    protected CaretKind() {
    }

    protected CaretKind(int value) {
        super(value);
    }

}
