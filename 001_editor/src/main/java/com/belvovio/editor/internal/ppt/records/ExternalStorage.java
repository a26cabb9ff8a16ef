/*
 * Record of type 4113 holding embedded storage in a new format (instance 1), stored as a size
 * field plus bytes, or in an older format (any other instance), stored as plain bytes. Old-format
 * reads and setData keep the bytes as converted by decodeBytesWithMethod with method 1, while
 * new-format reads keep the bytes as read. getData turns the bytes back with method 1, or with
 * method 0 if that fails. The persist id is exposed as the CounterHolder counter.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptException;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.DecompressionException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.streams.CompressionUtils;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

/// <summary>
/// View [ms-ppt] 2.10.34 ExOleObjStg, 2.10.37 ExControlStg, 2.10.40 VbaProjectStg.
/// </summary>
public class ExternalStorage extends Record implements CounterHolder
{
    
    public ExternalStorage()
    {
        this.getHeader().setRecordType(4113);
        this.getHeader().setInstance((short) 0x0001);
    }
    
    public final boolean usesNewFormat()
    {
        return this.getHeader().getInstance() == 0x0001;
    }

    /// <summary>
    /// Gets raw data that stored in document
    /// </summary>
    /// <returns></returns>
    public final byte[] getData()
    {
        try
        {
            // Decoding uses dataSize as the expected length, and a DecompressionException from
            // method 1 is swallowed so the same bytes can be retried with method 0.
            return CompressionUtils.decodeBytes(this.data, (int) this.dataSize, 1);
        }
        catch (DecompressionException exception)
        {
            MiscUtils.ignoreException(exception);
            return CompressionUtils.decodeBytes(this.data, (int) this.dataSize, 0);
        }
    }

    /// <summary>
    /// Sets raw data that stored in document
    /// </summary>
    /// <param name="value">The value.</param>
    public final void setData(byte[] value)
    {
        this.data = null;
        this.dataSize = 0L;
        if (value != null)
        {
            // dataSize records the length of the value passed in, not of the converted bytes, and
            // the header length is refreshed afterwards so it matches getRecordSize.
            this.data = CompressionUtils.decodeBytesWithMethod(value, 1);
            this.dataSize = value.length & 0xffffffffL;
        }

        this.getHeader().setLength(getRecordSize());
    }

    @Override
    public final long getCounter()
    {
        return this.persistId;
    }

    @Override
    public final void setCounter(long value)
    {
        this.persistId = value;
    }

    @Override
    protected void readData(BinaryReader2 reader)
    {
        if (this.usesNewFormat())
        {
            this.dataSize = reader.readInt64();
            // The leading size field counts as 4 bytes of the header length, so a length of 104
            // leaves 100 stored bytes.
            this.data = reader.readBytes(this.getHeader().getLength() - 4);
        }
        else
        {
            // Old-format bytes go through setData, so they are held in the same converted form
            // that setData produces.
            this.setData(reader.readBytes(this.getHeader().getLength()));
        }
    }

    /// <summary>
    /// Saves current instance into the specified writer.
    /// </summary>
    /// <param name="writer">The writer.</param>
    /// <exception cref="PptException">Data is null</exception>
    @Override
    public void writeData(BinaryWriter writer)
    {
        if (this.data == null)
        {
            throw new PptException("Serialization of external storage with empty data. View [ms-ppt] 2.10.34 ExOleObjStg, 2.10.37 ExControlStg, 2.10.40 VbaProjectStg.");
        }

        if (this.usesNewFormat())
        {
            writer.writeInt(this.dataSize);
            writer.writeBytes(this.data);
        }
        else
        {
            // The old format writes the decoded bytes back out, matching getRecordSize, which
            // decodes again each time it is called.
            writer.writeBytes(getData());
        }
    }

    /**
     * Gets an inner data size.
     */
    @Override
    public int getRecordSize()
    {
        if (this.usesNewFormat())
        {
            // The new-format size is the stored bytes plus the 4-byte size field, for example 100
            // + 4 = 104, or 4 when there is no data.
            return (int) (this.data != null ? this.data.length & 0xffffffffL : 0L) + 4;
        }
        
        return getData().length;
    }

    private long persistId;
    private byte[] data;
    private long dataSize;
}
