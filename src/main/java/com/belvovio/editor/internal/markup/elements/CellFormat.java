/*
 * Reads a cell-format element's child elements into up to seven optional parts and writes them
 * back out. The reader constructor passes readChildren a callback that looks each child's name up
 * in childNames and builds the matching part. The no-argument constructor leaves every part null.
 * writeElement opens the tag with the caller's prefix and name, writes each non-null part, then
 * closes the tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Cell formatting: font, number format, fill, alignment, border and protection.
 */
public class CellFormat extends TextElementBase
{
    private RunFontProperties font;
    private NumberFormat3 numFmt;
    private FillElement fill;
    private CellAlignment alignment;
    private BorderProperties2 border;
    private TextStyleWriter protection;
    private ExtensionList extLst;

    /**
     * The position of each name here is its case number in the constructor's switch. Reordering
     * this list without renumbering the cases would send children into the wrong fields.
     */
    private static final NameIndex childNames = new NameIndex(
        "font", "numFmt", "fill", "alignment", "border", "protection", "extLst"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public CellFormat(XmlReader2 reader)
    {
        // children
        readChildren(reader, new NodeFilter2()
        {
            @Override
            
            public boolean accept(XmlReader2 current)
            {
                // If a child name appears twice, it is parsed both times and the later object
                // replaces the earlier one in its field.
                switch (childNames.indexOf(reader.getName()))
                {
                    case 0:
                        font = new RunFontProperties(reader);
                        return true;

                    case 1:
                        numFmt = new NumberFormat3(reader);
                        return true;

                    case 2:
                        fill = new FillElement(reader);
                        return true;

                    case 3:
                        alignment = new CellAlignment(reader);
                        return true;

                    case 4:
                        border = new BorderProperties2(reader);
                        return true;

                    case 5:
                        protection = new TextStyleWriter(reader);
                        return true;

                    case 6:
                        extLst = new ExtensionList(reader );
                        return true;

                    // Returning false reports that the child matched no name in childNames, and no
                    // field was set.
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new empty object.
     */
    public CellFormat()
    {
    }

    /*================================== Public methods ===================================*/

    /**
     * Writes the element to the writer.
     *
     * @param prefix Namespace prefix.
     * @param writer Destination writer.
     * @param name   Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // tag name
        writer.writeAttributeValue(prefix, name, null);
        // elements
        if (font != null)
        {
            // Parts are always written in the order font, numFmt, fill, alignment, border,
            // protection, extLst, whatever order they were read in. Each uses the ssml prefix
            // rather than the prefix argument. Null parts are skipped, so an empty CellFormat
            // makes only the opening and end-tag writer calls.
            font.writeElement("ssml", writer, "font");
        }
        if (numFmt != null)
        {
            numFmt.writeElement("ssml", writer, "numFmt");
        }
        if (fill != null)
        {
            fill.writeElement("ssml", writer, "fill");
        }
        if (alignment != null)
        {
            alignment.writeElement("ssml", writer, "alignment");
        }
        if (border != null)
        {
            border.writeElement("ssml", writer, "border");
        }
        if (protection != null)
        {
            protection.writeElement("ssml", writer, "protection");
        }
        if (extLst != null)
        {
            extLst.writeElement("ssml", writer, "extLst");
        }
        // end tag
        writer.writeEndElement();
    }
}
