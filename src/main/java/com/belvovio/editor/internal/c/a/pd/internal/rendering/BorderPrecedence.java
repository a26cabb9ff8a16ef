/*
 * Defines seven byte constants, 0 to 6, for border precedence: off first, then table, column
 * group, column, row group, row and cell. A static block registers each one with EnumBase, with
 * Byte as the underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.BorderPrecedence")
@ApiType
@ApiClass
final class BorderPrecedence extends EnumBase {
    public static final byte off = 0;

    public static final byte table = 1;

    public static final byte columnGroup = 2;

    public static final byte column = 3;

    public static final byte rowGroup = 4;

    public static final byte row = 5;

    public static final byte cell = 6;

    static {
        // The registered numbers repeat the field values exactly, so the two lists must be changed
        // together.
        EnumBase.register(new EnumBase.EnumRegistration(BorderPrecedence.class, Byte.class) {
            {
                addConstant("Off", 0L);
                addConstant("Table", 1L);
                addConstant("ColumnGroup", 2L);
                addConstant("Column", 3L);
                addConstant("RowGroup", 4L);
                addConstant("Row", 5L);
                addConstant("Cell", 6L);
            }
        });
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private BorderPrecedence() {
    }
}
