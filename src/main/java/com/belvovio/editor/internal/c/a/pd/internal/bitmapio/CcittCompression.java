/*
 * Declares CCITT compression codes as int constants and registers each name with its value through
 * EnumBase when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CcittCompression extends EnumBase {
  public static final int CCITT_RLE = 2;
  
  public static final int CCITT_FAX3 = 3;
  
  /**
   * Shares value 3 with CCITT_FAX3, and CCITT_TIFF6 shares 4 with CCITT_FAX4, so six names are
   * registered over four distinct values.
   */
  public static final int CCITT_TIFF4 = 3;
  
  public static final int CCITT_FAX4 = 4;
  
  public static final int CCITT_TIFF6 = 4;
  
  public static final int CCITT_RLEW = 32771;
  
  private CcittCompression() {}
  
  static {
    register(new EnumBase.EnumRegistration(CcittCompression.class, Integer.class) {
          {
            add("CcittRle", CcittCompression.CCITT_RLE);
            add("CcittFax3", CcittCompression.CCITT_FAX3);
            add("CcittTiff4", CcittCompression.CCITT_TIFF4);
            add("CcittFax4", CcittCompression.CCITT_FAX4);
            add("CcittTiff6", CcittCompression.CCITT_TIFF6);
            add("CcittRleW", CcittCompression.CCITT_RLEW);
          }
        });
  }
}
