package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;

/**
 * The base of the SVG data types (numbers, points, rectangles, matrices, path segments...). A
 * value announces each change of one of its properties; a read-only value (the animated value
 * scripts see) refuses changes. Announcements can be suppressed while a batch of changes is made.
 */
public abstract class SVGValueType extends DOMObject {
    private boolean readOnly;
    private boolean observerSuppressed;

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Throws NoModificationAllowedError when this value is read-only; every setter calls it first.
     */
    protected void checkWritable() {
        if (isReadOnly()) {
            throw DOMExceptionFactory.createNoModificationAllowedError();
        }
    }

    /**
     * Gets a read-only copy of this value.
     */
    public Object asReadOnly() {
        if (readOnly) {
            return this;
        }
        SVGValueType copy = (SVGValueType) deepClone();
        copy.readOnly = true;
        return copy;
    }

    /**
     * Copies the value; the copy is not read-only.
     */
    public abstract Object deepClone();

    public boolean isObserverSuppressed() {
        return observerSuppressed;
    }

    public void setObserverSuppressed(boolean value) {
        observerSuppressed = value;
    }

    /**
     * Announces the change unless announcements are suppressed.
     */
    @Override
    public void fireNotifyPropertyChanged(String propertyName) {
        if (!observerSuppressed) {
            super.fireNotifyPropertyChanged(propertyName);
        }
    }
}
