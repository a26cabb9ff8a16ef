/*
 * Recognises an image-adjustment chunk by its two header words and fills an
 * ImageAdjustmentResource from the descriptor inside its payload. readEmbedded reads the
 * length-prefixed payload to learn its size, then rewinds and parses the same bytes as a
 * descriptor. It checks the version and merges each item into the resource. The last seek puts the
 * stream at the payload end regardless of how many bytes the descriptor used.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ImageAdjustmentResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Image adjustments load tool
 *
 */
public class CgEdResourceReader implements ChunkReader
{
	@Override
	public final boolean canReadChunk(StreamContainer c, int i)
	{
        boolean lbResult = false;

        byte type[] = new byte[8];
        // A short read of fewer than 8 bytes leaves the result false.
        if (c.read(type) == 8)
		{
            int innerType = ByteConverter2.toInt32(type, 0);
            int sign = ByteConverter2.toInt32(type, 4);

            lbResult = (innerType == 943868237) && (0x43674564 == sign);
        }

		return lbResult;
	}

	@Override
	public final ResourceBlock readEmbedded(StreamContainer c, int i)
    {

        c.seek(8, 0);

        int length = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        // pos is the payload start just after the length word; adding the payload size to it gives
        // the end of the chunk.
        long pos = c.getPosition();

		byte[] data = PsdIoHelper.readBytes(c, length);
		// Rewinds to the payload start to parse it again as a descriptor; data is kept only for
		// its length in the final seek.
		c.seek(12, 0);
		
		int descriptorVersion = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        // Only version 16 is accepted; otherwise PsdImageException is thrown and nothing is
        // returned.
        if (descriptorVersion != 16)
        {
            throw new PsdImageException("Wrong descriptor version specified for CgEd resource");
        }

		ImageAdjustmentResource cged = new ImageAdjustmentResource();
		// The one-element array holds the same object that is returned, so items merged through
		// cged[0] end up in the result.
		readDescriptorItems(c, new String[1], new ClassIdentifier[1], new ImageAdjustmentResource[] { cged });

		c.seek(pos + data.length, 0);

		return cged;
	}

	/**
	 * Fills name[0] and classId[0] from a Unicode block and a raw block, then reads a 4-byte
	 * count. Each item is loaded and passed to replaceResource on cged[0] in stream order; a zero
	 * or negative count adds nothing.
	 */
	private static void readDescriptorItems(StreamContainer c, String[] name, ClassIdentifier[] classId,
            ImageAdjustmentResource[] cged)
    {
        name[0] = PsdIoHelper.readUnicodeBlock(c);
        classId[0] = new ClassIdentifier(PsdIoHelper.readBlock(c));

        int itemsCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);

        for (int i = 0; i < itemsCount; i++)
        {
            ResourceItem item = ResourceOpeners.loadResource(c.a());
            cged[0].replaceResource(item);
        }
    }
}
