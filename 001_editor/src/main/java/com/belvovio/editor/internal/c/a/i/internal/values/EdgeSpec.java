/*
 * Turns one position value into a single Length: the top, left, center, right and bottom keywords
 * become fixed percentages, and any other node is read as a length.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.kinds.LengthUnit;
import com.belvovio.editor.internal.c.a.i.internal.units.Length;

public class EdgeSpec extends StyleValue
{
    /**
     * Keywords are matched by reference against the shared CssConstants instances, so only those
     * exact objects take a keyword branch; for example, center yields 50 percent.
     */
    private EdgeSpec(final CssValue node) {
        super(node);
        // Edge keywords map to 0, 50 or 100 percent
        if (node == CssConstants.Keywords.TOP || node == CssConstants.Keywords.LEFT) {
            this.edge = new Length(0.0f, LengthUnit.PERCENT);
        }
        else if (node == CssConstants.Keywords.CENTER) {
            this.edge = new Length(50.0f, LengthUnit.PERCENT);
        }
        else if (node == CssConstants.Keywords.RIGHT || node == CssConstants.Keywords.BOTTOM) {
            this.edge = new Length(100.0f, LengthUnit.PERCENT);
        }
        else {
            // Any node that is not one of the five keywords must be a BaseValue, because it is
            // cast without a check before LengthValue reads it.
            this.edge = LengthValue.readValue((BaseValue)node);
        }
    }
    
    static EdgeSpec create(final CssValue node) {
        return new EdgeSpec(node);
    }
    
    private final Length edge;
    
    public Length getEdge() {
        return this.edge;
    }
}
