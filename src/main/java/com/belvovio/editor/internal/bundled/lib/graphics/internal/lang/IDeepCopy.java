package com.belvovio.editor.internal.bundled.lib.graphics.internal.lang;

/**
 * An object that can make a deep copy of itself, typed by what the copy is.
 *
 * @param <T> The type of the copy.
 */
public interface IDeepCopy<T>
{
	T deepCopy();
}
