package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.layout.values.InlineBlockSize;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.WritingMode2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Affine transform stored as m11 m12 m21 m22 dx dy. A point (x, y) maps to (m11*x + m21*y + dx,
 * m12*x + m22*y + dy), as transform applies it. multiply, rotate and translate return new
 * instances and leave this one unchanged.
 */
public class Matrix2
{
    private double m11;
    private double m12;
    private double m21;
    private double m22;
    private double dx;
    private double dy;

    /**
     * The only setter; it changes this instance in place, unlike the combining methods.
     */
    public final void setTranslateY(double value)
    {
        dy = value;
    }

    public Matrix2(){
        this.m11 = 1;
        this.m12 = 0;
        this.m21 = 0;
        this.m22 = 1;

        this.dx = 0;
        this.dy = 0;
    }

    public Matrix2(double dx, double dy)
    {
        this.m11 = 1;
        this.m12 = 0;
        this.m21 = 0;
        this.m22 = 1;

        this.dx = dx;
        this.dy = dy;
    }

    public Matrix2(double m11, double m12, double m21, double m22, double dx, double dy)
    {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;

        this.dx = dx;
        this.dy = dy;
    }

    protected Matrix2(Matrix2 source)
    {
        m11 = source.m11;
        m12 = source.m12;
        m21 = source.m21;
        m22 = source.m22;

        dx = source.dx;
        dy = source.dy;
    }

    private static final Matrix2 identity = new Matrix2(1, 0, 0, 1, 0, 0);
    private static final Matrix2 flipHorizontal = new Matrix2(1, 0, 0, 1, 0, 0);
    private static final Matrix2 rotate90 = new Matrix2(0, 1, -1, 0, 0, 0);

    /**
     * 
     * Returns the base transformation for the given writing mode, or null for an unknown mode.
     * 
     */
    public static Matrix2 forWritingMode(WritingMode2 mode, int inlineExtent, int blockExtent)
    {
        Matrix2 m;

        switch (mode.getCode())
        {
            case 79:
                // Copies of the shared constants are returned, so setting dx below or a caller's
                // setTranslateY never alters them.
                m = new Matrix2(identity);
                break;

            case 140:
            case 205:
                m = new Matrix2(rotate90);
                // With rotate90, (x, y) becomes (blockExtent - y, x). For blockExtent 200, (0, 0)
                // goes to (200, 0) and (0, 200) to (0, 0).
                m.dx = blockExtent;
                break;

            case 121:
                m = new Matrix2(flipHorizontal);
                break;

            default:
                m = null;
                break;
        }

        return m;
    }

    /**
     * The result applies m first and then this matrix. Example: new Matrix2(10, 20).multiply(new
     * Matrix2(5, 0)) has dx 15 and dy 20.
     */
    public final Matrix2 multiply(Matrix2 m)
    {
        double m11p = (m.m11 * m11) + (m.m12 * m21);
        double m12p = (m.m11 * m12) + (m.m12 * m22);

        double m21p = (m.m21 * m11) + (m.m22 * m21);
        double m22p = (m.m21 * m12) + (m.m22 * m22);

        double dxp = (m.dx * m11) + (m.dy * m21) + dx;
        double dyp = (m.dx * m12) + (m.dy * m22) + dy;

        return new Matrix2(m11p, m12p, m21p, m22p, dxp, dyp);
    }

    public final Matrix2 rotate(double deg)
    {
        double cos_a;
        double sin_a;

        // Quarter and half turns use exact cosine and sine, so the matrix holds exact zeros and
        // ones. Other angles go through the library functions.
        if ((deg == 90.0) || (deg == -270.0))
        {
            cos_a = 0.0;
            sin_a = 1.0;
        }
        else if ((deg == 270.0) || (deg == -90.0))
        {
            cos_a = 0.0;
            sin_a = -1.0;
        }
        else if ((deg == 180.0) || (deg == -180.0))
        {
            cos_a = -1.0;
            sin_a = 0.0;
        }
        else
        {
            final double rad = deg * 0.017444;

            cos_a = MathHelper.cos(rad);
            sin_a = MathHelper.sin(rad);
        }

        final Matrix2 rotation = new Matrix2(cos_a, -sin_a, sin_a, cos_a, 0.0, 0.0);

        return this.multiply(rotation);
    }

    public final Matrix2 translate(double dx, double dy)
    {
        final Matrix2 translattion = new Matrix2(1.0, 0.0, 0.0, 1.0, dx, dy);

        return this.multiply(translattion);
    }

