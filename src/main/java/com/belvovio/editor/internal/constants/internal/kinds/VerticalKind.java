/*
 * Two VerticalKind instances wrap codes 0 and 1, and the class is registered after both are built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class VerticalKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<VerticalKind> {

    public static final int code0 = 0;

    public static final VerticalKind item0 = new VerticalKind(code0);

    public static final int code1 = 1;

    public static final VerticalKind item1 = new VerticalKind(code1);
    static {
        // Registration runs last in static initialization, after item0 and item1 have been
        // assigned.
        registerType(VerticalKind.class);
    }
    protected VerticalKind() {
    }

    protected VerticalKind(int value) {
        super(value);
    }

}
