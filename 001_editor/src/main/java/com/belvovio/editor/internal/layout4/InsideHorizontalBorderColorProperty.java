/*
 * Declares the -aw-border-insideh-color property by passing its name to DrawingFormatBase.
 */
package com.belvovio.editor.internal.layout4;

final class InsideHorizontalBorderColorProperty
    extends
    DrawingFormatBase {

  InsideHorizontalBorderColorProperty() {
    super("-aw-border-insideh-color");
  }
}
