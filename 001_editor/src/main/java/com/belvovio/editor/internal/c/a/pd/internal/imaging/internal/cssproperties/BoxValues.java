/*
 * Turns a source value into four side lengths in top, right, bottom, left order. The KeywordAuto
 * constant yields four auto lengths, and any other value is read as a RectShape whose sides are
 * each parsed by Length2.parse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.RectSides;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.RectShape;

public class BoxValues extends OperandBase
{
    private BoxValues(CssValue src)
    {
        super(src);

        // This is an identity comparison, so only the shared KeywordAuto instance takes this
        // branch.
        if (src == CssConstants.Values.KeywordAuto)
        {
            this.top = Length2.createAuto();
            this.right = Length2.createAuto();
            this.bottom = Length2.createAuto();
            this.left = Length2.createAuto();
        }
        else
        {
            // Any non-auto value must be a RectShape here, or the cast throws.
            RectSides sides = ((RectShape) this.getSource()).getSides();
            this.top = Length2.parse(sides.getTop());
            this.right = Length2.parse(sides.getRight());
            this.bottom = Length2.parse(sides.getBottom());
            this.left = Length2.parse(sides.getLeft());
        }
    }

    public static BoxValues create(CssValue src)
    {
        return new BoxValues(src);
    }

    /**
     * All four sides are assigned in both constructor branches and are not changed after
     * construction.
     */
    private Length2 top;
    private Length2 right;
    private Length2 bottom;
    private Length2 left;

    public Length2 getTop()
    {
        return top;
    }

    public Length2 getRight()
    {
        return right;
    }

    public Length2 getBottom()
    {
        return bottom;
    }

    public Length2 getLeft()
    {
        return left;
    }
}
