/*
 * Models a spreadsheet stylesheet as eleven optional child sections, each kept in its own field.
 * The reading constructor assigns each section by local name, in whatever order the input gives.
 * writeElement always emits them in one fixed order, from number formats first to the extension
 * list last, and skips any that are null. Sections are built either through add methods, which
 * refuse a second instance, or through setters, which replace the current section and accept null
 * to drop it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * styleSheet element: the top-level style container.
 */
public class StyleSheet extends TextElementBase {
    private NumberFormatList numberFormats;
    private FontCollection3 fonts;
    private CountedFill fills;
    private Borders borders;
    private CountedItemList cellStyleXfs;
    private CountedItemList cellXfs;
    private CellStyles cellStyles;
    private DifferentialFormats dxfs;
    private TableStyles tableStyles;
    private Colors colors;
    private ExtensionList extensionList;

    /**
     * These positions are the case numbers used when reading. The write order in writeElement is
     * coded separately and follows the same sequence.
     */
    private static final NameIndex childNames = new NameIndex(
            "numFmts", "fonts", "fills", "borders", "cellStyleXfs",
            "cellXfs", "cellStyles", "dxfs", "tableStyles", "colors",
            "extLst"
    );

    public StyleSheet(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // A repeated section replaces the one read earlier. Names outside the list get
                // false and are not handled here.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: numberFormats = new NumberFormatList(reader); break;
                    case 1: fonts = new FontCollection3(reader); break;
                    case 2: fills = new CountedFill(reader);break;
                    case 3: borders = new Borders(reader);break;
                    // cellStyleXfs and cellXfs share the CountedItemList type, so only the field
                    // they land in tells them apart. writeElement takes the element name from that
                    // field.
                    case 4: cellStyleXfs = new CountedItemList(reader);break;
                    case 5: cellXfs = new CountedItemList(reader);break;
                    case 6: cellStyles = new CellStyles(reader); break;
                    case 7: dxfs = new DifferentialFormats(reader); break;
                    case 8: tableStyles = new TableStyles(reader); break;

                    case 9: colors = new Colors(reader);break;

                    case 10: extensionList = new ExtensionList(reader);break;

                    default: return false;
                }

                return true;
            }
        });
    }

    public StyleSheet() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The prefix argument is not used here, because the root is always written as "ssml" in
        // the SpreadsheetML namespace, and so is every child.
        writer.writeAttributeValue("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        // The order of these blocks fixes the output order, so moving one block moves that section
        // in the written XML.
        if (numberFormats != null) {
            numberFormats.writeElement("ssml", writer, "numFmts");
        }

        if (fonts != null) {
            fonts.writeElement("ssml", writer, "fonts");
        }

        if (fills != null) {
            fills.writeElement("ssml", writer, "fills");
        }

        if (borders != null) {
            borders.writeElement("ssml", writer, "borders");
        }

        if (cellStyleXfs != null) {
            cellStyleXfs.writeElement("ssml", writer, "cellStyleXfs");
        }

        if (cellXfs != null) {
            cellXfs.writeElement("ssml", writer, "cellXfs");
        }

        if (cellStyles != null) {
            cellStyles.writeElement("ssml", writer, "cellStyles");
        }

        if (dxfs != null) {
            dxfs.writeElement("ssml", writer, "dxfs");
        }

        if (tableStyles != null) {
            tableStyles.writeElement("ssml", writer, "tableStyles");
        }

        if (colors != null) {
            colors.writeElement("ssml", writer, "colors");
        }

        if (extensionList != null) {
            extensionList.writeElement("ssml", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Number formats can be created only once. A second call throws, including after the
     * constructor has read a numFmts child.
     */
    public final NumberFormatList addNumberFormats() {
        if (numberFormats != null) {
            throw new Exception("Only one <numFmts> element can be added.");
        }

        numberFormats = new NumberFormatList();
        return numberFormats;
    }

    public final void setFonts(FontCollection3 aFonts) {
        fonts = aFonts;
    }

    public final void setFills(CountedFill aFills) {
        fills = aFills;
    }

    public final void setBorders(Borders aBorders) {
        borders = aBorders;
    }

    /**
     * Unlike cellXfs, which has only an add method, cellStyleXfs is replaced by this setter, and
     * passing null removes it from the output.
     */
    public final void setCellStyleXfs(CountedItemList aCellStyleXfs) {
        cellStyleXfs = aCellStyleXfs;
    }

    /**
     * A second call throws, including after a cellXfs child was read, and no setter exists to
     * replace it.
     */
    public final CountedItemList addCellXfs() {
        if (cellXfs != null) {
            throw new Exception("Only one <cellXfs> element can be added.");
        }

        cellXfs = new CountedItemList();
        return cellXfs;
    }

    public final void setCellStyles(CellStyles aCellStyles) {
        cellStyles = aCellStyles;
    }

    public final void setDxfs(DifferentialFormats aDxfs) {
        dxfs = aDxfs;
    }

    public final void setTableStyles(TableStyles aTableStyles) {
        tableStyles = aTableStyles;
    }

    public final void setColors(Colors aColors) {
        colors = aColors;
    }

    public final void setExtensionList(ExtensionList aExtensionList) {
        extensionList = aExtensionList;
    }

    public final NumberFormatList getNumberFormats() {
        return numberFormats;
    }

    public final FontCollection3 getFonts() {
        return fonts;
    }

    public final CountedFill getFills() {
        return fills;
    }

    public final Borders getBorders() {
        return borders;
    }

    public final CountedItemList getCellStyleXfs() {
        return cellStyleXfs;
    }

    public final CountedItemList getCellXfs() {
        return cellXfs;
    }

    public final CellStyles getCellStyles() {
        return cellStyles;
    }

    public final DifferentialFormats getDxfs() {
        return dxfs;
    }

    public final TableStyles getTableStyles() {
        return tableStyles;
    }

    public final Colors getColors() {
        return colors;
    }

    public final ExtensionList getExtensionList() {
        return extensionList;
    }
}
