/*
 * Recognizes a GIF image descriptor by its 0x2C separator and builds a frame from it. load reads
 * the 10-byte descriptor and any local color table, records where the LZW-coded sub-blocks begin,
 * and skips past them. It hands the stream and that start position to a GifPixelLoader, builds the
 * frame around that decoder and the descriptor fields, and finally passes the stream to the
 * frame's read.
 */
package com.belvovio.editor.internal.c.a.i.internal.gifblocks;

import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifBlockLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;
import com.belvovio.editor.internal.gif.codec.GifPixelLoader;

public class GifFrameLoader extends GifBlockLoaderDescriptor {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        int sign = streamContainer.readByte();
        // readByte() returns unsigned byte value wrapped into int in the range [0, 255] or -1 if the end of the stream is reached.
        // 0x2C unsigned == 44, signed == -84.
        return sign == 0x2c;
    }

    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalColorPalette) {
        // Just read introducer, label and other frame parameters.
        byte[] header = GifBlockIO.readBytes(streamContainer, 1 + 4 + 2 + 2 + 1); // 10 bytes.
        if ((header[0] & 0xff) != 0x2C) {
            throw new GifImageException("Extension label is unexpected for image descriptor block.");
        }

        int imageLeft = ByteConverter.readUInt16(header, 1);
        int imageTop = ByteConverter.readUInt16(header, 3);
        int imageWidth = ByteConverter.readUInt16(header, 5);
        int imageHeight = ByteConverter.readUInt16(header, 7);
        byte packedByte = header[9];
        IColorPalette localColorPalette = null;

        // Contain local color table to read.
        boolean isContainLocalColorTable = (packedByte + 0x100 & 0x80) != 0;
        if (isContainLocalColorTable) {
            // Adding 0x100 makes the signed byte non-negative before masking. The low three bits n
            // give 2 << n colors; for example, packed 0x83 gives 2 << 3 = 16 entries.
            int colorCount = 2 << (packedByte + 0x100 & 0x7);
            localColorPalette = GifBlockIO.readPalette(streamContainer, colorCount);
        }

        // A missing local table is accepted only when the caller supplied a global palette.
        if (localColorPalette == null && globalColorPalette == null) {
            throw new GifImageException("GIF frame pixel processing is impossible, because it does not contain neither local color palette nor global. Tip: setup color palette first.");
        }

        // Read LZW initial code size. 1 byte.
        byte[] lzwInitialCodeSize = new byte[1];
        // This byte is read before blockStart is taken, so the recorded start points at the first
        // sub-block length byte.
        lzwInitialCodeSize[0] = (byte) streamContainer.readByte();

        // Skip sub-blocks data.
        long totalStreamLength = streamContainer.getLength();
        long blockStart = streamContainer.getPosition();
        long currentPosition = blockStart;
        // Starting at 1 forces the first pass; the loop ends after a zero-length terminator
        // sub-block has been read.
        byte blockSize = 1;
        while ((blockSize & 0xFF) != 0) {
            int intBlockSize = streamContainer.readByte();
            // End of stream ends the skip without an error.
            if (intBlockSize < 0) {
                break;
            }
            blockSize = (byte) intBlockSize;

            currentPosition++;
            // currentPosition tracks the stream position without querying it. Clamping to the
            // stream length handles a truncated sub-block: a length byte of 255 with only 100
            // bytes left seeks 100 and stops.
            long canSeekPosition = MathUtils.min(currentPosition + (blockSize & 0xFFL), totalStreamLength);
            long canSeekDistance = canSeekPosition - currentPosition;
            if ((blockSize & 0xFF) != canSeekDistance) {
                // Origin 1 is the current position.
                streamContainer.seek(canSeekDistance, 1);
                break;
            }

            streamContainer.seek(blockSize & 0xFFL, 1);
            currentPosition += blockSize & 0xFFL;
        }

        // Create decoder that would be used for pixel data processing.
        GifPixelLoader decoder = new GifPixelLoader(streamContainer, blockStart,
                (packedByte + 256 & 0x40) != 0, imageWidth, imageHeight, lzwInitialCodeSize[0] & 0xff, this);

        // Create frame block.
        GifFrameBlock frame = GifFrameBlock.initFromLoader(decoder, imageLeft, imageTop, imageWidth, imageHeight,
                localColorPalette, (packedByte + 256 & 0x20) > 0, (packedByte + 256 & 0x40) > 0, lzwInitialCodeSize[0]);
        // read receives the stream positioned just past the frame's sub-blocks, or at the end of a
        // truncated stream.
        frame.read(streamContainer);

        return frame;
    }
}
