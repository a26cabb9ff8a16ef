/*
 * Four SizeKind instances wrap codes 0 through 3, and the class is registered once they all exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class SizeKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<SizeKind> {

    public static final int code0 = 0;

    public static final SizeKind item0 = new SizeKind(code0);

    public static final int code1 = 1;

    public static final SizeKind item1 = new SizeKind(code1);

    public static final int code2 = 2;

    public static final SizeKind item2 = new SizeKind(code2);

    public static final int code3 = 3;

    public static final SizeKind item3 = new SizeKind(code3);
    static {
        // Static initialization runs in textual order, so all four SizeKind items are set before
        // this call.
        registerType(SizeKind.class);
    }
    protected SizeKind() {
    }

    protected SizeKind(int value) {
        super(value);
    }

}
