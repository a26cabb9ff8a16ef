package com.belvovio.editor.internal.c.a.i.internal.apngchunks;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.PngLoadOptions;
import com.belvovio.editor.internal.zlib.stream.Crc32;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.components.graphics.imaging.internal.chunks.EmptyChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Base class for readers of a specific chunk type.
 */
public abstract class ChunkReader {
    
    
    public abstract int getChunkType();

    /**
     * Expects the stream to be at the chunk's length field. The relative seek skips the type, the
     * data and the CRC, e.g. a length of 13 moves 21 bytes.
     */
    public static void skipChunk(PngDataStream dataStream) {
        int chunkLength = dataStream.readUInt32();
        dataStream.seek(chunkLength + 8L, 1);
    }

    
    // Checks whether the chunk in the PNG data stream has the type of this reader.
    // Returns true if this reader is able to read the chunk.
    public final boolean matchesChunkType(PngDataStream dataStream) {
        // Skips the length field to reach the type. The stream is left after the type, so callers
        // must reposition before reading the chunk.
        dataStream.seek(4, 1);
        return dataStream.readUInt32() == this.getChunkType();
    }

    
    // Reads the chunk of this reader's type.
    // In data recovery mode an empty chunk is returned when the chunk data is truncated.
    public final ChunkData readChunk(PngDataStream dataStream, LoadOptions loadOptions) {
        // Recovery is on when the options request it, or when PNG options are not strict.
        boolean dataRecoveryMode = (loadOptions != null && loadOptions.getDataRecoveryMode() != 0) ||
                (loadOptions instanceof PngLoadOptions && !((PngLoadOptions)loadOptions).getStrictMode());

        int chunkLength = dataStream.readUInt32();
        long streamLength = dataStream.getLength();
        // True when no full 4-byte type field follows the length.
        boolean endOfFile = dataStream.getPosition() + 4 >= streamLength;

        // chunk data + crc
        dataStream.setPosition(dataStream.getPosition() + (endOfFile ? 0 : 4));
        // chunkEnd is where the CRC starts. A chunk whose data reaches the end of the stream is
        // therefore treated as truncated.
        long chunkEnd = dataStream.getPosition() + chunkLength;
        if (endOfFile || chunkEnd >= streamLength) {
            if (dataRecoveryMode) {
                return new EmptyChunkData();
            }

            throw new ImageLoadException("Unexpected end of file. Try to load image in recovery mode.");
        }

        ChunkData data = this.parseData(dataStream, (int) chunkLength);
        // Repositions to the chunk end whatever parseData consumed, so a short or over-long parser
        // cannot misalign the next chunk.
        dataStream.setPosition(chunkEnd);
        // The CRC is missing. In recovery mode the parsed data is still returned.
        if (dataStream.getPosition() + 4 > dataStream.getLength()) {
            if (dataRecoveryMode) {
                return data;
            }

            throw new ImageLoadException("Unexpected end of file. Try to load image in recovery mode.");
        }

        if (!dataRecoveryMode) {
            if (!verifyCrc(dataStream, chunkLength)) {
                throw new ImageLoadException(StringHelper.format("Invalid CRC in the '{0}' chunk. Try to load image in recovery mode.", new Object[]{EnumExtensions.toString(ChunkType.class, this.getChunkType())}));
            }
        } else {
            // skip crc
            dataStream.seek(4, 1);
        }

        return data;
    }


    protected abstract ChunkData parseData(PngDataStream dataStream, int length);

    /**
     * Seeks back over the data and the 4-byte type field, because the PNG CRC covers both. The
     * stored CRC then follows directly.
     */
    private static boolean verifyCrc(PngDataStream dataStream, int length) {
        // Get CRC for chunk data
        dataStream.seek(-length - 4, 1);
        return Crc32.compute(dataStream.getStream(), length + 4) == dataStream.readUInt32();
    }
}
