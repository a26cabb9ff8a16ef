/*
 * Joins runs of adjacent, matching cell border lines into single path objects. mergeBorders first
 * walks row-boundary keys across each column, then column-boundary keys across each row, and
 * passes every key to processCell. processCell keeps a run of consecutive line entries that share
 * kind and colour, and nulls the map slot of every entry after the first. applyBorder adds a
 * segment from the run start to the run end to a shared PathNode, and flushRun stores the result
 * under the run's first key. Both scans share the run fields, so each one resets them before it
 * starts and flushes them when it ends.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.LinePaintItem;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.pdf.content.PathSink;
import com.belvovio.editor.internal.pdf.content.VisualObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import java.util.HashMap;

class BorderMerger {
   /**
    * Border entries keyed by CellData2.toKey(row, column, n). Merged entries are overwritten with
    * null, and the first key of a merged run receives the combined entry.
    */
   private HashMap cellFormats;
   private int firstRow;
   private int lastRow;
   private int firstColumn;
   private int lastColumn;
   private boolean mergeAdjacent = false;
   private BorderEntry runStart = null;
   private BorderEntry runEnd = null;
   private PathNode currentBorder = null;
   /**
    * Map key of the run's first entry, where flushRun writes the merged BorderEntry.
    */
   private long runKey = 0L;
   /**
    * Zero means no run is open; flushRun writes back a merged entry only when this exceeds one.
    */
   private int runLength = 0;

   BorderMerger(HashMap cellFormats, int firstRow, int lastRow, int firstColumn, int lastColumn, boolean mergeAdjacent) {
      this.cellFormats = cellFormats;
      this.firstRow = firstRow;
      this.lastRow = lastRow;
      this.firstColumn = firstColumn;
      this.lastColumn = lastColumn;
      this.mergeAdjacent = mergeAdjacent;
   }

   void mergeBorders() {
      this.runLength = 0;
      this.currentBorder = null;

      int outer;
      int inner;
      // Runs to lastRow + 1 so the boundary after the last row is visited too; rows 2 to 4 visit
      // row keys 2, 3, 4 and 5.
      for(outer = this.firstRow; outer <= this.lastRow + 1; ++outer) {
         for(inner = this.firstColumn; inner <= this.lastColumn; ++inner) {
            long rowKey = CellData2.toKey(outer, inner, 4);
            this.processCell(rowKey, inner, this.firstColumn, this.lastColumn, true);
         }
      }

      // Closes a run still open after the row scan so it does not leak into the column scan, which
      // reuses the same fields.
      this.flushRun(true);
      this.runLength = 0;
      this.currentBorder = null;

      for(outer = this.firstColumn; outer <= this.lastColumn + 1; ++outer) {
         for(inner = this.firstRow; inner <= this.lastRow; ++inner) {
            long columnKey = CellData2.toKey(inner, outer, 1);
            this.processCell(columnKey, inner, this.firstRow, this.lastRow, false);
         }
      }

      this.flushRun(false);
   }

   private void processCell(long key, int position, int firstPosition, int lastPosition, boolean horizontal) {
      BorderEntry entry = (BorderEntry)this.cellFormats.get(key);
      // Only line-shaped entries whose kind is not 6 can take part; anything else ends the current
      // run.
      if (entry != null && entry.getKind() != 6 && entry.getShape() != null && entry.getShape() instanceof LinePaintItem) {
         // With no open run, this entry starts one and keeps its own map slot.
         if (this.runLength == 0) {
            this.runStart = entry;
            this.runEnd = entry;
            this.runKey = key;
            ++this.runLength;
            if (position == lastPosition) {
               this.applyBorder(horizontal);
            }

         } else if (entry.getKind() == this.runStart.getKind() && entry.getColor().toArgb() == this.runStart.getColor().toArgb()) {
            // Same kind and ARGB colour as the run start: the run grows, and this slot is cleared
            // because the merged path will represent it.
            ++this.runLength;
            this.runEnd = entry;
            this.cellFormats.put(key, (Object)null);
            // At the first position of a new line, the start moves to this entry, so the next
            // segment begins here while currentBorder keeps the earlier segments.
            if (position == firstPosition) {
               this.runStart = entry;
            }

            // At the line's last position, the segment is drawn now; runLength stays open, so a
            // match at the start of the next line joins the same path.
            if (position == lastPosition) {
               this.applyBorder(horizontal);
            }

         } else {
            this.flushRun(horizontal);
         }
      } else {
         this.flushRun(horizontal);
      }
   }

   private void flushRun(boolean horizontal) {
      // A run of one leaves its entry untouched; three matching cells become one BorderEntry at
      // the first key, and the other two slots become null.
      if (this.runLength > 1) {
         this.applyBorder(horizontal);
         this.cellFormats.put(this.runKey, new BorderEntry(this.currentBorder, this.runStart.getKind(), this.runStart.getColor()));
      }

      this.runLength = 0;
      this.currentBorder = null;
   }

   /**
    * Adds one segment from the start point of runStart's line to the start point of runEnd's line,
    * creating the PathNode from the start line's brush on first use.
    */
   private void applyBorder(boolean horizontal) {
      LinePaintItem startLine = (LinePaintItem)this.runStart.getShape();
      LinePaintItem endLine = (LinePaintItem)this.runEnd.getShape();
      if (this.currentBorder == null) {
         this.currentBorder = new PathNode(startLine.getBrush());
      }

      PathSink segment;
      if (horizontal && this.mergeAdjacent) {
         segment = PathSink.fromLine(new PointF2(startLine.getStart().getX(), startLine.getStart().getY()), new PointF2(endLine.start.getX(), endLine.start.getY()));
      } else {
         segment = PathSink.fromLine(new PointF2(startLine.start.getX(), startLine.start.getY()), new PointF2(endLine.getStart().getX(), endLine.getStart().getY()));
      }

      this.currentBorder.addSegment((VisualObject)segment);
   }
}
