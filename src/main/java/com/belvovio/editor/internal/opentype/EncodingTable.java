/*
 * Keeps a two-way glyph encoding: each name maps to its codes, and each code maps to every name
 * added with it. Unknown lookups give code 0 or the single name ".notdef".
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class EncodingTable {
  private final Dictionary<String, int[]> glyphCodes = new Dictionary<String, int[]>();
  private final Dictionary<Integer, List<String>> codeGlyphs = new Dictionary<Integer, List<String>>();

  public int getCode(String name) {
    if (glyphCodes.containsKey(name)) {
      return glyphCodes.get_Item(name)[0];
    }

    return 0;
  }

  public String[] getNames(int code) {
    if (codeGlyphs.containsKey(code)) {
      return codeGlyphs.get_Item(code).toArray(new String[] {});
    }

    return new String[] { ".notdef" };
  }

  /**
   * Replaces the name's codes but leaves the name in the lists of its earlier codes. A name added
   * with no codes makes getCode fail when it reads index 0.
   */
  public final void addEncoding(String name, int... codes) {
    glyphCodes.set_Item(name, codes);

    for (int code : codes) {
      if (!codeGlyphs.containsKey(code)) {
        codeGlyphs.addItem(code, new List<String>());
      }

      codeGlyphs.get_Item(code).addItem(name);
    }
  }
}
