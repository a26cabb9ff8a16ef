/*
 * Holds a list of cell style entries together with an optional count attribute, read from XML or
 * built empty, and writes them back as one element. The reading constructor takes count from the
 * attributes and builds a CellStyle for each cellStyle child; writeElement emits the count only
 * when it was set, then every entry in list order, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CellStyles extends TextElementBase {

    /**
     * The sentinel 0xFFFFFFFF marks count as absent, and a parsed value equal to it is also
     * treated as absent when writing.
     */
    private long count;
    private List<CellStyle> cellStyles;

    /**
     * One table serves both passes: index 0 is matched only among attribute names and index 1 only
     * among child element names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "count", // 0
            "cellStyle" // 1
    );

    public CellStyles(XmlReader2 reader) {
        this.initialize();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        CellStyles.this.count = TextElementBase.parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 x) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        CellStyle cellStyle = new CellStyle(reader);
                        cellStyles.addItem(cellStyle);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Creates empty styles collection.
     */
    public CellStyles() {
        this.initialize();
    }

    private void initialize() {
        this.count = 0xFFFFFFFFL;		// unsigned int max, means "not set"
        this.cellStyles = new List<CellStyle>();
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, (String)null);
        // Only the low 32 bits are compared, so a count of 3 is written as count=3 while the
        // sentinel skips the attribute.
        if ((this.count & 0x00000000FFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("count", XmlConvert.toString(this.count));
        }
        Iterator iterator = this.cellStyles.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((CellStyle) iterator.next()).writeElement("ssml", writer, "cellStyle");
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs even if writing an entry throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }
}
