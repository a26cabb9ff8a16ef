/*
 * Wraps a Field and answers questions about where it sits: whether BookmarkLookup finds the given
 * instruction in it, and which cell and table enclose its start node.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Wraps a field.
 */
final class FieldHandle
{
    private Field field;

    FieldHandle(Field field)
    {
        this.field = field;
    }

    /**
     * Checks if the field has the given instruction.
     */
    final boolean hasInstruction(String instruction) throws Exception {
		return BookmarkLookup.find(this.field, instruction) != null;
	}

    final Field getField()
    {
        return this.field;
    }

    final Table getParentTable()
    {
        // Yields null when the field's start has no cell ancestor; otherwise it walks from that
        // cell up through its parent row to the row's table.
        return this.getCell() != null ? this.getCell().getParentRow().getParentTable() : null;
    }

    final Cell getCell()
    {
        return (Cell) this.field.getStart().getAncestor(7);
    }
}
