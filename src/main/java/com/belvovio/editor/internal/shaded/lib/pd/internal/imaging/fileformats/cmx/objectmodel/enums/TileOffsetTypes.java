/*
 * Holds the two tile offset kinds, row offset 0 and column offset 1, as int constants registered
 * by name with the Enum base.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Specifies different types of Tile offsets.
 */
public final class TileOffsetTypes extends Enum {
    /**
     *  Specifies Row Offset
     */
    public static final int RowOffset = (int) 0;
    /**
     *  Specifies Column Offset
     */
    public static final int ColumnOffset = (int) 1;
    
    private TileOffsetTypes() {}
    
    static {
        // Only the two values 0 and 1 are registered, each widened to long.
        register(new SimpleEnum(TileOffsetTypes.class, Integer.class) {
            {
                addConstant("RowOffset", (long) RowOffset);
                addConstant("ColumnOffset", (long) ColumnOffset);
            }
        });
    }
}
