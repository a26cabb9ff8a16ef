package com.belvovio.editor.internal.c.a.pd.internal.imagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Holds an int and maintains a linear historic sequence of values.
 */
public class IntValueHolder {
    private int value;
    private ObjectStack store;

    /**
     * Initializes a new instance of the {@link IntValueHolder} class.
     */
    public IntValueHolder() {
        this(0);
    }

    /**
     * Initializes a new instance of the {@link IntValueHolder} class.
     *
     * @param initialValue
     *            Initial int.
     */
    public IntValueHolder(int initialValue) {
        value = initialValue;
        store = new ObjectStack();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Stores the current int for later use.
     */
    public void store() {
        // Pushes a copy of the current value, and value itself is left unchanged.
        store.push(TypeHelper.box(value));
    }

    /**
     * Loads the last stored int.
     */
    public void load() {
        // Restores the most recently stored value, last in first out. For example, store 1, set 2,
        // store, set 3, then load gives 2 and a second load gives 1.
        value = TypeHelper.convert(store.pop(), int.class);
    }

    /**
     * Converts to string.
     *
     * @return
     *         string.
     */
    @Override
    public String toString() {
        return Int32Helper.toText(value);
    }

    /**
     * Returns the stored sequence of ints as an array of ints.
     *
     * @return
     *         int[].
     */
    public int[] toIntArray() {
        // The array holds only stored entries, one per store not yet loaded; the current value is
        // left out unless it was stored.
        int[] result = new int[store.size()];
        store.copyTo(Array2.wrap(result), 0);
        return result;
    }
}
