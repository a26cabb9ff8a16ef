/*
 * Base for the BMP header variants. It holds the byte length of each header layout and the fields
 * that every variant shares: header size, width, height, plane count and bits per pixel. The
 * lengths match the checks in the subclasses: BitmapV5Header reads its extra fields only when at
 * least 124 bytes are present, and Os22XBitmapHeader only when at least 64 are.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp;

public abstract class BitmapCoreHeader {
  public static final int BITMAP_CORE_HEADER_SIZE = 12;
  /**
   * The OS/2 2.x header comes in a 16-byte short form and a 64-byte full form, and
   * Os22XBitmapHeader parses its extra fields only for the full one.
   */
  public static final int OS_22_X_BITMAP_HEADER_SIZE = 16;
  public static final int OS_22_X_BITMAP_HEADER_FULL_SIZE = 64;
  public static final int BITMAP_INFO_HEADER_SIZE = 40;
  public static final int BITMAP_INFO_HEADER_SIZE_V_2 = 52;
  public static final int BITMAP_INFO_HEADER_SIZE_V_3 = 56;
  public static final int BITMAP_INFO_HEADER_SIZE_V_4 = 108;
  public static final int BITMAP_INFO_HEADER_SIZE_V_5 = 124;
  private long headerSize;
  private int bitmapWidth;
  private int bitmapHeight;
  private int bitmapPlanes;
  private int bitsPerPixel;
  
  public long getHeaderSize() {
    return this.headerSize;
  }
  
  public void setHeaderSize(long value) {
    this.headerSize = value;
  }
  
  public int getBitmapWidth() {
    return this.bitmapWidth;
  }
  
  public void setBitmapWidth(int value) {
    this.bitmapWidth = value;
  }
  
  public int getBitmapHeight() {
    return this.bitmapHeight;
  }
  
  public void setBitmapHeight(int value) {
    this.bitmapHeight = value;
  }
  
  public int getBitmapPlanes() {
    return this.bitmapPlanes;
  }
  
  public void setBitmapPlanes(int value) {
    this.bitmapPlanes = value;
  }
  
  public int getBitsPerPixel() {
    return this.bitsPerPixel;
  }
  
  public void setBitsPerPixel(int value) {
    this.bitsPerPixel = value;
  }
}
