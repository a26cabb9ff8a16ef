/*
 * Keeps a list of glyph width ranges read from a PDF width array, and looks up, updates and
 * serializes entries by glyph code. load walks the array into WidthRange objects, and getWidth and
 * hasWidth scan those ranges in list order. setWidth updates the first range that accepts the
 * change or else appends a new one, and toWidthTable writes the ranges back in the same order.
 * context supplies the arrays created for new ranges and for serialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class GlyphWidths {
    private GenericList<WidthRange> widths = new GenericList<WidthRange>();
    /**
     * getWidth returns this when no range gives a width, and every such lookup gets the same
     * shared instance.
     */
    private static Point3D defaultPoint = new Point3D(-1000, 500, 880);
    private DocumentContext context;

    public GlyphWidths(DocumentContext context) {
        this.context = context;
    }

    public GlyphWidths(PdfArray2 widthTable) {
        this((DocumentContext) widthTable);

        load(widthTable);
    }

    /**
     * Entries come in two forms: a start code followed by an array, which becomes a
     * GlyphWidthRange, or a first and last code followed by three numbers, e.g. 10 20 1000 500
     * 880, which becomes a PointRange over codes 10 to 20; index advances by two or five items to
     * match.
     */
    private void load(PdfArray2 widthTable) {
        int index = 0;
        while (index < widthTable.size()) {
            GlyphProperty key = widthTable.getItem(index++).asNumber();

            PdfObject value = widthTable.getItem(index++);

            if (value.isArray()) // Trying with array entry form
            {
                widths.addItem(new GlyphWidthRange(key.intValue(), value.asArray()));
            } else if (value.isNumber()) // Trying with single value entry form
            {
                GlyphProperty lastKey = value.asNumber();
                GlyphProperty entry1 = widthTable.getItem(index++).asNumber();
                GlyphProperty entry2 = widthTable.getItem(index++).asNumber();
                GlyphProperty entry3 = widthTable.getItem(index++).asNumber();


                widths.addItem(new PointRange(key.intValue(), lastKey.intValue(),
                        new Point3D(entry1.toDouble(), entry2.toDouble(), entry3.toDouble())));
            }
        }
    }

    /// <summary>
    /// Gets the width entry for the specified glyph code, or the default one if none has a non-zero width.
    /// </summary>
    public Point3D getWidth(int code) {
        for (int i = 0; i < widths.size(); i++) {
            WidthRange range = widths.get_Item(i);
            Point3D locWidth = range.getEntry(code);

            if (range.contains(code)) {
                // Comparing raw bits skips entries whose x is exactly 0.0, letting later ranges
                // supply the width; -0.0 has non-zero bits and is returned.
                if (Double.doubleToRawLongBits(locWidth.getX()) != 0) {
                    return locWidth;
                }
            }

        }

        // No match, fall back to the default
        return defaultPoint;
    }

    /**
     * Unlike getWidth, this counts a containing range even when its width is zero.
     */
    public boolean hasWidth(int code) {
        for (int i = 0; i < widths.size(); i++) {
            if (widths.get_Item(i).contains(code))
                return true;
        }

        return false;
    }

    public void setWidth(int key, Point3D value) {
        for (int i = 0; i < widths.size(); i++) {
            WidthRange range = widths.get_Item(i);

            // The first range whose isValidUpdate accepts the key and value is updated, and each
            // call gets its own copy of value.
            if (range.isValidUpdate(key, value.copy())) {
                range.set(key, value.copy());
                return;
            }
        }

        // Otherwise, add new single entry
        widths.addItem(new GlyphWidthRange(key, PdfObjectFactory.createArray(context)));
    }

    /**
     * Each range's objects are appended in list order, so the output follows the order in which
     * ranges were loaded or added.
     */
    public PdfArray2 toWidthTable() {
        PdfArray2 serialized = PdfObjectFactory.createArray(context);

        for (int i = 0; i < widths.size(); i++) {
            WidthRange range = widths.get_Item(i);

            serialized.addAll(range.createObjects());
        }

        return serialized;
    }
}
