package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 Represents a collection of references in a {@link VbaProject}.
*/
public final class VbaReferenceCollection implements Iterable<VbaReference>
{
	private java.util.ArrayList<VbaReference> references = new java.util.ArrayList<VbaReference>();
	private VbaProject project;

	VbaReferenceCollection(VbaProject project)
	{
		this.project = project;
	} 
	/** 
	 Removes a reference from the collection.
	 
	 @param vbaReference The reference to remove.
	 
	*/
	public void remove(VbaReference vbaReference)
	{
		this.references.remove(vbaReference);
		project.markModified();
	} 
	/** 
	 Removes a reference from the specified position in the collection.
	 
	 @param index  The zero-based index of the reference to be removed.
	 
	*/
	public void removeAt(int index)
	{
		// An out-of-range index throws before the project is marked modified.
		this.references.remove(index);
		project.markModified();
	} 

	/**
	 * Used while loading and copying; it does not mark the project modified.
	 */
	final void addReference(VbaReference reference)
	{
		ListUtil.add(references, reference);
	}

		final VbaReferenceCollection copy()
	{
		// The copy keeps this collection's project, and each reference in it is copied shallowly.
		VbaReferenceCollection references = new VbaReferenceCollection(project);
		for (VbaReference r : this)
		{
			references.addReference(r.copy());
		} 
		return references;
	}


	/** 
	 Returns an iterator over the references in the collection.
	 
	 @return An iterator over the references.
	 
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public java.util.Iterator<VbaReference> iterator()
	{
		return references.iterator();
	}

	/** 
	 Gets the number of the VBA references in the collection.
	*/
	public int getCount()
	{
		return references.size();
	}

	/** 
	 Gets the VBA reference by index.
	*/
	public VbaReference get(int index)
	{
		return references.get(index);
	}

} // end class VbaReferenceCollection
