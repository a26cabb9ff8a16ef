/*
 * Models an element with Id and Target attributes and at most one SignatureTime child and one
 * SignatureInfoV1 child. The reader constructor takes the two attributes first, then walks the
 * children and builds a DigitalSignatureInfo or a CadEntity according to each child's local name.
 * The children can also be created through the add methods, each of which refuses a second
 * instance. writeElement emits the attributes and then any children that are present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SignatureReference extends TextElementBase {

    private String relationshipId;
    private String target;
    private DigitalSignatureInfo signatureTime;
    private CadEntity signatureInfoV1;

    /**
     * One index covers both kinds of name: positions 0 and 1 are attributes, matched only in the
     * attribute handler, and positions 2 and 3 are child element names, matched only in the child
     * filter.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Id", "Target", "SignatureTime", "SignatureInfoV1");

    public SignatureReference(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        relationshipId = value;
                        return true;
                    case 1:
                        target = value;
                        return true;
                }
                return false;
            }
        });
        // Children whose names are not SignatureTime or SignatureInfoV1 return false, which leaves
        // them to readChildren.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // child elements are read from the constructor's reader
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        // Each child object is built from the reader while it is positioned on
                        // that child element.
                        signatureTime = new DigitalSignatureInfo(reader);
                        return true;
                    case 3:
                        signatureInfoV1 = new CadEntity(reader);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Nothing is defaulted, so all four fields start as null.
     */
    public SignatureReference() {

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (relationshipId != null)
            writer.writeAttributeUri("Id", relationshipId);
        // Target is written without a null check, whereas Id is skipped when it is null.
        writer.writeAttributeUri("Target", target);
        // Children follow the attributes because XML attributes must be written before any child
        // content.
        if (signatureTime != null)
            signatureTime.writeElement("", writer, "SignatureTime");
        if (signatureInfoV1 != null)
            signatureInfoV1.writeElement("", writer, "SignatureInfoV1");
        writer.writeEndElement();
    }

    /**
     * Returns the new child so the caller can fill it in; a second call while a child exists
     * throws instead of replacing it.
     */
    public final DigitalSignatureInfo addSignatureTime() {
        if (signatureTime != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <signatureTime> element can be added.");

        return signatureTime = new DigitalSignatureInfo();
    }

    public final CadEntity addSignatureInfoV1() {
        if (signatureInfoV1 != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <signatureInfoV1> element can be added.");

        return signatureInfoV1 = new CadEntity();
    }

    public final String getRelationshipId() {
        return relationshipId;
    }

    public final void setRelationshipId(String value) {
        relationshipId = value;
    }

    public final void setTarget(String value) {
        target = value;
    }

    public final DigitalSignatureInfo getSignatureTime() {
        return signatureTime;
    }

    public final CadEntity getSignatureInfoV1() {
        return signatureInfoV1;
    }

}
