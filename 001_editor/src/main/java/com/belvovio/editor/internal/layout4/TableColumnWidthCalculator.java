/*
 * Visits a set of cells or rows and works out column widths in points for the table with the most
 * columns among them. calculateWidths passes itself to each node, so the tables found reach
 * visitTableStart. That method counts columns from shading values in mode 2, or else from the
 * first row's cells, and keeps the largest count together with that table's mode-2 values, if any.
 * The page width comes from the section that is the parent of the first node. Without stored
 * values the page width is split evenly; with them, the twip values become points and any large
 * remainder is added as an extra column.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class TableColumnWidthCalculator extends DocumentVisitor {
    
    // Column widths of the widest table, when it defines them
    private EdgeList columnSpans;
    
    // Largest column count found so far
    private int columnCount;

    TableColumnWidthCalculator() {
        
        // Starting at 1 means that with no qualifying table the result is one full-page-width
        // column, and only a table with more than one column replaces it.
        this.columnCount = 1;
    }

    // Calculates the column widths in points for the widest table among the given nodes
    final double[] calculateWidths(Iterable<Node> cellsOrRows) throws Exception {
        
        // At least one node is required, and the first node's parent must be a Section; otherwise
        // section stays null or the cast fails.
        Section section = null;
        Iterator<Node> iterator = cellsOrRows.iterator();
        
        while (true) {
            
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                
                break;
            }
            
            Node node = iterator.next();
            node.accept(this);
            if (section == null) {
                
                Node parent = node.getParentNode();
                Section sectionParent = (Section) parent;
                section = sectionParent;
            }
        }
        
        PageSetup pageSetup = section.getPageSetup();
        double pageWidth = pageSetup.getPageWidth();
        
        EdgeList spans = this.columnSpans;
        boolean hasSpans = spans != null;
        if (!hasSpans) {
            
            double[] defaultWidths = new double[this.columnCount];
            // Example: a page width of 612 and 3 columns give 204 for each column.
            double segment = pageWidth / (double) this.columnCount;
            int i = 0;
            
            while (i < this.columnCount) {
                
                defaultWidths[i] = segment;
                i += 1;
            }
            return defaultWidths;
        }
        
        ArrayList<Double> widthsList = new ArrayList<>(this.columnSpans.getCount() + 1);
        double accumulated = 0.0;
        int idx = 0;
        
        while (idx < this.columnSpans.getCount()) {
            
            int value = this.columnSpans.get(idx);
            // twips to points
            double value2 = (double) value / 20.0;
            ListUtil.add(widthsList, Double.valueOf(value2));
            accumulated += value2;
            idx += 1;
        }
        
        // Adds a column for the remaining width when the columns cover less than 95% of it
        double ratio = accumulated / pageWidth;
        if (ratio < 0.95) {
            
            double remainder = pageWidth - accumulated;
            ListUtil.add(widthsList, Double.valueOf(remainder));
        }
        
        double[] widthsArray = new double[widthsList.size()];
        int i = 0;
        
        while (i < widthsList.size()) {
            
            Double elem = widthsList.get(i);
            widthsArray[i] = elem;
            i += 1;
        }
        
        return widthsArray;
    }

    @Override
    public final int visitTableStart(Table table) {
        
        Row firstRow = table.getFirstRow();
        boolean hasRow = firstRow != null;
        if (!hasRow) {
            
            // Tables without rows are skipped but still return 1, like every path.
            return 1;
        }
        
        TableProperties tableAttrs = table.getTableAttributes();
        ComplexAttrList shading = tableAttrs.getShadingAttr();
        boolean hasShading = shading != null;
        boolean hasShadingMode = false;
        if (hasShading) {
            
            int mode = shading.getMode();
            // Only mode 2 makes the shading values count as the columns and their widths.
            hasShadingMode = mode == 2;
        }
        
        int columns;
        if (hasShadingMode) {
            
            EdgeList values = shading.getValues();
            columns = values.getCount();
            
        } else {
            
            Row row = table.getFirstRow();
            columns = TableColumnWidthCalculator.countColumns(row);
        }
        
        // The comparison is strictly greater, so on a tie the first table seen wins. A wider table
        // without mode-2 values clears the stored spans, which falls back to even division.
        if (columns > this.columnCount) {
            
            this.columnCount = columns;
            if (hasShadingMode) {
                
                EdgeList values = shading.getValues();
                this.columnSpans = values;
                
            } else {
                
                this.columnSpans = null;
            }
        }
        
        return 1;
    }

    // Sums the per-cell values of the row's cells
    private static int countColumns(Row row) {
        
        // Only the first row is counted; a row without cells gives 0, which never beats the
        // current count.
        int count = 0;
        Cell cell = row.getFirstCell();
        
        while (cell != null) {
            
            CellAttrCollection attrs = cell.getAttrs();
            int flow = attrs.getFlowDirection();
            count += flow;
            cell = (Cell) cell.getNextCell();
        }
        
        return count;
    }
}
