/*
 * Writes a paginated layout as an XML Spreadsheet 2003 workbook into an XmlBuffer, through visitor
 * callbacks from HtmlWriterBase. The calls must nest: beginDocument writes the header, namespaces
 * and the Default and wrap styles; each page is bracketed by visitPageStart, which opens a named
 * Worksheet and Table with column widths, and visitPageEnd; endDocument closes the Workbook. Rows
 * and cells are written directly as Row and Cell elements, with multi-line cells given the wrap
 * style. pixelCoefficient scales layout column widths into worksheet widths and, like the output
 * buffer, can be read or set by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;

public class SpreadsheetXmlWriter extends HtmlWriterBase {
    public XmlBuffer output;
    /**
     * Multiplier from layout column width to the ss:Width value; init sets it to 1.05.
     */
    public double pixelCoefficient;

    /**
     * Calls no init, so output stays null and pixelCoefficient 0.0 until they are set, for example
     * via setProperty with "XML" and "pixCoeff".
     */
    public SpreadsheetXmlWriter(Context context) {
        super(Context.EMPTY);
    }

    public SpreadsheetXmlWriter(XmlBuffer xmlBuffer) {
        super(Context.EMPTY);
        init(this, xmlBuffer);
    }

    protected static void init(SpreadsheetXmlWriter writer, XmlBuffer output) {
        writer.pixelCoefficient = 1.05d;
        HtmlWriterBase.init(writer);
        writer.output = output;
    }

    @Override
    public void beginDocument(StyleSheet styleSheet, boolean z) {
        this.output.write(ValueConverter.asString("<?xml version=\"1.0\"?>\r\n"));
        this.output.write(ValueConverter.asString("<?mso-application progid=\"Excel.Sheet\"?>\r\n"));
        // Opens the root element that endDocument closes; the x and ss prefixes used by the later
        // elements are declared here.
        this.output.write(ValueConverter.asString("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\" xmlns:h=\"http://www.w3.org/TR/REC-html40\">\r\n"));
        this.output.write(ValueConverter.asString("<Styles>\r\n"));
        this.output.write(ValueConverter.asString("  <Style ss:ID=\"Default\" ss:Name=\"Normal\">\r\n"));
        this.output.write(ValueConverter.asString("    <Alignment ss:Vertical=\"Top\"/><Borders/>\r\n"));
        this.output.write(ValueConverter.asString("    <Font ss:FontName=\"Calibri\" x:Family=\"Swiss\" ss:Size =\"11\" ss:Color =\"#000000\"/>\r\n"));
        this.output.write(ValueConverter.asString("    <Interior/>\r\n    <NumberFormat/>\r\n    <Protection/>\r\n"));
        this.output.write(ValueConverter.asString("  </Style>\r\n"));
        // The "wrap" style is the one visitTableCellStart references for cells with more than one
        // line.
        this.output.write(ValueConverter.asString("  <Style ss:ID=\"wrap\">\r\n"));
        this.output.write(ValueConverter.asString("    <Alignment ss:Vertical=\"Top\" ss:WrapText=\"1\"/>\r\n"));
        this.output.write(ValueConverter.asString("  </Style>\r\n"));
        this.output.write(ValueConverter.asString("</Styles>\r\n"));
    }

    @Override
    public void endDocument(StyleSheet styleSheet) {
        this.output.write(ValueConverter.asString("</Workbook>"));
    }

    @Override
    public void visitPageStart(PageLayout page) {
        this.output.write(ValueConverter.asString("<Worksheet ss:Name=\""));
        this.output.write(ValueConverter.asString(page.getName()));
        this.output.write(ValueConverter.asString("\">\r\n<Table>\r\n"));
        // Each layout column becomes a Column element with a fixed width of width times
        // pixelCoefficient rounded up, for example 100 * 1.05 = 105 and 101 * 1.05 = 106.05, which
        // becomes 107; AutoFitWidth 0 turns off automatic fitting.
        if (page.columns.count > 0) {
            int i = 0;
            int i2 = page.columns.count;
            while (true) {
                // Post-increment loop: i is advanced before the write, so i - 1 indexes columns 0
                // through count - 1.
                int i3 = i;
                i = i3 + 1;
                if (i3 < i2) {
                    this.output.write(ValueConverter.asString("  <Column ss:AutoFitWidth=\"0\" ss:Width=\"" + ((int) Math.ceil(page.columns.get(i - 1).width * this.pixelCoefficient)) + "\"/>\r\n"));
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void visitPageEnd(Page2 page) {
        this.output.write(ValueConverter.asString("</Table>\r\n</Worksheet>\r\n"));
    }

    @Override
    public void visitTableCell(TableCell tableCell, Object obj, boolean z) {
        // Writes one cell as a complete Row of its own; when z is true, the first cell of the same
        // parent row is written before it inside that Row. Cells without content produce nothing.
        if (tableCell.content != null) {
            visitTableRowStart(tableCell.getParentRow());
            if (z) {
                visitTableCellStart((TableCell) tableCell.getParentRow().getCells().get(0), obj);
            }
            visitTableCellStart(tableCell, obj);
            visitTableRowEnd(tableCell.getParentRow());
        }
    }

    @Override
    public void visitTableCellStart(TableCell tableCell, Object obj) {
        String str = "";
        // Cells spanning several lines get the wrapping style
        if (tableCell.lines != null && tableCell.lines.count > 1) {
            str = " ss:StyleID=\"wrap\"";
        }
        this.output.write(ValueConverter.asString("  <Cell" + str + "><Data ss:Type=\"" + tableCell.getType() + "\">" + TextRenderer.renderRowText(FileFormat2.XMLSpreadSheet2003, tableCell, false) + "</Data></Cell>\r\n"));
    }

    @Override
    public void visitTableRowStart(TableRow tableRow) {
        this.output.write(ValueConverter.asString(" <Row>\r\n"));
    }

    @Override
    public void visitTableRowEnd(TableRow tableRow) {
        this.output.write(ValueConverter.asString("</Row>\r\n"));
    }

    @Override
    public double setProperty(String str, double d, boolean z) {
        boolean z2 = true;
        if (str != null) {
            switch (str) {
                case "pixCoeff":
                    z2 = false;
                    this.pixelCoefficient = d;
                    break;
            }
        }
        return z2 ? super.setProperty(str, d, z) : d;
    }

    @Override
    public Object setProperty(String str, Object obj, boolean z) {
        boolean z2 = true;
        if (str != null) {
            switch (str) {
                case "XML":
                    z2 = false;
                    // The "XML" name swaps the output buffer; the cast throws ClassCastException
                    // if obj is not an XmlBuffer.
                    this.output = (XmlBuffer) obj;
                    break;
                case "pixCoeff":
                    z2 = false;
                    this.pixelCoefficient = ValueConverter.toDouble(obj);
                    break;
            }
        }
        return z2 ? super.setProperty(str, obj, z) : obj;
    }

    // Resolves properties and member callbacks by name for dynamic dispatch
    @Override
    public Object getProperty(String str, boolean z, boolean z2, boolean z3) {
        if (str != null) {
            switch (str) {
                case "endDocument":
                    return new DynamicInvoker(this, "endDocument");
                case "visitPageEnd":
                    return new DynamicInvoker(this, "visitPageEnd");
                case "visitPageStart":
                    return new DynamicInvoker(this, "visitPageStart");
                case "visitTableCellStart":
                    return new DynamicInvoker(this, "visitTableCellStart");
                case "visitTableRowEnd":
                    return new DynamicInvoker(this, "visitTableRowEnd");
                case "startDocument":
                    return new DynamicInvoker(this, "startDocument");
                case "visitTableRowStart":
                    return new DynamicInvoker(this, "visitTableRowStart");
                case "visitRegionStart":
                    return new DynamicInvoker(this, "visitRegionStart");
                case "XML":
                    return this.output;
                case "pixCoeff":
                    // Returned boxed as a Double here; the double overload below returns the same
                    // field unboxed.
                    return this.pixelCoefficient;
            }
        }
        return super.getProperty(str, z, z2, z3);
    }

    @Override
    public double getProperty(String str, boolean z, boolean z2) {
        boolean z3 = true;
        double d = 0.0d;
        if (str != null) {
            switch (str) {
                case "pixCoeff":
                    z3 = false;
                    d = this.pixelCoefficient;
                    break;
            }
        }
        // Only "pixCoeff" is answered here; any other name, or null, is delegated to the base
        // class.
        return z3 ? super.getProperty(str, z, z2) : d;
    }

    @Override
    public void collectPropertyNames(ObjectList<String> objectList) {
        // Adds the two names this class handles before the base class adds its own.
        objectList.add("pixCoeff");
        objectList.add("XML");
        super.collectPropertyNames(objectList);
    }
}
