/*
 * Sets display to block, replacing any existing display entry, then applies the inherited block
 * styling with the flag false.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayStyleWriter2 extends BlockStyle2 {
   @Override
   protected final void applyElementStyle(StyleFlags state, NamedStyleList styles) {
      styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
      this.applyBlockStyle(state, styles, false);
   }
}
