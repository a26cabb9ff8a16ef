/*
 * Holds paragraph layout flags, namely keep-with-next, keep-together, page-break-before and widow
 * control, plus borders and shading objects that are created only when first read.
 */
package com.belvovio.editor.internal.layout4;

final class FormatProperties implements Cloneable
{
    private boolean keepWithNext;
    private boolean keepTogether;
    private boolean pageBreakBefore;
    private boolean widowControl;
    private ShapeAppearanceImpl borders;
    private StyleContainer shading;

    /**
     * Starts from a field-by-field clone, then gives the copy the results of borders.copy() and
     * shading.copy() in place of the original references; a null borders or shading stays null in
     * the copy.
     */
    final FormatProperties copy() {
        FormatProperties result = (FormatProperties)this.memberwiseClone();
        if (this.borders != null) {
            result.borders = this.borders.copy();
        }

        if (this.shading != null) {
            result.shading = this.shading.copy();
        }

        return result;
    }

    final boolean isKeepWithNext() {
        return this.keepWithNext;
    }

    final void setKeepWithNext(boolean keepWithNext) {
        this.keepWithNext = keepWithNext;
    }

    final boolean isKeepTogether() {
        return this.keepTogether;
    }

    final void setKeepTogether(boolean keepTogether) {
        this.keepTogether = keepTogether;
    }

    final boolean isPageBreakBefore() {
        return this.pageBreakBefore;
    }

    final void setPageBreakBefore(boolean pageBreakBefore) {
        this.pageBreakBefore = pageBreakBefore;
    }

    final boolean isWidowControl() {
        return this.widowControl;
    }

    final void setWidowControl(boolean widowControl) {
        this.widowControl = widowControl;
    }

    /**
     * Creates an empty borders object on first read, so this never returns null, and from then on
     * copy() copies it as well.
     */
    final ShapeAppearanceImpl getBorders() {
        if (this.borders == null) {
            this.borders = new ShapeAppearanceImpl();
        }

        return this.borders;
    }

    /**
     * Works like getBorders: it creates the shading object on first read and never returns null.
     */
    final StyleContainer getShading() {
        if (this.shading == null) {
            this.shading = new StyleContainer();
        }

        return this.shading;
    }

    /**
     * Object.clone is protected and declares CloneNotSupportedException; because this class
     * implements Cloneable, any such failure is rethrown as an unchecked IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
