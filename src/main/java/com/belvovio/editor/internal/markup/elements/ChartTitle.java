/*
 * Models a chart title made of up to six optional children, each kept in its own field and null
 * when absent. The reading constructor fills fields from matching child elements. Callers can also
 * build a title through the add methods, each of which creates its child only once, or through the
 * setters, which replace freely. writeElement emits the element under the given prefix, then each
 * present child under the c prefix in the fixed order tx, layout, overlay, spPr, txPr, extLst.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartTitle extends TextElementBase  {
    private ChartText text;                // <tx> - Chart Text
    private ChartLayout2 layout;             // <layout>
    private VaryColors overlay;            // <overlay>  - whether to overlay title over plot area
    private ShapeProperties6 shapeProperties;     // <spPr> - Shape Properties
    private TextBody textProperties;     // <txPr> - Text Properties
    private ExtensionList2 extensionList;       // <extLst> - Chart Extensibility

    /**
     * Positions 0 to 5 are the case numbers in the reading switch, so reordering this list
     * requires renumbering those cases.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "tx",
            "layout",
            "overlay",
            "spPr",
            "txPr",
            "extLst");

    public ChartTitle(final XmlReader2 reader) {
        // A matching child replaces its field, so a second <tx> silently overwrites the first
        // instead of throwing as addText does.
        this.readChildren(reader, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0:
                        text = new ChartText(reader);
                        break;
                    case 1:
                        layout = new ChartLayout2(reader);
                        break;
                    case 2:
                        overlay = new VaryColors(reader);
                        break;
                    case 3:
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 4:
                        textProperties = new TextBody(reader);
                        break;
                    case 5:
                        extensionList = new ExtensionList2(reader);
                        break;
                    default:
                        // Unknown child names return false and are left to readChildren.
                        return false;
                }

                return true;
            }

        });
    }

    /**
     * Leaves every field null, so writing a new instance emits an empty title element.
     */
    public ChartTitle() {
    }

    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {
        // namespace
        writer.writeAttributeValue(prefix, name, null);

        // elements
        if (this.text != null) {
            // Present children are written in this order regardless of the order they were read
            // in.
            this.text.writeElement("c", writer, "tx");
        }

        if (this.layout != null) {
            this.layout.writeElement("c", writer, "layout");
        }

        if (this.overlay != null) {
            this.overlay.writeElement("c", writer, "overlay");
        }

        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("c", writer, "spPr");
        }

        if (this.textProperties != null) {
            this.textProperties.writeElement("c", writer, "txPr");
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("c", writer, "extLst");
        }

        // end
        writer.endElement();
    }

    /**
     * Adds a Text.
     */
    public final ChartText addText() {
        // Each add method throws the imported Exception type when its slot is already filled, so
        // it creates at most one child per slot. The returned object is the stored one, so the
        // caller fills it in place.
        if (this.text != null)
            throw new Exception("Only one <tx> element can be added.");

        this.text = new ChartText();
        return this.text;
    }

    /**
     * Sets the Text.
     */
    public final void setText(final ChartText text) {
        // Replaces the slot without the add check. Passing null clears it, and writeElement then
        // skips <tx>.
        this.text = text;
    }

    /**
     * Adds a Layout.
     */
    public final ChartLayout2 addLayout() {
        if (this.layout != null)
            throw new Exception("Only one <layout> element can be added.");

        this.layout = new ChartLayout2();
        return this.layout;
    }

    /**
     * Adds an Overlay.
     */
    public final VaryColors addOverlay() {
        if (this.overlay != null)
            throw new Exception("Only one <overlay> element can be added.");

        this.overlay = new VaryColors();
        return this.overlay;
    }

    /**
     * Adds an ShapeProperties.
     */
    public final ShapeProperties6 addShapeProperties() {
        if (this.shapeProperties != null)
            throw new Exception("Only one <spPr> element can be added.");

        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    /**
     * Adds an TextProperties.
     */
    public final TextBody addTextProperties() {
        if (this.textProperties != null)
            throw new Exception("Only one <txPr> element can be added.");

        this.textProperties = new TextBody();
        return this.textProperties;
    }

    /**
     * Sets the ExtensionList.
     */
    public final void setExtensionList(final ItemGroup extensionList) {
        // The cast means the argument must be an ExtensionList2 or null; any other ItemGroup type
        // throws ClassCastException.
        this.extensionList = (com.belvovio.editor.internal.markup.elements.ExtensionList2)extensionList;
    }

    public final ChartText getText() {
        return this.text;
    }

    public final ChartLayout2 getLayout() {
        return this.layout;
    }

    public final VaryColors getOverlay() {
        return this.overlay;
    }

    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }

    public final TextBody getTextProperties() {
        return this.textProperties;
    }

    public final ItemGroup getExtensionList() {
        return this.extensionList;
    }
}
