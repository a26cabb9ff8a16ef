package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TransparencyChunk;

/**
 * Loader of the transparency chunk (tRNS): keeps its body as read; the PNG loader interprets it by
 * the colour type.
 */
class TransparentColorLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1951551059;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        byte[] data = new byte[Math.max(0, this.length)];
        int count = 0;
        while (count < data.length) {
            int read = pngStream.read(data, count, data.length - count);
            if (read <= 0) {
                break;
            }
            count += read;
        }
        if (count < data.length) {
            // A truncated body keeps only the bytes present, so the loader's length checks see it.
            byte[] shortData = new byte[count];
            System.arraycopy(data, 0, shortData, 0, count);
            data = shortData;
        }
        TransparencyChunk chunk = new TransparencyChunk();
        chunk.setBytes(data);
        return chunk;
    }
}
