/*
 * Decodes a background-colour chunk payload, choosing its form only from the payload length that
 * PngChunkReader.readChunk passes in. One byte becomes a palette index, two bytes a 16-bit gray
 * level, and six bytes three 16-bit samples packed into one colour value; any other length is
 * rejected.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.BackgroundChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.BackgroundGrayData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.BackgroundPaletteIndexData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkBkgd;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class BackgroundChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x624B4744;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        BackgroundChunkData bkgd = null;

        // The length is the only thing that selects the layout: for example, chunkLength 2 reads
        // one 16-bit value into BackgroundGrayData, and readChunk then repositions the stream to
        // the chunk end however much was consumed here.
        switch (chunkLength) {
            case 1:
                bkgd = new BackgroundPaletteIndexData();
                ((BackgroundPaletteIndexData) bkgd).setPaletteIndex(pngDataStream.readByte());
                break;
            case 2:
                bkgd = new BackgroundGrayData();
                ((BackgroundGrayData) bkgd).setGray(pngDataStream.readUInt16());
                break;
            case 6:
                bkgd = new PngChunkBkgd();
                int r = pngDataStream.readUInt16() & 0xffff;
                int g = pngDataStream.readUInt16() & 0xffff;
                int b = pngDataStream.readUInt16() & 0xffff;
                // The OR with 0xff000000 always sets the top byte, so the stored value is fully
                // opaque.
                int backgroundRgb = 0xff000000 | r << 16 | g << 8 | b;
                ((PngChunkBkgd) bkgd).setBackgroundRgb(backgroundRgb);
                break;
            // Lengths such as 0, 3 or 4 reach this branch and raise PngImageException.
            default:
                throw new PngImageException("Corrupted chunk.");
        }

        return bkgd;
    }
}
