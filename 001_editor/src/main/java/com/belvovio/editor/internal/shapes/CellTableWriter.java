/*
 * Lays out a JSON-like value tree as a table on a worksheet, with a header block of member names
 * and the values below it. exportRoot runs three phases in a fixed order. buildNodeTree turns the
 * value into ElementNode headers and merges equal member names across array elements. writeNode
 * writes those headers and stamps each value's index with the column it belongs to, and writeValue
 * then puts every value in its stamped column. Value kinds come from getIndex(): 0 to 4 are single
 * values, 5 is a map of named members and 6 is a list.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;
import java.util.Iterator;

class CellTableWriter {
   Cells cells;
   JsonLayoutOptions layoutOptions;
   /**
    * Cursor for the next header cell; after writeNode, currentRow is back at firstRow and
    * currentColumn is one past the last header column.
    */
   private int currentRow;
   private int currentColumn;
   /**
    * Top-left cell of the table, where the first header is written.
    */
   int firstRow;
   int firstColumn;
   /**
    * During the build this is the deepest member depth seen, never below firstRow; during header
    * writing it is the bottom header row that single-column headers are merged down to.
    */
   private int lastRow;
   /**
    * Rightmost column that received a header cell, starting at firstColumn.
    */
   private int lastColumn;

   CellTableWriter(Cells cells, int firstRow, int firstColumn, JsonLayoutOptions layoutOptions) {
      this.cells = cells;
      this.firstRow = firstRow;
      this.firstColumn = firstColumn;
      this.lastRow = firstRow;
      this.lastColumn = firstColumn;
      this.layoutOptions = layoutOptions;
   }

   /**
    * Returns the first data row and the column just past the headers. With ignoreTitle, the header
    * rows firstRow to lastRow are deleted. Since writeNode ends with currentRow back at firstRow,
    * the values then start where the headers were.
    */
   int[] exportRoot(IndexedValue2 root) throws Exception {
      ElementNode tree = this.buildNodeTree(root);
      this.writeNode(tree);
      if(this.layoutOptions.getIgnoreTitle()) {
         this.cells.deleteRows(this.firstRow, this.lastRow - this.firstRow + 1);
      } else {
         this.currentRow = this.lastRow + 1;
      }

      // A list root passes true so its items go on successive rows; a map or scalar root stays on
      // one row.
      boolean isArray = root.getIndex() == 6;
      this.writeValue(root, this.currentRow, isArray);
      this.cells.worksheet.autoFitColumns();
      return new int[]{this.currentRow, this.currentColumn};
   }

   /**
    * The root has level 0, an empty name and counter 0; each nested member gets one more than its
    * parent, and lastRow rises to the largest counter. Example with firstRow 0: {"a":{"b":1}}
    * gives counters 1 and 2, so lastRow ends at 1, a two-row header with a on row 0 and b on row
    * 1.
    */
   private ElementNode buildNodeTree(IndexedValue2 value) {
      ElementNode node = new ElementNode(0);
      node.setName("");
      node.extra = value;
      node.counter = 0;
      if(value.getIndex() == 6) {
         this.buildFromList((GroupNode)value, node);
      } else if(value.getIndex() == 5) {
         this.buildFromMap((FilterList)value, node);
      } else {
         node.addExtension(value);
      }

      // Turns the deepest depth into a zero-based bottom header row, so depth-1 members sit on row
      // 0 when firstRow is 0.
      --this.lastRow;
      return node;
   }

   /**
    * Merges all items of a list into one parent node, so the maps of an array of objects share
    * columns by member name. Scalar items become extensions of the parent and are written in the
    * parent's own column. Level 1 is a single column and level 2 is a titled group over its
    * children.
    */
   private void buildFromList(GroupNode list, ElementNode parent) {
      Iterator iterator = list.items.iterator();

      while(iterator.hasNext()) {
         IndexedValue2 item = (IndexedValue2)iterator.next();
         if(this.isScalar(item)) {
            // A group holding only scalars, such as "tags":["x","y"], is demoted to one column
            // whose cells hold x and y on successive rows.
            if(parent.getLevel() == 2 && isFlat(list)) {
               parent.setLevel(1);
            }

            parent.addExtension(item);
         } else if(item.getIndex() == 5) {
            this.buildFromMap((FilterList)item, parent);
         } else if(item.getIndex() == 6) {
            this.buildFromList((GroupNode)item, parent);
         }
      }

      // A column that also gained named children, such as a list mixing scalars and objects,
      // becomes a titled group again so the children get their own columns.
      if(parent.getLevel() == 1 && parent.getExtensions().size() > 0 && parent.getChildren().size() > 0) {
         parent.setLevel(2);
      }

   }

   /**
    * Kinds 0 to 4 hold a single value; kind 5 (map) and kind 6 (list) have children.
    */
   private boolean isScalar(IndexedValue2 value) {
      switch(value.getIndex()) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
         return true;
      default:
         return false;
      }
   }

   /**
    * True when no item is a map or list; an empty list counts as flat.
    */
   private static boolean isFlat(GroupNode list) {
      Iterator iterator = list.items.iterator();

      while(iterator.hasNext()) {
         IndexedValue2 item = (IndexedValue2)iterator.next();
         if(item.getIndex() == 6 || item.getIndex() == 5) {
            return false;
         }
      }

      return true;
   }

   /**
    * The parent's flags record member names already seen, so a name repeated in a later map of the
    * same array reuses the existing child instead of adding a column. Example:
    * [{"a":1},{"a":2,"b":3}] yields children a and b, and a carries both 1 and 2 as extensions in
    * one column.
    */
   private void buildFromMap(FilterList map, ElementNode parent) {
      Iterator iterator = map.entries.iterator();

      while(iterator.hasNext()) {
         JsonMember member = (JsonMember)iterator.next();
         String name = member.name;
         IndexedValue2 value = member.value;
         switch(value.getIndex()) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
            if(!parent.hasFlag(name)) {
               ElementNode child = new ElementNode(1);
               child.setName(name);
               child.extra = value;
               child.counter = parent.counter + 1;
               if(child.counter > this.lastRow) {
                  this.lastRow = child.counter;
               }

               child.addExtension(value);
               parent.addFlag(name);
               parent.addChild(child);
            } else {
               ElementNode existing = parent.findChild(name);
               if(existing != null) {
                  existing.addExtension(value);
               }
            }
            continue;
         case 5:
            if(!parent.hasFlag(name)) {
               ElementNode child = new ElementNode(2);
               child.setName(name);
               child.extra = value;
               child.counter = parent.counter + 1;
               if(child.counter > this.lastRow) {
                  this.lastRow = child.counter;
               }

               parent.addFlag(name);
               parent.addChild(child);
               this.buildFromMap((FilterList)value, child);
               continue;
            }

            ElementNode existingMap = parent.findChild(name);
            if(existingMap != null) {
               // A name first seen as a scalar and later as a map or list is promoted to a titled
               // group; its earlier scalar values stay as extensions and land in the title's
               // column.
               if(existingMap.getLevel() == 1) {
                  existingMap.setLevel(2);
               }

               this.buildFromMap((FilterList)value, existingMap);
            }
            continue;
         case 6:
            if(!parent.hasFlag(name)) {
               ElementNode child = new ElementNode(2);
               child.setName(name);
               child.extra = value;
               child.counter = parent.counter + 1;
               if(child.counter > this.lastRow) {
                  this.lastRow = child.counter;
               }

               parent.addFlag(name);
               parent.addChild(child);
               this.buildFromList((GroupNode)value, child);
               continue;
            }

            ElementNode existingList = parent.findChild(name);
            if(existingList != null) {
               if(existingList.getLevel() == 1) {
                  existingList.setLevel(2);
               }

               this.buildFromList((GroupNode)value, existingList);
            }
         default:
            continue;
         }
      }

   }

   /**
    * Headers are written depth-first, left to right. A group writes its title, puts its children
    * one row lower and then merges the title across the columns the children took. A root with no
    * children writes nothing and returns before lastRow is touched.
    */
   private void writeNode(ElementNode node) {
      if(node.getLevel() == 0) {
         this.currentRow = this.firstRow;
         this.currentColumn = this.firstColumn;
         node.extra.index = this.currentColumn;
         ArrayList children = node.getChildren();
         if(children.size() == 0) {
            return;
         }

         Iterator iterator = children.iterator();

         while(iterator.hasNext()) {
            ElementNode child = (ElementNode)iterator.next();
            if(child.getLevel() == 2) {
               int startColumn = this.currentColumn;
               this.writeTitledRow(child);
               // writeTitledRow leaves currentRow one below the title; stepping back puts it on
               // the title row for the merge and for the next sibling. Example: children filling
               // columns 2, 3 and 4 leave currentColumn at 5, so the title merges one row by 3
               // columns.
               --this.currentRow;
               if(this.currentColumn - startColumn > 1) {
                  this.cells.merge(this.currentRow, startColumn, 1, this.currentColumn - startColumn);
                  this.applyHeaderStyle(this.cells.createRange(this.currentRow, startColumn, 1, this.currentColumn - startColumn), this.cells.get(this.currentRow, startColumn));
               }
            } else {
               this.writeLeafRow(child);
            }
         }
      } else if(node.getLevel() == 2) {
         int startColumn = this.currentColumn;
         this.writeTitledRow(node);
         --this.currentRow;
         if(this.currentColumn - startColumn > 1) {
            this.cells.merge(this.currentRow, startColumn, 1, this.currentColumn - startColumn);
            this.applyHeaderStyle(this.cells.createRange(this.currentRow, startColumn, 1, this.currentColumn - startColumn), this.cells.get(this.currentRow, startColumn));
         }
      } else {
         this.writeLeafRow(node);
      }

      // Extends lastRow if the header writing reached below it.
      if(this.lastRow <= this.currentRow) {
         this.lastRow = this.currentRow;
      }

   }

   /**
    * A title at a column index past 16383 is skipped together with all its children. Otherwise the
    * title cell and every value attached to the group are stamped with the title's column.
    */
   private void writeTitledRow(ElementNode node) {
      if(this.currentColumn <= 16383) {
         Cell cell = this.cells.get(this.currentRow, this.currentColumn);
         cell.setValue(node.getName());
         node.extra.index = this.currentColumn;
         Iterator extensions = node.getExtensions().iterator();

         while(extensions.hasNext()) {
            IndexedValue2 extension = (IndexedValue2)extensions.next();
            extension.index = this.currentColumn;
         }

         if(this.layoutOptions.getTitleStyle() != null) {
            cell.setStyle(this.layoutOptions.getTitleStyle());
         }

         ArrayList children = node.getChildren();
         // A group left without children is written like a single column: merged down to lastRow
         // and given one column. Example: a title on row 0 with lastRow 2 merges 3 rows by 1
         // column.
         if(children.size() == 0) {
            if(this.lastRow - this.currentRow > 0) {
               this.cells.merge(this.currentRow, this.currentColumn, this.lastRow - this.currentRow + 1, 1);
               this.applyHeaderStyle(this.cells.createRange(this.currentRow, this.currentColumn, this.lastRow - this.currentRow + 1, 1), cell);
            }

            if(this.currentColumn > this.lastColumn) {
               this.lastColumn = this.currentColumn;
            }

            ++this.currentColumn;
         }

         // Children go one row below the title; callers step currentRow back after this returns.
         ++this.currentRow;
         Iterator iterator = children.iterator();

         while(iterator.hasNext()) {
            ElementNode child = (ElementNode)iterator.next();
            if(child.getLevel() == 2) {
               if(this.currentColumn <= 16383) {
                  int startColumn = this.currentColumn;
                  this.writeTitledRow(child);
                  --this.currentRow;
                  if(this.currentColumn - startColumn > 1) {
                     this.cells.merge(this.currentRow, startColumn, 1, this.currentColumn - startColumn);
                     this.applyHeaderStyle(this.cells.createRange(this.currentRow, startColumn, 1, this.currentColumn - startColumn), this.cells.get(this.currentRow, startColumn));
                  }
               }
            } else {
               this.writeLeafRow(child);
            }
         }
      }
   }

   /**
    * The node and its values are stamped before the column limit check. Past column 16383 they
    * still receive an index, and the value writers skip them through their range test.
    */
   private void writeLeafRow(ElementNode node) {
      node.extra.index = this.currentColumn;
      Iterator extensions = node.getExtensions().iterator();

      while(extensions.hasNext()) {
         ((IndexedValue2)extensions.next()).index = this.currentColumn;
      }

      if(this.currentColumn <= 16383) {
         Cell cell = this.cells.get(this.currentRow, this.currentColumn);
         cell.setValue(node.getName());
         if(this.layoutOptions.getTitleStyle() != null) {
            cell.setStyle(this.layoutOptions.getTitleStyle());
         }

         if(this.currentColumn > this.lastColumn) {
            this.lastColumn = this.currentColumn;
         }

         // Merges the name down to the bottom header row so a shallow column lines up with deeper
         // groups; at row 0 with lastRow 1 the cell spans rows 0 and 1.
         if(this.lastRow - this.currentRow > 0) {
            this.cells.merge(this.currentRow, this.currentColumn, this.lastRow - this.currentRow + 1, 1);
            this.applyHeaderStyle(this.cells.createRange(this.currentRow, this.currentColumn, this.lastRow - this.currentRow + 1, 1), cell);
         }

         ++this.currentColumn;
      }
   }

   /**
    * Each item starts at the row returned by the previous one. With advanceRow set, every item but
    * the last moves one more row down, so for three scalars at row r the items land on r, r+1 and
    * r+2, and r+2 is returned.
    */
   private int writeListValues(GroupNode list, int startRow, int column, boolean advanceRow) {
      int row = startRow;
      int size = list.items.size();
      int position = 0;
      Iterator iterator = list.items.iterator();

      while(iterator.hasNext()) {
         IndexedValue2 item = (IndexedValue2)iterator.next();
         boolean itemIsArray = item.getIndex() == 6;
         boolean skip = false;
         // With ignoreNull on, items of kind 0 and maps whose allBlank() is true are dropped
         // without using a row, while position still counts them.
         if(advanceRow && this.layoutOptions.getIgnoreNull()) {
            if(item.getIndex() == 0) {
               skip = true;
            } else if(item.getIndex() == 5 && ((FilterList)item).allBlank()) {
               skip = true;
            }
         }

         if(!skip) {
            row = this.writeValue(item, row, itemIsArray);
            if(advanceRow && position < size - 1) {
               ++row;
            }
         }

         ++position;
      }

      return row;
   }

   /**
    * Each member value starts on startRow in its own stamped column, so the map fills one table
    * row; the returned row is the one reported by the last member.
    */
   private int writeMapValues(FilterList map, int startRow, int column, boolean advanceRow) {
      int row = startRow;
      Iterator iterator = map.entries.iterator();

      while(iterator.hasNext()) {
         JsonMember member = (JsonMember)iterator.next();
         IndexedValue2 value = member.value;
         // Every member starts on the same row; each one writes to its own column.
         row = this.writeValue(value, startRow, value.getIndex() == 6);
         if(advanceRow) {
            ++row;
         }
      }

      return row;
   }

   /**
    * Dispatches on the kind and writes into the column stamped on value.index during the header
    * pass. Scalar writers return row + 1 when advanceRow is set and row otherwise. Numbers and
    * dates use their own format text when present, else the layout option's format, and an unknown
    * kind returns -1.
    */
   private int writeValue(IndexedValue2 value, int row, boolean advanceRow) {
      switch(value.getIndex()) {
      case 0:
      case 1:
         return this.writeRawValue(value, row, advanceRow);
      case 2:
         JsonNumber number = (JsonNumber)value;
         return this.writeFormattedValue(Double.valueOf(number.value), !StringHelper.isNullOrEmpty(number.format)?number.format:this.layoutOptions.getNumberFormat(), row, value.index, advanceRow);
      case 3:
         return this.writeStringValue(value, row, value.index, advanceRow);
      case 4:
         DateTimeValue date = (DateTimeValue)value;
         return this.writeFormattedValue(date.value, !StringHelper.isNullOrEmpty(date.text)?date.text:this.layoutOptions.getDateFormat(), row, value.index, advanceRow);
      case 5:
         return this.writeMapValues((FilterList)value, row, value.index, advanceRow);
      case 6:
         return this.writeListValues((GroupNode)value, row, value.index, advanceRow);
      default:
         return -1;
      }
   }

   /**
    * A column outside 0 to 16383 writes nothing but still advances the row like a written value,
    * keeping the following values in step.
    */
   private int writeRawValue(IndexedValue2 value, int row, boolean advanceRow) {
      if(value.index > 16383) {
         if(advanceRow) {
            row += 1;
         }

         return row;
      } else if(value.index < 0) {
         if(advanceRow) {
            row += 1;
         }

         return row;
      } else {
         if(value.index >= 0) {
            this.cells.get(row, value.index).putValue(value.getValue());
         }

         if(advanceRow) {
            row += 1;
         }

         return row;
      }
   }

   /**
    * Reads the cell's existing style, changes only its custom number format and stores it back, so
    * other formatting stays; a null or empty format leaves the style untouched.
    */
   private int writeFormattedValue(Object value, String format, int row, int column, boolean advanceRow) {
      if(column > 16383) {
         if(advanceRow) {
            row += 1;
         }

         return row;
      } else if(column < 0) {
         if(advanceRow) {
            row += 1;
         }

         return row;
      } else {
         Cell cell = this.cells.get(row, column);
         cell.putValue(value);
         if(!StringHelper.isNullOrEmpty(format)) {
            Style style = cell.getStyle();
            style.setCustom(format);
            cell.setStyle(style);
         }

         if(advanceRow) {
            row += 1;
         }

         return row;
      }
   }

   /**
    * Without convertNumericOrDate the text goes in as is. With it, ValueParser reads the text
    * using the workbook culture: kind 0 becomes a boolean, kind 1 a date and kind 4 a number. Any
    * other kind, or text the parser returns null for, stays text.
    */
   private int writeStringValue(IndexedValue2 value, int row, int column, boolean advanceRow) {
      if(column > 16383) {
         if(advanceRow) {
            row += 1;
         }

         return row;
      } else if(column < 0) {
         if(advanceRow) {
            row += 1;
         }

         return row;
      } else {
         String text = (String)value.getValue();
         if(!this.layoutOptions.getConvertNumericOrDate()) {
            this.cells.get(row, column).putValue(text);
            if(advanceRow) {
               row += 1;
            }

            return row;
         } else {
            ShapeNamedValue parsed = ValueParser.parse(text, this.cells.getWorksheet().getWorkbook().getSettings().getCulture());
            if(parsed != null) {
               switch(parsed.getKind()) {
               case 0:
                  this.cells.get(row, column).putValue((Boolean)parsed.getValue());
                  break;
               case 1:
                  // The layout's date format takes priority over the format ValueParser reports
                  // through getName().
                  return this.writeFormattedValue(parsed.getValue(), !StringHelper.isNullOrEmpty(this.layoutOptions.getDateFormat())?this.layoutOptions.getDateFormat():parsed.getName(), row, column, advanceRow);
               case 4:
                  // Long digit strings and ones with a leading zero (other than "0.") stay text.
                  boolean convertToNumber = true;
                  // Examples: "007" (3 chars, '0' followed by '0') stays text; "0.5" becomes a
                  // number, as does "07" because it has only 2 chars; an 18-digit string stays
                  // text.
                  if(text.length() > 2) {
                     if(text.length() > 17) {
                        convertToNumber = false;
                     } else if(text.charAt(0) == '0' && text.charAt(1) != '.') {
                        convertToNumber = false;
                     }
                  }

                  if(convertToNumber) {
                     String format;
                     if(!StringHelper.isNullOrEmpty(this.layoutOptions.getNumberFormat())) {
                        format = this.layoutOptions.getNumberFormat();
                     } else {
                        format = parsed.getName();
                     }

                     return this.writeFormattedValue(parsed.getValue(), format, row, column, advanceRow);
                  }

                  this.cells.get(row, column).putValue(text);
                  break;
               default:
                  this.cells.get(row, column).putValue(text);
                  break;
               }

               if(advanceRow) {
                  row += 1;
               }

               return row;
            } else {
               this.cells.get(row, column).putValue(text);
               if(advanceRow) {
                  row += 1;
               }

               return row;
            }
         }
      }
   }

   /**
    * Takes the style of the block's first cell, sets horizontal and vertical alignment to the same
    * value 1802 and turns on wrapping, then applies it to the whole merged range.
    */
   private void applyHeaderStyle(Range range, Cell cell) {
      Style style = cell.getStyle();
      style.setHorizontalAlignment(1802);
      style.setVerticalAlignment(1802);
      style.setTextWrapped(true);
      range.setStyle(style);
   }
}
