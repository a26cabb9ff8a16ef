/*
 * Turns visitor callbacks into one HTML page. beginDocument resets the body buffer, the cell-style
 * counter and the embedded stylesheet. The visit methods then append markup to bodyHtml, and
 * addCellStyle adds numbered CSS rules. endDocument finally writes the head, the CSS and the body
 * into html, so it must come after every other call. getObjectProperty exposes these members by
 * name as DynamicInvoker objects, so they can be called through dynamic dispatch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;

/**
 HTML document writer
 */
public class HtmlDocumentWriter extends HtmlWriter {

    /**
     * The context argument is not used; the base always gets Context.EMPTY. This constructor binds
     * no output buffer.
     */
    public HtmlDocumentWriter(Context context) {
        super(Context.EMPTY);
    }

    /**
     * Binds the buffer through initDocument only after the base constructor has run.
     */
    public HtmlDocumentWriter(XmlBuffer buffer) {
        super(Context.EMPTY);
        initDocument(this, buffer);
    }

    protected static void initDocument(HtmlDocumentWriter doc, XmlBuffer buffer) {
        HtmlWriter.initDocument(doc, buffer);
    }

    /**
     * Builds the class attribute value for a cell. For example, left and top borders with
     * styleIndex 3 give "border-left border-top cellStyle-3". With no borders, styleIndex 3 gives
     * " cellStyle-3", with a leading space. A null cell gives "".
     */
    public static String getCellClasses(TableCell tableCell) {
        if (tableCell == null)
            return "";

        String styles = "";
        if (tableCell.hasLeftBorder())
            styles += "border-left ";
        if (tableCell.hasRightBorder())
            styles += "border-right ";
        if (tableCell.hasTopBorder())
            styles += "border-top ";
        if (tableCell.hasBottomBorder())
            styles += "border-bottom ";

        // Removes the trailing space of the last border class, but only when at least one border
        // class was added.
        if (!ValueConverter.isEqual(styles, ""))
            styles = StringHelper.substring(styles, 0, Integer.valueOf(styles.length() - 1));

        // Points at the rule .cellStyle-N that addCellStyle emits, where N counts addCellStyle
        // calls from zero.
        styles += " cellStyle-" + tableCell.styleIndex;
        return styles;
    }

    /**
     * Colors produce no output in this writer.
     */
    @Override
    public void visitStyle(ArgbColor2 color) {
    }

    /**
     * Both arguments are ignored. This must run before any visit or addCellStyle call, because
     * those use the buffers and counter created here.
     */
    @Override
    public void beginDocument(StyleSheet style, boolean isSimpleDocument) {
        bodyHtml = new XmlBuffer();
        lastCellStyleId = 0;
        embeddedCSS = new CssStylesheet();
    }

    /**
     * Reads the stylesheet text only at this point, so rules added after this call never reach the
     * output.
     */
    @Override
    public void endDocument(StyleSheet style) {
        html.append(ValueConverter.toValue("<!DOCTYPE html>\n" + "<html>\n" + "<head>\n\t<meta charset=\"utf-8\"/>\n"));

        html.append(ValueConverter.toValue(embeddedCSS.getText()));
        html.append(ValueConverter.toValue("</head>\n" + "<body>\r\n" + "\r\n"));
        // The body markup goes in exactly as the visit methods accumulated it.
        html.append((Object) bodyHtml);
        html.append(ValueConverter.toValue("</body>\r\n" + "</html>"));
    }

    /**
     * Images produce no output in this writer.
     */
    @Override
    public void visitImage(ImageElement image) {
    }

    /**
     * Font styles add no CSS rules here; only cell styles do.
     */
    @Override
    public void addFontStyle(Object cssText) {
    }

    /**
     * The number formats are ignored. The counter is incremented after use, so the first call
     * emits .cellStyle-0, the next .cellStyle-1, and so on.
     */
    @Override
    public void addCellStyle(Object castStyle, ObjectList<NumberFormatSpec> formats) {
        embeddedCSS.addRule(".cellStyle-" + lastCellStyleId, getCellStyleProps(castStyle));
        lastCellStyleId++;
    }

    /**
     * Each fragment list becomes one p element wrapping the markup from CellMarkupBuilder.
     */
    @Override
    public void visitParagraph(ObjectList<TextFragment2> paper) {
        bodyHtml.append(ValueConverter.toValue(
                "<p>" + CellMarkupBuilder.renderCells(paper, true, false, false, FileFormat2.HTML) + "</p>\n"
                ));
    }

