/*
 * Represents a text box shape: the constructor passes the number 6 to the base shape and attaches
 * a font setting collection owned by the shape collection's owner. Both lookups walk the text
 * body's settings in order. They return a setting only if its type is 2 and it casts to an
 * equation paragraph, and null otherwise.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.sheets.shapes.base.util.ObjectCasts;
import java.util.Iterator;

public class TextBox extends Shape {
   TextBox(ShapeCollection collection) {
      super(collection, 6, collection);
      this.fontSettings = new FontSettingCollection(collection.getOwner(), this);
   }

   public EquationNode getEquationParagraph(int index) {
      EquationNodeParagraph paragraph = null;
      if (index > -1 && this.getTextBody().hasContent()) {
         // The index counts every setting, not only equation ones, so index 3 means the fourth
         // setting overall. If that setting is not a matching equation paragraph, the loop runs on
         // but no later position can match, so the result is null.
         int current = -1;
         Iterator iterator = this.getTextBody().iterator();

         while(iterator.hasNext()) {
            FontSetting setting = (FontSetting)iterator.next();
            ++current;
            // type 2 marks an equation paragraph
            if (current == index && setting.getType() == 2) {
               paragraph = ObjectCasts.tryCast(setting, EquationNodeParagraph.class);
               if (paragraph != null) {
                  break;
               }
            }
         }
      }

      return paragraph;
   }

   public EquationNode getEquationParagraph() {
      Iterator iterator = this.getTextBody().iterator();

      while(iterator.hasNext()) {
         FontSetting setting = (FontSetting)iterator.next();
         if (setting.getType() == 2) {
            EquationNodeParagraph paragraph = ObjectCasts.tryCast(setting, EquationNodeParagraph.class);
            if (paragraph != null) {
               return paragraph;
            }
         }
      }

      return null;
   }
}
