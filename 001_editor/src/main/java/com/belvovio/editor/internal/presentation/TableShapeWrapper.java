/*
 * Wraps a Table as a node in a group-shape tree and reports it as that node's shape.
 */
package com.belvovio.editor.internal.presentation;

class TableShapeWrapper extends GroupShapeNode {
    TableShapeWrapper(Table tbl, GroupShapeNode parent) {
        super(parent);
        this.table = tbl;

        // Registration happens in the constructor, so each new wrapper is added to its parent
        // node's children at once.
        this.getParentNode().addChild(this);
    }

    final Table getTable() {
        return (Table) table;
    }

    @Override
    Shape getShape() {
        return this.getTable();
    }
}
