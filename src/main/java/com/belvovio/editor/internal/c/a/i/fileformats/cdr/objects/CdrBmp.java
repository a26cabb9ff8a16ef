/*
 * Holds a bitmap entry from a CDR dictionary: its pixel data stream, colour model, size, bit
 * depth, row stride, an int palette and a list of colours. releaseManagedResources disposes of the
 * stream and drops the palette and colour list. After it runs, getData, getPalette and getColors
 * return null.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.StreamHolder;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CdrBmp extends CdrDictionaryItem {
  private StreamHolder data;
  private int colorModel;
  private int width;
  private int height;
  private int bpp;
  /**
   * A field of its own; this class does not compute it from width and bpp, so callers must keep it
   * consistent.
   */
  private int bytesPerLine;
  private int[] palette;
  private List<CdrColor> colors;
  
  public final StreamHolder getData() {
    return this.data;
  }
  
  /**
   * Replacing the holder here does not dispose of the one held before; that stays with the caller.
   */
  public final void setData(StreamHolder value) {
    this.data = value;
  }
  
  public final int getColorModel() {
    return this.colorModel;
  }
  
  public final void setColorModel(int value) {
    this.colorModel = value;
  }
  
  public final int getWidth() {
    return this.width;
  }
  
  public final void setWidth(int value) {
    this.width = value;
  }
  
  public final int getHeight() {
    return this.height;
  }
  
  public final void setHeight(int value) {
    this.height = value;
  }
  
  public final int getBpp() {
    return this.bpp;
  }
  
  public final void setBpp(int value) {
    this.bpp = value;
  }
  
  public final int getBytesPerLine() {
    return this.bytesPerLine;
  }
  
  public final void setBytesPerLine(int value) {
    this.bytesPerLine = value;
  }
  
  public final int[] getPalette() {
    return this.palette;
  }
  
  public final void setPalette(int[] value) {
    this.palette = value;
  }
  
  public final List<CdrColor> getColors() {
    return this.colors;
  }
  
  public final void setColors(
      List<CdrColor> value) {
    this.colors = value;
  }
  
  @Override
  protected void releaseManagedResources() {
    // The null check and the reset below make a second call skip the stream instead of disposing
    // it twice.
    if (this.data != null) {
      this.data.dispose();
      this.data = null;
    }
    
    // The arrays are only dropped, not cleared, so any reference a caller already holds still sees
    // the values.
    this.palette = null;
    this.colors = null;
  }
}
