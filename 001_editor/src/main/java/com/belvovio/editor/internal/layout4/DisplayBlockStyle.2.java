/*
 * Marks an element as a block by setting display to block among its aw styles.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayBlockStyle extends BlockStyle2 {
  @Override
  protected final void applyElementStyle(StyleFlags basicStyles,
                                         NamedStyleList awStyles) {
    awStyles.addOrReplace(
        new NamedPart("display", CssValue.BLOCK));
  }
}
