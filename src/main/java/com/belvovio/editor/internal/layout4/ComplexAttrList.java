/*
 * A list of integer values with an int mode, used as a complex attribute. It is never inherited,
 * it deep-copies its values when cloned, and two lists compare equal only when both values and
 * mode match.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.MapUtil;

class ComplexAttrList implements ComplexAttribute2 {
    private EdgeList values;
    private int mode;

    ComplexAttrList() {
        this.values = new EdgeList();
    }

    ComplexAttrList(EdgeList values) {
        this.values = values;
    }

    final int getMode() {
        return this.mode;
    }

    final void setMode(int i) {
        this.mode = i;
    }

    static boolean isModeTwo(ComplexAttrList attrList) {
        // This check accepts null and returns false for it.
        return attrList != null && attrList.mode == 2;
    }

    final int[] getScaledValues() {
        int[] buffer = new int[values.getCount()];
        for (int i = 0; i < values.getCount(); i++) {
            // Each value is multiplied by 50 into a new array, so 3 becomes 150 and the stored
            // values stay unchanged. Very large values wrap on int overflow.
            buffer[i] = values.get(i) * 50;
        }
        return buffer;
    }

    @Override
    public boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public ComplexAttribute2 deepCloneComplexAttr() {
        // The values are copied into a new EdgeList, so later edits to either list do not affect
        // the other.
        EdgeList values = new EdgeList(this.values.getCount());
        values.copyFrom(this.values);
        ComplexAttrList clone = new ComplexAttrList(values);
        clone.mode = mode;
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (MapUtil.isSameReference(null, o)) {
            return false;
        }
        if (MapUtil.isSameReference(this, o)) {
            return true;
        }
        // An exact class check means that instances of any subclass never compare equal to this
        // class.
        if (o.getClass() != ComplexAttrList.class) {
            return false;
        }
        ComplexAttrList thatAttrList = (ComplexAttrList) o;
        return this.values.equals(thatAttrList.values) && this.mode == thatAttrList.mode;
    }

    @Override
    public int hashCode() {
        // XOR folds the mode and the values together, so order does not matter. For example, mode
        // 2 with values [1, 3] gives 2^1^3 = 0.
        int hash = this.mode;
        for (int i = 0; i < values.getCount(); i++) {
            hash = hash ^ values.get(i);
        }
        return hash;
    }

    final EdgeList getValues() {
        return values;
    }

    final void setValues(EdgeList values) {
        this.values = values;
    }
}
