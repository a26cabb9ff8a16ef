/*
 * Ten DirectionKind instances wrap the codes 0 through 9, and the class is registered after all of
 * them are built. Each codeN is declared directly above the itemN that is built from it, and each
 * code equals the item's position in the list.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

/**
 * Direction kind values.
 */
public final class DirectionKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<DirectionKind> {

    /**
     * Because the codeN fields are int constants, they can serve as switch case labels, which the
     * itemN objects cannot.
     */
    public static final int code0 = 0;

    public static final DirectionKind item0 = new DirectionKind(code0);

    public static final int code1 = 1;

    public static final DirectionKind item1 = new DirectionKind(code1);

    public static final int code2 = 2;

    public static final DirectionKind item2 = new DirectionKind(code2);

    public static final int code3 = 3;

    public static final DirectionKind item3 = new DirectionKind(code3);

    public static final int code4 = 4;

    public static final DirectionKind item4 = new DirectionKind(code4);

    public static final int code5 = 5;

    public static final DirectionKind item5 = new DirectionKind(code5);

    public static final int code6 = 6;

    public static final DirectionKind item6 = new DirectionKind(code6);

    public static final int code7 = 7;

    public static final DirectionKind item7 = new DirectionKind(code7);

    public static final int code8 = 8;

    public static final DirectionKind item8 = new DirectionKind(code8);

    public static final int code9 = 9;

    public static final DirectionKind item9 = new DirectionKind(code9);
    static {
        // Registration follows item9, so all ten instances exist by the time the class is passed
        // to registerType.
        registerType(DirectionKind.class);
    }
    public DirectionKind() {
    }

    /**
     * Here this constructor is called only by the itemN initializers, and each call passes the
     * matching codeN.
     */
    protected DirectionKind(int value) {
        super(value);
    }

}
