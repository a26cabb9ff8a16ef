/*
 * Reads a glyph placement record. Its fixed fields hold offsets to the character bytes and to the
 * spacing values. After the fixed fields, it seeks to streamOffset plus each offset to read those
 * two blocks, so both offsets are taken relative to streamOffset.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ImageRecordReader extends RecordReader {
    /**
     * The base position that both stored offsets are added to.
     */
    private final long streamOffset;
    /**
     * When true, each character takes two bytes, and the code page is set to 1200.
     */
    private boolean isWide = false;

    public ImageRecordReader(long streamOffset, boolean isWide) {
        this.streamOffset = streamOffset;
        this.isWide = isWide;
    }

    public FontStructure read(BinaryReader2 reader) {
        ImagePlacement2 glyphs;
        glyphs = new ImagePlacement2();
        glyphs.setReference((Point2) new PointRecordReader().readPoint(reader));
        glyphs.setCharCount(reader.readUInt32());
        // The stream is aligned to 2 for wide text and to 1 otherwise, before the string offset is
        // read.
        PrimitiveArrayReader.alignStream(reader.getStream(), isWide ? 2 : 1);

        glyphs.setOffString(reader.readUInt32());
        glyphs.setOptions(reader.readUInt32() & 0xFFFFFFFFL);
        glyphs.setRectangle((Rectangle2) new RectangleRecordReader().readRectangle(reader));
        // The stream is aligned to a 4-byte boundary before the dx offset is read.
        PrimitiveArrayReader.alignStream(reader.getStream(), 4);
        glyphs.setOffDx(reader.readUInt32());
        // Example: with streamOffset 100 and offString 76, the character bytes are read from
        // position 176.
        reader.getStream().seek(streamOffset + (glyphs.getOffString() & 0xFFFFFFFFL), 0);
        // The byte count is charCount times the character width; for example, 5 wide characters
        // read 10 bytes.
        glyphs.setBytes(reader.readBytes(((int) glyphs.getCharCount()) * (isWide ? 2 : 1)));
        if (isWide)
            glyphs.setCodePage(1200);
        reader.getStream().seek(streamOffset + (glyphs.getOffDx() & 0xFFFFFFFFL), 0);
        int count = (int) glyphs.getCharCount();
        // When bit 0x2000 of the options is set, two 32-bit values are stored per character
        // instead of one.
        boolean pdy = (glyphs.getOptions() & 0x2000L) == 0x2000L;
        if (pdy)
            count *= 2;
        List<Long> dx = new List(count);
        int index = 0;
        int stride = 4;
        // All spacing bytes are read in one call; for example, 5 characters with the flag set give
        // count 10, which is 40 bytes.
        byte[] tmp = reader.readBytes(count * stride);
        for (int i = 0; i < (glyphs.getCharCount() & 0xFFFFFFFFL); i++) {
            // Each value is decoded from 4 bytes at the running index, so the index moves 4 bytes
            // per value and stays in step with the bytes read above.
            dx.addItem(ByteConverter2.getUInt32(tmp, index));
            index += 4;
            if (pdy) {
                dx.addItem(ByteConverter2.getUInt32(tmp, index));
                index += 4;
            }
        }
        // The list of values is converted into a long array for the glyph record.
        glyphs.setDxBuffer(ArgumentGuard.toLongArray(dx));
        return glyphs;
    }
}
