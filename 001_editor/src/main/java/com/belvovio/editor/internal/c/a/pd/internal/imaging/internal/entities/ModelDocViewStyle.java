/*
 * Defines object type 78, which keeps a list of integer-keyed block entries as view styles. At
 * construction it also creates values for codes 3, 70 and 290 under the AcDbModelDocViewStyle
 * subclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

public class ModelDocViewStyle extends CadObject {
	private ObjectList<DictionaryEntry2<Integer, BlockEntry>> viewStyles;

	public ModelDocViewStyle() {
		this.setViewStyles(new ObjectList<DictionaryEntry2<Integer, BlockEntry>>());
		String subclass = "AcDbModelDocViewStyle";

		this.setObjectType(78);

		// The returned values are not stored in fields, so they are reachable only through
		// whatever the factory does with this owner and subclass name.
		DxfValueFactory.create(3, this, subclass);
		DxfValueFactory.create(70, this, subclass);
		DxfValueFactory.create(290, this, subclass);
	}

	public final ObjectList<DictionaryEntry2<Integer, BlockEntry>> getViewStyles() {
		return viewStyles;
	}

	public final void setViewStyles(ObjectList<DictionaryEntry2<Integer, BlockEntry>> value) {
		viewStyles = value;
	}

	@Override
	public void accept(DxfEntityVisitor visitor) {
		visitor.visit(this);
	}
}
