/*
 * Turns a box token into four side lengths: the auto keyword gives four auto lengths, and any
 * other token is read as a rect whose edges each go through LengthValue.fromDimension.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.RectValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.c.a.s.internal.values.Rect;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BoxSidesValue extends BaseNode {
    private LengthValue top;
    private LengthValue right;
    private LengthValue bottom;
    private LengthValue left;

    public BoxSidesValue(Token holder) {
        super(holder);

        // Any token other than the shared auto constant must be a RectValue, or the cast below
        // throws ClassCastException.
        if (holder == CssValues.Constants.autoKeyword) {
            this.top = LengthValue.auto();
            this.right = LengthValue.auto();
            this.bottom = LengthValue.auto();
            this.left = LengthValue.auto();
        } else {
            Rect box = ((RectValue) holder).getRect();
            this.top = LengthValue.fromDimension(box.getTop());
            this.right = LengthValue.fromDimension(box.getRight());
            this.bottom = LengthValue.fromDimension(box.getBottom());
            this.left = LengthValue.fromDimension(box.getLeft());
        }
    }
}
