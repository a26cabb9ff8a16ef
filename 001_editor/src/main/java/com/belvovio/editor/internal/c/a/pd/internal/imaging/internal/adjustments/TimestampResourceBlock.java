/*
 * Wraps a list of nested resource entries, where a LayerMetadataResource entry, when present,
 * carries the date that getDate and setDate expose. Built from bytes, it keeps the original array
 * and parses entries from it. While that array is kept, getLength and writeContent use it
 * verbatim, so an unmodified block is saved byte for byte. Changing the timestamp drops the raw
 * bytes, after which the length and output are rebuilt from the entries. Both constructors finish
 * by linking the first date-bearing entry, which the timestamp accessors depend on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageOpenerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.util.Date;

public class TimestampResourceBlock extends ResourceBlock
{
    public static final int typeId = (int)1936223588;
    /**
     * Bytes counted per entry on top of its own length in getLength, and read as a fixed header
     * for entries the registry cannot load.
     */
    public static final int ENTRY_HEADER_SIZE = 16;
    private ResourceBlock[] entries;
    private LayerMetadataResource dateRecord;
    private byte[] rawData;

    public TimestampResourceBlock()
    {
        initDefaults();
        linkDateRecord();
    }

    public TimestampResourceBlock(byte[] data)
    {
        rawData = data;

        try
        {
            entries = parseEntries(data);
        }
        catch (RuntimeException e)
        {
            // Any parse failure, including a null array, falls back to a single default date
            // entry; rawData is still whatever was passed in, so non-null original bytes are
            // written back unchanged.
            initDefaults();
        }

        linkDateRecord();
    }

    public final Date getDate()
    {
        return DateTimeValue.toDate(getTimestamp());
    }

    public final DateTimeValue getTimestamp()
    {
        if (dateRecord != null)
        {
            return dateRecord.getLayerDateTime();
        }
        // Without a linked date entry the timestamp reads as a zero value rather than null.
        return new DateTimeValue(0L);
    }

    public final void setDate(Date value)
    {
        setTimestamp(DateTimeValue.fromDate(value));
    }

    public final void setTimestamp(DateTimeValue value)
    {
        // With no date entry the call is ignored and rawData is kept.
        if (dateRecord != null)
        {
            dateRecord.setLayerTime(DateTimeValue.toDate(value));
            rawData = null;
        }
    }

    @Override public int getSignature() 
    { 
        return 943868237; 
    }

    @Override public int getId() 
    { 
        return (int)1936223588;
    }

    @Override public int getLength()
    { 
        if (rawData != null)
        {
            return rawData.length;
        }
        // Starts with 4 for the entry count; for example two entries of lengths 20 and 8 give 4 +
        // 36 + 24 = 64 before alignment.
        int total = 4;

        for (ResourceBlock entry : entries)
        {
            total += ENTRY_HEADER_SIZE + entry.getLength();
        }

        return Alignment.align(total);
    }

    @Override public int getVersion8() 
    { 
        return 6;
    }

    public final ResourceBlock[] getEntries()
    {
        return entries;
    }

    @Override
    public void writeContent(StreamContainer2 streamContainer, int version)
    {
        write(streamContainer);
        if (rawData != null)
        {
            streamContainer.write(rawData);
        }
        else
        {
            streamContainer.write(ByteConverter2.toBytes(entries.length));

            for (ResourceBlock entry : entries)
            {
                entry.writeContent(streamContainer, version);
            }
        }
    }

    private void initDefaults()
    {
        LayerMetadataResource dateResource = new LayerMetadataResource();
        entries = new ResourceBlock[] { dateResource, };
    }

    private static ResourceBlock[] parseEntries(byte[] data)
    {
        MemoryStream2 stream = new MemoryStream2();
        stream.write(data, 0, data.length);
        stream.setPosition(0);

        StreamContainer2 streamContainer = new StreamContainer2(stream, true);
        try
        {
            streamContainer.seek(0, 0);
            ObjectList<ResourceBlock> result = new ObjectList<ResourceBlock>();
            int count = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);

            for (int i = 0; i < count; i++)
            {
                // Each entry is first offered to the registry on the underlying stream. Only when
                // it returns null is a raw entry read: the ints at offsets 0 and 4 of a 16-byte
                // header build it, and the int at offset 12 gives how many payload bytes follow.
                ResourceBlock imageResource = ImageOpenerRegistry.loadImage(streamContainer.getBaseStream(), 1);
                if (imageResource == null)
                {
                    byte[] entryHeader = StreamStringUtils.readBytes(streamContainer, ENTRY_HEADER_SIZE);
                    imageResource = new RawPayloadResource(ByteConverter2.readInt(entryHeader, 0), ByteConverter2.readInt(entryHeader,
                            4));
                    int length = ByteConverter2.readInt(entryHeader, 12);
                    TypeHelper.<RawPayloadResource>cast(imageResource, RawPayloadResource.class).setPayload(StreamStringUtils.readBytes(streamContainer, length));
                }

                result.addItem(imageResource);
            }

            return (ResourceBlock[]) result.toArray(new ResourceBlock[0]);
        }
        finally
        {
            streamContainer.close();
        }
    }

    private void linkDateRecord()
    {
        // Takes the first LayerMetadataResource in entry order; if none exists, dateRecord stays
        // null.
        for (ResourceBlock entry : entries)
        {
            if (TypeHelper.isInstance(entry, LayerMetadataResource.class))
            {
                dateRecord = (LayerMetadataResource)entry;
                return;
            }
        }
    }
}
