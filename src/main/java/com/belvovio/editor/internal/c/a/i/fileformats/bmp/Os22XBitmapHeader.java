/*
 * Parses the OS/2 2.x bitmap header. BitmapInfoHeader reads the leading bytes, and when the array
 * holds the full 64-byte form this class reads eight more fields from offsets 40 to 60; a shorter
 * array leaves them at zero. The fields have no setters, and parse is the public entry point
 * because the constructor is package-private.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Os22XBitmapHeader extends BitmapInfoHeader {
  private int units;
  private int reserved;
  private int recording;
  private int rendering;
  private int size1;
  private int size2;
  private int colorEncoding;
  private int identifier;
  
  Os22XBitmapHeader(byte[] fileBytes) {
    super(fileBytes);
    // 64 is the end of the last field read (offset 60 plus 4 bytes).
    if (fileBytes.length >= 64) {
      // The & 0xffff mask keeps units in the range 0 to 65535 inside the int.
      this.units = ByteConverter2.readUInt16(fileBytes, 40) & 0xffff;
      this.reserved = ByteConverter2.readInt32(fileBytes, 42);
      this.recording = ByteConverter2.readInt32(fileBytes, 44);
      this.rendering = ByteConverter2.readInt32(fileBytes, 46);
      this.size1 = ByteConverter2.readInt32Raw(fileBytes, 48);
      this.size2 = ByteConverter2.readInt32Raw(fileBytes, 52);
      this.colorEncoding = ByteConverter2.readInt32Raw(fileBytes, 56);
      this.identifier = ByteConverter2.readInt32Raw(fileBytes, 60);
    }
  }
  
  public static Os22XBitmapHeader parse(byte[] fileBytes) {
    return new Os22XBitmapHeader(fileBytes);
  }
  
  public int getUnits() {
    return this.units;
  }
  
  public int getReserved() {
    return this.reserved;
  }
  
  public int getRecording() {
    return this.recording;
  }
  
  public int getRendering() {
    return this.rendering;
  }
  
  public int getSize1() {
    return this.size1;
  }
  
  public int getSize2() {
    return this.size2;
  }
  
  public int getColorEncoding() {
    return this.colorEncoding;
  }
  
  public int getIdentifier() {
    return this.identifier;
  }
}
