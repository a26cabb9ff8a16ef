/*
 * Defines font-style bit flags. Regular is zero and the others are single bits combined with OR,
 * so Bold|Italic is 3. The static block registers each name with its value as a flagged enum, so
 * combined values can be mapped to names.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class FontStyle2 extends Enum {
  public static final int REGULAR = 0;
  public static final int BOLD = 1;
  public static final int ITALIC = 2;
  public static final int UNDERLINE = 4;
  public static final int STRIKEOUT = 8;

  static {
    Enum.register(new Enum.FlaggedEnum(FontStyle2.class, Integer.class) {
      {
        // Names are registered alphabetically. Each value matches the field constant of the same
        // name.
        this.addConstant("Bold", 1L);
        this.addConstant("Italic", 2L);
        this.addConstant("Regular", 0L);
        this.addConstant("Strikeout", 8L);
        this.addConstant("Underline", 4L);
      }
    });
  }
}
