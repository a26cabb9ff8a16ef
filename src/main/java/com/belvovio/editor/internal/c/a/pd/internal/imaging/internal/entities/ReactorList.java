package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;

/**
 * Named group of reactor values read from a DXF file.
 */
public class ReactorList {
	public static final String REACTORS_KEY = "ACAD_REACTORS";

	/**
	 * The name is fixed at construction, while the value list can be replaced.
	 */
	private final String name;
	private ObjectList<TypedValue> reactors;

	/**
	 * Values that belong to this group.
	 */
	public final ObjectList<TypedValue> getReactors() {
		return reactors;
	}

	/**
	 * Sets the values that belong to this group.
	 */
	public final void setReactors(ObjectList<TypedValue> value) {
		reactors = value;
	}

	/**
	 * Name of the group.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * readReactors passes the text after '{', e.g. "{ACAD_REACTORS" gives the name
	 * "ACAD_REACTORS". The list starts empty.
	 */
	public ReactorList(String name) {
		setReactors(new ObjectList<TypedValue>());
		this.name = name;
	}
}
