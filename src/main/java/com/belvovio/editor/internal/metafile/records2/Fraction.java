package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

/**
 * PSD fixed point number made of an integer part <c>numerator</c>
 * and a 16-bit fractional part <c>denominator</c>.
 * Its value is <c>numerator + denominator / 65536.0</c>.
 *
 * <remarks>
 * 65536 = 2^16.
 * </remarks>
 */
public class Fraction {

  private int numerator;
  private int denominator;

  public Fraction(int num, int den) {
    numerator = num;
    denominator = den;
  }

  public Fraction(long value) {
    // The high bits become the integer part and the low 16 bits the fraction. For example, 0x18000
    // gives 1 and 0x8000, which is 1.5.
    numerator = (int) (value >> 16);
    denominator = (int) (value & 0xffff);
  }

  public Fraction(double value) {
    super();
    // Only values in [0, 65536) are accepted. Anything else throws.
    if (value >= 65536.0) {
      throw new OverflowException();
    }

    if (value < 0.0) {
      throw new OverflowException(); // Don't support negative numbers.
    }

    numerator = (int) value;
    denominator = (int) ((value - numerator) * 65536.0 + 0.5);
  }

  public int getNumerator() {
    return numerator;
  }

  public void setNumerator(int value) {
    numerator = value;
  }

  public int getDenominator() {
    return denominator;
  }

  public void setDenominator(int value) {
    denominator = value;
  }

  public double toDouble() {
    // Example: numerator 1 and denominator 32768 give 1 + 32768 / 65536 = 1.5.
    return (double) numerator + ((double) denominator) / 65536.0;
  }
}
