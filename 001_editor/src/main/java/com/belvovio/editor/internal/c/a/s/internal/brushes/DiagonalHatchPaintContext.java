/*
 * Marks the tile's main diagonal, where x equals y, as hatch and turns shadows on; pixels whose
 * coordinates differ by seven also count as shadow.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

class DiagonalHatchPaintContext extends HatchPaintContext {
    public DiagonalHatchPaintContext(SymbolPaint symbol) {
        super(symbol, true);
    }

    @Override
    protected boolean isHatchPixel(int x, int y) {
        return x == y;
    }

    @Override
    protected boolean isDiagonalPixel(int x, int y) {
        return Math.abs(x - y) == 7;
    }
}
