/*
 * Extends the V4 header with four unsigned 32-bit fields: intent, profile data, profile size and a
 * reserved word. The byte constructor lets the V4 parent parse the leading part, then reads these
 * four at offsets 108, 112, 116 and 120.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bmp;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class BitmapV5Header extends BitmapV4Header {
  private long intent;
  private long profileData;
  private long profileSize;
  private long reserved;
  
  /**
   * Leaves all four V5 fields at zero.
   */
  public BitmapV5Header() {
  }
  
  public BitmapV5Header(byte[] fileBytes) {
    super(fileBytes);
    // 124 = 108 + 4 × 4, so each read below ends inside the array. A shorter array leaves the four
    // fields at zero instead of throwing.
    if (fileBytes.length >= 124) {
      this.intent = ByteConverter2.readUInt32(fileBytes, 108);
      this.profileData = ByteConverter2.readUInt32(fileBytes, 112);
      this.profileSize = ByteConverter2.readUInt32(fileBytes, 116);
      this.reserved = ByteConverter2.readUInt32(fileBytes, 120);
    }
  }
  
  public long getIntent() {
    return this.intent;
  }
  
  public void setIntent(long value) {
    this.intent = value;
  }
  
  public long getProfileData() {
    return this.profileData;
  }
  
  public void setProfileData(long value) {
    this.profileData = value;
  }
  
  public long getProfileSize() {
    return this.profileSize;
  }
  
  public void setProfileSize(long value) {
    this.profileSize = value;
  }
  
  public long getReserved() {
    return this.reserved;
  }
  
  public void setReserved(long value) {
    this.reserved = value;
  }
  
  /**
   * Copies only the four fields declared here; the fields inherited by target keep their current
   * values.
   */
  static void copy(BitmapV5Header source, BitmapV5Header target) {
    target.intent = source.intent;
    target.profileData = source.profileData;
    target.profileSize = source.profileSize;
    target.reserved = source.reserved;
  }
}
