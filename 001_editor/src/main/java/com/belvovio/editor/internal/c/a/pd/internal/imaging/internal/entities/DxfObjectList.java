/*
 * Models the OBJECT_LIST object as a CadObject with object type 74 that holds a list of BlockEntry
 * items. The list is created empty, can be replaced through the setter, and accept hands the
 * object to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

/**
 * Represents OBJECT_LIST entity
 */
public class DxfObjectList extends CadObject {
	private ObjectList<BlockEntry> entries;

	public DxfObjectList() {
		this.setObjectType(74);
		// Starting with an empty list keeps getEntries non-null until setEntries replaces it.
		this.entries = new ObjectList<BlockEntry>();
	}

	public final ObjectList<BlockEntry> getEntries() {
		return entries;
	}

	public final void setEntries(ObjectList<BlockEntry> value) {
		entries = value;
	}

	/**
	 * Invokes visitor pattern.
	 *
	 * @param visitor The visitor.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor) {
		visitor.visit(this);
	}
}
