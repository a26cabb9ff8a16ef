package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * A record with no data after its header (a group marker); what it sets is carried in the flags.
 */
public class GroupRecord extends FlagRecord {
    public GroupRecord(PropertyRecord record) {
        super(record);
    }
}
