/*
 * Keeps IPAddressInformation entries in a private List and exposes them through the collection
 * interfaces, with reads passed straight through. The mutating calls first check isReadOnly, and
 * because that returns true here they throw NotSupportedException unless a subclass overrides
 * isReadOnly, which leaves an instance of this class itself empty.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class IPAddressInformationCollection
		implements IGenericCollection<IPAddressInformation>, IGenericEnumerable<IPAddressInformation> {

	/**
	 * Created empty with the object; no constructor or setter replaces it.
	 */
	private List<IPAddressInformation> list = new List<IPAddressInformation>();

	@Override
	public void addItem(IPAddressInformation item) {
		if (isReadOnly()) {
			throw new NotSupportedException("The collection is read-only.");
		}
		list.addItem(item);
	}

	@Override
	public void clear() {
		if (isReadOnly()) {
			throw new NotSupportedException("The collection is read-only.");
		}
		list.clear();
	}

	@Override
	public boolean containsItem(IPAddressInformation item) {
		return list.containsItem(item);
	}

	@Override
	public void copyToTArray(IPAddressInformation[] array, int arrayIndex) {
		// Copies into the caller's array starting at arrayIndex; no bounds check happens here, so
		// any comes from the list.
		list.copyToTArray(array, arrayIndex);
	}

	@Override
	public IGenericEnumerator<IPAddressInformation> iterator() {
		return list.iterator();
	}

	@Override
	public boolean removeItem(IPAddressInformation item) {
		if (isReadOnly()) {
			throw new NotSupportedException("The collection is read-only.");
		}
		return list.removeItem(item);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public boolean isReadOnly() {
		// Constant true, not a view of the list's own state.
		return true;
	}

	public IPAddressInformation get_Item(int index) {
		return list.get_Item(index);
	}
}
