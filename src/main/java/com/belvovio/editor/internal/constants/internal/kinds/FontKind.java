/*
 * Five FontKind instances wrap codes 0 to 4, and the class is registered once all five exist.
 * Callers can choose either the int codeN or the matching itemN object.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class FontKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<FontKind> {

    public static final int code0 = 0;

    public static final FontKind item0 = new FontKind(code0);

    public static final int code1 = 1;

    public static final FontKind item1 = new FontKind(code1);

    public static final int code2 = 2;

    public static final FontKind item2 = new FontKind(code2);

    public static final int code3 = 3;

    public static final FontKind item3 = new FontKind(code3);

    public static final int code4 = 4;

    public static final FontKind item4 = new FontKind(code4);
    static {
        // Java's textual initialization order makes this call run after all five item fields have
        // been set.
        registerType(FontKind.class);
    }
    /**
     * A public no-arg constructor lets any caller create an instance without a code.
     */
    public FontKind() {
    }

    protected FontKind(int value) {
        super(value);
    }

}
