/*
 * Makes a border line fit this element's size during layout.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Column limit adjuster.
 */
final class ColumnLimitAdjuster extends SizedElement {

    private BorderLine target;

    public ColumnLimitAdjuster(float width, BorderLine target) {
        super(width, target);
        this.target = target;
    }

    @Override
    public final void layout() {
        this.target.setWidth4(this.getSize());
        // Width is clamped only when its magnitude exceeds the size, and the stored width becomes
        // the size itself, so a width of -150 against a size of 100 becomes 100 and is marked
        // wrapped.
        if (Math.abs(this.target.getWidth()) > Math.abs(this.getSize())) {
            this.target.setWidth(this.getSize());
            this.target.setWrapped(true);
        }
    }
}
