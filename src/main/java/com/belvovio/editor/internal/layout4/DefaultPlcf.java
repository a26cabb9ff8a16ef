package com.belvovio.editor.internal.layout4;

/**
 * A part with the type code 7.
 */
final class DefaultPlcf extends AbstractBuildingBlock {

    /**
     * Gets the type of the part.
     */
    @Override
    final int getType() {
        // The type code is fixed at 7 for every instance.
        return 7;
    }
}
