/*
 * Reads named pseudo-attributes such as begin or id out of an XML processing instruction by
 * reparsing its data as the attributes of a temporary element. tryGetPiAttribute does the work on
 * an instruction that already belongs to a document. tryGetPiAttributeFromValue first wraps raw
 * instruction text in a small xpacket document and then delegates to it, and hasPiAttribute calls
 * it and discards the value. Results are returned through the first slot of a String array
 * supplied by the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml.XmlException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.InvalidColorModeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Reads Processing Instruction attribute that has form, for example: foo="glorp"
 */
public class PiAttributeReader implements CadEntity
{
    @Override
    public boolean tryGetPiAttribute(final XmlProcessingInstruction processingInstruction, final String attributeName, final String[] attributeValue)
    {
        if (processingInstruction == null)
        {
            throw new ArgumentNullException("processingInstruction");
        }

        if (processingInstruction.getOwnerDocument() == null)
        {
            throw new ArgumentException("OwnerDocument is null");
        }

        if (StringUtils.isNullOrEmpty(attributeName))
        {
            throw new ArgumentNullException("attributeName");
        }

        // The caller's array must have at least one slot. The slot is cleared first, so a parse
        // failure that happens before the lookup leaves null.
        attributeValue[0] = null;

        try
        {
            // The instruction data is parsed as the attributes of a fake element
            final XmlNodeBase xmlNode = XmlNodeBase.create(new StringReader2(StringUtils.concat(new String[] {"<pi ", processingInstruction.getData(), "/>"})));
            final XmlElement element = (XmlElement) processingInstruction.getOwnerDocument().readNode(xmlNode);
            if (element == null)
            {
                return false;
            }

            // The slot gets getAttribute's result even when the attribute is absent. Only the
            // return value from hasAttribute tells whether the attribute is present.
            attributeValue[0] = element.getAttribute(attributeName);
            return element.hasAttribute(attributeName);
        }
        catch (final XmlException ex)
        {
            // Malformed instruction data is reported as not found rather than thrown.
            return false;
        }
    }

    @Override
    public boolean tryGetPiAttributeFromValue(final String fullPiValue, final String attributeName, final String[] attributeValue)
    {
        if (StringUtils.isNullOrEmpty(fullPiValue))
        {
            throw new ArgumentNullException("piValue");
        }

        if (StringUtils.isNullOrEmpty(attributeName))
        {
            throw new ArgumentNullException("attributeName");
        }

        StringBuilder xml = new StringBuilder();
        xml.append("<?xpacket ");
        xml.append(fullPiValue);
        // The fake element supplies the root element the document needs in order to load. Only the
        // first instruction is inspected afterwards.
        xml.append(" ?>\n<fakeNode>test</fakeNode>\n<?xpacket?>");

        final XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.setXmlResolver((XmlLoadOptions) null);

        try
        {
            xmlDocument.loadXml(xml.toString());
        }
        catch (final XmlException ex)
        {
            // Unlike tryGetPiAttribute, unparsable input here throws instead of returning false.
            throw new InvalidColorModeException("Invalid xml", ex);
        }

        // A document that loaded starts with the xpacket instruction built above, so this is the
        // instruction that carries fullPiValue.
        final XmlProcessingInstruction pi = TypeHelper.safeCast(xmlDocument.getFirstChild(), XmlProcessingInstruction.class);

        final boolean ret = this.tryGetPiAttribute(pi, attributeName, attributeValue);
        return ret;
    }

    @Override
    public boolean hasPiAttribute(final XmlProcessingInstruction processingInstruction, final String attributeName)
    {
        String[] value = new String[] {null};
        return tryGetPiAttribute(processingInstruction, attributeName, value);
    }
}
