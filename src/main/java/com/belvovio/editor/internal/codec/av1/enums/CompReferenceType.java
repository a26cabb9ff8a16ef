/*
 * Holds the int codes 0 and 1 named unidirCompReference and bidirCompReference, and registers them
 * under upper-case names when the class is initialized.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CompReferenceType extends Enum 
{
    public static final int unidirCompReference = 0x0;

    public static final int bidirCompReference = 0x1;

    private CompReferenceType() {}

    private final static class CompReferenceTypeRegistry extends SimpleEnum
    {
        CompReferenceTypeRegistry()
        {
            super(CompReferenceType.class, Integer.class);
            addConstant("UNIDIR_COMP_REFERENCE", 0x0L);
            addConstant("BIDIR_COMP_REFERENCE", 0x1L);
        }
    }

    static
    {
        // Reading one of the int constants does not initialize the class, because they are
        // compile-time constants, so this registration runs only on some other first use.
        register(new CompReferenceTypeRegistry());
    }
}
