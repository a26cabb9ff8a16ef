/*
 * Defines the BMP compression codes as long constants and, when the class loads, registers every
 * name-value pair with the shared Enum base through a ConstantsBuilder.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp;

public final class BitmapCompression extends com.belvovio.editor.internal.c.a.i.system.Enum {
  public static final long Rgb = 0L;
  
  public static final long Rle8 = 1L;
  
  public static final long Rle4 = 2L;
  
  public static final long Bitfields = 3L;
  
  public static final long Jpeg = 4L;
  
  public static final long Png = 5L;
  
  public static final long AlphaBitfields = 6L;
  
  public static final long Dxt1 = 827611204L;
  
  /**
   * No instances are made; the class exists only for its constants and their registration.
   */
  private BitmapCompression() {
  }
  
  static {
    // Each addEntry here must match a field above by name and value; a constant added as a field
    // but not here is not part of the registration.
    ConstantsBuilder builder = new ConstantsBuilder();
    builder.addEntry("Rgb", 0L);
    builder.addEntry("Rle8", 1L);
    builder.addEntry("Rle4", 2L);
    builder.addEntry("Bitfields", 3L);
    builder.addEntry("Jpeg", 4L);
    builder.addEntry("Png", 5L);
    builder.addEntry("AlphaBitfields", 6L);
    builder.addEntry("Dxt1", 827611204L);
    com.belvovio.editor.internal.c.a.i.system.Enum.register(builder);
  }
  
  private final static class ConstantsBuilder extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
    ConstantsBuilder() {
      // Passes this class and Long.class, which match the declared type of the fields.
      super(BitmapCompression.class, Long.class);
    }
    
    /**
     * Package-private pass-through to addConstant, called from the static block above.
     */
    void addEntry(String key, long value) {
      super.addConstant(key, value);
    }
  }
}
