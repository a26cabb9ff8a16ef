/*
 * Models a diagram element that carries a name attribute and optional 3D scene, 3D shape, text
 * properties, style references and extension list children. One NameIndex serves both passes:
 * index 0 matches the name attribute, and indices 1 to 5 match child elements. writeElement always
 * passes the name attribute, then writes the children that are present under the "dgm" prefix in a
 * fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DiagramElement extends TextElementBase {
    public DiagramElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                // Only index 0 is accepted here, so a child element name that appears as an
                // attribute is not stored.
                switch (ELEMENT_NAMES.indexOf(attrName)) {
                    case 0:
                        name = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Index 0 has no case here, so a child element called name is declined like any
                // unknown child.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        scene3d = new Scene3D2(reader);
                        break;
                    case 2:
                        sp3d = new Shape3D(reader);
                        break;
                    case 3:
                        txPr = new Shape3DChoice(reader);
                        break;
                    case 4:
                        style = new StyleReferences(reader);
                        break;
                    case 5:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DiagramElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Unlike the children, the name attribute reaches the writer with no null check, and name
        // is only ever set by the reading constructor.
        writer.writeAttributeUri("name", name);

        if (scene3d != null) scene3d.writeElement("dgm", writer, "scene3d");
        if (sp3d != null) sp3d.writeElement("dgm", writer, "sp3d");
        if (txPr != null) txPr.writeElement("dgm", writer, "txPr");
        if (style != null) style.writeElement("dgm", writer, "style");
        if (extLst != null) extLst.writeElement("dgm", writer, "extLst");
        writer.writeEndElement();
    }

    private String name;
    private Scene3D2 scene3d;
    private Shape3D sp3d;
    private Shape3DChoice txPr;
    private StyleReferences style;
    private ExtensionList3 extLst;

    public final String getName() { return name; }

    public final StyleReferences getStyle() { return style; }

    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            new String[] {"name", "scene3d", "sp3d", "txPr", "style", "extLst"});
}
