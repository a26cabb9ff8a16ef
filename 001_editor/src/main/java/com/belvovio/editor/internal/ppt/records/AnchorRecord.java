package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// Represents a 'Anchor' record
/// </summary>
public class AnchorRecord extends Record {
    /// <summary>
    /// This is the client id
    /// </summary>
    private long clientId;
    /// <summary>
    /// Miscellaneous flags
    /// </summary>
    private int flags;
    /// <summary>
    /// Offset
    /// </summary>
    private long offset;

    /// <summary>
    /// Initializes a new instance
    /// </summary>
    public AnchorRecord() {
        // Record type 0xF134. The payload is three 4-byte fields, 12 bytes in all.
        getHeader().setRecordType(0xF134);
    }

    /// <summary>
    /// Reads data from a stream
    /// </summary>
    /// <param name="reader">The Binary Reader</param>
    @Override
    protected void readData(BinaryReader2 reader) {
        // The read order must match writeData and the fixed size of 12.
        clientId = reader.readUnsignedInt();
        flags = reader.readInt();
        offset = reader.readUnsignedInt();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Masks keep the unsigned fields within 32 bits on write.
        writer.writeUnsignedInt(clientId & 0xFFFFFFFFL);
        writer.writeInt(flags);
        writer.writeUnsignedInt(offset & 0xFFFFFFFFL);
    }

    /// <summary>
    /// Gets the size of a record
    /// </summary>
    @Override
    public int getRecordSize() {
        return (int) 12;
    }

    /// <summary>
    /// This is the client id
    /// </summary>
    public final long getClientId() {
        return clientId;
    }

    public final void setClientId(long value) {
        clientId = value;
    }

    /**
     * setFlagN toggles bit 1 << (N-1) and leaves the other flag bits unchanged.
     */
    public final void setFlag1(boolean value) {
        if (value)
            flags |= 0x0001;
        else
            flags &= ~0x0001;
    }

    public final void setFlag2(boolean value) {
        if (value)
            flags |= 0x0002;
        else
            flags &= ~0x0002;
    }

    public final void setFlag3(boolean value) {
        if (value)
            flags |= 0x0004;
        else
            flags &= ~0x0004;
    }

    public final void setFlag4(boolean value) {
        if (value)
            flags |= 0x0008;
        else
            flags &= ~0x0008;
    }

    public final void setFlag5(boolean value) {
        if (value)
            flags |= 0x0010;
        else
            flags &= ~0x0010;
    }

    public final void setFlag6(boolean value) {
        if (value)
            flags |= 0x0020;
        else
            flags &= ~0x0020;
    }

    /// <summary>
    /// Offset
    /// </summary>
    public final int getOffset() {
        // Values above 0x7FFFFFFF come back negative. For example, 0xFFFFFFFF returns -1.
        return (int) (offset & 0xFFFFFFFFL);
    }

    public final void setOffset(int value) {
        // A negative int is stored as unsigned. For example, -1 becomes 4294967295.
        offset = value & 0xFFFFFFFFL;
    }
}
