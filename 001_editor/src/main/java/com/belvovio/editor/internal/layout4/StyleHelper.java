/*
 * Maps style identifiers through a fixed table and applies the results to Style objects. The table
 * sends 0 to 9 to themselves and 65, 105 and 107 to 10, 11 and 12; lookups that miss report 12287.
 * The other helpers classify identifiers by range or by membership in the table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;

final class StyleHelper {
  private static CharRankTable styleIdMap = new CharRankTable();

  static {
    styleIdMap.put(0, 0);
    styleIdMap.put(1, 1);
    styleIdMap.put(2, 2);
    styleIdMap.put(3, 3);
    styleIdMap.put(4, 4);
    styleIdMap.put(5, 5);
    styleIdMap.put(6, 6);
    styleIdMap.put(7, 7);
    styleIdMap.put(8, 8);
    styleIdMap.put(9, 9);
    styleIdMap.put(65, 10);
    styleIdMap.put(105, 11);
    styleIdMap.put(107, 12);
  }

  /**
   * Normalizes the name before converting it to an identifier.
   */
  static int styleIdFromName(String name) {
    return ValueConverter.toStyleIdentifier(ValueConverter.normalizeName(name));
  }

  static void applyDefaultStyle(Style target, Style source) {
    target.getStyles();

    // zzzS is called with 4094 before any identifier is set, whichever branch follows.
    target.zzzS(4094, true);

    // A given source wins: its identifier is copied and the table is not consulted.
    if (source != null) {
      target.setStyleId(source.getStyleId(), true);
      return;
    }

    int i = target.getStyleId();

    // Without a source, an identifier found among the table keys is replaced by the next
    // identifier from the target's styles; any other identifier is kept.
    if (styleIdMap.containsKey(i)) {
      target.setStyleId(target.getStyles().nextStyleId(), true);
    }
  }

  static boolean applyStyleProperty(Style target, int styleIdx,
                                    Style source, boolean flag) {
    boolean result = false;

    target.zzzS(styleIdx, flag);

    int styleId;

    // Example: styleIdx 65 resolves to 10, which is set; an index missing from the table yields
    // 12287, so the source's identifier is used, or nothing is set and false is returned when
    // there is no source.
    if ((styleId = resolveStyleId(styleIdx)) != 12287) {
      target.setStyleId(styleId, flag);
      result = true;
    } else if (source != null) {
      target.setStyleId(source.getStyleId(), flag);
      result = true;
    }

    return result;
  }

  static int resolveStyleId(int key) {
    // The parameter is reused to hold the looked-up value before the missing test.
    return CharRankTable.isMissing(key = styleIdMap.get(key)) ? 12287 : key;
  }

  static boolean isKnownStyleId(int key) {
    return styleIdMap.containsKey(key);
  }

  /**
   * True only for 1 to 9 inclusive; 0 is excluded.
   */
  static boolean isHeadingLevel(int headingLevel) {
    return headingLevel > 0 &&
        headingLevel <= 9;
  }

  static boolean isSpecialStyle(Style style) {
    return style.getStyleIdentifier() == 65 ||
        style.getStyleIdentifier() == 105;
  }
}
