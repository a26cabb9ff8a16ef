/*
 * Reads and writes a fixed eight-byte atom of header type 4114, the value registered as
 * RT_ExternalCdAudioAtom in RecordTypeConstants. Each of the two four-byte groups holds a byte
 * field, then a time stored as two bytes folded together as first * 60 + second, then a padding
 * byte.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class CdAudioTrackAtom extends Record
{
    private byte flags;
    private short startTime;
    private byte mode;
    private short endTime;
    
    CdAudioTrackAtom()
    {
        getHeader().setRecordType(4114);
        getHeader().setInstance((short) 1);
        getHeader().setVersion((byte) 1);
    }
    
    @Override
    protected void readData(BinaryReader2 reader)
    {
        flags = reader.readByte();
        // Two unsigned bytes fold into one count, so bytes 2 and 5 give 2 * 60 + 5 = 125; the &
        // 255 keeps bytes above 127 from turning negative.
        startTime = (short) ((reader.readByte() & 255) * 60 + (reader.readByte() & 255));
        // The fourth byte of each group is read and dropped, and writeData emits 0 in its place.
        reader.readByte();
        mode = reader.readByte();
        endTime = (short) ((reader.readByte() & 255) * 60 + (reader.readByte() & 255));
        reader.readByte();
    }
    
    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeByte(flags);
        // Splits the count back into its two bytes, so 125 gives 125 / 60 = 2 and 125 % 60 = 5.
        writer.writeByte((byte) (startTime / 60));
        writer.writeByte((byte) (startTime % 60));
        writer.writeByte((byte) 0);
        writer.writeByte(getMode());
        writer.writeByte((byte) (endTime / 60));
        writer.writeByte((byte) (endTime % 60));
        writer.writeByte((byte) 0);
    }
    
    public final byte getFlags()
    {
        return flags;
    }
    
    public final short getStartTime()
    {
        return startTime;
    }
    
    public final byte getMode()
    {
        return mode;
    }
    
    public final short getEndTime()
    {
        return endTime;
    }
    
    @Override
    public int getRecordSize()
    {
        // Fixed at eight, the number of bytes readData consumes and writeData emits.
        return 8;
    }
}
