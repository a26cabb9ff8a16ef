/*
 * Models a color scheme element: a name attribute, up to six color-list children and an extension
 * list. Each is read from the XML reader and written back under the "dgm" prefix. The reader
 * constructor handles attributes first, then walks the child elements and builds a ColorChoice4 or
 * ExtensionList3 for each local name it knows. writeElement emits the name, then each child that
 * is non-null, in a fixed order that follows the name table rather than the input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ColorScheme3 extends TextElementBase {
    /**
     * Stays null when the attribute is absent or when the no-argument constructor is used;
     * writeElement still passes it to writeAttributeUri.
     */
    private String name;

    private ColorChoice4 fillColors;
    private ColorChoice4 lineColors;
    private ColorChoice4 effectColors;
    private ColorChoice4 textLineColors;
    private ColorChoice4 textFillColors;
    private ColorChoice4 textEffectColors;
    private ExtensionList3 extensions;

    /**
     * One table serves both passes. Index 0 is the only attribute, and indexes 1 to 7 are child
     * element names, so reordering it changes both switches.
     */
    private static final NameIndex childNames = new NameIndex(
        "name", "fillClrLst", "linClrLst", "effectClrLst",
        "txLinClrLst", "txFillClrLst", "txEffectClrLst", "extLst"
    );

    public ColorScheme3(final XmlReader2 reader) {
        super();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String localName, String value) {
                    // Only "name" (index 0) is taken as an attribute; a child element name
                    // appearing as an attribute returns false.
                    switch (childNames.indexOf(localName)) {
                    case 0:
                        name = value;
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );

        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(final XmlReader2 node) {
                    // Each known child is parsed by a constructor that is handed the reader. A
                    // repeated child name replaces the earlier object, so only the last one is
                    // kept.
                    switch (childNames.indexOf(reader.getLocalName())) {
                    case 1:
                        fillColors = new ColorChoice4(reader);
                        break;
                    case 2:
                        lineColors = new ColorChoice4(reader);
                        break;
                    case 3:
                        effectColors = new ColorChoice4(reader);
                        break;
                    case 4:
                        textLineColors = new ColorChoice4(reader);
                        break;
                    case 5:
                        textFillColors = new ColorChoice4(reader);
                        break;
                    case 6:
                        textEffectColors = new ColorChoice4(reader);
                        break;
                    case 7:
                        extensions = new ExtensionList3(reader);
                        break;
                    default:
                        // Unknown children return false and leave every field unassigned.
                        return false;
                    }
                    return true;
                }
            }
        );
    }

    /**
     * Leaves every field null, so writeElement calls writeAttributeUri with a null name and writes
     * no children.
     */
    public ColorScheme3(){
        // empty
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("name", name);

        // Children are written in this fixed order whatever order they were read in, and each only
        // when present.
        if (fillColors != null){
            fillColors.writeElement("dgm", writer, "fillClrLst");
        }

        if (lineColors != null){
            lineColors.writeElement("dgm", writer, "linClrLst");
        }

        if (effectColors != null){
            effectColors.writeElement("dgm", writer, "effectClrLst");
        }

        if (textLineColors != null){
            textLineColors.writeElement("dgm", writer, "txLinClrLst");
        }

        if (textFillColors != null){
            textFillColors.writeElement("dgm", writer, "txFillClrLst");
        }

        if (textEffectColors != null){
            textEffectColors.writeElement("dgm", writer, "txEffectClrLst");
        }

        if (extensions != null){
            extensions.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Only the name and three of the color lists have getters, and there are no setters, so values
     * come only from the reader constructor.
     */
    public final String getName() {
        return name;
    }

    public final ColorChoice4 getFillColors() {
        return fillColors;
    }

    public final ColorChoice4 getLineColors() {
        return lineColors;
    }

    public final ColorChoice4 getTextFillColors() {
        return textFillColors;
    }
}
