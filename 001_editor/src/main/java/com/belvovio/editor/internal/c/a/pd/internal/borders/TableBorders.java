/*
 * Recognizes table borders from the ruling lines found on a page and passes them up from cells to
 * rows and sections. layoutCellBorders clears a cell's four border slots, then runs four line
 * searches in a fixed order. Each search that finds lines in its area creates one border from the
 * chosen line's position and color, and the slot it fills is on the side opposite its method name.
 * recognizeRowBorders and the unify methods only read these cell borders, so cells must be laid
 * out first. unifySectionBorders also removes a line that two adjacent sections both count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.BorderStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.common.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.common.Context;
import com.belvovio.editor.internal.c.a.pd.internal.common.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.TableLines;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;

public class TableBorders extends BaseObject {
   /**
    * Gap kept between the search area and both the upper row's bottom and the cell's top in
    * layoutBottomBorder. It is public and not final, so changing it alters every later search.
    */
   public static int borderMargin = 4;

   public TableBorders(Context context) {
   }

   public TableBorders() {
      initialize(this);
   }

   protected static void initialize(TableBorders borders) {
   }

   public static ObjectList<Object> layoutLeftBorder(TableCell cell, IntersectingBox neighbour, TableLines lines, double fallbackLimit) {
      double limit = 0.0D;
      // With no neighbouring cell, the search reaches as far as the caller's fallback limit.
      limit = neighbour == null ? fallbackLimit : neighbour.left;
      // The vertical band covers a third of the cell height on each side of its center. Example:
      // height 30 with centerY 100 gives 110 down to 90. For width 70 and right 200, x starts at
      // 190.
      ObjectList found = lines.getVerticalLinesInsideArea(cell.right - cell.getWidth() / 7.0D, limit, cell.getCenterY() + cell.getHeight() / 3.0D, cell.getCenterY() - cell.getHeight() / 3.0D);
      if (found.size > 0) {
         cell.borderRight = new BorderStyle2();
         Object line = TableLines.getLeftmost(found);
         ValueConverter.checkBoolean((Boolean)ValueConverter.getProperty(line, "isRendered", Boolean.valueOf(true)));
         cell.borderRight.X = ValueConverter.getDouble(line, "Left", true);
         cell.borderRight.Color = ValueConverter.getString(ValueConverter.getProperty(line, "color", true));
      }

      return found;
   }

   public static ObjectList<Object> layoutBottomBorder(TableCell cell, TableLines lines, double fallbackLimit) {
      double limit = 0.0D;
      // A first row has no upper row, so the page top limits the search instead.
      limit = !cell.getParentRow().isFirstRow() ? cell.getParentRow().upperRow.bottom : fallbackLimit;
      Object candidate = null;
      ObjectList found;
      if (cell.borderLeft != null && cell.borderRight != null) {
         // When both vertical borders exist, the span is inset one unit from each of them.
         // Example: X values 50 and 150 search 51 to 149.
         found = lines.getHorizontalLinesInsideArea(cell.borderLeft.X + 1.0D, cell.borderRight.X - 1.0D, limit + borderMargin, cell.top - borderMargin, true);
      } else {
         found = lines.getHorizontalLinesInsideArea(cell.left, cell.right, limit + borderMargin, cell.top - borderMargin, true);
      }

      if (found.size > 0) {
         cell.borderTop = new BorderStyle2();
         Object line = TableLines.getTopmostAbove(cell, found);
         ValueConverter.checkBoolean((Boolean)ValueConverter.getProperty(line, "isRendered", Boolean.valueOf(true)));
         cell.borderTop.Y = ValueConverter.getDouble(line, "Bottom", true);
         cell.borderTop.Color = ValueConverter.getString(ValueConverter.getProperty(line, "color", true));
         // Framed cells below a framed cell pull the row edge onto the shared border line.
         if (cell.hasLeftBorder() && cell.hasRightBorder() && cell.cellOnTop != null && cell.getPaddingTop() < cell.getHeight() && cell.cellOnTop.hasLeftBorder() && cell.cellOnTop.hasRightBorder()) {
            // Width is whatever the new BorderStyle2 holds, since it is never set here. Example:
            // row top 200 and width 1 give 199. With the line at 199.5, the larger value 199.5
            // becomes the row top.
            double shifted = cell.getParentRow().top - cell.borderTop.Width;
            cell.getParentRow().top = Math.max(shifted, cell.borderTop.Y);
         }
      }

      return found;
   }

   public static ObjectList<Object> layoutTopBorder(TableCell cell, TableLines lines) {
      double limit = 0.0D;
      if (cell.getParentRow().isInContainer()) {
         // Inside a container, the next container's top is the limit. The last container, or a row
         // with no container, uses 0.
         limit = cell.getParentRow().parentContainer != null && !cell.getParentRow().parentContainer.isLast() ? cell.getParentRow().parentContainer.lowerContainer.top : 0.0D;
      } else {
         limit = cell.getParentRow().lowerRow.top;
      }

      Object candidate = null;
      ObjectList found;
      if (cell.hasLeftBorder() && cell.hasRightBorder()) {
         // The inset here is two units per side, not the one used for the upper search. The area
         // runs from midway between the cell's top and center to the lower limit.
         found = lines.getHorizontalLinesInsideArea(cell.borderLeft.X + 2.0D, cell.borderRight.X - 2.0D, (cell.top + cell.getCenterY()) / 2.0D, limit, true);
      } else {
         found = lines.getHorizontalLinesInsideArea(cell.left, cell.right, (cell.top + cell.getCenterY()) / 2.0D, limit, true);
      }

      if (found.size > 0) {
         cell.borderBottom = new BorderStyle2();
         Object line = TableLines.getMaxTop(found);
         ValueConverter.checkBoolean((Boolean)ValueConverter.getProperty(line, "isRendered", Boolean.valueOf(true)));
         cell.borderBottom.Y = ValueConverter.getDouble(line, "Bottom", true);
         cell.borderBottom.Color = ValueConverter.getString(ValueConverter.getProperty(line, "color", true));
         if (cell.hasLeftBorder() && cell.hasRightBorder() && cell.getPaddingBottom() < cell.getHeight() && cell.cellOnBottom != null && cell.cellOnBottom.hasLeftBorder() && cell.cellOnBottom.hasRightBorder()) {
            double shifted = cell.getParentRow().bottom + cell.borderBottom.Width;
            // Example: bottom 100 and width 1 give 101. A line at 100.5 is smaller, so the row
            // bottom becomes 100.5.
            cell.getParentRow().bottom = Math.min(shifted, cell.borderBottom.Y);
         }
      }

      return found;
   }

   public static ObjectList<Object> layoutRightBorder(TableCell cell, IntersectingBox neighbour, TableLines lines) {
      double limit = 0.0D;
      // The area starts a seventh of the neighbour's width inside its right edge. Without a
      // neighbour it starts at 0.
      limit = neighbour == null ? 0.0D : neighbour.right - neighbour.getWidth() / 7.0D;
      ObjectList found = lines.getVerticalLinesInsideArea(limit, cell.left, cell.getCenterY() + cell.getHeight() / 3.0D, cell.getCenterY() - cell.getHeight() / 3.0D);
      if (found.size > 0) {
         cell.borderLeft = new BorderStyle2();
         Object line = TableLines.getRightmost(found);
         ValueConverter.checkBoolean((Boolean)ValueConverter.getProperty(line, "isRendered", Boolean.valueOf(true)));
         cell.borderLeft.X = ValueConverter.getDouble(line, "Left", true);
         cell.borderLeft.Color = ValueConverter.getString(ValueConverter.getProperty(line, "color", true));
      }

      return found;
   }

   public static void unifyBottomBorders(Section2 section) {
      boolean uniform = true;
      double borderY = 0.0D;
      String borderColor = null;
      int index = 0;

      // Despite the name, this reads the first row's top borders and sets the section's top
      // border.
      for(ObjectList cells = section.getFirstRow().getCells(); index < cells.size; ++index) {
         TableCell current = (TableCell)cells.get(index);
         int position = index;
         TableCell checked = current;
         if (!checked.hasTopBorder()) {
            uniform = false;
            break;
         }

         // The first cell fixes the Y and color. Every later cell must match that Y exactly, so
         // 100.0 against 100.5 leaves the section without a border.
         if (position == 0) {
            borderY = checked.borderTop.Y;
            borderColor = checked.borderTop.Color;
         } else if (borderY != checked.borderTop.Y) {
            uniform = false;
            break;
         }
      }

      // If the first row has no cells, the loop never runs, and the section gets a border with Y 0
      // and a null color.
      if (uniform) {
         section.borderTop = new BorderStyle2();
         section.borderTop.Y = borderY;
         section.borderTop.Color = borderColor;
      }

   }

   public static void unifyTopBorders(Section2 section) {
      boolean uniform = true;
      double borderY = 0.0D;
      String borderColor = null;
      int index = 0;

      // Mirrors unifyBottomBorders: the last row's bottom borders decide the section's bottom
      // border.
      for(ObjectList cells = section.getLastRow().getCells(); index < cells.size; ++index) {
         TableCell current = (TableCell)cells.get(index);
         int position = index;
         TableCell checked = current;
         if (!checked.hasBottomBorder()) {
            uniform = false;
            break;
         }

         if (position == 0) {
            borderY = checked.borderBottom.Y;
            borderColor = checked.borderBottom.Color;
         } else if (borderY != checked.borderBottom.Y) {
            uniform = false;
            break;
         }
      }

      if (uniform) {
         section.borderBottom = new BorderStyle2();
         section.borderBottom.Y = borderY;
         section.borderBottom.Color = borderColor;
      }

   }

   public static void unifyBorders(Section2 section) {
      // Sections without rows are skipped, since both unify passes read the first or last row.
      if (section.rows.size != 0) {
         unifyBottomBorders(section);
         unifyTopBorders(section);
      }

   }

   public static void unifySectionBorders(PageLayout layout) {
      Section2 previous = null;
      int index = 0;

      for(ObjectList sections = layout.containers; index < sections.size; ++index) {
         Section2 current = (Section2)sections.get(index);
         unifyBorders(current);
         // A line shared by adjacent sections is kept only by the section lying nearer to it.
         if (previous != null && previous.hasBottomBorder() && current.hasTopBorder() && previous.borderBottom.Y == current.borderTop.Y) {
            double sharedY = current.borderTop.Y;
            double distanceAbove = previous.getLastRow().bottom - sharedY;
            double distanceBelow = sharedY - current.getFirstRow().top;
            if (distanceAbove > distanceBelow) {
               previous.borderBottom = null;
               int cellIndex = 0;

               for(ObjectList cells = previous.getLastRow().getCells(); cellIndex < cells.size; ++cellIndex) {
                  TableCell cell = (TableCell)cells.get(cellIndex);
                  // The cells lose both their border style and their line, so nothing in that row
                  // still refers to the dropped line.
                  cell.borderBottom = null;
                  cell.bottomLine = null;
               }
            } else {
               current.borderTop = null;
               int cellIndex = 0;

               for(ObjectList cells = current.getFirstRow().getCells(); cellIndex < cells.size; ++cellIndex) {
                  TableCell cell = (TableCell)cells.get(cellIndex);
                  cell.borderTop = null;
                  cell.topLine = null;
               }
            }
         }

         // Every section becomes the previous one, whether or not a shared line was found.
         previous = current;
      }

   }

   public static void layoutCellBorders(PageLayout layout, TableCell cell) {
      cell.borderLeft = null;
      cell.borderRight = null;
      cell.borderTop = null;
      cell.borderBottom = null;
      // Rows marked as part of a paragraph keep all four borders null.
      if (cell.getParentRow().isPartOfParagraph) {
      } else {
         // The two vertical searches run first. The two horizontal searches then narrow their span
         // to the vertical borders just found.
         layoutRightBorder(cell, cell.cellOnLeft, layout.lines);
         layoutLeftBorder(cell, cell.cellOnRight, layout.lines, layout.getParentPage().pageLeft);
         layoutBottomBorder(cell, layout.lines, layout.getParentPage().pageTop);
         layoutTopBorder(cell, layout.lines);
      }
   }

   /**
    * Only combines the borders cells already have. Each cell must have gone through
    * layoutCellBorders before this runs.
    */
   public static void layoutTableBorders(PageLayout layout) {
      int index = 0;

      for(ObjectList rows = layout.rows; index < rows.size; ++index) {
         TableRow row = (TableRow)rows.get(index);
         recognizeRowBorders(row);
      }

   }

   // A row takes a top or bottom border only when every one of its cells has one.
   public static void recognizeRowBorders(TableRow row) {
      TimingTracker.begin("---- Recognize Row Borders ");
      boolean allTop = true;
      boolean allBottom = true;
      BorderStyle2 topBorder = null;
      BorderStyle2 bottomBorder = null;
      int index = 0;

      for(ObjectList cells = row.getCells(); index < cells.size; ++index) {
         TableCell cell = (TableCell)cells.get(index);
         if (allTop && !cell.hasTopBorder()) {
            allTop = false;
         }

         if (allBottom && !cell.hasBottomBorder()) {
            allBottom = false;
         }

         // Both values are taken from the last cell seen, and the row then shares that same border
         // object rather than a copy.
         topBorder = cell.borderTop;
         bottomBorder = cell.borderBottom;
         // Scanning stops once neither side can still be uniform. For a row with no cells, both
         // flags stay true and null borders are assigned.
         if (!allTop && !allBottom) {
            break;
         }
      }

      if (allTop) {
         row.borderTop = topBorder;
      }

      if (allBottom) {
         row.borderBottom = bottomBorder;
      }

      TimingTracker.end();
   }
}
