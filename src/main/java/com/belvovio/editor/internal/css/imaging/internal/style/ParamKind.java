/*
 * Defines a closed set of ParamKind constants on top of EnumBase: seventeen instances, ITEM_0 to
 * ITEM_16, each built from the matching int code CODE_0 to CODE_16, so the codes run from 0
 * through 16 without gaps. The codes are static final ints and therefore compile-time constants,
 * usable as switch case labels. The class registers itself with EnumBase once all of its instances
 * exist.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Internal class.
 */
public final class ParamKind extends EnumBase<ParamKind>
{
    public static final int CODE_0 = 0;
    public static final ParamKind ITEM_0 = new ParamKind(CODE_0);
    public static final int CODE_1 = 1;
    public static final ParamKind ITEM_1 = new ParamKind(CODE_1);
    public static final int CODE_2 = 2;
    public static final ParamKind ITEM_2 = new ParamKind(CODE_2);
    public static final int CODE_3 = 3;
    public static final ParamKind ITEM_3 = new ParamKind(CODE_3);
    public static final int CODE_4 = 4;
    public static final ParamKind ITEM_4 = new ParamKind(CODE_4);
    public static final int CODE_5 = 5;
    public static final ParamKind ITEM_5 = new ParamKind(CODE_5);
    public static final int CODE_6 = 6;
    public static final ParamKind ITEM_6 = new ParamKind(CODE_6);
    public static final int CODE_7 = 7;
    public static final ParamKind ITEM_7 = new ParamKind(CODE_7);
    public static final int CODE_8 = 8;
    public static final ParamKind ITEM_8 = new ParamKind(CODE_8);
    public static final int CODE_9 = 9;
    public static final ParamKind ITEM_9 = new ParamKind(CODE_9);
    public static final int CODE_10 = 10;
    public static final ParamKind ITEM_10 = new ParamKind(CODE_10);
    public static final int CODE_11 = 11;
    public static final ParamKind ITEM_11 = new ParamKind(CODE_11);
    public static final int CODE_12 = 12;
    public static final ParamKind ITEM_12 = new ParamKind(CODE_12);
    public static final int CODE_13 = 13;
    public static final ParamKind ITEM_13 = new ParamKind(CODE_13);
    public static final int CODE_14 = 14;
    public static final ParamKind ITEM_14 = new ParamKind(CODE_14);
    public static final int CODE_15 = 15;
    public static final ParamKind ITEM_15 = new ParamKind(CODE_15);
    public static final int CODE_16 = 16;
    public static final ParamKind ITEM_16 = new ParamKind(CODE_16);

    /**
     * Static initializers run in textual order, so every ITEM field above is already constructed
     * when registerType runs; moving this block above them would register the type before its
     * instances exist.
     */
    static
    {
        registerType(ParamKind.class);
    }

    protected ParamKind(int value)
    {
        super(value);
    }

    /**
     * With no explicit super call, this runs EnumBase's no-argument constructor, so the instance
     * gets no code from this class.
     */
    protected ParamKind()
    {

    }
}
