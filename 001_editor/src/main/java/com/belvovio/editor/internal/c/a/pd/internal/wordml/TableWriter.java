/*
 * Emits the table-level and cell-level parts of a WordprocessingML table into XmlBuffers, with row
 * tags supplied as constant strings. writeTable opens w:tbl and writes its properties and optional
 * grid but leaves the element open. Rows built with startRow, buildCell and endRow belong inside
 * that open element. Point lengths are multiplied by 20 and rounded up to get dxa values
 * (twentieths of a point). All table-wide borders are switched off, so visible lines come only
 * from the per-cell borders that buildCell writes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderColor;
import com.belvovio.editor.internal.c.a.pd.internal.core.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.core.Context;
import com.belvovio.editor.internal.c.a.pd.internal.core.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Column;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;

/**
 * Converter of tables
 */
public class TableWriter extends BaseObject
{

    public TableWriter(Context ctx)
    {
    }

    public TableWriter()
    {
        initialize(this);
    }

    protected static void initialize(TableWriter obj)
    {
    }

    /**
     * Writes start of the table
     */
    public static void writeTable(Section2 table, XmlBuffer markup)
    {
        //Main table tag
        markup.append(ValueConverter.toXml("<w:tbl>"));
        // The width and indent written below are in dxa: a width of 100.01pt gives ceil(2000.2) =
        // 2001.
        markup.append(ValueConverter.toXml("<w:tblPr>"));

        //Style
        markup.append(ValueConverter.toXml("<w:tblStyle w:val =\"TableGrid\"/>"));

        //Width Of the table
        markup.append(ValueConverter.toXml("<w:tblW w:w =\"" + (int)(Math.ceil(table.getWidth() * 20)) + "\" w:type =\"dxa\"/>"));

        //Offset From the left
        markup.append(ValueConverter.toXml("<w:tblInd w:w=\"" + (int)(Math.ceil(table.marginLeft * 20)) + "\" w:type=\"dxa\"/>"));

        //Border
        markup.append(ValueConverter.toXml("<w:tblBorders>"));

        // Every table-level edge, including the inside horizontal and vertical lines, is set to
        // none.
        markup.append(ValueConverter.toXml("<w:top w:val=\"none\" w:sz=\"0\" w:space=\"0\" w:color=\"auto\"/>"));
        markup.append(ValueConverter.toXml("<w:left w:val=\"none\" w:sz=\"0\" w:space=\"0\" w:color=\"auto\"/>"));
        markup.append(ValueConverter.toXml("<w:bottom w:val=\"none\" w:sz=\"0\" w:space=\"0\" w:color=\"auto\"/>"));
        markup.append(ValueConverter.toXml("<w:right w:val=\"none\" w:sz=\"0\" w:space=\"0\" w:color=\"auto\"/>"));
        markup.append(ValueConverter.toXml("<w:insideH w:val=\"none\" w:sz=\"0\" w:space=\"0\" w:color=\"auto\"/>"));
        markup.append(ValueConverter.toXml("<w:insideV w:val=\"none\" w:sz=\"0\" w:space=\"0\" w:color=\"auto\"/>"));

        markup.append(ValueConverter.toXml("</w:tblBorders>"));
        markup.append(ValueConverter.toXml("</w:tblPr>"));

        //Define grid
        if (table.hasVerticalBorders && (table.columns.count > 1))
        {
            // The grid is written only when the table has vertical borders and more than one
            // column. Each gridCol is the column pitch in dxa, so a pitch of 72 gives 1440.
            markup.append(ValueConverter.toXml("<w:tblGrid>"));
            //Write column pitches
            ObjectList columns = table.columns;
            for (int i = 0; i < columns.count; i++)
            {
                Column col = (Column) columns.get(i);
                markup.append(ValueConverter.toXml("<w:gridCol w:w=\"" + (int)(Math.ceil(col.pitch * 20)) + "\"/>"));
            }
            //Ending
            markup.append(ValueConverter.toXml("\t</w:tblGrid>"));
        }
    }

    /**
     * Writes start Of Row
     */
    public static String startRow()
    {
        // The row tags are constant and carry no row properties.
        return "<w:tr>";
    }

    /**
     * Writes end Of Row
     */
    public static String endRow()
    {
        return "</w:tr>";
    }

    /**
     * Writes cell
     */
    public static XmlBuffer buildCell(TableCell cell)
    {
        // Only the w:tcPr block is built here. The enclosing w:tc and the cell content are not
        // part of the returned buffer.
        XmlBuffer markup = new XmlBuffer();

        //Start cell
        markup.append(ValueConverter.toXml("<w:tcPr>"));


        //Check if first cell contains borders
        cell.hasLeftBorder();

        //Get RGB Of the color
        if (cell.backgroundColor != null)
        {
            // Shading is written only when a background colour is set, as a clear pattern filled
            // with that colour's RGB string.
            markup.append(ValueConverter.toXml("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"" + cell.backgroundColor.getRGBString() + "\"/>"));
        }


        //Width of the colulmn
        markup.append(ValueConverter.toXml("<w:tcW w:w=\"" + (int)(Math.ceil(cell.getParentRow().table.columns.get(cell.columnIndex).width * 20)) + "\" w:type=\"dxa\"/>"));

        //Column span
        if (cell.getHorizontalSpan() > 1)
        {
            // The w:tcW above takes the width of the single column at columnIndex in the parent
            // row's table, converted to dxa.
            markup.append(ValueConverter.toXml("<w:gridSpan w:val=\"" + cell.getHorizontalSpan() + "\"/>"));
        }

        //Add borders
        //Left
        if (cell.hasLeftBorder())
        {
            // Each edge is written independently as a single line of size 4 with no spacing,
            // coloured through BorderColor.format. Edges whose check fails are left out of w:tcPr.
            markup.append(ValueConverter.toXml("<w:left w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"" + BorderColor.format(cell.borderLeft) + "\"/>"));
        }
        //Right
        if (cell.hasRightBorder())
        {
            markup.append(ValueConverter.toXml("<w:right w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"" + BorderColor.format(cell.borderRight) + "\"/>"));
        }
        //Top
        if (cell.hasTopBorder())
        {
            markup.append(ValueConverter.toXml("<w:top w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"" + BorderColor.format(cell.borderTop) + "\"/>"));
        }
        //Bottom
        if (cell.hasBottomBorder())
        {
            markup.append(ValueConverter.toXml("<w:bottom w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"" + BorderColor.format(cell.borderBottom) + "\"/>"));
        }

        markup.append(ValueConverter.toXml("</w:tcPr>"));

        return markup;
    }

}
