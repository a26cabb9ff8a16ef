/*
 * Validates the leading xpacket processing instruction of a loaded XMP document and builds the
 * header object from its id pseudo-attribute. Checks run in order: the first child must be a
 * processing instruction, its target must be xpacket, and then the begin value is compared to the
 * byte order mark, with requireBom taking part in deciding whether a missing mark throws. Each
 * failure throws XmpException carrying the document's XML.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.i.xmp.XmpHeaderPi;

/// Responsible for xmp header parsing.
public class XmpHeaderParser extends ParserBase implements HeaderParser {

    /// Reads header from xml document.
    @Override
    public XmpHeaderPi parseHeader(XmlConfigDocument xmlDocument, boolean requireBom) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        // 7 is the processing instruction node type
        if (xmlDocument.getFirstChild().getNodeType() != 7) {
            throw new XmpException(StringHelper.format("Invalid xmp header. Xmp package should start from PI header. XMP: {0}", new Object[]{xmlDocument.getXml()}));
        }

        XmlProcessingInstruction header = (XmlProcessingInstruction)xmlDocument.getFirstChild();
        if (!StringHelper.isNamed(header.getTarget(), "xpacket", (short) 5)) {
            throw new XmpException(StringHelper.format("Invalid xmp header. Xmp package should start from xpacket PI. XMP: {0}", new Object[]{xmlDocument.getXml()}));
        }

        boolean hasBomAttribute = false;

        String[] text = new String[]{null};
        // Return values are ignored because readPiAttribute clears the slot to null first, so an
        // absent begin or id leaves null here.
        piAttributeReader.readPiAttribute(header, "begin", text);
        String bomValue = text[0];

        String[] text2 = new String[]{null};
        piAttributeReader.readPiAttribute(header, "id", text2);
        String guidValue = text2[0];

        // Only the exact single character U+FEFF counts as a mark; an empty or absent begin leaves
        // hasBomAttribute false.
        if (!StringHelper.isNullOrEmpty(bomValue) && "\ufeff".equals(bomValue)) {
            hasBomAttribute = true;
        }

        if (!hasBomAttribute && !requireBom) {
            throw new XmpException(StringHelper.format("Invalid xmp header. Byte order marker not found. XMP: {0}", new Object[]{xmlDocument.getXml()}));
        }

        // The id value may be null when the instruction has no id pseudo-attribute.
        return new XmpHeaderPi(guidValue);
    }
}
