/*
 * Writes a table as an HTML table element through the template writer. reset reads the table and
 * layout values from the context, writes one tr per row and one td per cell that starts a merged
 * range, and renders each paragraph of a cell through the paragraph template. buildCellStyle turns
 * a cell's effective fill, borders and text anchor into inline CSS for its td.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TableHtmlRenderer extends TemplateWriter<Table> {
    private String buildCellStyle(ICell iCell) {
        ICellFormatEffectiveData effective = iCell.getCellFormat().getEffective();
        String fillToCss = CssFillWriter.fillToCss(effective.getFillFormat(), getContext());
        String cssBorder = LineStyleCss.toCssBorder(effective.getBorderLeft());
        Object[] objArr = new Object[1];
        objArr[0] = cssBorder;
        String borderLeft = StringHelper.format("border-left: {0};", objArr);
        String cssBorder2 = LineStyleCss.toCssBorder(effective.getBorderTop());
        Object[] objArr2 = new Object[1];
        objArr2[0] = cssBorder2;
        String borderTop = StringHelper.format("border-top: {0};", objArr2);
        String cssBorder3 = LineStyleCss.toCssBorder(effective.getBorderRight());
        Object[] objArr3 = new Object[1];
        objArr3[0] = cssBorder3;
        String borderRight = StringHelper.format("border-right: {0};", objArr3);
        String cssBorder4 = LineStyleCss.toCssBorder(effective.getBorderBottom());
        Object[] objArr4 = new Object[1];
        objArr4[0] = cssBorder4;
        String borderBottom = StringHelper.format("border-bottom: {0};", objArr4);
        String verticalAlign = TextCssWriter.verticalAlignCss(iCell.getTextAnchorType());
        // The style is the fill CSS followed by the left, top, right and bottom borders and then
        // the vertical alignment, joined with single spaces. Each border is written as, for
        // example, "border-left: <css>;".
        return StringHelper.join(" ", new String[]{fillToCss, borderLeft, borderTop, borderRight, borderBottom, verticalAlign});
    }

    public TableHtmlRenderer(TemplateContext<Table> rendererContext, TextWriter2 textWriter2) {
        super(rendererContext, textWriter2);
    }

    @Override
    public void reset() {
        Table object = getContext().getObject();
        // The context must hold a Vector2 under "origin", or this cast fails. Its x and y are
        // added to the table's own position, and width and height are not shifted.
        Vector2 origin = ((Vector2) getContext().getLocal().get("origin")).copy();
        String positionStyle = StringHelper.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;", new Object[]{Integer.valueOf(TypeHelper.toInt(Float.valueOf(object.getX()), 13) + origin.getX()), Integer.valueOf(TypeHelper.toInt(Float.valueOf(object.getY()), 13) + origin.getY()), Integer.valueOf(TypeHelper.toInt(Float.valueOf(object.getWidth()), 13)), Integer.valueOf(TypeHelper.toInt(Float.valueOf(object.getHeight()), 13))});
        // The id takes the form "slide-<slideId>-shape-<uniqueId>". Slide 256 with shape 7 gives
        // "slide-256-shape-7".
        String shapeId = StringHelper.concat(new String[]{"slide-", InvariantConverter.toInvariantString(object.getSlide().getSlideId()), "-shape-", InvariantConverter.toInvariantString(object.getUniqueId())});
        String str = "";
        // The optional "animationAttributes" value is written raw into the table tag. When it is
        // absent an empty string is written, so the tag only gains a trailing space.
        if (getContext().getLocal().containsKey("animationAttributes")) {
            str = (String) getContext().getLocal().get("animationAttributes");
        }
        writeString("\r\n\r\n");
        writeString("\r\n<table");
        writeString(" class=\"table\"");
        writeTupleList("id", TupleFactory.pairOf(" id=\"", 1775), TupleFactory.pairOf("\"", 1783), TupleFactory.tripleOf(TupleFactory.pairOf("", 1780), TupleFactory.pairOf(shapeId, 1780), false));
        writeTupleList("style", TupleFactory.pairOf(" style=\"", 1784), TupleFactory.pairOf("\"", 1806), TupleFactory.tripleOf(TupleFactory.pairOf("", 1792), TupleFactory.pairOf(positionStyle, 1792), false));
        writeString(" ");
        writeRaw(echo(str));
        writeString(">\r\n");
        for (int i = 0; i < object.getRows().size(); i++) {
            String rowStyle = StringHelper.format("height: {0}px", new Object[]{Double.valueOf(object.getRows().get_Item(i).getHeight())});
            writeString("        <tr");
            writeTupleList("style", TupleFactory.pairOf(" style=\"", 1998), TupleFactory.pairOf("\"", 2016), TupleFactory.tripleOf(TupleFactory.pairOf("", 2006), TupleFactory.pairOf(rowStyle, 2006), false));
            writeString(">\r\n");
            for (int i2 = 0; i2 < object.getColumns().size(); i2++) {
                // The cell lookup takes the column index first and the row index second.
                ICell iCell = object.get_Item(i2, i);
                // Only the top-left cell of a merged range is written
                if (iCell.getFirstRowIndex() == i && iCell.getFirstColumnIndex() == i2) {
                    // Spans are written only for merged cells. A cell covering two rows and three
                    // columns gives rowspan="2" colspan="3", and positions whose cell reports a
                    // different first row or column produce no td.
                    String spanAttributes = iCell.isMergedCell() ? StringHelper.format("rowspan=\"{0}\" colspan=\"{1}\"", new Object[]{Integer.valueOf(iCell.getRowSpan()), Integer.valueOf(iCell.getColSpan())}) : "";
                    // The width is written with a space before "px", as in "120 px".
                    String cellWidth = StringHelper.concat(new String[]{DoubleUtils.format(iCell.getWidth()), " px"});
                    writeString("                <td");
                    writeTupleList("width", TupleFactory.pairOf(" width=\"", 2432), TupleFactory.pairOf("\"", 2450), TupleFactory.tripleOf(TupleFactory.pairOf("", 2440), TupleFactory.pairOf(cellWidth, 2440), false));
                    writeString(" ");
                    writeRaw(echo(spanAttributes));
                    writeString(" style=\"");
                    writeRaw(buildCellStyle(iCell));
                    writeString("\">\r\n");
                    int i3 = 0;
                    while (i3 < iCell.getTextFrame().getParagraphs().getCount()) {
                        Paragraph paragraph = (Paragraph) iCell.getTextFrame().getParagraphs().get_Item(i3);
                        TemplateContext subModel = getContext().subModel(paragraph);
                        // Margins are passed in the order left, top, right, bottom.
                        double[] dArr = new double[4];
                        dArr[0] = iCell.getMarginLeft();
                        dArr[1] = iCell.getMarginTop();
                        dArr[2] = iCell.getMarginRight();
                        dArr[3] = iCell.getMarginBottom();
                        subModel.getLocal().put("margins", dArr);
                        subModel.getLocal().put("parent", iCell.getTextFrame());
                        subModel.getLocal().put("parentContainerSize", new SizeF2((float) iCell.getWidth(), (float) iCell.getHeight()));
                        // The tableContent flag, the parent text frame and the cell size in the
                        // sub-model are what the paragraph template receives for text inside a
                        // cell.
                        subModel.getLocal().put("tableContent", Boolean.TRUE);
                        writeRaw(TemplateApplier.apply(Paragraph.class, "paragraph", subModel, this.writer));
                        i3++;
                    }
                    writeString("\r\n                </td>\r\n");
                }
            }
            writeString("        </tr>\r\n");
        }
        writeString("</table>");
    }
}
