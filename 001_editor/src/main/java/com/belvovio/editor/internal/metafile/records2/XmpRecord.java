/*
 * Holds an XMP packet and writes its XML text as UTF-8. The byte length is computed when the
 * packet is set and returned by getDataSize, but writeData re-encodes the current XML. The two
 * therefore agree only while the packet's XML stays the same after setPacket.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 * PSD XMP resource record.
 */
public final class XmpRecord extends ResourceBlock {

    private XmpPacketWrapper packet;
    /**
     * A UTF-8 byte count, not a character count. For example, 10 characters that include one
     * two-byte character give 11.
     */
    private int byteLength;

    public XmpRecord() {
        setResourceId((short) 1060);
    }

    public XmpPacketWrapper getPacket() {
        return packet;
    }

    public void setPacket(XmpPacketWrapper value) {
        packet = value;
        byteLength = 0;
        if (packet != null) {
            String str = packet.getXmlValue();
            byteLength = TextEncodings.getEncoding("utf-8").getBytes(str).length;
        }
    }

    @Override
    public int getDataSize() {
        return byteLength;
    }

    @Override
    public int getEncodedSize() {
        return 4;
    }

    @Override
    protected void writeData(StreamContainer container) {
        // A null packet writes nothing, which matches the size of 0 set in setPacket.
        if (packet != null) {
            String xml = packet.getXmlValue();
            container.write(TextEncodings.getEncoding("utf-8").getBytes(xml));
        }
    }
}
