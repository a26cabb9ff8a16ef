/*
 * Parses resource 1060 as a UTF-8 XMP packet. The whole array is read as text through
 * EncodedStreamHelper and handed to DomXmpParser, and the parsed metadata is stored on an
 * XmpMetadataResource. Null input throws ArgumentNullException, while an empty array returns the
 * resource with no metadata set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.XmpMetadataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.EncodedStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2.DomXmpParser;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class UnicodeStringLoader implements ImageResourceParser {
    @Override
    public int getResourceId() {
        return 1060;
    }

    @Override
    public EncodedRecord parse(byte[] dataBytes) {
        if (dataBytes == null) {
            throw new ArgumentNullException("dataBytes");
        }

        final XmpMetadataResource metadataResource = new XmpMetadataResource();
        if (dataBytes.length > 0) {
            EncodedStreamHelper streamHelper = new EncodedStreamHelper(TextEncoding.forName("utf-8"));
            MemoryStream2 sourceStream = new MemoryStream2(dataBytes);
            try {
                // The read length is the full array length, so the packet is taken to span every
                // byte of the data.
                final String xmlPacketContent = streamHelper.readString(sourceStream, dataBytes.length);
                DomXmpParser parser = new DomXmpParser(xmlPacketContent);
                metadataResource.setMetadata(parser.parseMetadata());
            } finally {
                sourceStream.close();
            }
        }

        return metadataResource;
    }
}
