/*
 * Holds the three non-visual children of a picture shape: drawing properties, picture properties
 * and presentation data. They are either parsed from XML or created empty, then written back in a
 * fixed order under the p prefix. The reading constructor fills only the children present in the
 * input, while the no-arg constructor creates all three.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PictureShape extends BaseShapeElement {
    private NonVisualDrawingProps3 drawingProps;
    private PicturePropertiesElement pictureProps;
    private PresentationPicture nonVisualData;

    private static final NameIndex childKeys = new NameIndex(
            "cNvPr",
            "cNvPicPr",
            "nvPr");

    public PictureShape(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // A repeated child replaces the earlier one; names outside the table are left
                // unhandled for readChildren.
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        drawingProps = new NonVisualDrawingProps3(reader);
                        break;
                    case 1:
                        pictureProps = new PicturePropertiesElement(reader);
                        break;
                    case 2:
                        nonVisualData = new PresentationPicture(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public PictureShape() {
        drawingProps = new NonVisualDrawingProps3();
        pictureProps = new PicturePropertiesElement();
        nonVisualData = new PresentationPicture();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // All three children are written without null checks, so each must be set; an instance
        // read from XML that lacks one of them has that field null here.
        drawingProps.writeElement("p", writer, "cNvPr");
        pictureProps.writeElement("p", writer, "cNvPicPr");
        nonVisualData.writeElement("p", writer, "nvPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps3 getPrimaryChild() {
        return drawingProps;
    }

    @Override
    public PicturePropertiesElement getSecondaryChild() {
        return pictureProps;
    }

    @Override
    public PresentationPicture getExtension() {
        return nonVisualData;
    }
}
