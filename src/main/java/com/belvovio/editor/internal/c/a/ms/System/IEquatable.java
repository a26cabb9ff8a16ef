package com.belvovio.editor.internal.c.a.ms.System;

/**
 * System.IEquatable&lt;T&gt;: marks a type whose values compare by value. Each implementer keeps its
 * own typed comparison (isSameAs, isEqualTo, ...) next to equals(Object); nothing is called
 * through this interface.
 */
public interface IEquatable<T>
{
}
