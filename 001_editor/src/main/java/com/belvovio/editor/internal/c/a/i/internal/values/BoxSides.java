/*
 * Wraps a CSS value as four side lengths plus a flag telling how they were obtained. All state is
 * set in the constructor: the auto keyword gives four auto lengths, and a node of kind 26 gives
 * lengths read from its rect. Any other value leaves all sides null and all flags false. At most
 * one flag is ever true, because the branches exclude each other.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.RectValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.InsetRectValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.RectFunction;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BoxSides extends StyleValue
{
    private boolean defaultFlag;
    private boolean computedFlag;
    private boolean literalFlag;
    private Length2 top;
    private Length2 right;
    private Length2 bottom;
    private Length2 left;

    /**
     * Private; instances come from create. The keyword is compared by reference, so only the
     * shared AUTO constant takes the first branch.
     */
    private BoxSides(CssValue value)
    {
        super(value);

        if (value == CssConstants.Keywords.AUTO)
        {
            this.defaultFlag = true;
            this.top = LengthValue.auto();
            this.right = LengthValue.auto();
            this.bottom = LengthValue.auto();
            this.left = LengthValue.auto();
        }
        // 26 is the rect property kind
        else if (((CssProperty) this.getNode()).getKind() == 26)
        {
            // An InsetRectValue marks the sides as written literally, and any other value of this
            // kind counts as computed. Either way the sides are read the same way below.
            if (TypeHelper.isInstance(value, InsetRectValue.class))
            {
                this.literalFlag = true;
            }
            else
            {
                this.computedFlag = true;
            }
            // The node is cast to RectFunction, and each side of its rect is passed through
            // LengthValue.readValue.
            RectValue rect = ((RectFunction) this.getNode()).getRun();
            this.top = LengthValue.readValue(rect.getTop());
            this.right = LengthValue.readValue(rect.getRight());
            this.bottom = LengthValue.readValue(rect.getBottom());
            this.left = LengthValue.readValue(rect.getLeft());
        }
    }

    public static BoxSides create(CssValue value)
    {
        return new BoxSides(value);
    }

    public Length2 getTop()
    {
        return this.top;
    }

    public Length2 getRight()
    {
        return this.right;
    }

    public Length2 getBottom()
    {
        return this.bottom;
    }

    public Length2 getLeft()
    {
        return this.left;
    }

    public boolean isLiteral()
    {
        return this.literalFlag;
    }

    public boolean isComputed()
    {
        return this.computedFlag;
    }

    public boolean isDefault()
    {
        return this.defaultFlag;
    }
}
