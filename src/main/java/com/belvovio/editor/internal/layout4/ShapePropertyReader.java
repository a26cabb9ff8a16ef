/*
 * Exposes typed shape properties by reading fixed item keys from the underlying RecordBase3
 * container. Each getter casts the stored object to its wrapper type and unboxes it. An item of
 * another type throws ClassCastException, and a null item throws NullPointerException.
 */
package com.belvovio.editor.internal.layout4;

final class ShapePropertyReader extends RecordBase3 {
    public ShapePropertyReader(PropertyContainer container) {
        super(container);
    }

    /**
     * The keys are not contiguous, and each getter reads exactly one key with no fallback to
     * another.
     */
    final int getBorderWidth() {
        return (Integer)getItem(3);
    }

    final double getRotation() {
        return (Double)getItem(4);
    }

    final boolean isLocked() {
        return (Boolean)getItem(11);
    }

    final int getLeftMargin() {
        return (Integer)getItem(21);
    }

    final double getOpacity() {
        return (Double)getItem(26);
    }

    final int getWrapType() {
        return (Integer)getItem(27);
    }

    final double getWidth() {
        return (Double)getItem(35);
    }

    final double getHeight() {
        return (Double)getItem(37);
    }

    final int getZIndex() {
        return (Integer)getItem(39);
    }

    final boolean isAllowOverlap() {
        return (Boolean)getItem(43);
    }

    final boolean isRelativeToPage() {
        return (Boolean)getItem(58);
    }

    final boolean isLayoutInCell() {
        return (Boolean)getItem(59);
    }

    final boolean isBehindText() {
        return (Boolean)getItem(60);
    }

    final boolean isAnchored() {
        return (Boolean)getItem(61);
    }

    final boolean getVisible() {
        return (Boolean)getItem(65);
    }
}
