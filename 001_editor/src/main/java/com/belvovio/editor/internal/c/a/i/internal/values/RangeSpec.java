/*
 * Reads a range value into a from and a to SizeSpec, or into one of two keyword flags. The start
 * and contain keywords set startFlag or endFlag and leave both ends null. A list gives from and to
 * by position, and a single non-list value is used for both ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class RangeSpec extends StyleValue
{
    private RangeSpec(final CssValue node) {
        super(node);
        // A marker other than start or contain sets neither flag and leaves from and to null.
        if (this.isMarker()) {
            if (CssConstants.Keywords.START == node) {
                this.startFlag = true;
            }
            else if (CssConstants.Keywords.CONTAIN == node) {
                this.endFlag = true;
            }
        }
        else if (this.getNode().getTypeId() == 2) {
            final CssValueList cssValueList = (CssValueList)node;
            // A list with a single entry leaves the end at auto
            if (cssValueList.size() == 1) {
                this.from = SizeSpec.create(cssValueList.get(0));
                this.to = SizeSpec.create(CssConstants.Keywords.AUTO);
            }
            else {
                // Entries beyond the second are not read.
                this.from = SizeSpec.create(cssValueList.get(0));
                this.to = SizeSpec.create(cssValueList.get(1));
            }
        }
        else {
            // One SizeSpec object serves as both from and to, so both getters return the same
            // instance.
            final SizeSpec sizeSpec = SizeSpec.create(node);
            this.to = sizeSpec;
            this.from = sizeSpec;
        }
    }
    
    public static RangeSpec create(final CssValue node) {
        return new RangeSpec(node);
    }
    
    private SizeSpec from;
    private SizeSpec to;
    private boolean startFlag;
    private boolean endFlag;
    
    public SizeSpec getFrom() {
        return this.from;
    }
    
    public SizeSpec getTo() {
        return this.to;
    }
    
    public boolean isStartFlag() {
        return this.startFlag;
    }
    
    public boolean isEndFlag() {
        return this.endFlag;
    }
}
