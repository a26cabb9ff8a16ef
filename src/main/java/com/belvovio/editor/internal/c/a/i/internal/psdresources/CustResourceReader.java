/*
 * Recognises a chunk by two 32-bit values and loads it as a layer metadata block. The block holds
 * the whole payload plus fields parsed from the stream: a Unicode name, a class identifier and a
 * counted list of resource items. readEmbedded reads the payload, rewinds to check its version,
 * and then lets readCustFields parse on from just after the version. Finally it places the stream
 * past the payload.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerMetadataBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Cust resource load tool
 *
 */
public class CustResourceReader implements ChunkReader
{
	@Override
	public final boolean canReadChunk(StreamContainer c, int i)
	{
        boolean result = false;

        byte[] sign = new byte[8];
        // Fewer than eight bytes read leaves result false.
        if (c.read(sign) == 8)
		{
			int innerType = ByteConverter2.toInt32(sign, 0);
			int currentSign = ByteConverter2.toInt32(sign, 4);

            result = (innerType == 943868237) && (currentSign == 0x63757374);
		}

		return result;
    }

	@Override
	public final ResourceBlock readEmbedded(StreamContainer c, int i)
    {
        c.seek(8, 0);
		byte[] calc = PsdIoHelper.readBytes(c, 8);
		// The length is the second int of the header read at offset 8.
		int length = ByteConverter2.toInt32(calc, 4);
        long pos = c.getPosition();

		byte[] data = PsdIoHelper.readBytes(c, length);
		// Rewinds to the payload start so the version and fields are read from the stream again.
		c.seek(pos, 0);

        int descriptorVersion = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        // Only version 16 is accepted here.
        if (descriptorVersion != 16)
        {
            throw new PsdImageException("Wrong descriptor version specified for Cust resource");
        }

		LayerMetadataBlock cust = new LayerMetadataBlock(data);
		// The one-element array hands readCustFields the block to fill, and parsing starts just
		// after the version word.
		readCustFields(c, new LayerMetadataBlock[] { cust });

		// Positions the stream by the declared length, however many bytes readCustFields consumed.
		c.seek(pos + data.length, 0);

		return cust;
	}

	private static void readCustFields(StreamContainer c, LayerMetadataBlock[] cust)
    {
        String name = PsdIoHelper.readUnicodeBlock(c);
        ClassIdentifier classId = new ClassIdentifier(PsdIoHelper.readBlock(c));

        cust[0].setInfo(name, classId);

        // A count of zero or less skips the loop and adds no items.
        int itemsCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);

        for (int i = 0; i < itemsCount; i++)
        {
            // Items are loaded in stream order from c.getStream() and added one by one.
            ResourceItem item = ResourceOpeners.loadResource(c.getStream());
            cust[0].setItem(item);
        }
    }
}
