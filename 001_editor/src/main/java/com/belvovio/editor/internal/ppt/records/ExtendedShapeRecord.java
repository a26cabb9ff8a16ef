package com.belvovio.editor.internal.ppt.records;

/**
 * Passes 61466 and 980 to the PlaceableMetafile constructor; adds nothing else.
 */
public class ExtendedShapeRecord extends PlaceableMetafile {
    ExtendedShapeRecord() {
        super(61466, (short)980);
    }
}
