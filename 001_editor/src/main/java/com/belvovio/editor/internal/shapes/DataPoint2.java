package com.belvovio.editor.internal.shapes;

/**
 * Represents data point on chart.
 *
 */
class DataPoint2 implements Comparable {
  private float positionX;
  private float positionY;
  private CellValue3 cell;
  private int valueKind = 0;
  /**
   * Bounds of formatting objects.
   */
  private com.belvovio.editor.internal.graphics.RectF format = com.belvovio.editor.internal.graphics.RectF.getEmpty();


  /**
   * Parameterless constructor.
   */
  private DataPoint2() {
  }

  /**
   * Constructor.
   *
   * @param kind Kind of data point value.
   * @param cell Value of data point.
   */
  public DataPoint2(final int kind, final CellValue3 cell) {
    this.positionX = 0.0f;
    this.positionY = 0.0f;
    this.valueKind = kind;
    this.cell = cell;
  }

  /**
   * Gets x position of data point.
   *
   * @return X position of data point.
   */
  public float getPositionX() {
    return this.positionX;
  }

  /**
   * Sets x position of data point.
   *
   * @param value X position of data point.
   */
  public void setPositionX(final float value) {
    this.positionX = value;
  }

  /**
   * Gets y position of data point.
   *
   * @return Y position of data point.
   */
  public float getPositionY() {
    return this.positionY;
  }

  /**
   * Sets y position of data point.
   *
   * @param value Y position of data point.
   */
  public void setPositionY(final float value) {
    this.positionY = value;
  }

  /**
   * Gets value of data point.
   *
   * @return value of data point.
   */
  public CellValue3 getCell() {
    return this.cell;
  }

  /**
   * Checks whether this data point is not available.
   *
   * @return True if this data point is not available.
   */
  public boolean isNotAvailable() {
    // Only a type 2 cell whose text is exactly "#N/A" counts; other type 2 values and a null cell
    // give false.
    if (null != this.cell && this.cell.type == 2) {
      // Na error is supported. Display is missing in this case.
      if ("#N/A".equals(com.belvovio.editor.internal.runtime.StringConverter.valueOf(this.cell.value))) {
        return true;
      }
    }

    return false;
  }

  /**
   * Gets value that is displayed on the chart.
   */
  public Object getDisplayValue() {
    // Null cell gives null. Type 5 gives 0. Type 2 gives null for "#N/A" and 0 otherwise. Type 3
    // gives 0 only when valueKind is 1, else null. Any other type returns the raw cell value.
    Object value = null;
    if (null != this.cell) {
      if (this.cell.type == 5) {
        value = 0d;
      } else if (this.cell.type == 2) {
        if ("#N/A".equals(com.belvovio.editor.internal.runtime.StringConverter.valueOf(this.cell.value))) {
          // Na error is supported. Display is missing in this case.
          value = null;
        } else{
          value = 0d;
        }
      } else if (this.cell.type == 3) {
        if (this.valueKind == 1) {
          value = 0d;
        } else {
          value = null;
        }
      } else {
        value = this.cell.value;
      }
    }

    return value;
  }

  /**
   * Gets bounds of formatting objects.
   *
   * @return Bounds of formatting objects.
   */
  public com.belvovio.editor.internal.graphics.RectF getFormat() {
    return this.format;
  }

  /**
   * Sets bounds of formatting objects.
   *
   * @param value Bounds of formatting objects.
   */
  public void setFormat(final com.belvovio.editor.internal.graphics.RectF value) {
    this.format = value;
  }

  /**
   * Orders by Y position only, so points with equal Y compare as 0 whatever their X. If either Y
   * is NaN, all three tests fail and the result stays 0.
   */
  @Override
  public int compareTo(final Object o) {
    DataPoint2 value =
        com.belvovio.editor.internal.runtime.ObjectCasts.cast(o,
            DataPoint2.class);
    int result = 0;
    if (this.getPositionY() > value.getPositionY()) {
      result = 1;
    }
    if (this.getPositionY() == value.getPositionY()) {
      result = 0;
    }
    if (this.getPositionY() < value.getPositionY()) {
      result = -1;
    }

    return result;
  }
}
// class DataPoint2
