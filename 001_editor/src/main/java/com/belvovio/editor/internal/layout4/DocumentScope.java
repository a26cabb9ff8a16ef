/*
 * Brackets a section of work by raising the document's depth for a style id on construction and
 * lowering it for the same id on dispose. Each scope must be disposed once to keep the depth
 * balanced.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Releasable;

final class DocumentScope implements Releasable {
    private DocumentBase document;
    private int level;

    /**
     * Uses style id 0 as the default level.
     */
    DocumentScope(DocumentBase document) {
        this(document, 0);
    }

    DocumentScope(DocumentBase document, int startStyleId) {
        this.document = document;
        this.document.incrementDepth(startStyleId);
        this.level = startStyleId;
    }

    @Override
    public final void dispose() {
        this.document.decrementDepth(this.level);
    }
}
