/*
 * Reads the two attributes of an encryption-data element into strings and writes them back. Any
 * child content is skipped on read and never kept. Neither value is parsed or checked.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EncryptionData2 extends TextElementBase {
    private String algorithmName;
    private String initialisationVector;

    /**
     * The lookup matches full prefixed names, so an attribute must be spelled with the "manifest:"
     * prefix to be stored.
     */
    private static final NameIndex names = new NameIndex("manifest:algorithm-name",
            "manifest:initialisation-vector");

    public EncryptionData2(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        EncryptionData2.this.algorithmName = value;
                        return true;
                    case 1:
                        EncryptionData2.this.initialisationVector = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Once the attributes are taken, skipElement moves past the rest of the element, so any
        // children are dropped.
        skipElement(reader);
    }

    public EncryptionData2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Both attributes are passed to the writer even when their fields are null, and the
        // writer's handling of null decides what appears in the output.
        writer.writeAttributeString("manifest:algorithm-name", this.algorithmName);
        writer.writeAttributeString("manifest:initialisation-vector", this.initialisationVector);
        writer.writeEndElement();
    }

    public final String getAlgorithmName() {
        return this.algorithmName;
    }

    public final void setAlgorithmName(String value) {
        this.algorithmName = value;
    }

    public final String getInitialisationVector() {
        return this.initialisationVector;
    }

    public final void setInitialisationVector(String value) {
        this.initialisationVector = value;
    }
}
