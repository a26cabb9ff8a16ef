package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Width specification.
 */
final class CellWidthSpec {
  /**
   * A flag indicating that the cell is vertically merged.
   */
  private boolean verticallyMerged;

  /**
   * Preferred cell width.
   */
  private PreferredWidth preferredWidth;

  /**
   * Grid span for cells which occupies more than one column.
   */
  private int gridSpan;

  /**
   * Represents the margins around a cell.
   * The margins.Min is used for left margins,
   * margins.Preferred is used for top margins
   * and margins.Max is used for right margins.
   */
  private SizeRange cellMargins;

  CellWidthSpec(Cell cell) {
    if (cell == null) {
      throw new NullPointerException(
          "Value cannot be null.\r\nParameter name: cell");
    }

    cell.getAttrs();
    this.cellMargins = new SizeRange();
    // Only vertical merge value 2 counts as merged.
    this.verticallyMerged =
        (cell.getAttrs().getVerticalMerge() == 2);
    this.preferredWidth =
        CellWidthSpec.normalizeWidth(cell.getAttrs().getPreferredWidth());
    // Only the left margin comes from the cell. Top and right keep the SizeRange defaults.
    this.cellMargins.setMin(CellWidthSpec.measureCellPadding(cell));
    // A negative grid span from the cell makes setGridSpan throw.
    this.setGridSpan(cell.getAttrs().getFlowDirection());
  }

  /**
   * Initializes a new instance of { CellWidthSpec }
   * with the given value, preferredWidth specification and margins.
   */
  CellWidthSpec(int gridSpan,
                PreferredWidth preferredWidth,
                SizeRange preferredMargins) {
    this(gridSpan, preferredWidth);
    this.cellMargins = new SizeRange(preferredMargins);
  }

  /**
   * Initializes a new instance of { CellWidthSpec }
   * with the given value and preferredWidth specification.
   */
  CellWidthSpec(int gridSpan,
                PreferredWidth preferredWidth) {
    if (preferredWidth == null) {
      throw new NullPointerException(
          "Value cannot be null.\r\nParameter name: width");
    }

    this.preferredWidth = CellWidthSpec.normalizeWidth(preferredWidth);
    this.setGridSpan(gridSpan);
    // The check uses the raw value before normalization. A positive width with span 0 is raised to
    // span 1. A negative span has already thrown.
    if (preferredWidth.getRawValue() > 0 && gridSpan <= 0) {
      this.setGridSpan(1);
    }
  }

  /**
   * Fixes preferredWidth: negative values become zero,
   * and a zero value becomes one when isPoints is set.
   */
  private static PreferredWidth normalizeWidth(PreferredWidth preferredWidth) {

    PreferredWidth result;
    // The short cast wraps large values before clamping. For example, 40000 becomes -25536 and
    // then 0.
    short value =(short)preferredWidth.getRawValue();
    if (value < 0) {
      value = 0;
    }

    // A points width is never left at 0.
    if (preferredWidth.isPoints() && value == 0) {
      value = 1;
    }

    // The same instance is returned when nothing changed. Otherwise a new width of the same type
    // is created.
    if (value == preferredWidth.getRawValue()) {
      result = preferredWidth;
    } else {
      result = PreferredWidth.create(preferredWidth.getType(), value);
    }

    return result;
  }

  /**
   * Check spec for equality with another.
   */
  private boolean sameAs(CellWidthSpec spec) {
    // verticallyMerged takes no part in equality or the hash.
    if (MapUtil.valuesEqual(this.preferredWidth, spec.preferredWidth) &&
        this.gridSpan == spec.gridSpan &&
        this.cellMargins.equals(spec.cellMargins)) {
      return true;
    }

    return false;
  }

  /**
   * Checks equality.
   */
  @Override
  public final boolean equals(Object obj) {
    if (MapUtil.areEqual(null, obj)) {
      return false;
    }

    if (MapUtil.areEqual(this, obj)) {
      return true;
    }

    if (obj.getClass() != this.getClass()) {
      return false;
    }

    return sameAs((CellWidthSpec)obj);
  }

  /**
   * Get a hash code for current value.
   */
  @Override
  public final int hashCode() {
    // Uses the same three fields as sameAs, which keeps equal specs hashing alike.
    int hash = this.preferredWidth != null ?
               this.preferredWidth.hashCode() : 0;
    hash = hash * 397 ^ this.gridSpan;
    hash = hash * 397 ^ this.cellMargins.hashCode();
    return hash;
  }

  /**
   * Grid span for cells which occupies more than one column.
   */
  final int getGridSpan() {
    return this.gridSpan;
  }

  /**
   * Set grid span.
   */
  final void setGridSpan(int value) {
    // Zero is allowed. Only negative spans are rejected.
    if (value < 0) {
      throw new IllegalArgumentException(
          "Specified argument was out of the range " +
          "of valid values.\r\nParameter name: value");
    }

    this.gridSpan = value;
  }

  /**
   * Preferred cell width.
   */
  final PreferredWidth getPreferredWidth() {
    return this.preferredWidth;
  }

  /**
   * Set preferred width.
   */
  final void setPreferredWidth(PreferredWidth value) {
    // Unlike the constructors, this setter skips the null check and normalizeWidth.
    this.preferredWidth = value;
  }

  /**
   * Calculate preferred percent.
   */
  final int getPreferredPercent() {
    int result = 0;
    // Returns 0 unless the width isPoints.
    if (this.preferredWidth.isPoints()) {
      result = this.preferredWidth.getPointsValue();
    }

    return result;
  }

  /**
   * Left margin of the cell.
   */
  final int getLeftPadding() {
    return this.cellMargins.getMin();
  }

  /**
   * Right margin of the cell.
   */
  final int getRightPadding() {
    return this.cellMargins.getMax();
  }

  /**
   * Top margin of the cell.
   */
  final int getTopPadding() {
    return this.cellMargins.getPreferred();
  }

  /**
   * Represents the margins around a cell.
   */
  final SizeRange getCellMargins() {
    return this.cellMargins;
  }

  /**
   * Cell is vertically merged.
   */
  final boolean isVerticallyMerged() {
    return this.verticallyMerged;
  }

  /**
   * Set cell merge state.
   */
  final void setVerticallyMerged(boolean value) {
    this.verticallyMerged = value;
  }

  /**
   * Calculates the padding of a cell.
   */
  private static int measureCellPadding(Cell cell) {
    // Padding is the measured value plus 20. For example, a measure of 100 gives 120.
    return NodeTypeChecker.measureCell(cell) + 20;
  }
}
