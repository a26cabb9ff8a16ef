package com.belvovio.editor.internal.bundled.engine.core.internal.items;

/** 
 The CollectionItem abstract class.
*/
public abstract class CollectionItem
{
	/**
	 * The package-private constructor means only classes in this package can subclass. Each
	 * subclass must define equals, because ItemCollection relies on it.
	 */
	CollectionItem()
	{
	}

	/** 
	 The equals.
	 
	 @param obj The System.Object.
	 @return The System.Boolean .
	*/
	@Override
	public abstract boolean equals(Object obj);
}
