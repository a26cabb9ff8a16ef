package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 Represents a collection of the {@link ISmartArtShape} objects.
*/
public class SmartArtShapeCollection  implements ISmartArtShapeCollection
{
	/**
	 Returns the size of the collection.*/
	@Override
	public final int size()
	{
		return shapes.size();
	}

	/**
	 Gets the
	 {@link ISmartArtShape}
	 from the collection by index.
	 
	 @param index The index.
	 @return
	 {@link ISmartArtShape}.*/
	@Override
	public final ISmartArtShape get_Item(int index)
	{
		return shapes.get_Item(index);
	}

	/**
	 Gets a value indicating whether the {@link SmartArtShapeCollection}, is synchronized.*/
	@Override
	public final boolean isSynchronized()
	{
		// Access is not synchronized, and callers that lock must use the collection itself as the
		// sync root.
		return false;
	}

	/**
	 Gets an object that can be used to synchronize access to the {@link SmartArtShapeCollection}.*/
	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	/**
	 Copies the elements of the {@link SmartArtShapeCollection} to an Array, starting at a particular Array index.
	 
	 @param array The one-dimensional Array that is the destination of the elements copied from {@link SmartArtShapeCollection}. The Array must have zero-based indexing.
	 @param index The zero-based index in array at which copying begins.*/
	@Override
	public final void copyTo(ArrayHelper2 array, int index)
	{
		shapes.copyTo(array, index);
	}

	/**
	 Returns IEnumerator enumerator.
	 
	 @return IEnumerator enumerator.*/
	@Override
	public final IGenericEnumerator<ISmartArtShape> iterator()
	{
		// This is the backing list's own enumerator, so changing the list while iterating affects
		// it.
		return shapes.iterator();
	}
	@Override
	public final IGenericEnumerator<ISmartArtShape> iteratorJava()
	{
		return shapes.iteratorJava();
	}


	/**
	 * Only addShape adds entries, and it is package-private, so code outside this package can only
	 * read the collection.
	 */
	private List<ISmartArtShape> shapes = new List<ISmartArtShape>();

	/**
	 * Instances are created only inside the package, filled through addShape.
	 */
	SmartArtShapeCollection()
	{
	}

	final void addShape(ISmartArtShape shape)
	{
		shapes.addItem(shape);
	}
}
