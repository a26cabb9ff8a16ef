/*
 * Integer codes choosing whether tiles are offset by row, 0, or by column, 1, registered as plain
 * values with the project's Enum helper.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class TileOffsetTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * RowOffset is 0, so a tile offset type left at the default int value reads as RowOffset.
     */
    public static final int RowOffset = 0;
    public static final int ColumnOffset = 1;
    static
    {
        // Registration runs once, when the class is first initialised, and each pair must match
        // its field.
        com.belvovio.editor.internal.c.a.i.system.Enum.<TileOffsetTypes>register(new TileOffsetTypesDefinition());
    }

    // To prevent creation
    private TileOffsetTypes() {
        super();
    }

    /*Enum definition class*/
    private static final class TileOffsetTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        TileOffsetTypesDefinition()
        {
            super(TileOffsetTypes.class, Integer.class);
            this.addConstant("RowOffset", 0);
            this.addConstant("ColumnOffset", 1);
        }
    }
}
