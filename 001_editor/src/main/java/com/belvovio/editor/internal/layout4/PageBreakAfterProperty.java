/*
 * Declares the page-break-after property with default auto and the allowed values auto, always,
 * avoid, left and right.
 */
package com.belvovio.editor.internal.layout4;

final class PageBreakAfterProperty extends ChoiceFieldBase {

   PageBreakAfterProperty() {
      super(
         "page-break-after",
         false,
         CssValue.AUTO,
         PropertyMatchers.ofOperands(CssValue.AUTO, CssValue.ALWAYS, CssValue.AVOID, CssValue.LEFT, CssValue.RIGHT)
      );
   }
}
