/*
 * Accumulates glyph boxes from relative moves. Each move is scaled by a fixed multiplier and
 * converted from points to rounded twips. The running pen position then advances by that amount,
 * and each box records both its own offset and the resulting absolute position.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;

public class GlyphPositionList implements IGenericEnumerable<GlyphBox> {
    private final float positionMult;
    private final List<GlyphBox> glyphs = new List<GlyphBox>();
    private int positionX;
    private int positionY;

    public GlyphPositionList() {
        this(1.0f);
    }

    public GlyphPositionList(float positionMult) {
        this.positionMult = positionMult;
    }

    /**
     * Out-of-range indexes return null instead of throwing, which is what lets getLast work on an
     * empty list through index -1.
     */
    public final GlyphBox getItem(int index) {
        return index >= 0 && index < this.glyphs.size() ? this.glyphs.get_Item(index) : null;
    }

    public final void addGlyph(int dx, int dy, boolean isBold, boolean isItalic) {
        // The offset is scaled before conversion, so with a multiplier of 0.5 and dy = 4, the
        // value 2.0 is what gets converted to twips.
        int ady = UnitConverter.pointsToTwipsRounded(dy * this.positionMult);
        int adx = UnitConverter.pointsToTwipsRounded(dx * this.positionMult);
        this.positionX += adx;
        this.positionY += ady;
        GlyphBox g = new GlyphBox(adx, ady, this.positionX, this.positionY, isBold, isItalic);
        // An italic glyph directly after an italic glyph is not stored, but the pen position has
        // already moved, so later glyphs still include its offset.
        if (this.getLast() != null && this.getLast().isItalic() && g.isItalic()) {
            return;
        }
        this.glyphs.addItem(g);
    }

    public final int getCount() {
        return this.glyphs.size();
    }

    private GlyphBox getLast() {
        return this.getItem(this.glyphs.size() - 1);
    }

    /**
     * Sets the running position used by later addGlyph calls; glyphs already stored keep their
     * positions.
     */
    public final void setOrigin(int positionOffsetX, int positionOffsetY) {
        this.positionX = positionOffsetX;
        this.positionY = positionOffsetY;
    }

    @Override
    public final IGenericEnumerator<GlyphBox> iterator() {
        return this.glyphs.iterator();
    }
}
