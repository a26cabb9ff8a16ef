/*
 * Cell attribute access by integer id, with direct, fetched and inherited lookups.
 */
package com.belvovio.editor.internal.layout4;

interface CellAttrHost
{
	Object getDirectCellAttr(int id);

	Object fetchCellAttr(int id);

	Object fetchInheritedCellAttr(int id);

	void setCellAttr(int id, Object value);

	void clearCellAttrs();
}
