/*
 * Stores a point whose x and y coordinates arrive as the text of child elements, not as
 * attributes, and writes them back as x and y children under the cdr prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Point2 extends TextElementBase {

    /**
     * NaN marks a coordinate that has not been read or set.
     */
    private double x;
    private double y;

    private static final NameIndex attributeNames = new NameIndex(
            "x", // 0
            "y" // 1
    );

    public Point2(XmlReader2 reader) {
        this.initialize();
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 x) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Advances from the start tag to its text node so that getValue returns
                        // the coordinate text.
                        reader.read();
                        Point2.this.x = TextElementBase.parseDouble(reader.getValue());
                        break;
                    case 1:
                        reader.read();
                        Point2.this.y = TextElementBase.parseDouble(reader.getValue());
                        break;
                    // Children other than x and y are rejected by returning false.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates empty point.
     */
    public Point2() {
        this.initialize();
    }

    private void initialize() {
        this.x = Double.NaN;
        this.y = Double.NaN;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, (String)null);
        // Both coordinates are always written, so an unset one is emitted as the text form of NaN.
        this.writeTextElement("cdr", writer, "x", XmlConvert.toString(this.x), false);
        this.writeTextElement("cdr", writer, "y", XmlConvert.toString(this.y), false);
        writer.endElement();
    }

    public final double getX() {
        return this.x;
    }

    public final void setX(double value) {
        this.x = value;
    }

    public final double getY() {
        return this.y;
    }

    public final void setY(double value) {
        this.y = value;
    }
}
