/*
 * Represents a pipe-delimited table row. Text is split into cell specs by matching one cell after
 * another at advancing positions. matchesAt accepts a line only when every cell parses its
 * alignment and nothing trails the marker. getText rebuilds the row from the children, which are
 * the cells in parse order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.Iterator;

final class PipeRow extends ElementBase {
   PipeRow() {
   }

   /**
    * This constructor adds the parsed cells without the alignment check that matchesAt applies.
    */
   PipeRow(String text) {
      Iterator iterator = parseCells(text).iterator();

      while(iterator.hasNext()) {
         TableCellSpec cell = (TableCellSpec)iterator.next();
         this.addChild(cell);
      }

   }

   @Override
   final boolean matchesAt(String text, int position) {
      if (this.matchText(text, position) && this.getTrailingText().length() <= 0) {
         ArrayList cells = parseCells(this.getMarker());
         if (allCellsValid((ArrayList)cells)) {
            this.isEmpty();

            for(Iterator iterator = cells.iterator(); iterator.hasNext(); ) {
               TableCellSpec cell = (TableCellSpec)iterator.next();
               this.addChild(cell);
            }

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   static ArrayList<TableCellSpec> parseCells(String text) {
      ArrayList cells = new ArrayList();
      TableCellSpec cell = new TableCellSpec();

      // Parsing stops at the first position where no cell matches, and the spec that failed to
      // match is discarded.
      for(int position = 0; cell.matchesAt(text, position); cell = new TableCellSpec()) {
         ListUtil.add(cells, (Object)cell);
         // Each step advances by the cell length minus one, so consecutive cells share one
         // character. For example, a cell of length 4 at position 0 puts the next attempt at
         // position 3.
         position += cell.getLength() - 1;
      }

      return cells;
   }

   @Override
   protected final boolean isSeparator(char c) {
      return c == '|' || c == '-' || c == ':' || c == ' ';
   }

   private static boolean allCellsValid(ArrayList<TableCellSpec> cells) {
      Iterator iterator = cells.iterator();

      TableCellSpec cell;
      do {
         if (!iterator.hasNext()) {
            // An empty list is rejected, so a row needs at least one cell, and the first cell
            // whose alignment fails to parse also rejects the row.
            if (cells.size() > 0) {
               return true;
            }

            return false;
         }
      } while((cell = (TableCellSpec)iterator.next()).parseAlignment());

      return false;
   }

   @Override
   final String getText() {
      StringBuilder builder = new StringBuilder();
      // A row with no cells yields an empty string. Otherwise the result is a leading pipe
      // followed by each cell's text with a pipe after it.
      if (this.getCount() > 0) {
         builder.append('|');
      }

      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         NodeVisitor item = (NodeVisitor)iterator.next();
         MapUtil.append(builder, ((TableCellSpec)item).getText());
         builder.append('|');
      }

      return builder.toString();
   }

   @Override
   final byte getKind() {
      return 19;
   }

   @Override
   final int getNodeKind() {
      return 3;
   }
}
