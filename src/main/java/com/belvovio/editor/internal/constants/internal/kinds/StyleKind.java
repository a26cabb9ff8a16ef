/*
 * Two StyleKind instances wrap codes 0 and 1, and the class is registered once both exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class StyleKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<StyleKind> {

    public static final int code0 = 0;

    public static final StyleKind item0 = new StyleKind(code0);

    public static final int code1 = 1;

    public static final StyleKind item1 = new StyleKind(code1);
    static {
        registerType(StyleKind.class);
    }
    /**
     * This public constructor lets any code create an instance without supplying a code.
     */
    public StyleKind() {
    }

    protected StyleKind(int value) {
        super(value);
    }

}
