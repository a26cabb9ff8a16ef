/*
 * Static conversions for subdocument types, language ids, charsets and justification sprm codes.
 * lcidMap and charsetMap are filled once in the static initializer and only read afterwards. The
 * switch-based conversions throw IllegalStateException for any input they do not list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CacheEntry;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class WordCodeMappings {
  private static CacheEntry lcidMap = new CacheEntry();
  
  private static CacheEntry charsetMap = new CacheEntry();
  
  /**
   * 0 maps to 5 and 2 maps to 6; any other value throws.
   */
  static int textBoxSubdocumentType(int subdocType) {
    switch (subdocType) {
      case 0:
        return 5;
      case 2:
        return 6;
    } 
    throw new IllegalStateException("Requested text box subdocument type for invalid current subdocument type.");
  }
  
  /**
   * Maps 0 and 2 to the dense indices 0 and 1; any other value throws.
   */
  static int subdocumentTypeIndex(int subdocumentType) {
    switch (subdocumentType) {
      case 0:
        return 0;
      case 2:
        return 1;
    } 
    throw new IllegalStateException("Unexpected subdocument type.");
  }
  
  /**
   * Looks up the key in lcidMap, so 2 gives 2052, and an unmapped key gives 0.
   */
  static int toLcid(int wordLcid) {
    return lcidMap.getOrDefault(wordLcid, 0);
  }
  
  /**
   * 17 is folded into 1041 and 18 into 1042 before the lookup, so each pair gives the same result.
   */
  static int normalizeLcid(int lcid) {
    switch (lcid) {
      case 1041:
      case 17:
        lcid = 1041;
        break;
      case 1042:
      case 18:
        lcid = 1042;
        break;
    } 
    return lcidMap.getKeyOrDefault(lcid, 0);
  }
  
  static int toCharsetId(int charset) {
    return charsetMap.getKeyFor(charset);
  }
  
  static int toCharsetValue(int charsetId) {
    return charsetMap.getKeyOrDefault(charsetId, 0);
  }
  
  /**
   * Three groups of sprm codes give 0, 2 or 1; for example, 54796 gives 2, and any unlisted code
   * throws with the code in the message.
   */
  static int toJustification(int sprmCode) {
    switch (sprmCode) {
      case 54793:
      case 54802:
      case 54896:
        return 0;
      case 54796:
      case 54898:
        return 2;
      case 54806:
      case 54897:
        return 1;
    } 
    throw new IllegalStateException(StringFormatter.format("Invalid SprmCode value {0}.", new Object[] { Integer.valueOf(sprmCode) }));
  }
  
  static {
    // Five language-id pairs and seven charset pairs.
    lcidMap.put(0, 0);
    lcidMap.put(1, 1041);
    lcidMap.put(2, 2052);
    lcidMap.put(3, 1042);
    lcidMap.put(4, 1028);
    charsetMap.put(0, 6);
    charsetMap.put(65530, 3);
    charsetMap.put(65531, 4);
    charsetMap.put(65532, 7);
    charsetMap.put(65533, 2);
    charsetMap.put(65534, 1);
    charsetMap.put(65535, 5);
  }
}
