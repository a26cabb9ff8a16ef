/*
 * Writes values into cell holders and drops stored entries while finding the last row or column in
 * a linked tree. A holder of type 5 wraps a CellLocation, and writes go through to that location.
 * The two search methods remove entries from the item collection and from the row/column store as
 * the tree's kind codes direct. They fall back to the tree's own answer once both are empty.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

class CellValueUtil {
    public static void setValue(CellCoordinates holder, int type, Object obj) {
        // When the holder's type is 5, its value is a CellLocation that receives the type and
        // value; otherwise the holder itself is updated.
        if (holder.type == 5) {
            CellLocation ci = (CellLocation) holder.value;
            ci.type = type;
            ci.value = obj;
        } else {
            holder.type = type;
            holder.value = obj;
        }
    }

    public static void setStringValue(CellCoordinates holder, String text, ItemCollection collection) {
        if (holder.type == 5) {
            CellLocation ci = (CellLocation) holder.value;
            // A wrapped location stores the raw text as type 4, while a plain holder stores the
            // item collection's entry for that text.
            ci.type = 4;
            ci.value = text;
        } else {
            holder.type = 4;
            holder.value = collection.getByKey(text);
        }
    }

    /**
     * Always throws a CellsException with code 10 that names the cell, so a call never returns
     * normally.
     */
    public static void throwStringTooLong(String value) {
        throw new CellsException(10, "You want to put a string longer than 32K to Cell " + value + ". MS Excel only allows to put a string shorter than 32K to a Cell.");
    }

    public static int findLastRowCell(Cells cells, AbstractTreeMap rstree, int row, int column) {
        ItemCollection itemCollection = cells.n().items;
        RowColumnStore rrCollection = cells.b;
        boolean b = itemCollection.getSize() < 1;
        boolean isEmpty = rrCollection.count < 1;
        // When both the item collection and the store are empty there is nothing to remove, so the
        // tree answers directly.
        if (b && isEmpty) {
            return rstree.getLastRow(row, column);
        }
        IntStack rowLinks = rstree.getRowLinks(row, column, false);
        // No links for the position means no last row, and this is reported as 0.
        if (rowLinks == null) {
            return 0;
        }
        int startNodeIndex;
        while ((startNodeIndex = rowLinks.size()) >= 0) {
            // A node's first child is a kind code. For 4, the entry in the item collection given
            // by its next sibling is removed; for 5, the row/column store entry is removed; other
            // codes are skipped. Once both are empty, the tree's last row is returned.
            switch (rstree.firstChild(startNodeIndex)) {
                case 4:
                    itemCollection.removeAt(rstree.nextSibling(startNodeIndex));
                    b = itemCollection.getSize() < 1;
                    if (b && isEmpty) {
                        return rstree.getLastRow(row, column);
                    }
                    continue;
                case 5:
                    rrCollection.removeAt(rstree.nextSibling(startNodeIndex));
                    isEmpty = rrCollection.count < 1;
                    if (isEmpty && b) {
                        return rstree.getLastRow(row, column);
                    }
                    continue;
                default:
                    continue;
            }
        }
        return rstree.getLastRow(row, column);
    }

    /**
     * Same steps as findLastRowCell, but using column links and getLastColumn.
     */
    public static int findLastColumnCell(Cells cells, AbstractTreeMap rsTree, int row, int column) {
        ItemCollection itemCollection = cells.n().items;
        RowColumnStore rrCollection = cells.b;
        boolean b = itemCollection.getSize() < 1;
        boolean isEmpty = rrCollection.count < 1;
        if (b && isEmpty) {
            return rsTree.getLastColumn(row, column);
        }
        IntStack colLinks = rsTree.getColumnLinks(row, column, false);
        if (colLinks == null) {
            return 0;
        }
        int startNodeIndex;
        while ((startNodeIndex = colLinks.size()) >= 0) {
            switch (rsTree.firstChild(startNodeIndex)) {
                case 4:
                    itemCollection.removeAt(rsTree.nextSibling(startNodeIndex));
                    b = itemCollection.getSize() < 1;
                    if (b && isEmpty) {
                        return rsTree.getLastColumn(row, column);
                    }
                    continue;
                case 5:
                    rrCollection.removeAt(rsTree.nextSibling(startNodeIndex));
                    isEmpty = rrCollection.count < 1;
                    if (isEmpty && b) {
                        return rsTree.getLastColumn(row, column);
                    }
                    continue;
                default:
                    continue;
            }
        }
        return rsTree.getLastColumn(row, column);
    }

    /**
     * Removes the entry that the node's sibling refers to, chosen by the same kind codes 4 and 5,
     * then unlinks the node with argument 1 whatever its kind.
     */
    public static void removeRowOrColumn(Cells cells, AbstractTreeMap rsTree, int gNode) {
        switch (rsTree.firstChild(gNode)) {
            case 4:
                cells.n().items.removeAt(rsTree.nextSibling(gNode));
                break;
            case 5:
                cells.b.removeAt(rsTree.nextSibling(gNode));
                break;
        }
        rsTree.unlink(gNode, 1);
    }
}
