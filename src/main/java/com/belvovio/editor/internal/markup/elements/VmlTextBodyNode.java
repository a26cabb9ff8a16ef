/*
 * Models an element with an orientation and a position. The reader constructor converts pos by
 * dividing by 12700 and skips any content, and writeElement multiplies by 12700 and rounds on the
 * way out. For example, pos="25400" is stored as 2.0 and written back as 25400. Attributes equal
 * to their defaults (orientation "vert", position 0) are left out on write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with orientation and position attributes
 */
public class VmlTextBodyNode extends TextElementBase {
    /**
     * Byte code from Orientation3.parseOrientation; compared with defaultOrientation when writing.
     */
    private byte orientation; // Orientation
    private double position; // Position (attribute value divided by 12700)
    /**
     * Both constructors set orientation to this through resetFields, so an element without orient
     * reads as "vert".
     */
    public static final byte defaultOrientation = Orientation3.parseOrientation("vert"); // vert
    // OOXML tags names
    private final static NameIndex tagNames = new NameIndex("orient", // orient
"pos" // pos
);

    public VmlTextBodyNode(XmlReader2 reader)
    {
        super();
        // Defaults must be set before readAttributes so parsed values overwrite them.
        resetFields();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (tagNames.indexOf(name))
                {
                    case 0: // orient
                        orientation = Orientation3.parseOrientation(value);
                        return true;
                    case 1: // pos
                        double val = XmlConvert.parseDouble(value);
                        // For example, pos="6350" gives 0.5.
                        position = (double)val / 12700D;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Moves the reader past the element, so any child content is ignored.
        skipElement(reader);
    }

    public VmlTextBodyNode()
    {
        super();
        resetFields();
    }

    private void resetFields()
    {
        this.orientation = this.defaultOrientation;
        this.position = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // orient is written only when it differs from "vert".
        if (orientation != defaultOrientation)
        {
            writer.writeAttributeUri("orient", Orientation3.formatOrientation(orientation));
        }
        if (position != 0)
        {
            // Rounding removes floating-point drift from the divide and multiply: pos="100"
            // becomes about 0.00787 and is written back as 100.
            long pos = TypeHelper.toLong(Double.valueOf(MathHelper.round(position * 12700D)), 14);
            writer.writeAttributeUri("pos", XmlConvert.toString(pos));
        }
        writer.writeEndElement();
    }
}
