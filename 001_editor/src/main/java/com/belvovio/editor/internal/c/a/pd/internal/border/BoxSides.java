/*
 * Holds four pairs of float values, one PointF2 per side indexed by the TOP, RIGHT, BOTTOM and
 * LEFT constants, loaded from resolved style lengths and scaled to fit a rectangle. loadFromStyle
 * fills both coordinates of each entry from one style property and then runs completeSide on each
 * entry. fitTo reads the loaded values and, when their sums exceed the rectangle, returns a scaled
 * copy instead of changing this instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/// <summary>
/// Specifies sides of the box.
/// </summary>
public class BoxSides {
    public static final byte TOP = 0;
    public static final byte RIGHT = 1;
    public static final byte BOTTOM = 2;
    public static final byte LEFT = 3;
    /**
     * Indexed 0 to 3 by the side constants; every method calls methods on all four entries, so
     * each element must be non-null before use.
     */
    public PointF2[] sides = (PointF2[]) Array2.unbox(Array2.createInstance(TypeHelper.typeOf(PointF2.class), 4));

    /**
     * Returns true as soon as any entry reports that it is not empty, and false only when all four
     * are empty.
     */
    public boolean hasUnsetSide() {
        for (int i = 0; i < 4; ++i) {
            if (!this.sides[i].isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Converts thousandths to a float, so an amount of 1500 gives 1.5; a null length counts as 0.
     */
    private float lengthToFloat(LengthValue value) {
        return value != null ? (float) value.getAmount().getThousandths() / 1000.0f : 0.0f;
    }

    /**
     * When exactly one coordinate is zero, the other is copied into it, so (0, 4) becomes (4, 4);
     * a pair with both zero or both set is left as is.
     */
    private void completeSide(PointF2 p) {
        if ((p.getX() == 0f && p.getY() == 0f) || (p.getX() != 0f && p.getY() != 0f)) {
            return;
        }

        if (p.getX() == 0f) {
            p.setX(p.getY());
        } else if (p.getY() == 0f) {
            p.setY(p.getX());
        }
    }

    /**
     * Masking reads the byte as unsigned, so a negative byte maps to 128 to 255 and falls outside
     * the four entries.
     */
    public PointF2 getSide(byte side) {
        return this.sides[(int) side & 255];
    }

    /**
     * Top, right, bottom and left read properties 227, 228, 230 and 229 respectively, and each
     * gives the same value to X and Y.
     */
    public void loadFromStyle(PropertyResolver style) {
        this.sides[0].setX(this.lengthToFloat(style.resolve(227).getPair().getFirst()));
        this.sides[0].setY(this.lengthToFloat(style.resolve(227).getPair().getFirst()));
        this.sides[1].setX(this.lengthToFloat(style.resolve(228).getPair().getFirst()));
        this.sides[1].setY(this.lengthToFloat(style.resolve(228).getPair().getFirst()));
        this.sides[2].setX(this.lengthToFloat(style.resolve(230).getPair().getFirst()));
        this.sides[2].setY(this.lengthToFloat(style.resolve(230).getPair().getFirst()));
        this.sides[3].setX(this.lengthToFloat(style.resolve(229).getPair().getFirst()));
        this.sides[3].setY(this.lengthToFloat(style.resolve(229).getPair().getFirst()));

        for (int i = 0; i < 4; ++i) {
            this.completeSide(this.sides[i].asValue());
        }

    }

    // Scales all values down proportionally when they do not fit the rectangle.
    public BoxSides fitTo(Rectangle2 r) {
        // The ratio is the smallest of width over top+right X and over bottom+left X, and height
        // over right+left Y and over top+bottom Y. Width 100 with top and right X of 60 each gives
        // 100/120 ≈ 0.83. A zero sum against a positive extent divides to infinity, so it never
        // limits the ratio.
        float ratio = MathUtil.min(MathUtil.min(MathUtil.min(r.getWidth() / (this.sides[0].getX() + this.sides[1].getX()), r.getWidth() / (this.sides[2].getX() + this.sides[3].getX())), r.getHeight() / (this.sides[1].getY() + this.sides[3].getY())), r.getHeight() / (this.sides[0].getY() + this.sides[2].getY()));
        // At a ratio of 1 or more this same instance is returned, so callers cannot rely on
        // getting a separate copy.
        if ((double) ratio < 1.0) {
            BoxSides bs = new BoxSides();

            for (int i = 0; i < 4; ++i) {
                bs.sides[i].setX(this.sides[i].getX() * ratio);
                bs.sides[i].setY(this.sides[i].getY() * ratio);
            }

            return bs;
        } else {
            return this;
        }
    }
}
