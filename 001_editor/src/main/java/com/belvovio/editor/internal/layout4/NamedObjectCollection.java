package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/** 
 <summary>
 Class which represents collection of named objects.
 </summary>
*/
final class NamedObjectCollection implements Iterable<PackagePart>{
	/**
	 * Entries are keyed by each part's name.
	 */
	private com.belvovio.editor.internal.support.internal.ExtensionList<PackagePart> entries = new com.belvovio.editor.internal.support.internal.ExtensionList<PackagePart>(false);

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="NamedObjectCollection"/> class.
	 </summary>
	*/
	public NamedObjectCollection() {
	}

	/** 
	 <summary>
	 Adds the specified part.
	 </summary>
	 <param name="part">The part.</param>
	*/
	final void add(PackagePart part) {
		// The key is the name read here; renaming the part later does not change how it is found
		// or removed.
		entries.add(part.getName(), part);
	}

	/** 
	 <summary>
	 Removes the specified part.
	 </summary>
	 <param name="name">The part name.</param>
	*/
	final void remove(String name) {
		entries.removeKey(name);
	}

	/** 
	 <summary>
	 Gets the part with the specified name.
	 </summary>
	 <param name="name">The part name.</param>
	 <returns>The package part.</returns>
	*/
	final PackagePart getByName(String name) {
		return entries.get(name);
	}

	@Override
	public final Iterator<PackagePart> iterator() {
		// Iteration yields only the parts, not their names.
		return entries.getValues().iterator();
	}
}
