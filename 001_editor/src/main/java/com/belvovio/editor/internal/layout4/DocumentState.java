/*
 * Holds a Matrix3 fixed at construction and a PolygonPath that starts as null and can be read or
 * replaced at any time through its accessors.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentState {
    private com.belvovio.editor.internal.support.internal.Matrix3 target;
    private PolygonPath state;

    DocumentState(com.belvovio.editor.internal.support.internal.Matrix3 target) {
        this.target = target;
    }

    final com.belvovio.editor.internal.support.internal.Matrix3 getTarget() {
        return this.target;
    }

    final PolygonPath getState() {
        return this.state;
    }

    final void setState(PolygonPath value) {
        this.state = value;
    }
}
