package com.belvovio.editor.internal.shapes;

/**
 * Set of four values; {@link #copyFrom(StateSnapshot)} takes all of them from another snapshot.
 */
class StateSnapshot
{
    boolean visible;
    boolean enabled;
    Object value;
    String label;

    /**
     * Plain field assignment: value and label end up shared with the source, not duplicated.
     */
    void copyFrom(final StateSnapshot stateSnapshot) {
        this.visible = stateSnapshot.visible;
        this.enabled = stateSnapshot.enabled;
        this.value = stateSnapshot.value;
        this.label = stateSnapshot.label;
    }
}
