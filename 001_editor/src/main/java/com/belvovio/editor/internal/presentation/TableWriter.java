/*
 * Writes a presentation table into an ODF table element: first the table name, then one column
 * element per column, then one row element per row with an entry for each column. Each column, row
 * and cell gets its own style from the shared style factory, holding a width, a height, or fill,
 * padding, alignment and borders. Merged cells become covered cells with no content. Other cells
 * get their text written through a factory that adds content elements to that cell. writeTable is
 * the entry point and calls the column and row writers in that order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.CellStyleProperties2;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfTableElement;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.RowStyle;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TableCell4;
import com.belvovio.editor.internal.markup.elements.TableColumn2;
import com.belvovio.editor.internal.markup.elements.TableColumnStyle;
import com.belvovio.editor.internal.markup.elements.TableRow;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class TableWriter
{

    public static void writeTable(Table table, OdfTableElement tableElement, OdpStyleFactory styles)
    {
        // Only table and tableElement are checked here; the style factory is first used when the
        // first column or row is written.
        if (table == null)
        {
            throw new ArgumentNullException("table");
        }
        if (tableElement == null)
        {
            throw new ArgumentNullException("tableElement");
        }

        tableElement.setTableName(table.getName());
        // Columns are written before rows, so the column elements come ahead of every row inside
        // the table element.
        writeColumns(table, tableElement, styles);
        writeRows(table, tableElement, styles);
    }

    private static void writeColumns(Table table, OdfTableElement tableElement, OdpStyleFactory styles)
    {
        // An explicit iterator is used so that the finally block can dispose it even when writing
        // a column throws.
        Iterator iterator = table.getColumns().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Column column = (Column) iterator.next();
                TableColumn2 columnElement = (TableColumn2) tableElement.addColumnElement("table-column").getElement();

                // createStyle is called once per column, so each column element references the
                // style made for it.
                final StyleElement style = styles.createStyle("co", 6);
                columnElement.setStyleName(style.getName());

                TableColumnStyle tableColumnStyle = (TableColumnStyle) style.addStyleProperties("table-column-properties").getElement();
                // The width goes onto the style's column properties as a centimetre string from
                // CssValues.formatCm, not onto the column element itself.
                tableColumnStyle.setColumnWidth(CssValues.formatCm(column.getWidth()));
            }
        }
        finally
        {
            // Disposes the iterator only when it implements IDisposable; other iterators are left
            // alone.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static void writeRows(Table table, OdfTableElement tableElement, OdpStyleFactory styles)
    {
        // The column count is read once and used for every row, so each row gets exactly that many
        // entries, covered or not.
        int colCount = table.getColumns().size();
        for (int rowNumber = 0; rowNumber < table.getRows().size(); rowNumber++)
        {
            Row row = (Row) table.getRows().get_Item(rowNumber);

            final TableRow rowElement = (TableRow) tableElement.addRowElement("table-row").getElement();
            // Each row gets its own style holding only its height; the row element's style name is
            // later passed to the text writer for each cell.
            final StyleElement rowStyle = styles.createStyle("ro", 7);
            rowElement.setStyleName(rowStyle.getName());
            RowStyle rowStyleProperties = (RowStyle) rowStyle.addStyleProperties("table-row-properties").getElement();
            rowStyleProperties.setRowHeight(CssValues.formatCm(row.getHeight()));

            for (int columnNumber = 0; columnNumber < colCount; columnNumber++)
            {
                // getCell takes the column index first and the row index second.
                Cell cell = table.getCell(columnNumber, rowNumber);

                // A merged cell is emitted as a covered cell with no style, text or spans, which
                // keeps the number of entries in the row equal to the column count.
                if (cell.isMerged())
                {
                    rowElement.addCell("covered-table-cell");
                    continue;
                }

                final TableCell4 tableCell = (TableCell4) rowElement.addCell("table-cell").getElement();
                // The text frame's elements are added into this cell through the anonymous
                // factory; the row's style name and the style factory are passed along.
                TextFrameWriter.writeTextFrameElements((TextFrame) cell.getTextFrame(), new NamedObject.NamedObjectFactory()
                {

                    @Override
                    public String getDelegateId()
                    {
                        // The id is built from the identity hash of this cell element plus a fixed
                        // suffix, so it depends on which cell element the factory wraps.
                        return System.identityHashCode(tableCell) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.AddContentElements(System.String)";
                    }

                    @Override
                    public NamedObject create(String name)
                    {
                        return tableCell.addContentElement(name);
                    }
                }, rowElement.getStyleName(), styles);
                // The mask widens the int span to a long read as unsigned: a span of 2 stays 2,
                // while -1 would become 4294967295.
                tableCell.setColumnsSpanned(cell.getColSpan() & 0xFFFFFFFFL);
                tableCell.setRowsSpanned(cell.getRowSpan() & 0xFFFFFFFFL);

                // Cell formatting is written after the text and spans, into a separate style
                // created for this cell.
                writeCell(cell, tableCell, styles);
            }
        }
    }


    /**
     * Builds a per-cell style with cell, graphic and paragraph property groups. Each group is
     * obtained through findOrCreateNamedObject with a factory that calls addStyleProperties on the
     * style. The groups are then filled from the cell's effective format, margins, anchor, text
     * direction and borders.
     */
    private static void writeCell(Cell cell, TableCell4 tableCell, OdpStyleFactory styles)
    {
        final StyleElement style = styles.createStyle("ce", 8);
        tableCell.setStyleName(style.getName());
        // The effective fill is read once and serves both the background color and the graphic
        // fill written further down.
        IFillFormatEffectiveData effectiveFill = cell.getCellFormat().getFillFormat().getEffective();

        CellStyleProperties2 cellProperties = CssValues.findOrCreateNamedObject(CellStyleProperties2.class, "table-cell-properties", style.getProperties(), new NamedObject.NamedObjectFactory()
        {

            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }

            @Override
            public NamedObject create(String name)
            {
                return style.addStyleProperties(name);
            }
        });
        // The background is set only for a solid fill with a non-zero alpha. The & 0xFF makes the
        // comparison see a value from 0 to 255 even if the alpha is held in a signed byte.
        if (effectiveFill.getFillType() == FillType.Solid && (((FillFormatEffectiveDataImpl) effectiveFill).getSolidFillColor().getA() & 0xFF) > 0)
            cellProperties.setBackgroundColor(CssValues.formatColor(((FillFormatEffectiveDataImpl) effectiveFill).getSolidFillColor().copyColor()));
        // Vertical alignment goes through toAnchorCode, which falls back to 4 for anchors other
        // than top, center and bottom.
        cellProperties.setVerticalAlign(toAnchorCode(cell.getTextAnchorType()));

        // NaN margins are skipped on each side, so only margins holding a number are written as
        // padding.
        if (!DoubleUtils.isNaN(cell.getMarginTop()))
            cellProperties.setPaddingTop(CssValues.formatCm(cell.getMarginTop()));
        if (!DoubleUtils.isNaN(cell.getMarginRight()))
            cellProperties.setPaddingRight(CssValues.formatCm(cell.getMarginRight()));
        if (!DoubleUtils.isNaN(cell.getMarginBottom()))
            cellProperties.setPaddingBottom(CssValues.formatCm(cell.getMarginBottom()));
        if (!DoubleUtils.isNaN(cell.getMarginLeft()))
            cellProperties.setPaddingLeft(CssValues.formatCm(cell.getMarginLeft()));

        final GraphicProperties graphicProps = CssValues.findOrCreateNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties(), new NamedObject.NamedObjectFactory()
        {

            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }

            @Override
            public NamedObject create(String name)
            {
                return style.addStyleProperties(name);
            }
        });

        // The fill is written into the graphic properties through the picture writer, using the
        // style factory's context.
        PictureFillFormatWriter pictureWriter = new PictureFillFormatWriter(graphicProps);
        FillFormatWriter.writeFill(effectiveFill, pictureWriter, styles.getContext());

        // The same four margins are repeated as graphic margins, with the same NaN skipping as the
        // padding above.
        if (!DoubleUtils.isNaN(cell.getMarginTop()))
            graphicProps.setMarginTop(CssValues.formatCm(cell.getMarginTop()));
        if (!DoubleUtils.isNaN(cell.getMarginRight()))
            graphicProps.setMarginRight(CssValues.formatCm(cell.getMarginRight()));
        if (!DoubleUtils.isNaN(cell.getMarginBottom()))
            graphicProps.setMarginBottom(CssValues.formatCm(cell.getMarginBottom()));
        if (!DoubleUtils.isNaN(cell.getMarginLeft()))
            graphicProps.setMarginLeft(CssValues.formatCm(cell.getMarginLeft()));

        // The graphic text anchor uses TextFrameWriter.toOdfCode, a separate mapping method from
        // the vertical-align code above.
        graphicProps.setTextAnchor(TextFrameWriter.toOdfCode(cell.getTextAnchorType()));

        ParagraphProperties paragraphProps = CssValues.findOrCreateNamedObject(ParagraphProperties.class, "paragraph-properties", style.getProperties(), new NamedObject.NamedObjectFactory()
        {

            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }

            @Override
            public NamedObject create(String name)
            {
                return style.addStyleProperties(name);
            }
        });

        // Only a Vertical text type sets the writing mode; every other type leaves the paragraph
        // properties without one.
        if (cell.getTextVerticalType() == TextVerticalType.Vertical)
            paragraphProps.setWritingMode(3);

        // Borders come last and go to both the cell properties and the paragraph properties
        // obtained above.
        writeCellBorders(cell, cellProperties, paragraphProps);
    }

    /**
     * Resolves the top, left, bottom and right borders in that order, each in its own block. The
     * one-element arrays act as out parameters filled by resolveBorder.
     */
    private static void writeCellBorders(Cell cell, CellStyleProperties2 cellProperties, ParagraphProperties paragraphProperties)
    {
        ICellFormatEffectiveData effective = cell.getFormat().getEffective();
        {
            String[] cellBorder_tmp = new String[]  { StringHelper.EMPTY };

            String[] paragraphBorder_tmp = new String[] { StringHelper.EMPTY }; ;
            resolveBorder(effective.getBorderTop(), cellBorder_tmp, paragraphBorder_tmp);
            String cellBorder = cellBorder_tmp[0];
            String paragraphBorder = paragraphBorder_tmp[0];

            // An empty result means the border's fill type was neither no fill nor solid, so that
            // side is left unset; "none" is still written.
            if (!StringHelper.isNullOrEmpty(cellBorder))
                cellProperties.setBorderTop(cellBorder);
            if (!StringHelper.isNullOrEmpty(paragraphBorder))
                paragraphProperties.setBorderTop(paragraphBorder);
        }
        {
            String[] cellBorder_tmp = new String[] { StringHelper.EMPTY }; ;

            String[] paragraphBorder_tmp = new String[] { StringHelper.EMPTY }; ;
            resolveBorder(effective.getBorderLeft(), cellBorder_tmp, paragraphBorder_tmp);
            String cellBorder = cellBorder_tmp[0];
            String paragraphBorder = paragraphBorder_tmp[0];

            if (!StringHelper.isNullOrEmpty(cellBorder))
                cellProperties.setBorderLeft(cellBorder);
            if (!StringHelper.isNullOrEmpty(paragraphBorder))
                paragraphProperties.setBorderLeft(paragraphBorder);
        }
        {
            String[] cellBorder_tmp = new String[] { StringHelper.EMPTY }; ;

            String[] paragraphBorder_tmp = new String[] { StringHelper.EMPTY }; ;
            resolveBorder(effective.getBorderBottom(), cellBorder_tmp, paragraphBorder_tmp);
            String cellBorder = cellBorder_tmp[0];
            String paragraphBorder = paragraphBorder_tmp[0];

            if (!StringHelper.isNullOrEmpty(cellBorder))
                cellProperties.setBorderBottom(cellBorder);
            if (!StringHelper.isNullOrEmpty(paragraphBorder))
                paragraphProperties.setBorderBottom(paragraphBorder);
        }
        {
            String[] cellBorder_tmp = new String[] { StringHelper.EMPTY }; ;

            String[] paragraphBorder_tmp = new String[] { StringHelper.EMPTY }; ;
            resolveBorder(effective.getBorderRight(), cellBorder_tmp, paragraphBorder_tmp);
            String cellBorder = cellBorder_tmp[0];
            String paragraphBorder = paragraphBorder_tmp[0];

            if (!StringHelper.isNullOrEmpty(cellBorder))
                cellProperties.setBorderRight(cellBorder);
            if (!StringHelper.isNullOrEmpty(paragraphBorder))
                paragraphProperties.setBorderRight(paragraphBorder);
        }
    }

    /**
     * Fills both out arrays from the border's fill type. No fill gives "none". A solid fill gives
     * a width, the word solid and a color. Every other type gives empty text.
     */
    private static void resolveBorder(ILineFormatEffectiveData border, String[] cellProperty, String[] paragraphProperty)
    {
        switch (border.getFillFormat().getFillType())
        {
            case FillType.NoFill:
                cellProperty[0] = "none";
                paragraphProperty[0] = "none";
                break;
            case FillType.Solid:
                // A NaN width falls back to 1 before formatting.
                double width = DoubleUtils.isNaN(border.getWidth()) ? 1 : border.getWidth();
                cellProperty[0] = StringHelper.format("{0} {1} {2}", CssValues.formatPoints(width), "solid", CssValues.formatColor(((LineFillFormatData) border.getFillFormat()).getSolidFillColorData().copyColor()));
                // The paragraph border uses half the cell border's width with the same color: a
                // width of 2 gives 2 for the cell and 1 for the paragraph.
                paragraphProperty[0] = StringHelper.format("{0} {1} {2}", CssValues.formatPoints(width * 0.5), "solid", CssValues.formatColor(((LineFillFormatData) border.getFillFormat()).getSolidFillColorData().copyColor()));
                break;
            default:
                cellProperty[0] = StringHelper.EMPTY;
                paragraphProperty[0] = StringHelper.EMPTY;
                break;
        }
    }

    /**
     * Maps the anchor to 1 for top, 2 for center, 3 for bottom and 4 for any other value; the
     * result feeds setVerticalAlign.
     */
    private static int toAnchorCode(byte anchorType)
    {
        switch (anchorType)
        {
            case TextAnchorType.Top:
                return 1;
            case TextAnchorType.Center:
                return 2;
            case TextAnchorType.Bottom:
                return 3;
            default:
                return 4;
        }
    }
}
