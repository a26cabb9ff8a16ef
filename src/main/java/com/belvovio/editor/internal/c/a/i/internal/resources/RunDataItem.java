package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Run data item.
 * <p>Represents Element Name: RunData</p>
 * <p>@param <T> The type of the value.</p>
 */
public class RunDataItem<T> extends DataTreeNode
{
	/**
	 * Gets the Value
	 * @return Value
	 */
	private T value;
	public final T getValue()
	{
		return value;
	}
	/**
	 * Sets the Value
	 * @param value
	 */
	public final void setValue(T value)
	{
		this.value = value;
	}

	/**
	 * Gets the Length
	 * @return Length
	 */
	private int length;
	public final int getLength()
	{
		return length;
	}
	/**
	 * Sets the Length
	 * @param value
	 */
	public final void setLength(int value)
	{
		this.length = value;
	}

	/**
	 *  Initializes a new instance of the {@code RunDataItem} class.
	 */
	public RunDataItem(ManagedType type)
	{
		/**
         * Bind Value property to field descriptor.
         */
		fields.addItem(new FieldBinding(
		    // getter
		() -> 
		{
			return getValue();
		},
		// setter
		new TypedDelegate<Object>() { @Override public void invoke(Object obj) {
			// Unchecked cast: a value of another type is stored as is and fails only where it is
			// read as T.
			setValue((T)obj);
		}},
		// result type
		type,
		// name
		"RunData", "0"
		)
		);

		/**
		 * Bind Length property to field descriptor.
		 */
		fields.addItem(new FieldBinding(
						   // getter
						   () -> {
			return getLength();
		},
		// setter
		new TypedDelegate<Object>() { @Override public void invoke(Object obj) {
			// Length key is "Length" at index 0 and "1" at index 1.
			setLength(TypeHelper.unbox(obj, int.class).intValue());
		}},
		// result type
		AttributeType.fromClass(int.class),
		// name
		"Length",
		// order
		"1")
		);
	}
	
        /**
         * With Object as the declared value type, a nested dictionary value comes back as a plain
         * dictionary copy, not as a node.
         */
        public RunDataItem()
	{
		/**
         * Bind Value property to field descriptor.
         */
		fields.addItem(new FieldBinding(
		    // getter
		() -> 
		{
			return getValue();
		},
		// setter
		new TypedDelegate<Object>() { @Override public void invoke(Object obj) {
			setValue((T)obj);
		}},
		// result type
		AttributeType.fromClass(Object.class),
		// name
		"RunData", "0"
		)
		);

		/**
		 * Bind Length property to field descriptor.
		 */
		fields.addItem(new FieldBinding(
						   // getter
						   () -> {
			return getLength();
		},
		// setter
		new TypedDelegate<Object>() { @Override public void invoke(Object obj) {
			setLength(TypeHelper.unbox(obj, int.class).intValue());
		}},
		// result type
		AttributeType.fromClass(int.class),
		// name
		"Length",
		// order
		"1")
		);
	}
}
