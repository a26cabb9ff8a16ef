package com.belvovio.editor.internal.c.a.i.internal.objectstate;

import com.belvovio.editor.internal.c.a.i.internal.reflection.FieldInfo2;

/**
 * One captured field: the field, its value at capture, and whether that value is a nested
 * {@link ObjectState} to be restored into the object the field refers to.
 */
public final class ObjectStateEntry {

	private final FieldInfo2 field;
	private final Object value;
	private final boolean nested;

	public ObjectStateEntry(FieldInfo2 field, Object value, boolean nested) {
		this.field = field;
		this.value = value;
		this.nested = nested;
	}

	public FieldInfo2 getField() {
		return this.field;
	}

	public Object getValue() {
		return this.value;
	}

	public boolean isNested() {
		return this.nested;
	}
}
