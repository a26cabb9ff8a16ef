/*
 * Writes table content as comma-separated text into an XmlBuffer, driven by visitor callbacks from
 * HtmlWriterBase. A row is built up in currentLine: visitTableRowStart clears it, each
 * visitTableCellStart appends a quoted, quote-doubled field followed by the separator, and
 * visitTableRowEnd trims the last separator and writes the line. visitTableCell instead writes one
 * cell as a complete line of its own. Image cells and image rows are left out, and the output
 * buffer and current line can also be read or replaced by name through the property methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;

public class CsvWriter extends HtmlWriterBase {
    /**
     * Both separators are static, so changing either one affects every CsvWriter instance, not
     * just one.
     */
    public static String lineSeparator = "\r\n";
    public static String fieldSeparator = ",";
    public XmlBuffer output;
    public String currentLine;

    /**
     * Calls no init, so output stays unset until it is assigned, for example through setProperty
     * with the name "csv".
     */
    public CsvWriter(Context context) {
        super(Context.EMPTY);
    }

    public CsvWriter(XmlBuffer xmlBuffer) {
        super(Context.EMPTY);
        init(this, xmlBuffer);
    }

    protected static void init(CsvWriter csvWriter, XmlBuffer output) {
        HtmlWriterBase.init(csvWriter);
        csvWriter.output = output;
    }

    // Doubles every quote character in the value
    public static String escapeCsv(String str) {
        // Splits on each quote and rejoins with two quotes, so a"b becomes a""b; the callers then
        // wrap the result in quotes to give "a""b".
        return ((ObjectList) StringHelper.split(str, "\"")).join("\"\"");
    }

    @Override
    public void visitTableCell(TableCell tableCell, Object obj, boolean z) {
        if (tableCell.content != null && !tableCell.isImage() && !tableCell.isPartOfImage()) {
            // Emits the cell as a full line of quoted text plus lineSeparator, skipping cells with
            // no content and cells that are or belong to an image.
            this.output.write(ValueConverter.asString("\"" + escapeCsv(TextRenderer.renderRowText(FileFormat2.CSV, tableCell, false)) + "\"" + lineSeparator));
        }
    }

    @Override
    public void visitTableCellStart(TableCell tableCell, Object obj) {
        if (tableCell != null && !tableCell.isImage() && !tableCell.isPartOfImage()) {
            this.currentLine = this.currentLine + "\"" + escapeCsv(TextRenderer.renderRowText(FileFormat2.CSV, tableCell, false)) + "\"" + fieldSeparator;
        }
    }

    @Override
    public void visitTableRowStart(TableRow tableRow) {
        this.currentLine = "";
    }

    @Override
    public void visitTableRowEnd(TableRow tableRow) {
        if (!tableRow.isImage) {
            // Drop the trailing field separator
            this.currentLine = StringHelper.substring(this.currentLine, 0, Integer.valueOf(this.currentLine.length() - 1));
            this.output.write(ValueConverter.asString(this.currentLine));
            this.output.write(ValueConverter.asString(lineSeparator));
        }
    }

    @Override
    public Object setProperty(String str, Object obj, boolean z) {
        boolean z2 = true;
        if (str != null) {
            switch (str) {
                case "csv":
                    z2 = false;
                    // The cast throws ClassCastException if obj is not an XmlBuffer.
                    this.output = (XmlBuffer) obj;
                    break;
                case "line":
                    z2 = false;
                    this.currentLine = ValueConverter.asString(obj);
                    break;
            }
        }
        // Only "csv" and "line" are handled here; any other name, or null, falls through to the
        // base class, while handled names return the value just set.
        return z2 ? super.setProperty(str, obj, z) : obj;
    }

    // Resolves properties and member callbacks by name for dynamic dispatch
    @Override
    public Object getProperty(String str, boolean z, boolean z2, boolean z3) {
        if (str != null) {
            switch (str) {
                case "visitTableCellStart":
                    return new DynamicInvoker(this, "visitTableCellStart");
                case "visitTableRowEnd":
                    return new DynamicInvoker(this, "visitTableRowEnd");
                case "visitTableRowStart":
                    return new DynamicInvoker(this, "visitTableRowStart");
                case "visitRegionStart":
                    return new DynamicInvoker(this, "visitRegionStart");
                case "csv":
                    return this.output;
                case "line":
                    return this.currentLine;
            }
        }
        return super.getProperty(str, z, z2, z3);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> objectList) {
        objectList.add("line");
        objectList.add("csv");
        super.collectPropertyNames(objectList);
    }
}