    /**
     * Each run becomes its own span element, with the text escaped by escapeHtmlText.
     */
    @Override
    public void visitTextRun(String text, Object selectedStyle) {
        bodyHtml.append(ValueConverter.toValue("<span>"));
        bodyHtml.append(ValueConverter.toValue(escapeHtmlText(text)));
        bodyHtml.append(ValueConverter.toValue("</span>"));
    }

    /**
     * Escapes the five markup-significant characters, so the result fits in element text and in
     * quoted attribute values. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Null gives
     * null. The builder starts at the input length and grows as entities lengthen the text.
     */
    private static String escapeHtmlText(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Opens a td element but never closes it; the matching visitTableCellEnd call writes the
     * closing tag.
     */
    @Override
    public void visitTableCellStart(TableCell tableCell, Object castStyle) {
        String style = getCellClasses(tableCell);
        String cellAttributes = "";
        boolean processingRowSpan = tableCell.getVerticalSpan() > 1;

        bodyHtml.append(ValueConverter.toValue("\t\t<td" + cellAttributes));
        // For a non-null cell the class list always holds a cellStyle class, so the class
        // attribute is left out only when getCellClasses returned "".
        if (!ValueConverter.isEqual(style, "")) {
            bodyHtml.append(ValueConverter.toValue(" class=\"" + style + "\">"));
        } else {
            bodyHtml.append(ValueConverter.toValue(">"));
        }
        // Content is rendered only for cells that are not null, not empty and not emulated,
        // through visitTableCell with mergeRows false. Any other cell gives an empty td.
        if (tableCell != null && !tableCell.isEmpty && !tableCell.isEmulation()) {
            bodyHtml.append(ValueConverter.toValue("\n\t\t\t"));
            visitTableCell(tableCell, castStyle, false);
            bodyHtml.append(ValueConverter.toValue("\t\t"));
        }
    }

    /**
     * Must pair with each visitTableCellStart call, or the td elements stay unclosed.
     */
    @Override
    public void visitTableCellEnd() {
        bodyHtml.append(ValueConverter.toValue("\t\t</td>\r\n"));
    }

    /**
     * Every table gets the same fixed top margin; the section argument is not read.
     */
    @Override
    public void visitTableStart(Section2 table) {
        bodyHtml.append(ValueConverter.toValue("<table style=\"margin-top:20px;\">\r\n"));
    }

    @Override
    public void visitTableEnd(Section2 table) {
        bodyHtml.append(ValueConverter.toValue("</table>\r\n"));
    }

    /**
     * Row start and end only write the tr tags; the row argument is not read.
     */
    @Override
    public void visitTableRowStart(TableRow row) {
        bodyHtml.append((ValueConverter.toValue("\t<tr>\r\n")));
    }

    @Override
    public void visitTableRowEnd(TableRow row) {
        bodyHtml.append((ValueConverter.toValue("\t</tr>\r\n")));
    }

    /**
     * Returns an invoker bound to the member of this writer with the given name;
     * other names are resolved by the base class.
     */
    @Override
    public Object getObjectProperty(String name, boolean keepRef, boolean useIndex,
                                    boolean index) {
        // getx works as a flag. It stays 1 when no case below matches, and then the base class
        // resolves the name.
        int getx = 1;
        Object rv = null;

        // A null name skips the switch and goes to the base lookup. For example, "visitTextRun"
        // returns a new invoker bound to this writer, while "visitPage" falls through to the base.
        if (name != null) {
            Object marker;
            switch (name) {
                case "visitImage":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitImage");
                    break;
                case "addFontStyle":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "addFontStyle");
                    break;
                case "addBackground":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "addBackground");
                    break;
                case "endDocument":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "endDocument");
                    break;
                case "visitTableStart":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTableStart");
                    break;
                case "visitTableRowStart":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTableRowStart");
                    break;
                case "visitTableRowEnd":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTableRowEnd");
                    break;
                case "visitTextLine":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTextLine");
                    break;
                case "visitTableEnd":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTableEnd");
                    break;
                case "startDocument":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "startDocument");
                    break;
                case "visitTextRun":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTextRun");
                    break;
                case "visitTableCellEnd":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTableCellEnd");
                    break;
                case "addCellStyle":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "addCellStyle");
                    break;
                case "visitTableCellStart":
                    marker = 0;
                    getx = 0;
                    rv = new DynamicInvoker(this, "visitTableCellStart");
                    break;
            }
        }

        // Every case above sets getx to 0, so only names without a case reach the base lookup.
        if (getx != 0)
            rv = super.getObjectProperty(name, keepRef, useIndex, index);

        return rv;
    }
}
