package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Ids of the shape (drawing) properties of a property table, as ShapeOption.getOpid gives them.
 * Named here: the ids PropertyWrapper handles; other ids format as their number.
 */
final class ShapePropertyId extends EnumBase {
    static {
        register(new EnumBase.EnumRegistration(ShapePropertyId.class, Integer.class) {
            {
                add("FillStyleBooleanProperties", 447L);
            }
        });
    }
    // 0x01BF: the fill's boolean flags (seven flags in bits 0-6, each marked defined by bits 16-22).
    public static final int fillStyleBooleanProperties = 447;

    private ShapePropertyId() {
    }
}
