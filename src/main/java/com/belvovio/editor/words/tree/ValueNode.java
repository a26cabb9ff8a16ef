package com.belvovio.editor.words.tree;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Provides a tree node with "value".
 *
 * @param <T> Value type.
 */
public final class ValueNode<T> extends TreeNode
{
	/**
	 * Gets value itself.
	 */
	final T value;

	/**
	 * Instances come only from the two factories, and the value is fixed at creation.
	 */
	private ValueNode(T value, int type, String name)
	{
		super(type, name);
		this.value = value;
	}

	/**
	 * Creates an instance of a {@code ValueNode}.
	 *
	 * @param value The value to store.
	 * @param type  The node type.
	 * @param <T>   The value type.
	 * @return Object instance.
	 */
	public static <T> ValueNode<T> of(T value, int type)
	{
		// Unnamed nodes get an empty name. A parent's addChild may still copy this name upward
		// when this node has the lowest type.
		return new ValueNode<T>(value, type, StringExtensions.Empty);
	}

	/**
	 * Creates a named instance of a {@code ValueNode}.
	 *
	 * @param value The value to store.
	 * @param type  The node type.
	 * @param name  The node name.
	 * @param <T>   The value type.
	 * @return Object instance.
	 */
	public static <T> ValueNode<T> ofNamed(T value, int type, String name)
	{
		return new ValueNode<T>(value, type, name);
	}
}
