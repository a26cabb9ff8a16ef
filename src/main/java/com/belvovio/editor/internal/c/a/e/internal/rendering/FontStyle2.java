/*
 * Registers names for the style flag bits with the Enum registry so that Enum.getName can render a
 * style int, as DrawingFont's init does in its error message.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FontStyle2 extends Enum {
    static {
      register(new Enum.FlaggedEnum(FontStyle2.class, Integer.class) {
          {
              this.addConstant("Bold", 1L);
              this.addConstant("Italic", 2L);
              this.addConstant("Regular", 0L);
              this.addConstant("Strikeout", 8L);
              this.addConstant("Underline", 4L);
          }
      });
    }
}
