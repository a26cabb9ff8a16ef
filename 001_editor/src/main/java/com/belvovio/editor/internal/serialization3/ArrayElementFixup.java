/*
 * A fixup that, once resolved, writes the target entry's object into the source entry's array at
 * the positions given by its index array.
 */
package com.belvovio.editor.internal.serialization3;

class ArrayElementFixup extends Fixup {
    private int[] indices;

    public ArrayElementFixup(ObjectEntry source, int[] indices, ObjectEntry target) {
        super(source, target);
        this.indices = indices;
    }

    @Override
    protected void applyFixup(ObjectManager manager) {
        this.sourceObject.setArrayValue(manager, this.targetObject.objectInstance, this.indices);
    }
}
