/*
 * Base class for stylers that turn element attributes such as align, height and width into entries
 * of a NamedStyleList. The two final hooks cast the node to StyleFlags and forward it to the
 * abstract applyElementStyle and to applyElementStyleAfter, which does nothing unless a subclass
 * overrides it. The static helpers write through addOrReplace, so an entry already present with
 * the same name is overwritten.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

abstract class BlockStyle2 extends CellAttributeStyler {
   /**
    * Order matters: applyAlignment switches on the index into this table, so 0 and 1 are middle
    * and center and 5 is justify.
    */
   private static final KeywordTable ALIGN_VALUES = new KeywordTable("middle", "center", "absmiddle", "left", "right", "justify");

   @Override
   protected final void applyElementStyle(XmlNode2 node, NamedStyleList styles) {
      this.applyElementStyle((StyleFlags)node, styles);
   }

   @Override
   protected final void applyExtraStyle(XmlNode2 node, NamedStyleList styles) {
      this.applyElementStyleAfter((StyleFlags)node, styles);
   }

   protected abstract void applyElementStyle(StyleFlags element, NamedStyleList styles);

   protected void applyElementStyleAfter(StyleFlags element, NamedStyleList styles) {
   }

   protected static void applyAlignment(XmlNode2 node, NamedStyleList styles, boolean allowAbsMiddle) {
      // An absent align attribute becomes the empty string, and any value not in the table leaves
      // the list unchanged; justify removes text-align instead of setting it.
      switch(ALIGN_VALUES.indexOf(StringFormatter.normalize(node.getAttributeValue("align", "")))) {
      case 0:
      case 1:
         styles.addOrReplace(new NamedPart("text-align", CssValue.AW_CENTER));
         break;
      case 2:
         // absmiddle writes plain CENTER, not AW_CENTER, and only when the caller allows it.
         if (allowAbsMiddle) {
            styles.addOrReplace(new NamedPart("text-align", CssValue.CENTER));
         }
         break;
      case 3:
         styles.addOrReplace(new NamedPart("text-align", CssValue.AW_LEFT));
         break;
      case 4:
         styles.addOrReplace(new NamedPart("text-align", CssValue.AW_RIGHT));
         break;
      case 5:
         styles.remove("text-align");
      }

   }

   protected static void applyHeight(StyleFlags element, NamedStyleList styles) {
      CssValue height = CssValue.parseNumber(element.getAttribute("height"));
      // When parsing gives null, any existing height entry is kept.
      if (height != null) {
         styles.addOrReplace(new NamedPart("height", height));
      }

   }

   protected static void applyWidth(StyleFlags element, NamedStyleList styles) {
      CssValue width = CssValue.parseNumber(element.getAttribute("width"));
      if (width != null) {
         styles.addOrReplace(new NamedPart("width", width));
      }

   }
}
