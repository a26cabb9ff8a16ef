/*
 * Four ZoomKind instances wrap codes 0 through 3, and the class is registered after the last one
 * is built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

/**
 * Zoom kind.
 */
public final class ZoomKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ZoomKind> {

    public static final int code0 = 0;

    public static final ZoomKind item0 = new ZoomKind(code0);

    public static final int code1 = 1;

    public static final ZoomKind item1 = new ZoomKind(code1);

    public static final int code2 = 2;

    public static final ZoomKind item2 = new ZoomKind(code2);

    public static final int code3 = 3;

    public static final ZoomKind item3 = new ZoomKind(code3);
    static {
        // This call follows item3, so all four instances are assigned before the class is
        // registered.
        registerType(ZoomKind.class);
    }
    /**
     * This public constructor lets callers create an instance without passing a code.
     */
    public ZoomKind() {
    }

    protected ZoomKind(int value) {
        super(value);
    }

}
