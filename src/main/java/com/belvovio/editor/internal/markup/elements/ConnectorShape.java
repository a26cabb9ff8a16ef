/*
 * Models a connector shape with non-visual connector properties, shape properties, style
 * references and an extension list. The reading constructor fills these fields from matching child
 * elements. The no-argument constructor builds the two children that writeElement always emits.
 * writeElement outputs the children under the "p" prefix in a fixed order and skips style and the
 * extension list when they are null. The overridden accessors expose the same fields to the base
 * type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Соединительная линия.
/// </summary>
public class ConnectorShape extends PresentationPropertiesBase {
    private NonVisualConnector nvCxnSpPr;
    private ShapeProperties6 spPr;
    private StyleReferences style;
    private ExtensionSet extLst;

    /**
     * Index order fixes the cases in the reading constructor: 0 is the non-visual properties, 1
     * the shape properties, 2 the style and 3 the extension list.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "nvCxnSpPr", "spPr", "style", "extLst");

    public ConnectorShape(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // A repeated child replaces the one read earlier. Any other local name returns
                // false, which reports the node as not handled.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        nvCxnSpPr = new NonVisualConnector(reader);
                        break;
                    case 1:
                        spPr = new ShapeProperties6(reader);
                        break;
                    case 2:
                        style = new StyleReferences(reader);
                        break;
                    case 3:
                        extLst = new ExtensionSet(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Only nvCxnSpPr and spPr are created, because writeElement calls them without null checks.
     * style and extLst stay null until they are set.
     */
    public ConnectorShape() {
        nvCxnSpPr = new NonVisualConnector();
        spPr = new ShapeProperties6();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        nvCxnSpPr.writeElement("p", writer, "nvCxnSpPr");
        spPr.writeElement("p", writer, "spPr");

        if (style != null)
            style.writeElement("p", writer, "style");

        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    @Override
    public StyleReferences getColorList() {
        // Throws rather than replace an existing style, so a second call on the same shape fails.
        if (style != null)
            throw new Exception("Only one <style> element can be added.");

        style = new StyleReferences();
        return style;
    }

    @Override
    public void setExtensionList(ItemGroup value) {
        // The cast throws ClassCastException for any ItemGroup that is not an ExtensionSet.
        extLst = (ExtensionSet) value;
    }

    @Override
    public ElementContainer getShowProperties() {
        return nvCxnSpPr;
    }

    @Override
    public ShapeProperties6 getPrintProperties() {
        return spPr;
    }

    @Override
    public StyleReferences getColorMru() {
        return style;
    }

    @Override
    public ItemGroup getExtensionList() {
        return extLst;
    }

}
