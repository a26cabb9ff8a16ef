/*
 * Supplies shared constants to ValueReader implementations while leaving getCode abstract, so a
 * subclass only has to map each Node2 to its short code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

public abstract class StateFlags implements ValueReader {

    /**
     * These are shorts, like the value getCode returns, so codes compare against them directly.
     */
    public static final short MODE_A = 0x0001;
    public static final short MODE_B = 0x0002;
    public static final short MODE_C = 0x0003;
    public static final long MASK_ALL = 0xFFFFFFFFL;

    /**
     * Single-bit masks for bits 0 through 11, each twice the previous, that can be combined with
     * bitwise OR.
     */
    public static final long FLAG_BIT0 = 0x00000001L;
    public static final long FLAG_BIT1 = 0x00000002L;
    public static final long FLAG_BIT2 = 0x00000004L;
    public static final long FLAG_BIT3 = 0x00000008L;
    public static final long FLAG_BIT4 = 0x00000010L;
    public static final long FLAG_BIT5 = 0x00000020L;
    public static final long FLAG_BIT6 = 0x00000040L;
    public static final long FLAG_BIT7 = 0x00000080L;
    public static final long FLAG_BIT8 = 0x00000100L;
    public static final long FLAG_BIT9 = 0x00000200L;
    public static final long FLAG_BIT10 = 0x00000400L;
    public static final long FLAG_BIT11 = 0x00000800L;

    @Override
    public abstract short getCode(Node2 node);
}
