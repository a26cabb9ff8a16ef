/*
 * Base record for one font table. It keeps where the table's bytes sit in the source, whether it
 * was built in memory (root) or read from a source, and a modified flag. load() parses once,
 * lazily, under a per-record lock; parseData, parseHeader and mergeFrom do nothing here and
 * isValid always returns true. readBytes and readRaw copy stored bytes out through single-element
 * arrays, and finishBytes pads written data to four bytes and sums it with computeChecksum. An end
 * of stream while reading is rethrown unless the current ParseSettings error mode is Tolerant, in
 * which case empty data is used.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.ParseSettings;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class TableRecord
{
    private boolean root;
    private boolean modified;
    private FontFile font;
    private TableContext source;
    private long offset;
    private long length;
    private long checksum;
    /**
     * Each record has its own monitor, so loading one record never blocks the loading of another.
     */
    private Object lock = new Object();

    /**
     * Root records have no stored position or size; the context is built with a null first
     * argument around the given font.
     */
    TableRecord( FontFile font, TrueTypeFont2 source )
    {
        root = true;
        this.font = font;
        this.source = new TableContext(null, source, font);
    }

    /**
     * The font comes from the context, and the fourth argument is stored in the checksum field.
     */
    TableRecord( TableContext source, long offset, long length, long variable )
    {
        root = false;
        this.source = source;
        this.font = source.getFont();
        this.offset = offset;
        this.length = length;
        checksum = variable;
    }

    public FontFile getFont()
    {
        return font;
    }

    TableContext getSource()
    {
        return source;
    }

    boolean isRoot()
    {
        return root;
    }

    void setRoot( boolean value )
    {
        root = value;
    }

    boolean isModified()
    {
        return modified;
    }

    void setModified( boolean value )
    {
        modified = value;
    }

    private long getOffset()
    {
        return offset;
    }

    public long getLength()
    {
        return length;
    }

    protected long getChecksum()
    {
        return checksum;
    }

    boolean loaded;

    /**
     * Checks the flag once without the lock and again inside it, so concurrent callers parse the
     * record at most once.
     */
    void load()
    {
        if (!loaded)
        {
            synchronized(lock)
            {
                if (!loaded)
                {
                    try
                    {
                        if (!isRoot())
                        {
                            BigEndianReader reader = new BigEndianReader(getSource().getGlyphCollection());
                            try
                            {
                                parseData(reader);
                            }
                            finally
                            {
                                if(reader != null) reader.dispose();
                            }
                        }
                        else
                        {
                            // Root records parse with a null reader, so parseData must accept null
                            // for them.
                            parseData(null);
                        }
                    }
                    catch (EndOfStreamException ex)
                    {
                        if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant)
                        {
                            throw ex;
                        }
                    }
                    finally
                    {
                        // Set even when parsing throws, so a failed load is not retried.
                        loaded = true;
                    }
                }
            }
        }
    }

    void parseData( BigEndianReader reader )
    {
    }

    boolean isValid()
    {
        return true;
    }

    void parseHeader( BigEndianReader reader )
    {
    }

    /**
     * Seeks to the value held in the length field and reads as many bytes as the checksum field
     * holds, both treated as unsigned 32-bit. Example: with 256 and 10, it reads 10 bytes at
     * position 256, pads them to 12 and returns those 12 bytes, with 10 in the second array and
     * the checksum of the 12 bytes in the third.
     */
    void readBytes( byte[][] data, long[] checksum, long[] position )
    {
        try
        {
            BigEndianReader reader = new BigEndianReader(getSource().getGlyphCollection());
            try
            {
                reader.setPosition(getLength() & 0xffffffffL);
                MemoryStream ms = new MemoryStream();
                try
                {
                    BigEndianWriter bew = new BigEndianWriter(ms);
                    try
                    {
                        bew.writeBytes(reader.readBytes((int)(getChecksum() & 0xffffffffL)));
                        finishBytes(bew, ms, data, checksum, position);
                    }
                    finally
                    {
                        if(bew != null) bew.dispose();
                    }
                }
                finally
                {
                    if(ms != null) ms.dispose();
                }
            }
            finally
            {
                if(reader != null) reader.dispose();
            }
        }
        catch (EndOfStreamException ex)
        {
            if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant)
            {
                throw ex;
            }

            // In Tolerant mode the result is empty data with 0 in both arrays, because the
            // checksum of no bytes is 0.
            data[0] = new byte[0];
            checksum[0] = 0;
            position[0] = computeChecksum(data[0]);
        }
    }

    void readRawBytes( byte[][] data, long[] checksum, long[] position )
    {
        readRaw(data, checksum, position);
    }

    /**
     * Unlike readBytes, the bytes are neither padded nor summed; the second array receives the
     * checksum field and the third the offset.
     */
    void readRaw( byte[][] data, long[] checksum, long[] position )
    {
        try
        {
            BigEndianReader reader = new BigEndianReader(getSource().getGlyphCollection());
            try
            {
                reader.setPosition(getLength() & 0xffffffffL);
                data[0] = reader.readBytes((int)(getChecksum() & 0xffffffffL));
                checksum[0] = (long)getChecksum();
                position[0] = (long)offset;
            }
            finally
            {
                if(reader != null) reader.dispose();
            }
        }
        catch (EndOfStreamException ex)
        {
            if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant)
            {
                throw ex;
            }

            data[0] = new byte[0];
            checksum[0] = 0;
            position[0] = computeChecksum(data[0]);
        }
    }

    /**
     * The second array receives the size before padding and the third the checksum of the padded
     * bytes; the stream is closed once its bytes have been taken.
     */
    void finishBytes( BigEndianWriter writer, MemoryStream stream, byte[][] data, long[] checksum, long[] position )
    {
        checksum[0] = writer.getPosition();
        // Pads with zeros to a multiple of four, because computeChecksum counts only whole
        // four-byte groups.
        while (writer.getPosition() % 4 != 0)
        {
            writer.writeByte((byte)0);
        }

        data[0] = stream.toArray();
        stream.close();
        position[0] = computeChecksum(data[0]);
    }

    void mergeFrom( TableRecord target )
    {
    }

    /**
     * Sums each byte column separately and ignores trailing bytes that do not fill a group of
     * four. Example: bytes 00 00 00 01 00 00 00 02 give k3 = 3, so the result is 3.
     */
    static long computeChecksum( byte[] data )
    {
        int length = data.length / 4;
        int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
        int i = 0;
        for (int c = 0; c < length; c++)
        {
            k0 += data[i++] & 0xff & 0xff;
            k1 += data[i++] & 0xff & 0xff;
            k2 += data[i++] & 0xff & 0xff;
            k3 += data[i++] & 0xff & 0xff;
        }
        // Shifting each column sum into its byte position lets carries flow upward, which equals
        // summing big-endian 32-bit words modulo 2^32.
        return (long)((k3) + (k2 << 8) + (k1 << 16) + (k0 << 24)) & 0xffffffffL;
    }
}
