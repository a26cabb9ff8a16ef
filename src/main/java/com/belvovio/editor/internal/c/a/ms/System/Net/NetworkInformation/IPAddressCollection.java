/*
 * Holds IPAddress values in a list that starts writable and can be switched once to a read-only
 * view. Add, clear and remove check isReadOnly, which asks the current list, so they work until
 * setReadOnly is called and throw NotSupportedException afterwards. Callers fill the collection
 * first, then seal it.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPAddress;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class IPAddressCollection implements IGenericCollection<IPAddress>, IGenericEnumerable<IPAddress> {
	/**
	 * Declared as the interface type so it can later hold the read-only view returned by
	 * asReadOnly.
	 */
	private IGenericList<IPAddress> list = new List<IPAddress>();

	/**
	 * One-way switch: no call turns the list writable again.
	 */
	public void setReadOnly() {
		if (!isReadOnly()) {
			// The cast assumes the field still holds the original List; the guard above skips it
			// once isReadOnly reports true.
			list = ((List<IPAddress>) list).asReadOnly();
		}
	}

	@Override
	public void addItem(IPAddress item) {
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
	public boolean containsItem(IPAddress item) {
		return list.containsItem(item);
	}

	@Override
	public void copyToTArray(IPAddress[] array, int arrayIndex) {
		list.copyToTArray(array, arrayIndex);
	}

	@Override
	public IGenericEnumerator<IPAddress> iterator() {
		return list.iterator();
	}

	@Override
	public boolean removeItem(IPAddress item) {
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
		return list.isReadOnly();
	}

	public IPAddress get_Item(int index) {
		return list.get_Item(index);
	}
}
