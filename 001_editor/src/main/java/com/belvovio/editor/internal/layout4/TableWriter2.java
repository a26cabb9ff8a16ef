/*
 * Writes one table into the visitor's output buffer, either as Markdown pipe rows or, when the
 * visitor reports a nested table, as HTML table tags. A caller drives it with startTable, then
 * startRow, startCell, addPendingParagraph, endCell and endRow for each row, and endTable at the
 * end. Paragraph text is not written as it arrives: it is buffered and written when the cell ends
 * or a nested table begins. startNestedTable returns a fresh writer for the inner table, and
 * endNestedTable on this writer resumes the outer row using the cell remembered in lastCell.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Generates Markdown output for a table.
 */
final class TableWriter2 {
   

	private Table table;
    private MarkdownVisitor context;

    /**
     * Paragraphs of the current cell, kept until flushPendingParagraphs writes and clears them.
     */
    private ArrayList<ParagraphWriter2> pendingParagraphs = new ArrayList();
    private Cell currentCell;

    /**
     * Set by startNestedTable; once set, getFirstRow reports this cell's row instead of the
     * table's first row.
     */
    private Cell lastCell;
    /**
     * -1 marks the count as not yet computed; getColumnCount fills it on first use.
     */
    private int columnCount = -1;

    TableWriter2(Table table, MarkdownVisitor context) {
        this.context = context;
        this.table = table;
    }
    
    final void startTable() {
        // A paragraph break separates the table from preceding content unless it opens its block.
        if (!table.isAtBlockStart()) {
            MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
        }

        
        if (context.isInNestedTable())
        	MapUtil.append(context.getOutputBuffer(), "<table>");        
    }

    final void endTable() {
    	if (context.isInNestedTable())
    	{
    		MapUtil.append(context.getOutputBuffer(), "</table>");
        	MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
    	}
    }

    final TableWriter2 startNestedTable(Table table) throws Exception {
        // Close the remaining columns of the current row before the nested table
        flushPendingParagraphs();
        // Pads the row with one pipe per column not yet started, so the Markdown row is complete
        // before the nested content breaks it off; for example 4 columns with the current cell at
        // index 1 gives 3 pipes, and the max keeps the count from going negative.
        MapUtil.appendRepeated(context.getOutputBuffer(), '|', Math.max(0, this.getColumnCount() - this.getCurrentCell().getIndex()));
        MapUtil.append(context.getOutputBuffer(), getParagraphBreak());

        // Add separator row if the current row is the first row
        if (this.getCurrentCell().getParentRow() == this.getFirstRow()) {
            this.writeSeparatorRow(this.getFirstRow());
            MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
        }

        // Add blank line before nested table
        MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
        // endNestedTable needs this cell to know how many separators to write when the outer row
        // resumes.
        lastCell = this.getCurrentCell();
        return new TableWriter2(table, context);
    }

    /**
     * Must follow a startNestedTable call on this writer, since it reads lastCell.
     */
    final void endNestedTable() throws Exception {
        // Add paragraph break after nested table
        MapUtil.append(context.getOutputBuffer(), getParagraphBreak());

        // Add column separators up to and including the cell that held the nested table
        int columnCount = this.lastCell.getIndex() + 1;
        MapUtil.appendRepeated(context.getOutputBuffer(), '|', columnCount);
        this.flushPendingParagraphs();
    }

    final void startRow() {
    	if (context.isInNestedTable())
        	MapUtil.append(context.getOutputBuffer(), "<tr>");
    }

    final void endRow(Row row) {
       	if (context.isInNestedTable())
    	{
    		MapUtil.append(context.getOutputBuffer(), "</tr>");
        	MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
    	}
    	else
    	{
	        // Add last table column separator
	        MapUtil.appendRepeated(context.getOutputBuffer(), '|', Math.max(1, this.getColumnCount() - this.getCurrentCell().getIndex()));
	        MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
	
	        // Add separator beneath first row or header
	        if (row == this.getFirstRow()) {
	            this.writeSeparatorRow(row);
	            MapUtil.append(context.getOutputBuffer(), getParagraphBreak());
	        }
    	}
    }

