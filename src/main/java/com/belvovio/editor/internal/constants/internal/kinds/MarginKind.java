/*
 * Two MarginKind instances wrap codes 0 and 1, and the class is registered after both are created.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class MarginKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<MarginKind> {

    public static final int code0 = 0;

    public static final MarginKind item0 = new MarginKind(code0);

    public static final int code1 = 1;

    public static final MarginKind item1 = new MarginKind(code1);
    static {
        // The call follows item1, so both instances exist before registration.
        registerType(MarginKind.class);
    }
    protected MarginKind() {
    }

    protected MarginKind(int value) {
        super(value);
    }

}