    /**
     * Only the corners (x, y) and (x + w, y + h) are mapped, then reordered. Example: rotate90
     * applied to x 0, y 0, w 10, h 5 maps them to (0, 0) and (-5, 10), giving x -5, y 0, w 5, h
     * 10.
     */
    public final RectangleF2 transform(RectangleF2 p1)
    {
        final int p_x0 = TypeHelper.toInt((m11 * p1.getX()) + (m21 * p1.getY()) + dx, 14);
        final int p_x1 = TypeHelper.toInt((m12 * p1.getX()) + (m22 * p1.getY()) + dy, 14);

        final int p_x2 = TypeHelper.toInt((m11 * (p1.getX() + p1.getWidth())) + (m21 * ((p1.getY() + p1.getHeight()))) + dx, 14);
        final int p_x3 = TypeHelper.toInt((m12 * (p1.getX() + p1.getWidth())) + (m22 * ((p1.getY() + p1.getHeight()))) + dy, 14);

        // order the corners so that width and height are non-negative
        int x;
        int y;
        int w;
        int h;

        if (p_x0 > p_x2)
        {
            x = p_x2;
            w = p_x0 - p_x2;
        }
        else
        {
            x = p_x0;
            w = p_x2 - p_x0;
        }

        if (p_x1 > p_x3)
        {
            y = p_x3;
            h = p_x1 - p_x3;
        }
        else
        {
            y = p_x1;
            h = p_x3 - p_x1;
        }

        return RectangleF2.fromBounds(new Rectangle2(x, y, w, h));
    }

    @Override
    public String toString()
    {
        return StringHelper.concat(new String[] { "[", DoubleUtils.toInvariantString(m11), " ", DoubleUtils.toInvariantString(m12), " ",
                DoubleUtils.toInvariantString(m21), " ", DoubleUtils.toInvariantString(m22), " ", DoubleUtils.toInvariantString(dx), " ",
                DoubleUtils.toInvariantString(dy), "]" });
    }

    /**
     * toMatrixF reads this order by index, so both must change together.
     */
    public final double[] toArray()
    {
        return new double[] { m11, m12, m21, m22, dx, dy };
    }

    public final com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 toMatrixF()
    {
        final double[] matrixElements = this.toArray();

        return new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2((float) matrixElements[0], (float) matrixElements[1], (float) matrixElements[2], (float) matrixElements[3], (float) matrixElements[4], (float) matrixElements[5]);
    }

    /**
     * deg must be 0, ±90, ±180 or ±270; any other value throws. rounded is an output, and its ipd
     * and bpd are overwritten. mode must be a code forWritingMode accepts, since its result is
     * multiplied in.
     */
    public static Matrix2 forPlacement(int deg, WritingMode2 mode, RectangleF2 r, InlineBlockSize rounded)
    {
        int regionWidth;
        int regionHeight;
        int ctmWidth;
        int ctmHeight;

        // For quarter turns the width and height swap. Example: r 100 wide and 50 high at deg 90
        // gives ctmWidth 50 and ctmHeight 100.
        if ((deg % 180) == 0)
        {
            regionWidth = TypeHelper.toInt(r.getWidth(), 13);
            regionHeight = TypeHelper.toInt(r.getHeight(), 13);
            ctmWidth = regionWidth;
            ctmHeight = regionHeight;
        }
        else
        {
            regionWidth = TypeHelper.toInt(r.getWidth(), 13);
            regionHeight = TypeHelper.toInt(r.getHeight(), 13);
            ctmWidth = regionHeight;
            ctmHeight = regionWidth;
        }

        Matrix2 ctm = new Matrix2(r.getX(), r.getY());

        switch (deg)
        {
            case 0:
                break;

            case 90:
            case -270:
                // Each call composes on the right, so points are rotated first, then shifted by
                // this translation, then by r's position. rotate(90) sends (x, y) to (y, -x), and
                // the shift makes that (y, ctmWidth - x).
                ctm = ctm.translate(0D, ctmWidth);
                ctm = ctm.rotate(deg);
                break;

            case 180:
            case -180:
                ctm = ctm.translate(ctmWidth, ctmHeight);
                ctm = ctm.rotate(deg);
                break;

            case 270:
            case -90:
                ctm = ctm.translate(ctmHeight, 0);
                ctm = ctm.rotate(deg);
                break;

            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }

        // For codes 140 and 205, ipd and bpd are swapped relative to the rotated box.
        switch (mode.getCode())
        {
            case 140:
            case 205:
                rounded.ipd = ctmHeight;
                rounded.bpd = ctmWidth;
                break;

            default:
                rounded.ipd = ctmWidth;
                rounded.bpd = ctmHeight;
                break;
        }

        return ctm.multiply(Matrix2.forWritingMode(mode, rounded.ipd, rounded.bpd));
    }
}
