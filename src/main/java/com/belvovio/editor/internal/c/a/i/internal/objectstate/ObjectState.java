package com.belvovio.editor.internal.c.a.i.internal.objectstate;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * A snapshot of the fields of an object, taken by {@link ObjectStateHelper#getObjectState} and
 * written back by {@link ObjectStateHelper#restoreObjectState}.
 */
public final class ObjectState {

	private final RuntimeType type;
	private final ObjectStateEntry[] entries;

	public ObjectState(RuntimeType type, ObjectStateEntry[] entries) {
		this.type = type;
		this.entries = entries;
	}

	/**
	 * Captures the state of the given object; null gives null.
	 */
	public static ObjectState capture(Object targetObject) {
		return ObjectStateHelper.getObjectState(targetObject);
	}

	/**
	 * Restores this state into the given object, which must be of the captured type.
	 */
	public void restore(Object targetObject) {
		ObjectStateHelper.restoreObjectState(targetObject, this);
	}

	/**
	 * The exact type of the captured object.
	 */
	public RuntimeType getType() {
		return this.type;
	}

	public ObjectStateEntry[] getEntries() {
		return this.entries;
	}
}
