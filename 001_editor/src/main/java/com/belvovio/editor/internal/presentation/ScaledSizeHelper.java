/*
 * A shape adapter whose font keeps the family of the source text style but uses 70% of its size,
 * so a 10-point font becomes 7 points.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

class ScaledSizeHelper extends ShapeAdapter {
    ScaledSizeHelper(TrendlineSeriesBase _owner, String label) {
        super(_owner, label);
    }

    @Override
    protected EditorFont createFont() {
        return new EditorFont(source.getTextStyle().getFont().getFamily(), source
                .getTextStyle().getFont().getSize() * 0.7f);

    }
}
