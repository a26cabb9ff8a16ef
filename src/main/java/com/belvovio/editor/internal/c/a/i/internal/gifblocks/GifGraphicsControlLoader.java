/*
 * Recognizes and parses a GIF graphics control extension, whose size is fixed. canLoad checks the
 * 0x21 introducer and the 0xF9 label. load reads all 8 bytes at once, validates each framing byte,
 * and returns a block with the packed flags, the delay and the transparent color index.
 */
package com.belvovio.editor.internal.c.a.i.internal.gifblocks;

import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifBlockLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;

/**
 * Represents GIF graphics control extension block loader.
 */
public class GifGraphicsControlLoader extends GifBlockLoaderDescriptor {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] label = new byte[2];
        // Fewer than two readable bytes give false rather than an exception.
        if (streamContainer.read(label) == label.length) {
            canRead = ((label[0] & 0xff) == 0x21) && ((label[1] & 0xff) == 0xf9);
        }

        return canRead;
    }

    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalPalette) {
        // The 8 bytes are the introducer, the label, size 4, the four-byte body and the zero
        // terminator, so no sub-block codec is needed.
        byte[] blockBody = GifBlockIO.readBytes(streamContainer, 8);

        if ((blockBody[0] & 0xff) != 0x21) {
            throw new GifImageException("Extension introducer is unexpected for graphics control block.");
        }
        if ((blockBody[1] & 0xff) != 0xf9) {
            throw new GifImageException("Extension label is unexpected for graphics control block.");
        }
        if ((blockBody[2] & 0xff) != 0x4) {
            throw new GifImageException("Extension block size is unexpected for graphics control block.");
        }
        // A nonzero terminator means more data follows the fixed body, which is rejected rather
        // than read.
        if ((blockBody[7] & 0xff) != 0) {
            throw new GifImageException("Extension block terminator value is unexpected for graphics control block.");
        }

        byte packedByte = blockBody[3];
        // The delay is the unsigned 16-bit value at offsets 4 and 5, in the range 0 to 65535; the
        // packed byte is passed on undecoded.
        int delayTime = ByteConverter2.readUInt16(blockBody, 4);
        byte transparentColorIndex = blockBody[6];

        return new GifGraphicsControlBlock(packedByte, delayTime, transparentColorIndex);
    }
}
