package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
Class for writing Primitive types to the stream in Big Endian order
*/
public class BigEndianWriter {
    /** Big endian output */
    private final BinaryWriter output;

    /**
     @return Underlying stream
    
    */
    public Stream getStream() {
        // Returns the stream the writer was built on, so bytes still held by the writer may not be
        // in it yet; call flush first.
        return output.getStream();
    }

    /**
     @param stream Stream to write.
    */
    public BigEndianWriter(Stream stream) {
        output = new BinaryWriter(stream);
    }

    /**
     Writes int32 to stream in big endian order
    
     @param value Value to write.
    */
    public void writeInt32(int value) {
        /** Reverse bytes of value */
        value = BitOperations.reverseBytes(value);

        // The reversal comes before the write so the stream receives the most significant byte
        // first.
        output.writeInt32(value);
    }

    /**
     Writes uint32 to stream in big endian order
    
     @param value Value to write.
    */
    @ClsCompliant(false)
    public void writeUInt32(long value) {
        /** Reverse bytes of value */
        value = BitOperations.reverseBytes(value);

        output.writeInt32((int) (value & 0xffffffffL));
    }

    /**
     Writes uint16 to stream in big endian order
    
     @param value Value to write.
    */
    @ClsCompliant(false)
    public void writeUInt16(int value) {
        /** Swap bytes of value */
        value = BitOperations.swapBytes16(value);

        // Only the low 16 bits of the swapped value are written; any higher bits of the argument
        // are dropped.
        output.writeInt16((short) (value & 0xffff));
    }

    /**
     Writes int16 to stream in big endian order
    
     @param value Value to write.
    */
    public void writeInt16(int value) {
        /** Reverse bytes of value */
        value = BitOperations.reverseBytes((short) value);

        // The short cast picks the two-byte reversal, so only the low two bytes are swapped, not
        // four.
        output.writeInt16((short) value);
    }

    /**
     Writes byte to stream
    
     @param value Value to write.
    */
    public void writeByte(byte value) {
        output.writeByte(value);
    }

    /**
     * Byte arrays have no byte order, so they are passed through unchanged.
     */
    public void writeBytes(byte[] buffer, int offset, int count) {
        output.writeBytes(buffer, offset, count);
    }

    /** Writes data from the buffer to underlying stream */
    public void flush() {
        output.flush();
    }
}
