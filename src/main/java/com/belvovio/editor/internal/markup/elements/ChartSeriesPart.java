/*
 * Holds the optional child elements of a chart markup element: layout, tx, numFmt, spPr, txPr and
 * extLst. The reading constructor fills each field from the matching child as readChildren walks
 * them. writeElement emits whichever fields are set, each under the "c" prefix and in the fixed
 * order of the fields, whatever order they were read in. A child that appears twice leaves the
 * later one in its field. The tx and txPr children are built through create methods that allow one
 * of each, while the others are replaced freely through setters.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartSeriesPart
        extends TextElementBase {
    private ChartLayout2 layout;
    private ChartText text;
    private NumFmtElement numberFormat;
    private ShapeProperties6 shapeProperties;
    private TextBody textProperties;
    private ExtensionList2 extensionList;

    /**
     * Positions in this table are the case labels in the constructor's switch, so inserting or
     * reordering a name changes which field a child lands in.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "layout",
            "tx",
            "numFmt",
            "spPr",
            "txPr",
            "extLst"
    );

    public ChartSeriesPart(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Each recognised child becomes its own element object parsed from the reader;
                // unrecognised names return false and are left to readChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: // layout
                        layout = new ChartLayout2(reader);
                        break;
                    case 1: // tx
                        text = new ChartText(reader);
                        break;
                    case 2: // numFmt
                        numberFormat = new NumFmtElement(reader);
                        break;
                    case 3: // spPr
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 4: // txPr
                        textProperties = new TextBody(reader);
                        break;
                    case 5: // extLst
                        extensionList = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ChartSeriesPart() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		// Paired with endElement at the end; every child that is present is written between the
		// two, and null ones are skipped.
		writer.writeAttributeValue(prefix, localName, null);

        if (layout != null){
            layout.writeElement("c", writer, "layout");
        }
        if (text != null){
        		text.writeElement("c", writer, "tx");
        }
        if (numberFormat != null){
        		numberFormat.writeElement("c", writer, "numFmt");
        }
        if (shapeProperties != null){
        		shapeProperties.writeElement("c", writer, "spPr");
        }
        if (textProperties != null){
            textProperties.writeElement("c", writer, "txPr");
        }
        if (extensionList != null){
        		extensionList.writeElement("c", writer, "extLst");
        }

		writer.endElement();
    }

    public final void setLayout(ChartLayout2 value){
        layout = value;
    }

    /**
     * Builds an empty ChartText and stores it; calling it again, or after a tx child was read,
     * throws, so a caller that may already have one should check getText first.
     */
    public final ChartText createText(){
        if (text != null){
            throw new Exception("Only one <tx> element can be added.");
        }
        text = new ChartText();
        return text;
    }

    public final void setNumberFormat(NumFmtElement value){
        numberFormat = value;
    }

    public final void setShapeProperties(ShapeProperties6 value){
        shapeProperties = value;
    }

    public final TextBody createTextProperties(){
        if (textProperties != null){
            throw new Exception("Only one <txPr> element can be added.");
        }
        textProperties = new TextBody();
        return textProperties;
    }

    /**
     * Casts to ExtensionList2, so any other kind of ItemGroup fails with ClassCastException; null
     * clears the list so that no extLst is written.
     */
    public final void setExtensionList(ItemGroup value){
        extensionList = (ExtensionList2) value;
    }

    public final ChartLayout2 getLayout(){
        return layout;
    }

    public final ChartText getText(){
        return text;
    }

    public final NumFmtElement getNumberFormat(){
        return numberFormat;
    }

    public final ShapeProperties6 getShapeProperties(){
        return shapeProperties;
    }

    public final TextBody getTextProperties(){
        return textProperties;
    }

    public final ItemGroup getExtensionList(){
        return extensionList;
    }
}
