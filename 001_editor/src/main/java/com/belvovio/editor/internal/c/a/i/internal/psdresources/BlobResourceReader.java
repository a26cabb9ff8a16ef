/*
 * Recognises an embedded chunk by comparing two 4-byte header words against fixed constants, then
 * loads its length-prefixed payload as an ExpaResource. readEmbedded repositions the stream itself
 * rather than relying on where canReadChunk stopped.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExpaResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Expa resource loader
 *
 */
public class BlobResourceReader implements ChunkReader
{
	@Override
	public final boolean canReadChunk(StreamContainer c, int i)
	{
        boolean result = false;

        byte[] sign = new byte[8];
        // If fewer than 8 bytes can be read, the result stays false and no partial words are
        // compared.
        if (c.read(sign) == 8)
		{
			int innerType = ByteConverter2.toInt32(sign, 0);
			int currenSign = ByteConverter2.toInt32(sign, 4);

            result = (innerType == 943868237) && (currenSign == 0x65787041);
		}

		return result;
	}

	@Override
	public final ResourceBlock readEmbedded(StreamContainer c, int i)
    {
        // The 4-byte payload length follows the 8-byte type and signature header, and exactly that
        // many data bytes are read after it.
        c.seek(8, 0);
		byte[] calc = PsdIoHelper.readBytes(c, 4);
		int length = ByteConverter2.toInt32(calc, 0);

		byte[] data = PsdIoHelper.readBytes(c, length);

		return new ExpaResource(data);
	}
}
