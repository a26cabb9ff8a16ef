/*
 * Shared framing for APNG chunk loaders. load reads the 4-byte length and steps over the type
 * field, then checks that the data and CRC fit in the stream. It hands the body to the subclass's
 * readChunk, jumps to the end of the declared data, and checks or skips the CRC. getChunkType
 * supplies the id used both for lookup through getChunkId and in error messages. In recovery mode,
 * truncation yields an EmptyChunk or the partly read result instead of an ImageLoadException, and
 * the CRC is skipped rather than verified.
 */
package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.shared.imaging.core.imageloadoptions.PngLoadOptions;
import com.belvovio.editor.internal.shared.imaging.core.internal.chunks.EmptyChunk;
import com.belvovio.editor.internal.shared.imaging.core.internal.chunks.PngChunk;
import com.belvovio.editor.internal.shared.imaging.core.internal.loaders.ChunkLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.shared.imaging.core.internal.readers.ChunkReader;

/** Represents a base logic for PNG chunk loader.
 */
public abstract class PngChunkLoader extends ChunkLoader {
    public abstract int getChunkType();

    @Override
    public int getChunkId() {
        return getChunkType();
    }

    /** Loads an APNG chunk.*/
    @Override
    public PngChunk load(ChunkReader reader, LoadOptions loadOptions) {
        // Recovery is on when a non-zero DataRecoveryMode is set, or when PngLoadOptions are given
        // with strict mode off. Null options leave it off.
        final boolean recoveryMode =
                (loadOptions != null && loadOptions.getDataRecoveryMode() != 0) ||
                        (loadOptions instanceof PngLoadOptions && !((PngLoadOptions) loadOptions).getStrictMode());

        boolean isLastChunk = false;
        // The reader must be positioned at the chunk's length field when load is called.
        int length = reader.readUInt32();

        long streamLength = reader.getLength();

        // Checks whether the 4-byte type field would reach the end of the stream. For example, a
        // 100-byte stream with the reader at 96 gives 96 + 4 >= 100, so the chunk counts as the
        // last one.
        if (reader.getPosition() + 4 >= streamLength) {
            isLastChunk = true;
        }

        // Move the stream pointer past the chunkType (4 bytes)
        reader.setPosition(reader.getPosition() + (isLastChunk ? 0 : 4));
        // readChunk may consume fewer than length bytes, so the end of the data is fixed here and
        // used later to find the CRC.
        long currentChunkDataEnd = reader.getPosition() + length;

        // The >= also rejects data that ends exactly at the end of the stream, because a CRC must
        // still follow. For example, position 8 with length 92 in a 100-byte stream gives an end
        // of 100 and fails.
        if (isLastChunk || currentChunkDataEnd >= streamLength) {
            if (recoveryMode) {
                return new EmptyChunk();
            }

            throw new ImageLoadException("Unexpected end of file. Try to load image in recovery mode.");
        }

        PngChunk result = readChunk(reader, length);

        // move to the end of the chunk data
        reader.setPosition(currentChunkDataEnd);
        // At least 4 bytes must remain for the CRC. Without them, recovery mode returns the chunk
        // that was already parsed.
        if (reader.getPosition() + 4 > reader.getLength()) {
            if (recoveryMode) {
                return result;
            }

            throw new ImageLoadException("Unexpected end of file. Try to load image in recovery mode.");
        }

        if (recoveryMode) {
            // skip crc
            reader.seek(4, 1);
        } else {
            // verifyCrc is called with the reader placed at the CRC field just after the declared
            // data.
            if (!verifyCrc(reader, length)) {
                throw new ImageLoadException(
                  StringFormatter.format(
                        "Invalid CRC in the '{0}' chunk. Try to load image in recovery mode.",
                        new Object[] { ApngChunkType.toString(ApngChunkType.class, getChunkType()) }));
            }
        }

        return result;
    }
}
