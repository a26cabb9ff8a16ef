/*
 * Turns image attributes into style entries. Position, height and width come from the base
 * helpers. hspace becomes the left and right margins and vspace the top and bottom margins,
 * replacing any entries with those names.
 */
package com.belvovio.editor.internal.layout4;

final class ImageStyleHandler extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        applyPosition(flags, styles);
        applyHeight(flags, styles);
        applyWidth(flags, styles);

        CssValue hspace;
        // An attribute that does not parse as a number gives null and leaves the margins as they
        // are.
        if ((hspace = CssValue.parseNumber(flags.getAttribute("hspace"))) != null) {
            styles.addOrReplace(new NamedPart("margin-left", hspace));
            styles.addOrReplace(new NamedPart("margin-right", hspace));
        }
        CssValue vspace;
        if ((vspace = CssValue.parseNumber(flags.getAttribute("vspace"))) != null) {
            styles.addOrReplace(new NamedPart("margin-top", vspace));
            styles.addOrReplace(new NamedPart("margin-bottom", vspace));
        }
    }
}
