/*
 * Keeps a list of text boxes that sits beside a shape collection. The public add and removeAt go
 * through the shape collection and do not edit the list here, while the package-private inner
 * methods edit the list directly. The add method reports getCount() - 1 as the new index, so its
 * result is only correct if the list has already grown when shapes.addTextBox returns.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.Iterator;

public class TextBoxCollection extends CollectionBase {
   private ShapeCollection shapes;

   TextBoxCollection(ShapeCollection shapes) {
      this.shapes = shapes;
   }

   @Override
   public TextBox get(int index) {
      return (TextBox)this.InnerList.get(index);
   }

   /**
    * Linear search that returns the first box whose name matches through StringHelper.areEqual, or
    * null when the list is empty or nothing matches.
    */
   public TextBox get(String name) {
      Iterator iterator = this.InnerList.iterator();

      TextBox box;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         TextBox candidate = (TextBox)iterator.next();
         box = candidate;
      } while(!StringHelper.areEqual(box.getName(), name));

      return box;
   }

   public int add(int upperLeftRow, int upperLeftColumn, int height, int width) {
      this.shapes.addTextBox(upperLeftRow, 0, upperLeftColumn, 0, height, width);
      return this.getCount() - 1;
   }

   @Override
   public void removeAt(int index) {
      TextBox box = this.get(index);
      this.shapes.removeTextBox(box);
   }

   void removeInnerAt(int index) {
      this.InnerList.remove(index);
   }

   @Override
   public void clear() {
      // Walks from the last index down to 0 so that each box is detached from the shapes first,
      // then empties the list in one step.
      for(int i = this.getCount() - 1; i >= 0; --i) {
         TextBox box = this.get(i);
         this.shapes.detachTextBox(box);
      }

      this.InnerList.clear();
   }

   int addInner(TextBox box) {
      ListUtil.add(this.InnerList, box);
      return this.getCount() - 1;
   }

   void removeInner(TextBox box) {
      this.InnerList.remove(box);
   }
}
