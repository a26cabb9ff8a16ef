/*
 * Reads and writes a tile set: a header read by FontHeaderCodec whose count says how many
 * rectangles follow, and then those rectangles. The caller supplies the expected byte size on
 * read, and writeEntries writes no size itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;

public final class EntryCodec {
    private EntryCodec() {
    }

    public static TileSet readEntries(BinaryReader2 reader, int size) {
        TileSet tileSet = new TileSet();
        if (size > 0) {
            Stream2 stream = reader.getStream();
            long curPos = stream.getPosition();
            tileSet.setHeader(FontHeaderCodec.readFontHeader(reader));
            tileSet.setTiles(RectangleSerializer.readRectangles(tileSet.getHeader().getCount(), reader));
            long readSize = stream.getPosition() - curPos;
            // Any difference between the bytes consumed and the declared size, more or fewer,
            // throws ObjectException. For example, a size of 40 with 56 bytes read fails.
            if ((int) readSize != size) {
                throw new ObjectException("Read more than data.");
            }
        } else {
            // A size of zero or less gives an empty set with a fresh header whose count is 0 and
            // no tiles, and the stream is not touched.
            tileSet.setHeader(new ImageHeader());
            tileSet.getHeader().setCount(0);
            tileSet.setTiles(new Rectangle2[0]);
        }

        return tileSet;
    }

    public static void writeEntries(BinaryWriter writer, TileSet tileSet) {
        // Refreshing first keeps the written count in step with the tiles that follow, and
        // rectangles are written only when that count is positive.
        tileSet.refreshHeader();
        ImageHeader header = tileSet.getHeader();
        FontHeaderCodec.writeFontHeader(writer, header);
        if (header.getCount() > 0) {
            RectangleSerializer.writeRectangles(writer, tileSet.getTiles());
        }
    }
}
