package com.belvovio.editor.internal.ppt.records;

/**
 * A Record that contains data for MruRecentlyUsedColors field.
 */
public class MruColorsRecord extends BinaryDataRecord4 {
    /**
     * Package-private. It only passes record type 61725 to the base.
     */
    MruColorsRecord() {
        super(61725);
    }
}
