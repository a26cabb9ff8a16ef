/*
 * Holds a current int value with last-in, first-out save and restore. Example: start at 1, call
 * save, set 5, then call restore, and the value is 1 again.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class StateStack {
    private int value;
    private Stack<Integer> savedValues;

    public StateStack() {
        this(0);
    }

    public StateStack(int value) {
        this.value = value;
        this.savedValues = new Stack<Integer>();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final void save() {
        this.savedValues.push(this.value);
    }

    public final void restore() {
        this.value = this.savedValues.pop();
    }

    @Override
    public String toString() {
        // Shows only the current value, not the saved ones.
        return Int32.toStringValue(getValue());
    }

    public final int[] getSavedValues() {
        // Saved values are copied through a boxed array into a new int array, in the order
        // produced by the stack's copyTo.
        Integer[] saved = new Integer[this.savedValues.size()];
        this.savedValues.copyTo(saved, 0);
        int[] acc = new int[saved.length];
        for (int i = 0; i < saved.length; i++) {
            acc[i] = saved[i];
        }
        return acc;
    }
}
