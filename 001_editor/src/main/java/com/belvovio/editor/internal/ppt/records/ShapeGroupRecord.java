/*
 * Container record of type 0xF125 with typed access to its 0xF128 and 0xF13c children; the child
 * types it accepts are listed in childIds.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeGroupRecord extends ContainerRecord2 {
    /// <summary>
    /// Initializes a new instance
    /// </summary>
    public ShapeGroupRecord() {
        super(0xF125);
    }

    public ShapeGroupRecord(int instance) {
        super(0xF125);

        // The instance value is narrowed to short, so only its low 16 bits are kept.
        header.setInstance((short) instance);
    }

    public final ColorSchemeRecord getShapeOptions() {
        return (ColorSchemeRecord) getChildByType(0xF128);
    }

    public final PictureHolder getChildShape() {
        return (PictureHolder) getChildByType(0xF13c);
    }

    private static final int[] childIds = {0xF128, Integer.MAX_VALUE, 0xf13c, Integer.MAX_VALUE};

    @Override
    protected int[] getAllowedChildKeys() {
        return childIds;
    }
}
