/*
 * Lays out a table's text as plain-text columns: each cell's paragraphs are buffered, aligned and
 * word-wrapped to a character width, then written into a LevelBuilderStack of lines shared with
 * any parent writer. Callers drive a row with beginRow, then enterCell, startParagraph, writeText
 * and exitCell for each cell, then endRow. Every cell of a row starts on the row's checkpoint line
 * at a running column offset, and the row's height is the deepest line any cell reached. A nested
 * table gets a child writer whose offsets add to its parent's and whose row height is handed back
 * to the parent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.HashMap;
import java.util.Map;

final class CellTextWriter {
   /**
    * Enclosing table's writer, or null at top level; it supplies the shared line stack and the
    * base column offset.
    */
   private CellTextWriter parent;
   private TxtSaveOptionsBase options;
   private LevelBuilderStack writer;
   private Cell currentCell;
   private Paragraph paragraph;
   private double charWidth;
   private StringBuilder buffer = new StringBuilder();
   /**
    * Column where the current cell starts, relative to the parent offset; reset to indent per row
    * and advanced by each visible cell's width.
    */
   private int lineOffset;
   private int indent;
   /**
    * Line level every cell of the current row starts on.
    */
   private int checkpoint;
   /**
    * Deepest line level reached by any cell so far; becomes the next row's checkpoint.
    */
   private int rowHeight;
   /**
    * Row height reported by a nested writer's endRow, merged into rowHeight when this writer's
    * cell exits.
    */
   private int pendingLines;

   CellTextWriter(Table table, CellTextWriter parent, TxtSaveOptionsBase options) {
      this.charWidth = averageCharWidth(measureFontSizes(table));
      // A negative left indent is clamped to zero before conversion to characters.
      this.indent = (int)(Math.max(table.getLeftIndent(), 0.0D) / this.charWidth);
      this.parent = parent;
      this.options = options;
      if (parent != null) {
         // A nested writer starts its rows on whatever line the shared stack is on now.
         this.checkpoint = this.getWriter().getLevel();
         this.rowHeight = this.getWriter().getLevel();
      }

      this.pendingLines = 0;
   }

   final void beginRow() {
      this.currentCell = null;
      this.lineOffset = this.indent;
   }

   final void endRow() {
      this.checkpoint = this.rowHeight;
      if (this.parent != null) {
         // Lets the parent's current cell grow to cover the nested table's rows.
         this.parent.pendingLines = this.rowHeight;
      }

   }

   final boolean enterCell(Cell cell) {
      this.currentCell = cell;
      // Merged cells are skipped: the caller gets false and neither level nor offset changes.
      if (this.isCellHidden()) {
         return false;
      } else {
         // Rewinding to the checkpoint makes each cell of a row write downward from the same line.
         this.getWriter().setLevel(this.checkpoint);
         return true;
      }
   }

   final void exitCell() {
      if (!this.isCellHidden()) {
         this.lineOffset += this.getColumnWidth();
         this.rowHeight = Math.max(this.rowHeight, this.getWriter().getLevel());
         if (this.pendingLines > 0) {
            this.flushPending();
         }

      }
   }

   private void flushPending() {
      this.rowHeight = Math.max(this.rowHeight, this.pendingLines);
      this.pendingLines = 0;
   }

   final void startParagraph(Paragraph paragraph) {
      this.paragraph = paragraph;
      this.buffer.setLength(0);
   }

   private void flushBuffer() {
      // Text that fits goes out on one line, else it is wrapped; the level then advances in both
      // cases, so an empty buffer leaves a blank line.
      if (this.buffer.length() <= this.getAvailableWidth()) {
         this.writeLine(this.buffer.toString());
      } else {
         this.writeWrapped(this.buffer.toString());
      }

      this.getWriter().incrementLevel();
      this.buffer.setLength(0);
   }

   final void writeText(String text) {
      // A chunk containing the paragraph break ends the paragraph; the chunk itself is not
      // appended.
      if (StringFormatter.containsAny(text, this.options.getParagraphBreak())) {
         this.flushBuffer();
      } else {
         MapUtil.append(this.buffer, text);
      }
   }

   private String align(String text, int alignment) {
      switch(alignment) {
      case 0:
      default:
         return text;
      case 1:
         // With 10 characters free and text of length 4, padding is 3 and the text is padded to
         // length 7.
         int leftPadding = (this.getAvailableWidth() - text.length()) / 2;
         return StringFormatter.padLeft(text, text.length() + leftPadding);
      case 2:
         return StringFormatter.padLeft(text, this.getAvailableWidth());
      }
   }

   private boolean isCellHidden() {
      return this.currentCell.getAttrs().isMerged();
   }

   private void writeLine(String line) {
      if (line.length() != 0) {
         // A negative overflow means the line is shorter than the column start; e.g. length 5 at
         // offset 12 adds 7 spaces.
         if (this.getOverflow() < 0) {
            MapUtil.appendRepeat(this.writer.getOrCreateCurrent(), ' ', -this.getOverflow());
         }

         String alignedLine = this.align(line, this.paragraph.getParagraphAttrs().getAlignment());
         MapUtil.append(this.getWriter().getOrCreateCurrent(), alignedLine);
      }
   }

   private void writeWrapped(String line) {
      int i = 0;

      while(i < line.length()) {
         int breakPos = this.findBreak(line, i);
         this.writeLine(line.substring(i, i + breakPos));
         if ((i += breakPos) < line.length()) {
            this.getWriter().incrementLevel();
         }
      }

   }

   private int findBreak(String line, int start) {
      StringUtils.checkNotNull(line);

      // Moves down a line at a time until the current line has room left in this column.
      while(this.getAvailableWidth() <= 0) {
         this.getWriter().setLevel(this.getWriter().getLevel() + 1);
      }

      int lastBreak = 0;
      int maxLen = Math.min(line.length() - start, this.getAvailableWidth());
      // A break is recorded only where a break character follows a non-break one; e.g. "ab cd ef"
      // from 0 with width 5 returns 2.
      boolean wasBreak = !ListUtil.isBreakChar(line.charAt(start));

      for(int i = 0; i < maxLen; ++i) {
         int pos = start + i;
         if (ListUtil.isBreakChar(line.charAt(pos))) {
            if (wasBreak) {
               lastBreak = pos;
               wasBreak = false;
            }
         } else {
            wasBreak = true;
         }
      }

      // With no break found the chunk is cut at maxLen.
      return lastBreak == 0 ? maxLen : lastBreak - start;
   }

   private int getColumnWidth() {
      if (this.currentCell == null) {
         return 0;
      } else {
         int mergedWidth = this.getMergedWidth();
         // E.g. merged width 2880 with charWidth 2 gives 2880 / 20 / 2 = 72 columns; never fewer
         // than 1.
         return Math.max((int)(mergedWidth / 20.0D / this.charWidth), 1);
      }
   }

   private int getMergedWidth() {
      CellAttrCollection attrs = this.currentCell.getAttrs();
      if (attrs.getHorizontalMerge() == 0) {
         return attrs.getWidthValue();
      } else {
         int total = attrs.getWidthValue();

         // Adds the widths of following siblings whose horizontal merge is 2.
         for(Cell sibling = (Cell)this.currentCell.getNextNode(); sibling != null && sibling.getAttrs().getHorizontalMerge() == 2; sibling = (Cell)sibling.getNextNode()) {
            total += sibling.getAttrs().getWidthValue();
         }

         return total;
      }
   }

   private static HashMap<Double, Long> measureFontSizes(Table table) {
      HashMap<Double, Long> sizes = new HashMap<>();

      for (Run run : (NodeCollection<Run>) table.getChildNodes(21, true)) {
         // Totals text length per font size across the Run nodes returned.
         if (sizes.containsKey((double) run.getRunAttrs().getSize())) {
            sizes.put((double) run.getRunAttrs().getSize(), (Long)sizes.get((double) run.getRunAttrs().getSize()) + (long)run.getText().length());
         } else {
            MapUtil.put(sizes, (double) run.getRunAttrs().getSize(), (long)run.getText().length());
         }
      }

      return sizes;
   }

   // Font sizes weighted by text length, scaled to an approximate character width.
   private static double averageCharWidth(HashMap<Double, Long> sizes) {
      if (sizes.size() == 0) {
         return 8.0D;
      } else {
         double weightedSum = 0.0D;
         long totalCount = 0L;

         for (Map.Entry<Double, Long> size : sizes.entrySet()) {
            totalCount += (Long)size.getValue();
            weightedSum += (double)((Long)size.getValue()).longValue() * (Double)size.getKey();
         }

         // E.g. sizes {12: 100, 10: 50} give 1700 * 0.6 / 150 / 3.5 ≈ 1.94; an empty map gives 8.
         return weightedSum * 0.6D / (double)totalCount / 3.5D;
      }
   }

   final LevelBuilderStack getWriter() {
      if (this.writer == null) {
         // A nested writer shares the root's stack, which is created lazily on first use.
         this.writer = this.parent != null ? this.parent.getWriter() : new LevelBuilderStack();
      }

      return this.writer;
   }

   private int getOverflow() {
      // Positive when text on the current line already runs past this cell's start;
      // getAvailableWidth subtracts that.
      return this.getWriter().getOrCreateCurrent().length() - this.getTotalOffset();
   }

   private int getPositiveOverflow() {
      return Math.max(this.getOverflow(), 0);
   }

   private int getAvailableWidth() {
      return this.getColumnWidth() - this.getPositiveOverflow();
   }

   private int getTotalOffset() {
      return this.getParentOffset() + this.lineOffset;
   }

   private int getParentOffset() {
      return this.parent != null ? this.parent.getTotalOffset() : 0;
   }
}
