/*
 * Identifies something by a kind and a number and serves as a complex attribute that is never
 * inherited. Equality and hashing use both fields, and the clone is a plain field copy.
 */
package com.belvovio.editor.internal.layout4;

final class TypedId implements ComplexAttribute2, Cloneable {
    private int kind;
    private int number;

    TypedId(int kind, int number) {
        this.kind = kind;
        this.number = number;
    }

    @Override
    public final boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public final ComplexAttribute2 deepCloneComplexAttr() {
        // Both fields are primitive, so the shallow clone is already a full deep copy.
        return (TypedId)memberwiseClone();
    }

    private boolean matches(TypedId id) {
        return this.kind == id.kind && this.number == id.number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return matches((TypedId)obj);
    }

    @Override
    public final int hashCode() {
        // Kind 3 with number 5 hashes to 6, the same as kind 5 with number 3, which equals still
        // tells apart.
        return kind ^ number;
    }

    final int getKind() {
        return kind;
    }

    final void setKind(int value) {
        kind = value;
    }

    final int getId() {
        return number;
    }

    final void setId(int value) {
        number = value;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
