/*
 * Styler that sets font-family to monospace on every element it handles, replacing any earlier
 * font-family entry.
 */
package com.belvovio.editor.internal.layout4;

final class FontFamilyStyle extends BlockStyle2 {
   @Override
   protected final void applyElementStyle(StyleFlags element, NamedStyleList styles) {
      styles.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)));
   }
}