    final void startCell(Cell cell) {
        this.currentCell = cell;
        
        if (context.isInNestedTable())
        {
            // Hidden cells produce no tag here and no closing tag in endCell.
            if (cell.getAttrs().isHiddenCell())
                return;

            // Cells of the first row become header cells.
            String tagName = cell.getParentRow()==this.getFirstRow() ? "th" : "td";
            String tagAttributes =  "";
            String valignAttribute = "";
            
            // A colspan is written either for a cell that starts a horizontal merge or for one
            // carrying an explicit span attribute.
            if ((cell.getAttrs().getHorizontalMerge() == 1)
            		|| cell.getAttrs().get(3900) != null	//ATTR_COLUMN_SPAN
                    )
                tagAttributes = StringFormatter.format(" colspan=\"{0}\"", getColspan(cell));
                                               
            if (cell.getAttrs().getVerticalMerge() == 1)
                valignAttribute = StringFormatter.format(" rowspan=\"{0}\"", getRowspan(cell));
                       
            MapUtil.append(context.getOutputBuffer(), StringFormatter.format("<{0}{1}{2}{3}>", tagName, tagAttributes, valignAttribute, getValignAttribute()));
           
        }
        else
            context.getOutputBuffer().append('|');
    }

    final void endCell(Cell cell) throws Exception {
        // Write the pending paragraphs of the ended cell before closing it.
        this.flushPendingParagraphs();

        if (context.isInNestedTable() && !cell.getAttrs().isHiddenCell())
        {
            String tag = cell.getParentRow() == this.getFirstRow() ? "th" : "td";
       
            // The closing tag is chosen by the same first-row test as in startCell so the pair
            // matches.
            MapUtil.appendFormat(context.getOutputBuffer(), "</{0}>", new Object[]{tag});
            
        }
    }

    final void addPendingParagraph(ParagraphWriter2 paragraph) {
        ListUtil.add(this.pendingParagraphs, paragraph);
    }

    private void flushPendingParagraphs() throws Exception {
        Iterator iterator = this.pendingParagraphs.iterator();

        while(iterator.hasNext()) {
            ParagraphWriter2 paragraph = (ParagraphWriter2)iterator.next();
            // Paragraph tags are added only when the cell holds more than one paragraph, so a
            // single paragraph stays inline.
            if (this.pendingParagraphs.size() > 1) {
                MapUtil.append(context.getOutputBuffer(), "<p>");
            }

            paragraph.write();
            if (this.pendingParagraphs.size() > 1) {
                MapUtil.append(context.getOutputBuffer(), "</p>");
            }
        }

        this.pendingParagraphs.clear();
    }

    private void writeSeparatorRow(Row row) {
        context.getOutputBuffer().append('|');

        // Each column gets a cell like ":-", ":-:", "-:" or "-", depending on the alignment code
        // of the first paragraph in the matching cell.
        for(int i = 0; i < this.getColumnCount(); ++i) {
            context.getOutputBuffer().append(' ');
            int alignment = 0;
            
            // Columns beyond the row's cell count, or cells with no paragraph, keep alignment code
            // 0 and are written as ":-".
            if (i < row.getCells().getCount() && row.getCells().get(i).getFirstParagraph() != null)
            	alignment = this.getCellAlignment(row.getCells().get(i).getFirstParagraph());
                        
            if (alignment == 0 || alignment == 1) {
                context.getOutputBuffer().append(':');
            }

            context.getOutputBuffer().append('-');            
            if (alignment == 2 || alignment == 1) {
                context.getOutputBuffer().append(':');
            }

            context.getOutputBuffer().append(' ');
            context.getOutputBuffer().append('|');
        }

    }

