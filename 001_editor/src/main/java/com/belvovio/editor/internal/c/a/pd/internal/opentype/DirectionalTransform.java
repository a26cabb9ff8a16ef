/*
 * Projects points onto a direction vector and shifts glyph points along it, using the vector
 * length computed once at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class DirectionalTransform extends Transform {
    public DirectionalTransform(Vector2D direction) {
        this.direction = direction;
        norm = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.sqrt(this.direction.getX() * this.direction.getX()
                + this.direction.getY() * this.direction.getY());
    }

    private Vector2D direction;
    private double norm;

    @Override
    public double project(double x, double y) {
        // The dot product divided by the length gives the signed distance along the direction:
        // direction (3, 4) has length 5, and point (5, 0) gives 15 / 5 = 3.
        return (x * direction.getX() + y * direction.getY()) / norm;
    }

    @Override
    public void accumulate(GlyphData glyph, int pointIndex, double around) {
        double dx = direction.getX() * around;
        double dy = direction.getY() * around;

        glyph.xCoords[pointIndex] += dx;
        glyph.yCoords[pointIndex] += dy;

        glyph.endOfContour[pointIndex] = true;
        glyph.onCurve[pointIndex] = true;
    }
}
