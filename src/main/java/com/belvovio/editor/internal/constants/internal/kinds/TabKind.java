/*
 * Two TabKind instances wrap codes 0 and 1, and the class is registered after both are created.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class TabKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase {

    public static final int code0 = 0;

    public static final TabKind item0 = new TabKind(code0);

    public static final int code1 = 1;

    public static final TabKind item1 = new TabKind(code1);
    static {
        // The block follows item1, so both TabKind instances exist before registerType runs.
        registerType(TabKind.class);
    }
    public TabKind() {
    }

    protected TabKind(int value) {
        super(value);
    }

}
