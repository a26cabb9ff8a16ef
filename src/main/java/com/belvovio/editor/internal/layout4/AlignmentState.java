/*
 * Holds a horizontal alignment code that is always 1, 2 or 3, starts at 2, and can be copied.
 */
package com.belvovio.editor.internal.layout4;

final class AlignmentState implements Cloneable {
    private int horizontalAlignment;

    AlignmentState() {
        this.horizontalAlignment = 2;
    }

    /**
     * The class implements Cloneable, so the wrapped exception is not expected here.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    final AlignmentState copy() {
        return (AlignmentState) this.memberwiseClone();
    }

    final int getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    /**
     * Any other value, such as 0 or 7, falls back to 2.
     */
    final void setHorizontalAlignment(int value) {
        switch (value) {
            case 1:
            case 2:
            case 3:
                this.horizontalAlignment = value;
                break;
            default:
                this.horizontalAlignment = 2;
        }

    }
}
