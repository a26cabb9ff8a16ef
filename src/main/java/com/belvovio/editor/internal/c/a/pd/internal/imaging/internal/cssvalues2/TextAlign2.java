/*
 * Defines six int-coded TextAlign2 instances, codes 0 to 5, as constantN objects, but names only
 * five of those codes, Current through Modal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class TextAlign2 extends EnumBase<TextAlign2> {
    /**
     * Public, so outside code can build an instance; its code comes from EnumBase's no-argument
     * constructor, and it matches no field below by reference.
     */
    public TextAlign2() {
    }

    protected TextAlign2(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final TextAlign2 constant0 = new TextAlign2(value0);
    public static final int value1 = 1;
    public static final TextAlign2 constant1 = new TextAlign2(value1);
    public static final int value2 = 2;
    public static final TextAlign2 constant2 = new TextAlign2(value2);
    public static final int value3 = 3;
    public static final TextAlign2 constant3 = new TextAlign2(value3);
    public static final int value4 = 4;
    public static final TextAlign2 constant4 = new TextAlign2(value4);
    /**
     * Code 5 exists only as value5 and constant5; no named field below carries it.
     */
    public static final int value5 = 5;
    public static final TextAlign2 constant5 = new TextAlign2(value5);

    // The names the CSS converter uses for these codes.
    public static final TextAlign2 Current = new TextAlign2(0);
    public static final TextAlign2 Root = new TextAlign2(1);
    public static final TextAlign2 Parent = new TextAlign2(2);
    public static final TextAlign2 New = new TextAlign2(3);
    /**
     * Modal is the highest named code, 4, one short of the highest constantN.
     */
    public static final TextAlign2 Modal = new TextAlign2(4);

    static {
        register(TextAlign2.class);
    }
}
