package com.belvovio.editor.internal.layout4;

/**
 * A block container of the layout tree: the node whose children are lines (type 32) and row boxes
 * (type 8), such as a column section (2), a table cell (16), a story body or a shape group
 * (16384). Each subclass gives its type code through getTypeId.
 */
abstract class ContainerNode2 extends ContainerNode3 {

    /**
     * The container's type code (2, 16, 2048, 4096, 8192, 16384); no subclass computes it with a
     * checked exception.
     */
    @Override
    abstract int getTypeId();

    /**
     * The container's type code; some callers read it under this name.
     */
    final int getKind() {
        return this.getTypeId();
    }
}
