/*
 * Defines twelve fixed instances, item0 to item11, on EnumBase. Each codeN is the number N and
 * itemN is built from it, so codes run from 0 to 11 with no gaps. The class is registered after
 * all of them exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Overflow2 extends EnumBase<Overflow2>
{
    /**
     * Protected on a final class, so no code outside this package can create an instance; this
     * kind has no public constructor.
     */
    protected Overflow2()
    {
    }

    protected Overflow2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final Overflow2 item0 = new Overflow2(code0);
    public static final int code1 = 1;
    public static final Overflow2 item1 = new Overflow2(code1);
    public static final int code2 = 2;
    public static final Overflow2 item2 = new Overflow2(code2);
    public static final int code3 = 3;
    public static final Overflow2 item3 = new Overflow2(code3);
    public static final int code4 = 4;
    public static final Overflow2 item4 = new Overflow2(code4);
    public static final int code5 = 5;
    public static final Overflow2 item5 = new Overflow2(code5);
    public static final int code6 = 6;
    public static final Overflow2 item6 = new Overflow2(code6);
    public static final int code7 = 7;
    public static final Overflow2 item7 = new Overflow2(code7);
    public static final int code8 = 8;
    public static final Overflow2 item8 = new Overflow2(code8);
    public static final int code9 = 9;
    public static final Overflow2 item9 = new Overflow2(code9);
    public static final int code10 = 10;
    public static final Overflow2 item10 = new Overflow2(code10);
    public static final int code11 = 11;
    public static final Overflow2 item11 = new Overflow2(code11);

    /**
     * Static fields initialize top to bottom, so this block must stay below the items.
     */
    static
    {
        registerType(Overflow2.class);
    }
}
