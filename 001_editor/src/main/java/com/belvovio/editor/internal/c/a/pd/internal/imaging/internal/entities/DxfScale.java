package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * Represents SCALE entity
 */
public class DxfScale extends CadObject {

	/**
	 * Initializes a new instance of the {@link DxfScale} class.
	 */
	public DxfScale() {
		super();
		// Object type 94. The five values are not kept in fields. create receives this object and
		// the AcDbScale subclass name, and nothing else here holds them.
		this.setObjectType(94);
		DxfValueFactory.create(70, this, "AcDbScale");
		DxfValueFactory.create(300, this, "AcDbScale");
		DxfValueFactory.create(140, this, "AcDbScale");
		DxfValueFactory.create(141, this, "AcDbScale");
		DxfValueFactory.create(290, this, "AcDbScale");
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
