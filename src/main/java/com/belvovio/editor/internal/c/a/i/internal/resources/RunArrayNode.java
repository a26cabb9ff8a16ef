package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Run array node.
 * <p>@param <T> The type of the runs.</p>
 */
public class RunArrayNode<T> extends DataTreeNode 
{

	/**
	 * Gets the Runs
	 * @return Runs
	 */
	private List<RunDataItem<T>> runs;
	public final List<RunDataItem<T>> getRuns() 
	{
		return runs;
	}
	/**
	 * Sets the Runs
	 * @param value
	 */
	public final void setRuns(List<RunDataItem<T>> value) 
	{
		this.runs = value;
	}

	/**
	 *  Initializes a new instance of the {@code RunArrayNode<T>} class.
	 */
	public RunArrayNode(ManagedType itemType)
	{
		/**
         * Bind Runs property to field descriptor.
         */
		fields.addItem(new FieldBinding(
		    // getter
		() -> 
		{
			// Generic types are {RunDataItem, itemType}: each list element is built as
			// RunDataItem(itemType), so its value is read with itemType.
			return getRuns();
		},
		// setter
		new TypedDelegate<Object>() { @Override public void invoke(Object obj) {
			setRuns((List<RunDataItem<T>>)obj);
		}},
		// result type
		AttributeType.fromClass(List.class),
		// generic types
		new ManagedType[] {AttributeType.fromClass(RunDataItem.class), itemType },
		// name
		"RunArray", "0"
		));
	}
}
