/*
 * Follows field nesting as FieldChar nodes are passed to track in document order, so callers can
 * ask whether the current position is inside a field's code or inside its result. A counter
 * records how many fields are still in their code part, and a stack of FieldStart nodes records
 * which fields are open. The two are updated separately because a field's code part can end before
 * the field itself ends. Chars marked as delete revisions are ignored.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class FieldNestingTracker
{
    /**
     * Number of open fields not yet past their code part; isInFieldCode is true whenever it is
     * nonzero.
     */
    private int depth;
    private ObjectStack<FieldStart> stack;
    
    FieldNestingTracker() {
        this(false);
    }
    
    /**
     * With rootEntry, a null sits at the bottom of the stack, so hasOpenField is true and
     * getOpenFieldCount counts one before any field starts, while currentStart returns that null.
     */
    FieldNestingTracker(final boolean rootEntry) {
        super();
        this.stack = new ObjectStack<FieldStart>();
        if (rootEntry) {
            this.stack.push(null);
        }
    }
    
    final void track(final Node node) {
        if (!isActiveFieldChar(node)) {
            return;
        }
        switch (node.getNodeType()) {
            // Type 22 chars are cast to FieldStart; they raise the depth and become the current
            // start.
            case 22: {
                ++this.depth;
                this.stack.push((FieldStart)node);
                return;
            }
            // A type 23 char only ends the code part, and the start stays on the stack, so the
            // field still counts as open.
            case 23: {
                this.decrementDepth();
                return;
            }
            case 24: {
                // Example: start, type 23 char, then end leaves depth at zero and pops once; start
                // then end with no separator lowers depth here instead, so the field does not
                // leave depth raised.
                final FieldEnd fieldEnd = (FieldEnd)node;
                if (!fieldEnd.hasSeparator()) {
                    this.decrementDepth();
                }
                this.popStart();
                break;
            }
        }
    }
    
    static boolean isActiveFieldChar(final Node node) {
        final FieldChar ch;
        if ((ch = MapUtil.<FieldChar>as(node, FieldChar.class)) == null) {
            return false;
        }
        if (!ch.isDeleteRevision()) {
            return true;
        }
        return false;
    }
    
    private void decrementDepth() {
        --this.depth;
    }
    
    private void popStart() {
        this.stack.pop();
    }
    
    final boolean isInFieldCode() {
        if (this.depth != 0) {
            return true;
        }
        return false;
    }
    
    /**
     * True after a field's code part has ended and before its end, when depth is zero but a start
     * is still on the stack.
     */
    final boolean isInFieldResult() {
        if (this.hasOpenField() && !this.isInFieldCode()) {
            return true;
        }
        return false;
    }
    
    final boolean hasOpenField() {
        final ObjectStack<FieldStart> stack = this.stack;
        final FieldNestingTracker fieldNestingTracker;
        final FieldNestingTracker fieldNestingTracker2 = fieldNestingTracker = this;
        final ObjectStack<FieldStart> objectStack = stack;
        if (fieldNestingTracker.stack.size() != 0) {
            return true;
        }
        return false;
    }
    
    final FieldStart currentStart() {
        if (this.hasOpenField()) {
            return this.stack.peek();
        }
        return null;
    }
    
    final int getOpenFieldCount() {
        final ObjectStack<FieldStart> objectStack;
        final ObjectStack<FieldStart> objectStack2 = objectStack = this.stack;
        return objectStack.size();
    }
}
