/*
 * Drawing format bound to the fixed property name border-left-color.
 */
package com.belvovio.editor.internal.layout4;

final class BorderLeftColorProperty extends DrawingFormatBase {
  BorderLeftColorProperty() {
    super("border-left-color");
  }
}
