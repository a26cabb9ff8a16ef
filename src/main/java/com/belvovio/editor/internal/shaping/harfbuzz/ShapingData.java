/*
 * Holds five lookup arrays given to the constructor and returns each one from its getter as the
 * same reference, without copying or checking it.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

final class ShapingData {
    private int[] baseOffsets;

    private short[] classes;

    private short[] coverage;

    private short[] ligatures;

    private int[] indices;

    /**
     * The parameters come in the order baseOffsets, classes, indices, coverage, ligatures, which
     * differs from the field order, so positional calls must follow this order.
     */
    ShapingData(int[] baseOffsets, short[] classes, int[] indices, short[] coverage, short[] ligatures) {
        this.baseOffsets = baseOffsets;
        this.classes = classes;
        this.coverage = coverage;
        this.ligatures = ligatures;
        this.indices = indices;
    }

    final int[] getBaseOffsets() {
        return baseOffsets;
    }

    final short[] getClasses() {
        return classes;
    }

    final int[] getIndices() {
        return indices;
    }

    final short[] getCoverage() {
        return coverage;
    }

    final short[] getLigatures() {
        return ligatures;
    }
}
