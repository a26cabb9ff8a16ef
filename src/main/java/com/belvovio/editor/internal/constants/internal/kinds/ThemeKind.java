/*
 * Nine ThemeKind instances wrap codes 0 through 8, and the class is registered once all of them
 * exist. Each itemN is built from the codeN declared just above it, so an item and its int
 * constant always hold the same number.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class ThemeKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ThemeKind> {

    /**
     * Because the codes are compile-time int constants, they work as switch case labels, and other
     * classes copy their values in at compile time.
     */
    public static final int code0 = 0;

    public static final ThemeKind item0 = new ThemeKind(code0);

    public static final int code1 = 1;

    public static final ThemeKind item1 = new ThemeKind(code1);

    public static final int code2 = 2;

    public static final ThemeKind item2 = new ThemeKind(code2);

    public static final int code3 = 3;

    public static final ThemeKind item3 = new ThemeKind(code3);

    public static final int code4 = 4;

    public static final ThemeKind item4 = new ThemeKind(code4);

    public static final int code5 = 5;

    public static final ThemeKind item5 = new ThemeKind(code5);

    public static final int code6 = 6;

    public static final ThemeKind item6 = new ThemeKind(code6);

    public static final int code7 = 7;

    public static final ThemeKind item7 = new ThemeKind(code7);

    public static final int code8 = 8;

    public static final ThemeKind item8 = new ThemeKind(code8);
    static {
        // This block comes after item8, so all nine instances are constructed before registration.
        registerType(ThemeKind.class);
    }
    /**
     * The class is final, so this protected constructor can be reached only from within this
     * package.
     */
    protected ThemeKind() {
    }

    protected ThemeKind(int value) {
        super(value);
    }

}
