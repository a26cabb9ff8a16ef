package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Reads the pseudo-attributes of a processing instruction (the begin="..." id="..." pairs of the
 * xpacket header).
 */
final class UnitConverter {

    private UnitConverter() {
    }

    /**
     * Reads one pseudo-attribute of a processing instruction.
     *
     * @param instruction    The processing instruction.
     * @param attributeName  The attribute name.
     * @param attributeValue Slot 0 receives the value, or null when the attribute is absent or the
     *                       data cannot be read as attributes.
     * @return true if the attribute is present.
     */
    static boolean readPiAttribute(XmlProcessingInstruction instruction, String attributeName, String[] attributeValue) {
        if (instruction == null) {
            throw new ArgumentNullException("instruction");
        }
        if (StringHelper.isNullOrEmpty(attributeName)) {
            throw new ArgumentNullException("attributeName");
        }

        attributeValue[0] = null;
        try {
            // The PI data is read as the attributes of a dummy element.
            XmlDocument document = new XmlDocument();
            document.loadXml(StringHelper.concat(new String[]{"<pi ", instruction.getData(), "/>"}));
            XmlElement element = document.getDocumentElement();
            if (element == null || !element.hasAttribute(attributeName)) {
                return false;
            }
            attributeValue[0] = element.getAttribute(attributeName);
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
