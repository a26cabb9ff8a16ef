/*
 * Creates a new EditorFont with a fixed math face and size 18.0 per call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

class MathFontFactory {
   static EditorFont createMathFont() {
      return new EditorFont("Cambria Math", 18.0F, 2, 3);
   }
}
