/*
 * Reads a space-separated list value into up to three gap lengths and a color, assigning each part
 * by its position in the list. A none keyword marks the whole value as terminal. The static create
 * factory is the only way to build one. The getters then expose the parsed pieces, and any of them
 * stays null when its position was absent.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthLiteral;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthLiteral;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.units.Length;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class BorderSpec extends StyleValue
{
    /**
     * The node held by the base class must be a CssValueList, because it is cast without a check.
     * Example: two lengths followed by a color part fill topGap, bottomGap and target. If a third
     * length comes before the color, it becomes leftGap and the color moves to position 3.
     */
    private BorderSpec(final CssValue cssValue) {
        super(cssValue);
        int n = 0;
        final IGenericEnumerator iterator = ((CssValueList)this.getNode()).iterator();
        while (iterator.hasNext()) {
            final CssValue part = (CssValue)iterator.next();
            // A "none" value marks the spec as terminal and stops reading
            if (part == CssConstants.Keywords.NONE) {
                // Fields read before the none part keep their values, and the parts after it are
                // never examined.
                this.terminal = true;
                return;
            }
            // Parts are interpreted by their position in the list
            switch (n) {
                case 0: {
                    this.topGap = LengthValue.parse(part);
                    break;
                }
                case 1: {
                    this.bottomGap = LengthValue.parse(part);
                    break;
                }
                case 2: {
                    // Position 2 is shared: a plain or integer length literal goes to leftGap, and
                    // anything else is cast to CssProperty and read as the color.
                    if (TypeHelper.isInstance(part, LengthLiteral.class) || TypeHelper.isInstance(part, IntLengthLiteral.class)) {
                        this.leftGap = LengthValue.parse(part);
                        break;
                    }
                    this.target = ((CssProperty)part).getSection().getColor();
                    break;
                }
                case 3: {
                    this.target = ((CssProperty)part).getSection().getColor();
                    break;
                }
            }
            // Parts after position 3 still advance the counter but match no case, so they are
            // ignored.
            ++n;
        }
    }
    
    public static BorderSpec create(final CssValue cssValue) {
        return new BorderSpec(cssValue);
    }
    
    private boolean terminal;
    private Color target = null;
    private Length leftGap;
    private Length bottomGap;
    private Length topGap;
    
    public boolean isTerminal() {
        return this.terminal;
    }
    
    public Color getTarget() {
        return this.target;
    }
    
    public Length getLeftGap() {
        return this.leftGap;
    }
    
    public Length getBottomGap() {
        return this.bottomGap;
    }
    
    public Length getTopGap() {
        return this.topGap;
    }
}
