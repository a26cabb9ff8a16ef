/*
 * Reads an inset value into four side lengths plus flags that record how the value was given. The
 * KeywordAuto constant sets initial and four auto lengths. A value whose integer code is 26 is
 * read as a RectShape and marked explicit when it is a RectExplicit, simple otherwise. Any other
 * value leaves all sides null and all flags false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.RectSides;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.RectExplicit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.RectShape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class InsetValues extends OperandBase
{

    private InsetValues(CssValue src)
    {
        super(src);

        // This branch is checked first, so the keyword never reaches the integer cast below.
        if (src == CssConstants.Values.KeywordAuto)
        {
            this.initial = true;
            this.top = Length2.createAuto();
            this.right = Length2.createAuto();
            this.bottom = Length2.createAuto();
            this.left = Length2.createAuto();
        }
        else if (((CssIntegerValue) this.getSource()).getValue() == 26)
        {
            // Exactly one of explicit and simple is set in this branch, and initial stays false.
            if (TypeHelper.isInstance(src, RectExplicit.class))
            {
                this.explicit = true;
            }
            else
            {
                this.simple = true;
            }

            RectSides sides = ((RectShape) this.getSource()).getSides();
            this.top = Length2.parse(sides.getTop());
            this.right = Length2.parse(sides.getRight());
            this.bottom = Length2.parse(sides.getBottom());
            this.left = Length2.parse(sides.getLeft());
        }
    }

    public static InsetValues create(CssValue src)
    {
        return new InsetValues(src);
    }

    private boolean initial;
    private boolean simple;
    private boolean explicit;

    /**
     * The sides are filled from Length2 factories; all four stay null when the source was neither
     * the auto keyword nor code 26.
     */
    private NumericValue top;
    private NumericValue right;
    private NumericValue bottom;
    private NumericValue left;

    public NumericValue getTop()
    {
        return top;
    }

    public NumericValue getRight()
    {
        return right;
    }

    public NumericValue getBottom()
    {
        return bottom;
    }

    public NumericValue getLeft()
    {
        return left;
    }

    public boolean isExplicit()
    {
        return explicit;
    }

    public boolean isSimple()
    {
        return simple;
    }

    public boolean isInitial()
    {
        return initial;
    }
}
