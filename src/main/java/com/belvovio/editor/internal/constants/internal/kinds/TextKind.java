/*
 * Five TextKind instances wrap codes 0 to 4, and the class is registered after all five have been
 * constructed.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class TextKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<TextKind> {

    public static final int code0 = 0;

    public static final TextKind item0 = new TextKind(code0);

    public static final int code1 = 1;

    public static final TextKind item1 = new TextKind(code1);

    public static final int code2 = 2;

    public static final TextKind item2 = new TextKind(code2);

    public static final int code3 = 3;

    public static final TextKind item3 = new TextKind(code3);

    public static final int code4 = 4;

    public static final TextKind item4 = new TextKind(code4);
    static {
        // This call is below item4, so registerType runs only after every instance is set.
        registerType(TextKind.class);
    }
    /**
     * This public constructor creates an instance without a code, unlike the protected one used by
     * the items.
     */
    public TextKind() {
    }

    protected TextKind(int value) {
        super(value);
    }

}
