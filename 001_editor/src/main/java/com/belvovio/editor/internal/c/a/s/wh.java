/*
 * Subclass of gu that adds a single ng value with a getter and a setter.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.markup.elements.ng;

class wh extends gu {
   private ng w9;

   public ng w9() {
      return w9;
   }

   public void w9(ng value) {
      w9 = value;
   }
}
