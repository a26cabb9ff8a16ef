/*
 * Element style rule that sets display to block on every element it handles.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayRule extends BlockStyle2 {
   @Override
   protected final void applyElementStyle(StyleFlags blockFlags, NamedStyleList out) {
      out.addOrReplace(new NamedPart("display", CssValue.BLOCK));
   }
}
