/*
 * Builds a resource block of named items, currently one layerTime value stored as seconds since 1
 * January 1970, and writes it either from its fields or from raw bytes given at construction.
 * Items live in a dictionary keyed by class name, while the keys array fixes which items writeData
 * emits and in what order. Setting the layer time drops any raw bytes, so the next write
 * serializes the current fields. getLength gives the length that writeData places ahead of the
 * payload, aligned by AlignmentUtil.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Date;
import java.util.Iterator;

public class LayerMetadataBlock extends ResourceBlock
{
    public static final int typeCode = 0x63757374;
    /**
     * This array sets the write order of items, and initItems creates one dictionary entry for
     * each key listed here.
     */
    private final String[] keys = new String[]{
            "layerTime"
    };
    private final Dictionary<String, ResourceItem> items = new Dictionary<>(1);
    private static final String layerTimeKey = "layerTime";
    private ClassIdentifier descriptor;
    private String blockName;

    private byte[] rawData;
    /**
     * Written as a 4-byte value ahead of the block name when the fields are serialized.
     */
    private static final int prefixLength = 16;

    public LayerMetadataBlock()
    {
        initialize();
    }

    public LayerMetadataBlock(byte[] rawData)
    {
        initialize();
        // This is assigned after initialize because initialize sets the layer time, which clears
        // rawData; assigning it first would lose the supplied bytes.
        this.rawData = rawData;
    }

    public final Date getLayerTime()
    {
        return DateTimeValue.toDate(getLayerTimeDateTime());
    }

    public final DateTimeValue getLayerTimeDateTime()
    {
        // The layerTime entry must be a DoubleItem; if setItem replaces it with another item type,
        // this cast throws ClassCastException.
        double seconds = ((DoubleItem) items.get_Item(layerTimeKey)).getValue();
        return new DateTimeValue(1970, 1, 1, 0, 0, 0, 1L).addSeconds(seconds);
    }

    public final void setLayerTime(Date value)
    {
        setLayerTimeDateTime(DateTimeValue.fromDate(value));
    }

    public final void setLayerTimeDateTime(DateTimeValue value)
    {
        // The stored value is the difference from the 1970 reference in total seconds, so one hour
        // after it is stored as 3600.0.
        double seconds = DateTimeValue.subtract(value, new DateTimeValue(1970, 1, 1, 0, 0, 0, 1L)).getTotalSeconds();
        ((DoubleItem) items.get_Item(layerTimeKey)).setValue(seconds);
        if (rawData != null)
        {
            // Otherwise the old raw bytes would be written instead of the new time, so they are
            // dropped and writeData falls back to serializing the fields.
            rawData = null;
        }
    }

    @Override
    public int getId() {return typeCode;}

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getLength()
    {
        // Starts from 8 fixed bytes and adds the descriptor's size and a 4-byte item count.
        int length = 8;
        length += descriptor.getSize();
        length += 4; // items count

        Iterator<KeyValuePair<String, ResourceItem>> iter = items.iterator();
        try
        {
            while (iter.hasNext())
            {
                KeyValuePair<String, ResourceItem> item = iter.next();
                if (item.getValue() != null)
                {
                    // Each non-null item adds 2 bytes plus its data length; for example, an item
                    // whose data length is 12 adds 14.
                    length += (2 + item.getValue().getDataLength());
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally, and only when it implements IDisposable, so an
            // exception inside the loop still releases it.
            if (TypeHelper.isInstanceOf(iter, IDisposable.class))
            {
                ((IDisposable) iter).dispose();
            }
        }

        length = AlignmentUtil.alignUp(length);
        return length;
    }

    @Override
    public int getSize()
    {
        return 6;
    }

    @Override
    public void writeData(StreamContainer stream, int longVersion)
    {
        byte[] signature = ByteConverter2.getBytes(943868237);
        byte[] id = ByteConverter2.getBytes(typeCode);
        stream.write(signature);
        stream.write(id);

        // The length field is written before the payload and comes from getLength, not from
        // counting the bytes written.
        long len = getLength();
        byte[] length = ByteConverter2.getUInt32Bytes(len);
        stream.write(length);
        // The position just after the length field is the base that writePadding aligns from.
        long col = stream.getPosition();
        if (rawData != null)
        {
            // Supplied raw bytes replace the whole payload, and no padding is appended after them.
            stream.write(rawData);
        }
        else
        {
            byte[] prefixLen = ByteConverter2.getBytes(prefixLength);
            stream.write(prefixLen);

            PsdIoHelper.writeUnicodeString(stream, blockName);
            descriptor.writeTo(stream);

            byte[] itemsCount = ByteConverter2.getBytes(items.size());
            stream.write(itemsCount);

            for (String key : keys)
            {
                items.get_Item(key).writeTo(stream);
            }

            AlignmentUtil.writePadding(stream, col);
        }
    }

    public final void setItem(ResourceItem item)
    {
        // Items are keyed by the class name of their key identifier, so an item with the same
        // class name replaces the existing entry, including layerTime.
        items.set_Item(item.getKey().getClassName(), item);
    }

    public final Object getItem(String className)
    {
        return items.get_Item(className);
    }

    public final void setInfo(String name, ClassIdentifier descriptor)
    {
        this.blockName = name;
        this.descriptor = descriptor;
    }

    private void initialize()
    {
        blockName = "\0";
        descriptor = new ClassIdentifier("metadata");
        initItems();

        // Every new block starts with the current time, and this call also runs the rawData
        // clearing in setLayerTimeDateTime.
        setLayerTimeDateTime(DateTimeValue.getNow());
    }

    private void initItems()
    {
        for (String key : keys)
        {
            items.addItem(key, new DoubleItem(new ClassIdentifier(key)));
        }
    }
}
