/*
 * Package-private enumeration of four int constants, registered with EnumBase under the Integer
 * type, unlike the byte-based enumerations beside it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.GridAutoFlow")
@ApiType
final class GridAutoFlow extends EnumBase
{
    /**
     * The values are not consecutive: 5, 9, 6 and 10 (0x0a). They cannot serve as indexes and must
     * be compared by exact value.
     */
    public static final int AutoFlowRow = 0x05;

    public static final int AutoFlowColumn = 0x09;

    public static final int AutoFlowRowDense = 0x06;

    public static final int AutoFlowColumnDense = 0x0a;

    static
    {
        // The registered values repeat the constants exactly, so renumbering one means changing
        // both places.
        register(new EnumBase.EnumRegistration(GridAutoFlow.class, Integer.class)
        {
            {
                add("AutoFlowRow", (long) 0x05);
                add("AutoFlowColumn", (long) 0x09);
                add("AutoFlowRowDense", (long) 0x06);
                add("AutoFlowColumnDense", (long) 0x0a);
            }
        });
    }

    /**
     * The private constructor leaves only the static constants in use.
     */
    private GridAutoFlow()
    {
    }
}
