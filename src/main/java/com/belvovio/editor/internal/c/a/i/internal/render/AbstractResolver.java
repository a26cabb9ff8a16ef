package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

/**
 Common, base class for pixel resolvers.
 */
public abstract class AbstractResolver implements Resolver {
    /**
     Mode one format.
     */
    public static final short MODE_ONE = 1;

    /**
     Mode two format.
     */
    public static final short MODE_TWO = 2;

    /**
     Mode three format.
     */
    public static final short MODE_THREE = 3;

    /**
     32bit number mask.
     */
    public static final long MASK_32BIT = 0XFFFFFFFFL;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0000 0001.
     */
    public static final long FLAG_1 = 0x00000001L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0000 0010.
     */
    public static final long FLAG_2 = 0x00000002L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0000 0100.
     */
    public static final long FLAG_4 = 0x00000004L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0000 1000.
     */
    public static final long FLAG_8 = 0x00000008L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0001 0000.
     */
    public static final long FLAG_16 = 0x00000010L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0010 0000.
     */
    public static final long FLAG_32 = 0x00000020L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 0100 0000.
     */
    public static final long FLAG_64 = 0x00000040L;

    /**
     Flag 0000 0000 0000 0000 0000 0000 1000 0000.
     */
    public static final long FLAG_128 = 0x00000080L;

    /**
     Flag 0000 0000 0000 0000 0000 0001 0000 0000.
     */
    public static final long FLAG_256 = 0x00000100L;

    /**
     Flag 0000 0000 0000 0000 0000 0010 0000 0000.
     */
    public static final long FLAG_512 = 0x00000200L;

    /**
     Flag 0000 0000 0000 0000 0000 0100 0000 0000.
     */
    public static final long FLAG_1024 = 0x00000400L;

    /**
     Flag 0000 0000 0000 0000 0000 1000 0000 0000.
     */
    public static final long FLAG_2048 = 0x00000800L;

    /**
     Resolves pixel color code.

     @param pixel Pixel information.
     @return Pixel color.
     */
    @Override
    public abstract short resolve(Node2 pixel);
}
