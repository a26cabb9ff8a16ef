/*
 * Contract for a chart tree node that carries a value, an optional flag, a number, a name and a
 * kind. It produces padded labels and manages its child nodes through add, remove, clear and
 * enumeration.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

interface ChartNode
{
	LayoutQuery getDocument();

	int getCount();

	int getIndex();

	Object getValue();

	Boolean getFlag();

	Double getNumber();

	String getName();

	byte getKind();

	String getLabel(int padding);

	String getLabelWithFlag(int padding, boolean equals);

	CellAddress getChildren();

	void clearChildren();

	void addChild(ChartNode child);

	IGenericEnumerable<ChartNode> getChildEnumerator();

	void removeChild(ChartNode item);
}
