/*
 * Maps a source value to a rotation angle or an orientation flag. When isOperator23 holds, five
 * keyword constants are recognized: two set the vertical or horizontal flag and leave the angle
 * null, and three give fixed angles of -90, 0 and 90 degrees. Otherwise the value is read as a
 * dimension through Length2.readLength.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class Rotation extends OperandBase
{
    private Rotation(CssValue src)
    {
        super(src);

        // If isOperator23 holds but the value matches none of the five constants, both flags stay
        // false and rotation stays null.
        if (this.isOperator23())
        {
            if (CssConstants.Values.KeywordHigher == src)
            {
                this.vertical = true;
            }
            else if (CssConstants.Values.KeywordLower == src)
            {
                this.horizontal = true;
            }
            else if (CssConstants.Values.KeywordBelow == src)
            {
                this.rotation = new NumericValue(-90.0F, CssUnit.DEGREE);
            }
            else if (CssConstants.Values.KeywordLevel == src)
            {
                this.rotation = new NumericValue(0.0F, CssUnit.DEGREE);
            }
            else if (CssConstants.Values.KeywordAbove == src)
            {
                this.rotation = new NumericValue(90.0F, CssUnit.DEGREE);
            }
        }
        else
        {
            // Non-keyword values must be CssDimension instances, or the cast throws.
            this.rotation = Length2.readLength((CssDimension) src);
        }
    }

    public static Rotation create(CssValue src)
    {
        return new Rotation(src);
    }

    /**
     * At most one of rotation, vertical and horizontal is set by the constructor.
     */
    private NumericValue rotation;
    private boolean vertical;
    private boolean horizontal;

    public NumericValue getRotation()
    {
        return rotation;
    }

    public boolean isVertical()
    {
        return vertical;
    }

    public boolean isHorizontal()
    {
        return horizontal;
    }
}
