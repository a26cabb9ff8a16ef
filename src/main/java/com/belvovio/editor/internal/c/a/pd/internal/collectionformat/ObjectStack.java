package com.belvovio.editor.internal.c.a.pd.internal.collectionformat;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Simplified object stack.
 */
public class ObjectStack extends GenericList<Object> {
    /**
     * Adds new object to the end of the stack.
     *
     * @param obj Value to add.
     */
    public void push(Object obj) {
        addItem(obj);
    }

    /**
     * Removes last object from the stack.
     *
     * @return Removed obj or null if stack is empty.
     */
    public Object pop() {
        // An empty stack returns null rather than throwing, so a null result can also mean a
        // pushed null.
        if (0 == size())
            return null;

        // The top of the stack is the list's last element, so push and pop touch only the end of
        // the list.
        Object obj = get_Item(size() - 1);
        removeAt(size() - 1);
        return obj;
    }

    /**
     * Gets last object of the stack.
     * Obj is not removed from the stack.
     *
     * @return Last object or null if stack is empty.
     */
    public Object peek() {
        if (0 == size())
            return null;

        return get_Item(size() - 1);
    }
}
