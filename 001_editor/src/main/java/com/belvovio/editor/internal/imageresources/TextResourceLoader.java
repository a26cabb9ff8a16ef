package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.XmpRecord;
import com.belvovio.editor.internal.c.a.i.internal.helpers2.BinaryStreamHelper;
import com.belvovio.editor.internal.c.a.i.internal.xmpparsing.XmpPacketParser;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Represents a loader of XMP metadata with xml data.
 */
public class TextResourceLoader implements ImageResourceLoader {
    /// <inheritdoc/>
    @Override
    public int getId() {
        return 0x0424;
    }

    /// <inheritdoc/>
    @Override
    public ResourceBlock load(byte[] dataBytes) {
        // Null input throws instead of returning an empty record.
        if (dataBytes == null) {
            throw new ArgumentNullException("dataBytes");
        }

        XmpRecord xmpRecord = new XmpRecord();
        // Empty data returns a record with no packet set.
        if (dataBytes.length > 0) {
            // The whole array is decoded as one UTF-8 string of dataBytes.length bytes and then
            // parsed as an XMP packet.
            BinaryStreamHelper reader = new BinaryStreamHelper(Encoding2.forName("utf-8"));

            MemoryStream ms = new MemoryStream(dataBytes);
            try {
                String xmpDataString = reader.readString(ms, dataBytes.length);
                XmpPacketParser parser = new XmpPacketParser(xmpDataString);
                xmpRecord.setPacket(parser.parse());
            } finally {
                ms.close();
            }
        }

        return xmpRecord;
    }
}
