/*
 * Pairs an owning cell address, fixed at construction, with a list of chart text providers that
 * can be replaced.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

class ShapeListBinding {
	private final CellAddress owner;

	public final CellAddress getOwner() {
		return owner;
	}

	private IGenericList<ChartTextProvider> items;

	public final IGenericList<ChartTextProvider> getItems() {
		return items;
	}

	/**
	 * The list is stored as given, so the caller and this binding share it.
	 */
	public final void setItems(IGenericList<ChartTextProvider> value) {
		items = value;
	}

	public ShapeListBinding(CellAddress owner, IGenericList<ChartTextProvider> items) {
		this.owner = owner;
		this.items = items;
	}
}
