package com.belvovio.editor.internal.c.a.pd.internal.numerics;

/**
 * A mutable holder for a single value.
 */
public class ValueHolder<E>
{

	// #region Public Fields

	/**
	 * The object that is held in this container.
	 */
	public E value;

	// #endregion

	// #region Constructors

	/**
	 * Initializes a new instance of the {@code ValueHolder} class.
	 */
	public ValueHolder(E value)
	{
		super();

		// Null is accepted, and the field stays public and mutable after construction.
		this.value = value;
	}

	// #endregion Constructors

	// #region Public Methods

	@Override
	public String toString()
	{
		// An empty holder yields a null reference, not the string "null".
		if (value != null)

			return value.toString();
		else

			return null;
	}

	// #endregion Public Methods
}
