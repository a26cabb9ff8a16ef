/*
 * Builds de-duplicated fill, border, cell-format and named-style lists from a workbook's style
 * collection. fromWorkbook seeds two default fills and one empty border, then passes every style
 * through addCellFormat. That method sends cell-format styles to cellStyleXfs and the rest to
 * cellXfs, recording each position in dxfIndexes or xfIndexes. getFillIndex and getBorderIndex
 * reuse an equal entry when one exists, and getXfIndex later turns a style index into its recorded
 * cellStyleXfs entry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects the unique fills, borders, cell formats and named cell styles
 * from the styles of a workbook.
 */
class StylesheetWriter {
    ArrayList fills = new ArrayList();
    ArrayList borders = new ArrayList();
    ArrayList cellXfs = new ArrayList();
    ArrayList cellStyleXfs = new ArrayList();
    ArrayList cellStyles = new ArrayList();
    /**
     * Maps a style index to its cellStyleXfs position, encoded by NumberFormatter2 in
     * compatibility mode. xfIndexes maps a style index to its cellXfs position.
     */
    HashMap dxfIndexes = new HashMap();
    HashMap xfIndexes = new HashMap();
    private PackageDocument workbook = null;

    static StylesheetWriter fromWorkbook(PackageDocument book) {
        StylesheetWriter swriter = new StylesheetWriter();
        swriter.workbook = book;
        swriter.addDefaultFills();
        swriter.addDefaultBorders();
        StyleCollection styles = book.workbook.getWorksheets().getStyleCollection();
        Style s = styles.getStyle(0);
        // Style 0 is forced to be a non-cell-format style and goes first, so it lands at cellXfs
        // position 0 and is named "Normal". Style 15 is forced to be a cell-format style and goes
        // second.
        s.setCellFormat(false);
        swriter.addCellFormat(s, 0);
        Style s2 = styles.getStyle(15);
        s2.setCellFormat(true);
        swriter.addCellFormat(s2, 15);
        int scount = styles.getCount();
        // Styles are added in ascending order. A cell-format style finds its parent only in
        // xfIndexes, which holds non-cell-format styles already added. Style 15 runs when only
        // style 0 is present there, and a parent of 0 is excluded, so style 15 never gets an
        // alignmentId.
        for (int i = 1; i < scount; i++) {
            if (i != 15) {
                swriter.addCellFormat(styles.getStyle(i), i);
            }
        }
        return swriter;
    }

    void addDefaultFills() {
        FillSpec fs = new FillSpec();
        fs.solidFill = new StyleSnapshot();
        fs.solidFill.pattern = "none";
        // Each FillSpec stores its own list position in flags, so the defaults sit at 0 and 1 and
        // the first added fill gets 2.
        fs.flags = ListUtil.add(this.fills, fs);
        FillSpec fs2 = new FillSpec();
        fs2.solidFill = new StyleSnapshot();
        fs2.solidFill.pattern = "gray125";
        fs2.flags = ListUtil.add(this.fills, fs2);
    }

    void addDefaultBorders() {
        BorderSet border = new BorderSet();
        border.left = new BorderEdge();
        border.right = new BorderEdge();
        border.top = new BorderEdge();
        border.bottom = new BorderEdge();
        border.diagonal = new BorderEdge();
        // The empty border takes position 0, which getBorderIndex returns for styles without
        // borders.
        border.styleIndex = ListUtil.add(this.borders, border);
    }

