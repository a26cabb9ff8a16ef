/*
 * Reads and writes a qualifying properties element with Target and Id attributes and at most one
 * SignedProperties child. The reading constructor takes the attributes, then looks for the child
 * through the same name index; addSignedProperties builds the child in code. writeElement always
 * uses the xd prefix with its fixed namespace, whatever prefix argument is passed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class QualifyingProperties extends TextElementBase {
    private String target;
    private String id;
    private SignatureDetailsElement signedProperties;

    /**
     * The first two names are attributes and the third is a child element; the reading code relies
     * on these positions.
     */
    private static final NameIndex attributeNames = new NameIndex("Target", "Id", "SignedProperties");

    public QualifyingProperties(XmlReader2 reader) {
        final XmlReader2 xml = reader;
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // Target
                        target = value;
                        return true;

                    case 1: // Id
                        id = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                switch (attributeNames.indexOf(xml.getLocalName())) {
                    case 2: // SignedProperties
                        QualifyingProperties.this.signedProperties = new SignatureDetailsElement(xml);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public QualifyingProperties() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue("xd", name, "http://uri.etsi.org/01903/v1.3.2#");

        // The signature namespace is declared as the default namespace only when the writer cannot
        // already resolve it, so an existing binding is reused.
        if (writer.resolveUri("http://www.w3.org/2000/09/xmldsig#") == null) {
            writer.writeNamespacedAttribute("xmlns", "", null, "http://www.w3.org/2000/09/xmldsig#");
        }

        // Target is passed to the writer unconditionally, unlike Id, which is written only when
        // set.
        writer.writeAttributeUri("Target", target);

        if (id != null) {
            writer.writeAttributeUri("Id", id);
        }

        if (signedProperties != null) {
            signedProperties.writeElement("xd", writer, "SignedProperties");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if a SignedProperties child already exists, whether it was read from XML or added
     * before; otherwise creates an empty one and returns it to be filled.
     */
    public final SignatureDetailsElement addSignedProperties() {
        if (signedProperties != null) {
            throw new Exception("Only one <signedProperties> element can be added.");
        }

        return signedProperties = new SignatureDetailsElement();
    }

    public final void setTarget(String value) {
        target = value;
    }
}
