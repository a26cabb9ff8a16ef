/*
 * Walks tree nodes whose first child is 5 and updates the table entry each one points to. When
 * byte data was given, the entry is swapped for a location holding its own copy of that data.
 * Without data, the entry is removed and its type and value move into the node. One CellValue
 * instance is reused for every node written.
 */
package com.belvovio.editor.internal.shapes;

class CellContentProcessor implements CellVisitor {
	private RowColumnStore table;
	private ItemCollection styles;
	private byte[] data;
	private CellValue pendingValue = new CellValue();

	public CellContentProcessor(Cells cells, byte[] data) {
		this.table = cells.rowColumnStore;
		this.styles = cells.getWorkbookData().itemCollection;
		this.data = data;
		if (this.data != null) {
			// With data present, the type is never changed again, so every value written to a node
			// carries type 5.
			this.pendingValue.type = 5;
		}

	}

	@Override
	public boolean visitCell(AbstractTreeMap tree, int node) {
		if (tree.firstChild(node) == 5) {
			int entryIndex = tree.nextSibling(node);
			CellLocation location = this.table.entries[entryIndex];
			byte[] copy;
			CellLocation replacement;
			if (this.data != null) {
				// each cell gets its own copy of the shared data
				copy = new byte[this.data.length];
				System.arraycopy(this.data, 0, copy, 0, this.data.length);
				replacement = new CellLocation(location.row, location.column, copy);
				replacement.setModified(false);
				this.table.setEntry(entryIndex, replacement);
				// The node is written only when the tree reports itself empty; otherwise only the
				// table entry is swapped.
				if (tree.isEmpty()) {
					this.pendingValue.value = replacement;
					tree.setValue(node, this.pendingValue);
				}
			} else {
				this.table.removeEntry(entryIndex);
				this.pendingValue.type = location.type;
				if (location.type == 4) {
					// Type 4 entries hold a string key, which is resolved to the style object
					// through the workbook's item collection.
					this.pendingValue.value = this.styles.getByKey((String) location.value);
				} else {
					this.pendingValue.value = location.value;
				}

				tree.setValue(node, this.pendingValue);
			}

			return true;
		} else {
			return false;
		}
	}
}
