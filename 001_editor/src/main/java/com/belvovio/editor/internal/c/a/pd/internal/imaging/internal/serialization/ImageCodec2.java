/*
 * Embeds a RasterImage2 in a binary stream behind a presence flag and an eight-byte end position,
 * so a reader can jump to the data that follows, whatever the image loader itself consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.OffsetStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;

public class ImageCodec2 implements Serializer {

    @Override
    public final void serialize(Object instance, BinaryWriter writer) {
        writer.writeBoolean(instance != null);
        if (instance == null) {
            return;
        }

        RasterImage2 image = (RasterImage2) instance;
        Stream2 stream = writer.getStream();

        // Reserve room for the end offset, write the image, then patch the offset in
        long pos = stream.getPosition();
        // Placeholder for the end position; it is overwritten once the image has been written and
        // the stream length is known.
        writer.writeInt64(0L);

        image.writeTo(new OffsetStream(stream, 0L));

        long tailPos = stream.getLength();

        stream.setPosition(pos);
        writer.writeInt64(tailPos);

        // Returns to the tail so that later writes append after the image instead of overwriting
        // it.
        stream.setPosition(tailPos);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        long endPosition = reader.readInt64();
        Stream2 stream = reader.getStream();
        try {
            return RasterImage2.load(new OffsetStream(stream, 0L));
        } finally {
            // Seeking to the stored end position in finally leaves the reader past the image even
            // when loading throws.
            stream.setPosition(endPosition);
        }
    }
}
