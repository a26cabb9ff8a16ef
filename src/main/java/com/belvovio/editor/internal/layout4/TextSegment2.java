/*
 * Holds a position and a text string, both set by the constructor and exposed only through
 * getters.
 */
package com.belvovio.editor.internal.layout4;

final class TextSegment2 {
   private int position;
   private String text;

   TextSegment2(int position, String text) {
      this.position = position;
      this.text = text;
   }

   final int getPosition() {
      return this.position;
   }

   final String getText() {
      return this.text;
   }
}
