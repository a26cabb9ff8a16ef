/*
 * Holds a sheet view selection's pane, active cell, active cell id and sqref range. Both
 * constructors call reset to fill in defaults, and the reading constructor then overwrites them
 * from attributes and skips the body. writeElement leaves out every attribute still at its
 * default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SheetView3 extends TextElementBase {
    private int pane;
    private String activeCell;
    private long activeCellId;
    private String sqref;

    /**
     * The corner code CornerTypes gives for "topLeft"; it serves both as the reset value and as
     * the value writeElement omits.
     */
    public static final int defaultPane = CornerTypes.parseCorner("topLeft");

    private static final NameIndex sheetViewNames = new NameIndex("pane","activeCell","activeCellId","sqref");

    public SheetView3(XmlReader2 reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (sheetViewNames.indexOf(attrName)) {
                    case 0:
                        // Converts the corner name to its code; formatCorner turns it back into a
                        // name on write.
                        pane = CornerTypes.parseCorner(attrValue);
                        return true;
                    case 1:
                        activeCell = attrValue;
                        return true;
                    case 2:
                        activeCellId = TextElementBase.parseUnsignedLong(attrValue);
                        return true;
                    case 3:
                        sqref = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    /**
    * Initializes a new instance of the {@link SheetView3} class.
    */
    public SheetView3() {
        reset();
    }

    private void reset() {
        // These defaults must match the checks in writeElement, since only non-default values are
        // written.
        this.pane = defaultPane;
        this.activeCellId = 0;
        this.sqref = "A1";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        if (this.pane != defaultPane) {
            writer.writeAttributeUri("pane", CornerTypes.formatCorner(this.pane));
        }
        if (this.activeCell != null) {
            writer.writeAttributeUri("activeCell", this.activeCell);
        }
        // Only the low 32 bits are tested: 5 is written, while 0x100000000 masks to 0 and is
        // omitted.
        if ((this.activeCellId & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeUri("activeCellId", XmlConvert.toString(this.activeCellId));
        }
        // "A1" is the default and is omitted; any other range, for example "B2:C4", is written as
        // is.
        if (!"A1".equals(sqref)) {
            writer.writeAttributeUri("sqref", sqref);
        }
        writer.writeEndElement();
    }
}
