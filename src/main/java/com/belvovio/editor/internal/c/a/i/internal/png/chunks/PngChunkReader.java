/*
 * Base class for chunk decoders. readChunk handles the shared frame of length, type, payload and
 * CRC, and hands only the payload to the subclass's readData. The stream must start at a chunk's
 * length field. On a normal return it sits just past the CRC, or at the payload end when fewer
 * than four bytes remain. Whether a broken or truncated chunk throws or is skipped depends on the
 * load options and on whether the type is critical.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.PngLoadOptions;
import com.belvovio.editor.internal.zlib.stream.Crc32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkType;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public abstract class PngChunkReader {
    /**
     * True for four type codes, two of which are the ones returned by HeaderChunkReader and
     * PaletteChunkReader; with checking on, critical types turn truncation and CRC failures into
     * exceptions.
     */
    public final boolean isCritical() {
        int chunk = this.getChunkType();
        return chunk == 0x49484452 || chunk == 0x49444154 || chunk == 0x504C5445 || chunk == 0x49454E44;
    }

    public abstract int getChunkType();

    public final boolean matchesType(PngDataStream pngDataStream) {
        // skip the length field and compare the chunk type
        pngDataStream.seek(4L, 1);
        return pngDataStream.readUInt32() == this.getChunkType();
    }

    public final ChunkData readChunk(PngDataStream pngDataStream, LoadOptions loadOptions) {
        // Null options mean no checking. Otherwise recovery mode 0 turns checking on; with a
        // non-zero mode, checking is on only for PngLoadOptions whose strict mode is set, so any
        // other options type with recovery enabled turns it off.
        boolean checkCrc = false;
        if (loadOptions != null) {
            // strict unless data recovery is on and PNG strict mode is not requested
            checkCrc = !(loadOptions.getDataRecoveryMode() != 0
                    && (!(loadOptions instanceof PngLoadOptions) || !((PngLoadOptions) loadOptions).getStrictMode()));
        }

        int chunkSize = pngDataStream.readUInt32();
        pngDataStream.seek(4L, 1);
        long position = pngDataStream.getPosition();
        // This is where the payload ends and the CRC begins: if the length field starts at offset
        // 8, the payload starts at 16, and a 13-byte payload gives 29.
        position = position + chunkSize;
        // A negative length, or a payload reaching the stream end, means the chunk cannot be
        // complete; the non-throwing path skips four bytes and returns null without reading the
        // payload.
        if (chunkSize < 0 || position >= pngDataStream.getLength()) {
            if (isCritical() && checkCrc)
                throw new ImageLoadException("Unexpected end of file");

            pngDataStream.seek(4L, 1);
            return null;
        }

        ChunkData chunkData = readData(pngDataStream, chunkSize);
        // Repositioning here makes the CRC step independent of how many bytes readData consumed.
        pngDataStream.setPosition(position);

        // Fewer than four bytes left means the CRC is missing, so the payload is returned
        // unverified unless checking is on.
        if (pngDataStream.getPosition() + 4L > pngDataStream.getLength()) {
            if (checkCrc)
                throw new ImageLoadException("Unexpected end of file");

            return chunkData;
        }

        if (checkCrc) {
            if (!verifyCrc(pngDataStream, chunkSize))
                if (isCritical()) {
                    throw new ImageLoadException(StringHelper.format("Invalid CRC in the '{0}' chunk.",
                            new Object[]{EnumExtensions.toString(PngChunkType.class, this.getChunkType())}));
                } else {
                    return null;
                }
        } else {
            pngDataStream.seek(4L, 1);
        }

        return chunkData;
    }

    protected abstract ChunkData readData(PngDataStream pngDataStream, int chunkLength);

    /**
     * Re-calculate and verify chunk CRC. Important note: this function cannot be called before chunk will be fully
     * parsed, because this function will move stream position.
     */
    private static boolean verifyCrc(PngDataStream pngDataStream, int chunkLength) {
        // Starting from the CRC position, stepping back chunkLength + 4 lands on the type field,
        // because the CRC covers the type and the payload. The computed span has that many bytes,
        // and the stored CRC follows it.
        pngDataStream.seek(-chunkLength - 4L, 1);
        return Crc32.compute(pngDataStream.getStream(), chunkLength + 4) == pngDataStream.readUInt32();
    }
}
