/*
 * Serializes a list of layer records into one layer-information block. writeContent writes the
 * inherited header and then the record section. getLength gets the size by running the same record
 * writer into a throwaway memory stream and reading the final position, so the size and the bytes
 * come from one code path. The record array must be set through setRecords before either call,
 * since both read its length. Raw data set through setData is held only for getData and is not
 * written here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class LayerInfoBlock extends ResourceBlock implements RawDataHolder
{
    public static final int typeId = (int)1282552118;

    private PsdLayer[] records;
    private byte[] data;

    @Override public int getId()
    {
        return (int)1282552118;
    }

    @Override public PsdLayer[] getRecords()
    {
        return records;
    }

    @Override public void setRecords(PsdLayer[] value)
    {
        records = value;
    }

    /**
     * Measures with version 1 whatever version is later passed to writeContent, so the length
     * matches the written bytes only while the record layout does not depend on the version.
     */
    @Override public int getLength()
    {
        MemoryStream2 memoryStream = new MemoryStream2();
        StreamContainer2 streamContainer = new StreamContainer2(memoryStream, true);
        try
        {
            writeRecords(streamContainer, 1);
            int result = (int)streamContainer.getPosition();
            return result;
        }
        finally
        {
            // Disposed in finally so the scratch stream is released even if a record fails to
            // write.
            streamContainer.dispose();
        }
    }

    @Override public int getVersion8() 
    {
        return 5;
    }

    @Override public int getSignature()
    { 
        return 943868237;
    }

    @Override
    @CollectionMarker
    public final byte[] getData()
    {
        return data;
    }

    @Override
    @CollectionMarker
    public final void setData(byte[] value)
    {
        this.data = value;
    }

    @Override
    public void writeContent(StreamContainer2 streamContainer, int version)
    {
        write(streamContainer);
        writeRecords(streamContainer, version);
    }

    private void writeRecords(StreamContainer2 stream, int version)
    {
        PsdLayer[] records = getRecords();
        // The count is written as a 16-bit value. All fixed records come first, followed by every
        // record's channel data in the same record order.
        short count = (short)records.length;
        stream.write(ByteConverter2.toBytes(count));
        for (int i = 0; i < count; i++)
        {
            writeRecord(stream, version, records[i]);
        }

        for (int i = 0; i < count; i++)
        {
            ChannelData2[] pixelData = records[i].getChannels();
            for (ChannelData2 channel : pixelData)
            {
                channel.write(stream);
            }
        }
    }

    private static void writeRecord(StreamContainer2 stream, int version, PsdLayer record)
    {
        stream.write(ByteConverter2.toBytes(record.getTop()));
        stream.write(ByteConverter2.toBytes(record.getLeft()));
        stream.write(ByteConverter2.toBytes(record.getBottom()));
        stream.write(ByteConverter2.toBytes(record.getRight()));

        ChannelData2[] pixelData = record.getChannels();
        stream.write(ByteConverter2.toShortBytes((short) pixelData.length));
        for (ChannelData2 channel : pixelData)
        {
            stream.write(ByteConverter2.toBytes(channel.getId()));
            stream.write(ByteConverter2.toBytes(channel.getLength()));
        }

        // "8BIM" signature
        stream.writeByte((byte)56);
        stream.writeByte((byte)66);
        stream.writeByte((byte)73);
        stream.writeByte((byte)77);

        stream.write(ByteConverter2.toBytes((int)record.getKey()));
        stream.writeByte(record.getAlpha());
        stream.writeByte(record.getClipping());
        stream.writeByte(record.getFlags());
        stream.writeByte((byte)0);
        // Remembers where the 4-byte length placeholder starts so it can be filled in once the
        // variable-length part is known.
        long position = stream.getPosition();

        stream.write(new byte[4]);

        if (record.getMask() != null)
        {
            record.getMask().write(stream);
        }
        else
        {
            // A null mask is written as a four-byte zero so the reader still finds a length field.
            stream.write(ByteConverter2.toBytes(0));
        }

        if (record.getAdditionalInfo() != null)
        {
            record.getAdditionalInfo().write(stream);
        }
        else
        {
            stream.write(ByteConverter2.toBytes(0));
        }

        // Pads the name to a multiple of 4 bytes; for example a returned length of 5 adds 3 zero
        // bytes, while 8 adds none.
        int nameLength = StreamStringUtils.writePascalString(stream, record.getName());
        if ((nameLength % 4) != 0)
        {
            stream.write(new byte[4 - (nameLength % 4)]);
        }

        if (record.getResources() != null)
        {
            for (ResourceBlock layerResource : record.getResources())
            {
                layerResource.writeContent(stream, version);
                // Padding uses getLength after the resource is written; a length of 6 adds 2 zero
                // bytes.
                int len = layerResource.getLength();
                if ((len % 4) != 0)
                {
                    byte[] pad = new byte[4 - (len % 4)];
                    stream.write(pad);
                }
            }
        }

        // Backfills the placeholder with the count of bytes written after it: if the placeholder
        // starts at 100 and the record ends at 164, it stores 164 - 100 - 4 = 60, then seeks back
        // to the end so later writes append.
        long newPosition = stream.getPosition();
        stream.seek(position, 0);
        stream.write(ByteConverter2.toBytes((int)(newPosition - position) - 4));
        stream.seek(newPosition, 0);
    }
}
