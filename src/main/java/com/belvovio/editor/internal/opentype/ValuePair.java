/*
 * Plain holder of one int and one double, both public.
 */
package com.belvovio.editor.internal.opentype;

class ValuePair {
  public int intValue;
  public double doubleValue;
}
