/*
 * Reads a value that is either a direction keyword, recorded as the start or end flag, or a
 * length, recorded as the offset; isMarker from the base class chooses the branch.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.units.Length;

public class FlagSpec extends StyleValue
{
    private FlagSpec(final CssValue node) {
        super(node);
        // A marker other than leftwards or rightwards leaves both flags false and offset null.
        if (this.isMarker()) {
            if (CssConstants.Keywords.LEFTWARDS == node) {
                this.start = true;
            }
            else if (CssConstants.Keywords.RIGHTWARDS == node) {
                this.end = true;
            }
        }
        else {
            // Non-marker nodes are cast to BaseValue without a check, and both flags stay false.
            this.offset = LengthValue.readValue((BaseValue)node);
        }
    }
    
    public static FlagSpec create(final CssValue node) {
        return new FlagSpec(node);
    }
    
    private Length offset;
    private boolean start;
    private boolean end;
    
    public Length getOffset() {
        return this.offset;
    }
    
    public boolean isStart() {
        return this.start;
    }
    
    public boolean isEnd() {
        return this.end;
    }
}
