/*
 * Wraps an optional single ctrlPr child, held as a RunElement that is either parsed from XML or
 * created once through createControlProperties, and writes it back under the m prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ControlPropertiesElement4 extends TextElementBase {

    private RunElement controlProperties;
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "ctrlPr"
    );

    public ControlPropertiesElement4(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 childReader) {
                String value = reader.getLocalName();

                // Only ctrlPr is accepted; any other name returns false, and a second ctrlPr
                // replaces the first.
                switch (ATTRIBUTES.indexOf(value)) {
                    case 0:
                        controlProperties = new RunElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public ControlPropertiesElement4() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Without a ctrlPr the element is written with no children.
        if (controlProperties != null) {
            controlProperties.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    //region Management of <ctrlPr> element

    public final RunElement createControlProperties() {
        // Throws if a ctrlPr already exists, including one read by the parsing constructor, so an
        // existing value is never silently replaced.
        if (controlProperties != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ctrlPr> element can be added.");

        controlProperties = new RunElement();

        return controlProperties;
    }

    //endregion

    public final RunElement getControlProperties() {
        return controlProperties;
    }
}
