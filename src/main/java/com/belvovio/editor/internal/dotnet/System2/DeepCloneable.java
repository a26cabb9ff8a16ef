/*
 * A contract with a single no-argument method, deepClone, returning an Object.
 */
package com.belvovio.editor.internal.dotnet.System2;

@SuppressWarnings("WeakerAccess")
public interface DeepCloneable {
	Object deepClone();
}
