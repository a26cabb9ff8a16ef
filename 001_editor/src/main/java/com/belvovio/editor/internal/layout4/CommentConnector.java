package com.belvovio.editor.internal.layout4;

/**
 * The cNvContentPartPr element of a content part's non-visual properties (its cpLocks go to the
 * attributes). Copyable element whose kind is always 5.
 */
final class CommentConnector extends CopyableElement {
    @Override
    final int getKind() {
        return 5;
    }
}
