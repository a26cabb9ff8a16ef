/*
 * Extracts the packet id from an xpacket processing instruction, which must be the document's
 * first child. It also checks the instruction's begin attribute for the U+FEFF byte order mark.
 * Attribute values come from a PiAttributeReader held by each instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.InvalidColorModeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacketHeader;

public class XmpHeaderParser extends XmpPartReader implements HeaderReader
{
    private final PiAttributeReader piAttributeReader = new PiAttributeReader();

    @Override
    public XmpPacketHeader readHeader(final XmlDocument xmlDocument, final boolean allowMissingBom)
    {
        if (xmlDocument == null)
        {
            throw new ArgumentNullException("xmlDocument");
        }

        // Any other first node, such as an element, is rejected before the cast below.
        if (xmlDocument.getFirstChild().getNodeType() != 7)
        {
            throw new InvalidColorModeException(StringUtils.format("Invalid xmp header. Xmp package should start from PI header. XMP: {0}", new Object[] {xmlDocument.getOuterXml()}));
        }

        final XmlProcessingInstruction header = (XmlProcessingInstruction)xmlDocument.getFirstChild();
        if (!StringUtils.equals(header.getName(), "xpacket", (short)5))
        {
            throw new InvalidColorModeException(StringUtils.format("Invalid xmp header. Xmp package should start from xpacket PI. XMP: {0}", new Object[] {xmlDocument.getOuterXml()}));
        }

        String[] valueBegin = new String[] {null};
        // The boolean results are ignored. A missing begin or id just leaves its slot as
        // tryGetPiAttribute set it.
        piAttributeReader.tryGetPiAttribute(header, "begin", valueBegin);
        final String byteOrder = valueBegin[0];

        String[] valueId = new String[] {null};
        piAttributeReader.tryGetPiAttribute(header, "id", valueId);
        final String packageId = valueId[0];

        boolean hasByteOrderMarker = false;
        if (!StringUtils.isNullOrEmpty(byteOrder) && "\ufeff".equals(byteOrder))
        {
            hasByteOrderMarker = true;
        }

        // Example: begin="" throws when allowMissingBom is false. When the flag is true, the
        // header is still built, and packageId carries whatever the id lookup left in its slot,
        // which may be null.
        if (!hasByteOrderMarker && !allowMissingBom)
        {
            throw new InvalidColorModeException(StringUtils.format("Invalid xmp header. Byte order marker not found. XMP: {0}", new Object[] {xmlDocument.getOuterXml()}));
        }

        return new XmpPacketHeader(packageId);
    }
}
