package com.belvovio.editor.internal.layout4;

/**
 * The cNvPicPr element of a picture's non-visual properties (its picLocks go to the attributes).
 * Copyable element whose kind is always 3.
 */
final class PictureEffects extends CopyableElement {
    @Override
    final int getKind() {
        return 3;
    }
}
