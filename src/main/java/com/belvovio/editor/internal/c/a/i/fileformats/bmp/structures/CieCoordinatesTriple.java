/*
 * Splits the 36-byte red, green and blue endpoint block, which starts at offset 60 of the header
 * bytes passed in, into three CieCoordinates, and writes them back in red, green, blue order.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp.structures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public class CieCoordinatesTriple {
  private final CieCoordinates red;
  private final CieCoordinates green;
  private final CieCoordinates blue;
  
  public CieCoordinatesTriple(byte[] buffer) {
    byte[] arr = new byte[36];
    // Offset 60 plus length 36 needs a buffer of at least 96 bytes; with a shorter one, arraycopy
    // throws.
    System.arraycopy(buffer, 60, arr, 0, 36);
    // One 12-byte scratch array serves all three colours, which works because CieCoordinates
    // copies the values out in its constructor and keeps no reference to the array.
    buffer = new byte[12];
    System.arraycopy(arr, 0, buffer, 0, 12);
    this.red = new CieCoordinates(buffer);
    System.arraycopy(arr, 12, buffer, 0, 12);
    this.green = new CieCoordinates(buffer);
    System.arraycopy(arr, 24, buffer, 0, 12);
    this.blue = new CieCoordinates(buffer);
  }
  
  public CieCoordinates getCieXyzRed() {
    return this.red;
  }
  
  public CieCoordinates getCieXyzGreen() {
    return this.green;
  }
  
  public CieCoordinates getCieXyzBlue() {
    return this.blue;
  }
  
  public void writeTo(StreamContainer stream) {
    this.red.writeTo(stream);
    this.green.writeTo(stream);
    this.blue.writeTo(stream);
  }
}
