/*
 * Two UnderlineKind instances wrap codes 0 and 1, and the class is registered once both exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class UnderlineKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<UnderlineKind> {

    public static final int code0 = 0;

    public static final UnderlineKind item0 = new UnderlineKind(code0);

    public static final int code1 = 1;

    public static final UnderlineKind item1 = new UnderlineKind(code1);
    static {
        // This block follows both item fields, so neither is still null when the class is
        // registered.
        registerType(UnderlineKind.class);
    }
    protected UnderlineKind() {
    }

    protected UnderlineKind(int value) {
        super(value);
    }

}
