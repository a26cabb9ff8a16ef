/*
 * Checks that an XML document opens with an xpacket processing instruction and builds an XmpHeader
 * from its id attribute. The first child must be a processing instruction whose target matches
 * xpacket, otherwise InvalidXmpStructureException is raised with the document's XML in the
 * message. The begin attribute is then tested for a byte order mark character.
 */
package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeader;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlProcessingInstruction;

/**
 * Parser of XMP header. Header will looks like that: {@code <?xpacket begin="" id="W5M0MpCehiHzreSzNTczkc9d"
 * ?>}
 */
class XmpHeaderParser extends XmpParserBase implements XmpHeaderReader {

    /**
     * Parses xmlDocument as xmp header.
     *
     * @param xmlDocument Input xml document.
     * @return Returns header of xmlDocument.
     */
    @Override
    public final XmpHeader parseHeader(XmlDocument xmlDocument, boolean validate) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        // 7 is the processing instruction node type
        if (xmlDocument.getFirstChild().getNodeType() != 7) {
            throw new InvalidXmpStructureException(StringHelper.format(
                    "Invalid xmp header. Xmp package should start from PI header. XMP: {0}",
                    new Object[]{xmlDocument.getInnerXml()}));
        }

        // This cast is guarded by the node-type check above, which rejects any other kind of first
        // child.
        XmlProcessingInstruction instruction = (XmlProcessingInstruction) xmlDocument.getFirstChild();
        // 5 compares ordinally, ignoring case
        if (!StringHelper.matchesAt(instruction.getTarget(), "xpacket", (short) 5)) {
            throw new InvalidXmpStructureException(StringHelper.format(
                    "Invalid xmp header. Xmp package should start from xpacket PI. XMP: {0}",
                    new Object[]{xmlDocument.getInnerXml()}));
        }

        // readPiAttribute hands values back through one-element arrays used as out parameters.
        // Each array is preset to null, so the variable stays null unless the call fills it.
        String[] beginRef = new String[]{null};
        UnitConverter.readPiAttribute(instruction, "begin", beginRef);
        String begin = beginRef[0];
        String[] idRef = new String[]{null};
        UnitConverter.readPiAttribute(instruction, "id", idRef);
        String id = idRef[0];

        boolean hasByteOrderMarker = false;
        // Only a begin value consisting of exactly the U+FEFF character counts; an empty or any
        // other value leaves the flag false.
        if (!StringHelper.isNullOrEmpty(begin) && "\ufeff".equals(begin)) {
            hasByteOrderMarker = true;
        }

        if (!hasByteOrderMarker && !validate) {
            throw new InvalidXmpStructureException(StringHelper.format(
                    "Invalid xmp header. Byte order marker not found. XMP: {0}",
                    new Object[]{xmlDocument.getInnerXml()}));
        }
        // The header carries only the id; begin is used solely for the check above.
        return new XmpHeader(id);
    }
}
