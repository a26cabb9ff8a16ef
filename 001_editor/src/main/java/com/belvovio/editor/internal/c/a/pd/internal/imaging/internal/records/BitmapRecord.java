/*
 * Parses a record that may carry embedded bitmap data. read moves the stream, takes a stored Int32
 * plus 20 as the offset, then checks a two-byte signature. One pair of values only skips a short
 * header. The other leads to readBitmapInfo, which fills a FrameInfo with header fields, an
 * optional opaque ARGB palette and the raw pixel bytes, then appends it to the reader's options.
 * Every step reads through the shared stream and image readers, so each seek depends on where the
 * previous step left the position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BitmapRecord extends Record {

    @Override
    public void read(LayeredImageSource reader) {
        reader.getStream().seek(7, 1);
        // The offset is the stored Int32 plus 20, so a stored 100 gives 120.
        setOffset(reader.getImage().readInt32() + 20L);
        reader.getStream().seek(44, 1);
        readHeaderSignature(reader);
    }

    private static void readHeaderSignature(LayeredImageSource reader) {
        DataReader image = reader.getImage();
        byte b1 = image.readByte();
        byte b2 = image.readByte();
        // Both bytes are masked with 0xFF so the test compares unsigned values; any other pair
        // consumes only these two bytes and adds nothing.
        if ((b1 & 0xFF) == 66 && (b2 & 0xFF) == 77) {
            image.readUInt32();
            reader.getStream().seek(8, 1);
        } else if ((b1 & 0xFF) == 82 && (b2 & 0xFF) == 73) {
            reader.getStream().seek(22, 1);
            readBitmapInfo(reader);
        }
    }

    private static void readBitmapInfo(LayeredImageSource reader) {
        FrameInfo info = new FrameInfo();
        DataReader image = reader.getImage();
        info.setPosition(image.readUInt32());
        Stream2 stream = reader.getStream();
        stream.seek(4, 1);
        info.setSize(image.readUInt32());
        info.setMask(image.readUInt32());
        stream.seek(4, 1);
        info.setTimestamp(image.readUInt32());
        info.setChecksum(image.readUInt32());
        long dataLength = image.readUInt32();
        stream.seek(32, 1);
        // A palette is read only when the timestamp field, taken as unsigned, is below 24 and the
        // position field is neither 5 nor 6.
        if ((info.getTimestamp() & 0xFFFFFFFFL) < 24 && (info.getPosition() & 0xFFFFFFFFL) != 5 && (info.getPosition() & 0xFFFFFFFFL) != 6) {
            stream.seek(2, 1);
            int length = image.readUInt16();
            info.setIndices(new int[length & 0xFFFF]);
            // Palette entries are stored as blue, green, red bytes and packed as opaque ARGB.
            for (int i = 0; (i & 0xFFFF) < (length & 0xFFFF); i++) {
                byte blue = image.readByte();
                byte green = image.readByte();
                byte red = image.readByte();
                // Example: blue 0x10, green 0x20 and red 0x30 pack to 0xFF302010.
                info.getIndices()[i & 0xFFFF] = (int) (0xFF000000L | (long) ((red & 0xFF) << 16) | (long) ((green & 0xFF) << 8) & 0xFFFFFFFFL | (long) (blue & 0xFF));
            }
        }

        // A zero data length returns before the FrameInfo is added, so a palette read for such a
        // frame never reaches the options.
        if ((dataLength & 0xFFFFFFFFL) == 0) {
            return;
        }

        info.setData(image.readBytes((int) dataLength));
        reader.getOptions().add(info);
    }
}
