/*
 * Reads a named pseudo-attribute from an XML processing instruction by wrapping the instruction's
 * data as the attribute list of a throwaway element and parsing that element through the
 * instruction's owner document. readPiAttribute does the work: it reports presence through its
 * return value and the value through a one-slot array. readPiAttributeFromValue first builds a
 * small document around raw instruction text, and hasPiAttribute discards the value.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Xml.XmlException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.textio.TextSource;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlElement;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlReader;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlResolver;

public class PiAttributeReader implements PiAttributeParser {

    @Override
    public boolean readPiAttribute( XmlProcessingInstruction processingInstruction, String attributeName, String[] attributeValue) {
        if (processingInstruction == null) {
            throw new ArgumentNullException("processingInstruction");
        }

        if (processingInstruction.getOwnerDocument() == null) {
            throw new ArgumentException("OwnerDocument is null");
        }

        if (StringHelper.isNullOrEmpty(attributeName)) {
            throw new ArgumentNullException("attributeName");
        }

        // Cleared before parsing so that the malformed-data and null-element paths leave null in
        // the slot rather than a value the caller stored earlier.
        attributeValue[0] = null;

        try {
            // the PI data is parsed as the attributes of a dummy element
            XmlReader reader = XmlReader.create(
                    new TextSource(
                            StringHelper.concat(new String[]{"<pi ", processingInstruction.getData(), "/>"})
            ));
            // readNode turns the wrapped text into a node; for data begin="x" id="abc" the parsed
            // text is <pi begin="x" id="abc"/>, which yields the attributes begin and id.
            XmlElement element = (XmlElement) processingInstruction.getOwnerDocument().readNode(reader);

            if (element == null)
                return false;

            attributeValue[0] = element.getAttributeValue(attributeName);
            // Presence comes from hasAttribute, independently of what getAttributeValue put in the
            // slot, so callers should test the boolean to tell whether the attribute exists.
            return element.hasAttribute(attributeName);
        } catch (XmlException ex) {
            return false;
        }
    }

    @Override
    public boolean readPiAttributeFromValue(String processingInstructionValue, String attributeName, String[] attrValue) {
        if (StringHelper.isNullOrEmpty(processingInstructionValue))
            throw new ArgumentNullException("piValue");
        if (StringHelper.isNullOrEmpty(attributeName))
            throw new ArgumentNullException("attributeName");

        // The placeholder element is needed because a well-formed XML document must have a root
        // element; for a value end="w" the first node becomes <?xpacket end="w" ?>.
        String fullPiValue = StringHelper.format(
                "<?xpacket {0} ?>\n<fakeNode>test</fakeNode>\n<?xpacket?>",
                new Object[]{processingInstructionValue});

        XmlConfigDocument xmlDocument = new XmlConfigDocument();
        xmlDocument.setResolver((XmlResolver) null);
        try {
            xmlDocument.loadXml(fullPiValue);
        } catch (XmlException ex) {
            throw new XmpException("Invalid xml", ex);
        }

        // as yields null if the first child is not a processing instruction, and readPiAttribute
        // then rejects it with ArgumentNullException.
        XmlProcessingInstruction xpacketPi= TypeHelper.as(xmlDocument.getFirstChild(), XmlProcessingInstruction.class);
        return readPiAttribute(xpacketPi, attributeName, attrValue);
    }

    @Override
    public boolean hasPiAttribute(XmlProcessingInstruction processingInstruction, String attributeName) {
        return readPiAttribute(processingInstruction, attributeName, new String[]{null});
    }

}
