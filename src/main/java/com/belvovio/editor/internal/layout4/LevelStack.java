/*
 * Tracks counters per nesting level on a stack seeded with listType plus one null slots, so
 * listType 2 gives three slots. A slot without a counter gets one lazily when its value is read or
 * changed, and getValues gathers the counts of the distinct counters, sorted.
 */
package com.belvovio.editor.internal.layout4;

final class LevelStack {
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<IntCounter> stack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<IntCounter>();

    LevelStack(int listType) {
        for (int i = 0; i < listType + 1; i++) {
            stack.push(null);
        }
    }

    // Replaces the top entry, and the one below it if present, with a new counter.
    final void replaceTop(int itemNumber) {
        stack.pop();

        // The same counter object fills both top slots, so after a later pop the slot below still
        // shares this counter; with only one entry just that slot is replaced.
        IntCounter counter = new IntCounter(itemNumber);
        if (stack.size() > 0) {
            stack.pop();
            stack.push(counter);
        }
        stack.push(counter);
    }

    final void setCurrentValue(int value) {
        peekOrCreate().add(value);
    }

    final void duplicateTop() {
        stack.push(stack.peek());
    }

    final void pop() {
        stack.pop();
    }

    final int getCurrentValue() {
        return peekOrCreate().getCount();
    }

    final int[] getValues() {
        com.belvovio.editor.internal.support.internal.EdgeList list = new com.belvovio.editor.internal.support.internal.EdgeList();

        IntCounter counter = null;
        // Consecutive slots holding the same counter are counted once and null slots are skipped,
        // so slots A, A, null, B yield the counts of A and B.
        for (IntCounter e : stack) {
            IntCounter curr = e;
            if (curr != counter) {
                if (curr != null) {
                    list.add(curr.getCount());
                }
                counter = curr;
            }
        }
        if (list.getCount() > 0) {
            list.sortValues();
            return list.toArray();
        }

        IntCounter peek = peekOrCreate();
        return new int[]{peek.getCount()};
    }

    private IntCounter peekOrCreate() {
        IntCounter result = stack.peek();
        // A null top goes through replaceTop(0), which also overwrites the slot below it with the
        // new counter starting at 0.
        if (result == null) {
            replaceTop(0);
            result = stack.peek();
        }
        return result;
    }
}
