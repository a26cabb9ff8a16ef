/*
 * Concrete PlaceableMetafile fixed to record type 0xF01B, with 0x216 as its second argument.
 */
package com.belvovio.editor.internal.ppt.records;

class PersistRecord extends PlaceableMetafile {
    PersistRecord() {
        super(0xF01B, (short) 0x216);
    }
}
