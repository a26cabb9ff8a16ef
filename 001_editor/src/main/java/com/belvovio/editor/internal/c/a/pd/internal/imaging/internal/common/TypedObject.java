/*
 * Wraps BaseObject with one extra int that getValue returns. Each static factory passes its own
 * fixed code to the two-argument base constructor: create uses 16, createTyped 8 and createNamed
 * 11.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

public class TypedObject extends BaseObject {
	private int value;

	/**
	 * The value parameter goes to setKind, and objectNumber is what the value field stores.
	 * isDirty selects code 9 or 10 for the base constructor.
	 */
	TypedObject(String regName, boolean isDirty, int value, int objectNumber, TypeDescriptor desc) {
		super(regName, isDirty ? 9 : 10);
		setKind(value);
		setDescriptor(desc);
		this.value = objectNumber;
	}

	TypedObject() {
	}

	TypedObject(String dataset, int value) {
		super(dataset, value);
	}

	/**
	 * Also sets the name, the descriptor and a start and end position. The name is the same string
	 * passed to the base constructor.
	 */
	static TypedObject create(String regName, TypeDescriptor desc, long start, long end) {
		TypedObject layerObject = new TypedObject(regName, 16);
		layerObject.setName(regName);
		layerObject.setDescriptor(desc);
		layerObject.setStart(start);
		layerObject.setEnd(end);
		return layerObject;
	}

	static TypedObject createTyped(String regName) {
		return new TypedObject(regName, 8);
	}

	static TypedObject createNamed(String dataset) {
		return new TypedObject(dataset, 11);
	}

	public int getValue() {
		return this.value;
	}
}
