/*
 * Parses a bitmap header from the start of a byte buffer, choosing the layout by the 32-bit size
 * at offset 0; the inherited core fields go through the base setters and the extra fields live
 * here. Either the byte constructor or fromBytes can be used, while the no-argument constructor
 * leaves every field zero for callers who fill it through the setters.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

/**
 * The BITMAPINFOHEADER fields after the core ones, read little-endian from the header bytes:
 * compression (16), image size (20), horizontal and vertical resolution (24, 28), colours used and
 * important (32, 36). A 12-byte BITMAPCOREHEADER holds 16-bit width and height instead; fields
 * beyond the given bytes stay zero (the 16-byte OS/2 2.x header ends after the bit count).
 */
public class BitmapInfoHeader extends BitmapCoreHeader {
  /**
   * Unsigned 32-bit values are held in long fields so that values above 2^31-1 stay positive.
   */
  private long bitmapCompression;
  private long bitmapImageSize;
  private int bitmapXPelsPerMeter;
  private int bitmapYPelsPerMeter;
  private long bitmapColorsUsed;
  private long bitmapColorsImportant;

  public BitmapInfoHeader() {
  }

  public BitmapInfoHeader(byte[] fileBytes) {
    this.setHeaderSize(ByteConverter2.readUInt32(fileBytes, 0));
    // Only an exact core-header size takes the 16-bit path; any other size, including larger ones,
    // is read with 32-bit width and height.
    if (this.getHeaderSize() == BITMAP_CORE_HEADER_SIZE) {
      this.setBitmapWidth(ByteConverter2.readUInt16(fileBytes, 4));
      this.setBitmapHeight(ByteConverter2.readUInt16(fileBytes, 6));
      this.setBitmapPlanes(ByteConverter2.readUInt16(fileBytes, 8));
      this.setBitsPerPixel(ByteConverter2.readUInt16(fileBytes, 10));
      // Returns early, so the extended fields stay zero even if the buffer is longer.
      return;
    }
    // Width and height are read as signed 32-bit values; in BMP a negative height marks a top-down
    // image.
    this.setBitmapWidth(ByteConverter2.readInt32Raw(fileBytes, 4));
    this.setBitmapHeight(ByteConverter2.readInt32Raw(fileBytes, 8));
    this.setBitmapPlanes(ByteConverter2.readUInt16(fileBytes, 12));
    this.setBitsPerPixel(ByteConverter2.readUInt16(fileBytes, 14));
    // Gated by the buffer length, not by the size read at offset 0.
    if (fileBytes.length >= BITMAP_INFO_HEADER_SIZE) {
      this.bitmapCompression = ByteConverter2.readUInt32(fileBytes, 16);
      this.bitmapImageSize = ByteConverter2.readUInt32(fileBytes, 20);
      this.bitmapXPelsPerMeter = ByteConverter2.readInt32Raw(fileBytes, 24);
      this.bitmapYPelsPerMeter = ByteConverter2.readInt32Raw(fileBytes, 28);
      this.bitmapColorsUsed = ByteConverter2.readUInt32(fileBytes, 32);
      this.bitmapColorsImportant = ByteConverter2.readUInt32(fileBytes, 36);
    }
  }

  public static BitmapInfoHeader fromBytes(byte[] fileBytes) {
    return new BitmapInfoHeader(fileBytes);
  }

  public long getBitmapCompression() {
    return this.bitmapCompression;
  }

  public void setBitmapCompression(long value) {
    this.bitmapCompression = value;
  }

  public long getBitmapImageSize() {
    return this.bitmapImageSize;
  }

  public void setBitmapImageSize(long value) {
    this.bitmapImageSize = value;
  }

  public int getBitmapXPelsPerMeter() {
    return this.bitmapXPelsPerMeter;
  }

  public void setBitmapXPelsPerMeter(int value) {
    this.bitmapXPelsPerMeter = value;
  }

  public int getBitmapYPelsPerMeter() {
    return this.bitmapYPelsPerMeter;
  }

  public void setBitmapYPelsPerMeter(int value) {
    this.bitmapYPelsPerMeter = value;
  }

  public long getBitmapColorsUsed() {
    return this.bitmapColorsUsed;
  }

  public void setBitmapColorsUsed(long value) {
    this.bitmapColorsUsed = value;
  }

  public long getBitmapColorsImportant() {
    return this.bitmapColorsImportant;
  }

  public void setBitmapColorsImportant(long value) {
    this.bitmapColorsImportant = value;
  }
}
