/*
 * A model node that writes its source into the given character properties when applied, and copies
 * itself through copyTo.
 */
package com.belvovio.editor.internal.layout4;

final class DeepCopyItem extends ModelNode {
    public final void applyTo(com.belvovio.editor.internal.support.internal.CharacterProperties era) {
        era.getProperties().set(getSource());
    }

    public final ModelNode copy() {
        DeepCopyItem copy = new DeepCopyItem();
        copyTo(copy);
        return copy;
    }
}
