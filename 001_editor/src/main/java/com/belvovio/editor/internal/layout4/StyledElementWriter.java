/*
 * Block style for an element: display block is added before the base style is applied, and
 * afterwards font-size 0.67 in unit 7 and bold weight replace any existing entries.
 */
package com.belvovio.editor.internal.layout4;

final class StyledElementWriter extends BlockStyle2 {

    @Override
    protected final void applyElementStyle(StyleFlags element, NamedStyleList style) {
        style.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        applyBaseStyle(element, style, false);
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags element, NamedStyleList style) {
        style.addOrReplace(new NamedPart("font-size", new LengthValue(0.67d, 7)));
        style.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
    }
}
