/*
 * Describes a fill entry from a CDR dictionary: a fill-type code, two colours, a gradient and an
 * image fill. releaseManagedResources drops the gradient and image fill references. The type and
 * both colours stay in place.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrImageFill;

public class CdrFill extends CdrDictionaryItem {
  /**
   * A short, the same type as the CdrFillType constants, but setFillType stores any value without
   * checking it against them.
   */
  private short fillType;
  private CdrColor color1;
  private CdrColor color2;
  private CdrGradient gradient;
  private CdrImageFill imageFill;
  
  public final short getFillType() {
    return this.fillType;
  }
  
  public final void setFillType(short value) {
    this.fillType = value;
  }
  
  public final CdrColor getColor1() {
    return this.color1;
  }
  
  public final void setColor1(CdrColor value) {
    this.color1 = value;
  }
  
  public final CdrColor getColor2() {
    return this.color2;
  }
  
  public final void setColor2(CdrColor value) {
    this.color2 = value;
  }
  
  public final CdrGradient getGradient() {
    return this.gradient;
  }
  
  public final void setGradient(CdrGradient value) {
    this.gradient = value;
  }
  
  public final CdrImageFill getImageFill() {
    return this.imageFill;
  }
  
  public final void setImageFill(CdrImageFill value) {
    this.imageFill = value;
  }
  
  @Override
  protected void releaseManagedResources() {
    // Nothing is disposed here; the two references are only set to null, so their getters return
    // null afterwards.
    this.gradient = null;
    this.imageFill = null;
  }
}
