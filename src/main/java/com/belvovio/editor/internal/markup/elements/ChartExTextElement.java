/*
 * Holds a chart text element with up to four optional children: text content, shape properties,
 * text properties and an extension list. They are filled either by parsing an XmlReader2 or
 * through the setters and add methods. writeElement emits the non-null children in a fixed order
 * with the "cx" prefix, so the output order does not depend on the input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartExTextElement extends TextElementBase {
    private ContentChoice text;
    private ShapeProperties6 shapeProperties;
    private TextBody textProperties;
    private ExtensionList5 extensionList;
    /**
     * Position in this list is the case number in the reading constructor's switch: "tx" is 0,
     * "spPr" 1, "txPr" 2 and "extLst" 3.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("tx", "spPr", "txPr",
                                                                              "extLst");

    public ChartExTextElement(XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 node) {
                // Each recognised child replaces the field it maps to, so a child that appears
                // twice keeps only its last occurrence; any other name returns false and is not
                // stored here.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    text = new ContentChoice(reader);
                    break;
                case 1:
                    shapeProperties = new ShapeProperties6(reader);
                    break;
                case 2:
                    textProperties = new TextBody(reader);
                    break;
                case 3:
                    extensionList = new ExtensionList5(reader);
                    break;
                default:
                    return false;
                }

                return true;
            }
        });
    }

    public ChartExTextElement() {
    }

    /**
     * Children are written as tx, spPr, txPr, extLst between the opening call and writeEndElement;
     * null fields are skipped, so a freshly constructed instance writes an empty element.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        if (this.text != null)
            this.text.writeElement("cx", writer, "tx");
        if (this.shapeProperties != null)
            this.shapeProperties.writeElement("cx", writer, "spPr");
        if (this.textProperties != null)
            this.textProperties.writeElement("cx", writer, "txPr");
        if (this.extensionList != null)
            this.extensionList.writeElement("cx", writer, "extLst");

        writer.writeEndElement();
    }

    public final void setText(ContentChoice value) {
        this.text = value;
    }

    /**
     * Unlike setText and setExtensionList, which overwrite freely, this creates an empty
     * ShapeProperties6 for the caller to fill, and throws if one is already present, whether it
     * came from parsing or from an earlier call.
     */
    public final ShapeProperties6 addShapeProperties() {
        if (this.shapeProperties != null)
            throw new Exception("Only one <spPr> element can be added.");
        else {
            this.shapeProperties = new ShapeProperties6();
            return this.shapeProperties;
        }
    }

    public final TextBody addTextProperties() {
        if (this.textProperties != null)
            throw new Exception("Only one <txPr> element can be added.");
        else {
            this.textProperties = new TextBody();
            return this.textProperties;
        }
    }

    public final void setExtensionList(ExtensionList5 value) {
        this.extensionList = value;
    }

    public final ContentChoice getText() {
        return this.text;
    }

    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }

    public final TextBody getTextProperties() {
        return this.textProperties;
    }

    public final ExtensionList5 getExtensionList() {
        return this.extensionList;
    }
}
