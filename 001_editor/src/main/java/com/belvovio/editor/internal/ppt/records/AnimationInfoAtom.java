package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Animation record of type 1024, version 2. It is always 12 bytes: time delay, flags and repeat
 * count.
 */
public class AnimationInfoAtom extends Record
{
    
    AnimationInfoAtom()
    {
        this.getHeader().setVersion((byte) 0x0002);
        this.getHeader().setRecordType(1024);
    }

    /// <summary>
    /// Reads the record data.
    /// </summary>
    /// <param name="reader">The reader.</param>
    @Override
    protected void readData(BinaryReader2 reader)
    {
        this.timeDelay = reader.readInt64();
        this.flags = reader.readInt32();
        this.repeatCount = reader.readInt32();
    }

    /// <summary>
    /// Saves current instance into the specified writer.
    /// </summary>
    /// <param name="writer">The writer.</param>
    @Override
    public void writeData(BinaryWriter writer)
    {
        // Only the low 32 bits of timeDelay are written, so 12 bytes stays accurate.
        writer.writeInt(this.timeDelay & 0xffffffffL);
        writer.writeInt(this.flags);
        writer.writeInt(this.repeatCount);
    }

    /// <summary>
    /// Gets the size of the record.
    /// </summary>
    /// <value>The size of the record.</value>
    @Override
    public int getRecordSize()
    {
        return 12;
    }

    public final long getTimeDelay()
    {
        return this.timeDelay;
    }
    
    public final void setTimeDelay(long value)
    {
        this.timeDelay = value;
    }

    public final void setEnabled(boolean value)
    {
        // Replaces the whole flags word, so any other bits read from the file are cleared.
        this.flags = value ? 1 : 0;
    }

    private long timeDelay;
    private int flags;
    /**
     * Defaults to 2 when the record was not read from a file.
     */
    private int repeatCount = 0x00000002;
}
