package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>  Describes a class which represents an array.</summary>
public class ArrayRecord extends Element2 {
    /// <summary>The type of array</summary>
    private int type;

    /// <summary> The array of the items.</summary>
    private ArrayItem[] items;

    /// <summary>Gets the type of array.</summary>
    public final int getType() {
        return this.type;
    }

    /// <summary>Sets the type of array.</summary>
    public final void setType(int value) {
        this.type = value;
    }

    /// <summary>Gets an array of the items.</summary>
    public final ArrayItem[] getItems() {
        return this.items;
    }

    /// <summary>Sets an array of the items.</summary>
    public final void setItems(ArrayItem[] value) {
        this.items = value;
    }

    /// <summary>Gets the size of the object represented by this instance. </summary>
    public int size() {
        // The record itself counts 8, and each non-null item adds its own size. Null slots add
        // nothing. For example, one item with a null record and one with any other kind of record
        // give 8 + 4 + 20 = 32.
        int res = 8;
        // getItems() must not be null here, because iterating a null array throws
        // NullPointerException.
        for (ArrayItem val : this.getItems()) {
            if (val != null) {
                res += val.size();
            }
        }

        return res;
    }
}
