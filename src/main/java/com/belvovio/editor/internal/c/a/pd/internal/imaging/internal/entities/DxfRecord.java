/*
 * Holds one group of typed values and looks them up by index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;

public class DxfRecord {

	private ObjectList<TypedValue> values = new ObjectList<TypedValue>();

	public final ObjectList<TypedValue> getValues() {
		return values;
	}

	public final void setValues(ObjectList<TypedValue> value) {
		values = value;
	}

	/**
	 * Scans in order and returns the first value whose index matches, or null when none does or
	 * the list is empty.
	 */
	public final TypedValue findValue(int index) {
		if (this.getValues().size() > 0) {
			for (int i = 0; i < this.getValues().size(); ++i) {
				if (this.getValues().get_Item(i).getIndex() == index) {
					return this.getValues().get_Item(i);
				}
			}
		}

		return null;
	}
}
