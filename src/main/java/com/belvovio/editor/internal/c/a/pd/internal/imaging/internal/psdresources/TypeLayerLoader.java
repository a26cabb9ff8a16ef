/*
 * Parses a tySh resource into a ShapeRecordResource by walking fixed and variable sections in
 * order: a 54-byte header, counted style records, counted 26-byte knot records, a 28-byte path and
 * size block, a counted character table, then a remainder kept whole. Each count is read just
 * before the section it sizes, so the reads must keep this order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.FontIndexEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathKnotRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ShapeRecordResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextStyleHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class TypeLayerLoader implements ImageResourceHandler {
    public static final int HEADER_LENGTH = 54;
    public static final int RECORD_HEADER_LENGTH = 6;
    public static final int RECORD_TAIL_LENGTH = 10;
    public static final int STYLE_RUN_LENGTH = 26;
    public static final int TRANSFORM_BLOCK_LENGTH = 28;
    public static final int CHUNK_START_OFFSET = 12;
    public static final int RECORD_PAD_LENGTH = 11;

    @Override
    public boolean isMatch(StreamContainer2 stream, int categoryId) {
        boolean match = false;
        byte[] buf = new byte[8];
        if (stream.read(buf) == 8)
            match = ByteConverter2.readInt(buf, 0) == 0x3842494d && 0x74795368/*tySh*/ == ByteConverter2.readInt(buf, 4);

        return match;
    }

    @Override
    public ResourceBlock load(StreamContainer2 stream, int categoryId) {
        // Reads the 12 header bytes from the current position instead of seeking; the data length
        // sits at offset 8, and start marks the first data byte for the final remainder.
        byte[] resourceDataLengthBytes = StreamStringUtils.readBytes(stream, CHUNK_START_OFFSET);
        int resourceDataLength = ByteConverter2.readInt(resourceDataLengthBytes, 8);
        long start = stream.getPosition();

        byte[] bytes = StreamStringUtils.readBytes(stream, HEADER_LENGTH);
        ShapeRecordResource resource = new ShapeRecordResource();
        resource.setMode(ByteConverter2.readShort(bytes, 0));
        double[] trans = new double[6];
        // Six doubles at offsets 2, 10 through 42 end at 50, where the colour depth short sits
        // before the record count at 52.
        for (int i = 0; i < 6; i++)
            trans[i] = ByteConverter2.readDouble(bytes, 2 + i * 8);

        resource.setTransform(trans);
        resource.setColorDepth(ByteConverter2.readShort(bytes, 50));
        short count = ByteConverter2.readShort(bytes, 52);
        // The count is a signed short, so a stored value above 32767 reads as negative and the
        // allocation throws NegativeArraySizeException.
        TextStyleHeader[] heads = new TextStyleHeader[count];
        for (int i = 0; i < count; i++) {
            // Each style record is a 6-byte head, three aligned Pascal strings sized by their
            // content, and a 10-byte tail.
            byte[] b = StreamStringUtils.readBytes(stream, RECORD_HEADER_LENGTH);
            TextStyleHeader head = new TextStyleHeader();
            head.setStyleFlag(ByteConverter2.readShort(b, 0));
            head.setFontIndex(ByteConverter2.readInt(b, 2));
            head.setFontName(StreamStringUtils.readPascalStringAligned(stream));
            head.setFontFamily(StreamStringUtils.readPascalStringAligned(stream));
            head.setFontStyle(StreamStringUtils.readPascalStringAligned(stream));
            b = StreamStringUtils.readBytes(stream, RECORD_TAIL_LENGTH);
            head.setAlignment(ByteConverter2.readShort(b, 0));
            head.setLineCount(ByteConverter2.readInt(b, 2));
            head.setLength(ByteConverter2.readInt(b, 6));
            heads[i] = head;
        }

        resource.setComponents(heads);
        short record = ByteConverter2.readShort(StreamStringUtils.readBytes(stream, 2), 0);
        PathKnotRecord[] rcrds = new PathKnotRecord[record];
        for (int i = 0; i < record; i++) {
            PathKnotRecord rcr = new PathKnotRecord();
            byte[] b = StreamStringUtils.readBytes(stream, STYLE_RUN_LENGTH);
            rcr.setSelector((short) ByteConverter2.readUnsignedShort(b, 0));
            rcr.setRank(ByteConverter2.readShort(b, 2));
            rcr.setPointX(ByteConverter2.readInt(b, 4));
            rcr.setPointY(ByteConverter2.readInt(b, 8));
            rcr.setControlX(ByteConverter2.readInt(b, 12));
            rcr.setControlY(ByteConverter2.readInt(b, 16));
            rcr.setAuxiliary(ByteConverter2.readInt(b, 20));
            // Any nonzero byte counts as true; byte 24 sets the linked flag and the last byte,
            // index 25, the open flag.
            rcr.setLinked((b[24] & 0xff) > 0);
            rcr.setOpen((b[b.length - 1] & 0xff) > 0);
            rcrds[i] = rcr;
        }

        resource.setKnots(rcrds);
        byte[] b = StreamStringUtils.readBytes(stream, TRANSFORM_BLOCK_LENGTH);
        resource.setPathType(ByteConverter2.readShort(b, 0));
        resource.setSourceX(ByteConverter2.readInt(b, 2));
        resource.setSourceY(ByteConverter2.readInt(b, 6));
        resource.setWidth(ByteConverter2.readInt(b, 10));
        resource.setHeight(ByteConverter2.readInt(b, 14));
        resource.setDpiX(ByteConverter2.readInt(b, 18));
        resource.setDpiY(ByteConverter2.readInt(b, 22));
        short coords = ByteConverter2.readShort(b, 26);
        // These 4 bytes between the path block and the character table are consumed without being
        // stored.
        StreamStringUtils.readBytes(stream, 4); // skip 4 bytes

        // Each entry takes 4 bytes, sized as a long, but only its first two are read as a
        // character; 3 entries read 12 bytes and use offsets 0, 4 and 8.
        b = StreamStringUtils.readBytes(stream, 4L * coords);
        FontIndexEntry[] entries = new FontIndexEntry[coords];
        for (int i = 0; i < coords; i++) {
            FontIndexEntry ent = new FontIndexEntry();
            ent.setCharacter((char) (ByteConverter2.readShort(b, i * 4) & 0xffff));
            entries[i] = ent;
        }

        resource.setLayers(entries);
        // Takes what lies between the current position and start plus the data length; a length of
        // 400 with 300 bytes parsed leaves 100, and the indexing below needs at least 32.
        b = StreamStringUtils.readBytes(stream, (int) ((start + resourceDataLength) - stream.getPosition()));
        resource.setFlag(ByteConverter2.readShort(b, 0));
        // Single bytes at offsets 25, 27, 29 and 31 are masked to 0–255.
        short n = (short) (b[25] & 0xff);
        resource.setColumns(n);
        n = (short) (b[27] & 0xff);
        resource.setRows(n);
        n = (short) (b[29] & 0xff);
        resource.setTiles(n);
        n = (short) (b[31] & 0xff);
        resource.setExtraCount(n);
        resource.setData(b);
        return resource;
    }
}
