package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// Stores value associated with identifier.
/// </summary>
public class ShapeOption extends RecordEntry {
    private long value;

    /// <summary>
    /// Initializes a new instance of the ShapeOption class.
    /// </summary>
    /// <param name="opid">The option id.</param>
    /// <param name="value">Shape value to set.</param>
    public ShapeOption(int opid, long value) {
        // This constructor always creates a simple, non-complex option.
        super(opid, false);
        this.value = value;
    }

    /**
     * Initializes a new instance of the ShapeOption class.
     *
     * @param opid          The option id.
     * @param isComplexData Whether the option holds complex data.
     * @param value         Shape value to set.
     */
    public ShapeOption(int opid, boolean isComplexData, long value) {
        super(opid, isComplexData);
        this.value = value;
    }

    /**
     * Initializes a new instance of the ShapeOption class as a copy of another option.
     *
     * @param value The option to copy.
     */
    public ShapeOption(ShapeOption value) {
        // Only the opid, the complex flag and the value are copied.
        super(value.getOpid(), value.isComplex());
        this.value = value.getValue();
    }

    /**
     * Writes data to the stream...
     *
     * @param writer stream writer.
     */
    @Override
    void writeData(BinaryWriter writer) {
        // The complex flag is bit 0x4000 of the id word. For example, opid 0x0181 marked complex
        // is written as 0x4181.
        writer.writeShort((short) (getOpid() | (isComplex() ? 0x4000 : 0)));
        // Only the low 32 bits of the value are written, as an unsigned value.
        writer.writeUInt32(value & 0xffffffffL);
    }

    /**
     * Returns the size of the PowerPoint binary record.
     * <p>
     * Consists of (2 + 4 = 6) bytes.
     *
     * @return The record size.
     */
    @Override
    int getRecordSize() {
        // A 2-byte id plus a 4-byte value. This must match writeData.
        return 6;
    }

    /**
     * Gets shape value.
     *
     * @return Shape value.
     */
    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }
}
