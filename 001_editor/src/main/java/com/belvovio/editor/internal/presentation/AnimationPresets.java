/*
 * Builds a default ExternalData with no labels or formula tokens and two fixed SequenceInfo
 * entries, each from a byte array, a long array, two values of 10 and differing flags.
 */
package com.belvovio.editor.internal.presentation;

class AnimationPresets {
  public static ExternalData createDefaults() {
    return new ExternalData(new LabelInfo[0], new FormulaToken2[0], null, null, new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 1, 2, 1, 2 }, new long[] { 0, 0, 10, 10, 0, 10, 10, 0, 5, 0, 5, 10 }, 10, 10, (byte)0, true, false), new SequenceInfo(new byte[] { 1, 2, 2, 2, 0 }, new long[] { 0, 0, 0, 10, 10, 10, 10, 0 }, 10, 10, (byte)1, false, true) }, null, null);
  }
}
