/*
 * Reads a shadow token list by position: the first two tokens are the x and y offsets, the third
 * is a blur length or a color, and the fourth is a color. A none keyword at any position sets
 * isNone and stops reading, and fields already filled are kept.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.accessors.Length;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ShadowValue extends BaseNode {
    private Length offsetX;
    private Length offsetY;
    private Length blur;
    private Nullable<Color2> colors = new Nullable<Color2>();
    private boolean isNone;

    public ShadowValue(Token holder) {
        super(holder);

        IGenericEnumerator enumerator = ((ShapeCollection) holder).iterator();
        // i counts tokens so the switch can assign them by position; tokens after the fourth are
        // read but ignored.
        for (int i = 0; enumerator.hasNext(); i++) {
            Token t = (Token) enumerator.next();
            if (CssValues.Constants.noneKeyword == t) {
                this.isNone = true;
                return;
            }
            switch (i) {
                case 0:
                    this.offsetX = LengthValue.fromTerm(t);
                    break;
                case 1:
                    this.offsetY = LengthValue.fromTerm(t);
                    break;
                case 2: {
                    // Only CssLength or UnitValue tokens count as blur; anything else at this
                    // position is read as a color, so that three-token list gives no blur.
                    if (TypeHelper.isInstance2(t, CssLength.class) || TypeHelper.isInstance2(t, UnitValue.class)) {
                        this.blur = LengthValue.fromTerm(t);
                    } else {
                        this.colors = new Nullable<Color2>(((PropertyValue) t).getRgbColorValue().getRgbColor().toColor());
                    }

                    break;
                }
                case 3: {
                    // Color tokens must be a PropertyValue with an RGB value, or the cast and
                    // calls fail.
                    this.colors = new Nullable<Color2>(((PropertyValue) t).getRgbColorValue().getRgbColor().toColor());
                    break;
                }
            }
        }
    }
}
