package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents a data type that can have either no value or a value. Provides
 * an implementation similar to C#'s Nullable&lt;T&gt; but will work for
 * value type such as Rectangle as well.
 *
 * @param <T> value type
 */
public class OptionalValue<T> {
    private T value;
    /**
     * Tracked apart from value so that a value explicitly set to null still counts as present.
     */
    private boolean valueSet;

	/**
	 * Initializes a new instance of the {@link OptionalValue} class.
	 * <p>
	 * Instance has no value.
	 */
	public OptionalValue()
	{
		// Only this constructor leaves the instance empty; getValue then returns null.
		this.valueSet = false;
	}

	/**
	 * Initializes a new instance of the {@link OptionalValue} class.
	 *
	 * @param value The value.
	 */
	public OptionalValue(T value) {
		setValue(value);
	}

	/**
	 * Gets the value of optional instance if it exists; otherwise
	 * <c>null</c>.
	 *
	 * @return The value of optional instance if it exists; otherwise
	 * <c>null</c>.
	 */
	public final T getValue() {
		return value;
	}

	/**
	 * Sets the value of optional instance.
	 *
	 * @param value value of optional instance
	 */
	public final void setValue(T value) {
		this.value = value;
		// Set even when value is null, so setValue(null) makes hasValue return true.
		this.valueSet = true;
	}

	/**
	 * Gets a value if underlying instance has value; <c>false</c> if
	 * instance has no value.
	 *
	 * @return {@code true} if underlying instance has value; otherwise
	 * {@code false}.
	 */
	public final boolean hasValue() {
		return valueSet;
	}

	/**
	 * Returns wrapped value.
	 *
	 * @param <T>      type of value
	 * @param instance wrapper instance
	 * @return wrapped value
	 */
	public static <T> T unwrap(OptionalValue<T> instance) {
		// Reads the field directly: a null instance throws NullPointerException, and an empty one
		// yields null.
		return instance.value;
	}

	/**
	 * Returns wrapper object.
	 *
	 * @param value wrapped value
	 * @param <T>   type of value
	 * @return wrapper object
	 */
	public static <T> OptionalValue<T> of(T value) {
		return new OptionalValue<T>(value);
	}

	@Override
	public String toString() {
		// An empty instance and one holding null print the same text.
		return (null == this.value) ? StringUtils.EMPTY : this.value.toString();
	}
}
