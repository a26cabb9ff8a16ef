/*
 * Holds an author, a depth and a label for one style state. copy returns a shallow clone; because
 * the only reference fields are immutable Strings, changing the copy through its setters leaves
 * the original as it was.
 */
package com.belvovio.editor.internal.layout4;

final class StyleSnapshot2 implements Cloneable {
    private String author;
    private int depth;
    private String label;

    final StyleSnapshot2 copy() {
        return (StyleSnapshot2) this.memberwiseClone();
    }

    final String getAuthor() {
        return this.author;
    }

    final void setAuthor(String value) {
        this.author = value;
    }

    final int getDepth() {
        return this.depth;
    }

    final void setDepth(int value) {
        this.depth = value;
    }

    final String getLabel() {
        return this.label;
    }

    final void setLabel(String value) {
        this.label = value;
    }

    /**
     * The class implements Cloneable, so clone() succeeds here; the catch only wraps the checked
     * exception that the clone signature requires.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
