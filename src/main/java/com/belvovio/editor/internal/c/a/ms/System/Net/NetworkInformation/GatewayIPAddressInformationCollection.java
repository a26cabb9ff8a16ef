/*
 * Wraps a private List of gateway entries behind the collection interfaces, passing reads straight
 * to it and guarding add, clear and remove with isReadOnly. Since isReadOnly returns true here,
 * those three throw NotSupportedException unless a subclass overrides it, and the protected
 * constructor leaves creation to subclasses.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class GatewayIPAddressInformationCollection
		implements IGenericCollection<GatewayIPAddressInformation>, IGenericEnumerable<GatewayIPAddressInformation> {
	protected GatewayIPAddressInformationCollection() {
	}

	/**
	 * Backing store that the read calls pass through to directly, with no copying or filtering.
	 */
	private List<GatewayIPAddressInformation> list = new List<GatewayIPAddressInformation>();

	@Override
	public void addItem(GatewayIPAddressInformation item) {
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
	public boolean containsItem(GatewayIPAddressInformation item) {
		return list.containsItem(item);
	}

	@Override
	public void copyToTArray(GatewayIPAddressInformation[] array, int arrayIndex) {
		list.copyToTArray(array, arrayIndex);
	}

	@Override
	public IGenericEnumerator<GatewayIPAddressInformation> iterator() {
		return list.iterator();
	}

	@Override
	public boolean removeItem(GatewayIPAddressInformation item) {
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
		// Fixed at true, so on this class itself the guarded mutators reject every call.
		return true;
	}

	/**
	 * Index-based read passed to the list; behaviour for an out-of-range index is whatever the
	 * list does.
	 */
	public GatewayIPAddressInformation get_Item(int index) {
		return list.get_Item(index);
	}
}
