/*
 * Integer constants for the PDF stream filter names, registered with EnumBase so each value from 0
 * to 10 maps to its PDF name, such as 4 to FlateDecode. The private constructor prevents
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterName extends EnumBase
{
  public static final int NONE = 0;
  public static final int ASCII_HEX_DECODE = 1;
  public static final int ASCII85_DECODE = 2;
  public static final int LZW_DECODE = 3;
  public static final int FLATE_DECODE = 4;
  public static final int RUN_LENGTH_DECODE = 5;
  public static final int CCITT_FAX_DECODE = 6;
  public static final int JBIG2_DECODE = 7;
  public static final int DCT_DECODE = 8;
  public static final int JPX_DECODE = 9;
  public static final int CRYPT = 10;
  
  private FilterName()
  {
  }
  
  static
  {
    // The registered numbers must match the constants above, or a constant would map to the wrong
    // name.
    register(new EnumRegistration(FilterName.class, Integer.class)
    {
      {
        add("None", 0L);
        add("ASCIIHexDecode", 1L);
        add("ASCII85Decode", 2L);
        add("LZWDecode", 3L);
        add("FlateDecode", 4L);
        add("RunLengthDecode", 5L);
        add("CCITTFaxDecode", 6L);
        add("JBIG2Decode", 7L);
        add("DCTDecode", 8L);
        add("JPXDecode", 9L);
        add("Crypt", 10L);
      }
    });
  }
}
