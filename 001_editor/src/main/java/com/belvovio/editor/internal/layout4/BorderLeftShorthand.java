/*
 * Pairs the -aw-border-left attribute with its width and style attribute names through the
 * superclass.
 */
package com.belvovio.editor.internal.layout4;

final class BorderLeftShorthand extends AttributePairCondition {

   BorderLeftShorthand() {
      super(
         "-aw-border-left",
         "-aw-border-left-width",
         "-aw-border-left-style"
      );
   }
}
