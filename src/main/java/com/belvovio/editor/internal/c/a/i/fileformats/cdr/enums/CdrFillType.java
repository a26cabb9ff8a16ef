/*
 * Lists CDR fill kinds as short constants and registers them with the Enum base, typed as Short,
 * when the class loads. Codes 3 to 6 have no name here, so a stored fill type may match none of
 * them.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.enums;

public final class CdrFillType extends com.belvovio.editor.internal.c.a.i.system.Enum {
  public static final short None = 0;
  
  public static final short Solid = 1;
  
  public static final short Gradient = 2;
  
  public static final short Pattern = 7;
  
  
  public static final short Pattern1 = 8;
  
  public static final short Bitmap = 9;
  
  
  public static final short FullColor = 10;
  
  public static final short Texture = 11;
  
  private CdrFillType() {
  }
  
  static {
    com.belvovio.editor.internal.c.a.i.system.Enum.register(new ConstantsBuilder());
  }
  
  /**
   * Every constant is added in the constructor, so the single register call in the static block
   * covers them all.
   */
  private final static class ConstantsBuilder extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
    ConstantsBuilder() {
      super(CdrFillType.class, Short.class);
      addConstant("None", 0L);
      addConstant("Solid", 1L);
      addConstant("Gradient", 2L);
      addConstant("Pattern", 7L);
      addConstant("Pattern1", 8L);
      addConstant("Bitmap", 9L);
      addConstant("FullColor", 10L);
      addConstant("Texture", 11L);
    }
  }
}
