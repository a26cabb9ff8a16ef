/*
 * Pairs a name with an index and an integer value. Ordering uses only the index, in descending
 * order, while equality and hashing use only the name, so two items with the same name but
 * different indices are equal yet do not compare as zero.
 */
package com.belvovio.editor.internal.shapes;

class NamedIndex implements Comparable {
    private String name;
    private int index;
    private int value;

    NamedIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }

    String getName() {
        return this.name;
    }

    int getIndex() {
        return this.index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    int getValue() {
        return this.value;
    }

    void setValue(int value) {
        this.value = value;
    }

    // Sorts by descending index.
    @Override
    public int compareTo(Object other) {
        // Index 5 compared with index 3 returns -1, so 5 sorts first.
        NamedIndex item = (NamedIndex)other;
        if(item.getIndex() == this.getIndex()) {
            return 0;
        } else {
            return item.getIndex() > this.getIndex()?1:-1;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only the name, matching hashCode so items work as hash keys.
        NamedIndex item = (NamedIndex)other;
        return this.getName().equals(item.getName());
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }
}
