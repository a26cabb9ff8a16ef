/*
 * Reads a size value as either the auto marker or a length; create is package-private and is what
 * RangeSpec uses for each end of a range.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.units.Length;

public class SizeSpec extends StyleValue
{
    private SizeSpec(final CssValue node) {
        super(node);
        // A marker sets auto and leaves size null; otherwise the node is cast to BaseValue and
        // read as a length, with auto left false.
        if (this.isMarker()) {
            this.auto = true;
        }
        else {
            this.size = LengthValue.readValue((BaseValue)this.getNode());
        }
    }
    
    static SizeSpec create(final CssValue node) {
        return new SizeSpec(node);
    }
    
    private Length size;
    private boolean auto;
    
    public Length getSize() {
        return this.size;
    }
    
    public boolean isAuto() {
        return this.auto;
    }
}
