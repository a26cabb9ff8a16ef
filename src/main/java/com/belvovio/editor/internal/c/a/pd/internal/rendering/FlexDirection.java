/*
 * Declares four byte constants, 0 to 3, that serve as an enumeration, and registers them by name
 * with EnumBase so a value can be turned into its name and back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.FlexDirection")
@ApiType
public final class FlexDirection extends EnumBase
{
    public static final byte Row = 0x00;

    public static final byte RowReverse = 0x01;

    public static final byte Column = 0x02;

    public static final byte ColumnReverse = 0x03;

    static
    {
        // The registration uses Byte as the value type, matching the byte constants, and its
        // entries must mirror them one for one.
        register(new EnumBase.EnumRegistration(FlexDirection.class, Byte.class)
        {
            {
                add("Row", (long) 0x00);
                add("RowReverse", (long) 0x01);
                add("Column", (long) 0x02);
                add("ColumnReverse", (long) 0x03);
            }
        });
    }

    /**
     * Private, so no instance is created from outside the class.
     */
    private FlexDirection()
    {
    }
}
