/*
 * Lists the output formats as int constants and registers each name with its value in EnumHelper
 * when the class is first initialized.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class SaveFormat extends EnumHelper {
  /**
   * The constructor is private, so the class is only a holder of constants.
   */
  private SaveFormat() {

  }

  /**
   * The values are fixed codes, not positions: 8, 12, 14, 16 and 18 are unused, and a new constant
   * needs a code that is not already taken.
   */
  public static final int Ppt = 0;
  public static final int Pdf = 1;
  public static final int Xps = 2;
  public static final int Pptx = 3;
  public static final int Ppsx = 4;
  public static final int Tiff = 5;
  public static final int Odp = 6;
  public static final int Pptm = 7;
  public static final int Ppsm = 9;
  public static final int Potx = 10;
  public static final int Potm = 11;
  public static final int Html = 13;
  public static final int Swf = 15;
  public static final int Otp = 17;
  public static final int Pps = 19;
  public static final int Pot = 20;
  public static final int Fodp = 21;
  public static final int Gif = 22;
  public static final int Html5 = 23;

  static {
    // The anonymous ValueInfo subclass adds the constants in its instance initializer and widens
    // each int to long. Registration runs once, during static initialization, and a constant left
    // out here is not registered.
    EnumHelper.register(new ValueInfo(SaveFormat.class, Integer.class) {
      {
        addConstant("Ppt", (long) SaveFormat.Ppt);
        addConstant("Pdf", (long) SaveFormat.Pdf);
        addConstant("Xps", (long) SaveFormat.Xps);
        addConstant("Pptx", (long) SaveFormat.Pptx);
        addConstant("Ppsx", (long) SaveFormat.Ppsx);
        addConstant("Tiff", (long) SaveFormat.Tiff);
        addConstant("Odp", (long) SaveFormat.Odp);
        addConstant("Pptm", (long) SaveFormat.Pptm);
        addConstant("Ppsm", (long) SaveFormat.Ppsm);
        addConstant("Potx", (long) SaveFormat.Potx);
        addConstant("Potm", (long) SaveFormat.Potm);
        addConstant("Html", (long) SaveFormat.Html);
        addConstant("Swf", (long) SaveFormat.Swf);
        addConstant("Otp", (long) SaveFormat.Otp);
        addConstant("Pps", (long) SaveFormat.Pps);
        addConstant("Pot", (long) SaveFormat.Pot);
        addConstant("Fodp", (long) SaveFormat.Fodp);
        addConstant("Gif", (long) SaveFormat.Gif);
        addConstant("Html5", (long) SaveFormat.Html5);
      }
    });
  }
}
