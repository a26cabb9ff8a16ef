/*
 * Holds an ordered list of text columns as a complex attribute. It can grow or shrink the list and
 * supports deep cloning. Equality and hashing look at each column's width and space after.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

class TextColumnList implements ComplexAttribute2, Cloneable {

    private java.util.ArrayList<TextColumn> columns = new java.util.ArrayList<TextColumn>();

    /**
     * Ensures specific number of columns.
     *
     * @param columnCount New column count.
     */
    final void setCount(int columnCount) {
        // Growing appends fresh TextColumn instances at the end, and shrinking removes from the
        // end, so the columns that are kept stay in place. For example, going from 3 to 1 removes
        // index 2 and then index 1.
        if (this.columns.size() < columnCount) {
            while (this.columns.size() < columnCount) {
                this.addColumn(new TextColumn());
            }
        } else {
            while (this.columns.size() > columnCount) {
                this.removeAt(this.columns.size() - 1);
            }
        }
    }

    /**
     * Adds column.
     *
     * @param column Column to add.
     */
    final void addColumn(TextColumn column) {
        ListUtil.add(this.columns, column);
    }

    /**
     * Removes column at specified index.
     *
     * @param index Index of column.
     */
    final void removeAt(int index) {
        this.columns.remove(index);
    }

    /**
     * Gets number of columns.
     *
     * @return Count.
     */
    final int getCount() {
        return this.columns.size();
    }

    /**
     * Returns column at specified index.
     *
     * @param index Index of column.
     * @return Column.
     */
    final TextColumn get(int index) {
        return this.columns.get(index);
    }

    /**
     * Tells if any column has its flag set.
     *
     * @return True if any column has the flag.
     */
    final boolean hasAnyFlag() {
        // Stops at the first flagged column; an empty list gives false.
        for (TextColumn column : this.columns) {
            if (column.hasFlag()) {
                return true;
            }
        }
        return false;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public ComplexAttribute2 deepCloneComplexAttr() {
        // The shallow clone is given its own new list filled with deep-cloned columns, so changes
        // to the copy's columns do not affect this list or its columns.
        TextColumnList another = (TextColumnList) this.memberwiseClone();
        another.columns = new java.util.ArrayList<TextColumn>();
        for (TextColumn column : this.columns) {
            TextColumn columnCopy = column.deepClone();
            ListUtil.add(another.columns, columnCopy);
        }
        return another;
    }

    @Override
    public boolean equals(Object obj) {
        if (MapUtil.referenceEquals(null, obj)) {
            return false;
        }
        if (MapUtil.referenceEquals(this, obj)) {
            return true;
        }
        // The exact class must match, so a subclass instance is never equal.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        TextColumnList another = (TextColumnList) obj;
        if (this.columns.size() != another.columns.size()) {
            return false;
        }
        for (int i = 0; i < this.columns.size(); i++) {
            // Columns are compared pairwise by index on width and space after only; any other
            // column state does not affect equality.
            if (!NumberUtil.areEqual(this.get(i).getWidth(), another.get(i).getWidth())
                    || !NumberUtil.areEqual(this.get(i).getSpaceAfter(), another.get(i).getSpaceAfter())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int value = 0;
        for (int i = 0; i < this.columns.size(); i++) {
            // Addition binds tighter than XOR, so each step computes (value + widthHash * 397) ^
            // spaceAfterHash. For example, from 0 with hashes 1 and 2 it gives 397 ^ 2 = 399. An
            // empty list hashes to 0.
            value = value + this.get(i).getWidthHash() * 397
                    ^ this.get(i).getSpaceAfterHash();
        }
        return value;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so clone() does not throw here, and the wrapping
            // only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
