/*
 * Holds a URI attribute and two child elements, CertDigest and IssuerSerial, read through one
 * NameIndex whose index 0 serves the attribute and indices 1 and 2 the children. On write the URI
 * appears only when set. Both children are always written under the xd prefix in that order, so
 * both must be non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SignatureKeyInfoElement extends TextElementBase
{
    private String uri;

    private DigestInfo certDigest;
    private X509DataElement issuerSerial;

    private static final NameIndex NAMES = new NameIndex(
            "URI", "CertDigest", "IssuerSerial"
    );

    public SignatureKeyInfoElement(final XmlReader2 reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Child names that arrive as attributes match index 1 or 2 here and fall through
                // as unhandled.
                switch (NAMES.indexOf(name))
                {
                    case 0:
                        uri = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                switch (NAMES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        certDigest = new DigestInfo(reader);
                        return true;
                    case 2:
                        issuerSerial = new X509DataElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public SignatureKeyInfoElement()
    {
        // Supplies both children so that a newly built instance meets writeElement's needs; the
        // getters return these same fields for callers to fill in.
        certDigest = new DigestInfo();
        issuerSerial = new X509DataElement();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);

        if (uri != null)
            writer.writeAttributeUri("URI", uri);

        certDigest.writeElement("xd", writer, "CertDigest");
        issuerSerial.writeElement("xd", writer, "IssuerSerial");

        writer.writeEndElement();
    }

    public final DigestInfo getCertDigest()
    {
        return certDigest;
    }

    public final X509DataElement getIssuerSerial()
    {
        return issuerSerial;
    }
}
