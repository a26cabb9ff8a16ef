/*
 * Stores an XMP packet for a record of kind 1060 and writes its XML as UTF-8 bytes, with the byte
 * length computed when the packet is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents 8BIM_XMP_METADATA resource block.
 */
public final class XmpMetadataResource extends EncodedRecord {

    private XmpPacket metadata;
    /**
     * Cached UTF-8 length of the packet's XML; zero when no packet is set.
     */
    private int encodedLength;

    public XmpMetadataResource() {
        setKind((short) 1060);
    }

    public XmpPacket getMetadata() {
        return metadata;
    }

    public void setMetadata(final XmpPacket value) {
        this.metadata = value;
        this.encodedLength = 0;
        if (this.metadata != null) {
            String xml = this.metadata.buildXml();
            this.encodedLength = TextEncoding.forName("utf-8").encode(xml).length;
        }
    }

    @Override
    public int getPayloadSize() {
        return this.encodedLength;
    }

    @Override
    public int getExtraSize() {
        return 4;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        // The XML is built again here, so changes made to the packet after setMetadata would make
        // the bytes differ from the cached size; call setMetadata again after editing the packet.
        if (this.metadata != null) {
            String xml = this.metadata.buildXml();
            stream.write(TextEncoding.forName("utf-8").encode(xml));
        }
    }
}
