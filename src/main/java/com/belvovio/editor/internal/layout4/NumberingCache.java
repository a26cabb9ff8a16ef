/*
 * Typed view over a property container that reads items 40, 48, 53 and 54 as ints and item 55 as a
 * double.
 */
package com.belvovio.editor.internal.layout4;

final class NumberingCache extends RecordBase3 {
    public NumberingCache(PropertyContainer in_PropertyContainer) {
        super(in_PropertyContainer);
        new TextStyleProperties(in_PropertyContainer);
    }

    final int getIntProperty40() {
        // The item is unboxed, so a null item or a value of another type throws at this call.
        return (Integer) this.getItem(40);
    }

    final int getIntProperty48() {
        return (Integer) this.getItem(48);
    }

    final int getIntProperty53() {
        return (Integer) this.getItem(53);
    }

    final int getIntProperty54() {
        return (Integer) this.getItem(54);
    }

    final double getDoubleProperty55() {
        return (Double) this.getItem(55);
    }
}
