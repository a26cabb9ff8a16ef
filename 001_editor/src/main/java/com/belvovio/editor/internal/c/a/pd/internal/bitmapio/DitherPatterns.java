/*
 * Turns a hatch brush into encoded 8x8 image bytes and caches the result per brush. getPattern
 * builds a string key from the style and both colors and looks it up in a shared map. On a miss it
 * calls buildPattern, which copies the style's eight row bytes out of PATTERN_TABLE, paints each
 * bit as foreground or background and saves the image to bytes. The map and its lock are static,
 * so every caller shares one cache that never shrinks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

import java.util.HashMap;
import java.util.Map;

public class DitherPatterns {
  // Eight rows of eight bits per hatch style
  private static final byte[] PATTERN_TABLE = { (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)-1, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)1, (byte)2, (byte)4, (byte)8, (byte)16, (byte)32, (byte)64, (byte)-128, (byte)-128, (byte)64, (byte)32, (byte)16, (byte)8, (byte)4, (byte)2, (byte)1, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)-1, (byte)-127, (byte)66, (byte)36, (byte)24, (byte)24, (byte)36, (byte)66, (byte)-127, (byte)0, (byte)0, (byte)0, (byte)8, (byte)0, (byte)0, (byte)0, (byte)-128, (byte)0, (byte)8, (byte)0, (byte)-128, (byte)0, (byte)8, (byte)0, (byte)-128, (byte)0, (byte)34, (byte)0, (byte)-120, (byte)0, (byte)34, (byte)0, (byte)-120, (byte)34, (byte)-120, (byte)34, (byte)-120, (byte)34, (byte)-120, (byte)34, (byte)-120, (byte)17, (byte)-86, (byte)68, (byte)-86, (byte)17, (byte)-86, (byte)68, (byte)-86, (byte)21, (byte)-86, (byte)85, (byte)-86, (byte)81, (byte)-86, (byte)85, (byte)-86, (byte)85, (byte)-86, (byte)85, (byte)-86, (byte)85, (byte)-86, (byte)85, (byte)-86, (byte)85, (byte)-69, (byte)85, (byte)-18, (byte)85, (byte)-69, (byte)85, (byte)-18, (byte)-35, (byte)119, (byte)-35, (byte)119, (byte)-35, (byte)119, (byte)-35, (byte)119, (byte)-1, (byte)-35, (byte)-1, (byte)119, (byte)-1, (byte)-35, (byte)-1, (byte)119, (byte)-1, (byte)-2, (byte)-1, (byte)-17, (byte)-1, (byte)-2, (byte)-1, (byte)-17, (byte)127, (byte)-1, (byte)-1, (byte)-1, (byte)-9, (byte)-1, (byte)-1, (byte)-1, (byte)17, (byte)34, (byte)68, (byte)-120, (byte)17, (byte)34, (byte)68, (byte)-120, (byte)-120, (byte)68, (byte)34, (byte)17, (byte)-120, (byte)68, (byte)34, (byte)17, (byte)-103, (byte)51, (byte)102, (byte)-52, (byte)-103, (byte)51, (byte)102, (byte)-52, (byte)-103, (byte)-52, (byte)102, (byte)51, (byte)-103, (byte)-52, (byte)102, (byte)51, (byte)-125, (byte)7, (byte)14, (byte)28, (byte)56, (byte)112, (byte)-32, (byte)-63, (byte)-63, (byte)-32, (byte)112, (byte)56, (byte)28, (byte)14, (byte)7, (byte)-125, (byte)-120, (byte)-120, (byte)-120, (byte)-120, (byte)-120, (byte)-120, (byte)-120, (byte)-120, (byte)0, (byte)0, (byte)0, (byte)-1, (byte)0, (byte)0, (byte)0, (byte)-1, (byte)85, (byte)85, (byte)85, (byte)85, (byte)85, (byte)85, (byte)85, (byte)85, (byte)0, (byte)-1, (byte)0, (byte)-1, (byte)0, (byte)-1, (byte)0, (byte)-1, (byte)-52, (byte)-52, (byte)-52, (byte)-52, (byte)-52, (byte)-52, (byte)-52, (byte)-52, (byte)0, (byte)0, (byte)-1, (byte)-1, (byte)0, (byte)0, (byte)-1, (byte)-1, (byte)0, (byte)0, (byte)17, (byte)34, (byte)68, (byte)-120, (byte)0, (byte)0, (byte)0, (byte)0, (byte)-120, (byte)68, (byte)34, (byte)17, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)15, (byte)0, (byte)0, (byte)0, (byte)-16, (byte)8, (byte)8, (byte)8, (byte)8, (byte)-128, (byte)-128, (byte)-128, (byte)-128, (byte)4, (byte)32, (byte)1, (byte)16, (byte)2, (byte)64, (byte)8, (byte)-128, (byte)-115, (byte)12, (byte)-64, (byte)-40, (byte)27, (byte)3, (byte)48, (byte)-79, (byte)24, (byte)36, (byte)66, (byte)-127, (byte)24, (byte)36, (byte)66, (byte)-127, (byte)-64, (byte)37, (byte)24, (byte)0, (byte)-64, (byte)37, (byte)24, (byte)0, (byte)-127, (byte)66, (byte)36, (byte)24, (byte)8, (byte)4, (byte)2, (byte)1, (byte)8, (byte)8, (byte)8, (byte)-1, (byte)-128, (byte)-128, (byte)-128, (byte)-1, (byte)81, (byte)34, (byte)20, (byte)-120, (byte)69, (byte)34, (byte)84, (byte)-120, (byte)-16, (byte)-16, (byte)-16, (byte)-16, (byte)85, (byte)-86, (byte)85, (byte)-86, (byte)-128, (byte)1, (byte)-128, (byte)0, (byte)16, (byte)8, (byte)16, (byte)0, (byte)0, (byte)-128, (byte)0, (byte)-128, (byte)0, (byte)-128, (byte)0, (byte)-86, (byte)0, (byte)34, (byte)0, (byte)8, (byte)0, (byte)34, (byte)0, (byte)-128, (byte)1, (byte)1, (byte)2, (byte)12, (byte)48, (byte)72, (byte)-124, (byte)3, (byte)-103, (byte)-1, (byte)102, (byte)-1, (byte)-103, (byte)-1, (byte)102, (byte)-1, (byte)-8, (byte)-8, (byte)-104, (byte)119, (byte)-113, (byte)-113, (byte)-119, (byte)119, (byte)-120, (byte)-120, (byte)-120, (byte)-1, (byte)-120, (byte)-120, (byte)-120, (byte)-1, (byte)-103, (byte)102, (byte)102, (byte)-103, (byte)-103, (byte)102, (byte)102, (byte)-103, (byte)15, (byte)15, (byte)15, (byte)15, (byte)-16, (byte)-16, (byte)-16, (byte)-16, (byte)1, (byte)-126, (byte)68, (byte)40, (byte)16, (byte)40, (byte)68, (byte)-126, (byte)0, (byte)16, (byte)56, (byte)124, (byte)-2, (byte)124, (byte)56, (byte)16 };
  
  /**
   * Keyed by cacheKey output and read or written only under cacheLock; entries are never removed,
   * so it grows with each distinct style and color combination.
   */
  private static final Map<String, byte[]> patternCache = new HashMap<String, byte[]>();
  
  private static final Object cacheLock = new Object();
  
  /**
   * Side length of each pattern in pixels, matching the literal 8 used for the row count, column
   * count and slice size in buildPattern.
   */
  public static final int PATTERN_SIZE = 8;
  
  private DitherPatterns() {}
  
  /**
   * Reads under the lock, then on a miss takes the lock again and re-reads before building, so two
   * threads missing the same key at once build it only once. The build runs while the lock is
   * held, so other lookups wait for it. Every caller with the same key gets the same cached array
   * instance.
   */
  public static byte[] getPattern(HatchBrush2 brush) {
    byte[] result = null;
    String key = cacheKey(brush);
    synchronized (cacheLock) {
      result = patternCache.get(key);
    } 
    if (result == null) {
      synchronized (cacheLock) {
        result = patternCache.get(key);
        if (result == null) {
          result = buildPattern(brush);
          patternCache.put(key, result);
        } 
      } 
    } 
    return result;
  }
  
  // Renders the brush's 8x8 hatch into an encoded image
  private static byte[] buildPattern(HatchBrush2 brush) {
    // The style picks eight consecutive table bytes starting at style * 8, so the style must keep
    // that slice inside the table.
    byte[] pattern = new byte[8];
    Array2.copyElements(Array2.wrap(PATTERN_TABLE), brush.getStyle() * 8, Array2.wrap(pattern), 0, 8);
    RasterImage2 image = new RasterImage2(8, 8);
    try {
      // Row y is painted at image row 7 - y, so the first byte lands on the bottom row. Shift
      // binds tighter than &, so 128 >> x picks the bit: x = 0 tests the top bit and x = 7 the
      // lowest, and a row byte of 0x80 gives the foreground color to only the leftmost pixel.
      for (int y = 0; y < 8; y++) {
        for (int x = 0; x < 8; x++)
          image.setPixel(x, 7 - y, ((pattern[y] & 0xFF & 128 >> x) > 0) ? brush.getForeColor() : brush.getBackColor()); 
      } 
      MemoryStream2 stream = new MemoryStream2();
      // Saves with format code 5 into an in-memory stream whose contents become the cached bytes;
      // the finally block disposes the image even when saving throws.
      image.saveAs(stream, 5);
      return ConversionUtils2.toArray(stream);
    } finally {
      if (image != null)
        image.dispose(); 
    } 
  }
  
  /**
   * Joins the style in decimal with the back and fore ARGB values in hexadecimal, with no
   * separator between the three parts.
   */
  private static String cacheKey(HatchBrush2 brush) {
    return StringUtil.format("{0}{1:X}{2:X}", new Object[] { Integer.valueOf(brush.getStyle()), Integer.valueOf(brush.getBackColor().toArgb()), Integer.valueOf(brush.getForeColor().toArgb()) });
  }
}
