package com.belvovio.editor.internal.c.a.pd.internal.cache3;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

/**
 Common interface for various cache implementations.
 */
public interface Cache2 extends IReadOnlyList<KeyValuePair2<String, ScriptProperty>>
{

	/**
	 Stores an item to the list of cached items.
	 @param name Name of the item.
	 @param item The item to register.
	 @return The registered item.
	 */
	ScriptProperty put(String name, ScriptProperty item);

	/**
	 Deletes a stored item from the list of cached items.
	 @param name Name of the item.
	 */
	void remove(String name);

	/**
	 Gets a item from the list of cached items.
	 @param name Name of the item.
	 @return The item or {@code null}.
	 */
	ScriptProperty get(String name);

	/**
	 Tries to get an item from the list of cached items.
	 @param name Name of the item.
	 @param result Receives the item in its first slot.
	 @return Whether the item was found.
	 */
	boolean tryGet(String name, ScriptProperty[] result);

	/**
	 Determines the number of available items.
	 @return The number.
	 */
	int count();

	/**
	 Gets the list of all stored items.
	 @return The available items.
	 */
	IReadOnlyList<ScriptProperty> values();

}
