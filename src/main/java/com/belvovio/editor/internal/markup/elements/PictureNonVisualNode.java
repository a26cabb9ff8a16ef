/*
 * Models the non-visual properties of a picture: a drawing-properties part and a
 * picture-properties part. The reader constructor reads the cNvPr and cNvPicPr children, and
 * writeElement always writes both under the "cdr" prefix, cNvPr first. The two parts are also
 * exposed through the base class's primary and secondary child accessors.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Local non-visual properties
 */
public class PictureNonVisualNode
    extends BaseShapeElement
{
    private NonVisualDrawingProps3 nonVisualProps; // Specifies non-visual drawing properties
    private PicturePropertiesElement nonVisualPicProps; // Specifies non-visual picture properties

    // OOXML tags names
    private final static NameIndex tagNames = new NameIndex(
        "cNvPr",   // nonVisualProps
        "cNvPicPr" // nonVisualPicProps
        );

    public PictureNonVisualNode(XmlReader2 reader)
    {
        super();

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Known children return true after being parsed; a repeated name replaces the
                // earlier value.
                switch (tagNames.indexOf(reader.getLocalName()))
                {
                case 0: // cNvPr
                    nonVisualProps = new NonVisualDrawingProps3(reader);
                    break;
                case 1: // cNvPicPr
                    nonVisualPicProps = new PicturePropertiesElement(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public PictureNonVisualNode()
    {
        super();
        // Both parts are created so a new node can be written at once; writeElement does not check
        // either for null.
        this.nonVisualProps = new NonVisualDrawingProps3();
        this.nonVisualPicProps = new PicturePropertiesElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Only the outer element uses the caller's prefix; the inner elements always use "cdr",
        // whatever was read.
        writer.writeAttributeValue(prefix, localName, null);
        // Needs nonVisualProps non-null, which the reader constructor sets only if a cNvPr child
        // was present; the same holds for nonVisualPicProps below.
        this.nonVisualProps.writeElement("cdr", writer, "cNvPr");
        this.nonVisualPicProps.writeElement("cdr", writer, "cNvPicPr");
        writer.writeEndElement();
    }

    /** Specifies non-visual drawing properties */
    @Override
    public NonVisualDrawingProps3 getPrimaryChild() { return nonVisualProps; }

    /** Specifies non-visual picture properties */
    @Override
    public PicturePropertiesElement getSecondaryChild() { return nonVisualPicProps; }
}
