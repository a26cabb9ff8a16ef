package com.belvovio.editor.internal.layout4;

class InsertRevision extends Revision2 implements ComplexAttribute2, Cloneable {
    InsertRevision(int type) {
        this(type, "", com.belvovio.editor.internal.support.internal.DateValue.EMPTY);
    }

    InsertRevision(int type, String user, com.belvovio.editor.internal.support.internal.DateValue date) {
        super(user, date);
        this.type = type;
    }

    /**
     * This is a shallow copy through Object.clone, so any object referenced by this attribute or
     * by Revision2 is shared with the copy.
     */
    final InsertRevision copy() {
        return (InsertRevision)memberwiseClone();
    }

    private int type;

    final int getType() {
        return type;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public com.belvovio.editor.internal.layout4.ComplexAttribute2 deepCloneComplexAttr() {
        return copy();
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this path is not expected; the checked exception
            // is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
