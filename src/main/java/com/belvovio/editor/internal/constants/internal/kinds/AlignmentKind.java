/*
 * Defines six fixed AlignmentKind instances, each wrapping an int code from 0 to 5 that is also
 * published as its own constant, and hands the class to registerType once all six have been built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class AlignmentKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<AlignmentKind> {

    public static final int code0 = 0;

    public static final AlignmentKind item0 = new AlignmentKind(code0);

    public static final int code1 = 1;

    public static final AlignmentKind item1 = new AlignmentKind(code1);

    public static final int code2 = 2;

    public static final AlignmentKind item2 = new AlignmentKind(code2);

    public static final int code3 = 3;

    public static final AlignmentKind item3 = new AlignmentKind(code3);

    public static final int code4 = 4;

    public static final AlignmentKind item4 = new AlignmentKind(code4);

    public static final int code5 = 5;

    public static final AlignmentKind item5 = new AlignmentKind(code5);
    static {
        // Java runs static initializers in textual order, so this call comes after every itemN
        // field is assigned. Moving the block above the items would register the class while some
        // items are still null.
        registerType(AlignmentKind.class);
    }
    public AlignmentKind() {
    }

    protected AlignmentKind(int value) {
        super(value);
    }

}
