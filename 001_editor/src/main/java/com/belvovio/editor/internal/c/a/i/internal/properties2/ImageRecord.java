package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * The EMF+ end-of-file record (type 0x4002): no data after its header; playback stops at it.
 */
public class ImageRecord extends FlagRecord {
    public ImageRecord(PropertyRecord record) {
        super(record);
    }
}
