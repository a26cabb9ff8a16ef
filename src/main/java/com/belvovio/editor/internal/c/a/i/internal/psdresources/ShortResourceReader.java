/*
 * Recognises a chunk by its two header words and wraps a fixed 4-byte value from its payload in a
 * ShortResource.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ShortResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Short resource load tool
 *
 */
public class ShortResourceReader implements ChunkReader
{
	@Override
	public final boolean canReadChunk(StreamContainer c, int i)
	{
        boolean lbResult = false;

        byte[] type = new byte[8];
        // Fewer than 8 readable bytes rejects the chunk without comparing signatures.
        if (c.read(type) == 8)
		{ 
            int innerType = ByteConverter2.toInt32(type, 0);
            int sign = ByteConverter2.toInt32(type, 4);

            lbResult = (innerType == 943868237) && (0x636C626C == sign);
		}

		return lbResult;
	}

	@Override
	public final ResourceBlock readEmbedded(StreamContainer c, int i)
    {
        c.seek(8, 0);
        // The length word is read only to step past it. The value read next is always 4 bytes,
        // whatever the stored length says.
        ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);

		byte[] data = PsdIoHelper.readBytes(c, 4);
		return new ShortResource(data);
	}
}
