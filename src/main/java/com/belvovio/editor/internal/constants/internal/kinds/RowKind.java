/*
 * Twelve RowKind instances wrap codes 0 to 11, and the class is registered once all twelve are
 * constructed. Each itemN is built from the codeN on the line above, so the int constant and its
 * object always carry the same number.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

/**
 * Row kind values.
 */
public final class RowKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<RowKind> {

    /**
     * The codes are int constants that can be used in switch case labels or compared directly,
     * without going through the item objects.
     */
    public static final int code0 = 0;

    public static final RowKind item0 = new RowKind(code0);

    public static final int code1 = 1;

    public static final RowKind item1 = new RowKind(code1);

    public static final int code2 = 2;

    public static final RowKind item2 = new RowKind(code2);

    public static final int code3 = 3;

    public static final RowKind item3 = new RowKind(code3);

    public static final int code4 = 4;

    public static final RowKind item4 = new RowKind(code4);

    public static final int code5 = 5;

    public static final RowKind item5 = new RowKind(code5);

    public static final int code6 = 6;

    public static final RowKind item6 = new RowKind(code6);

    public static final int code7 = 7;

    public static final RowKind item7 = new RowKind(code7);

    public static final int code8 = 8;

    public static final RowKind item8 = new RowKind(code8);

    public static final int code9 = 9;

    public static final RowKind item9 = new RowKind(code9);

    public static final int code10 = 10;

    public static final RowKind item10 = new RowKind(code10);

    public static final int code11 = 11;

    public static final RowKind item11 = new RowKind(code11);
    static {
        // Java's textual initialization order puts this call after item11, so no item is still
        // null here.
        registerType(RowKind.class);
    }
    public RowKind() {
    }

    protected RowKind(int value) {
        super(value);
    }

}
