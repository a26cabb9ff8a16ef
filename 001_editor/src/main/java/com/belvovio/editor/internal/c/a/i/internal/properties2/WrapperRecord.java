package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * The EMF+ GetDC record (type 0x4004): no data after its header; the EMF records that follow it
 * are played until the next EMF+ records.
 */
public class WrapperRecord extends FlagRecord {
    public WrapperRecord(PropertyRecord record) {
        super(record);
    }
}
