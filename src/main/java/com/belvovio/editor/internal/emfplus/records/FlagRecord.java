package com.belvovio.editor.internal.emfplus.records;

/// <summary>
/// Represents EMF+ flag record.
/// </summary>
public class FlagRecord extends AbstractLevelRecord {

    public FlagRecord() {
        // The record type is set only for records built from scratch.
        setType((short) 16435);
    }

    public FlagRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the flag level.
    /// </summary>
    public final byte getFlagLevel() {
        // The level comes from the base class. This only gives it a record-specific name.
        return this.getLevel();
    }

    /// <summary>
    /// Gets the flag byte.
    /// </summary>
    public final byte getFlagByte() {
        return this.getFlagsLowByte();
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // Zero because everything is held in the flags.
        return 0;
    }
}
