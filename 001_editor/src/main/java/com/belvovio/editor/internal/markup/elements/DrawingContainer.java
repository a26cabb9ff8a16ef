/*
 * Holds one drawing anchor: a "from" position, an "ext" size and at most one shape, read from XML
 * children and written back under the "cdr" prefix. The parsing constructor looks up each child's
 * local name in the shared attributeNames table and keeps the matching child objects. writeElement
 * emits from, ext and then the shape, always in that order. The shape is stored as a NamedObject
 * that pairs its element name with its object, and writeElement looks that name up in the same
 * table to pick the cast, so the table's order ties reading and writing together.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DrawingContainer extends TextElementBase
{
    private Point2 from;
    private ShapeExtent ext;
    /**
     * Only the last shape child read survives, since each of the five shape cases overwrites this
     * field.
     */
    private NamedObject shape; // sp | grpSp | graphicFrame | cxnSp | pic

    /**
     * Indices 0 and 1 are the position children and 2 to 6 are the shape kinds; both switches
     * below hard-code these positions, so reordering the list breaks parsing and writing alike.
     */
    private final static NameIndex attributeNames = new NameIndex(
            "from",
            "ext",
            "sp",
            "grpSp",
            "graphicFrame",
            "cxnSp",
            "pic"
    );

    public DrawingContainer(final XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0: // from
                        from = new Point2(reader);
                        break;
                    case 1: // ext
                        ext = new ShapeExtent(reader);
                        break;
                    case 2: // sp
                        shape = new NamedObject("sp", new Shape2(reader));
                        break;
                    case 3: // grpSp
                        shape = new NamedObject("grpSp", new GroupShape4(reader));
                        break;
                    case 4: // graphicFrame
                        shape = new NamedObject("graphicFrame", new GraphicFrame(reader));
                        break;
                    case 5: // cxnSp
                        shape = new NamedObject("cxnSp", new ConnectorElement(reader));
                        break;
                    case 6: // pic
                        shape = new NamedObject("pic", new PictureShape4(reader));
                        break;
                    default:
                        // Returning false reports the child as not handled by this filter.
                        return false;
                }
                return true;
            }
        });
    }

    public DrawingContainer()
    {
        // writeElement dereferences from and ext without checks, so a container built from scratch
        // starts with both set.
        from = new Point2();
        ext = new ShapeExtent();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(prefix, elementName, null);

        // Write children.
        from.writeElement("cdr", writer, "from");
        // Children always use the "cdr" prefix, whatever prefix the element itself was given.
        ext.writeElement("cdr", writer, "ext");

        if (shape != null) {
            // A stored name outside indices 2 to 6 matches no case, so the shape is left out of
            // the output.
            switch (attributeNames.indexOf(shape.getName())) {
                case 2:  // sp
                    ((Shape2) shape.getValue()).writeElement("cdr", writer, shape.getName());
                    break;
                case 3: // grpSp
                    ((GroupShape4) shape.getValue()).writeElement("cdr", writer, shape.getName());
                    break;
                case 4: // graphicFrame
                    ((GraphicFrame) shape.getValue()).writeElement("cdr", writer, shape.getName());
                    break;
                case 5: // cxnSp
                    ((ConnectorElement) shape.getValue()).writeElement("cdr", writer, shape.getName());
                    break;
                case 6: // pic
                    ((PictureShape4) shape.getValue()).writeElement("cdr", writer, shape.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject getShape() {
        return shape;
    }

}
