/*
 * Holds the children of one chart element (idx, invertIfNegative, marker, bubble3D, explosion,
 * spPr, pictureOptions, extLst) as typed fields. The reader constructor fills them in one forward
 * pass over the XML. The add methods create a missing child for a caller to fill. writeElement
 * emits every set field under the c prefix, between the element's opening call and its
 * writeEndElement. Reading and writing share no state beyond these fields, so whatever the reader
 * or an add method stored is what gets written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartDataPoint extends TextElementBase {
    private IntegerValue2 idx;
    private VaryColors invertIfNegative;
    private ChartMarker marker;
    private VaryColors bubble3D;
    private IntegerValue2 explosion;
    private ShapeProperties6 shapeProperties;
    private FallbackElement pictureOptions;
    private ExtensionList2 extList;
    /**
     * Positions in this table are the case labels in the constructor's switch, so adding or
     * reordering a name means renumbering those cases; the default case skips any index outside 0
     * to 7.
     */
    private static final NameIndex elementNames = new NameIndex(new String[]{"idx", "invertIfNegative", "marker", "bubble3D", "explosion", "spPr", "pictureOptions", "extLst"});

    /**
     * An empty element has no children to read, so it returns at once and leaves every child field
     * null. Otherwise each child element is handed to the constructor of its field's type, and a
     * child that appears twice keeps only the last one read.
     */
    public ChartDataPoint(XmlReader2 reader) {
        if (reader.isEmptyElement()) {
            return;
        }
        // r is set when the reader already stands on the next node and must not read again
        boolean r = false;
        // The start element's local name is kept so the loop can tell this element's own closing
        // node, which ends reading, from other nodes.
        String elementName = reader.getLocalName();
        // When r is set and the reader is not at its end, the current node is handled without
        // advancing. Otherwise read moves on, and the loop stops when read returns false.
        while (r && !reader.isEof() || reader.read()) {
            r = false;
            // Only a node of type 15 whose local name matches the start element reaches the return
            // below. Nodes of type 15 with other names, and any node type other than 1, are passed
            // over without action.
            if (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName)) {
                if (reader.getNodeType() == 1) {
                    switch (elementNames.indexOf(reader.getLocalName())) {
                        case 0:
                            idx = new IntegerValue2(reader);
                            break;
                        case 1:
                            invertIfNegative = new VaryColors(reader);
                            break;
                        case 2:
                            marker = new ChartMarker(reader);
                            break;
                        case 3:
                            bubble3D = new VaryColors(reader);
                            break;
                        case 4:
                            explosion = new IntegerValue2(reader);
                            break;
                        case 5:
                            shapeProperties = new ShapeProperties6(reader);
                            break;
                        case 6:
                            pictureOptions = new FallbackElement(reader);
                            // After FallbackElement has read its element, r is set so the node the
                            // reader now stands on is handled next instead of being passed by
                            // another read.
                            r = true;
                            break;
                        case 7:
                            extList = new ExtensionList2(reader);
                            break;
                        default:
                            // An unknown child is skipped whole, and r is set because the reader
                            // then already stands on the following node.
                            reader.skip();
                            r = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Only idx is created, so a new point written without further calls produces the element with
     * just its idx child.
     */
    public ChartDataPoint() {
        idx = new IntegerValue2();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Children come out in this fixed order whatever order they were read in, and each
        // optional one is written only when its field is set.
        writer.writeAttributeValue(prefix, name, null);
        idx.writeElement("c", writer, "idx");
        if (invertIfNegative != null) {
            invertIfNegative.writeElement("c", writer, "invertIfNegative");
        }
        if (marker != null) {
            marker.writeElement("c", writer, "marker");
        }
        if (bubble3D != null) {
            bubble3D.writeElement("c", writer, "bubble3D");
        }
        if (explosion != null) {
            explosion.writeElement("c", writer, "explosion");
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("c", writer, "spPr");
        }
        if (pictureOptions != null) {
            pictureOptions.writeElement("c", writer, "pictureOptions");
        }
        if (extList != null) {
            extList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Each add method throws when its child already exists, so a child set by the reader
     * constructor or an earlier call cannot be replaced this way. The new, empty object is
     * returned for the caller to fill.
     */
    public final VaryColors addInvertIfNegative() {
        if (invertIfNegative != null) {
            throw new Exception("Only one <invertIfNegative> element can be added.");
        }
        invertIfNegative = new VaryColors();
        return invertIfNegative;
    }

    public final ChartMarker addMarker() {
        if (marker != null) {
            throw new Exception("Only one <marker> element can be added.");
        }
        marker = new ChartMarker();
        return marker;
    }

    public final VaryColors addBubble3D() {
        if (bubble3D != null) {
            throw new Exception("Only one <bubble3D> element can be added.");
        }
        bubble3D = new VaryColors();
        return bubble3D;
    }

    public final IntegerValue2 addExplosion() {
        if (explosion != null) {
            throw new Exception("Only one <explosion> element can be added.");
        }
        explosion = new IntegerValue2();
        return explosion;
    }

    public final ShapeProperties6 addShapeProperties() {
        if (shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties6();
        return shapeProperties;
    }

    /**
     * The cast throws ClassCastException unless value is a FallbackElement. A null passes the cast
     * and clears the field, which drops pictureOptions from the output.
     */
    public final void setPictureOptions(XmlDocumentWrapper value) {
        pictureOptions = (FallbackElement) value;
    }

    /**
     * Same cast rule as setPictureOptions, here requiring an ExtensionList2 for extLst.
     */
    public final void setExtList(ItemGroup value) {
        extList = (ExtensionList2) value;
    }

    /**
     * Getters return the stored objects themselves, so changes made through them appear in the
     * next writeElement.
     */
    public final IntegerValue2 getIdx() {
        return idx;
    }

    public final VaryColors getInvertIfNegative() {
        return invertIfNegative;
    }

    public final ChartMarker getMarker() {
        return marker;
    }

    public final VaryColors getBubble3D() {
        return bubble3D;
    }

    public final IntegerValue2 getExplosion() {
        return explosion;
    }

    public final ShapeProperties6 getShapeProperties() {
        return shapeProperties;
    }

    public final FallbackElement getPictureOptions() {
        return pictureOptions;
    }

    /**
     * The field is stored as ExtensionList2 but handed out as ItemGroup.
     */
    public final ItemGroup getExtList() {
        return extList;
    }
}
