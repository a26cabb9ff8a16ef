/*
 * Maps pairs of integer codes to DivisionScale values through two static tables filled once in the
 * static initializer, plus a separate set of flagged pairs. lookup checks a strict-mode shortcut
 * first, then the secondary table under strict mode, then the primary table, and can drop primary
 * results in a base context. contains consults only the flagged set. Every key in the secondary
 * table also exists in the primary table, so strict mode overrides entries rather than adding new
 * ones.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

final class PairValueTable
{
  /**
   * Holds 48 entries and is the default source for lookup; keys are fresh IntPair objects, so
   * lookups depend on IntPair comparing by value.
   */
  private static HashMap<IntPair, DivisionScale> primaryTable = new HashMap<IntPair, DivisionScale>();
  /**
   * Holds 13 entries, is read only when strict is true, and takes precedence over primaryTable for
   * the same pair.
   */
  private static HashMap<IntPair, DivisionScale> secondaryTable = new HashMap<IntPair, DivisionScale>();
  /**
   * Holds exactly (25,17) and (17,25), independent of either table's contents.
   */
  private static ObjectSet<IntPair> specialKeys = new ObjectSet<IntPair>();

  static DivisionScale lookup(int first, int second, boolean strict, boolean baseContext)
  {
    // Under strict mode a first value of 24 returns a new DivisionScale(6, 1) whatever the second
    // value is; no table key starts with 24, so without strict mode such a pair yields null.
    if (strict && (first == 24))
    {
      return new DivisionScale(6, 1);
    }
    IntPair key = new IntPair(first, second);
    DivisionScale result = null;
    // Strict mode falls through to primaryTable when the secondary table lacks the pair, e.g.
    // lookup(6, 1, true, false) returns primary's (3, 5); a secondary hit skips the base-context
    // filter below.
    if (strict && secondaryTable.containsKey(key))
    {
      result = secondaryTable.get(key);
    }
    else if (primaryTable.containsKey(key))
    {
      result = primaryTable.get(key);
      // In a base context a primary result survives only when its mode is 6; otherwise the caller
      // gets null as if the pair were absent.
      if (baseContext && (result != null) && (result.getMode() != 6))
      {
        result = null;
      }
    }
    // Null means the pair is in neither table or was filtered out; e.g. (3, 3) returns null in
    // every mode.
    return result;
  }

  static boolean contains(int first, int second)
  {
    // Builds a fresh pair, so contains(17, 25) and contains(25, 17) are true while contains(2, 1)
    // is false.
    return specialKeys.contains(new IntPair(first, second));
  }

  /**
   * Runs once when the class loads, after the field initializers have created the empty
   * collections it fills.
   */
  static
  {
    MapUtil.put(primaryTable, new IntPair(1, 30), new DivisionScale(0, 1));
    MapUtil.put(primaryTable, new IntPair(2, 1), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(2, 5), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(2, 7), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(2, 15), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(2, 16), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(2, 17), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(2, 25), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(2, 30), new DivisionScale(5, 2));
    MapUtil.put(primaryTable, new IntPair(6, 1), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 14), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 24), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 15), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 16), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 17), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 25), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(6, 30), new DivisionScale(5, 2));
    MapUtil.put(primaryTable, new IntPair(7, 1), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(7, 14), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(7, 15), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(7, 16), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(7, 17), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(7, 25), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(7, 30), new DivisionScale(5, 2));
    MapUtil.put(primaryTable, new IntPair(17, 1), new DivisionScale(3, 5));
    MapUtil.put(primaryTable, new IntPair(17, 25), new DivisionScale(7, 6));
    MapUtil.put(primaryTable, new IntPair(25, 5), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(25, 15), new DivisionScale(7, 6));
    MapUtil.put(primaryTable, new IntPair(25, 16), new DivisionScale(7, 6));
    MapUtil.put(primaryTable, new IntPair(25, 17), new DivisionScale(7, 6));
    MapUtil.put(primaryTable, new IntPair(29, 2), new DivisionScale(0, 1));
    MapUtil.put(primaryTable, new IntPair(29, 6), new DivisionScale(0, 1));
    MapUtil.put(primaryTable, new IntPair(29, 7), new DivisionScale(0, 1));
    MapUtil.put(primaryTable, new IntPair(29, 30), new DivisionScale(0, 1));
    MapUtil.put(primaryTable, new IntPair(1, 5), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 1), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 2), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 6), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 7), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 14), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 24), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 15), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 16), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 17), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 25), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(5, 30), new DivisionScale(5, 3));
    MapUtil.put(primaryTable, new IntPair(14, 5), new DivisionScale(6, 4));
    MapUtil.put(primaryTable, new IntPair(17, 5), new DivisionScale(6, 4));
    specialKeys.add(new IntPair(25, 17));
    specialKeys.add(new IntPair(17, 25));
    // Under strict mode, (2, 1) yields (4, 3) instead of primary's (3, 5), and (25, 5) yields (0,
    // 1) instead of (6, 4); (2, 5) and (2, 30) hold the same values in both tables.
    MapUtil.put(secondaryTable, new IntPair(17, 25), new DivisionScale(0, 1));
    MapUtil.put(secondaryTable, new IntPair(25, 5), new DivisionScale(0, 1));
    MapUtil.put(secondaryTable, new IntPair(25, 15), new DivisionScale(0, 1));
    MapUtil.put(secondaryTable, new IntPair(25, 16), new DivisionScale(0, 1));
    MapUtil.put(secondaryTable, new IntPair(25, 17), new DivisionScale(0, 1));
    MapUtil.put(secondaryTable, new IntPair(2, 1), new DivisionScale(4, 3));
    MapUtil.put(secondaryTable, new IntPair(2, 5), new DivisionScale(6, 4));
    MapUtil.put(secondaryTable, new IntPair(2, 7), new DivisionScale(6, 3));
    MapUtil.put(secondaryTable, new IntPair(2, 15), new DivisionScale(4, 3));
    MapUtil.put(secondaryTable, new IntPair(2, 16), new DivisionScale(4, 3));
    MapUtil.put(secondaryTable, new IntPair(2, 17), new DivisionScale(4, 3));
    MapUtil.put(secondaryTable, new IntPair(2, 25), new DivisionScale(4, 3));
    MapUtil.put(secondaryTable, new IntPair(2, 30), new DivisionScale(5, 2));
  }
}
