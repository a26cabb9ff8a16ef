package com.belvovio.editor.internal.layout4;

/**
 * Ignores the element it is given.
 */
final class NoOpTagHandler extends ElementCursor {
    /**
     * Empty body: processing this element changes nothing in the loader.
     */
    @Override
    protected final void processElement(DocumentLoader3 loader, int contentType) throws Exception {
        // just do nothing
    }
}
