/*
 * Mutable holder for a single ContainerNode3 target that callers can replace at any time,
 * including with null.
 */
package com.belvovio.editor.internal.layout4;

final class TargetHolder {
    private ContainerNode3 target;

    TargetHolder(ContainerNode3 target) {
        this.setTarget(target);
    }

    final ContainerNode3 getTarget() {
        return this.target;
    }

    final void setTarget(ContainerNode3 value) {
        this.target = value;
    }
}
