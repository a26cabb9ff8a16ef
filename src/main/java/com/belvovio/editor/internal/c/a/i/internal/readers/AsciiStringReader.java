/*
 * Reads a string descriptor item whose text is stored as a 4-byte length followed by that many
 * ASCII bytes. canLoad looks for the item's key through ResourceReader.checkKey. load reads the
 * optional class id and the key, then the length and the text, and wraps them in a StringItem.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringItem;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class AsciiStringReader extends ResourceReader 
{
    @Override
    public boolean canLoad(StreamContainer container)
    {
        return ResourceReader.checkKey(container, 1634494835);
    }

    @Override
    public ResourceItem load(StreamContainer container)
    {
        final ClassIdentifier id = readClassId(container, AttributeType.fromClass(StringItem.class), 1634494835);
        final StringItem descriptorItem2 = new StringItem(id);

        final byte[] lenBuffer = PsdIoHelper.readBytes(container, 4);
        final int len = ByteConverter2.toInt32(lenBuffer, 0);
        // Rejects a negative length, or one larger than the bytes left, before any buffer is
        // allocated. For example, a length of 12 with 10 bytes remaining raises PsdImageException.
        if (len < 0 || len > container.getLength() - container.getPosition())
            throw new PsdImageException("The string length exceeds the data available in the stream");

        final byte[] dataBytes = PsdIoHelper.readBytes(container, len);
        // Decodes with the named US-ASCII encoding rather than the platform default, so the result
        // does not depend on the host charset.
        final String text = TextEncoding.getEncoding("us-ascii").getString(dataBytes, 0, dataBytes.length);

        descriptorItem2.setText(text);

        return descriptorItem2;
    }
}
