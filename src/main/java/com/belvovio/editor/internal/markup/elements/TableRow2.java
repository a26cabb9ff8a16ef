/*
 * Parses and rebuilds a table row element. The reading constructor converts the h attribute once,
 * appends each tc child to the cell list in the order read and keeps the last extLst seen.
 * writeElement reverses that: it emits h, then every cell in list order, then extLst, and closes
 * the element. Both constructors create the cell list, so addCell and writeElement can rely on it
 * being present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A table row (a:tr): the height h (EMU in the file, points here, like WidthElement's w), the cells
 * in document order and an optional extLst, all written under the "a" prefix.
 */
public class TableRow2 extends TextElementBase {

    /**
     * Stays 0.0 when the input has no h attribute or the no-argument constructor is used.
     */
    private double height;
    private List<TableCell3> cells;
    private ExtensionList3 extLst;

    /**
     * Index 0 is the only name treated as an attribute; 1 and 2 are the child names tested by the
     * child switch.
     */
    private static final NameIndex names = new NameIndex("h", "tc", "extLst");

    public TableRow2() {
        cells = new List<TableCell3>();
    }

    public TableRow2(final XmlReader2 reader) {
        cells = new List<TableCell3>();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                if (names.indexOf(name) == 0) {
                    // Dividing by 12700 turns h="25400" into a height of 2.0 and h="6350" into
                    // 0.5.
                    height = XmlConvert.parseDouble(value) / 12700;
                    return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 1:
                        // Each tc child adds one more cell, so cell order matches source order.
                        cells.addItem(new TableCell3(reader));
                        return true;
                    case 2:
                        // A second extLst child replaces the first one.
                        extLst = new ExtensionList3(reader);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The height is multiplied back and rounded before formatting, so 2.0 writes 25400 and
        // 0.00001 writes 0, because 0.127 rounds to zero. h is written on every call, including
        // when the height is zero.
        writer.writeAttributeUri("h", XmlConvert.format(TypeHelper.toLong(MathHelper.round(height * 12700), 14)));

        for (TableCell3 cell : cells) {
            cell.writeElement("a", writer, "tc");
        }

        if (extLst != null) extLst.writeElement("a", writer, "extLst");

        writer.endElement();
    }

    /**
     * A new empty cell is added at the end and returned for the caller to fill.
     */
    public final TableCell3 addCell() {
        TableCell3 cell = new TableCell3();
        cells.addItem(cell);
        return cell;
    }

    public final TableCell3[] getCells() {
        return cells.toArray(new TableCell3[0]);
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final ItemGroup getExtLst() {
        return extLst;
    }

    public final void setExtLst(ItemGroup value) {
        // The cast accepts only an ExtensionList3 or null; any other ItemGroup throws
        // ClassCastException.
        extLst = (ExtensionList3) value;
    }
}
