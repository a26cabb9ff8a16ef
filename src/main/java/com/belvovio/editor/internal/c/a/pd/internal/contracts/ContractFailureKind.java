/*
 * Enum-like holder of int failure-kind codes. The public constants are for use as plain ints. A
 * static block registers the same name and value pairs with EnumBase, keyed by this class with
 * Integer as the underlying type. The private constructor stops instances from being made.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contracts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(value = "T:System.Diagnostics.Contracts.ContractFailureKind")
public final class ContractFailureKind extends EnumBase
{

    public static final int Assert = 4;

    public static final int Assume = 5;

    public static final int Invariant = 3;

    public static final int Postcondition = 1;

    public static final int PostconditionOnException = 2;

    public static final int Precondition = 0;

    private ContractFailureKind()
    {
    }

    static
    {
        // Each registered value must match its constant, for example Assert as 4 in both places.
        // Because the constants are compile-time ints, reading ContractFailureKind.Assert
        // elsewhere is inlined and does not run this block; only class initialization does.
        EnumBase.register(new EnumRegistration(ContractFailureKind.class, Integer.class)
        {
            {
                add("Assert", 4L);
                add("Assume", 5L);
                add("Invariant", 3L);
                add("Postcondition", 1L);
                add("PostconditionOnException", 2L);
                add("Precondition", 0L);
            }
        });
    }
}
