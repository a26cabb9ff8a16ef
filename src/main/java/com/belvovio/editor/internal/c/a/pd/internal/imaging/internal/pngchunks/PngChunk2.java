package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkType;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.checksum.Crc32Calculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.textstyle.FlagOption;

/**
 * Standard PNG chunk.
 */
public abstract class PngChunk2
{
    /**
     * Gets a value indicating whether chunk is critical.
     *
     * @return Whether chunk is critical.
     */
    public final boolean isCritical()
    {
        int chunkType = getChunkType();
        // IHDR, IDAT, PLTE, IEND
        return chunkType == 0x49484452 || chunkType == 0x49444154
                || chunkType == 0x504c5445 || chunkType == 0x49454e44;
    }

    /**
     * Gets a type of the chunk - a value that identifies the chunk as a chunk of this type.
     */
    public abstract int getChunkType();

    /**
     * Checks whether the chunk type stored in the specified byte stream after the length bytes matches this chunk type.
     */
    public final boolean matchesChunkType(BigEndianStream stream)
    {
        // Expects the stream on the chunk's length field. It skips that field and compares the
        // next big-endian int with this type, so the stream ends up 8 bytes further on.
        stream.seek(4, 1);
        return stream.readInt32() == getChunkType();
    }

    /**
     * Parses chunk data.
     *
     * @param stream The byte steam.
     * @param options Load options.
     */
    public final Chunk readChunk(BigEndianStream stream, ImageLoadOptions options)
    {
        // Parsing is strict only when options are given and either recovery mode is 0 or a
        // FlagOption is enabled. Null options always mean lenient parsing.
        boolean doStrictParsing = options != null && (options.getDataRecoveryMode() == 0
                || options instanceof FlagOption && ((FlagOption)options).getEnabled());

        int chunkLength = stream.readInt32();
        stream.seek(4, 1); // skip chunk type.
        // The position is now on the data, so this is where the CRC starts. For example, data at
        // offset 8 with length 13 puts the CRC at 21.
        long expectedNextChunkStart = stream.getPosition() + chunkLength;
        // A negative length, or a body that reaches the end of the stream, leaves no room for the
        // CRC. Critical chunks fail in strict mode; otherwise the chunk is dropped as null.
        if (chunkLength < 0 || expectedNextChunkStart >= stream.getLength())
        {
            if (isCritical() && doStrictParsing)
            {
                throw new ImageLoadException("Unexpected end of file");
            }
            stream.seek(4, 1); // skip crc.
            return null;
        }

        Chunk image = parseData(stream, chunkLength);
        // Seeking by the declared length keeps the stream aligned on the CRC even when parseData
        // reads fewer bytes than the chunk holds.
        stream.setPosition(expectedNextChunkStart);
        if (stream.getPosition() + 4 > stream.getLength())
        {
            if (doStrictParsing)
            {
                throw new ImageLoadException("Unexpected end of file");
            }
            return image;
        }

        // check crc
        if (doStrictParsing)
        {
            // A bad CRC is fatal only for critical chunks. Any other chunk is discarded by
            // returning null.
            if (!verifyCrc(stream, chunkLength))
            {
                if (isCritical())
                {
                    throw new ImageLoadException(
                            StringUtils.format("Invalid CRC in the '{0}' chunk.", new Object[]{EnumBase
                                    .getName(ChunkType.class, getChunkType())}));
                }
                return null;
            }
        }
        else
        {
            stream.seek(4, 1); // skip crc.
        }

        return image;
    }

    /**
     * Parses chunk data.
     *
     * @param stream The byte stream.
     * @param length The Chunk data length.
     * @return Chunk data.
     */
    protected abstract Chunk parseData(BigEndianStream stream, int length);

    private static boolean verifyCrc(BigEndianStream stream, int length)
    {
        // The CRC covers type and data, which is length + 4 bytes. Stepping back that far from the
        // end of the data lands on the type field.
        stream.seek(-length - 4L, 1);
        return Crc32Calculator.compute(stream.getBaseStream(), length + 4) == stream.readInt32();
    }
}
