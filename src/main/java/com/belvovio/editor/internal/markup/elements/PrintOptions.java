/*
 * Reads five boolean print flags from attributes and ignores child content. It writes each flag
 * back only when it differs from its default, using "1" and "0".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PrintOptions extends TextElementBase
{
    private boolean horizontalCentered;
    private boolean verticalCentered;
    private boolean headings;
    private boolean gridLines;
    private boolean gridLinesSet;    

    /**
     * Initializes a new instance of the {@link PrintOptions} class.
     *
     * @param reader The reader.
     */
    public PrintOptions(XmlReader2 reader)
    {
        this.initialize();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name))
                {

                    case 0:
                        horizontalCentered = XmlConvert.ToBoolean(value);
                        return true;
                    case 1:
                        verticalCentered = XmlConvert.ToBoolean(value);
                        return true;
                    case 2:
                        headings = XmlConvert.ToBoolean(value);
                        return true;
                    case 3:
                        gridLines = XmlConvert.ToBoolean(value);
                        return true;
                    case 4:
                        gridLinesSet = XmlConvert.ToBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is skipped, so only the attributes survive a read followed by a write.
        this.skipElement(reader);
    }

    /**
     * Each name's position is its case label in the attribute handler, so the order must stay
     * fixed.
     */
    private static final NameIndex elementNames =
        new NameIndex("horizontalCentered", "verticalCentered", "headings", "gridLines", "gridLinesSet");

    public PrintOptions()
    {
        this.initialize();
    }

    private void initialize()
    {
        this.horizontalCentered = false;
        this.verticalCentered = false;
        this.headings = false;
        this.gridLines = false;
        // gridLinesSet is the one flag that starts true, so writeElement writes it only after it
        // has become false.
        this.gridLinesSet = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        if (this.horizontalCentered)
        {
            // Reached only when horizontalCentered is true, so this always writes "1"; the same
            // holds for the next three flags.
            writer.writeAttributeUri("horizontalCentered", horizontalCentered ? "1" : "0");
        }

        if (verticalCentered)
        {
            writer.writeAttributeUri("verticalCentered", verticalCentered ? "1" : "0");
        }

        if (headings)
        {
            writer.writeAttributeUri("headings", headings ? "1" : "0");
        }

        if (gridLines)
        {
            writer.writeAttributeUri("gridLines", gridLines ? "1" : "0");
        }

        if (!gridLinesSet)
        {
            // The reverse case: reached only when gridLinesSet is false, so this always writes
            // "0".
            writer.writeAttributeUri("gridLinesSet", gridLinesSet ? "1" : "0");
        }

        writer.endElement();
    }

    
    
}
