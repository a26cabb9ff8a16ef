/*
 * Three StrokeKind instances wrap codes 0, 1 and 2, and the class is registered after they are all
 * assigned.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class StrokeKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<StrokeKind> {

    public static final int code0 = 0;

    public static final StrokeKind item0 = new StrokeKind(code0);

    public static final int code1 = 1;

    public static final StrokeKind item1 = new StrokeKind(code1);

    public static final int code2 = 2;

    public static final StrokeKind item2 = new StrokeKind(code2);
    static {
        // Placing this block last ensures every StrokeKind item is constructed before
        // registration.
        registerType(StrokeKind.class);
    }
    protected StrokeKind() {
    }

    protected StrokeKind(int value) {
        super(value);
    }

}
