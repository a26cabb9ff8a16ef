/*
 * Cell visitor that calls context.prepare() and then writes value valueIndex of list listIndex
 * into the worksheet with the workbook's default style.
 */
package com.belvovio.editor.internal.shapes;

class ListObjectVisitor implements CellVisitor2 {
   private ListObjectCollection collection;

   public ListObjectVisitor(ListObjectCollection collection) {
      this.collection = collection;
   }

   @Override
   public void visitCell(int listIndex, int valueIndex, CellContext context) {
      context.prepare();
      ValueWriter.write(context.worksheet, this.collection.get(listIndex).getValue(valueIndex), context.worksheet.getWorkbook().getDefaultStyle());
   }
}
