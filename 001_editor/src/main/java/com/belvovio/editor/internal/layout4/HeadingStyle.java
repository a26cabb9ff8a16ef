/*
 * Styles a heading element as a bold block: display and alignment are applied first, then a font
 * size of 1.5 in length unit 7 and bold weight are added afterwards.
 */
package com.belvovio.editor.internal.layout4;

final class HeadingStyle extends BlockStyle2 {

    @Override protected final void applyElementStyle(StyleFlags templateId, NamedStyleList style) {
        style.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        this.applyAlignment(templateId, style, false);
    }

    @Override protected final void applyElementStyleAfter(StyleFlags templateId, NamedStyleList style) {
        style.addOrReplace(new NamedPart("font-size", new LengthValue(1.5, 7)));
        style.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
    }
}
