/*
 * Defines the theme color slots as int constants from -1 up to 16. Their names and values are
 * registered with EnumHelper when the class is initialized.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class SchemeColor extends EnumHelper {
  /**
   * The constructor is private, so the class is never instantiated and only its constants are
   * used.
   */
  private SchemeColor() {
  }

  /**
   * The only negative value; widening it to long during registration keeps it at -1.
   */
  public static final int NotDefined = -1;

  /**
   * From here the codes run without gaps from 0 to 16, in the order they are declared.
   */
  public static final int Background1 = 0;

  public static final int Text1 = 1;

  public static final int Background2 = 2;

  public static final int Text2 = 3;

  public static final int Accent1 = 4;

  public static final int Accent2 = 5;

  public static final int Accent3 = 6;

  public static final int Accent4 = 7;

  public static final int Accent5 = 8;

  public static final int Accent6 = 9;

  public static final int Hyperlink = 10;

  public static final int FollowedHyperlink = 11;

  public static final int StyleColor = 12;

  public static final int Dark1 = 13;

  public static final int Light1 = 14;

  public static final int Dark2 = 15;

  public static final int Light2 = 16;

  static {
    // Registration mirrors the declarations one for one and in the same order, with each int
    // widened to long. A constant missing here is absent from the registered set.
    EnumHelper.register(
        new ValueInfo(SchemeColor.class, Integer.class) {
          {
            this.addConstant("NotDefined", (long) SchemeColor.NotDefined);
            this.addConstant("Background1", (long) SchemeColor.Background1);
            this.addConstant("Text1", (long) SchemeColor.Text1);
            this.addConstant("Background2", (long) SchemeColor.Background2);
            this.addConstant("Text2", (long) SchemeColor.Text2);
            this.addConstant("Accent1", (long) SchemeColor.Accent1);
            this.addConstant("Accent2", (long) SchemeColor.Accent2);
            this.addConstant("Accent3", (long) SchemeColor.Accent3);
            this.addConstant("Accent4", (long) SchemeColor.Accent4);
            this.addConstant("Accent5", (long) SchemeColor.Accent5);
            this.addConstant("Accent6", (long) SchemeColor.Accent6);
            this.addConstant("Hyperlink", (long) SchemeColor.Hyperlink);
            this.addConstant("FollowedHyperlink", (long) SchemeColor.FollowedHyperlink);
            this.addConstant("StyleColor", (long) SchemeColor.StyleColor);
            this.addConstant("Dark1", (long) SchemeColor.Dark1);
            this.addConstant("Light1", (long) SchemeColor.Light1);
            this.addConstant("Dark2", (long) SchemeColor.Dark2);
            this.addConstant("Light2", (long) SchemeColor.Light2);
          }
        });
  }
}
