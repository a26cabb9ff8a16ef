package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;

/**
 Provides basic functionality for reading a block of a font file. For internal use only.
*/
public class DataBlock2
{
    /**
     * Gets the directory this block belongs to.
     *
     * @return The directory.
     */
    public final FontTableSet getSource() {
        return source;
    }

    public final FontTableNode getFontFile() {
        return fontFile;
    }

    /**
     Source directory that this block was read from.
    */
    private FontTableSet source;

    /**
     Font file that this block was read from.
    */
    private FontTableNode fontFile;

    /**
     Determines whether this is a raw data block.
    */

    final boolean isRawBlock() {
        return isRaw;
    }

    private boolean isRaw;

    private long offset;

    /**
     Position in the font file that the block data is read from.
    */
    public final long getLength() {
        return length;
    }

    private long length;

    /**
     * Number of bytes read from the font file for this block.
     */
    protected final long getChecksumBase() {
        return checksumBase;
    }

    private long checksumBase;

    /**
     Helper object for locking font loading.
    */
    private Object lock = new Object();

    /**
     Determines whether the block is loaded (read from font file).
    */
    private boolean loaded;

    /**
     Create raw data block
    */
    DataBlock2(FontTableSet source, TtfFont fontData)
    {
        // A raw block has no position or length, and load reads it with a null reader.
        isRaw = true;
        this.source = source;
        fontFile = new FontTableNode(null, fontData, source);
    }

    /**
     Create font data block
    */
    DataBlock2(FontTableNode fontFile, long offset, long length, long checksumBase)
    {
        isRaw = false;
        this.fontFile = fontFile;
        // The source directory is taken from the font file, so both constructors leave source set.
        source = fontFile.getDirectory();
        this.offset = offset;
        this.length = length;
        this.checksumBase = checksumBase;
    }

    /**
     Ensures block is loaded (read from font file).
    */
    final void load()
    {
        // The outer test skips the lock once loaded. The inner test stops a thread that waited on
        // the lock from reading the block a second time.
        if (!loaded)
        {
            synchronized (lock)
            {
                if (!loaded)
                {

                    {
                        try
                        {
                            if (!isRawBlock())
                            {
                                FontDataReader reader = new FontDataReader(getFontFile().getFontData());
                                try
                                {
                                    readBlock(reader);
                                }
                                finally
                                {
                                    if (reader != null)
                                    {
                                        // The reader is disposed even when readBlock throws.
                                        reader.dispose();
                                    }
                                }
                            }
                            else
                            {
                                readBlock(null);
                            }
                        }
                        catch (EndOfStreamException ex)
                        {
                            // In parse mode 1 a truncated font is tolerated and the block keeps
                            // whatever was read; any other mode rethrows.
                            if (ParseSettings.getInstance().getMode() == 1)
                            {
                            }
                            else
                            {
                                throw ex;
                            }
                        }
                        finally
                        {
                            // Loaded is set in finally, so a read that fails, even one that
                            // rethrows, is never retried.
                            loaded = true;
                        }
                    }
                }
            }
        }
    }

    /**
     Reads this block from font file.
    */
    void readBlock(FontDataReader reader)
    {

    }

    /**
     Parses this block.
    */
    void parseBlock(FontDataReader reader)
    {

    }

    /**
     Copies the bytes of this block from the font file and computes their checksum.
    */
    void extractBlock(byte[][] data, long[] checksumBase, long[] checkSum)
    {
        {
            try
            {
                FontDataReader reader = new FontDataReader(getFontFile().getFontData());
                try
                {
                    // getLength serves as the seek position and getChecksumBase as the number of
                    // bytes copied.
                    reader.seek(TypeHelper.toLong(Long.valueOf(getLength()), 10));
                    MemoryStream2 memoryStream = new MemoryStream2();
                    try
                    {
                        BigEndianWriter bigEndianWriter = new BigEndianWriter(memoryStream);
                        try
                        {
                            bigEndianWriter.writeBytes(reader.readBytes(TypeHelper.toInt(Long.valueOf(getChecksumBase()), 10)));
                            // The single-element arrays act as out parameters, and writeBlock
                            // fills all three.
                            writeBlock(bigEndianWriter, memoryStream, data, checksumBase, checkSum);

                        }
                        finally
                        {
                            if (bigEndianWriter != null)
                            {
                                bigEndianWriter.dispose();
                            }
                        }
                    }
                    finally
                    {
                        if (memoryStream != null)
                        {
                            memoryStream.dispose();
                        }
                    }
                }
                finally
                {
                    if (reader != null)
                    {
                        reader.dispose();
                    }
                }
            }
            catch (EndOfStreamException ex)
            {
                if (ParseSettings.getInstance().getMode() == 1)
                {
                    // In mode 1 a short read produces an empty block with base 0 and checksum 0,
                    // because computeChecksum sums nothing.
                    data[0] = new byte[0];
                    checksumBase[0] = 0;
                    checkSum[0] = DataBlock2.computeChecksum(data[0]);
                }
                else
                {
                    throw ex;
                }
            }
        }
    }

    /**
     Pads the written data to a multiple of 4 bytes and collects it with its checksum.
     @param writer The writer.
     @param memStream The memory stream.
     @param data The data.
     @param checksumBase The length of the data before padding.
     @param checkSum The checksum.
    */
    final void writeBlock(BigEndianWriter writer, MemoryStream2 memStream, byte[][] data, long[] checksumBase, long[] checkSum)
    {

        // The base records the length before padding: 10 bytes written gives base 10, then two
        // zero bytes pad the block to 12.
        checksumBase[0] = TypeHelper.toUnsignedLong(writer.getPosition(), 11);
        while (writer.getPosition() % 4 != 0)
        {
            writer.writeByte((byte) 0);
        }

        memStream.close();
        data[0] = memStream.toArray();

        checkSum[0] = DataBlock2.computeChecksum(data[0]);
    }

    /**
     Compute checksum from data array.
     @param data An array of data.
     @return Data checksum.
    */
    static long computeChecksum(byte[] data)
    {
        // Bytes beyond the last whole 4-byte group are ignored; writeBlock pads blocks so none
        // remain.
        int size = data.length / 4;
        int pos = 0;

        int sum0 = 0, sum1 = 0, sum2 = 0, sum3 = 0;

        for (int ctr = 0; ctr < size; ctr++)
        {
            // The first byte of each group goes to sum3, so the result equals the sum of
            // big-endian 32-bit words. For example, 00 00 01 00 and 00 00 00 FF give 0x1FF.
            // Carries between columns come through the shifted additions.
            sum3 += TypeHelper.toInt(Byte.valueOf(data[pos++]), 6) & 0xFF;
            sum2 += TypeHelper.toInt(Byte.valueOf(data[pos++]), 6) & 0xFF;
            sum1 += TypeHelper.toInt(Byte.valueOf(data[pos++]), 6) & 0xFF;
            sum0 += TypeHelper.toInt(Byte.valueOf(data[pos++]), 6) & 0xFF;
        }

        // Int overflow wraps, so the sum is modulo 2^32 and is returned as an unsigned value in
        // 0..0xFFFFFFFF.
        return TypeHelper.toUnsignedLong(sum0 + (sum1 << 8) + (sum2 << 16) + (sum3 << 24), 9);
    }
}