    /**
     * A fixed table-wide option (1, 2 or 3) overrides each paragraph's own alignment; any other
     * option value uses the paragraph format.
     */
    private int getCellAlignment(Paragraph paragraph) {
        switch(context.getMarkdownOptions().getTableContentAlignment()) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return paragraph.getParagraphFormat().getAlignment();
        }
    }

    private String getValignAttribute() {
        // Vertical alignment 1 gives no attribute, 0 gives "top", and any other value gives
        // "bottom".
        if (this.currentCell.getAttrs().getVerticalAlignment() == 1)
            return "";
        else
            return StringFormatter.format(" valign=\"{0}\"", this.currentCell.getAttrs().getVerticalAlignment() == 0 ? "top" : "bottom");
    }

    private static int getColspan(Cell cell) {
        int colspan = 1;

        // An explicit span value is returned as is, without looking at sibling cells.
        if (cell.getAttrs().get(3900) != null)
        {
            colspan = (Integer)cell.getAttrs().get(3900);
            return colspan;
        }
        Cell next = cell;

        // Otherwise each following sibling marked with horizontal merge 2 widens the span; a start
        // cell followed by two such cells gives 3.
        for(Cell nextCell = (Cell)cell.getNextSibling(); nextCell != null && nextCell.getAttrs().getHorizontalMerge() == 2; nextCell = (Cell)nextCell.getNextSibling()) {
            ++colspan;
            next = nextCell;
        }

        return colspan;
    }

    private static int getRowspan(Cell cell) {
        int rowspan = 1;
        int cellIndex = cell.getIndex();
        Row row = cell.getParentRow();

        // Walks down the rows below, checking the cell at the same index, and stops at the first
        // row where that cell is missing or has a vertical merge value other than 2.
        for(Row next = (Row)row.getNextSibling(); next != null && next.getCells().get(cellIndex) != null && next.getCells().get(cellIndex).getAttrs().getVerticalMerge() == 2; next = (Row)next.getNextSibling()) {
            ++rowspan;
        }

        return rowspan;
    }

    private boolean hasHeaderCells() {
        Row row;
        Iterator rowIterator = this.table.getRows().iterator();

        while(rowIterator.hasNext()) {
            row = (Row)rowIterator.next();
            Iterator cellIterator = row.getCells().iterator();

            while(cellIterator.hasNext()) {
                Cell cell = (Cell)cellIterator.next();
                // Returns true on the first hidden cell found in any row.
                if (cell.getAttrs().isHiddenCell()) {
                    return true;
                }
            }
        }

        return false;
    }

    private int getColumnCount() {
        if (this.columnCount == -1) {
        	// The count comes from the table attribute list when it is present, and otherwise from
        	// the cell count of the first row.
        	EdgeList columns = (EdgeList)this.table.getTableAttributes().get(5103);
            if (columns != null) {
                this.columnCount = columns.getCount();
            } else if (this.getFirstRow() != null) {
                this.columnCount = this.getFirstRow().getCells().getCount();
            }

            // Leaves 0 when neither source is available, so the cached value can never be -1
            // again.
            if (this.columnCount < 0) {
                this.columnCount = 0;
            }
        }

        return this.columnCount;
    }

    final boolean isSimpleTable() {
        // isSimpleTable is true only when hasHeaderCells finds a hidden cell and this child lookup
        // on the table finds nothing.
        boolean hasNestedTable = this.table.getChild(5, 0, true) != null;
        return this.hasHeaderCells() && !hasNestedTable;
    }

    private Row getFirstRow() {
        return  this.lastCell == null ? table.getFirstRow() : this.lastCell.getParentRow();
    }

    private Cell getCurrentCell() {
        // Before any startCell call, falls back to the first cell of the row that getFirstRow
        // reports.
        return this.currentCell == null ? this.getFirstRow().getFirstCell() : this.currentCell;
    }

    private String getParagraphBreak() {
        return this.context.getMarkdownOptions().getParagraphBreak();
    }
}
