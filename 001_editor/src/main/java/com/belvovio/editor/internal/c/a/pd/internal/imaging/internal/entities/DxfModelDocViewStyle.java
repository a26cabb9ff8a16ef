/*
 * Models the MODELDOCVIEWSTYLE object as a CadObject with object type 95, three values created
 * through DxfValueFactory under the AcDbModelDocViewStyle subclass, and a list of integer-keyed
 * BlockEntry pairs. Visitors reach it through accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * Represents MODELDOCVIEWSTYLE entity
 */
public class DxfModelDocViewStyle extends CadObject {
	/**
	 * Starts as an empty list from the constructor. The setter stores whatever reference it is
	 * given, and nothing here rejects null.
	 */
	private ObjectList<DictionaryEntry2<Integer, BlockEntry>> viewStyleEntries;

	public final ObjectList<DictionaryEntry2<Integer, BlockEntry>> getViewStyleEntries() {
		return viewStyleEntries;
	}

	public final void setViewStyleEntries(ObjectList<DictionaryEntry2<Integer, BlockEntry>> value) {
		viewStyleEntries = value;
	}

	public DxfModelDocViewStyle() {
		this.setObjectType(95);
		// The created values are not kept in fields. These calls run only for their effect on this
		// object under the subclass name.
		DxfValueFactory.create(70, this, "AcDbModelDocViewStyle");
		DxfValueFactory.create(3, this, "AcDbModelDocViewStyle");
		DxfValueFactory.create(290, this, "AcDbModelDocViewStyle");
		this.setViewStyleEntries(new ObjectList<DictionaryEntry2<Integer, BlockEntry>>());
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
