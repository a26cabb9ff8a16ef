/*
 * Holds four Ratio2 edges for the l, t, r and b child elements and writes them back under the "a"
 * prefix in that fixed order. The reader constructor sets only the edges present in the input,
 * while writeElement writes all four without a null check. The no-argument constructor creates all
 * four up front.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Rectangular Bounding Box
 */
public class RectangleBounds extends TextElementBase {
    private Ratio2 left;
    private Ratio2 top;
    private Ratio2 right;
    private Ratio2 bottom;

    private static final NameIndex childNames = new NameIndex("l", "t", "r", "b");

    public RectangleBounds(XmlReader2 reader) {
        super();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Children are matched by local name. A repeated name replaces the earlier edge,
                // and any other name returns false as not consumed.
                switch(childNames.indexOf(reader.getLocalName())) {
                case 0:
                    left = new Ratio2(reader);
                    break;
                case 1:
                    top = new Ratio2(reader);
                    break;
                case 2:
                    right = new Ratio2(reader);
                    break;
                case 3:
                    bottom = new Ratio2(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public RectangleBounds() {
        super();
        left = new Ratio2();
        top = new Ratio2();
        right = new Ratio2();
        bottom = new Ratio2();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        left.writeElement("a", writer, "l");
        top.writeElement("a", writer, "t");
        right.writeElement("a", writer, "r");
        bottom.writeElement("a", writer, "b");
        writer.endElement();
    }

    /**
     * The getters return the stored instances themselves, so any change made through a returned
     * object shows in the next writeElement output.
     */
    public final Ratio2 getLeft() {
        return left;
    }

    public final Ratio2 getTop() {
        return top;
    }

    public final Ratio2 getRight() {
        return right;
    }

    public final Ratio2 getBottom() {
        return bottom;
    }
}
