/*
 * Tracks which rule list receives new rules while nested blocks are read. push opens a fresh list
 * together with its context, and pop discards both. With nothing pushed, the top-level list is
 * current and the context is null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import java.util.ArrayList;

final class NestedRuleStack {
    private ArrayList<FieldKind> topLevelRules = new ArrayList<FieldKind>();

    /**
     * Both stacks are created on the first push and always change together, so their sizes stay
     * equal.
     */
    private ObjectStack<ArrayList<FieldKind>> ruleListStack = null;
    private ObjectStack<ScreenSupport> contextStack = null;

    final void push(ScreenSupport context) {
        if (ruleListStack == null) {
            ruleListStack = new ObjectStack<ArrayList<FieldKind>>();
        }

        if (contextStack == null) {
            contextStack = new ObjectStack<ScreenSupport>();
        }

        ArrayList<FieldKind> list = new ArrayList<FieldKind>();
        ruleListStack.push(list);
        contextStack.push(context);
    }

    final void pop() {
        // pop must follow a matching push.
        if (ruleListStack.size() == 0 || contextStack.size() == 0) {
            throw new IllegalStateException("The stack of nested rule lists is empty.");
        }

        contextStack.pop();
        // The popped list is dropped here. Rules collected in it are not merged into the enclosing
        // list.
        ruleListStack.pop();
    }

    final boolean isTopLevel() {
        return (ruleListStack == null) || (ruleListStack.size() == 0);
    }

    final ArrayList<FieldKind> getCurrentRules() {
        if (isTopLevel()) {
            return topLevelRules;
        } else {
            return ruleListStack.peek();
        }
    }

    final ScreenSupport getCurrentContext() {
        if (isTopLevel()) {
            return null;
        } else {
            return contextStack.peek();
        }
    }
}
