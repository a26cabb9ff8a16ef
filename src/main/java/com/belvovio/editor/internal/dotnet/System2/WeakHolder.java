/*
 * Holds an object through a weak reference, so the holder does not keep it from being garbage
 * collected.
 */
package com.belvovio.editor.internal.dotnet.System2;

import java.lang.ref.WeakReference;

public class WeakHolder {
	public WeakHolder(Object target) {
		this.reference = new WeakReference<Object>(target);
	}

	public Object getTarget() {
		return reference.get();
	}

	public boolean isAlive() {
		return reference.get() != null;
	}

	private WeakReference<Object> reference = null;
}
