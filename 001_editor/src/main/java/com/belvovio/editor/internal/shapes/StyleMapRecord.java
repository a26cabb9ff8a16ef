package com.belvovio.editor.internal.shapes;

/**
 * Element reader for style map records.
 */
class StyleMapRecord extends ElementReader {
    @Override
    void finish(WorkbookLoader2 context, SheetReader styles) {
        // Registers the header under its version key once the element has been read.
        styles.styleRefsById.put(version, header);
    }
}
