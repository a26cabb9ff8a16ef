/*
 * Base for choice fields whose allowed values are line and border styles, such as single, double,
 * wave, dash and 3D emboss or engrave. The default value is NONE. Subclasses supply only the field
 * name.
 */
package com.belvovio.editor.internal.layout4;

abstract class ShapeTypeBase extends ChoiceFieldBase {
    protected ShapeTypeBase(String name) {
        // The matcher accepts only the listed operands, so a style missing from this list can't be
        // matched.
        super(
            name,
            false,
            CssValue.NONE,
            PropertyMatchers.ofOperands(
                CssValue.SINGLE, CssValue.THICK, CssValue.DOUBLE, CssValue.HAIRLINE, CssValue.DOT,
                CssValue.DASH_LARGE_GAP, CssValue.DOT_DASH, CssValue.DOT_DOT_DASH, CssValue.TRIPLE,
                CssValue.THIN_THICK_SMALL_GAP, CssValue.THICK_THIN_SMALL_GAP, CssValue.THIN_THICK_THIN_SMALL_GAP,
                CssValue.THIN_THICK_MEDIUM_GAP, CssValue.THICK_THIN_MEDIUM_GAP, CssValue.THIN_THICK_THIN_MEDIUM_GAP,
                CssValue.THIN_THICK_LARGE_GAP, CssValue.THICK_THIN_LARGE_GAP,
                CssValue.THIN_THICK_THIN_LARGE_GAP, CssValue.WAVE, CssValue.DOUBLE_WAVE, CssValue.DASH_SMALL_GAP,
                CssValue.DASH_DOT_STROKER, CssValue.EMBOSS3D, CssValue.ENGRAVE3D,
                CssValue.OUTSET, CssValue.INSET));
    }
}
