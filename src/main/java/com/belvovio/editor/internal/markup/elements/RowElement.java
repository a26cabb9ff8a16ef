/*
 * Represents a row element with its attributes, its cell children and an optional extension list,
 * read from an XmlReader2 or built in code and written back out. reset() sets defaults, and the
 * reader constructor overwrites them with the attributes present and collects children in order.
 * writeElement writes each attribute only when it differs from its default, then the cells, then
 * the extension list. Attribute and child names share the elementNames table, whose indices both
 * switch statements rely on.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class RowElement extends TextElementBase {

    /**
     * 0xffffffff means no row number; writeElement omits "r" while the low 32 bits equal it.
     */
    private long rowIndex;
    /**
     * Zero is the default and is not written.
     */
    private long styleIndex;
    private boolean hasCustomFormat;
    /**
     * null, the default, leaves "spans" out of the output; the text is copied through unparsed.
     */
    private String spans;
    /**
     * NaN means no height; writeElement writes "ht" only for a number.
     */
    private double height;
    private boolean hidden;
    private boolean customHeight;
    /**
     * Masked with 0xff when checked on write, so only a non-zero byte emits "outlineLevel".
     */
    private byte outlineLevel;
    private boolean collapsed;
    private boolean thickTop;
    private boolean thickBottom;
    private boolean phonetic;
    /**
     * Cells in document or insertion order; writeElement emits them in this order.
     */
    private List<CellElement> cells;
    /**
     * Stays null unless the markup has an "extLst" child, in which case writeElement emits it
     * after the cells.
     */
    private ExtensionList extensionList;

    public final long getRowIndex() {
        return rowIndex;
    }

    public final void setRowIndex(long value) {
        rowIndex = value;
    }

    /**
     * "spans", "s", "customFormat", "ht", "hidden", "customHeight", "outlineLevel", "collapsed", "thickTop", "thickBot", "ph", "c", "extLst"
     */
    private static final NameIndex elementNames = new NameIndex("r", // uint
            "spans", // ST_CellSpans?string
            "s", // uint?0
            "customFormat", // bool?false
            "ht", // double
            "hidden", // bool?false
            "customHeight", // bool?false
            "outlineLevel", // byte?0
            "collapsed", // bool?false
            "thickTop", // bool?false
            "thickBot", // bool?false
            "ph", // bool?false
            "c", "extLst");

    public RowElement() {
        reset();
    }

    /**
     * These are the defaults writeElement tests against to decide which attributes to omit.
     */
    private void reset() {
        rowIndex = 0x00000000ffffffffL;
        styleIndex = 0x0000000000000000L;
        hasCustomFormat = false;
        height = Double.NaN;
        hidden = false;
        customHeight = false;
        outlineLevel = 0;
        collapsed = false;
        thickTop = false;
        thickBottom = false;
        phonetic = false;
        cells = new List<>();
    }

    public RowElement(final XmlReader2 reader) {
        reset();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Indices 0 to 11 are the attribute names "r" through "ph"; 12 and 13 are the
                // child elements "c" and "extLst", so they return false here like any unknown
                // name.
                switch (elementNames.indexOf(name)) {
                    case 0:
                        RowElement.this.rowIndex = parseUnsignedLong(value);
                        return true;
                    case 1:
                        RowElement.this.spans = value;
                        return true;
                    case 2:
                        RowElement.this.styleIndex = parseUnsignedLong(value);
                        return true;
                    case 3:
                        RowElement.this.hasCustomFormat = XmlConvert.parseBoolean(value);
                        return true;
                    case 4:
                        RowElement.this.height = parseDouble(value);
                        return true;
                    case 5:
                        RowElement.this.hidden = XmlConvert.parseBoolean(value);
                        return true;
                    case 6:
                        RowElement.this.customHeight = XmlConvert.parseBoolean(value);
                        return true;
                    case 7:
                        RowElement.this.outlineLevel = XmlConvert.parseByte(value);
                        return true;
                    case 8:
                        RowElement.this.collapsed = XmlConvert.parseBoolean(value);
                        return true;
                    case 9:
                        RowElement.this.thickTop = XmlConvert.parseBoolean(value);
                        return true;
                    case 10:
                        RowElement.this.thickBottom = XmlConvert.parseBoolean(value);
                        return true;
                    case 11:
                        RowElement.this.phonetic = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only "c" and "extLst" are accepted as children; cells are appended, while a
                // later "extLst" replaces an earlier one.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 12:
                        CellElement cellElement = new CellElement(reader);
                        cells.addItem(cellElement);
                        break;
                    case 13:
                        RowElement.this.extensionList = new ExtensionList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter uriWriter, String localName) {
        uriWriter.writeAttributeValue(prefix, localName, null);

        // A row read with r="5" writes r="5"; a row whose rowIndex was never set writes no "r".
        if ((rowIndex & 0xffffffffL) != 0xffffffffL)
            uriWriter.writeAttributeUri("r", XmlConvert.formatUnsigned(rowIndex));
        if (spans != null)
            uriWriter.writeAttributeUri("spans", spans);
        if ((styleIndex & 0xffffffffL) != 0L)
            uriWriter.writeAttributeUri("s", XmlConvert.formatUnsigned(styleIndex));
        // Flags are written only when true, so the conditional always yields "1"; a false flag is
        // left out and reads back as false from reset().
        if (hasCustomFormat)
            uriWriter.writeAttributeUri("customFormat", hasCustomFormat ? "1" : "0");
        if (!DoubleUtils.isNaN(height))
            uriWriter.writeAttributeUri("ht", XmlConvert.formatDouble(height));
        if (hidden)
            uriWriter.writeAttributeUri("hidden", hidden ? "1" : "0");
        if (customHeight)
            uriWriter.writeAttributeUri("customHeight", customHeight ? "1" : "0");
        if ((outlineLevel & 0xff) != 0)
            uriWriter.writeAttributeUri("outlineLevel", XmlConvert.formatUnsigned(outlineLevel));
        if (collapsed)
            uriWriter.writeAttributeUri("collapsed", collapsed ? "1" : "0");
        if (thickTop)
            uriWriter.writeAttributeUri("thickTop", thickTop ? "1" : "0");
        if (thickBottom)
            uriWriter.writeAttributeUri("thickBot", thickBottom ? "1" : "0");
        if (phonetic)
            uriWriter.writeAttributeUri("ph", phonetic ? "1" : "0");

        // Cells are written with prefix "ssml" and local name "c", regardless of the prefix passed
        // to this method.
        Iterator iterator = cells.iterator();
        try {
            while (iterator.hasNext()) {
                ((CellElement) iterator.next()).writeElement("ssml", uriWriter, "c");
            }
        } finally {
            // Disposes the iterator only if it implements IDisposable, and does so even when a
            // cell write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // extLst is written after all cells, keeping that order in the output.
        if (extensionList != null) {
            extensionList.writeElement("ssml", uriWriter, "extLst");
        }

        uriWriter.writeEndElement();
    }

    /**
     * Appends an empty cell at the end, so it is written after existing cells; the caller fills
     * the returned object.
     */
    public final CellElement addCell() {
        CellElement cell = new CellElement();
        cells.addItem(cell);
        return cell;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Gives the cells in list order as an array.
     */
    public final CellElement[] getCells() {
        return cells.toArray(new CellElement[0]);
    }

}
