/*
 * Represents a graphic frame that holds non-visual properties, a 2D transform, the graphic data
 * and an optional extension set, parsed from child elements and written back for the presentation
 * namespace. The reader constructor fills each field from the child with the matching local name.
 * The no-argument constructor builds the three required parts up front. writeElement writes those
 * three every time and the extension set only when present. Getters expose the fields through the
 * types GraphicData3 declares.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class GraphicFrame2 extends GraphicData3 {
    /**
     * Must be non-null before writeElement, which calls it without a check; the same holds for
     * transform and graphic.
     */
    private NonVisualProperties nonVisualProps;
    private Transform2D transform;
    private GraphicData2 graphic;
    private ExtensionSet extensions;

    private static final NameIndex childNames = new NameIndex(
        "nvGraphicFramePr", "xfrm", "graphic", "extLst"
    );

    public GraphicFrame2(final XmlReader2 reader){
        super();
        readChildren(
            reader,
            new TextElementBase.NodeFilter2() {
                @Override
                public boolean accept(final XmlReader2 node) {
                    // A repeated child replaces the earlier value, and a child absent from the
                    // input leaves its field null.
                    switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        nonVisualProps = new NonVisualProperties(reader);
                        break;
                    case 1:
                        transform = new Transform2D(reader);
                        break;
                    case 2:
                        graphic = new GraphicData2(reader);
                        break;
                    case 3:
                        extensions = new ExtensionSet(reader);
                        break;
                    default:
                        return false;
                    }
                    return true;
                }
            }
        );
    }

    public GraphicFrame2(){
        this.nonVisualProps = new NonVisualProperties();
        this.transform = new Transform2D();
        this.graphic = new GraphicData2();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // declare the presentation namespace unless it is already bound to "p"
        if (!"p".equals(writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, localName, null);
        }

        // Children use the fixed prefixes "p" and "a" whatever prefix was passed in.
        nonVisualProps.writeElement("p", writer, "nvGraphicFramePr");
        transform.writeElement("p", writer, "xfrm");
        graphic.writeElement("a", writer, "graphic");
        if (extensions != null){
            extensions.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public void setExtLst(ItemGroup extLst) {
        // The cast accepts only an ExtensionSet or null; any other ItemGroup throws
        // ClassCastException. Passing null stops extLst from being written.
        this.extensions = (ExtensionSet) extLst;
    }

    @Override
    public ElementBase getNonVisualProperties() {
        return nonVisualProps;
    }
    
    @Override
    public Transform2D getShapeProperties() {
        return transform;
    }

    @Override
    public GraphicData2 getGraphic() {
        return graphic;
    }

    @Override
    public ItemGroup getExtLst() {
        return extensions;
    }
}
