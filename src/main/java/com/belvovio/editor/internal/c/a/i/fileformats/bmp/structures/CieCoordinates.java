/*
 * Holds one CIE XYZ endpoint as three unsigned 32-bit values. The constructor reads them from
 * offsets 0, 4 and 8, so the buffer needs at least 12 bytes, and writeTo emits them in the same x,
 * y, z order.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp.structures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.bytebuffer.EndianBinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class CieCoordinates {
  private long x;
  private long y;
  private long z;
  
  /**
   * The values are copied out into long fields, so the caller may reuse or overwrite the buffer
   * afterwards.
   */
  public CieCoordinates(byte[] buffer) {
    this.x = ByteConverter2.readUInt32(buffer, 0);
    this.y = ByteConverter2.readUInt32(buffer, 4);
    this.z = ByteConverter2.readUInt32(buffer, 8);
  }
  
  public long getCieCoordinatesX() {
    return this.x;
  }
  
  public void setCieCoordinatesX(long value) {
    this.x = value;
  }
  
  public long getCieCoordinatesY() {
    return this.y;
  }
  
  public void setCieCoordinatesY(long value) {
    this.y = value;
  }
  
  public long getCieCoordinatesZ() {
    return this.z;
  }
  
  public void setCieCoordinatesZ(long value) {
    this.z = value;
  }
  
  public void writeTo(StreamContainer stream) {
    // Each call wraps the stream in a new EndianBinaryStream; the three writes go out in x, y, z
    // order.
    EndianBinaryStream binaryStream = new EndianBinaryStream(stream);
    binaryStream.writeUInt32(this.x);
    binaryStream.writeUInt32(this.y);
    binaryStream.writeUInt32(this.z);
  }
}
