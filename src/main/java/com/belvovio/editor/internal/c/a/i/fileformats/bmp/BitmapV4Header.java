package com.belvovio.editor.internal.c.a.i.fileformats.bmp;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

/**
 * The BITMAPV4HEADER (108 bytes): the info header, then the red, green and blue channel masks at
 * offsets 40, 44 and 48 (alpha mask, colour space, endpoints and gamma follow up to byte 108). A
 * shorter buffer leaves the masks at zero.
 */
public class BitmapV4Header extends BitmapInfoHeader {
  private int redMask;
  private int greenMask;
  private int blueMask;

  public BitmapV4Header() {
  }

  public BitmapV4Header(byte[] fileBytes) {
    super(fileBytes);
    if (fileBytes.length >= BITMAP_INFO_HEADER_SIZE_V_4) {
      this.redMask = ByteConverter2.readInt32Raw(fileBytes, 40);
      this.greenMask = ByteConverter2.readInt32Raw(fileBytes, 44);
      this.blueMask = ByteConverter2.readInt32Raw(fileBytes, 48);
    }
  }

  public static BitmapV4Header parse(byte[] fileBytes) {
    return new BitmapV4Header(fileBytes);
  }

  public int getRedMask() {
    return this.redMask;
  }

  public int getGreenMask() {
    return this.greenMask;
  }

  public int getBlueMask() {
    return this.blueMask;
  }
}
