/*
 * Reads a bitmap frame, either starting one from a five-int header or continuing a frame whose
 * content an earlier call partly filled. The height value selects a raster or cached bitmap
 * reader, which receives the carried-over content so it can keep filling the same buffer.
 * Afterwards the stream must have advanced by exactly the data size.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.metafile.enums.BitmapDataType;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.state.BufferHolder;
import com.belvovio.editor.internal.c.a.e.internal.state.Frame;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsObject;
import com.belvovio.editor.internal.c.a.e.internal.state.StreamBlock;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

class FrameReader {

    /**
     * Frame from an earlier call, or null to read a new header from the stream.
     */
    private final Frame frame;
    private final int size;
    /**
     * Capacity handed to the content reader, which sizes its buffer from it.
     */
    private final int capacity;

    public FrameReader(Frame frame, int size, int capacity) {
        this.frame = frame;
        this.size = size;
        this.capacity = capacity;
    }

    public final Frame readFrame(BinaryReader2 reader) {
        Frame frame;
        GraphicsObject content;
        int size;
        int capacity;

        if (this.frame == null) {
            frame = new Frame();
            frame.setRotation(reader.readInt());
            frame.setX(reader.readInt());
            frame.setWidth(reader.readInt());
            frame.setY(reader.readInt());
            frame.setHeight(reader.readInt());
            content = null;
            // The 20 header bytes just read are not part of the bitmap data
            size = this.size - 20;
            // Capacity drops by the same 20 header bytes, so 120 becomes 100.
            capacity = this.capacity - 20;
        } else {
            frame = this.frame;
            content = this.frame.getContent();
            size = this.size;
            capacity = this.capacity;
        }

        long start = reader.getStream().getPosition();
        switch (frame.getHeight()) {
            case 0:
                content = new RasterBitmap(frame, (StreamBlock) content, size, capacity).read(reader);
                break;

            case 1:
                // Carried-over content is cast to the type this case expects, so a continued frame
                // must keep the same height value.
                content = new CachedBitmapReader((BufferHolder) content, size, capacity).readCachedBitmap(reader);
                break;

            default:
                throw new EditorException(StringHelper.concat(new String[]{"Unknown bitmap data type: ", Enum.getName(BitmapDataType.class, frame.getHeight())}));
        }

        // A mismatch in either direction, reading too few bytes or too many, throws.
        if (start + size != reader.getStream().getPosition()) {
            throw new EditorException("Readed more bytes than the object size.");
        }

        frame.setContent(content);
        return frame;
    }

}
