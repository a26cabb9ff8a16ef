/*
 * Ten ScaleKind instances wrap codes 0 through 9, and the class is registered once all of them
 * exist. The codes are contiguous and equal each item's position, so item7 carries 7.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class ScaleKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ScaleKind> {

    /**
     * The codeN fields are compile-time constants. Other classes copy their values in when they
     * are compiled, and they need recompiling after any change.
     */
    public static final int code0 = 0;

    public static final ScaleKind item0 = new ScaleKind(code0);

    public static final int code1 = 1;

    public static final ScaleKind item1 = new ScaleKind(code1);

    public static final int code2 = 2;

    public static final ScaleKind item2 = new ScaleKind(code2);

    public static final int code3 = 3;

    public static final ScaleKind item3 = new ScaleKind(code3);

    public static final int code4 = 4;

    public static final ScaleKind item4 = new ScaleKind(code4);

    public static final int code5 = 5;

    public static final ScaleKind item5 = new ScaleKind(code5);

    public static final int code6 = 6;

    public static final ScaleKind item6 = new ScaleKind(code6);

    public static final int code7 = 7;

    public static final ScaleKind item7 = new ScaleKind(code7);

    public static final int code8 = 8;

    public static final ScaleKind item8 = new ScaleKind(code8);

    public static final int code9 = 9;

    public static final ScaleKind item9 = new ScaleKind(code9);
    static {
        // Registration comes after item9, so all ten instances are built before this call runs.
        registerType(ScaleKind.class);
    }
    /**
     * The class is final, so this protected constructor can be reached only from within this
     * package.
     */
    protected ScaleKind() {
    }

    protected ScaleKind(int value) {
        super(value);
    }

}
