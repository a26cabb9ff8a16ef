/*
 * Five PaddingKind instances wrap the contiguous codes 0 to 4, and the class is registered after
 * the last one is built. Each code matches its item's position, so item3 carries 3.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

/**
 * Padding kind.
 */
public final class PaddingKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<PaddingKind> {

    public static final int code0 = 0;

    public static final PaddingKind item0 = new PaddingKind(code0);

    public static final int code1 = 1;

    public static final PaddingKind item1 = new PaddingKind(code1);

    public static final int code2 = 2;

    public static final PaddingKind item2 = new PaddingKind(code2);

    public static final int code3 = 3;

    public static final PaddingKind item3 = new PaddingKind(code3);

    public static final int code4 = 4;

    public static final PaddingKind item4 = new PaddingKind(code4);
    static {
        // Static initializers run top to bottom, so all five items are set before this call.
        registerType(PaddingKind.class);
    }
    /**
     * Any caller can use this public constructor to create an instance without supplying a code.
     */
    public PaddingKind() {
    }

    protected PaddingKind(int value) {
        super(value);
    }

}
