/*
 * Lists the CDR colour model codes as int constants and registers each name and value with the
 * shared Enum base, typed as Integer, when the class loads. The codes run from 1 to 30 with gaps,
 * plus 255. The declaration order does not follow the numbers (20 and 21 come before 3, and 18
 * before 12), so no code may rely on field order or assume the values are contiguous.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.consts;

public final class CdrColorModel extends com.belvovio.editor.internal.c.a.i.system.Enum {
  public static final int Cmyk100X01 = 1;
  
  public static final int Cmyk100X02 = 2;
  
  public static final int Cmyk100X14 = 20;
  
  public static final int Cmyk100X15 = 21;
  
  public static final int Cmyk255X03 = 3;
  
  public static final int Cmyk255X11 = 17;
  
  public static final int Cmy = 4;
  
  public static final int Rgb100 = 5;
  
  public static final int Hsb = 6;
  
  public static final int Hls = 7;
  
  public static final int Bw = 8;
  
  public static final int Grayscale = 9;
  
  public static final int Yiq255 = 11;
  
  public static final int LabX12 = 18;
  
  public static final int LabX0C = 12;
  
  public static final int Rgb255 = 255;
  
  public static final int paletteX19 = 25;
  
  public static final int paletteX1E = 30;
  
  
  public static final int Model0x0e = 14;
  
  /**
   * No instances; the class serves only its constants and their registration.
   */
  private CdrColorModel() {
  }
  
  static {
    // The builder adds every constant in its own constructor, so this single call registers the
    // full set.
    com.belvovio.editor.internal.c.a.i.system.Enum.register(new ConstantsBuilder());
  }
  
  private final static class ConstantsBuilder extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
    ConstantsBuilder() {
      // The values go to addConstant as long while the fields are int; Integer.class records the
      // declared type.
      super(CdrColorModel.class, Integer.class);
      // Each name and value must match a field above; a new constant needs both a field and a line
      // here.
      addConstant("Cmyk100X01", 1L);
      addConstant("Cmyk100X02", 2L);
      addConstant("Cmyk100X14", 20L);
      addConstant("Cmyk100X15", 21L);
      addConstant("Cmyk255X03", 3L);
      addConstant("Cmyk255X11", 17L);
      addConstant("Cmy", 4L);
      addConstant("Rgb100", 5L);
      addConstant("Hsb", 6L);
      addConstant("Hls", 7L);
      addConstant("Bw", 8L);
      addConstant("Grayscale", 9L);
      addConstant("Yiq255", 11L);
      addConstant("LabX12", 18L);
      addConstant("LabX0C", 12L);
      addConstant("Rgb255", 255L);
      addConstant("paletteX19", 25L);
      addConstant("paletteX1E", 30L);
      addConstant("Model0x0e", 14L);
    }
  }
}
