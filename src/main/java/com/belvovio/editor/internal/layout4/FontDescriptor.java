package com.belvovio.editor.internal.layout4;

/**
 * Mutable holder for a font name and an integer size, with a copy method.
 */
final class FontDescriptor implements Cloneable {
    private String name;
    private int size;

    /**
     * Object.clone copies both fields, and the String name is immutable, so the copy can change
     * independently.
     */
    final FontDescriptor copy() {
        return (FontDescriptor) memberwiseClone();
    }


    final String getName() {
        return name;
    }

    final void setName(String value) {
        name = value;
    }

    final int getSize() {
        return size;
    }

    final void setSize(int value) {
        size = value;
    }

    /**
     * The class implements Cloneable, so this exception is only wrapped as an
     * IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
