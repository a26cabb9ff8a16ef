/*
 * Adds a scaled element to the current transform while capping the number of elements its page
 * content holds. When the element does not fit, the element is measured, a recomputed transform
 * replaces the current one, and the element is added again.
 */
package com.belvovio.editor.internal.layout4;

final class BoundedPageLayout extends ScaledLayoutBase {
    private int maxSize;

    public BoundedPageLayout(long origin, int lines, int extent, float pageHeight, int maxSize) {
        super(origin, lines, extent, pageHeight);
        this.maxSize = maxSize;
    }

    @Override
    public final void applyTo(ScaledMetrics element) {
        // Only one element is evicted before each add. With maxSize 3 and three elements held, the
        // oldest goes, so the add brings the count back to 3.
        if (getTransform().getPageContent().getElements().size() >= maxSize) {
            getTransform().removeOldest();
        }
        if (getTransform().tryAdd(element)) {
            return;
        }

        float offsetX = getTransform().measure(element);
        setTransform(getTransform().computeTransform(offsetX));
        getTransform().tryAdd(element);
    }
}
