/*
 * Wraps an element list so that a matrix and an offset can be applied to its segments in place.
 * transform maps each point through the 2x2 linear part only, and offset adds the translation, so
 * a full affine map needs transform before offset. Each segment is tested against four point-like
 * types in a fixed order and updated through its setters. Segments of other types are left
 * untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ElementCollection implements Transformable {
    /**
     * Held by reference, so both methods change the very list passed to the constructor and
     * returned by getElementList.
     */
    private ElementList2 elements;

    public ElementCollection(ElementList2 elements) {
        this.elements = elements;
    }

    @Override
    public ElementList2 getElementList() {
        return elements;
    }

    @Override
    public void offset(double dx, double dy) {
        for (PathSegment s : elements.getElements()) {
            PathPoint p;
            MutablePoint mp;
            TransformMatrix tm;
            MutablePoint2 mp2;
            if ((p = TypeHelper.cast(s, PathPoint.class)) != null) {
                p.setX(p.getX() + dx);
                p.setY(p.getY() + dy);
            } else if ((mp = TypeHelper.cast(s, MutablePoint.class)) != null) {
                mp.setX(mp.getX() + dx);
                mp.setY(mp.getY() + dy);
            } else if ((tm = TypeHelper.cast(s, TransformMatrix.class)) != null) {
                tm.setMatrixA(tm.getMatrixA() + dx);
                tm.setMatrixB(tm.getMatrixB() + dy);
                tm.setMatrixC(tm.getMatrixC() + dx);
                tm.setMatrixD(tm.getMatrixD() + dy);
                tm.setMatrixE(tm.getMatrixE() + dx);
                tm.setMatrixF(tm.getMatrixF() + dy);
            } else if ((mp2 = TypeHelper.cast(s, MutablePoint2.class)) != null) {
                mp2.setX(mp2.getX() + dx);
                mp2.setY(mp2.getY() + dy);
            }
        }
    }

    @Override
    public void transform(Matrix2 matrix) {
        for (PathSegment s : elements.getElements()) {
            // tx and ty start at zero but serve only as out-parameters; transformPoint overwrites
            // them before they are read.
            double tx = 0;
            double ty = 0;

            PathPoint p;
            MutablePoint mp;
            TransformMatrix tm;
            MutablePoint2 mp2;
            // Each branch reads the current coordinates, maps them and writes them back. For
            // example, with A=2, B=0, C=0 and D=3, the point (1,4) becomes (2,12).
            if ((p = TypeHelper.cast(s, PathPoint.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(p.getX(), p.getY(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                p.setX(tx);
                p.setY(ty);
            } else if ((mp = TypeHelper.cast(s, MutablePoint.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(mp.getX(), mp.getY(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                mp.setX(tx);
                mp.setY(ty);
            } else if ((tm = TypeHelper.cast(s, TransformMatrix.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(tm.getMatrixA(), tm.getMatrixB(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                tm.setMatrixA(tx);
                tm.setMatrixB(ty);
                tx1[0] = tx;
                ty1[0] = ty;
                transformPoint(tm.getMatrixC(), tm.getMatrixD(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                tm.setMatrixC(tx);
                tm.setMatrixD(ty);
                tx1[0] = tx;
                ty1[0] = ty;
                transformPoint(tm.getMatrixE(), tm.getMatrixF(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                tm.setMatrixE(tx);
                tm.setMatrixF(ty);
            } else if ((mp2 = TypeHelper.cast(s, MutablePoint2.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(mp2.getX(), mp2.getY(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                mp2.setX(tx);
                mp2.setY(ty);
            }
        }
    }

    /**
     * Single-element arrays act as out-parameters. E and F are ignored, so (sx, sy) maps to (sx*A
     * + sy*B, sx*C + sy*D).
     */
    private static void transformPoint(double sx, double sy, Matrix2 matrix, double[] tx, double[] ty) {
        tx[0] = sx * matrix.getA() + sy * matrix.getB();
        ty[0] = sx * matrix.getC() + sy * matrix.getD();
    }
}
