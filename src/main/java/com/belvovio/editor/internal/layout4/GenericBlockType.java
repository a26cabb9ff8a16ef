package com.belvovio.editor.internal.layout4;

final class GenericBlockType extends CloneableNode2 {

    /**
     * Gets the type of the entity.
     *
     * @property
     */
    @Override
    final int getType() {
        // Every instance reports the fixed type code 10.
        return 10;
    }
}
