/*
 * Pairs a rank, fixed at construction, with a weight that can be changed later through setWeight.
 * The one-argument constructor leaves the weight at 0.
 */
package com.belvovio.editor.internal.presentation;

class IndexHolder {
    private final int rank;
    private int weight;

    public IndexHolder(int rank) {
        this.rank = rank;
    }

    public IndexHolder(int rank, int weight) {
        this.rank = rank;
        this.weight = weight;
    }

    public final int getRank() {
        return rank;
    }

    public final void setWeight(int value) {
        weight = value;
    }
}
