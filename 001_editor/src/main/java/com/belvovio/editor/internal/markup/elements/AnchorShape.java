/*
 * Reads and writes an anchored drawing element made of a from point, a to point and at most one
 * shape child of five possible kinds. The reader constructor fills the fields from child elements.
 * The no-argument constructor creates empty points and leaves the shape for parseLong to add
 * later. writeElement emits from, to and then the shape. Each shape is kept in a NamedObject whose
 * name is its element name, and the writer uses that name to pick the cast for the value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnchorShape extends TextElementBase {

    private Point2 from;
    private Point2 to;
    private NamedObject shape;
    /**
     * Positions in this list are the case numbers used by every switch in the class. Positions 0
     * and 1 are the points and 2 to 6 are the shape kinds, so reordering the entries breaks
     * reading, writing and parseLong together.
     */
    private static final NameIndex elementNames = new NameIndex("from", "to", "sp", "grpSp", "graphicFrame", "cxnSp", "pic");

    public AnchorShape() {

        this.from = new Point2();
        this.to = new Point2();
    }

    public AnchorShape(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child replaces the earlier one, so the last from, to or shape in the
                // input wins. Any other name returns false and is left to readChildren.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        AnchorShape.this.from = new Point2(reader);
                        break;
                    case 1:
                        AnchorShape.this.to = new Point2(reader);
                        break;
                    case 2:
                        AnchorShape.this.shape = new NamedObject("sp", new Shape2(reader));
                        break;
                    case 3:
                        AnchorShape.this.shape = new NamedObject("grpSp", new GroupShape4(reader));
                        break;
                    case 4:
                        AnchorShape.this.shape = new NamedObject("graphicFrame", new GraphicFrame(reader));
                        break;
                    case 5:
                        AnchorShape.this.shape = new NamedObject("cxnSp", new ConnectorElement(reader));
                        break;
                    case 6:
                        AnchorShape.this.shape = new NamedObject("pic", new PictureShape4(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // Only the element itself uses the caller's prefix; its children are always written with
        // cdr. The endElement call at the end pairs with this call.
        writer.writeAttributeValue(prefix, elementName, null);
        this.from.writeElement("cdr", writer, "from");
        this.to.writeElement("cdr", writer, "to");
        if (this.shape != null) {
            // The stored name decides the cast, so a value whose type does not match its name
            // fails with ClassCastException. With no shape, only the two points are written.
            switch (elementNames.indexOf(this.shape.getName())) {
                case 2:
                    ((Shape2) this.shape.getValue()).writeElement("cdr", writer, this.shape.getName());
                    break;
                case 3:
                    ((GroupShape4) this.shape.getValue()).writeElement("cdr", writer, this.shape.getName());
                    break;
                case 4:
                    ((GraphicFrame) this.shape.getValue()).writeElement("cdr", writer, this.shape.getName());
                    break;
                case 5:
                    ((ConnectorElement) this.shape.getValue()).writeElement("cdr", writer, this.shape.getName());
                    break;
                case 6:
                    ((PictureShape4) this.shape.getValue()).writeElement("cdr", writer, this.shape.getName());
                    break;
            }
        }

        writer.endElement();
    }

    /**
     * Creates an empty shape of the named kind, and only once, since a second call throws. The
     * names from and to also throw, because indexes 0 and 1 fall to the default case:
     * parseLong("from") fails with the message Wrong element: from.
     */
    public final NamedObject parseLong(String name) {
        if (this.shape != null)
            throw new Exception("Shape already is initialized.");

        switch (elementNames.indexOf(name)) {
            case 2:
                this.shape = new NamedObject("sp", new Shape2());
                break;
            case 3:
                this.shape = new NamedObject("grpSp", new GroupShape4());
                break;
            case 4:
                this.shape = new NamedObject("graphicFrame", new GraphicFrame());
                break;
            case 5:
                this.shape = new NamedObject("cxnSp", new ConnectorElement());
                break;
            case 6:
                this.shape = new NamedObject("pic", new PictureShape4());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return this.shape;
    }

    public final Point2 getFrom() {
        return this.from;
    }

    public final Point2 getTo() {
        return this.to;
    }

    public final NamedObject getShape() {
        return this.shape;
    }
}
