/*
 * Serialises a placed-layer warp resource whose state lives in AbstractWarpResource. getLength
 * sizes the payload and writeContent emits it. The payload holds a fixed 4-character key, the
 * kind, the paint as a Pascal string, width, height, offsets, an eight-double envelope, column and
 * row counts, a UTF-16 label, the key name and a counted list of keyed items, then padding.
 * buildFields and assignItems set the items, then build their lookup map, then bind their
 * callbacks, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class PlacedLayerResource2 extends AbstractWarpResource {

    public final static int signature = 0x506C4C64;
    public final static String key = "plcL";

    public PlacedLayerResource2(Guid2 guid, boolean enabled) {
        super(guid, enabled);
    }

    public PlacedLayerResource2() {
    }

    @Override
    public int getSignature() {
        return 0x3842494D;
    }

    @Override
    public int getId() {
        return 0x506C4C64;
    }

    @Override
    public int getLength() {
        // Adds a base of 133 to the label's UTF-16 size, 4 for the item count written before the
        // items, the key name's size and each non-null item's data length. The sum is then rounded
        // through Alignment.align. Null items, or a null array, add nothing.
        int length = 133
                + StreamStringUtils.getUtf16StringSize(getLabel())
                + 4
                + getKeyName().getSize();

        if (getItems() != null) {
            for (KeyedResource resource : getItems()) {
                if (resource != null) {
                    length += resource.getDataLength();
                }
            }
        }
        return Alignment.align(length);
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    @Override
    public KeyedResource[] getItemArray() {
        return super.getItemArray();
    }

    @Override
    public void assignItems(KeyedResource[] items) {
        super.assignItems(items);
        // The map and callbacks are built only after super.assignItems has stored the new array,
        // so they refer to the items just assigned.
        initItemMap();
        bindItemCallbacks();
    }


    @Override
    public void writeContent(StreamContainer2 stream, int padding) {
        write(stream);
        long offset = stream.getPosition();

        StreamStringUtils.writeFixedAscii(stream, key, 4);
        stream.write(ByteConverter2.toBytes(getKind()));
        StreamStringUtils.writePascalString(stream, getPaint().toString());

        stream.write(ByteConverter2.toBytes(getWidth()));
        stream.write(ByteConverter2.toBytes(getHeight()));
        stream.write(ByteConverter2.toBytes(getOffsetX()));
        stream.write(ByteConverter2.toBytes(getOffsetY()));

        // A missing or wrongly sized envelope is replaced by 64 zero bytes (8 doubles × 8 bytes),
        // so every field after it keeps its position.
        if (getValues() == null || getValues().length != 8) {
            stream.write(new byte[8 * 8]);
        } else {
            double[] envelope = getValues();
            for (double value : envelope) {
                stream.write(ByteConverter2.toBytes(value));
            }
        }

        stream.write(ByteConverter2.toBytes(getColumnCount()));
        stream.write(ByteConverter2.toBytes(getRowCount()));

        StreamStringUtils.writeUtf16String(stream, getLabel());
        getKeyName().write(stream);

        KeyedResource[] items = getItems();
        if (items != null) {
            // The item count precedes the items. With no array, four zero bytes write a count of
            // 0.
            stream.write(ByteConverter2.toBytes(items.length));
            for (KeyedResource resource : items) {
                resource.writeTo(stream);
            }
        } else {
            stream.write(new byte[4]);
        }

        Alignment.writePadding(stream, offset);
    }

    @Override
    public void buildFields() {
        KeyedResource[] resources = createItems();
        assignItems(resources);
    }
}
