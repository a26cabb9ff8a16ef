/*
 * Defines object type 45, which holds a short flag (code 280) and a string value (code 1). Both
 * are created through DxfValueFactory with this object as owner and DictionaryVariables as the
 * subclass name, and the accessors read and write those two properties.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class DictionaryVariables extends CadObject {
	private final StringTag value;
	private final ShortProperty dictionaryFlag;

	public DictionaryVariables() {
		setObjectType(45);

		String subclass = "DictionaryVariables";

		// Both casts require the factory to return exactly these property types for codes 280 and
		// 1.
		dictionaryFlag = (ShortProperty) DxfValueFactory.create(280, this, subclass);
		value = (StringTag) DxfValueFactory.create(1, this, subclass);
	}

	public final short getDictionaryFlag() {
		return dictionaryFlag.getValue().shortValue();
	}

	public final void setDictionaryFlag(short value) {
		dictionaryFlag.setValue(value);
	}

	public final String getValue() {
		return value.getValue();
	}

	public final void setValue(String value) {
		this.value.setValue(value);
	}
}
