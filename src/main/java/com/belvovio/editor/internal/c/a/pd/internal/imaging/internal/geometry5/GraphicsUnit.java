/*
 * Integer constants for units of measure, each registered under its name with EnumBase by the
 * static block; the values do not follow declaration order and run from WORLD 0 up to EM 32.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsUnit extends EnumBase {
  public static final int DISPLAY = 1;
  public static final int DOCUMENT = 5;
  public static final int EM = 32;
  public static final int INCH = 4;
  public static final int MILLIMETER = 6;
  public static final int PIXEL = 2;
  public static final int POINT = 3;
  public static final int WORLD = 0;

  static {
    // Reading a constant such as PIXEL does not run this block, because compile-time constants are
    // inlined where they are used.
    EnumBase.register(new EnumBase.ConstantEnumBuilder(GraphicsUnit.class, Integer.class) {
      {
        addConstant("Display", DISPLAY);
        addConstant("Document", DOCUMENT);
        addConstant("Em", EM);
        addConstant("Inch", INCH);
        addConstant("Millimeter", MILLIMETER);
        addConstant("Pixel", PIXEL);
        addConstant("Point", POINT);
        addConstant("World", WORLD);
      }
    });
  }
}
