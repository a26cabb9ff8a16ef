/*
 * Mutable holder that the image operand readers fill with width, height, bits per component,
 * multiple-source flag, component count, data sources and image matrix. Besides plain accessors,
 * it can test whether the matrix has one particular height-based form.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.imagesamples;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;

public class ImageSampleState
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

  /**
   * Reads the matrix as Doubles and checks that the fourth entry equals minus the height and the
   * sixth equals the height. Example: height 100 with [w 0 0 -100 0 100] gives true. The matrix
   * must already be set and hold at least six entries, or this fails.
   */
  public boolean isFlippedMatrix()
  {
    Double[] arrayOfDouble = this.imageMatrix.toArray(Double.class);
    return (arrayOfDouble[3].doubleValue() == -this.height) && (arrayOfDouble[5].doubleValue() == this.height);
  }
}
