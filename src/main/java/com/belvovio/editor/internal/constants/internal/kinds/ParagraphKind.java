/*
 * Twelve ParagraphKind instances wrap codes 0 through 11, each built from the codeN declared just
 * above it, and the class is registered after all twelve exist. The codeN fields are compile-time
 * constants, so other classes compile in their values. A change to one of them takes effect there
 * only after those classes are recompiled.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

/**
 * Paragraph kind values.
 */
public final class ParagraphKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ParagraphKind> {

    /**
     * Each code equals its item's position in the list, running from item0 with 0 to item11 with
     * 11.
     */
    public static final int code0 = 0;

    public static final ParagraphKind item0 = new ParagraphKind(code0);

    public static final int code1 = 1;

    public static final ParagraphKind item1 = new ParagraphKind(code1);

    public static final int code2 = 2;

    public static final ParagraphKind item2 = new ParagraphKind(code2);

    public static final int code3 = 3;

    public static final ParagraphKind item3 = new ParagraphKind(code3);

    public static final int code4 = 4;

    public static final ParagraphKind item4 = new ParagraphKind(code4);

    public static final int code5 = 5;

    public static final ParagraphKind item5 = new ParagraphKind(code5);

    public static final int code6 = 6;

    public static final ParagraphKind item6 = new ParagraphKind(code6);

    public static final int code7 = 7;

    public static final ParagraphKind item7 = new ParagraphKind(code7);

    public static final int code8 = 8;

    public static final ParagraphKind item8 = new ParagraphKind(code8);

    public static final int code9 = 9;

    public static final ParagraphKind item9 = new ParagraphKind(code9);

    public static final int code10 = 10;

    public static final ParagraphKind item10 = new ParagraphKind(code10);

    public static final int code11 = 11;

    public static final ParagraphKind item11 = new ParagraphKind(code11);
    static {
        // This block follows item11, so registration sees all twelve instances already assigned.
        registerType(ParagraphKind.class);
    }
    public ParagraphKind() {
    }

    /**
     * The item initializers are the only callers in this file, and each passes its own codeN.
     */
    protected ParagraphKind(int value) {
        super(value);
    }

}
