package com.belvovio.editor.internal.layout4;

/**
 * Copies attributes that are not yet set; attribute 1160 gets the value 720
 * when the direct format does not set it, or is removed when the base format
 * already holds 720.
 */
final class ValueDefaultFilter implements ElementCallback
{
    private ParagraphFormat3 direct;
    private ParagraphFormat3 base;
    
    ValueDefaultFilter(final ParagraphFormat3 direct, final ParagraphFormat3 base) {
        this.direct = direct;
        this.base = base;
    }
    
    @Override
    public final void onElement(final AttributeSet2 attrs, final int key, Object value) {
        // Keys already present are never overwritten, so the first value set wins.
        if (attrs.contains(key)) {
            return;
        }
        if (key == 1160 && !this.direct.contains(key)) {
            // Requires base to hold an Integer for 1160; unboxing a missing value would throw.
            if (((Integer)this.base.getValue(1160)).intValue() == 720) {
                attrs.remove(key);
                return;
            }
            value = 720;
        }
        attrs.set(key, value);
    }
}
