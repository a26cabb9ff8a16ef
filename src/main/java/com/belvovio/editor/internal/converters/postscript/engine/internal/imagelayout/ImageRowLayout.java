/*
 * Mutable holder of image parameters: size, bits per component, multiple-source flag, component
 * count, data sources and matrix. Besides plain getters and setters it offers one derived value,
 * the byte count for one sample of all components together.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.imagelayout;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;

public class ImageRowLayout
{
  private int width;
  private int height;
  private int bitsPerComponent;
  private boolean multipleDataSources;
  private int componentCount;
  private Object[] dataSources;
  private ArrayObject imageMatrix;

  public final int getWidth()
  {
    return this.width; }

  public final void setWidth(int paramInt) {
    this.width = paramInt;
  }

  public final int getHeight() {
    return this.height;
  }

  public final void setHeight(int paramInt) {
    this.height = paramInt;
  }

  public final int getBitsPerComponent() {
    return this.bitsPerComponent;
  }

  public final void setBitsPerComponent(int paramInt) {
    this.bitsPerComponent = paramInt;
  }

  public final boolean isMultipleDataSources() {
    return this.multipleDataSources;
  }

  public final void setMultipleDataSources(boolean paramBoolean) {
    this.multipleDataSources = paramBoolean;
  }

  public final int getComponentCount() {
    return this.componentCount;
  }

  public final void setComponentCount(int paramInt) {
    this.componentCount = paramInt;
  }

  public final Object[] getDataSources() {
    return this.dataSources;
  }

  public final void setDataSources(Object[] paramArrayOfObject) {
    this.dataSources = paramArrayOfObject;
  }

  public final ArrayObject getImageMatrix() {
    return this.imageMatrix;
  }

  public final void setImageMatrix(ArrayObject paramArrayObject) {
    this.imageMatrix = paramArrayObject;
  }

  // bits of all components, rounded up to whole bytes
  public int getRowStride() {
    // The product of component count and bits per component; width is not part of it.
    int i = getComponentCount() * getBitsPerComponent();
    // i & 0x7 is i mod 8 for non-negative i, so any leftover bits add a byte. Example: 3
    // components × 4 bits = 12 gives 1 + 1 = 2 bytes, while 3 × 8 = 24 gives exactly 3.
    return i / 8 + ((i & 0x7) > 0 ? 1 : 0);
  }
}
