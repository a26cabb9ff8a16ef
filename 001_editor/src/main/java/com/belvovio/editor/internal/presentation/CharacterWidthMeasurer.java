/*
 * A layout box whose measureGlyph ignores the node, position, available width, offset and device
 * size, and asks measureChar about the character alone.
 */
package com.belvovio.editor.internal.presentation;

class CharacterWidthMeasurer extends com.belvovio.editor.internal.css.font.LayoutBox {
    
    public CharacterWidthMeasurer(com.belvovio.editor.internal.css.font.TextLayout2 layout, com.belvovio.editor.internal.css.font.FontStyle2 style) {
        super(layout, style);
    }

    // the width depends only on the character itself
    @Override
    public float measureGlyph(com.belvovio.editor.internal.svgdom.SvgNode node, char glyph, float pos, float width, float x, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 device) {
        return this.measureChar(glyph);
    }
}
