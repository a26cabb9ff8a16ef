/*
 * Recognizes and parses a GIF plain text extension. canLoad checks the 0x21 introducer and the
 * 0x01 label. load reads the 15-byte fixed part, validates its header, and unpacks the grid
 * geometry, cell size and color indexes. It then collects the following data sub-blocks as raw
 * bytes into a GifPlainTextRenderingBlock.
 */
package com.belvovio.editor.internal.c.a.i.internal.gifblocks;

import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifBlockLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifPlainTextRenderingBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;
import com.belvovio.editor.internal.gif.codec.GifCodecFactory;
import com.belvovio.editor.internal.c.a.i.internal.streams.SubBlockReader;

/**
 * Represents GIF plain text rendering extension block loader.
 */
public class GifPlainTextLoader extends GifBlockLoaderDescriptor {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] label = new byte[2];
        // A stream with fewer than two bytes left yields false instead of throwing.
        if (streamContainer.read(label) == label.length) {
            canRead = ((label[0] & 0xff) == 0x21) && ((label[1] & 0xff) == 0x01);
        }

        return canRead;
    }

    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalPalette) {
        // The 15 bytes are the introducer, the label and the size byte, followed by the 12-byte
        // body that the size byte must announce; the check below rejects any other body length.
        byte[] blockBody = GifBlockIO.readBytes(streamContainer, 15);

        if ((blockBody[0] & 0xff) != 0x21) {
            throw new GifImageException("Extension introducer is unexpected for plain text extension block.");
        }

        if ((blockBody[1] & 0xff) != 0x01) {
            throw new GifImageException("Extension label is unexpected for plain text extension block.");
        }

        int blockSize = (blockBody[2] & 0xff);
        if (blockSize != 0x0C) {
            throw new GifImageException("Extension block size is unexpected for plain text extension block.");
        }

        // Grid fields are unsigned 16-bit values at offsets 3, 5, 7 and 9; the remaining four body
        // bytes are single-byte fields kept signed as read.
        int gridLeftPosition = ByteConverter.readUInt16(blockBody, 3);
        int gridTopPosition = ByteConverter.readUInt16(blockBody, 5);
        int gridWidth = ByteConverter.readUInt16(blockBody, 7);
        int gridHeight = ByteConverter.readUInt16(blockBody, 9);
        byte cellWidth = blockBody[11];
        byte cellHeight = blockBody[12];
        byte textForegroundColorIndex = blockBody[13];
        byte textBackgroundColorIndex = blockBody[14];

        // Read data blocks.
        SubBlockReader dataCodec = GifCodecFactory.createCodec(0);
        // Codec type 0 gathers the text sub-blocks; unlike in the comment loader, the bytes are
        // stored without text decoding.
        byte[] data = dataCodec.read(streamContainer);

        return new GifPlainTextRenderingBlock(gridLeftPosition, gridTopPosition, gridWidth, gridHeight,
                cellWidth, cellHeight, textForegroundColorIndex, textBackgroundColorIndex, data);
    }
}
