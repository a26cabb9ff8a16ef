/*
 * Reads and writes a diagram data reference made of a useDef boolean attribute and an optional
 * dataModel child. Attributes are read first, then children. Both steps look names up in the same
 * NameIndex, using index 0 for the attribute and index 1 for the child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DiagramDataRef extends TextElementBase {
    private boolean useDefault;
    private DiagramDataElement dataModel;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("useDef", "dataModel");

    /**
     * Both constructors start from false, so a missing useDef attribute reads as false.
     */
    private void resetDefaults() {
        this.useDefault = false;
    }

    public DiagramDataRef(XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    useDefault = XmlConvert.toBoolean(value);
                    return true;
                default:
                    return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 node) {
                // Only "dataModel" at index 1 is taken; a child element named "useDef" lands on
                // index 0 and falls to default like any unknown name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 1:
                    dataModel = new DiagramDataElement(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public DiagramDataRef() {
        this.resetDefaults();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        // useDef is written only when true, so the emitted value is always "1", and false is
        // expressed by leaving the attribute out.
        if (this.useDefault)
            writer.writeAttributeUri("useDef", this.useDefault ? "1" : "0");
        if (this.dataModel != null)
            this.dataModel.writeElement("dgm", writer, "dataModel");

        writer.writeEndElement();
    }
}
