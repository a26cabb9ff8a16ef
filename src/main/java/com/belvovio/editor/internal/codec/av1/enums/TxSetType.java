/*
 * Names six transform set types but only four distinct codes, 0 to 3, and registers all six names
 * when the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code TxSetType} enumeration.
 * 
 * <b> Spec reference:</b> The transform set type
 */
public final class TxSetType extends Enum 
{
    public static final int dctOnly = 0x0;

    public static final int intra1 = 0x1;

    public static final int intra2 = 0x2;

    /**
     * inter1 and inter2 reuse the codes of intra1 and intra2, so comparing an int against intra1
     * is the same test as comparing it against inter1; the value alone cannot tell the two sets
     * apart.
     */
    public static final int inter1 = 0x1;

    public static final int inter2 = 0x2;

    public static final int inter3 = 0x3;

    private TxSetType() {}

    private final static class TxSetTypeRegistry extends SimpleEnum
    {
        TxSetTypeRegistry()
        {
            super(TxSetType.class, Integer.class);
            addConstant("DCTONLY", 0x0L);
            addConstant("INTRA_1", 0x1L);
            addConstant("INTRA_2", 0x2L);
            // Two names are registered for each of the values 1 and 2.
            addConstant("INTER_1", 0x1L);
            addConstant("INTER_2", 0x2L);
            addConstant("INTER_3", 0x3L);
        }
    }

    static
    {
        register(new TxSetTypeRegistry());
    }
}
