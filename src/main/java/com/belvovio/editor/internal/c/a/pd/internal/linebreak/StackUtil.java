/*
 * Treats a GenericList as a stack whose top is the last element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class StackUtil {

    private StackUtil() {
    }

    public static <T> T peek(GenericList<T> stack) {
        // An empty stack gives null rather than throwing.
        return stack.size() == 0 ? null : stack.get_Item(stack.size() - 1);
    }

    public static <T> T pop(GenericList<T> stack) {
        T result = peek(stack);
        stack.removeAt(stack.size() - 1);
        return result;
    }

    public static <T> void addAll(GenericList<T> stack, GenericList<T> addend) {
        // Appends addend in order, so its last element becomes the new top.
        stack.addRange(addend);
    }
}
