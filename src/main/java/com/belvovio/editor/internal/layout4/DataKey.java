package com.belvovio.editor.internal.layout4;

/**
 * Identifier of a diagram data-model element (an integer id or a GUID, see IntKey and
 * ValueWrapper). Keys are compared by value: subclasses define equals and hashCode, so keys can
 * stand in hash maps.
 */
abstract class DataKey
{
	@Override
	public abstract boolean equals(Object obj);

	@Override
	public abstract int hashCode();
}
