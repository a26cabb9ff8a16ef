/*
 * Decides which cells of a pattern are set: cells on the anti-diagonal x == 7 - y, cells with a
 * four-neighbour on it (x + y equal to 6, 7 or 8), and the corners (0,0) and (7,7).
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

class DiagonalBorderRule extends PatternPaintContext {
    public DiagonalBorderRule(ColorPair pair) {
        super(pair, false);
    }
    
    private boolean onAntiDiagonal(int x, int y) {
        return x == 7 - y;
    }
    
    @Override
    protected boolean isSet(int x, int y) {
        return this.onAntiDiagonal(x, y) || this.isNearPattern(x, y);
    }
    
    @Override
    protected boolean isNearPattern(int x, int y) {
        return this.onAntiDiagonal(x + 1, y) || this.onAntiDiagonal(x - 1, y) || this.onAntiDiagonal(x, y + 1)
                || this.onAntiDiagonal(x, y - 1) || this.isSpecial(x, y);
    }
    
    @Override
    protected boolean isSpecial(int x, int y) {
        return (x == 0 && y == 0) || (x == 7 && y == 7);
    }
}