    void addCellFormat(Style s, int index) {
        CellStyleKey xf = new CellStyleKey();
        xf.style = s;
        xf.hasValue = s.isCellFormat();
        // By the code, fontId receives the number format index, borderId the font index, fillId
        // the fill position and numberFormatId the border position. hasFontId is set only when the
        // format index is neither -1 nor 0.
        if (s.getFormatIndex() != -1 && s.getFormatIndex() != 0) {
            xf.hasFontId = true;
        }
        xf.fontId = (short) s.getFormatIndex();
        if (s.getOwnFont() != null) {
            xf.borderId = (short) s.getFont().getFontIndex();
            xf.hasBorderId = true;
        }
        if (s.getPattern() != 0 || s.isGradient()) {
            xf.fillId = getFillIndex(s);
            xf.hasFillId = true;
        }
        if (s.getOwnBorders() != null) {
            xf.numberFormatId = getBorderIndex(s);
            xf.hasNumberFormatId = true;
        }
        xf.font = CellFont.fromStyle(s);
        if (xf.font != null) {
            xf.hasFont = true;
        }
        xf.border = CellBorder.fromStyle(s);
        if (xf.border != null) {
            xf.hasBorder = true;
        }
        xf.xfIndex = (short) index;
        xf.quotePrefix = s.getQuotePrefix();
        if (s.isCellFormat()) {
            // The parent link is made only for a non-zero parent that was already recorded in
            // xfIndexes.
            if (s.parentIndex != 0 && this.xfIndexes.containsKey(Integer.valueOf(s.parentIndex))) {
                xf.alignmentId = ShortWriter.toShort((Integer) this.xfIndexes.get(Integer.valueOf(s.parentIndex)));
            }
            int id = ListUtil.add(this.cellStyleXfs, xf);
            xf.rowIndex = id;
            if (this.workbook.compatibilityMode) {
                this.dxfIndexes.put(index, NumberFormatter2.encodeIndex(id));
            } else {
                this.dxfIndexes.put(index, id);
                // Outside compatibility mode, style 15's entry is also stored under key 0, so
                // getXfIndex(0) returns style 15's position.
                if (index == 15) {
                    this.dxfIndexes.put(0, id);
                }
            }
        } else {
            int id2 = ListUtil.add(this.cellXfs, xf);
            xf.rowIndex = id2;
            this.xfIndexes.put(index, id2);
            // Style 0 is always named "Normal" whatever its own name; other styles get a named
            // entry only when getName is non-null.
            if (index == 0) {
                addNamedStyle(s, "Normal", xf.rowIndex);
            } else if (s.getName() != null) {
                addNamedStyle(s, s.getName(), xf.rowIndex);
            }
        }
    }

    void addNamedStyle(Style s, String name, int index) {
        ParseState2 cs = new ParseState2();
        cs.text = name;
        // start holds the style's cellXfs position, and end holds its builtInId.
        cs.start = index;
        cs.flag = s.getBuiltInFlag();
        cs.end = s.builtInId;
        ListUtil.add(this.cellStyles, cs);
    }

    // Unknown or negative style indexes fall back to the entry of style 15.
    Object getXfIndex(int mapped) {
        if (mapped > -1) {
            Object index = this.dxfIndexes.get(mapped);
            if (index != null) {
                return index;
            }
        }
        return this.dxfIndexes.get(15);
    }

    private short getFillIndex(Style s) {
        if (s.getPattern() == 0 && !s.isGradient()) {
            return (short) 0;
        }
        FillSpec fs = FillSpec.fromStyle(s);
        // A linear scan in which the first equal fill wins. For example, two styles with the same
        // solid fill both get the position stored on the first fill's flags.
        for (int i = 0; i < this.fills.size(); i++) {
            FillSpec fill = (FillSpec) this.fills.get(i);
            if (FillSpec.sameFill(fs, fill)) {
                return (short) fill.flags;
            }
        }
        int index = ListUtil.add(this.fills, fs);
        fs.flags = index;
        return (short) index;
    }

    private short getBorderIndex(Style s) {
        // A style whose borders report none shares the empty default at position 0, even when
        // getOwnBorders is non-null.
        if (!s.hasBorders()) {
            return (short) 0;
        }
        BorderSet bs = BorderSet.fromStyle(s);
        for (int i = 0; i < this.borders.size(); i++) {
            BorderSet border = (BorderSet) this.borders.get(i);
            if (BorderSet.sameBorders(bs, border)) {
                return (short) border.styleIndex;
            }
        }
        int index = ListUtil.add(this.borders, bs);
        bs.styleIndex = index;
        return (short) index;
    }
}
