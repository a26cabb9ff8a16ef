package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Information describing part of a digital signature.
/// </summary>
public class SignatureProperties extends TextElementBase {
    // The attributes of this element with special handling.
    private String signatureId; // [Id].

    // The child elements of this element.
    private String signingTime; // <SigningTime>.
    private CertificateList signingCertificate; // <SigningCertificate>.
    private SignaturePolicy signaturePolicyIdentifier; // <SignaturePolicyIdentifier>.

    // The names of the child elements of this element as well as the names of the attributes.
    private static final NameIndex attributeNames = new NameIndex("Id", "SigningTime", "SigningCertificate",
            "SignaturePolicyIdentifier");

    /**
     * Initialises a new instance of the {@code SignatureProperties}
     * class from the attributes and children of the specified element.
     *
     * @param reader Supplies the element's contents.
     */
    public SignatureProperties(final XmlReader2 reader) {
        // One NameIndex holds both the attribute name and the child names. Index 0 is handled only
        // as an attribute and indexes 1 to 3 only as children, so a child named Id or an attribute
        // named SigningTime returns false.
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The attribute is determined by the attribute's name.
                switch (attributeNames.indexOf(name)) {
                case 0: {
                    // [Id].
                    signatureId = value;
                    break;
                }

                default: {
                    return false;
                }
                }

                return true;
            }
        });

        // The attributes are read before the children, so [Id] is already set when the children
        // are read.
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The child element is determined by the element's name.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 1: {
                    // <SigningTime>.
                    signingTime = reader.readString();

                    // An empty element has no separate end node. Running the loop on it would read
                    // on into the following nodes.
                    if (!reader.isEmptyElement()) {
                        // Collect the text up to the end element (node type 15).
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            signingTime = Strings.concat(signingTime, reader.readString());
                        }
                    }

                    break;
                }

                case 2: {
                    // <SigningCertificate>.
                    signingCertificate = new CertificateList(reader);
                    break;
                }

                case 3: {
                    // <SignaturePolicyIdentifier>.
                    signaturePolicyIdentifier = new SignaturePolicy(reader);
                    break;
                }

                default: {
                    return false;
                }
                }

                return true;
            }
        });

    }

    /**
     * Initialises a new instance of the {@code SignatureProperties}
     * class.
     */
    public SignatureProperties() {
    }

    /**
     * Write the XML element represented by this instance.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param name The name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // [Id] has no default and is written only when the input or a caller supplied one.
        if (signatureId != null) {
            writer.writeAttributeUri("Id", signatureId);
        }

        if (signingTime != null) {
            // Children are written with the fixed prefix xd, whatever prefix this element uses.
            writeTextElement("xd", writer, "SigningTime", signingTime, false);
        }

        if (signingCertificate != null) {
            signingCertificate.writeElement("xd", writer, "SigningCertificate");
        }

        if (signaturePolicyIdentifier != null) {
            signaturePolicyIdentifier.writeElement("xd", writer, "SignaturePolicyIdentifier");
        }

        writer.writeEndElement();
    }

    /**
     * Adds a <SigningCertificate> child element.
     *
     * @return The added element.
     */
    public final CertificateList addSigningCertificate() {
        // This throws if a <SigningCertificate> already exists, whether it was read from the input
        // or added earlier. No method here removes one.
        if (signingCertificate != null) {
            throw new Exception("Only one <signingCertificate> element can be added.");
        }

        signingCertificate = new CertificateList();
        return signingCertificate;
    }

    /**
     * Adds a <SignaturePolicyIdentifier> child element.
     *
     * @return The added element.
     */
    public final SignaturePolicy addSignaturePolicyIdentifier() {
        if (signaturePolicyIdentifier != null) {
            throw new Exception("Only one <signaturePolicyIdentifier> element can be added.");
        }

        signaturePolicyIdentifier = new SignaturePolicy();
        return signaturePolicyIdentifier;
    }

    /**
     * Sets the value of the <SigningTime> child element.
     */
    public final void setSigningTime(String value) {
        // null removes <SigningTime> from the output, and an empty string still writes the
        // element.
        signingTime = value;
    }
}
