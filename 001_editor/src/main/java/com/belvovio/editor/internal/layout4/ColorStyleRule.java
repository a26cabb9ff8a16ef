/*
 * A style rule that puts a background-color and a color part into the current styles, each holding
 * the matching ColorValue2 constant, using addOrReplace.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class ColorStyleRule extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags styleFlags, NamedStyleList currentStyles) {
        currentStyles.addOrReplace(new NamedPart("background-color", new ColorValue3(ColorValue2.BACKGROUND_COLOR)));
        currentStyles.addOrReplace(new NamedPart("color", new ColorValue3(ColorValue2.TEXT_COLOR)));
    }
}
