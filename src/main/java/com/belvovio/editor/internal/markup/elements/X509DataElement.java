/*
 * Holds the issuer name and serial number of an X509 data block. They are read from their child
 * elements or set through the setters, and written back as X509IssuerName, then X509SerialNumber.
 * Reading gathers each child's text, which may come in several pieces, by concatenation.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class X509DataElement extends TextElementBase
{
    private static final NameIndex ELEMENT_NAMES;
    private String issuerName;
    private String serialNumber;

    public X509DataElement(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                switch(X509DataElement.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Takes the first piece of text, then for a non-empty element keeps
                        // reading and appending until the reader stands on an end element; the
                        // first end element of any name stops the loop.
                        X509DataElement.this.issuerName = reader.readString();
                        if (reader.isEmptyElement() == false) {
                            // node type 15 is the end element
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                X509DataElement.this.issuerName = StringHelper.concat(X509DataElement.this.issuerName, reader.readString());
                            }
                            break;
                        }
                        break;
                    }
                    case 1: {
                        // Gathered the same way as the issuer name.
                        X509DataElement.this.serialNumber = reader.readString();
                        if (reader.isEmptyElement() == false) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                X509DataElement.this.serialNumber = StringHelper.concat(X509DataElement.this.serialNumber, reader.readString());
                            }
                            break;
                        }
                        break;
                    }
                    default: {
                        // Other children are reported as not handled and leave both fields
                        // unchanged.
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public X509DataElement() {
    }

    @Override
    public void writeElement(final String namespace, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(namespace, localName, null);
        // Written in this fixed order with an empty namespace, whatever order the input had.
        this.writeTextElement("", writer, "X509IssuerName", this.issuerName, false);
        this.writeTextElement("", writer, "X509SerialNumber", this.serialNumber, false);
        writer.writeEndElement();
    }

    /**
     * Lets a caller fill the value without a reader, for use with the no-argument constructor.
     */
    public final void setIssuerName(final String issuerName) {
        this.issuerName = issuerName;
    }

    public final void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    static {
        ELEMENT_NAMES = new NameIndex("X509IssuerName", "X509SerialNumber");
    }
}
