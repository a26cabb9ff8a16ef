/*
 * AttributedRecord pointing at a Group2 target together with an int index; neither is checked, and
 * target starts null.
 */
package com.belvovio.editor.internal.layout.model;

public final class ReferenceRecord extends AttributedRecord {
    private Group2 target;
    private int index;

    public final Group2 getTarget() {
        return target;
    }

    public final void setTarget(Group2 value) {
        target = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
