package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Thin wrapper over a List: indexing, order and out-of-range behaviour are those of that list.
 */
public class DigitalSignatureCollection extends DomObject<Presentation> implements IDigitalSignatureCollection
{
    DigitalSignatureCollection(Presentation parent)
	{
		super(parent);
	}

    private final List<IDigitalSignature> signatures = new List<IDigitalSignature>();

	/** 
	 Gets element with the specified index.
	 
	 @param index Index.
	 @return The element with the specified index.
	*/
	public final IDigitalSignature get_Item(int index)
	{
		return signatures.get_Item(index);
	}

	/** 
	 Adds a signature to collection.
	 
	 @param signature Digital signature.
	*/
	public final void add(IDigitalSignature signature)
	{
		// No null or duplicate check is made here before adding.
		signatures.addItem(signature);
	}

	/** 
	 Removes a signature at a specified index.
	 
	 @param index Index of signature.
	*/
	public final void removeAt(int index)
	{
		signatures.removeAt(index);
	}

	/** 
	 Removes all signatures from collection.
	*/
	public final void clear()
	{
		signatures.clear();
	}

	public final IGenericEnumerator<IDigitalSignature> iterator()
	{
		return signatures.iterator();
	}

	public final IGenericEnumerator<IDigitalSignature> iteratorJava()
	{
		return signatures.iteratorJava();
	}

	public final int size()
	{
		return signatures.size();
	}

	/** 
	 Returns value that indicates whether the access to the collection is synchronized (thread safe).
	 
	 @return true if access to the collection is synchronized (thread safe); otherwise, false. 
	*/
	public final boolean isSynchronized()
	{
		// Always false, because no method here takes a lock. Callers sharing the collection across
		// threads should lock on getSyncRoot, which is the collection itself.
		return false;
	}

	/** 
	 Returns an object that can be used to synchronize access to the collection. Currently returns reference to itself.
	 
	 @return An object that can be used to synchronize access to the collection.
	*/
	public final Object getSyncRoot()
	{
		return this;
	}

	public final void copyTo(ArrayHelper2 array, int index)
	{
		signatures.copyTo(array, index);
	}
}
