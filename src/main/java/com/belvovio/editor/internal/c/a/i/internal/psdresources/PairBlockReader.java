package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.bundled.imaging.core.internal.curves2.PairBlockResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/// <summary>
/// This is tagged sheet block reader.
/// </summary>
public class PairBlockReader implements ChunkReader {
    /// <summary>
    /// Returns information on whether the chunk reader can read chunk.
    /// </summary>
    /// <param name="container">Container with chunks.</param>
    /// <param name="index">Index of chunk.</param>
    /// <returns><b>True</b> if the reader can read chunk; otherwise, <b>false</b>.</returns>
    @Override
    public final boolean canReadChunk(StreamContainer container, int index) {
        boolean result = false;

        byte[] block = new byte[8];
        if (container.read(block) == block.length) {
            int signature = ByteConverter2.toInt32(block, 0);
            int key = ByteConverter2.toInt32(block, 4);
            result = (signature == 943868237) && (1802398575 == key);
        }
        return result;
    }

    /// <summary>
    /// Reads embedded to resource item.
    /// </summary>
    /// <param name="container">Container with chunks.</param>
    /// <param name="index">Index of chunk.</param>
    /// <returns>The <see cref="ResourceBlock" /> object.</returns>
    @Override
    public final ResourceBlock readEmbedded(StreamContainer container, int index) {
        container.seek(8, 0);
        byte[] lengthBytes = PsdIoHelper.readBytes(container, 4L);
        int length = ByteConverter2.toInt32(lengthBytes, 0);
        byte[] content = PsdIoHelper.readBytes(container, 4L);
        return new PairBlockResource(content);
    }
}
