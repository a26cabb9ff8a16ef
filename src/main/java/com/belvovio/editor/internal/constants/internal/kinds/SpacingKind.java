/*
 * Three SpacingKind instances wrap codes 0 to 2, and the class is registered after the last one is
 * built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class SpacingKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<SpacingKind> {

    public static final int code0 = 0;

    public static final SpacingKind item0 = new SpacingKind(code0);

    public static final int code1 = 1;

    public static final SpacingKind item1 = new SpacingKind(code1);

    public static final int code2 = 2;

    public static final SpacingKind item2 = new SpacingKind(code2);
    static {
        // Placed after item2, so the class is registered only once all three instances exist.
        registerType(SpacingKind.class);
    }
    protected SpacingKind() {
    }

    protected SpacingKind(int value) {
        super(value);
    }

}
