/*
 * Tracks nested save and clip operations on a stack so they can be undone later. Each push
 * captures the object-table and transform states under an operation index. A matching pop removes
 * that record and every record above it. It then restores both states, using the merged clip paths
 * and the multiplied transforms of the clip records still on the stack.
 */
package com.belvovio.editor.internal.cmap;

final class GraphicsStateTracker {

    private TransformMapping mapping;
    private ObjectTable objectTable;
    private SaveStack<StateRecord> recordStack = new SaveStack<StateRecord>();

    public GraphicsStateTracker(TransformMapping mapping, ObjectTable objectTable) {
        this.mapping = mapping;
        this.objectTable = objectTable;
    }

    // record type 0 marks a save, type 1 marks a clip
    public final void pushSave(int operationIndex) {
        StateRecord record = new StateRecord(operationIndex,
                0, this.objectTable.captureSaveState(), this.mapping.captureSaveState());
        this.recordStack.push(record);
    }

    public final void popSave(int operationIndex) {
        this.closeRecord(operationIndex, 0);
    }

    public final void pushClip(int operationIndex, ShapePath path) {
        StateRecord record = new StateRecord(operationIndex,
                1, this.objectTable.captureClipState(path), this.mapping.captureClipState());
        this.recordStack.push(record);
    }

    public final void popClip(int operationIndex) {
        this.closeRecord(operationIndex, 1);
    }

    private void closeRecord(int operationIndex, int type) {
        StateRecord record;
        if ((record = findRecord(operationIndex, type)) == null) {
            return;
        }

        this.objectTable.restoreState(record.getObjectState(), collectPoints());
        this.mapping.restoreState(record.getTransformState(), collectMatrix());
    }

    /**
     * Keeps the last record, in iteration order, that matches both index and type. With no match
     * it returns null, and the stack and both states stay untouched.
     */
    private StateRecord findRecord(int operationIndex, int type) {
        StateRecord result = null;
        for (StateRecord r : this.recordStack) {
            if (r.getOperationIndex() == operationIndex && r.getType() == type) {
                result = r;
            }
        }

        if (result == null) {
            return null;
        }
        // Pops down to the match and includes it, so records pushed after it, of either type, are
        // dropped without being restored.
        while (this.recordStack.size() > 0) {
            StateRecord current = this.recordStack.pop();
            if (current == result) {
                return current;
            }
        }
        return null;
    }

    /**
     * Appends the clip path of each remaining clip record; save records add nothing, so a stack
     * with no clip records gives an empty path.
     */
    private ShapePath collectPoints() {
        ShapePath path = new ShapePath();
        for (StateRecord r : this.recordStack) {
            if (r.getType() == 1) {
                path.append(r.getObjectState().getClipPath(), 0);
            }
        }
        return path;
    }

    /**
     * Starts from identity, so with no clip records left the matrix passed to restoreState is the
     * identity matrix.
     */
    private TransformMatrix collectMatrix() {
        TransformMatrix matrix = MatrixFactory.identity();
        for (StateRecord r : this.recordStack) {
            if (r.getType() == 1)
                matrix = matrix.multiply(r.getTransformState().getMatrix());
        }
        return matrix;
    }
}
