/*
 * Builds an immutable value key from six border-line widths read from a LayoutGraph, rounded to
 * whole numbers. The first two widths are raised to at least 1, the other four go through
 * MapUtil.toInt. Equality and the hash code both use all six values, so two keys built from
 * sections with matching rounded widths compare equal and hash alike.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class MetricsKey {
  private int valueA;

  private int valueB;

  private int valueC;

  private int valueD;

  private int valueE;

  private int valueF;

  /**
   * Create instance from section.
   */
  public MetricsKey(LayoutGraph section) {
    // The page indices are fixed; each field always comes from the same position.
    this.valueA =
        MetricsKey.toAtLeastOne(section.getPage(22));
    this.valueB =
        toAtLeastOne(section.getPage(27));
    this.valueC =
        MetricsKey.toIntValue(section.getPage(20));
    this.valueD =
        toIntValue(section.getPage(25));
    this.valueE =
        toIntValue(section.getPage(33));
    this.valueF =
        MetricsKey.toIntValue(section.getPage(6));
  }

  /**
   * Handle value <= 1.
   */
  private static int toAtLeastOne(BorderLine line) {
    // The cast drops any fraction before the check; for example, a width of 0.5 becomes 0 and is
    // raised to 1.
    int value = ((int)line.getWidth());
    if (value > 1) {
      return value;
    } else {
      return 1;
    }
  }

  /**
   * Converts the width of the line to an integer.
   */
  private static int toIntValue(BorderLine line) {
    return MapUtil.toInt(line.getWidth());
  }

  /**
   * Compares all values with another key.
   */
  private boolean sameValues(MetricsKey other) {
    // Checks the same six fields that hashCode mixes, keeping equal keys at equal hashes.
    return this.valueA == other.valueA &&
           this.valueB == other.valueB &&
           this.valueC == other.valueC &&
           this.valueD == other.valueD &&
           this.valueE == other.valueE &&
           this.valueF == other.valueF;
  }

  /**
   * Handle objects (Object).
   */
  @Override
  public final boolean equals(Object other) {
    if (MapUtil.areEqual(null, other)) {
      return false;
    }

    if (MapUtil.areEqual(this, other)) {
      return true;
    }

    if (other.getClass() != this.getClass()) {
      return false;
    }

    return sameValues((MetricsKey)other);
  }

  /**
   * Calculate object hash code.
   */
  @Override
  public final int hashCode() {
    // Each step multiplies by 397 and XORs the next value; int overflow simply wraps.
    int value = this.valueA;
    value = value * 397 ^ this.valueB;
    value = value * 397 ^ this.valueC;
    value = value * 397 ^ this.valueD;
    value = value * 397 ^ this.valueE;
    value = value * 397 ^ this.valueF;
    return value;
  }

  public final int getValueA() {
    return this.valueA;
  }

  public final int getValueB() {
    return this.valueB;
  }

  public final int getValueC() {
    return this.valueC;
  }

  public final int getValueD() {
    return this.valueD;
  }

  public final int getValueE() {
    return this.valueE;
  }

  public final int getValueF() {
    return this.valueF;
  }
}
