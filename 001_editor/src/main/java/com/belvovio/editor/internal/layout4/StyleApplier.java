/*
 * Feeds the flags recorded in a DocumentCache to a subclass's applyFlag, one call per flag that is
 * present, after storing the style and target in fields that the subclass reads during those
 * calls.
 */
package com.belvovio.editor.internal.layout4;

abstract class StyleApplier {

    protected DocumentCache style;
    protected AttributeSet2 target;

    /**
     * The order is fixed: the primary and secondary values come first, then 2, 4, 1, 3, 9, 10, 11
     * and 12. The style and target fields stay set after apply returns.
     */
    final void apply(DocumentCache style, AttributeSet2 target) throws Exception {

        this.style = style;
        this.target = target;

        if (this.style.hasPrimaryValue()) {
            applyFlag(this.style.getPrimaryValue());
        }

        if (this.style.hasSecondaryValue()) {
            applyFlag(this.style.getSecondaryValue());
        }

        if (this.style.hasFlag2()) {
            applyFlag(2);
        }

        if (this.style.hasFlag4()) {
            applyFlag(4);
        }

        if (this.style.hasFlag1()) {
            applyFlag(1);
        }

        if (this.style.hasFlag3()) {
            applyFlag(3);
        }

        if (this.style.hasFlag9()) {
            applyFlag(9);
        }

        if (this.style.hasFlag10()) {
            applyFlag(10);
        }

        if (this.style.hasFlag11()) {
            applyFlag(11);
        }

        if (this.style.hasFlag12()) {
            applyFlag(12);
        }
    }

    protected abstract void applyFlag(int flag) throws Exception;
}
