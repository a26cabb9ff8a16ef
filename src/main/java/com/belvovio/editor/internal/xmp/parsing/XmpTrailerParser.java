package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpTrailer;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Parser of XMP trailer, the closing PI of the package: {@code <?xpacket end="w"?>}.
 */
class XmpTrailerParser extends XmpParserBase implements XmpTextReader {

    /**
     * The last node of the document must be the xpacket PI; end="w" gives a writable trailer, any
     * other value a read-only one.
     */
    @Override
    public final XmpTrailer extractText(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        XmlNodeList children = xmlDocument.getChildNodes();
        XmlNode last = children.getCount() == 0 ? null : children.item(children.getCount() - 1);
        // 7 is the processing instruction node type
        if (last == null || last.getNodeType() != 7) {
            throw new InvalidXmpStructureException(StringHelper.format(
                    "Invalid xmp trailer. Xmp package should end with PI trailer. XMP: {0}",
                    new Object[]{xmlDocument.getInnerXml()}));
        }

        XmlProcessingInstruction instruction = (XmlProcessingInstruction) last;
        // 5 compares ordinally, ignoring case
        if (!StringHelper.matchesAt(instruction.getTarget(), "xpacket", (short) 5)) {
            throw new InvalidXmpStructureException(StringHelper.format(
                    "Invalid xmp trailer. Xmp package should end with xpacket PI. XMP: {0}",
                    new Object[]{xmlDocument.getInnerXml()}));
        }

        String[] endRef = new String[]{null};
        UnitConverter.readPiAttribute(instruction, "end", endRef);
        return new XmpTrailer("w".equals(endRef[0]));
    }
}
